/*
 * Lets the user view, replace, clear and hand back one goods photo. It reads an existing image
 * path and code from the launching intent and shows that image as a square sized to the
 * application width. When PhotoUtil returns a picture, the file is compressed on a worker thread
 * and uploaded as multipart form data. The upload response is routed to the main-thread handler,
 * which stores the returned urls and code in urls_top and code_top and redisplays the image.
 * Pressing tv_add returns both values to the caller through setResult and finishes.
 */
package com.miterel.driver.ui.index;

import android.content.Context;
import android.content.Intent;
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

import com.cyveno.common.okhttp.CommonOkHttpClient;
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
import com.miterel.driver.ui.DriverBaseActivity;

import java.io.File;
import java.io.IOException;
import java.net.URLEncoder;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * Description:
 * 上传货物图片
 *
 */
public class UplodGoodsActivity extends DriverBaseActivity {
    private Context mContext;
    @ViewInject(R.id.back)
    private ImageView back;
    private BaseApplication mApplication;

    @ViewInject(R.id.imgs)
    private ImageView imgs;
    @ViewInject(R.id.tv_add)
    private TextView tv_add;
    private ImageUtil util=null;
    /**
     * Result code given to setResult by tv_add, so the returned data arrives with 343 rather than
     * RESULT_OK.
     */
    private int RESUTTOP=343;
    /**
     * code_top and urls_top hold the current image's code and relative path; they are emptied on
     * delete and overwritten by a successful upload.
     */
    private String code_top="";
    private String urls_top="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_uplod_goods);
        ViewUtils.inject(this);
        mContext=this;
        mApplication = (BaseApplication) getApplication();
        // initt must run after ViewUtils.inject and the mApplication assignment, since it uses
        // imgs and mApplication.width.
        initt();
        init();

    }

    ;

    /**
     * 初始化传送过来的数据
     */
    private void initt() {
        urls_top=getIntent().getStringExtra("urls_top");
        code_top=getIntent().getStringExtra("code_top");
        // Width and height are both mApplication.width, so the preview is square; for example,
        // 1080 gives a 1080x1080 view.
        LinearLayout.LayoutParams mLayoutParams = new LinearLayout.LayoutParams(mApplication.width,mApplication.width);
        imgs.setLayoutParams(mLayoutParams);
        // A non-empty urls_top is loaded from Constants.FILE_URL plus that path; an empty one also
        // clears code_top, so a later tv_add never returns a code without an image.
        if(!"".equals(urls_top)){
            imgs.setVisibility(View.VISIBLE);
            util = new ImageUtil(mContext);
            util.display(imgs,Constants.FILE_URL+urls_top);
        }else{
            code_top="";
            imgs.setVisibility(View.GONE);
        }
    }

    /**
     * 点击事件
     *
     * @param view
     */
    @OnClick({R.id.back,
            R.id.tv_uplod,
            R.id.tv_delete,
            R.id.tv_add})
    public void Onclick(View view) {
        switch (view.getId()) {
            case R.id.back:
                this.finish();
                break;
            case R.id.tv_uplod:
                PhotoUtil.showdialog(UplodGoodsActivity.this);
                break;
            case R.id.tv_delete:
                // Clearing both values makes a following tv_add return two empty strings to the
                // caller.
                code_top="";
                urls_top="";
                imgs.setVisibility(View.GONE);
                break;
            case R.id.tv_add:
                Intent intent = new Intent();
                intent.putExtra("code_top", code_top);
                intent.putExtra("urls_top", urls_top);
                setResult(RESUTTOP, intent);
                this.finish();
                break;

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only resultCode -1 (Activity.RESULT_OK) is handled; any other code returns here without
        // reaching super.onActivityResult.
        switch (resultCode) {
            case -1:

                if (requestCode == 400) {// 选择本地图库的回调
                    // The picked content URI is resolved to a file path and rewrapped as a file
                    // URI before it is handed to PhotoUtil.cropImg.
                    String url = PhotoUtil.parsePicturePath(mContext, data.getData());
                    Uri uri = Uri.fromFile(new File(url));
                    PhotoUtil.cropImg(uri, 2);  //裁切


                } else if (requestCode == 401) {// 裁切完成的回调


                    // The cropped file location is read from the static PhotoUtil.picPath.
                    final String path = new File(PhotoUtil.picPath).getAbsolutePath();

                    try {
                        if (path != null && !path.equals("")) {
                            // This dialog is not closed here; handler messages 1, 3 and 4 or
                            // onFailure close it.
                            UIHelper.showLoadingDialog(mContext);
                            // Decoding, compression and starting the upload run on a new thread so
                            // the bitmap work stays off the main thread; initloadImg only enqueues
                            // the request, so this thread ends soon after.
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    Bitmap mBitmap = BitmapFactory.decodeFile(path);
                                    ImageCompressUntil.compressImage(mBitmap, path);
                                    initloadImg(path);  //开始上传
                                }
                            }).start();
                        } else {
                            UIHelper.ToastMessage(mContext, "未获取到图片");
                        }
                    } catch (Exception e) {
                        Log.e("Exception", e.getMessage(), e);
                    }

                } else if (requestCode == 300) {
                    if (PhotoUtil.path != null && !PhotoUtil.path.equals("")) {

                        UIHelper.showLoadingDialog(mContext);

                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                // The path returned by amendRotatePhoto replaces PhotoUtil.path,
                                // so the decode, compression and upload below all use the rotated
                                // file.
                                PhotoUtil.path = ImageCompressUntil.amendRotatePhoto(PhotoUtil.path, mContext);
                                Bitmap mBitmap = BitmapFactory.decodeFile(PhotoUtil.path);
                                ImageCompressUntil.compressImage(mBitmap, PhotoUtil.path);
                                initloadImg(PhotoUtil.path);  //开始上传
                            }
                        }).start();


                    } else {
                        UIHelper.ToastMessage(mContext, "图片路径错误");
                    }
                } else if (requestCode == 301) {
                    // Same flow as the 401 branch, but it reads PhotoUtil.picPath directly and
                    // applies no rotation.
                    if (PhotoUtil.picPath != null && !PhotoUtil.picPath.equals("")) {

                        UIHelper.showLoadingDialog(mContext);

                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                Bitmap mBitmap = BitmapFactory.decodeFile(PhotoUtil.picPath);
                                ImageCompressUntil.compressImage(mBitmap, PhotoUtil.picPath);
                                initloadImg(PhotoUtil.picPath);  //开始上传
                            }
                        }).start();


                    } else {
                        UIHelper.ToastMessage(mContext, "图片路径错误");
                    }
                }
                break;

            default:
                return;
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Created during activity construction with no explicit Looper, so its messages are handled on
     * the main thread, where the toasts and image view updates happen.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {

                case 1:
                    UIHelper.closeLoadingDialog();
                    UIHelper.ToastMessage(mContext, "图片上传异常：" + msg.obj);
                    break;
                // Message 2 leaves the dialog open; set() queues message 4 just before this one,
                // and message 4 closes it.
                case 2:
                    UIHelper.ToastMessage(mContext, "图片上传成功");

                    break;
                case 3:  //上传失败的
                    UIHelper.closeLoadingDialog();
                    UIHelper.ToastMessage(mContext, "" + msg.obj);
                    break;
                case 4:
                    UIHelper.closeLoadingDialog();
                    util = new ImageUtil(mContext);
                    try {
                        // values and urls_top read the same urls key, and the image is shown from
                        // Constants.FILE_URL plus that value; code_top takes the code key so that
                        // tv_add can return it.
                        String values = JsonUtils.getJsonValueToKey(msg.obj.toString(), "urls");
                        urls_top=JsonUtils.getJsonValueToKey(msg.obj.toString(), "urls");
                        code_top=JsonUtils.getJsonValueToKey(msg.obj.toString(), "code");
                        imgs.setVisibility(View.VISIBLE);
                        util.display(imgs, Constants.FILE_URL + values);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;

            }
            return false;
        }
    });

    /**
     * Queues message 4 with the raw success JSON so that urls and code are parsed on the main
     * thread.
     */
    private void set(String msg) {
        Message message = handler.obtainMessage();
        message.what = 4;
        message.obj = msg;
        handler.sendMessage(message);

    }


    /**
     * Media type of the file part's body; the form field name used in initloadImg is a separate
     * string.
     */
    private MediaType MEDIA_TYPE_PNG = MediaType.parse("image/*");

    /**
     * 图片上传
     *
     * @param path
     */
    private void initloadImg(String path) {
        MultipartBody.Builder mBuilder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        File mFile = new File(path);

        String contentType = "image/jpeg";
        String fileName = mFile.getName();
        // The part's form field name is the string image/jpeg and its filename is the local file
        // name; for example, a file .../crop.jpg is sent with filename crop.jpg.
        mBuilder.addFormDataPart(contentType, fileName, RequestBody.create(MEDIA_TYPE_PNG, mFile));
        MultipartBody body = mBuilder.build();
        try {
            // operName is URL-encoded in GBK and sent as both empname and empacct, while the
            // session id is appended directly after SERVICE_PIC_UPLOAD_URL; a null
            // driverLoginReceive or driver throws into the outer catch before any request is
            // built.
            String encode = URLEncoder.encode(BaseApplication.driverLoginReceive.driver.operName, "GBK");
            Request request = new Request.Builder()
                    .url(Constants.SERVICE_PIC_UPLOAD_URL + BaseApplication.driverLoginReceive.sessionid + "&empname=" + encode + "&cust_no=" + BaseApplication.driverLoginReceive.driver.operNo + "&empacct=" + encode)
                    .post(body)
                    .build();
            // The call runs asynchronously on OkHttp's threads, so both callbacks below run off
            // the main thread, and onResponse reports only through handler messages.
            CommonOkHttpClient.getIntence().newCall(request).enqueue(new okhttp3.Callback() {

                @Override
                public void onResponse(Call call, Response response) throws IOException {

                    // A response body can be read only once, so the string is kept for both
                    // logging and parsing.
                    String jsonData = response.body().string();
                    ProjectLog.e("==response==" + jsonData);

                    try {
                        // An empty body is thrown into the catch below, which logs it and sends
                        // message 1.
                        if (jsonData == null || jsonData.equals("")) {

                            throw new AppException("上传异常");
                        }
                        JSONObject data = new JSONObject(jsonData);
                        String success = JsonUtils.getJsonValueToKey(data, "success");

                        Message msg = handler.obtainMessage();

                        // On success, two messages are queued: set() sends 4 with the full JSON
                        // first, then msg goes out with what 2 and no obj; otherwise msg carries 3
                        // and the server's msg text.
                        if (success.equals("true")) {

                            msg.what = 2;   //上传成功
                            set(data.toString());
                        } else {
                            //上传失败
                            msg.what = 3;
                            msg.obj = JsonUtils.getJsonValueToKey(data, "msg");
                        }
                        handler.sendMessage(msg);

                    } catch (Exception e) {
                        // Any parse or key error, including the empty-body case, becomes message 1
                        // carrying the exception text.
                        Message errMsg = handler.obtainMessage();
                        errMsg.what = 1;
                        errMsg.obj = e.getMessage();
                        handler.sendMessage(errMsg);
                        Log.e("", e.getMessage());

                    }
                }

                @Override
                public void onFailure(Call call, IOException e) {
                    // A transport failure, where no HTTP response arrives, is reported here rather
                    // than through the handler.
                    UIHelper.closeLoadingDialog();
                    UIHelper.ToastMessage(mContext,"上传图片失败");
                }
            });
        }catch (Exception e){
        e.printStackTrace();
    }
    }
}
