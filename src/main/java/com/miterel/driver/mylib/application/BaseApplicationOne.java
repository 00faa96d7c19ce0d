/*
 * Process-wide Application that holds state shared by the app's screens. onCreate records the
 * object as the static instance returned by getIntance and stores the display size in the static
 * width and height fields; before that runs, getIntance returns null. Lookup lists for pickers are
 * kept in fields that screens fill with setters and read with getters, and the list object itself
 * is stored and handed out. Activities register with addActivity and removeActivity, so
 * jumpToLogin and onTerminate can finish them all. sendRequest pairs a fresh DAQByHttp with an
 * AsyncDataLoaderUtils task for each request.
 */
package com.miterel.driver.mylib.application;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;
import android.view.WindowManager;

import com.miterel.driver.mylib.bussiness.AsyncDataLoaderUtils;
import com.miterel.driver.mylib.bussiness.DAQByHttp;
import com.miterel.driver.mylib.entity.Bill;
import com.miterel.driver.mylib.entity.GoodsClass;
import com.miterel.driver.mylib.entity.LoginReceive;
import com.miterel.driver.mylib.entity.Update;
import com.miterel.driver.mylib.ui.AsyncDataActivity;
import com.miterel.driver.mylib.ui.BaseFragment;
import com.miterel.driver.mylib.util.TRTSLog;
import com.miterel.driver.view.wheelwidget.data.ProvinceModel;

import java.io.IOException;
import java.io.InputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Properties;

/**
 * 程序公用Application
 *
 */
public class BaseApplicationOne extends Application {

    private static BaseApplicationOne applicationOne;
    /**
     * Filled from the default display in onCreate, so they stay 0 if read before the application
     * object is created.
     */
    public static int width;
    public static int height;
    public static LoginReceive loginReceive;
    public static boolean USER_LOGINING;// 竞价系统是否返回登录界面
    public static boolean USER_LOGINING_TRADE;// 交易系统是否返回登录界面
    public static String tid = "";
    public Update update;

    public String TAG = "GlobalProcessor";
    // 存储一个程序所有的activity
    private List<Activity> activities = new ArrayList<Activity>(); // 存放activity引用

    /**
     * Null means no server time was received; getSysDate then returns the device's current time.
     */
    public Date sysDate = null;
    public int total_rows_count = 0; // 总的行数
    public boolean ISMSG = false; // APP内是否打开消息提醒声音 true：打开，false：关闭
    public boolean SNACK = false;// 接单消息震动 true：打开，false：关闭
    public boolean VOICE = false;// 接单消息语音 true：打开，false：关闭

    public boolean FIST_LOGINING = true; // 是否为第一次登陆
    public String systime = "";

    public Class<?> mainActivity = null; // 主页
    /**
     * 异步请求
     */
    public DAQByHttp daqByHttp;

    @Override
    public void onCreate() {
        super.onCreate();
        // Switches the TRTSLog debug flag on at every start, before any activity is created.
        TRTSLog.debug = true;
        // Assigned before anything else can call getIntance; Constants reads its configuration
        // through this instance.
        applicationOne = this;
        WindowManager wm = (WindowManager) this
                .getSystemService(Context.WINDOW_SERVICE);
        width = wm.getDefaultDisplay().getWidth();
        height = wm.getDefaultDisplay().getHeight();
    }

    public static BaseApplicationOne getIntance() {
        return applicationOne;
    }
    /**
     * 城市列表缓存并转换
     */
    private List<ProvinceModel> provinceList = new ArrayList<ProvinceModel>();

    /**
     * 司机资质陈述
     */
    private List<Bill> takerts = new ArrayList<Bill>();
    /**
     * 信用异议
     */
    private List<Bill> objiction = new ArrayList<Bill>();
    /**
     * 问题处理
     */
    private List<Bill> settlement = new ArrayList<Bill>();
    /**
     * 资金价格
     */
    private List<Bill> prices = new ArrayList<Bill>();
    /**
     * 运营殿堂
     */
    private List<Bill> traspans = new ArrayList<Bill>();

    /**
     * 车牌颜色
     */
    private List<Bill> plateColors = new ArrayList<Bill>();
    /**
     * 车辆
     */
    private List<Bill> carpans = new ArrayList<Bill>();
    /**
     * 危险品
     */
    private List<Bill> dans = new ArrayList<Bill>();
    /**
     * 货品
     */
    private List<GoodsClass> goodsclasses = new ArrayList<GoodsClass>();
    /**
     * 车长
     */
    private List<Bill> yuns = new ArrayList<Bill>();
    /**
     * 载荷
     */
    private List<Bill> times = new ArrayList<Bill>();
    /**
     * 货品类型
     */
    private List<Bill> goodsType = new ArrayList<Bill>();

    /**
     * 获取properties属性文件中的配置值，读取失败时返回异常信息
     */
    public String getproperties(String key) {
        // The asset file is opened and parsed again on every call; a key absent from the file
        // yields null, and a read failure returns the exception's text in place of a value.
        Properties props = new Properties();
        try {
            InputStream in = getResources().getAssets().open(
                    "ConfigurePaths.properties");
            props.load(in);
            in.close();
        } catch (IOException e) {
            return e.toString();
        }
        return props.getProperty(key);
    }

    /**
     * 设置城市列表缓存并转换
     */
    public void setProvinceList(List<ProvinceModel> provinceList) {
        this.provinceList = provinceList;
    }

    /**
     * 获取城市列表缓存并转换
     */
    public List<ProvinceModel> getDataList() {
        return this.provinceList;
    }

    /**
     * 司机资质陈述
     */
    public void setTakertList(List<Bill> takerts) {
        this.takerts = takerts;
    }

    public List<Bill> getTakertList() {
        return takerts;
    }

    /**
     * 信用异议
     */
    public List<Bill> getObjiction() {
        return objiction;
    }

    public void setObjiction(List<Bill> objiction) {
        this.objiction = objiction;
    }

    /**
     * 问题处理
     */
    public List<Bill> getSettlement() {
        return settlement;
    }

    /**
     * 问题处理
     */
    public void setSettlement(List<Bill> settlement) {
        this.settlement = settlement;
    }

    /**
     * 资金价格
     */
    public void setPriceList(List<Bill> prices) {
        this.prices = prices;
    }

    public List<Bill> getPriceList() {
        return prices;
    }

    /**
     * 运营殿堂
     */
    public void setTraspanList(List<Bill> traspans) {
        this.traspans = traspans;
    }

    public List<Bill> getTraspanList() {
        return traspans;
    }

    /**
     * 车牌颜色
     */
    public List<Bill> getPlateColorsList() {
        // Seeded with blue (id 1) and yellow (id 2) only while the list is empty, so the entries
        // are added on first read and again after a caller empties the returned list.
        if (plateColors.size() == 0) {
            Bill plateColorB = new Bill();
            plateColorB.id = "1";
            plateColorB.name = "蓝色";
            plateColors.add(plateColorB);
            Bill plateColorY = new Bill();
            plateColorY.id = "2";
            plateColorY.name = "黄色";
            plateColors.add(plateColorY);
        }
        return plateColors;
    }

    /**
     * 车辆
     */
    public void setCarspanList(List<Bill> carpans) {
        this.carpans = carpans;
    }

    public List<Bill> getCarspanList() {
        return carpans;
    }

    /**
     * 危险品
     */
    public void setDansList(List<Bill> dans) {
        this.dans = dans;
    }

    public List<Bill> getDanspanList() {
        return dans;
    }

    /**
     * 货品
     */
    public void setGoodsList(List<GoodsClass> goodsclasses) {
        this.goodsclasses = goodsclasses;
    }

    public List<GoodsClass> getGoodspanList() {
        return goodsclasses;
    }

    /**
     * 车长
     */
    public void setYunsList(List<Bill> yuns) {
        this.yuns = yuns;
    }

    public List<Bill> getYunspanList() {
        return yuns;
    }

    /**
     * 载荷
     */
    public void setTimesList(List<Bill> times) {
        this.times = times;
    }

    public List<Bill> getTimespanList() {
        return times;
    }

    /**
     * 货品类型
     */
    public void setTypesList(List<Bill> goodsType) {
        this.goodsType = goodsType;
    }

    public List<Bill> getTypesList() {
        return goodsType;
    }

    /**
     * 日期，未设置时返回当前时间
     */
    public Date getSysDate() {
        if (sysDate == null) {
            return new Date();
        }
        return sysDate;
    }

    @SuppressLint("SimpleDateFormat")
    public void setSysDate(String systemDate) {
        try {
            // The text must be year-month-day, a space, then 24-hour hours:minutes:seconds; text
            // that does not parse is printed and the previous sysDate is kept.
            sysDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                    .parse(systemDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    @SuppressLint("SimpleDateFormat")
    public void addActivity(Activity ac) {
        // Adding the same activity twice stores it twice; removeActivity drops one occurrence per
        // call, so the activity stays tracked until it is removed as often as it was added.
        this.activities.add(ac);
        Log.d(TAG, "当前系统Activity数:" + this.activities.size());
    }

    @SuppressLint("SimpleDateFormat")
    public void removeActivity(Activity ac) {
        // Removing an activity that was never added leaves the list unchanged and only logs the
        // count.
        if (this.activities.contains(ac)) {
            this.activities.remove(ac);
        }
        Log.d(TAG, "当前系统Activity数:" + this.activities.size());
    }

    public List<Activity> getAllActivity() {
        return this.activities;
    }

    public void sendRequest(AsyncDataActivity at, Object... pa) {
        // The field is overwritten on each call, so it refers to the client of the latest request
        // even while earlier tasks still run.
        daqByHttp = new DAQByHttp(at);
        new AsyncDataLoaderUtils(at, daqByHttp).execute(pa);
    }

    public void sendRequest(BaseFragment at, Object... pa) {
        // The HTTP client is built from the fragment's hosting activity, while the fragment itself
        // is handed to the loader task.
        daqByHttp = new DAQByHttp(at.getActivity());
        daqByHttp = new DAQByHttp(at.getActivity());
        new AsyncDataLoaderUtils(at, daqByHttp).execute(pa);
    }

    @Override
    public void onTerminate() {
        Log.d(TAG, "退出系统....");
        super.onTerminate();
        // Finishes every tracked activity, then System.exit(0) ends the process whatever is still
        // running.
        for (Activity activity : activities) {
            activity.finish();
        }
        System.exit(0);
    }

    /**
     * 更改密码成功重新登录
     */
    public void jumpToLogin() {
        Log.d(TAG, "更改密码成功重新登录.....");
        // Finishes every tracked activity without clearing the list; entries leave it only through
        // removeActivity.
        for (Activity activity : activities) {
            activity.finish();
        }
    }

    /**
     * 判断是否可以上网
     */
    public boolean isNetConnect() {
        try {
            // Returns true only when a connectivity service exists, reports an active network, and
            // that network is both connected and in the CONNECTED state; any exception along the
            // way is printed and counts as offline.
            ConnectivityManager conManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            if (conManager != null) {
                NetworkInfo network = conManager.getActiveNetworkInfo();
                if (network != null) {
                    if (network.isConnected()) {
                        if (network.getState() == NetworkInfo.State.CONNECTED) {
                            return true;
                        }
                    }

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
