/*
 * Installs one process-wide handler for uncaught exceptions. When one occurs, it logs the thread
 * name and message, prints the stack trace, closes the loading dialog, shows a toast through the
 * context given to init, and kills the process. init must run first, since it stores that context
 * and registers the instance as the default handler.
 */
package com.miterel.driver.mylib.application;

import android.annotation.SuppressLint;
import android.content.Context;

import com.miterel.driver.mylib.util.TRTSLog;
import com.miterel.driver.mylib.util.UIHelper;

/**
 * 程序捕获未知异常管理类
 */
@SuppressLint("InflateParams")
public class UncaughtException implements Thread.UncaughtExceptionHandler {

	private Context context = null;
	private static UncaughtException instance;

	private UncaughtException() {
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		TRTSLog.e("Test", "程序出错了" + thread.getName() + "   " + ex.getMessage());
		ex.printStackTrace();
		UIHelper.closeLoadingDialog();
		UIHelper.ToastMessage(context, "程序出错了" );
		// 结束程序
		android.os.Process.killProcess(android.os.Process.myPid());
		System.exit(0);
	}

	public static UncaughtException getInstance() {
		// Created lazily on the first call; init registers this same instance.
		if (instance == null) {
			instance = new UncaughtException();
		}
		return instance;
	}

	/**
	 * 初始化
	 * 
	 * @param context
	 */
	public void init(Context context) {
		this.context = context;
		Thread.setDefaultUncaughtExceptionHandler(getInstance());// 捕获未知异常
	}
}
