/*
 * Unbound service that only logs, in debug builds, whether the app package is alive, and returns
 * START_STICKY so the system recreates it after killing it.
 */
package com.miterel.driver.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.miterel.driver.util.Contants;
import com.miterel.driver.util.SystemUtils;

/**
 * 守护服务：被系统回收后由系统重新启动（START_STICKY）
 */
public class DaemonService extends Service {
    private static final String TAG = "DaemonService";

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; the service is used only through startService.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (Contants.DEBUG)
            Log.d(TAG, "守护服务启动，应用存活：" + SystemUtils.isAPPALive(this, Contants.PACKAGE_NAME));
        return START_STICKY;
    }
}
