/*
 * Shows a countdown of a number of seconds across three TextViews for hours, minutes and seconds.
 * A Runnable decrements the count, splits the formatted "h:m:s" string into the views, and reposts
 * itself every second while the count stays above zero.
 */
package com.miterel.driver.mylib.util;

import android.os.Handler;
import android.widget.TextView;

public class TimeDown {
	private TextView tvtime1;
	private TextView tvtime2;
	private TextView tvtime3;
	private long time;
	private int flag=1;
	
	Handler handler=new Handler();
	Runnable runnable =new Runnable() {
		
		@Override
		public void run() {
			
			time--;		
			String str = formatLongToTimeStr(time);
			String[] split = str.split(":");
			for (int i = 0; i < split.length; i++) {
				if (i==0) {
					tvtime1.setText(split[0]);
				}
				if (i==1) {
					tvtime2.setText(split[1]);
				}
				if (i==2) {
					tvtime3.setText(split[2]);
				}
			}
			//判断时间是否大于零大于零每秒处理一次，
			
			if (time>0)
				handler.postDelayed(this, 1000);
		}
	};
	public TimeDown(TextView tvtime1,TextView tvtime2,TextView tvtime3,long time,int flag) {
			this.tvtime1=tvtime1;
			this.tvtime2=tvtime2;
			this.tvtime3=tvtime3;
			this.time=time;
			this.flag=flag;
	}
	
	/**
	 * Nothing is scheduled unless flag is 1; the first tick comes one second after this call.
	 */
	public void startDown(){
		if (flag==1) {
			handler.postDelayed(runnable, 1000);	
		}
	}
	
	/**
	 * Output is not zero-padded: 3725 gives minute 62 and second 5, then hour 1 and minute 2,
	 * returning "1:2:5". The long is cut to an int first.
	 */
	public String formatLongToTimeStr(Long l) {

	        int hour = 0;

	        int minute = 0;

	        int second = 0;

	        second = l.intValue() ;

	       

	        if (second >= 60) {

	            minute =   second / 60;         //取整

	            second = second % 60;         //取余

	        }

	        if (minute >= 60) {

	            hour =  minute / 60;

	            minute = minute % 60;

	        }

	        return ( hour+ ":" + minute + ":"+ second);

	}
}
