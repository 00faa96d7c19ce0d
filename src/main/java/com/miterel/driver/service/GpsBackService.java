/*
 * Keeps a background loop that reports the phone's last known position for one transport task
 * every three minutes. The task ids come from the start intent. When no dvrId is given, an
 * asynchronous queryTask call fills them from the newest matching task. A worker thread reads the
 * shared id fields on each pass, so ids that arrive after the thread has started are used from the
 * next pass on. The loop runs until isStopUpload is set, which happens on destroy, on an empty or
 * failed task query, or when the server replies dvr_status_error.
 */
package com.miterel.driver.service;

import android.Manifest;
import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.util.Log;
import android.widget.Toast;

import com.cyveno.common.OkHttpException;
import com.cyveno.common.okhttp.CommonOkHttpClient;
import com.cyveno.common.okhttp.CommonRequest;
import com.cyveno.common.okhttp.DisposeDataHandle;
import com.cyveno.common.okhttp.DisposeDataListener;
import com.cyveno.common.okhttp.RequestParams;
import com.miterel.driver.application.BaseApplication;
import com.miterel.driver.application.Constants;
import com.miterel.driver.entity.TaskBean;
import com.miterel.driver.entity.TaskUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 后台定时上传GPS坐标Service
 */

public class GpsBackService extends Service {

    /**
     * Once set to true, this class never clears it, so the upload loop ends for good. It is set
     * when no in-transit task is found, the task query fails or the server answers
     * dvr_status_error, and the service then stops itself, so a later start begins anew.
     */
    private Boolean isStopUpload = false;
    /**
     * Shared by onStartCommand, the queryTask callback and the upload thread. The thread passes
     * their current values on every pass rather than values taken when it started.
     */
    private String dvrId;
    private String driverId;
    private String contractId;
    private String lat;
    private String lng;

    private String type="intransitaddgps";
    private List<TaskBean> taskBeans = null;
    private TaskUtil taskUtil = null;
    /**
     * Paging for queryTask: the offset sent is start * limit, so with 0 and 8 the query asks for
     * the first eight rows, newest create_date first.
     */
    private int start = 0;
    private int limit = 8;
    /**
     * An empty TaskBean whose fields are sent as the query's filter values; nothing in this class
     * sets them.
     */
    private TaskBean taskBean = new TaskBean();

    /**
     * Returns at once; the id fields change later, in the HTTP callback, to the first row's
     * dvr_id, driver_id and contract_id. Needs BaseApplication.driverLoginReceive with its session
     * id and driver set, because both go into the request.
     */
    private void initTransport(){
        RequestParams requestParams = new RequestParams();
        requestParams.put("start",  ""+start*limit);
        requestParams.put("limit", ""+limit);
        requestParams.put("sort", "create_date");
        requestParams.put("dir", "desc");
        requestParams.put("type",type);
        requestParams.put("client_name",taskBean.client_name);
        requestParams.put("goods_name",taskBean.goods_name);
        requestParams.put("province_st",taskBean.province_st);
        requestParams.put("city_st",taskBean.city_st);
        requestParams.put("county_st",taskBean.county_st);
        requestParams.put("province_re",taskBean.province_re);
        requestParams.put("city_re",taskBean.city_re);
        requestParams.put("county_re",taskBean.county_re);
        requestParams.put("dvr_no",taskBean.dvr_no);
        requestParams.put("logis_name",taskBean.source);
        requestParams.put("n4", BaseApplication.driverLoginReceive.driver.id);
        CommonOkHttpClient.post(CommonRequest.createPostJsonRequest(Constants.DRIVER_URL + "queryTask?sessionid=" + BaseApplication.driverLoginReceive.sessionid, requestParams),
                new DisposeDataHandle(new DisposeDataListener() {
                    @Override
                    public void onSuccess(Object responseObj) {
                        taskUtil = (TaskUtil)responseObj;
                        taskBeans = new ArrayList<>();
                        taskBeans = taskUtil.resultlist;
                        // resultlist must be non-null here, since size() is called on it directly.
                        // With dir desc on create_date, row 0 is the newest task.
                        if (taskBeans.size() != 0) {
                            dvrId = taskBeans.get(0).dvr_id;
                            driverId = taskBeans.get(0).driver_id;
                            contractId = taskBeans.get(0).contract_id;
                        }else{
                            // No task means there is nothing to report for, so the loop is ended
                            // and the service stops.
                            isStopUpload = true;
                            stopSelf();
                        }
                    }

                    @Override
                    public void onFailure(Object reasonObj) {
                        // Without the task there is no dvrId to report for, as with an empty result.
                        isStopUpload = true;
                        stopSelf();
                    }
                }, TaskUtil.class));
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // A null intent makes getStringExtra throw, which lands in the catch below. The catch
        // clears the ids and starts no thread.
        try {
            String id = intent.getStringExtra("dvrId");
            dvrId = id == null ? "" : id;
            String id1 = intent.getStringExtra("driverId");
            driverId = id1 == null ? "" : id1;
            String id2 = intent.getStringExtra("contractId");
            contractId = id2 == null ? "" : id2;
            // The task is looked up only when the caller gave no dvrId. Until the answer arrives,
            // passes of the loop find dvrId empty and upload nothing.
            if(dvrId.isEmpty()) {
                initTransport();
            }
            //开启一个子线程定时上传设备位置 间隔3分钟
            new Thread() {
                @Override
                public void run() {
                    // Each start command launches its own thread, and all of them watch the same
                    // isStopUpload flag. The flag is tested only after a sleep, so a stop takes
                    // effect up to three minutes later.
                    while (!isStopUpload) {
                        try {
                            Log.e("Service","upload loaction .......");
                            uploadLocation(dvrId, driverId, contractId);
                            // 180 * 1000 ms is 180 s, the three-minute interval. The upload comes
                            // before the sleep, so the first report is attempted at once.
                            Thread.sleep(180 * 1000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }.start();
        } catch (Exception e) {
            dvrId = "";
            driverId = "";
            contractId = "";
        }
            return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onCreate() {
        super.onCreate();


    }

    @Override
    public void onDestroy() {
        // Lets the upload thread leave its loop after its current sleep; the thread itself is not
        // interrupted.
        isStopUpload = true;
        Log.e("Service","upload loaction service onDestroy .......");
        super.onDestroy();
    }

    /**
     * 上传当前手机gps坐标信息
     *
     * @param dvrId
     * @param driverId
     * @param contractId
     */
    protected void uploadLocation(String dvrId, String driverId,String contractId) {
        // Returns without a request while no dvrId is known, for example before the task query has
        // answered.
        if (dvrId.isEmpty()) return;

        RequestParams params = new RequestParams();
        params.put("dvrId", dvrId);
        params.put("driverId", driverId);
        params.put("contractId", contractId);
        params.put("gpsType","1");

        /**
         *定位方式
         */
        LocationManager locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
        // 创建位置criteria对象
        Criteria criteria = new Criteria();
        // 设置不允许产生资费
        criteria.setCostAllowed(false);
        // 设置高精度
        criteria.setAccuracy(Criteria.ACCURACY_FINE);
        // 用于获取当前的location
        String currentProvider = locationManager.getBestProvider(criteria, true);
        // getBestProvider with enabledOnly true returns null when no enabled provider fits. In
        // that case the block is skipped and the request below is still sent, without lat or lng.
        if (currentProvider != null) {

            // The method stops only when both fine and coarse location are denied; either
            // permission alone lets it read the location.
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                // This runs on the upload thread, which has no looper, so the toast is posted to
                // the main thread.
                new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(this, "没有权限", Toast.LENGTH_SHORT).show());
                return;
            }
            // The cached last fix is used rather than a fresh request, so it can be old or null.
            Location location = locationManager.getLastKnownLocation(currentProvider);
            if (location == null) {
                // With no cached fix, this pass sends nothing.
                return;
            }

            double lat = location.getLatitude();// 维度
            double lon = location.getLongitude();// 经度

            Log.e("获取经纬度", "定位方式： " + currentProvider + "  维度：" + lat
                    + "  经度：" + lon);

            // The pattern "#" prints a whole number without grouping, so degrees go out as
            // millionths. A latitude of 31.2304161 becomes 31230416.1 and is sent as "31230416".
            DecimalFormat df = new DecimalFormat("#");
            params.put("lat", df.format(location.getLatitude() * 1000000));
            params.put("lng", df.format(location.getLongitude() * 1000000));

            Log.e("获取经纬度", "定位方式： " + currentProvider + "  维度：" + lat
                    + "  经度：" + lon);
        }

        // Also reached when no provider was found; the request then carries only the ids and
        // gpsType.
        CommonOkHttpClient.post(CommonRequest.createPostJsonRequest(Constants.DRIVER_URL + "addDriverCurGps?sessionid=" + BaseApplication.driverLoginReceive.sessionid, params),
                new DisposeDataHandle(new DisposeDataListener() {
                    @Override
                    public void onSuccess(Object responseObj) {
                        Log.e("Service","upload location success.......");
                    }

                    @Override
                    public void onFailure(Object reasonObj) {
                        Log.e("Service","upload location fail.......");

                        // reasonObj is cast to OkHttpException, and its message is compared with
                        // the server's code.
                        String errorEmsg = ((OkHttpException) reasonObj).getEmsg();
                        if ("dvr_status_error".equals(errorEmsg)) {
                            //如果没有正在运输的任务，停止上传坐标点
                            isStopUpload = true;
                            stopSelf();
                        }

                    }
                }));
    }
}
