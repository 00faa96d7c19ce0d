/*
 * Shows a full-screen order filter popup where the user picks a start and an end region through
 * ScreenDialog and types a name, company and number. Each region pick comes back through a
 * callback that fills the visible text and three region ID fields for that place. tv_sure hands
 * all six IDs to the PopOrderScreen listener, and tv_reset clears everything and calls its
 * popCanle. Closing by the back icon, the shaded area or a rightward swipe goes through one
 * handler, which wipes the fields first unless cleanFLAG records a confirmed filter.
 */
package com.miterel.driver.ui.popupwindow;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.miterel.driver.R;
import com.miterel.driver.application.BaseApplication;
import com.miterel.driver.mylib.util.UIHelper;
import com.miterel.driver.view.ScreenDialog;
import com.miterel.driver.view.wheelwidget.data.ProvinceModel;

import java.util.List;

public class PopupWindow_OrderScreen extends PopupWindow {

	private View popView;
	private Context mContext;
	private String tstc_ind;
	private BaseApplication mApplication;
	private LayoutInflater inflater;
	private ScreenDialog pop;
	private RelativeLayout trans;
	private ImageView back;
	public TextView start, end;
	public EditText name, company, number;
	private TextView reset, logister;
	private TextView sure;
	private PopOrderScreen popScreen;
	private List<ProvinceModel> mList;
	/**
	 * Region IDs for the two places: the upper-case ...ID trio holds the end region and the
	 * lower-case ...Id trio the start region; an empty string means no choice at that level.
	 */
	private String proID = "", cityID = "", countyID = "", proId = "",
			cityId = "", countyId = "";

	private final int XSPEED_MIN = 200;
	private final int XDISTANCE_MIN = 150;
	private VelocityTracker mVelocityTracker;

	private float xDown;
	private float xMove;

	/**
	 * -1 makes a dismiss clear all fields and IDs; 0, set by tv_sure when its emptiness test
	 * fails, keeps them after the popup is dismissed.
	 */
	private int cleanFLAG = -1;

	public PopupWindow_OrderScreen(Context mContext,
			BaseApplication mApplication, String tstc_ind) {
		super();
		this.mContext = mContext;
		this.tstc_ind = tstc_ind;
		this.mVelocityTracker = VelocityTracker.obtain();
		this.mApplication = mApplication;
		inflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		popView = inflater.inflate(R.layout.pop_orderscreen, null);
		this.setContentView(popView);
		init();
		this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		this.setFocusable(true);
		this.setTouchable(true);
		this.setOutsideTouchable(true);
		// An empty BitmapDrawable gives the popup a non-null background, which PopupWindow needs
		// on older platform versions before outside touches and the back key dismiss it.
		this.setBackgroundDrawable(new BitmapDrawable(mContext.getResources(),
				(Bitmap) null));
		this.setAnimationStyle(R.style.AnimationFade1);
		// Must run after init, because it attaches listeners to the views that init looks up.
		initClick();

	}

	private View.OnClickListener listener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.pop_back:
				if (cleanFLAG == -1) {
					start.setText("");
					end.setText("");
					name.setText("");
					company.setText("");
					number.setText("");
					proID = "";
					cityID = "";
					countyID = "";
					proId = "";
					cityId = "";
					countyId = "";
				}
				dismiss();
				break;
			case R.id.pop_end:
				mList = mApplication.getDataList();
				pop = new ScreenDialog(mContext, mList);
				pop.setpop(new ScreenDialog.popsure() {

					@Override
					public void popSure(String address, String pro,
							String city, String county) {
						// ScreenDialog reports an unselected level as "-1"; when all three levels
						// are unselected, the end choice is cleared.
						if (pro.equals("-1") && city.equals("-1")
								&& county.equals("-1")) {
							end.setText("");
							proID = "";
							cityID = "";
							countyID = "";
						} else {
							end.setText(address);
							// Only city and county turn "-1" into an empty string; the province is
							// copied as returned. E.g. pro "11", city "-1", county "-1" gives
							// proID "11", cityID "", countyID "".
							proID = pro;
							if (city.equals("-1")) {
								cityID = "";
							} else {
								cityID = city;
							}
							if (county.equals("-1")) {
								countyID = "";
							} else {
								countyID = county;
							}
						}
					}
				});
				pop.show();
				break;

			case R.id.pop_start:
				mList = mApplication.getDataList();
				pop = new ScreenDialog(mContext, mList);
				pop.setpop(new ScreenDialog.popsure() {

					@Override
					public void popSure(String address, String pro,
							String city, String county) {
						// Same mapping as the end picker, written into the lower-case ...Id fields
						// for the start region.
						if (pro.equals("-1") && city.equals("-1")
								&& county.equals("-1")) {
							start.setText("");
							proId = "";
							cityId = "";
							countyId = "";
						} else {
							start.setText(address);
							proId = pro;
							if (city.equals("-1")) {
								cityId = "";
							} else {
								cityId = city;
							}
							if (county.equals("-1")) {
								countyId = "";
							} else {
								countyId = county;
							}
						}
					}
				});
				pop.show();
				break;

			case R.id.tv_reset:
				start.setText("");
				end.setText("");
				name.setText("");
				company.setText("");
				number.setText("");
				proID = "";
				cityID = "";
				countyID = "";
				proId = "";
				cityId = "";
				countyId = "";
				cleanFLAG = -1;
				popScreen.popCanle();
				break;
			case R.id.tv_sure:
				// cleanFLAG becomes -1 only when this test finds every field empty; the listener
				// is called either way.
				if (start.getText().equals("") && end.getText().toString().equals("") && name.getText().toString().equals("")
						&& company.getText().toString().equals("") && number.getText().toString().equals("")) {
					cleanFLAG = -1;
				} else {
					cleanFLAG = 0;
				}
				// Argument order is start province, city, county, then end province, city, county.
				popScreen.popSure(proId, cityId, countyId, proID, cityID,
						countyID);
				break;

			case R.id.yinying:
				// A tap on the shaded area uses the same clear-unless-confirmed logic as pop_back.
				if (cleanFLAG == -1) {
					start.setText("");
					end.setText("");
					name.setText("");
					company.setText("");
					number.setText("");
					proID = "";
					cityID = "";
					countyID = "";
					proId = "";
					cityId = "";
					countyId = "";
				}
				dismiss();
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

		// swiping right far enough closes the popup
		popView.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				int action = event.getAction();
				switch (action) {
				case MotionEvent.ACTION_DOWN:
					xDown = event.getRawX();
					break;
				case MotionEvent.ACTION_MOVE:
					xMove = event.getRawX();
					// Raw screen X is used. E.g. down at 100 and move to 260 gives 160 > 150, so
					// the popup closes as if back were tapped.
					int distanceX = (int) (xMove - xDown);
					if (distanceX > XDISTANCE_MIN) {
						listener.onClick(back);
					}
					break;
				}
				// Returning true consumes the DOWN event, which is what keeps the MOVE events
				// arriving.
				return true;
			}
		});
	}

	private int getScrollVelocity() {
		// Units of 1000 ms give pixels per second; the absolute value makes left and right swipes
		// count alike.
		mVelocityTracker.computeCurrentVelocity(1000);
		int velocity = (int) mVelocityTracker.getXVelocity();
		return Math.abs(velocity);
	}

	private void init() {
		trans = (RelativeLayout) popView.findViewById(R.id.yinying);
		back = (ImageView) popView.findViewById(R.id.pop_back);
		start = (TextView) popView.findViewById(R.id.pop_start);
		end = (TextView) popView.findViewById(R.id.pop_end);
		name = (EditText) popView.findViewById(R.id.pop_name);
		company = (EditText) popView.findViewById(R.id.pop_company);
		number = (EditText) popView.findViewById(R.id.pop_number1);
		reset = (TextView) popView.findViewById(R.id.tv_reset);
		sure = (TextView) popView.findViewById(R.id.tv_sure);
		logister = (TextView) popView.findViewById(R.id.pop_logister);
		// tstc_ind "1" selects the carrier label; any other value selects the shipper label.
		if (tstc_ind.equals("1")) {
			logister.setText("承运方:");
		} else {
			logister.setText("托运方:");
		}
		// Caps the three free-text filters at 50 characters.
		UIHelper.setEditMaxLengh(company, 50);
		UIHelper.setEditMaxLengh(number, 50);
		UIHelper.setEditMaxLengh(name, 50);
	}

	/**
	 * Must be set before tv_reset or tv_sure is tapped, since both call popScreen directly.
	 */
	public void setOnPopClick(PopOrderScreen popScreen) {
		this.popScreen = popScreen;
	}

	public interface PopOrderScreen {
		public void popSure(String proID, String cityID, String countryID,
				String proId, String cityId, String countyId);

		public void popCanle();
	}
}
