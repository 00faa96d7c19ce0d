/*
 * A popup that lists months of the current year as tappable rows, from the current month down to
 * 1, and reports the tapped year and month to a TimeOnClickListener. The rows are built once, when
 * the popup is constructed. setClickListener must be called before a row is tapped.
 */
package com.miterel.driver.ui.popupwindow;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.miterel.driver.R;
import com.miterel.driver.mylib.util.DPUtil;
import com.miterel.driver.mylib.util.DateUtil;

import java.util.Date;

public class TimePopupWindow extends PopupWindow {
	
	private Context context = null;
	private TimeOnClickListener clickListener = null;

	public interface TimeOnClickListener {
		public void timePopClick(int year, int month);
	}

	public TimePopupWindow(Context context) {
		this.context = context;

		init();
	}

	@SuppressLint("InflateParams")
	private void init() {
		setOutsideTouchable(true);
		setBackgroundDrawable(new BitmapDrawable());

		LayoutInflater inflater = LayoutInflater.from(context);
		View contentView = inflater.inflate(R.layout.time_center, null);
		LinearLayout layout = (LinearLayout) contentView
				.findViewById(R.id.layout);

		// Year and month are read once, at construction, so the list does not change while the
		// popup stays alive.
		Date date = new Date();
		final int year = DateUtil.getYear(date);
		int month = DateUtil.getMonth(date);

		// One row is added for each value from month down to 1. For example, if getMonth returns
		// 3, rows show 03, 02 and 01 after the year.
		for (int i = month; i > 0; i--) {
			View itemView = inflater
					.inflate(R.layout.time_center_item, null);
			TextView timeText = (TextView) itemView
					.findViewById(R.id.time);

			// Months below 10 get a leading zero so that every label has two digits.
			if (i < 10) {
				timeText.setText(year + "年" + "0" + i + "月");
			} else {
				timeText.setText(year + "年" + i + "月");
			}

			// j is a final copy of the loop variable, so each row's listener reports its own
			// month.
			final int j = i;
			timeText.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					clickListener.timePopClick(year, j);
				}
			});

			layout.addView(itemView);
		}

		setContentView(contentView);

		// The width is fixed at 135 dp converted to pixels, and the height fits the rows.
		setWidth(DPUtil.Dp2Px(context, 135));
		setHeight(LayoutParams.WRAP_CONTENT);
	}

	public void setClickListener(TimeOnClickListener clickListener) {
		this.clickListener = clickListener;
	}
}
