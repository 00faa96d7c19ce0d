/*
 * Edits the arrival nodes of a dispatch order and saves them. A TRUCKING_TAIL_AFTER request fills
 * tailsAdterInfos, and handleUiData builds one editable row per node plus one blank row in
 * add_node_view. Each row's listeners write the time, remark and address back into that row's own
 * TailsAdterInfo, and rows and list entries are added and removed together, so index i of
 * add_node_view matches index i of tailsAdterInfos. The address popup reports back through
 * popSure, using the position taken from the row label that setNodeName writes. Saving validates
 * every node and, if all pass, sends ADDNODEDRV with the nodes as JSON.
 */
package com.miterel.driver.ui.center.trucking;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.miterel.driver.R;
import com.miterel.driver.mylib.popupwindow.AddressPopUpWindow;
import com.miterel.driver.mylib.util.DateUtil;
import com.miterel.driver.mylib.util.UIHelper;
import com.miterel.driver.ui.BaseActivity;
import com.miterel.driver.ui.center.entity.TailsAdterInfo;
import com.miterel.driver.view.time.DateAndTimePickerDialog;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Trucking_Add_Node_Activity extends BaseActivity implements AddressPopUpWindow.popsure {

	@ViewInject(R.id.add_node_view)
	private LinearLayout add_node_view;
	@ViewInject(R.id.title_layout)
	private RelativeLayout titleLayout;
	@ViewInject(R.id.trucking_add_node)
	private LinearLayout trucking_add_node;
	/**
	 * Start time from the "n9" extra; save parses it as a long and compares it with node times.
	 */
	private String stratN9;
	private String dvrid;
	private JSONArray jsonArray;
	private List<HashMap<String, Object>> list;
	/**
	 * Null until the TRUCKING_TAIL_AFTER result is assigned, so adding or saving needs that result
	 * first; it must also be mutable, because addNodeView appends blank nodes to it.
	 */
	private List<TailsAdterInfo> tailsAdterInfos;
	private AddressPopUpWindow pop;
	/**
	 * Row index of the address popup that is open, set when the address field is clicked.
	 */
	private int position = 0;
	private Calendar calendar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.trucking_add_node_layout);
		ViewUtils.inject(this);
		initialize();
		init();
	}

	private void initialize() {
		initTitile("派车单跟踪", titleLayout, 3);
		calendar = Calendar.getInstance();
		stratN9 = getIntent().getStringExtra("n9");
		dvrid = getIntent().getStringExtra("dvrid");
		getTextView(R.id.add_node_shipper).setText(
				getIntent().getStringExtra("dvrname"));
		getTextView(R.id.add_node_number).setText(
				getIntent().getStringExtra("dvrnumber"));
		list = new ArrayList<HashMap<String, Object>>();
	}

	@Override
	protected void initdata() {
		UIHelper.showLoadingDialog(context);
		baseApplication.sendRequest(this, "TRUCKING_TAIL_AFTER",
				dvrid);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any RESULT_OK reloads the nodes, whatever the requestCode.
		if (resultCode == Activity.RESULT_OK) {
			initdata();
		}
	}

	@Override
	public void handleUiData(Object requestCode, Object data) {
		if (requestCode.equals("TRUCKING_TAIL_AFTER")) {
			tailsAdterInfos = (List<TailsAdterInfo>) data;
			int count = tailsAdterInfos.size();
			// The loop runs count+1 times, with the extra pass adding a blank row; for example,
			// two nodes give rows 1 and 2 filled and row 3 blank, whose info has schId "-1".
			for (int i = 0; i < count + 1; i++) {
				if (i == count) {
					// 原来数据添加完以后添加空的list数据
					View view = addNodeView(null);
					add_node_view.addView(view);

				} else {
					View inflate = addNodeView(tailsAdterInfos.get(i));
					add_node_view.addView(inflate);
				}
			}
			// Labels are numbered only after all rows exist, because the address picker reads its
			// index from them.
			setNodeName();
		}
		if (requestCode.equals("ADDNODEDRV")) {
			UIHelper.ToastMessage(context, "保存派车单跟踪节点成功");
			finish();
		}
	}

	@OnClick({ R.id.add_node, R.id.add_node_back, R.id.add_node_save })
	public void onClick(View v) {
		switch (v.getId()) {
		// addNodeView(null) also appends a blank info, keeping the list in step with this appended
		// view.
		case R.id.add_node:
			View view = addNodeView(null);
			add_node_view.addView(view);
			setNodeName();
			break;
		case R.id.add_node_back:
			finish();
			break;
		case R.id.add_node_save:
			jsonArray = new JSONArray();
			// An empty list means no nodes; if any nodes exist the blank row still counts, and the
			// checks below reject it.
			if (tailsAdterInfos.size() == 0) {
				UIHelper.ToastMessage(context, "请添加运达节点");
				return;
			}
			// The first failing node shows a toast and returns, so nothing is sent unless every
			// node passes.
			for (int i = 0; i < tailsAdterInfos.size(); i++) {
				HashMap<String, Object> hMap = new HashMap<String, Object>();
				JSONObject jb = new JSONObject();
				try {
					jb.put("sch_id", tailsAdterInfos.get(i).getSchId());
					if (TextUtils.isEmpty(tailsAdterInfos.get(i).getS2())) {
						UIHelper.ToastMessage(context, "运达节点时间不能为空");
						return;
					} 
					// getTimess's result is parsed as a long; the node time must be strictly after
					// stratN9 and before the current getTime().
					if (Long.parseLong(DateUtil.getTimess(tailsAdterInfos.get(i)
							.getS2())) < new Date().getTime()
							&& Long.parseLong(DateUtil.getTimess(tailsAdterInfos
									.get(i).getS2())) > Long.parseLong(stratN9)) {
						jb.put("s2", tailsAdterInfos.get(i).getS2());
					} else {
						UIHelper.ToastMessage(context, "运达节点时间早于当前时间，晚于起运时间");
						return;
					}
					try {
						// Length is counted in GBK bytes with a limit of 30, so 16 common Chinese
						// characters (32 bytes) fail while 30 ASCII characters pass.
						if (!TextUtils.isEmpty(tailsAdterInfos.get(i).getRemark()) && tailsAdterInfos.get(i)
								.getRemark().toString().getBytes("GBK").length > 30) {
							UIHelper.ToastMessage(context,
									"备注的长度不能大于15个汉字或30个字符");
							return;
						}
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}
					if (!TextUtils.isEmpty(tailsAdterInfos.get(i).getRemark())) {
						jb.put("remark", tailsAdterInfos.get(i).getRemark());
					} else {
						jb.put("remark", "");
					}

					// n4 is set only by popSure, so a row with no accepted address is still empty
					// or "-1" here.
					if (TextUtils.isEmpty(tailsAdterInfos.get(i).getN4()) || tailsAdterInfos.get(i).getN4().equals("-1")) {
						UIHelper.ToastMessage(context, "运达节点不能为空");
						return;
					} else {
						jb.put("n4", tailsAdterInfos.get(i).getN4());
						jb.put("n5", tailsAdterInfos.get(i).getN5());
						jb.put("n6", tailsAdterInfos.get(i).getN6());
						jb.put("n1", tailsAdterInfos.get(i).getN1());
						jb.put("s1", tailsAdterInfos.get(i).getS1());
						jb.put("s4", tailsAdterInfos.get(i).getS4());
						jb.put("s5", tailsAdterInfos.get(i).getS5());
						jb.put("s6", tailsAdterInfos.get(i).getS6());
						jb.put("upp_n", tailsAdterInfos.get(i).getUpp_n());
					}
					jsonArray.put(jb);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("dvrId", dvrid);
			map.put("nodesJson",jsonArray.toString());
			baseApplication.sendRequest(this, "ADDNODEDRV", map);
			break;
		}
	}

	/**
	 * Builds one row. Null creates a blank info with schId "-1", adds it to tailsAdterInfos and
	 * hides the operator fields; otherwise the row shows the existing info, which is already in
	 * the list. Callers append the returned view, matching that order.
	 */
	private View addNodeView(final TailsAdterInfo adterInfo) {
		final View node_view = LayoutInflater.from(context).inflate(
				R.layout.item_add_node, null);
		final TextView add_node_name = (TextView) node_view
				.findViewById(R.id.add_node_name);
		TextView add_node_delete = (TextView) node_view
				.findViewById(R.id.add_node_delete);
		final TextView add_node_time = (TextView) node_view
				.findViewById(R.id.add_node_time);
		final TextView add_node_address = (TextView) node_view
				.findViewById(R.id.add_node_address);
		EditText add_node_remark = (EditText) node_view
				.findViewById(R.id.add_node_remark);
		RelativeLayout add_node_operator_view = (RelativeLayout) node_view
				.findViewById(R.id.add_node_operator_view);
		TextView add_node_operator = (TextView) node_view
				.findViewById(R.id.add_node_operator);
		RelativeLayout add_node_operate_time = (RelativeLayout) node_view
				.findViewById(R.id.add_node_operate_time_view);
		TextView add_node_operate_time_view = (TextView) node_view
				.findViewById(R.id.add_node_operate_time);
		TailsAdterInfo nodeInfo = adterInfo;
		if (adterInfo == null) {
			TailsAdterInfo tony = new TailsAdterInfo();
			add_node_operator_view.setVisibility(View.GONE);
			add_node_operate_time.setVisibility(View.GONE);
			tony.setSchId("-1");
			tailsAdterInfos.add(tony);
			nodeInfo = tony;
		} else {
			add_node_time.setText(adterInfo.getS2());
			add_node_address.setText(adterInfo.getS4() + " "
					+ adterInfo.getS5() + " " + adterInfo.getS6());
			add_node_remark.setText(adterInfo.getRemark());
			add_node_operator.setText(adterInfo.getOperName());
			add_node_operate_time_view.setText(DateUtil
					.timedate1(adterInfo.getOperDate()));
		}
		// The listeners capture this object, so edits go into the row's own info whatever its
		// index later becomes.
		final TailsAdterInfo adterInfo2 = nodeInfo;

		// 编辑框编辑监听事件
		add_node_remark.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start,
					int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// The remark is written back on every change, so save reads the latest text.
				adterInfo2.setRemark(s.toString());
			}
		});

		// 添加时间选择框
		add_node_time.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				DateAndTimePickerDialog dialogDate = new DateAndTimePickerDialog(
						context);
				dialogDate
						.setOnDateTimeSetListener(new DateAndTimePickerDialog.OnDateTimeSetListener() {
							@Override
							public void OnDateTimeSet(DialogInterface dialog,
									String Time) {
								add_node_time.setText(Time);
								// The time is stored as the picker's string, which save later
								// converts to milliseconds.
								adterInfo2.setS2(Time);
							}
						});
				dialogDate.show();
			}
		});

		// 地址选择器
		add_node_address.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// substring(2) drops the two-character "节点" prefix; for example, "节点3" gives
				// position 2.
				String text = add_node_name.getText().toString().substring(2);
				position = Integer.parseInt(text) - 1;
				pop = new AddressPopUpWindow(context,
						baseApplication.getDataList());
				pop.showAtLocation(trucking_add_node, Gravity.BOTTOM, 0, 0);
				pop.setpop(Trucking_Add_Node_Activity.this);
				// Dims the screen while the popup is open; popDiss restores it.
				backgroundAlpha(0.5f);
			}
		});

		// 删除按钮
		add_node_delete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Removing both the view and its info keeps the indexes aligned; renumbering keeps
				// labels matching those indexes.
				add_node_view.removeView(node_view);
				tailsAdterInfos.remove(adterInfo2);
				setNodeName();
			}
		});
		return node_view;
	}

	/**
	 * 设置节点名字
	 */
	public void setNodeName() {
		for (int i = 0; i < add_node_view.getChildCount(); i++) {
			View childAt = add_node_view.getChildAt(i);
			TextView add_node_name = (TextView) childAt
					.findViewById(R.id.add_node_name);
			// This numbering is what the address click parses back into position.
			add_node_name.setText("节点" + (i + 1));
		}
	}

	@Override
	public void popSure(String province, String city, String county,
			String postcode) {
		// The same position indexes the row view and the info, which holds while the two stay
		// aligned.
		TextView address_text = (TextView) add_node_view.getChildAt(position)
				.findViewById(R.id.add_node_address);
		// The address is accepted only if city, county and postcode are all not "-1"; otherwise
		// the label is cleared and the info is left as it was.
		if (!city.equals("-1") && !county.equals("-1") && !postcode.equals("-1")) {
			// The display text is split on spaces into s4 to s6; for example, "A B" sets s4 "A",
			// s5 "B" and s6 "", and more than three parts leaves them unchanged.
			String[] split = province.split(" ");
			address_text.setText(province);
			tailsAdterInfos.get(position).setN4(city);
			tailsAdterInfos.get(position).setN5(county);
			tailsAdterInfos.get(position).setN6(postcode);
			if (split.length == 1) {
				tailsAdterInfos.get(position).setS4(split[0]);
				tailsAdterInfos.get(position).setS5("");
				tailsAdterInfos.get(position).setS6("");
			} else if (split.length == 2) {
				tailsAdterInfos.get(position).setS4(split[0]);
				tailsAdterInfos.get(position).setS5(split[1]);
				tailsAdterInfos.get(position).setS6("");
			} else if (split.length == 3) {
				tailsAdterInfos.get(position).setS4(split[0]);
				tailsAdterInfos.get(position).setS5(split[1]);
				tailsAdterInfos.get(position).setS6(split[2]);
			}
		} else {
			address_text.setText("");
		}

		pop.dismiss();
	}

	@Override
	public void popDiss() {
		// Undoes the 0.5 dimming applied when the popup opened.
		backgroundAlpha(1f);
	}
}
