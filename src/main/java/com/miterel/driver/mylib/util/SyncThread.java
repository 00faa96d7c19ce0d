/*
 * A thread that counts down an hours, minutes, seconds array once per second, changing the
 * caller's array in place and sending each new value to a Handler as a string in
 * seconds-minutes-hours order.
 */
package com.miterel.driver.mylib.util;

import android.os.Handler;
import android.os.Message;

/**
 * 倒计时线程
 * 
 */
public class SyncThread extends Thread {
	// 时分秒
	private int[] times;
	private boolean isTimeOver = false;
	private Handler handler;

	public SyncThread(int[] times, Handler handler) {
		this.times = times;
		this.handler = handler;
	}

	@Override
	public void run() {
		synchronized (this) {
			while (!isTimeOver) {
				if (times[2] == 0 && times[1] == 0 && times[0] == 0) {
					isTimeOver = true;
				} else {
					// Borrows downward: {1,0,0} becomes seconds 59, minutes 59, hours 0, which is
					// sent as "59 59 0".
					times[2]--;
					if (times[2] < 0) {
						times[2] = 59;
						times[1]--;
					}
					if (times[1] < 0) {
						times[1] = 59;
						times[0]--;
					}

				}
				// 发送消息给handler显示时间
				Message m = Message.obtain();
				m.obj = times[2]+" "+times[1]+" "+times[0];
				handler.sendMessage(m);
				// 睡眠1秒
				try {
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}

	}
}
