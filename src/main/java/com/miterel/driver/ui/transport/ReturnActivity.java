/*
 * Runs the receipt step for one delivery task: the driver photographs or picks a receipt image,
 * uploads it, enters the delivered quantity and submits it. requestData loads the task and fills
 * the shipment code, plan weight and invoice flags. Each photo is compressed on a worker thread,
 * then goes either through the MDP SDK and on to the app's own upload server, or straight to that
 * server; the handler stores the returned attachment code in code_top. When custNum4 and
 * isNeedInvoice are both "1", the finish button requires both upload flags and checks the MDP
 * shipment status before submitting; otherwise it needs only code_top. Both paths share
 * PhotoUtil's static path fields.
 */
package com.miterel.driver.ui.transport;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alct.mdp.MDPLocationCollectionManager;
import com.alct.mdp.callback.OnDownloadResultListener;
import com.alct.mdp.callback.OnResultListener;
import com.alct.mdp.model.ShipmentStatusEnum;
import com.baidu.location.BDLocation;
import com.cyveno.common.OkHttpException;
import com.cyveno.common.okhttp.CommonOkHttpClient;
import com.cyveno.common.okhttp.CommonRequest;
import com.cyveno.common.okhttp.DisposeDataHandle;
import com.cyveno.common.okhttp.DisposeDataListener;
import com.cyveno.common.okhttp.RequestParams;
import com.miterel.driver.mylib.util.ImageUtil;
import com.cyveno.common.utils.JsonUtils;
import com.cyveno.common.utils.NumberUtils;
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

/**
 * Fields here are shared by the UI thread, worker threads and SDK or HTTP callbacks, which write
 * them in the order described on each method.
 */
public class ReturnActivity extends DriverBaseActivity {
    @ViewInject(R.id.tv_upload)
    private TextView tv_upload;
    @ViewInject(R.id.tv_finish)
    private TextView tv_finish;
    @ViewInject(R.id.testTV)
    private TextView testTV;
    @ViewInject(R.id.edt_yun)
    private EditText edt_yun;
    @ViewInject(R.id.tv_dan)
    private TextView tv_dan;
    @ViewInject(R.id.img_hui)
    private ImageView img_hui;
    /**
     * Filled from dvr_no once requestData succeeds and used as the shipment code in every MDP
     * call, so MDP calls made before then get an empty code.
     */
    private String shipmentCode = "";
    /**
     * Set by the MDP image-upload success or by gainStatus(0) on an unsigned shipment; the finish
     * check in the MDP branch needs both this flag and IsUploadImagelot.
     */
    private boolean IsUploadImage = false;
    /**
     * Set once our own server returns an attachment code.
     */
    private boolean IsUploadImagelot = false;
    private MockBean mockBean;
    private String dvr_id = "";
    private String status = "";
    /**
     * Toggles between clicks on the quantity field: a click with it false selects all the text,
     * the next click only clears it, and any edit clears it too.
     */
    boolean isCheck=false;
    /**
     * Stays null until requestData succeeds; the finish click returns without a message while it
     * is null.
     */
    private IndexTail indexTail=null;
    private String n12="";
    /**
     * Holds the byte size of the camera photo after compression; it is written on the worker
     * thread.
     */
    long filelength=0;
    private String enterpriseCode;
    private String enterpriseIdentity;
    private String enterpriseKey;
    /**
     * Together with custNum4 equal to "1", the value "1" here selects the MDP branch in the
     * finish, camera and picked-photo paths.
     */
    private String isNeedInvoice;
    private ImageUtil util;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_return);
        ViewUtils.inject(this);
        initTitileNew("回单", 2);
        // The starting intent must carry extras, or getExtras() returns null and this line throws
        // a NullPointerException.
        dvr_id = getIntent().getExtras().getString("dvr_id");
        status = getIntent().getExtras().getString("status");
        // Makes the receipt preview square, with each side 20 less than application.width.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(application.width - 20, application.width - 20);
        img_hui.setLayoutParams(params);
        edt_yun.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // First click selects the whole value so typing replaces it; the second click just
                // resets the flag so the third selects again.
                if (!isCheck){
                    edt_yun.setText(edt_yun.getText().toString());
                    edt_yun.selectAll();
                    isCheck=true;
                }else {
                    isCheck=false;
                }

            }
        });
        edt_yun.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Clearing the flag here means the first click after any edit selects all again.
                isCheck=false;
                String s1 = s.toString();
                int i = s1.indexOf(".");
                //整数部分过长时删除小数点前一位
                if (i >= 0) {
                    // More than 9 digits before the dot: drop the digit just before it, e.g.
                    // "1234567890.5" (i = 10) loses the "0" at index 9.
                    if (i > 9) {
                        // Deleting inside afterTextChanged fires the watcher again with the new
                        // text, so returning here avoids working on the stale s1 and i.
                        s.delete(i - 1, i);
                        return;
                    }
                    // i1 counts the digits after the dot: typing "12.3456" gives i = 2 and i1 = 4,
                    // so the character at i + 4, the "6", is removed and the text becomes
                    // "12.345".
                    int i1 = s1.length() - i - 1;
                    if (i1 > 3) {
                        //删除小数点后第四位
                        s.delete(i + 4, i + 5);
                    }
                } else {
                    // With no dot, input over 9 characters loses its last character, e.g.
                    // "1234567890" becomes "123456789".
                    if (s1.length() > 9) {
                        s.delete(s1.length() - 1, s1.length());
                    }
                }

            }
        });
        init();
    }

    @Override
    protected void requestData() {
        // The loading dialog opened here is closed in both callbacks.
        UIHelper.showLoadingDialog(mContext);
        RequestParams params = new RequestParams();
        // The task id goes in the path and the session id in the query; the request body has no
        // fields, and the response is parsed into IndexTail.
        CommonOkHttpClient.post(CommonRequest.createPostJsonRequest(Constants.DRIVER_URL + "gettaskinfo/"+dvr_id+"?sessionid="+application.driverLoginReceive.sessionid, params),
                new DisposeDataHandle(new DisposeDataListener() {
                    @Override
                    public void onSuccess(Object responseObj) {
                        UIHelper.closeLoadingDialog();
                        indexTail= (IndexTail) responseObj;
                        n12=indexTail.n12;
                        shipmentCode=indexTail.dvr_no;
                        enterpriseCode=indexTail.enterpriseCode;
                        enterpriseIdentity=indexTail.enterpriseIdentity;
                        enterpriseKey=indexTail.enterpriseKey;
                        isNeedInvoice=indexTail.isNeedInvoice;
                        // A non-empty num4 prefills the delivered quantity; Double.parseDouble
                        // throws on a non-numeric value.
                        if (indexTail.num4!=null && !"".equals(indexTail.num4)){
                            edt_yun.setText(NumberUtils.String2String3(Double.parseDouble(indexTail.num4)));
                        }
                        tv_dan.setText(indexTail.weight_unit_value);
                    }
                    @Override
                    public void onFailure(Object reasonObj) {
                        UIHelper.closeLoadingDialog();
                        OkHttpException exception = (OkHttpException) reasonObj;
                        UIHelper.ToastMessage(mContext, exception.getEmsg());
                        // This error code sends the driver to the login screen with request code
                        // 1001 and resets FIST_LOGINING.
                        if ("MLL-0000000003".equals(exception.getEcode())) {
                            startActivityForResult(new Intent(mContext, LoginActivity.class), 1001);
                            application.FIST_LOGINING = false;
                        }
                    }
                }, IndexTail.class));
    }
    /**
     * This listener only closes the loading dialog, on success and on failure alike.
     */
    private OnResultListener getOnResultListener() {
        return new OnResultListener() {
            @Override
            public void onSuccess() {
                UIHelper.closeLoadingDialog();
            }

            @Override
            public void onFailure(String errCode, String errMsg) {
                UIHelper.closeLoadingDialog();
                String msg = "失败 \n" + "error code:" + errCode + "\n" + "error message:"
                        + errMsg;
            }
        };
    }
    /**
     * Handles both buttons: tv_upload opens the photo source dialog and tv_finish validates and
     * submits.
     */
    @OnClick({R.id.tv_finish, R.id.tv_upload})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.tv_upload:
                // The photo chosen or taken here comes back through onActivityResult.
                PhotoUtil.showdialog(this);
                break;
            case R.id.tv_finish:
                // In the MDP branch both uploads must have succeeded; in the other branch only the
                // own-server attachment code is checked, which is set only in handler case 4.
                if ("1".equals(application.driverLoginReceive.custNum4) && "1".equals(isNeedInvoice) ){
                    if (!IsUploadImage || !IsUploadImagelot) {
                        UIHelper.ToastMessage(mContext, "请先上传回单照片在进行卸货");
                        return;
                    }
                }else {
                    if ("".equals(code_top)){
                        UIHelper.ToastMessage(mContext, "请先上传回单照片在进行卸货");
                        return;
                    }
                }
                if ("".equals(edt_yun.getText().toString())) {
                    UIHelper.ToastMessage(mContext, "运达量不能为空");
                    return;
                }
               // A lone "." passes the empty check but would make parseDouble throw, so it is
               // rejected with the "must be greater than 0" toast.
               if ((".").equals(edt_yun.getText().toString())) {
                    UIHelper.ToastMessage(mContext, "运达量必须大于0");
                    return;
                }
                if (Double.parseDouble(edt_yun.getText().toString()) <= 0) {
                    UIHelper.ToastMessage(mContext, "运达量必须大于0");
                    return;
                }
                if (indexTail == null) {
                    return;
                }
                // The quantity must lie between a third of the plan weight and three times it: a
                // weight of "30" accepts 10 through 90.
                if (Double.parseDouble(edt_yun.getText().toString())<Double.parseDouble(indexTail.weight)/3) {
                    UIHelper.ToastMessage(mContext, "运达量不能小于计划量的1/3");
                    return;
                }
                if (Double.parseDouble(edt_yun.getText().toString()) > Double.parseDouble(indexTail.weight)*3) {
                    UIHelper.ToastMessage(mContext, "运达量不能超过计划量的三倍");
                    return;
                }
                AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                builder.setTitle("提示")
                        .setMessage("是否回单？")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // This dialog is closed by inithui's callbacks or by the failure
                                // callbacks of the MDP calls.
                                UIHelper.showLoadingDialog(mContext);
                                // The MDP branch checks the shipment status first: a signed
                                // shipment gets a POD record before the receipt, otherwise the
                                // receipt is sent directly.
                                if ("1".equals(application.driverLoginReceive.custNum4) && "1".equals(isNeedInvoice) ){
                                    gainStatus(1);
                                }else {
                                    inithui();
                                }
                                dialog.dismiss();
                            }
                        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.create();
                builder.show();
                break;
        }
    }
    /**
     * type 1 comes from the finish button and type 0 from a camera photo. For a signed shipment, 1
     * runs intfinsh (POD, then inithui) and 0 runs upload (MDP image, then own server). Otherwise
     * 1 calls inithui directly and 0 uploads only to the own server.
     */
    private void gainStatus(final int type) {
        MDPLocationCollectionManager.getShipmentStatus(this, shipmentCode, new OnDownloadResultListener() {
            @Override
            public void onSuccess(Object o) {
                if (o.equals(ShipmentStatusEnum.SIGNED)) {
                    if (type == 1) {
                        intfinsh();
                    } else{
                        upload();
                    }
                } else {
                    if (type == 1) {
                        inithui();
                    } else{
                        // The MDP image step does not apply here, so it is marked done; the own
                        // server flag waits for that upload to return a code.
                        IsUploadImage = true;
                        IsUploadImagelot = false;
                        // The camera branch has already set PhotoUtil.path to the rotated,
                        // compressed file before calling gainStatus(0).
                        initloadImg(PhotoUtil.path);
                    }
                }
            }

            @Override
            public void onFailure(String s, String s1) {
                // A failed status lookup closes the dialog and leaves both upload flags as they
                // were.
                Log.d("DischargeActivity", "s:" + s + "        s1:" + s1);
                UIHelper.closeLoadingDialog();
                UIHelper.ToastMessage(mContext, "获取状态失败，请重试！");
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Cancelled or failed results of every request code are ignored, and super is then not
        // called.
        if (resultCode != RESULT_OK) {
            return;
        }
        // Request code 400 resolves the picked image to a file path and passes it to
        // PhotoUtil.cropImg; nothing is uploaded in this branch.
        if (requestCode == 400) {
            String path = PhotoUtil.parsePicturePath(mContext, intent.getData());
            Uri uri = Uri.fromFile(new File(path));
            PhotoUtil.cropImg(uri, 2);
        } else if (requestCode == 401) {
            final String path = new File(PhotoUtil.picPath).getAbsolutePath();
            try {
                if (path != null && !path.equals("")) {
                    UIHelper.showLoadingDialog(mContext);
                    // Decoding, compressing and uploading run on a new thread; the loading dialog
                    // shown just before is closed by the upload callbacks or the handler.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            Bitmap bitmap = BitmapFactory.decodeFile(path);
                            ImageCompressUntil.compressImage(bitmap, path);
                            initloadImg(path);
                        }
                    }).start();
                } else {
                    UIHelper.ToastMessage(mContext, "未获取到图片");
                }

            } catch (Exception ex) {
                Log.e("Exception", ex.getMessage(), ex);
            }

        } else if (requestCode == 300) {
            // Request code 300 uses PhotoUtil.path and shows an error toast when it is null or
            // empty.
            if (PhotoUtil.path != null && !PhotoUtil.path.equals("")) {
                UIHelper.showLoadingDialog(mContext);
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // amendRotatePhoto's result replaces PhotoUtil.path, so gainStatus(0),
                        // upload() and initloadImg all read the rotated file.
                        PhotoUtil.path = ImageCompressUntil.amendRotatePhoto(PhotoUtil.path, mContext);
                        Bitmap bitmap = BitmapFactory.decodeFile(PhotoUtil.path);
                        ImageCompressUntil.compressImage(bitmap, PhotoUtil.path);
                        File file = new File(PhotoUtil.path);
                        Log.i("xxx", "file.legnth====" + (file.length() / 1024));
                        filelength=file.length();
                        if ("1".equals(application.driverLoginReceive.custNum4) && "1".equals(isNeedInvoice)){
                            gainStatus(0);
                        }else {
                            initloadImg(PhotoUtil.path);
                        }
                    }
                }).start();
            } else {
                UIHelper.ToastMessage(mContext, "图片路径错误");
            }
        } else if (requestCode == 301) {
            // Request code 301 uses PhotoUtil.picPath instead of PhotoUtil.path.
            if (PhotoUtil.picPath != null && !PhotoUtil.picPath.equals("")) {
                UIHelper.showLoadingDialog(mContext);
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        Bitmap bitmap = BitmapFactory.decodeFile(PhotoUtil.picPath);
                        ImageCompressUntil.compressImage(bitmap, PhotoUtil.picPath);
                        // The MDP upload() reads PhotoUtil.path, so the picked path is copied
                        // there; only its success leads to the upload to our own server.
                        if ("1".equals(application.driverLoginReceive.custNum4) && "1".equals(isNeedInvoice)){
                            PhotoUtil.path = PhotoUtil.picPath;
                            upload();
                        }else {
                            initloadImg(PhotoUtil.picPath);
                        }
                    }
                }).start();
            } else {
                UIHelper.ToastMessage(mContext, "图片路径错误");
            }
        }
        // super is called after handling, for matched and unmatched request codes alike.
        super.onActivityResult(requestCode, resultCode, intent);
    }
    /**
     * Starts the location client and waits for a fix. The fix's coordinates and address are turned
     * into JSON by MockLocation.init and sent as the POD record. The client is stopped once that
     * callback has run, and the Pod listener then calls inithui on success.
     */
    private void intfinsh() {
        mLocationClient.start();
        myListener.setOnLocationclich(new MyLocationListener.OnLocationclich() {
            @Override
            public void obtain(BDLocation location) {
                mockBean = new MockBean();
                mockBean.baiduLatitude = location.getLatitude();
                mockBean.baiduLongitude = location.getLongitude();
                mockBean.location = location.getAddrStr();
                String json = MockLocation.init(mockBean);
                MDPLocationCollectionManager.pod(ReturnActivity.this, shipmentCode, json, getOnResultListener(shipmentCode, "Pod"));
                mLocationClient.stop();
            }
        });
    }
    /**
     * Works like intfinsh, but the MockBean also carries the file at PhotoUtil.path as base64 JPEG
     * data with a data-URI prefix, sent through uploadPODImage.
     */
    private void upload() {
        mLocationClient.start();
        myListener.setOnLocationclich(new MyLocationListener.OnLocationclich() {
            @Override
            public void obtain(BDLocation location) {
                mockBean = new MockBean();
                mockBean.baiduLatitude = location.getLatitude();
                mockBean.baiduLongitude = location.getLongitude();
                mockBean.location = location.getAddrStr();
                mockBean.fileName = "PODImage";
                mockBean.fileExt = "jpeg";
                mockBean.fileData = "data:image/jpeg;base64," + ImageCompressUntil.GetImageStr(PhotoUtil.path);
                com.alct.mdp.model.Image json = MockImage.init(mockBean);
                MDPLocationCollectionManager.uploadPODImage(ReturnActivity.this, shipmentCode, json, getOnResultListener(shipmentCode, "UploadPODImage"));
                mLocationClient.stop();
            }
        });
    }
    /**
     * operate picks what follows success: "UploadPODImage" sets IsUploadImage and uploads the same
     * file to the own server, and "Pod" submits the receipt. Failure shows the SDK's message,
     * closes the dialog and leaves the flags unchanged.
     */
    private OnResultListener getOnResultListener(String shipmentNo, final String operate) {
        return new OnResultListener() {
            @Override
            public void onSuccess() {
                mLocationClient.stop();
                if ("UploadPODImage".equals(operate)) {
                    ProjectLog.e("=========UploadPODImage=========");
                    IsUploadImage = true;
                    initloadImg(PhotoUtil.path);
                }
                if ("Pod".equals(operate)) {
                    inithui();
                }

            }
            @Override
            public void onFailure(String errCode, String errMsg) {
                mLocationClient.stop();
                String msg = "失败 \n" + "error code:" + errCode + "\n" + "error message:"
                        + errMsg;
                UIHelper.ToastMessage(mContext, errMsg);
                UIHelper.closeLoadingDialog();            }
        };
    }
    /**
     * Posts the receipt with the task id, the attachment code from code_top, n12 and the trimmed
     * quantity. Success returns RESULT_OK to the caller and closes this screen. The session error
     * code opens the login screen, as in requestData.
     */
    private void inithui() {
        RequestParams params = new RequestParams();
        params.put("dvr_id", dvr_id);
        params.put("receipt_attach_detail_id_s",code_top);
        params.put("n12", n12);
        params.put("weight_real", edt_yun.getText().toString().trim());
        CommonOkHttpClient.post(CommonRequest.createPostJsonRequest(Constants.DRIVER_URL + "receipt?sessionid=" + application.driverLoginReceive.sessionid, params),
                new DisposeDataHandle(new DisposeDataListener() {
                    @Override
                    public void onSuccess(Object responseObj) {
                        UIHelper.closeLoadingDialog();
                        try {
                            setResult(RESULT_OK);
                            finish();

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Object reasonObj) {
                        UIHelper.closeLoadingDialog();
                        OkHttpException exception = (OkHttpException) reasonObj;
                        UIHelper.ToastMessage(mContext, exception.getEmsg());
                        if ("MLL-0000000003".equals(exception.getEcode())) {
                            startActivityForResult(new Intent(mContext, LoginActivity.class), 1001);
                            application.FIST_LOGINING = false;
                        }
                    }
                }));
    }



    /**
     * Applied as the content type of the file part in initloadImg.
     */
    private MediaType MEDIA_TYPE_PNG = MediaType.parse("image/*");
    private void initloadImg(String url) {
        MultipartBody.Builder mbody = new MultipartBody.Builder().setType(MultipartBody.FORM);
        // The form field name is the literal "image/jpeg", and the part's filename is the file's
        // own name.
        mbody.addFormDataPart("image/jpeg", new File(url).getName(), RequestBody.create(MEDIA_TYPE_PNG, new File(url)));
        MultipartBody body = mbody.build();
        try {
            // The operator name is URL-encoded as GBK and sent as both empname and empacct; an
            // encoding exception lands in the outer catch.
            String empname= URLEncoder.encode(BaseApplication.driverLoginReceive.driver.operName, "GBK");
            Request request = new Request.Builder()
                    .url(Constants.SERVICE_PIC_UPLOAD_URL+BaseApplication.driverLoginReceive.sessionid+"&empname="+empname+"&cust_no="+BaseApplication.driverLoginReceive.driver.operNo+"&empacct="+empname )
                    .post(body)
                    .build();
            // The call is asynchronous and its callbacks run off the main thread, so outcomes are
            // handed to the handler as messages: 1 for an exception, 2 and 4 for success, 3 for a
            // refusal from the server.
            CommonOkHttpClient.getIntence().newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    UIHelper.closeLoadingDialog();
                    UIHelper.ToastMessage(mContext, "上传图片失败");
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    String responseText = response.body().string();
                    ProjectLog.e("==response=="+responseText);
                    try {
                        // An empty body throws AppException, which the catch below reports as
                        // message 1 with its text.
                        if (responseText == null || responseText.equals(""))
                            throw new AppException("上传异常");
                        JSONObject object = new JSONObject(responseText);
                        String status = JsonUtils.getJsonValueToKey(object, "success");
                        Message msg = handler.obtainMessage();
                        // On success, set() queues message 4 with the whole JSON before message 2
                        // is sent, so the code is stored and the dialog closed before the success
                        // toast.
                        if (status.equals("true")) {
                            msg.what = 2;
                            set(object.toString());
                        } else {
                            msg.what = 3;
                            msg.obj = JsonUtils.getJsonValueToKey(object, "msg");
                        }
                        handler.sendMessage(msg);
                    } catch (Exception e) {
                        Message errMsg = handler.obtainMessage();
                        errMsg.what = 1;
                        errMsg.obj = e.getMessage();
                        handler.sendMessage(errMsg);
                        Log.e("", e.getMessage());
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

   /**
    * code_top holds the attachment code returned by the own server; it stays empty until handler
    * case 4 runs. It is sent as receipt_attach_detail_id_s and checked by the finish button
    * outside the MDP branch.
    */
   private String urls_top="";
    private String code_top="";
    /**
     * The handler is created together with the activity, so every upload outcome is handled on
     * that thread's looper, where views and dialogs can be touched.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    UIHelper.closeLoadingDialog();
                    UIHelper.ToastMessage(mContext, "图片上传异常：" + msg.obj);
                    break;
                // Case 2 only shows the success toast; case 4, queued before it, has already
                // closed the loading dialog.
                case 2:
                    UIHelper.ToastMessage(mContext, "图片上传成功");
                    ProjectLog.e("===msg.obj===="+msg.obj);
                    break;
                case 3:
                    UIHelper.closeLoadingDialog();
                    UIHelper.ToastMessage(mContext, msg.obj + "");
                    break;
                case 4:
                    UIHelper.closeLoadingDialog();
                    util=new ImageUtil(mContext);
                    ProjectLog.e("=util==msg.obj===="+msg.obj);
                    String urls= null;
                    try {
                        urls = JsonUtils.getJsonValueToKey(msg.obj.toString(), "urls");
                         urls_top=JsonUtils.getJsonValueToKey(msg.obj.toString(), "urls");
                        // IsUploadImagelot is set only after both keys have been read, so an
                        // exception while reading them leaves it false.
                        code_top=JsonUtils.getJsonValueToKey(msg.obj.toString(), "code");
                        IsUploadImagelot = true;
                        // The preview loads from FILE_URL followed by the returned urls value.
                        util.display(img_hui, Constants.FILE_URL+urls);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
            // Returning false lets Handler also run its own handleMessage after this callback.
            return false;
        }
    });

    /**
     * Wraps the server's JSON in a message of type 4, sent to the handler so case 4 can run on the
     * handler's thread.
     */
    private void set(String json) {
        Message msg = handler.obtainMessage();
        msg.what = 4;
        msg.obj = json;
        handler.sendMessage(msg);

    }

    private void hsregesit() {

    }
}
