/*
 * Full-screen filter popup that collects a contract text, a counterparty text and a start/end date
 * range, and reports the user's choice through the PopElvScreen callback. The constructor inflates
 * the layout, looks up the views in init(), configures the window, then wires the clicks and
 * builds two date pickers that write into the start and end date labels. One shared click listener
 * handles the back, shade, reset, confirm and date taps, and a rightward swipe across the content
 * acts like the back tap. setOnPopClick must be called before reset or confirm is tapped, because
 * both of them call the stored callback.
 */
package com.miterel.driver.ui.popupwindow;

import android.app.DatePickerDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.miterel.driver.R;
import com.miterel.driver.mylib.util.UIHelper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class PopupWindow_EvlScreen extends PopupWindow {
	private RelativeLayout trans;
	private ImageView back;
	public EditText contract, sides;
	private TextView both, reset, sure;
	public TextView lowerDate, topDate;
	private View popView;
	private Context mContext;
	private LayoutInflater inflater;
	/**
	 * Parses the date labels on confirm. Numeric fields accept unpadded digits, so a label like
	 * "2024-3-5" still parses.
	 */
	SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
	private Calendar calendar;
	private PopElvScreen popScreen;
	private DatePickerDialog datedialog;
	private DatePickerDialog datedialog1;
	private String tstc_ind;
	private VelocityTracker mVelocityTracker;
	private final int XSPEED_MIN = 200;
	/**
	 * Minimum rightward drag, in raw screen pixels, that closes the popup.
	 */
	private final int XDISTANCE_MIN = 150;
	private float xDown, xMove;
	/**
	 * While this is -1, closing through back or the shade clears all four inputs before
	 * dismissing; reset sets it to -1 again.
	 */
	private int cleanFLAG = -1;

	public PopupWindow_EvlScreen(Context mContext, String tstc_ind) {
		this.mContext = mContext;
		this.tstc_ind = tstc_ind;
		mVelocityTracker = VelocityTracker.obtain();
		inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		popView = inflater.inflate(R.layout.pop_evlscreen, null);
		setContentView(popView);
		calendar = Calendar.getInstance();
		// init must run before initClick, because initClick uses the views that init looks up.
		init();
		// 设置弹出窗口的宽和高
		this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		// 设置窗口获得焦点，这样才能接受它上面的事件
		this.setFocusable(true);
		// 设置窗口是可以触摸
		this.setTouchable(true);
		// 设置窗口外部可以点击
		this.setOutsideTouchable(true);
		this.setBackgroundDrawable(new BitmapDrawable(mContext.getResources(), (Bitmap) null));
		// 设置动画
		this.setAnimationStyle(R.style.AnimationFade1);
		initClick();
		// Both pickers open on the date at the moment the popup is constructed.
		datedialog = new DatePickerDialog(mContext, new DatePickerDialog.OnDateSetListener() {

			@Override
			public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
				// DatePicker months are zero-based, so month index 2 is written as 3.
				lowerDate.setText(year + "-" + (monthOfYear + 1) + "-" + dayOfMonth);
			}
		}, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
		datedialog1 = new DatePickerDialog(mContext, new DatePickerDialog.OnDateSetListener() {

			@Override
			public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
				topDate.setText(year + "-" + (monthOfYear + 1) + "-" + dayOfMonth);
			}
		}, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
	}

	private void initClick() {
		back.setOnClickListener(listener);
		trans.setOnClickListener(listener);
		reset.setOnClickListener(listener);
		sure.setOnClickListener(listener);
		lowerDate.setOnClickListener(listener);
		topDate.setOnClickListener(listener);
		popView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN: {
					xDown = event.getRawX();
					break;
				}
				case MotionEvent.ACTION_MOVE: {
					xMove = event.getRawX();
					// Distance is measured from the last ACTION_DOWN. For example, down at 100 and
					// a move to 260 gives 160, which is over 150, so the popup behaves as if back
					// was tapped.
					int distanceX = (int) (xMove - xDown);
					// 向右滑动超过一定距离时关闭窗口
					if (distanceX > XDISTANCE_MIN) {
						listener.onClick(back);
					}
				}
				case MotionEvent.ACTION_UP:
					break;
				default:
					break;
				}
				// Returning true consumes every touch so that the later move events keep arriving.
				return true;
			}
		});
	}

	/**
	 * Returns the absolute horizontal speed in pixels per second, read from the tracker obtained
	 * in the constructor.
	 */
	private int getScrollVelocity() {
		mVelocityTracker.computeCurrentVelocity(1000);
		int velocity = (int) mVelocityTracker.getXVelocity();
		return Math.abs(velocity);
	}

	private void init() {
		trans = (RelativeLayout) popView.findViewById(R.id.yinying);
		back = (ImageView) popView.findViewById(R.id.pop_back);
		contract = (EditText) popView.findViewById(R.id.pop_contract);
		both = (TextView) popView.findViewById(R.id.pop_both);
		sides = (EditText) popView.findViewById(R.id.pop_sides);
		lowerDate = (TextView) popView.findViewById(R.id.pop_low);
		topDate = (TextView) popView.findViewById(R.id.pop_top);
		reset = (TextView) popView.findViewById(R.id.tv_reset);
		sure = (TextView) popView.findViewById(R.id.tv_sure);
		// A tstc_ind of "1" selects the carrier label for the counterparty field; any other value
		// selects the shipper label.
		if (tstc_ind.equals("1"))
			both.setText("承运方:");
		else
			both.setText("托运方:");
		// Caps both text inputs at 50 characters.
		UIHelper.setEditMaxLengh(contract, 50);
		UIHelper.setEditMaxLengh(sides, 50);
	}

	View.OnClickListener listener = new View.OnClickListener() {
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.pop_back:
			case R.id.yinying:
				if (cleanFLAG == -1) {
					contract.setText("");
					sides.setText("");
					lowerDate.setText("");
					topDate.setText("");
				}
				dismiss();
				break;
			case R.id.pop_low:
				datedialog.show();
				break;
			case R.id.pop_top:
				datedialog1.show();
				break;
			case R.id.tv_reset:
				contract.setText("");
				sides.setText("");
				lowerDate.setText("");
				topDate.setText("");
				cleanFLAG = -1;
				// Reset clears the inputs and notifies the host, but the popup stays open.
				popScreen.popCanle();
				break;
			case R.id.tv_sure:
				// If either bound is empty, the range check is skipped and confirm goes straight
				// through.
				if (lowerDate.getText().toString().equals("") || topDate.getText().toString().equals("")) {
					popScreen.popSure();
				} else {
					long write = 0;
					long my = 0;
					try {
						// If a parse throws, the stack trace is printed and any value not yet
						// parsed stays 0, and the comparison below still runs.
						write = simpleDateFormat.parse(lowerDate.getText().toString()).getTime();
						my = simpleDateFormat.parse(topDate.getText().toString()).getTime();
					} catch (ParseException e) {
						e.printStackTrace();
					}
					// Equal dates pass. Only a start later than the end shows the toast, and then
					// popSure is not called.
					if (write > my) {
						UIHelper.ToastMessage(mContext, "开始时间不能大于结束时间");
					} else {
						popScreen.popSure();
					}
				}
				break;
			default:
				break;
			}
		}

	};

	/**
	 * Stores the callback that reset (popCanle) and confirm (popSure) invoke; the popup does not
	 * dismiss itself on either action.
	 */
	public void setOnPopClick(PopElvScreen popElvScreen) {
		this.popScreen = popElvScreen;
	}

	public interface PopElvScreen {
		void popCanle();

		void popSure();
	}

}
