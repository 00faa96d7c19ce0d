/*
 * Loads one objection, fills the detail fields and shows only the buttons that the viewer's side
 * and the objection's state allow, then sends the chosen action after a confirmation dialog. Every
 * request goes through BaseApplication.sendRequest with a loader key first. Replies come back to
 * handleUiData, which tells the detail reply from action replies by comparing the key with find.
 * info, set by the detail reply, is read by the visibility rules, isOpen() and params(), so the
 * actions rely on it being loaded first. An action reply of "success" closes the screen with
 * RESULT_OK.
 */
package com.miterel.driver.ui.center;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.miterel.driver.R;
import com.miterel.driver.adapter.mine.ObjectionInfo;
import com.miterel.driver.application.BaseApplication;
import com.miterel.driver.mylib.util.UIHelper;
import com.miterel.driver.ui.BaseActivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * 运达异议详情：提出方可取消，对方可同意或拒绝；被拒绝后提出方可重新异议或结束异议。
 * Opened by WindeyItemFragment with tstc_ind, contract_id and id; any action returns RESULT_OK.
 */
public class WindeyDetailsActivity extends BaseActivity {
	@ViewInject(R.id.title_layout)
	private RelativeLayout titleLayout;
	@ViewInject(R.id.windey_number)
	private TextView number;// 异议编号
	@ViewInject(R.id.windey_trucknumber)
	private TextView trucknumber;// 派车单号（验票异议为合同号）
	@ViewInject(R.id.windey_state)
	private TextView state;// 合同状态
	@ViewInject(R.id.windey_gentime)
	private TextView gentime;// 合同生成时间
	@ViewInject(R.id.windey_type)
	private TextView type;// 异议类型
	@ViewInject(R.id.windey_forword)
	private TextView forword;// 提出方
	@ViewInject(R.id.windey_time)
	private TextView time;// 提出时间
	@ViewInject(R.id.windey_dissentstate)
	private TextView dissentstate;// 异议状态
	@ViewInject(R.id.windey_treate)
	private TextView treate;// 处理人
	@ViewInject(R.id.windey_treatetime)
	private TextView treatetime;// 处理时间
	@ViewInject(R.id.removepact_reason)
	private TextView reason;// 异议描述
	@ViewInject(R.id.removepact_issue)
	private TextView issue;// 补充说明
	@ViewInject(R.id.windey_linear)
	private LinearLayout linear;
	@ViewInject(R.id.windey_canle)
	private TextView canle;
	@ViewInject(R.id.windey_refuse)
	private TextView refuse;
	@ViewInject(R.id.windey_sure)
	private TextView sure;
	@ViewInject(R.id.windey_again)
	private TextView again;

	protected Context mContext;
	protected BaseApplication mApplication;
	protected String tstc_ind;
	protected String objectionId;
	private ObjectionInfo info;
	/**
	 * Renders millisecond timestamps in the device's default time zone.
	 */
	private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

	/** The kind's loader keys; TicketDetailsActivity names its own. */
	protected String find = "FIND_INSPECTION_OBJECTION_DETAIL", cancel = "CANCEL_INSPECTION_OBJECTION_BY_STR",
			agree = "AGREE_INSPECTION_OBJECTION", refuseKey = "REFUSE_INSPECTION_OBJECTION",
			rediscuss = "RE_DISCUSS_INSPECTION_OBJECTION", save = "SAVE_INSPECTION_OBJECTION";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout is set before ViewUtils.inject so the views to inject exist; a subclass
		// changes it through layout().
		setContentView(layout());
		ViewUtils.inject(this);
		mContext = this;
		// load() and confirm() use mContext and mApplication, so both are set before init().
		mApplication = (BaseApplication) getApplication();
		initTitile("异议详情", titleLayout, 3);
		init();
	}

	protected int layout() {
		return R.layout.activity_windeydetails;
	}

	@Override
	protected void initdata() {
		tstc_ind = getIntent().getStringExtra("tstc_ind");
		objectionId = getIntent().getStringExtra("id");
		load();
	}

	protected void load() {
		UIHelper.showLoadingDialog(mContext);
		// The detail request carries tstc_ind, the contract_id extra and the objection id, in that
		// order.
		mApplication.sendRequest(this, find, tstc_ind, getIntent().getStringExtra("contract_id"), objectionId);
	}

	@OnClick({ R.id.windey_canle, R.id.windey_refuse, R.id.windey_sure, R.id.windey_again })
	public void click(View v) {
		switch (v.getId()) {
		case R.id.windey_canle:
			confirm("是否取消异议", cancel, objectionId, tstc_ind);
			break;
		case R.id.windey_refuse:
			confirm("是否拒绝异议", refuseKey, objectionId, tstc_ind);
			break;
		case R.id.windey_sure:
			if (isOpen()) {
				confirm("是否同意异议", agree, objectionId, tstc_ind);
			} else {
				// When the objection is no longer open, this button ends it by sending save with
				// params(), the same argument shape that rediscuss uses.
				confirm("是否结束异议", save, params());
			}
			break;
		case R.id.windey_again:
			confirm("是否重新提出异议", rediscuss, params());
			break;
		}
	}

	/**
	 * Builds the body for save and rediscuss from the loaded objection: its id plus the
	 * description and remark shown on screen; info must already be set.
	 */
	private Map<String, Object> params() {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("objectionId", objectionId);
		map.put("objDesc", info.getNum2());
		map.put("remark", info.getRemark());
		return map;
	}

	private boolean isOpen() {
		// Open means N10 is "1", "11" or "2"; a null N10 counts as not open, because equals on the
		// literal returns false.
		return "1".equals(info.getN10()) || "11".equals(info.getN10()) || "2".equals(info.getN10());
	}

	/** Asks first, then sends the key with the args (spread into one varargs array). */
	private void confirm(String message, String key, Object... args) {
		// Example: confirm(msg, agree, "7", "1") sends {agree, "7", "1"}, and confirm(msg, save,
		// map) sends {save, map}; the key is always element 0.
		final Object[] request = new Object[args.length + 1];
		request[0] = key;
		System.arraycopy(args, 0, request, 1, args.length);
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(message);
		builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				UIHelper.showLoadingDialog(mContext);
				// Sent only from the positive button; the loading dialog shown here is closed by
				// handleUiData or handleError.
				mApplication.sendRequest(WindeyDetailsActivity.this, request);
			}
		});
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.create().show();
	}

	private String date(String millis) {
		// Null or empty gives ""; otherwise the text must be a decimal millisecond count, e.g. "0"
		// formats as 1970-01-01 00:00:00 on a UTC device, and other text throws
		// NumberFormatException.
		return TextUtils.isEmpty(millis) ? "" : sdf.format(new Date(Long.parseLong(millis)));
	}

	@Override
	public void handleUiData(Object key, Object data) {
		UIHelper.closeLoadingDialog();
		if (key.equals(find)) {
			info = (ObjectionInfo) data;
			number.setText(info.getFreightNumber());
			trucknumber.setText(info.getOrderNumber());
			state.setText(info.getState());
			gentime.setText(date(info.getN7()));
			type.setText(info.getObjectionType());
			// Any presenter value other than "1" is shown as 承运方.
			forword.setText("1".equals(info.getPresenter()) ? "托运方" : "承运方");
			time.setText(date(info.getGivedate()));
			dissentstate.setText(info.getStatus());
			treate.setText(info.getLogisName());
			treatetime.setText(date(info.getN6()));
			reason.setText(info.getNum2());
			issue.setText(info.getRemark());
			// Example: tstc_ind "1", presenter "1", N10 "5" make mine and refused true and isOpen
			// false, so only sure, labelled 结束异议, and again are shown.
			boolean mine = info.getPresenter().equals(tstc_ind);
			boolean refused = "5".equals(info.getN10()) || "15".equals(info.getN10());
			canle.setVisibility(mine && isOpen() ? View.VISIBLE : View.GONE);
			refuse.setVisibility(!mine && isOpen() ? View.VISIBLE : View.GONE);
			sure.setVisibility((!mine && isOpen()) || (mine && refused) ? View.VISIBLE : View.GONE);
			sure.setText(isOpen() ? "同意" : "结束异议");
			again.setVisibility(mine && refused ? View.VISIBLE : View.GONE);
			// The bar is shown exactly when at least one of the four buttons is, so an objection
			// that is neither open nor refused-and-mine shows no actions.
			linear.setVisibility(isOpen() || (mine && refused) ? View.VISIBLE : View.GONE);
		} else if ("success".equals(data)) {
			setResult(RESULT_OK);
			finish();
		}
	}

	@Override
	public void handleError(Object key, Object error) {
		// On failure the dialog is dismissed and the screen stays as it was, with no message and
		// no retry.
		UIHelper.closeLoadingDialog();
	}
}
