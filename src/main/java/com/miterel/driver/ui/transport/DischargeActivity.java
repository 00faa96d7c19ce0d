/*
 * Lets a driver attach an unload photo to a transport task and then confirm the unload. onCreate
 * reads the task id and status from the intent and refreshes the login record, whose reply hands
 * off to the inherited init(); requestData fills the shipment code, n12 and invoice flag from the
 * task details. Returned photos are rotated and compressed on worker threads, then posted to the
 * picture server by initloadImg, whose reply reaches the main-thread handler that stores the
 * attachment code and shows the image. When the driver's custNum4 and the task's isNeedInvoice are
 * both "1", photo and unload also pass through MDPLocationCollectionManager (optional NFC check,
 * shipment status lookup, location fix, platform report) before initdischarge posts the unload and
 * finishes with RESULT_OK.
 */
package com.miterel.driver.ui.transport;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alct.mdp.MDPLocationCollectionManager;
import com.alct.mdp.callback.OnDownloadResultListener;
import com.alct.mdp.callback.OnResultListener;
import com.alct.mdp.model.ShipmentStatusEnum;
import com.baidu.location.BDLocation;
import com.cyveno.common.OkHttpException;
import com.cyveno.common.entity.DriverLoginReceive;
import com.cyveno.common.okhttp.CommonOkHttpClient;
import com.cyveno.common.okhttp.CommonRequest;
import com.cyveno.common.okhttp.DisposeDataHandle;
import com.cyveno.common.okhttp.DisposeDataListener;
import com.cyveno.common.okhttp.RequestParams;
import com.miterel.driver.mylib.util.ImageUtil;
import com.cyveno.common.utils.JsonUtils;
import com.cyveno.common.utils.ProjectLog;
import com.cyveno.common.utils.UIHelper;
import com.cyveno.common.view.AppException;
import com.cyveno.common.view.ImageCompressUntil;
import com.cyveno.common.view.PhotoUtil;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.miterel.driver.R;
import com.miterel.driver.application.BaseApplication;
import com.miterel.driver.application.Constants;
import com.miterel.driver.entity.IndexTail;
import com.miterel.driver.entity.MockBean;
import com.miterel.driver.entity.MockImage;
import com.miterel.driver.entity.MockLocation;
import com.miterel.driver.ui.DriverBaseActivity;
import com.miterel.driver.ui.LoginActivity;
import com.miterel.driver.ui.MyLocationListener;

import java.io.File;
import java.io.IOException;
import java.net.URLEncoder;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

/***
 * 卸货页面
 */
public class DischargeActivity extends DriverBaseActivity {

    /**
     * Shipment key for every MDPLocationCollectionManager call, copied from the task's dvr_no in
     * requestData; it stays empty until task details arrive.
     */
    private String shipmentCode = "";

    @ViewInject(R.id.img_xie)
    private ImageView img_xie;

    @ViewInject(R.id.tv_finish)
    private TextView tv_finish;
    @ViewInject(R.id.tv_upload)
    private TextView tv_upload;
    /**
     * Recreated each time the handler displays an uploaded image.
     */
    private ImageUtil util;
    // 是否上传过图片
    private boolean IsUploadImage = false;
    // 是否上传过图片
    private boolean IsUploadImagelot = false;
    //订单id
    private String dvr_id = "";
    //标识
    private String status = "";
    public int INDEXTAIL = 11;
    //nfid的唯一标识
    private String nfcId = "";
    /**
     * Replaced by the login_info reply, which is also copied into
     * BaseApplication.driverLoginReceive.
     */
    private DriverLoginReceive loginReceive = null;
    //登录用户名称
    private String name = "";
    //登录密码
    private String password = "";
    //任务详情
    private IndexTail indexTail = null;
    /**
     * Copied from the task details and sent back unchanged by initdischarge.
     */
    private String n12 = "";
    private String enterpriseCode;
    private String enterpriseIdentity;
    private String enterpriseKey;
    private boolean IsFist;
    private MediaType MEDIA_TYPE_PNG = MediaType.parse("image/*");
    /**
     * Rebuilt on every location fix in intfinsh and upload; it holds coordinates and address, and
     * for an image upload also the file name, extension and data URI.
     */
    private MockBean mockBean;
    /**
     * Set from the task details; only the value "1", together with the driver's custNum4 of "1",
     * selects the platform path everywhere in this class.
     */
    private String isNeedInvoice;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Expects the launching intent to carry extras with dvr_id and status.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_discharge);
        ViewUtils.inject(this);
        initTitileNew("卸货", 2);
        dvr_id = getIntent().getExtras().getString("dvr_id");
        status = getIntent().getExtras().getString("status");
        // Uses the same value for width and height so the photo preview is square; a width of 1080
        // gives a 1060 by 1060 view.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(BaseApplication.width-20, BaseApplication.width-20);
        img_xie.setLayoutParams(layoutParams);
        // Refreshes the login record before anything reads custNum4, str7, sessionid or driver
        // from BaseApplication.driverLoginReceive.
        initLogin();

    }

    /***
     * 获取登录信息
     */
    private void initLogin() {
        // Reads the stored user name from the "login" preferences, defaulting to an empty string;
        // only the trimmed name goes into the request.
        SharedPreferences sp_user_login = getSharedPreferences("login", Context.MODE_PRIVATE);
        name = sp_user_login.getString("username", "");
        password = sp_user_login.getString("password", "");
        RequestParams requestParams = new RequestParams();
        requestParams.put("name", name.trim());
        requestParams.put("str4", "888888");
        requestParams.put("domain_no", "2300");
        requestParams.put("referer", Constants.SERVICE_URL);
        // Posts with the current session id. On success the reply replaces the global login record
        // and sets USER_LOGINING. On failure the loading dialog is closed and the server message
        // is shown.
        CommonOkHttpClient.post(CommonRequest.createPostJsonRequest(Constants.DRIVER_URL + "login_info?sessionid=" + BaseApplication.driverLoginReceive.sessionid, requestParams), new DisposeDataHandle(new DisposeDataListener() {
            @Override
            public void onSuccess(Object responseObj) {
                loginReceive = (DriverLoginReceive) responseObj;
                BaseApplication.USER_LOGINING = true;
                BaseApplication.driverLoginReceive = loginReceive;
                // Runs the inherited init() only after the refreshed login record is stored, so
                // the steps that follow see the new values.
                init();
            }

            @Override
            public void onFailure(Object reasonObj) {
                UIHelper.closeLoadingDialog();
                OkHttpException m = (OkHttpException) reasonObj;
                UIHelper.ToastMessage(mContext, m.getEmsg());
            }
        }, DriverLoginReceive.class));
    }

    /***
     * 任务详情
     */
    @Override
    protected void requestData() {
        // The dialog stays open until one of the two callbacks closes it.
        UIHelper.showLoadingDialog(mContext);
        RequestParams requestParams = new RequestParams();
        // Fetches task details for dvr_id; the parsed IndexTail supplies every task value used
        // later in this class.
        CommonOkHttpClient.post(CommonRequest.createPostJsonRequest(Constants.DRIVER_URL + "gettaskinfo/" + dvr_id + "?sessionid=" + BaseApplication.driverLoginReceive.sessionid, requestParams), new DisposeDataHandle(new DisposeDataListener() {
            @Override
            public void onSuccess(Object responseObj) {
                UIHelper.closeLoadingDialog();
                // Until this reply arrives, isNeedInvoice is null, so every check against "1"
                // fails and the non-platform path (picture server plus initdischarge) is taken.
                indexTail = (IndexTail) responseObj;
                n12 = indexTail.n12;
                shipmentCode = indexTail.dvr_no;
                enterpriseCode = indexTail.enterpriseCode;
                enterpriseIdentity = indexTail.enterpriseIdentity;
                enterpriseKey = indexTail.enterpriseKey;
                isNeedInvoice = indexTail.isNeedInvoice;
            }

            @Override
            public void onFailure(Object reasonObj) {
                UIHelper.closeLoadingDialog();
                OkHttpException m = (OkHttpException) reasonObj;
                UIHelper.ToastMessage(mContext, m.getEmsg());
                // For this error code the login screen opens with request 1001 and FIST_LOGINING
                // is cleared; a RESULT_OK from that screen matches no branch in onActivityResult
                // and only reaches the super call.
                if ("MLL-0000000003".equals(m.getEcode())) {
                    startActivityForResult(new Intent(mContext, LoginActivity.class), 1001);
                    application.FIST_LOGINING = false;
                }
            }
        }, IndexTail.class));
    }

    @OnClick({R.id.tv_finish, R.id.tv_upload})
    public void Onclick(View v) {
        switch (v.getId()) {
            case R.id.tv_finish:// 卸货
                // The platform path needs both flags: IsUploadImage (the platform accepted the
                // photo) and IsUploadImagelot (the picture server returned a code). For example, a
                // photo stored on the picture server but not yet accepted by the platform leaves
                // IsUploadImage false and blocks the unload. Other tasks only need a non-empty
                // code_top.
                if ("1".equals(BaseApplication.driverLoginReceive.custNum4) && "1".equals(isNeedInvoice)) {
                    if (!IsUploadImage || !IsUploadImagelot) {
                        UIHelper.ToastMessage(mContext, "请先上传卸货照片在进行卸货");
                        return;
                    }
                } else {
                    if ("".equals(code_top)) {
                        UIHelper.ToastMessage(mContext, "请先上传卸货照片在进行卸货");
                        return;
                    }
                }
                final AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                builder.setTitle("提示").setMessage("是否卸货？").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        UIHelper.showLoadingDialog(mContext);
                        // On confirm, the platform path verifies the NFC id first when str7 is
                        // non-null, non-empty and not the literal text "null"; its success then
                        // leads to gainStatus(1). Without an NFC id the status lookup runs
                        // directly. Other tasks post the unload straight away.
                        if ("1".equals(BaseApplication.driverLoginReceive.custNum4) && "1".equals(isNeedInvoice)) {
                            if (application.driverLoginReceive.str7 != null && !"".equals(application.driverLoginReceive.str7) && !"null".equals(application.driverLoginReceive.str7)) {
                                nfcId = application.driverLoginReceive.str7;
                                initNfc();
                            } else {
                                gainStatus(1);
                            }
                        } else {
                            initdischarge();
                        }
                        // The dismissal follows the asynchronous calls; the loading dialog they
                        // open is closed later by their own callbacks.
                        dialog.dismiss();
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        dialog.dismiss();
                    }
                });
                builder.create();
                builder.show();

                break;
            case R.id.tv_upload:// 上传图片
                // The chosen or captured picture comes back through onActivityResult.
                PhotoUtil.showdialog(DischargeActivity.this);

                break;
        }
    }

    /***
     * 获取运单状态
     */
    private void gainStatus(final  int stat) {
        // stat selects what follows the status lookup for shipmentCode: 1 for the unload, 0 for a
        // new photo. The returned status is compared to PICKUPED with equals.
        MDPLocationCollectionManager.getShipmentStatus(this, shipmentCode, new OnDownloadResultListener() {
            @Override
            public void onSuccess(final Object shipmentStatus) {
                // With stat 1 (unload), a PICKUPED shipment must first report the unload to the
                // platform with a location fix. Any other status skips the platform and posts the
                // unload to the server. With stat 0 (photo), PICKUPED sends the photo to the
                // platform; any other status marks the platform step done and uploads only to
                // the photo server, whose reply sets the other flag.
                if (shipmentStatus.equals(ShipmentStatusEnum.PICKUPED)) {
                    if (stat == 1 ){
                        intfinsh();
                    } else {
                        upload();

                    }
                } else {
                    if (stat == 1 ){
                        initdischarge();
                    } else {
                        // 照相获得图片返回
                        IsUploadImage = true;
                        // Clearing this flag makes the unload gate wait for the picture server
                        // reply, whose handler message 2 sets it again.
                        IsUploadImagelot = false;
                        PhotoUtil.path = ImageCompressUntil.amendRotatePhoto(PhotoUtil.path, mContext);
                        final Bitmap bm = BitmapFactory.decodeFile(PhotoUtil.path);
                        ImageCompressUntil.compressImage(bm, PhotoUtil.path);
                        initloadImg(PhotoUtil.path);
                    }
                }
            }

            @Override
            public void onFailure(String s, String s1) {
                // No flag changes on failure, so the driver can retry the same action.
                UIHelper.closeLoadingDialog();
                Log.d("DischargeActivity", "s:" + s + "        s1:" + s1);
                UIHelper.ToastMessage(mContext,"获取状态失败，请重试！");
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled or failed picker returns here without reaching the super call at the end.
        if (resultCode != RESULT_OK) {
            return;
        }
        // Request 400 is a gallery pick: the content URI is resolved to a file path, and that path
        // is then processed.
        if (requestCode == 400) {// 读取文件
            final Uri uri = data.getData();
            String path = PhotoUtil.parsePicturePath(mContext, uri);
            File file = new File(path);
            Uri data1 = Uri.fromFile(file);
            final String absolutePath = new File(path).getAbsolutePath();
            try {
                if (absolutePath != null && !absolutePath.equals("")) {
                    UIHelper.showLoadingDialog(mContext);
                    // Rotation, decoding and compression run off the main thread. initloadImg only
                    // enqueues its call, so it can be started from this worker thread.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            PhotoUtil.path = ImageCompressUntil.amendRotatePhoto(absolutePath, mContext);
                            final Bitmap bm = BitmapFactory.decodeFile(PhotoUtil.path);
                            ImageCompressUntil.compressImage(bm, PhotoUtil.path);
                            initloadImg(PhotoUtil.path);
                        }
                    }).start();
                } else {
                    UIHelper.ToastMessage(mContext, "未获取到图片");
                }

            } catch (final Exception e1) {
                Log.e("Exception", e1.getMessage(), e1);
            }

        } else if (requestCode == 401) {// 拍摄相片
            // Request 401 is a camera shot saved at PhotoUtil.picPath; it is rotated, compressed
            // and uploaded like a gallery pick.
            final String absolutePath = new File(PhotoUtil.picPath).getAbsolutePath();
            try {
                if (absolutePath != null && !absolutePath.equals("")) {
                    UIHelper.showLoadingDialog(mContext);
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            PhotoUtil.path = ImageCompressUntil.amendRotatePhoto(absolutePath, mContext);
                            final Bitmap bm = BitmapFactory.decodeFile(PhotoUtil.path);
                            ImageCompressUntil.compressImage(bm, PhotoUtil.path);
                            initloadImg(PhotoUtil.path);
                        }
                    }).start();


                } else {
                    UIHelper.ToastMessage(mContext, "未获取到图片");
                }
            } catch (final Exception e2) {
                Log.e("Exception", e2.getMessage(), e2);
            }

        } else if (requestCode == 300) {// 照相获得图片返回
            // Request 300 works on PhotoUtil.path; an empty or null path shows an error toast
            // instead.
            if (PhotoUtil.path != null && !PhotoUtil.path.equals("")) {
                UIHelper.showLoadingDialog(mContext);
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        PhotoUtil.path = ImageCompressUntil.amendRotatePhoto(PhotoUtil.path, mContext);
                        final Bitmap bm = BitmapFactory.decodeFile(PhotoUtil.path);
                        ImageCompressUntil.compressImage(bm, PhotoUtil.path);
                        // For platform tasks, the photo goes to the status lookup with stat 0,
                        // which decides between a platform image upload and a picture-server-only
                        // upload. Other tasks go straight to the picture server.
                        if ("1".equals(BaseApplication.driverLoginReceive.custNum4) && "1".equals(isNeedInvoice)) {
                            gainStatus(0);
                        } else {
                            PhotoUtil.path = ImageCompressUntil.amendRotatePhoto(PhotoUtil.path, mContext);
                            final Bitmap bm2 = BitmapFactory.decodeFile(PhotoUtil.path);
                            ImageCompressUntil.compressImage(bm2, PhotoUtil.path);
                            initloadImg(PhotoUtil.path);
                        }

                    }
                }).start();

            } else {
                UIHelper.ToastMessage(mContext, "图片路径错误");
            }

        } else if (requestCode == 301) {
            // Request 301 compresses the file at picPath. Platform tasks then call upload()
            // without a status lookup; other tasks are rotated into PhotoUtil.path and sent to the
            // picture server.
            if (PhotoUtil.picPath != null && !PhotoUtil.picPath.equals("")) {
                UIHelper.showLoadingDialog(mContext);
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // 照相获得图片返回
                        ImageCompressUntil.compressImage(BitmapFactory.decodeFile(PhotoUtil.picPath), PhotoUtil.picPath);
                        if ("1".equals(BaseApplication.driverLoginReceive.custNum4) && "1".equals(isNeedInvoice)) {
                            upload();
                        } else {
                            PhotoUtil.path = ImageCompressUntil.amendRotatePhoto(PhotoUtil.picPath, mContext);
                            final Bitmap bm2 = BitmapFactory.decodeFile(PhotoUtil.path);
                            ImageCompressUntil.compressImage(bm2, PhotoUtil.path);
                            initloadImg(PhotoUtil.path);

                        }
                    }
                }).start();
            } else {
                UIHelper.ToastMessage(mContext, "图片路径错误");
            }
        }
        // Reached for every RESULT_OK request code, including ones with no branch here, such as
        // 1001.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /***
     * 校验NFCid
     */
    private void initNfc() {
        // Verifies nfcId against the shipment. The listener tagged "CheckNfc" moves on to
        // gainStatus(1) on success, and on failure shows the error and closes the dialog.
        MDPLocationCollectionManager.checkNfc(this, shipmentCode, nfcId, getOnResultListener(shipmentCode, "CheckNfc"));
    }


    /***
     * 定位后上报卸货
     */
    private void intfinsh() {
        // Starts the inherited location client and registers a callback. The first fix builds the
        // MockBean and reports the unload to the platform.
        mLocationClient.start();
        myListener.setOnLocationclich(new MyLocationListener.OnLocationclich() {
            @Override
            public void obtain(BDLocation location) {

                mockBean = new MockBean();
                mockBean.baiduLatitude = location.getLatitude();
                mockBean.baiduLongitude = location.getLongitude();
                mockBean.location = location.getAddrStr();

                // 上报卸货
                MDPLocationCollectionManager.unload(
                        DischargeActivity.this,
                        shipmentCode,
                        MockLocation.init(mockBean),
                        getOnResultListener(shipmentCode, "Unload"));
                // The client is stopped right after the report is handed off, and the result
                // listener stops it again on either outcome.
                mLocationClient.stop();

            }
        });
    }
    /***
     * 定位后上传卸货图片
     */
    private void upload() {
        // Same location-then-report pattern as intfinsh, but the report carries the photo.
        mLocationClient.start();
        myListener.setOnLocationclich(new MyLocationListener.OnLocationclich() {
            @Override
            public void obtain(BDLocation location) {

                mockBean = new MockBean();
                mockBean.baiduLatitude = location.getLatitude();
                mockBean.baiduLongitude = location.getLongitude();
                mockBean.location = location.getAddrStr();
                // The platform receives the image inline as a data URI, for example
                // "data:image/jpeg;base64," followed by the encoded file at PhotoUtil.path.
                mockBean.fileName = "UnloadImage";
                mockBean.fileExt = "jpeg";
                mockBean.fileData = "data:image/jpeg;base64," + ImageCompressUntil.GetImageStr(PhotoUtil.path);
                MDPLocationCollectionManager.uploadUnloadImage(
                        DischargeActivity.this,
                        shipmentCode,
                        MockImage.init(mockBean),
                        getOnResultListener(shipmentCode, "UploadUnloadImage"));

                mLocationClient.stop();
            }
        });


    }


    /***
     * 返回结果监听
     *
     * @param operate
     *            操作
     */
    private OnResultListener getOnResultListener(final String shipmentCode, final String operate) {
        // operate selects the next step after a platform call succeeds. The full unload chain is
        // CheckNfc, then the status lookup, then Unload, then initdischarge. A successful
        // UploadUnloadImage also sends the same photo to the picture server, so both gate flags
        // can become true.
        return new OnResultListener() {

            @Override
            public void onSuccess() {
                // Stopping here covers both outcomes, so no further fixes arrive after a result.
                mLocationClient.stop();
                if ("UploadUnloadImage".equals(operate)) {
                    // 上传卸货图片成功
                    IsUploadImage = true;
                    PhotoUtil.path = ImageCompressUntil.amendRotatePhoto(PhotoUtil.path, mContext);
                    final Bitmap bm = BitmapFactory.decodeFile(PhotoUtil.path);
                    ImageCompressUntil.compressImage(bm, PhotoUtil.path);
                    initloadImg(PhotoUtil.path);
                }
                if ("Unload".equals(operate)) {
                    initdischarge();
                }
                if ("CheckNfc".equals(operate)) {//nfcid 校验成功
                    gainStatus(1);
                }
            }

            @Override
            public void onFailure(String code, String errorMessage) {
                mLocationClient.stop();
                final String errorInfo = "失败 \n" + "error code:" + code + "\n" + "error message:"
                        + errorMessage;
                UIHelper.ToastMessage(mContext,errorMessage);
                // Failure closes the dialog and leaves both flags as they were, so the driver can
                // repeat the step.
                UIHelper.closeLoadingDialog();
            }
        };
    }


    /***
     * 上传卸货
     */
    private void initdischarge() {
        // Posts the unload to the server. code_top is sent as unload_attach_detail_id_s, which
        // links the photo returned by the picture server to the unload.
        RequestParams requestParams = new RequestParams();
        requestParams.put("dvr_id", dvr_id);
        requestParams.put("unload_attach_detail_id_s", code_top);
        requestParams.put("n12", n12);
        CommonOkHttpClient.post(CommonRequest.createPostJsonRequest(Constants.DRIVER_URL + "upload?sessionid=" + BaseApplication.driverLoginReceive.sessionid, requestParams),
                new DisposeDataHandle(new DisposeDataListener() {
                    @Override
                    public void onSuccess(Object responseObj) {
                        UIHelper.closeLoadingDialog();
                        try {
                            Bundle bundle = new Bundle();
                            bundle.putString("dvr_id", dvr_id);
                            bundle.putString("status", status);
                            bundle.putBoolean("IsFist", true);
                            // Returns RESULT_OK to the launching activity and closes this screen;
                            // only this success path finishes the activity.
                            setResult(Activity.RESULT_OK);
                            finish();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Object reasonObj) {
                        UIHelper.closeLoadingDialog();
                        OkHttpException m = (OkHttpException) reasonObj;
                        UIHelper.ToastMessage(mContext, m.getEmsg());
                        // Same re-login handling as in requestData.
                        if ("MLL-0000000003".equals(m.getEcode())) {
                            startActivityForResult(new Intent(mContext, LoginActivity.class), 1001);
                            application.FIST_LOGINING = false;
                        }
                    }
                }));

    }

    private void hsregesit(){

    }

    private void initloadImg(String path) {

        // Builds a multipart form with one file part named "image/jpeg" that uses the file's own
        // name.
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);

        File f = new File(path);
        builder.addFormDataPart("image/jpeg", f.getName(), RequestBody.create(MEDIA_TYPE_PNG,new File(path)));

        try {
            // The operator name is URL-encoded in GBK and used for both empname and empacct; the
            // session id and operNo are appended without encoding.
            String encode = URLEncoder.encode(BaseApplication.driverLoginReceive.driver.operName, "GBK");
            Request request = new Request.Builder()
                    .url(Constants.SERVICE_PIC_UPLOAD_URL + BaseApplication.driverLoginReceive.sessionid + "&empname=" + encode + "&cust_no=" + BaseApplication.driverLoginReceive.driver.operNo + "&empacct=" + encode)
                    .post(builder.build())
                    .build();
            // The call is enqueued, so its callbacks run on an OkHttp thread; parsed results are
            // handed to the handler, which runs on the main thread.
            CommonOkHttpClient.getIntence().newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    UIHelper.closeLoadingDialog();
                    UIHelper.ToastMessage(mContext, "上传图片失败");
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // An empty body throws, and the exception is caught below and reported to the
                    // handler as an upload error.
                    String result = response.body().string();
                    ProjectLog.e("==response==" + result);
                    try {
                        if (result == null || result.equals("")) {
                            throw new AppException("上传异常");
                        }
                        JSONObject jsonObject = new JSONObject(result);

                        // A "success" value of "true" sends message 2 with the full JSON. Any
                        // other value sends message 3 with the server's "msg" text, and parse
                        // errors send message 1.
                        String success = JsonUtils.getJsonValueToKey(jsonObject, "success");
                        Message msg = handler.obtainMessage();
                        if (success.equals("true")) {
                            //上传成功
                            msg.what = 2;
                            msg.obj = jsonObject.toString();

                        } else {
                            msg.what = 3;
                            msg.obj = JsonUtils.getJsonValueToKey(jsonObject, "msg");
                        }
                        handler.sendMessage(msg);

                    } catch (Exception e) {
                        handler.sendMessage(handler.obtainMessage(1, "上传异常"));
                        Log.e("", e.getMessage());
                    }
                }
            });

        } catch (Exception e){
            // Exceptions raised while building the request, such as from encoding, are only
            // printed.
            e.printStackTrace();
        }


    }

    /**
     * Posts a JSON string as message 4, which the handler treats like message 2 except that no
     * success toast is shown.
     */
    private void set(String str){
        Message msg = handler.obtainMessage();
        msg.what = 4;
        msg.obj = str;
        handler.sendMessage(msg);
    }

    /**
     * Created during field initialisation on the main thread, so it is bound to the main looper
     * and can touch views. Codes: 1 exception, 2 upload success, 3 server rejection, 4 result
     * supplied through set.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 1) {//未上传成功
                UIHelper.closeLoadingDialog();
                UIHelper.ToastMessage(mContext, "图片上传异常：" + msg.obj);
            } else if (msg.what == 2) {
                UIHelper.ToastMessage(mContext, "图片上传成功");
                UIHelper.closeLoadingDialog();
                util = new ImageUtil(mContext);
                try {
                    // Reads "urls" and "code" from the reply. code_top becomes the attachment id
                    // for initdischarge and unlocks the non-platform gate; the image is shown from
                    // FILE_URL plus urls.
                    final String urls = JsonUtils.getJsonValueToKey(msg.obj.toString(), "urls");
                    urls_top = JsonUtils.getJsonValueToKey(msg.obj.toString(), "urls");
                    code_top = JsonUtils.getJsonValueToKey(msg.obj.toString(), "code");
                    // Satisfies the picture-server half of the platform unload gate.
                    IsUploadImagelot = true;
                    util.display(img_xie, Constants.FILE_URL + urls);

                } catch (final Exception e) {
                    e.printStackTrace();
                }
            } else if (msg.what == 3) {
                UIHelper.closeLoadingDialog();
                UIHelper.ToastMessage(mContext, msg.obj + "");
            } else if (msg.what == 4) {
                UIHelper.closeLoadingDialog();
                util = new ImageUtil(mContext);
                ProjectLog.e("=util==msg.obj====" + msg.obj);
                try {
                    final String urls = JsonUtils.getJsonValueToKey(msg.obj.toString(), "urls");
                    urls_top = JsonUtils.getJsonValueToKey(msg.obj.toString(), "urls");
                    code_top = JsonUtils.getJsonValueToKey(msg.obj.toString(), "code");
                    IsUploadImagelot = true;
                    util.display(img_xie, Constants.FILE_URL + urls);

                } catch (final Exception e) {
                    e.printStackTrace();
                }
            }
            // Returning false lets Handler.handleMessage also run after this callback.
            return false;
        }
    });
    /**
     * Empty until the picture server reports success; the unload button checks it and
     * initdischarge sends it.
     */
    private String code_top="";
    /**
     * Relative image URL from the last successful upload.
     */
    private String urls_top="";
}
