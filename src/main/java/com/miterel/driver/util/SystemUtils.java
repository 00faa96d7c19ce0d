/*
 * Reports whether a running process has exactly the given name.
 */
package com.miterel.driver.util;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

public class SystemUtils {
    /**
     * Matching uses equals, so a process with a suffix after the package name, such as ":remote",
     * does not count. Returns false when nothing matches.
     */
    public static boolean isAPPALive(Context mcontext, String packagename) {
        boolean isAPPALive = false;
        ActivityManager activityManager = (ActivityManager) mcontext.getSystemService(android.content.Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> listInfos = activityManager.getRunningAppProcesses();// 获取集合
        for (ActivityManager.RunningAppProcessInfo info : listInfos) {
            if (packagename.equals(info.processName)) {
                isAPPALive = true;
                break;
            }
        }
        return isAPPALive;
    }
}
