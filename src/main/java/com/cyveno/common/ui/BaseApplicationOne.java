/*
 * Application subclass that holds process-wide state for the driver client. In onCreate it stores
 * itself as a static singleton and captures the screen size. Mutable flags, the logged-in driver,
 * the current vehicle and a server time are then read by other code through getInstance() or the
 * static fields. Activities register with addActivity and removeActivity so that jumpToLogin and
 * onTerminate can finish every one still tracked. It also reads keys from the
 * ConfigurePaths.properties asset and checks network connectivity.
 */
package com.cyveno.common.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;
import android.view.WindowManager;

import com.cyveno.common.entity.CarBean;
import com.cyveno.common.entity.DriverLoginReceive;
import com.cyveno.common.entity.ProvinceModel;
import com.cyveno.common.entity.Update;
import com.cyveno.common.utils.ProjectLog;

import java.io.IOException;
import java.io.InputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;

/**
 * 司机客户端系统全局变量
 *
 */
public class BaseApplicationOne extends Application {
    /**
     * Assigned in onCreate; getInstance() returns null until the framework has created the
     * application.
     */
    private static BaseApplicationOne instance = null;
    public String TAG = "GlobalProcessor";
    // 执行每一个Activity对象
    private List<Activity> activities = new ArrayList<Activity>();
    /**
     * Pixel size of the default display, read once in onCreate and not assigned anywhere else.
     */
    public int width;
    public int height;

    /**
     * Null until setSysDate parses a server time; getSysDate falls back to the device clock while
     * it is null.
     */
    public Date sysDate = null;// 系统时间
    public boolean USER_LOGINING = false;// 等于true表示重复登录
    public boolean ISMSG = false;// 等于true表示消息通知跳转
    public boolean SNACK = false;// true表示货主消息
    public boolean VOICE = false;// 语音提示
    public Class<?> mainActivity = null;
    public boolean FIST_LOGINING = true;//true表示是第一次登录，自动填充用户名和密码

    public Update update;
    public static DriverLoginReceive loginReceive;//司机信息（静态共享变量）
    public static String tid = "";//定期推送
    public static CarBean carBean;//当前使用车辆信息
    public static String FSID = "";


    @Override
    public void onCreate() {
        super.onCreate();

        ProjectLog.debug = true;
        // 全局变量
        instance = this;

        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);

        width = wm.getDefaultDisplay().getWidth();
        height = wm.getDefaultDisplay().getHeight();

    }

    public static BaseApplicationOne getInstance() {
        return instance;
    }

    /**
     * 从ConfigurePaths.properties读取属性数据
     */
    public String getproperties(String key) {
        // The asset is reopened and parsed on every call; nothing is cached between lookups.
        Properties properties = new Properties();
        String value = "";
        try {
            InputStream in = getResources().getAssets().open("ConfigurePaths.properties");
            properties.load(in);
            in.close();
        } catch (IOException e) {
            // On an I/O failure the exception's text is returned in place of a value, so callers
            // get a non-empty string rather than null or "".
            return e.toString();
        }
        try {
            // A key absent from the file gives null from Properties, not the "" set above.
            value = properties.getProperty(key);
        } catch (Exception e) {
            value = "";
        }
        return value;
    }

    private List<ProvinceModel> provinceList = new ArrayList<ProvinceModel>();

    public void setProvinceList(List<ProvinceModel> provinceList) {
        this.provinceList = provinceList;
    }

    public List<ProvinceModel> getDataList() {
        return this.provinceList;
    }


    public Date getSysDate() {
        if (sysDate == null)
            return new Date();
        return sysDate;
    }

    @SuppressLint("SimpleDateFormat")
    public void setSysDate(String sysDateStr) {
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            // Input must match the pattern, for example a date, a space and a 24-hour time; any
            // other shape throws ParseException and sysDate keeps its previous value.
            sysDate = format.parse(sysDateStr);
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }


    @SuppressLint("SimpleDateFormat")
    public void addActivity(Activity act) { // 将Activity 对象放到列表中
        // Duplicates are allowed: adding the same Activity twice stores it twice, and one
        // removeActivity call removes only the first copy.
        activities.add(act);
        Log.d(TAG, "当前系统Activity数:" + activities.size());

    }

    @SuppressLint("SimpleDateFormat")
    public void removeActivity(Activity act) { // 将Activity 对象从列表中移除
        if (activities.contains(act)) {
            activities.remove(act);
        }

        Log.d(TAG, "当前系统Activity数:" + activities.size());
    }

    /**
     * 获取所有的Activity列表
     *
     */
    public List<Activity> getAllActivity() {
        return activities;
    }

    /**
     * 退出应用程序.
     *
     */
    @Override
    public void onTerminate() {
        Log.d(TAG, "退出系统....");
        super.onTerminate();
        // Every tracked activity is finished before the process is ended with exit code 0.
        Iterator<Activity> ite = activities.iterator();
        while (ite.hasNext()) {
            Activity li = ite.next();
            li.finish();
        }
        System.exit(0);
    }

    public void jumpToLogin() {
        Log.d(TAG, "更改密码成功重新登录.....");
        // Finishes every tracked activity but does not clear the list; entries leave it only
        // through removeActivity.
        Iterator<Activity> ite = activities.iterator();
        while (ite.hasNext()) {
            Activity li = ite.next();
            li.finish();
        }

    }


    /**
     * 判断网络是否连接
     *
     */
    public boolean isNetConnect() {
        boolean onSuccess = false;

        try {
            ConnectivityManager mConnectivity = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

            if (mConnectivity != null) {
                //获取网络连接管理的对象
                NetworkInfo info = mConnectivity.getActiveNetworkInfo();
                // The result is true only when an active network exists, reports itself connected
                // and is in state CONNECTED; a missing service or any exception leaves it false.
                if (info != null && info.isConnected()) {
                    //判断当前网络是否已经连接
                    if (info.getState() == NetworkInfo.State.CONNECTED) {
                        //返回 true 表示网络已经连接
                        onSuccess = true;
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return onSuccess;
    }

}
