/*
 * A full-screen filter panel that collects origin and destination region ids from a ScreenDialog,
 * several free-text fields, a price range, and a business unit and payment method picked from two
 * dropdown lists filled from BaseApplication. The click handler validates the price range on
 * confirm and passes the six region ids plus the unit and payment ids to the PopDrvScreen
 * callback, while reset clears every field and calls popCanle. cleanFLAG records whether the last
 * confirm carried any criteria, so closing through back, the shaded area or a rightward swipe
 * wipes the form only when it did not. setOnPopClick must be called before reset or confirm is
 * clicked, because both call the callback directly.
 */
package com.miterel.driver.ui.popupwindow;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.miterel.driver.R;
import com.miterel.driver.application.BaseApplication;
import com.miterel.driver.mylib.entity.Bill;
import com.miterel.driver.mylib.util.UIHelper;
import com.miterel.driver.ui.center.adapter.PublicAdapter;
import com.miterel.driver.ui.center.adapter.ValueAdapter;
import com.miterel.driver.view.ScreenDialog;
import com.miterel.driver.view.wheelwidget.data.ProvinceModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the form state between openings, so a confirmed filter is still shown when the same
 * instance is displayed again.
 */
public class PopupWindow_DrvScreen extends PopupWindow {
	private Context mContext;
	private LayoutInflater inflater;
	private View popView;

	/* 始发地 */
	public TextView start;
	/* 终点城市 */
	public TextView end;
	/* 货物名称 */
	public EditText name;
	/* 最低价 */
	public EditText lowerPrice;
	/* 最高价 */
	public EditText topPrice;
	/* 承(托)运方 */
	public EditText company;
	/* 业务单元 */
	public TextView value;
	/* 车牌号 */
	public EditText number;
	/* 合同号 */
	public EditText contract;
	/* 支付方式 */
	public TextView type;
	/* X轴移动坐标 */
	private float xMove;
	/* X轴按下坐标 */
	private float xDown;
	/* 重置按钮 */
	private TextView reset;
	/* 确定按钮 */
	private TextView sure;
	/**
	 * Obtained once in the constructor and read only by getScrollVelocity.
	 */
	private VelocityTracker mVelocityTracker;
	private final int XSPEED_MIN = 200;
	private final int XDISTANCE_MIN = 150;
	/* 筛选结果回调接口 */
	private PopDrvScreen popScreen;
	private RelativeLayout trans;
	private ImageView back;
	private ListView unit, payment;
	private List<Bill> valueList;
	private List<Bill> payList;
	private ValueAdapter adapter;
	private PublicAdapter adapter1;
	private TextView tv;
	/* 城市弹窗 */
	private ScreenDialog pop;
	/* 存储地址数据的集合 */
	private List<ProvinceModel> mList;
	/* 分别存储终点id、始发地id */
	private String proID = "";
	private String cityID = "";
	private String countyID = "";
	/**
	 * The lower-case Id trio is written by the origin picker and sent first in popSure; the
	 * upper-case ID trio above is written by the destination picker and sent second; an empty
	 * string means no limit at that level.
	 */
	private String proId = "";
	private String cityId = "";
	private String countyId = "";
	/* 筛选方式的id */
	private String valueid, payid;
	/* 清空标志，如果是0，就不清空，如果是-1 就清空 */
	private int cleanFLAG = -1;
	private BaseApplication mApplication;
	private String tstc_ind;

	public PopupWindow_DrvScreen(Context mContext, BaseApplication mApplication, String tstc_ind) {
		super();
		this.tstc_ind = tstc_ind;
		this.mApplication = mApplication;
		this.mContext = mContext;
		mVelocityTracker = VelocityTracker.obtain();
		inflater = (LayoutInflater) this.mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		popView = inflater.inflate(R.layout.pop_drvscreen, null);
		this.setContentView(popView);
		// init must run after mApplication and tstc_ind are assigned, since it reads both, and
		// before initClick, which attaches listeners to the views init looks up.
		init();
		this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		this.setFocusable(true);
		this.setTouchable(true);
		this.setOutsideTouchable(true);
		// A non-null background lets the popup be dismissed by outside touches and the back key on
		// older Android versions.
		this.setBackgroundDrawable(new BitmapDrawable(mContext.getResources(), (Bitmap) null));
		this.setAnimationStyle(R.style.AnimationFade1);
		initClick();

	}

	/**
	 * One handler serves every clickable view and dispatches on the view id.
	 */
	private View.OnClickListener listener = new View.OnClickListener() {
		public void onClick(View v) {
			switch (v.getId()) {
			/* 如果点击了 隐影区域,直接退出 */
			case R.id.yinying:
				unit.setVisibility(View.GONE);
				payment.setVisibility(View.GONE);
				// The form is wiped only while cleanFLAG is -1, so criteria that were confirmed
				// survive closing and reopening.
				if (cleanFLAG == -1) {
					start.setText("");
					end.setText("");
					name.setText("");
					lowerPrice.setText("");
					topPrice.setText("");
					company.setText("");
					number.setText("");
					contract.setText("");
					proID = "";
					cityID = "";
					countyID = "";
					proId = "";
					cityId = "";
					countyId = "";
					type.setText("请选择");
					value.setText("请选择");
					valueid = "";
					payid = "";
				}
				dismiss();
				break;

			case R.id.pop_back:
				unit.setVisibility(View.GONE);
				payment.setVisibility(View.GONE);
				if (cleanFLAG == -1) {
					start.setText("");
					end.setText("");
					name.setText("");
					lowerPrice.setText("");
					topPrice.setText("");
					company.setText("");
					number.setText("");
					contract.setText("");
					proID = "";
					cityID = "";
					countyID = "";
					proId = "";
					cityId = "";
					countyId = "";
					type.setText("请选择");
					value.setText("请选择");
					valueid = "";
					payid = "";
				}
				dismiss();
				break;
			/* 如果点击了 终点城市！ */
			case R.id.pop_end:
				unit.setVisibility(View.GONE);
				payment.setVisibility(View.GONE);
				mList = mApplication.getDataList();
				pop = new ScreenDialog(mContext, mList);
				pop.setpop(new ScreenDialog.popsure() {
					public void popSure(String str, String proID, String cityID, String countyID) {
						// ScreenDialog uses "-1" for the 全部 choice. If all three levels are "-1",
						// the destination is cleared; otherwise, for example a province with city
						// 全部 stores that province id with cityID and countyID set to "".
						if (proID.equals("-1") && cityID.equals("-1") && countyID.equals("-1")) {
							end.setText("");
							PopupWindow_DrvScreen.this.proID = "";
							PopupWindow_DrvScreen.this.cityID = "";
							PopupWindow_DrvScreen.this.countyID = "";
						} else {
							end.setText(str);
							PopupWindow_DrvScreen.this.proID = proID;
							/* 很有可能点击了市，选择了 全部 */
							if (cityID.equals("-1")) {
								PopupWindow_DrvScreen.this.cityID = "";
							} else {
								PopupWindow_DrvScreen.this.cityID = cityID;
							}
							/* 很有可能点击了区县，选择了 全部 */
							if (countyID.equals("-1")) {
								PopupWindow_DrvScreen.this.countyID = "";
							} else {
								PopupWindow_DrvScreen.this.countyID = countyID;
							}
						}
					}
				});
				pop.show();
				break;
			/* 如果点击了 "始发地" 内容 */
			case R.id.pop_start:
				unit.setVisibility(View.GONE);
				payment.setVisibility(View.GONE);
				mList = mApplication.getDataList();
				pop = new ScreenDialog(mContext, mList);
				pop.setpop(new ScreenDialog.popsure() {
					public void popSure(String str, String proID, String cityID, String countyID) {
						if (proID.equals("-1") && cityID.equals("-1") && countyID.equals("-1")) {
							start.setText("");
							PopupWindow_DrvScreen.this.proId = "";
							PopupWindow_DrvScreen.this.cityId = "";
							PopupWindow_DrvScreen.this.countyId = "";
						} else {
							start.setText(str);
							PopupWindow_DrvScreen.this.proId = proID;
							/* 很有可能点击了市，选择了 全部 */
							if (cityID.equals("-1")) {
								PopupWindow_DrvScreen.this.cityId = "";
							} else {
								PopupWindow_DrvScreen.this.cityId = cityID;
							}
							/* 很有可能点击了区县，选择了 全部 */
							if (countyID.equals("-1")) {
								PopupWindow_DrvScreen.this.countyId = "";
							} else {
								PopupWindow_DrvScreen.this.countyId = countyID;
							}
						}
					}
				});
				pop.show();
				break;
			/* 点击了 "业务单元"内容 */
			case R.id.pop_value:
				// Toggles the business-unit list; its item listener hides it again after a pick.
				if (unit.getVisibility() == View.GONE) {
					unit.setVisibility(View.VISIBLE);
				} else {
					unit.setVisibility(View.GONE);
				}
				break;
			/* 点击了 "支付方式"内容 */
			case R.id.pop_type:
				if (payment.getVisibility() == View.GONE) {
					payment.setVisibility(View.VISIBLE);
				} else {
					payment.setVisibility(View.GONE);
				}

				break;
			/* 如果点击了 重置！ */
			case R.id.tv_reset:
				unit.setVisibility(View.GONE);
				payment.setVisibility(View.GONE);
				start.setText("");
				end.setText("");
				name.setText("");
				lowerPrice.setText("");
				topPrice.setText("");
				company.setText("");
				number.setText("");
				contract.setText("");
				proID = "";
				cityID = "";
				countyID = "";
				proId = "";
				cityId = "";
				countyId = "";
				type.setText("请选择");
				value.setText("请选择");
				valueid = "";
				payid = "";
				// Resetting also arms cleanFLAG, so a later close starts from an empty form.
				cleanFLAG = -1;
				popScreen.popCanle();
				break;
			/* 如果点击了 确定！ */
			case R.id.tv_sure:
				unit.setVisibility(View.GONE);
				payment.setVisibility(View.GONE);
				// The range is checked only when both prices hold more than an empty string or a
				// lone dot; for example, 50 and 20 shows a toast and breaks out, so the callback
				// is not called and the window stays open.
				if (lowerPrice.getText().toString().equals("") || lowerPrice.getText().toString().equals(".")
						|| topPrice.getText().toString().equals("") || topPrice.getText().toString().equals(".")) {
				} else {
					if ((Double.parseDouble(lowerPrice.getText().toString()) > Double
							.parseDouble(topPrice.getText().toString()))) {
						UIHelper.ToastMessage(mContext, "最低价不能大于最高价");
						break;
					}
				}

				// When every field is at its default, cleanFLAG becomes -1 and the next close
				// clears the form; any entered criterion sets it to 0 and keeps the entries.
				if (start.getText().equals("") && end.getText().toString().equals("") && name.getText().toString().equals("")
						&& lowerPrice.getText().toString().equals("") && topPrice.getText().toString().equals("")
						&& company.getText().toString().equals("") && number.getText().toString().equals("")
						&& contract.getText().toString().equals("") && value.getText().toString().equals("请选择")
						&& type.getText().toString().equals("请选择")) {
					cleanFLAG = -1;
				} else {
					cleanFLAG = 0;
				}
				// Arguments go origin trio, destination trio, unit id, payment id; confirming does
				// not dismiss the window itself.
				popScreen.popSure(proId, cityId, countyId, proID, cityID, countyID, valueid, payid);
				break;
			default:
				break;
			}

		}
	};

	private void initClick() {
		back.setOnClickListener(listener);
		reset.setOnClickListener(listener);
		trans.setOnClickListener(listener);
		sure.setOnClickListener(listener);
		start.setOnClickListener(listener);
		end.setOnClickListener(listener);
		type.setOnClickListener(listener);
		value.setOnClickListener(listener);
		lowerPrice.addTextChangedListener(textWatcher);
		topPrice.addTextChangedListener(textWatcher);

		/* 向右滑动超过一定距离时关闭弹窗 */
		popView.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				// Any touch on the panel first collapses an open dropdown list.
				if (unit.getVisibility() == View.VISIBLE) {
					unit.setVisibility(View.GONE);
				}
				if (payment.getVisibility() == View.VISIBLE) {
					payment.setVisibility(View.GONE);
				}
				int action = event.getAction();
				switch (action) {
				case MotionEvent.ACTION_DOWN:
					xDown = event.getRawX();
					break;
				case MotionEvent.ACTION_MOVE:
					xMove = event.getRawX();
					// Raw screen coordinates are used, so pressing at x=100 and moving to x=260
					// gives 160, which passes the threshold and closes the panel.
					int distanceX = (int) (xMove - xDown);
					// A rightward move of more than 150 px from the press point closes the
					// window the same way as the back button.
					if (distanceX > XDISTANCE_MIN) {
						listener.onClick(back);
					}
					break;
				case MotionEvent.ACTION_UP:
					break;
				}
				// Returning true consumes the whole gesture, so the DOWN position is always
				// recorded for the following MOVE events.
				return true;
			}
		});
	}

	/**
	 * 获取手指在content界面滑动的速度。
	 * 
	 * @return 滑动速度，以每秒钟移动了多少像素值为单位。
	 */
	private int getScrollVelocity() {
		// Passing 1000 gives pixels per second; the absolute value drops the direction.
		mVelocityTracker.computeCurrentVelocity(1000);
		int velocity = (int) mVelocityTracker.getXVelocity();
		return Math.abs(velocity);
	}

	/**
	 * Builds both lists with one shared placeholder at index 0 (id "", name 请选择) ahead of the
	 * application's entries, so valueid and payid start as "" and picking index 0 returns to "no
	 * filter".
	 */
	private void init() {
		valueList = new ArrayList<Bill>();
		payList = new ArrayList<Bill>();
		Bill e = new Bill();
		e.id = "";
		e.name = "请选择";
		valueList.add(e);
		payList.add(e);

		valueList.addAll(mApplication.getDanspanList());
		payList.addAll(mApplication.getPriceList());

		trans = (RelativeLayout) popView.findViewById(R.id.yinying);

		back = (ImageView) popView.findViewById(R.id.pop_back);

		start = (TextView) popView.findViewById(R.id.pop_start);
		end = (TextView) popView.findViewById(R.id.pop_end);
		name = (EditText) popView.findViewById(R.id.pop_name);
		lowerPrice = (EditText) popView.findViewById(R.id.pop_low);
		topPrice = (EditText) popView.findViewById(R.id.pop_top);
		company = (EditText) popView.findViewById(R.id.pop_company);

		reset = (TextView) popView.findViewById(R.id.tv_reset);
		sure = (TextView) popView.findViewById(R.id.tv_sure);

		number = (EditText) popView.findViewById(R.id.pop_number1);
		contract = (EditText) popView.findViewById(R.id.pop_number2);

		type = (TextView) popView.findViewById(R.id.pop_type);
		tv = (TextView) popView.findViewById(R.id.pop_logister);
		value = (TextView) popView.findViewById(R.id.pop_value);
		unit = (ListView) popView.findViewById(R.id.pop_unit);
		payment = (ListView) popView.findViewById(R.id.pop_pay);
		// tstc_ind "1" labels the party field 承运方; any other value labels it 托运方.
		if (tstc_ind.equals("1")) {
			tv.setText("承运方:");
		} else {
			tv.setText("托运方:");
		}
		valueid = valueList.get(0).id;
		payid = payList.get(0).id;

		// Caps each of the four free-text fields at 50 characters.
		UIHelper.setEditMaxLengh(company, 50);
		UIHelper.setEditMaxLengh(contract, 50);
		UIHelper.setEditMaxLengh(name, 50);
		UIHelper.setEditMaxLengh(number, 50);

		adapter = new ValueAdapter(mContext, valueList);
		unit.setAdapter(adapter);
		unit.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				valueid = valueList.get(position).id;
				// The placeholder is shown as is; other units get the price prefix, so an item
				// named 吨 shows 元/吨.
				if (position == 0) {
					value.setText(valueList.get(position).name);
				} else {
					value.setText("元/" + valueList.get(position).name);
				}
				unit.setVisibility(View.GONE);
			}
		});

		adapter1 = new PublicAdapter(mContext, payList);
		payment.setAdapter(adapter1);
		payment.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				payid = payList.get(position).id;
				type.setText(payList.get(position).name);
				payment.setVisibility(View.GONE);
			}
		});
	}

	/* 金额 输入框 输入监听器 */
	private TextWatcher textWatcher = new TextWatcher() {
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {

		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {

		}

		@Override
		public void afterTextChanged(Editable s) {
			String temp = s.toString();

			int posDot = temp.indexOf(".");
			// 如果没有小数点
			if (posDot < 0) {
				// Without a dot, ten digits lose the character at index 9, so 1234567890 becomes
				// 123456789.
				if (s.length() >= 10) {
					s.delete(9, 10);
				}
				return;
			}
			// 如果小数点前的位数多于9位
			if (posDot >= 10) {
				// A dot at index 10 or later means ten or more integer digits; the character at
				// index 9 is removed, so 1234567890.5 becomes 123456789.5.
				s.delete(9, 10);
				return;
			}
			// 如果小数点后面的位数多于2位
			if (temp.length() - posDot - 1 > 2) {
				// Removes the third decimal, so 12.345 (dot at 2, three digits after it) becomes
				// 12.34.
				s.delete(posDot + 3, posDot + 4);
			}

		}
	};

	/* 供外部调用的接口方法，给侧边栏设置回调接口 */
	public void setOnPopClick(PopDrvScreen p) {
		this.popScreen = p;
	}

	/* 供外部调用的侧边栏事件回调接口，当点击 确定 或者 重置 按钮的时候 */
	public interface PopDrvScreen {
		/* 点击 确定的方法 */
		void popSure(String sP, String sS, String sC, String eP, String eS, String eC, String unit, String payType);

		/* 点击 重置 */
		void popCanle();
	}
}
