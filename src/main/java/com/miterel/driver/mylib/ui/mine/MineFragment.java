/*
 * Runs the account page: the user's name, points and credit-level image, a check against the
 * server's version, three menu entries opened only with matching permission codes, and a flow to
 * change the profile picture. Server work goes through mApplication.sendRequest with a string tag,
 * and each reply comes back to handleUiData under the same tag. The picture flow chains activity
 * results: album (1) then crop (2), or camera (300) then crop (301). After the crop, a background
 * thread uploads the file and the handler queues the update request on the handler's thread.
 * onResume rebuilds the header from BaseApplicationOne.loginReceive, and menu, img_url and the two
 * version strings are shared between these paths.
 */
package com.miterel.driver.mylib.ui.mine;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentUris;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.libmycenter_pro.R;
import com.miterel.driver.mylib.application.AppException;
import com.miterel.driver.mylib.application.BaseApplicationOne;
import com.miterel.driver.mylib.application.Constants;
import com.miterel.driver.mylib.entity.Update;
import com.miterel.driver.mylib.ui.BaseFragment;
import com.miterel.driver.mylib.ui.CircularImage;
import com.miterel.driver.mylib.ui.IndexInterFaceCheck;
import com.miterel.driver.mylib.ui.LoginActivity;
import com.miterel.driver.mylib.util.HttpsUtils;
import com.miterel.driver.mylib.util.ImageUtil;
import com.miterel.driver.mylib.util.JsonUtils;
import com.miterel.driver.mylib.util.TRTSLog;
import com.miterel.driver.mylib.util.UIHelper;
import com.miterel.driver.mylib.util.UpdateManager;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;

import org.json.JSONObject;

/**
 * View state lives in fields that inintViewId, the click listener, onResume and handleUiData fill
 * in; one listener and one Handler serve the whole screen.
 */
@SuppressLint("ValidFragment")
public class MineFragment extends BaseFragment {
    /**
     * First shows the local version, then a new-version notice once the server reply arrives;
     * tapping it is the only manual way into the update dialog.
     */
    private TextView tv_version_code;
    private LinearLayout about,link_me,banben,vip_manage,vip_content,password_set;
    private TextView login,jifen;
    private TextView xinyu,username;
    private RelativeLayout title_layout;
    private ImageView xinyu_image;
    private CircularImage mine_img;
    private Button logout;
    private ImageView set;
    /**
     * The installed version, read in init; version below holds the server's, and the two are
     * compared as plain strings.
     */
    private String vision="";
    /**
     * Read only by onResume, where it gates the forced-update dialog; while false that check is
     * skipped.
     */
    private boolean isDailog=false;
    private IndexInterFaceCheck indexInterFaceCheck;
    /**
     * Holds the avatar chooser so that each of its three buttons can dismiss it and clear the
     * reference.
     */
    private AlertDialog dialog;
    /**
     * Where the camera writes its full photo (temp.jpg at the external storage root); set when the
     * camera option is picked, before takeCameraOnly runs.
     */
    private Uri imageUri;
    /**
     * Where the camera crop writes its result (temp_crop.jpg); the 301 branch of onActivityResult
     * uploads from the same path.
     */
    private Uri imageCropUri;
    private Bitmap myBitmap;
    /**
     * Permission codes split from loginReceive.menus on each logged-in onResume; null until then,
     * and the gated menu items read it.
     */
    private String[] menu=null;
    /**
     * handleUiData sets it to 1 when the server version differs from the local one, and the
     * version-line tap reads it. Gated menu items count exact matches in a local of the same name.
     */
    private int point=0;
    /**
     * Replaced by the FOR_ECOMMERCE_MORE_VERSION reply; the four strings below copy its fields,
     * and version drives the comparisons.
     */
    private Update update=new Update();
    private  String version="";
    private  String apk_url="";
    private  String update_content="";
    private  String isforced_updating="";
    /**
     * Handles clicks for every view wired in inintViewId, choosing the action by view id.
     */
    View.OnClickListener clickListener=new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // The update dialog opens only when point is 1, both version strings are non-empty and
            // they differ. Example: local "1.0.2" and server "1.0.3" give point 1, so the dialog
            // opens; equal versions give point 0 and only a toast.
            if(v.getId()==R.id.tv_version_code){
                if(point==0){
                    UIHelper.ToastMessage(mContext,"亲！已经是最新版本");
                    return;
                }
                if(version.equals("")){
                    return;
                }
                if(vision.equals("")){
                    return;
                }
                if(!version.equals(vision)){
                    if (update != null) {
                        UpdateManager.getUpdateManager(getContext()).showNoticeDialog(getContext(), update);
                    }   }}
            else if(v.getId()==R.id.banben){

            }else if(v.getId()==R.id.link_me){
                UIHelper.startActivity(mContext,MineLinkWeActivity.class);
            }else if(v.getId()==R.id.about){
                UIHelper.startActivity(mContext,MineAboutWeActivity.class);
            }else if(v.getId()==R.id.vip_manage){
                // The local point shadows the field and counts entries equal to "5004". Each match
                // opens MineBusinessActivity, and zero matches shows the no-permission toast. A
                // logged-out user is sent to login instead. Example: menu {"5001","5004"} gives
                // one match and one launch.
                int point=0;
                if(BaseApplicationOne.USER_LOGINING){
                    if(menu!=null&&menu.length>0){
                        for(int i=0;i<menu.length;i++){
                            if("5004".equals(menu[i])){
                                UIHelper.startActivity(mContext, MineBusinessActivity.class);
                                point++;
                            }
                        }
                        if(point==0){
                            UIHelper.ToastMessage(mContext, "对不起，您没有“会员业务”权限，请联系管理员赋权");
                        }
                    }else{
                        UIHelper.ToastMessage(mContext, "对不起，您没有“会员业务”权限，请联系管理员赋权");
                    }
                }else{
                    Log.i("===vip_manage===", "111");
                    UIHelper.startActivity(mContext, LoginActivity.class);
                }
            }else if(v.getId()==R.id.set){
                UIHelper.startActivity(mContext, MineSetActivity.class);
            }else if(v.getId()==R.id.login){
                // Request code 100 is what lets onActivityResult switch the header to the
                // logged-in layout when login returns RESULT_OK.
                Intent intent = new Intent(mContext, LoginActivity.class);
                startActivityForResult(intent, 100);
            }else if(v.getId()==R.id.password_set){
                // Same gate as above, but the entry must equal "5003002" exactly; a shorter code
                // such as "5003" does not match here.
                int point=0;
                if(BaseApplicationOne.USER_LOGINING){
                    if(menu!=null&&menu.length>0){
                        for(int i=0;i<menu.length;i++){
                            if("5003002".equals(menu[i])){
                                UIHelper.startActivity(mContext, MineUpdatePassActivity.class);
                                point++;
                            }
                        }
                        if(point==0){
                            UIHelper.ToastMessage(mContext, "对不起，您没有“密码管理”权限，请联系管理员赋权");
                        }
                    }else{
                        UIHelper.ToastMessage(mContext, "对不起，您没有“密码管理”权限，请联系管理员赋权");
                    }
                }else{
                    UIHelper.startActivity(mContext, LoginActivity.class);
                }
            }else if(v.getId()==R.id.vip_content){
                // Same gate with code "5001". Example: loginReceive.menus of "" splits to {""},
                // which has length 1, so the loop runs, finds nothing and shows the toast.
                int point=0;
                if(BaseApplicationOne.USER_LOGINING){
                    if(menu!=null&&menu.length>0){
                        for(int i=0;i<menu.length;i++){
                            if("5001".equals(menu[i])){
                                final Bundle bundle=new Bundle();
                                UIHelper.startActivity(mContext,MineVipActivity.class);
                                point++;
                            }
                        }
                        if(point==0){
                            UIHelper.ToastMessage(mContext, "对不起，您没有“会员资料”权限，请联系管理员赋权");
                        }
                    }else{
                        UIHelper.ToastMessage(mContext, "对不起，您没有“会员资料”权限，请联系管理员赋权");
                    }
                }else{
                    UIHelper.startActivity(mContext, LoginActivity.class);
                }
            }else if(v.getId()==R.id.logout){
                // Only the positive button sends the logout request; its reply is handled under
                // FOR_ECOMMERCE_LOGINOUT in handleUiData, which closes the loading dialog shown
                // here.
                AlertDialog.Builder dialog = new AlertDialog.Builder(mContext);
                dialog.setTitle("提示").setMessage("是否退出当前账号").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        UIHelper.showLoadingDialog(mContext);
                        // The request still carries the session; DAQByHttp clears the login
                        // once the server has ended it.
                        mApplication.sendRequest(MineFragment.this, "FOR_ECOMMERCE_LOGINOUT");
                        dialog.dismiss();
                    }
                }).setNegativeButton("取消",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog,int id) {
                            dialog.dismiss();
                        }
                    });
                dialog.create();
                dialog.show();
            }else if(v.getId()==R.id.mine_img){
                // Builds the avatar chooser from a custom layout with album, camera and cancel
                // options; each option dismisses the dialog field and sets it to null.
                final LayoutInflater inflater = (LayoutInflater) mContext
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View layout = inflater.inflate(R.layout.my_dialogx, null);
                (layout.findViewById(R.id.tv_photo)).setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        Intent openAlbumIntent = new Intent();
                        openAlbumIntent.setType("image/*");
                        // Opens an image picker with request code 1; the result goes through
                        // parsePicturePath and then cropImg1.
                        Intent intent = new Intent(Intent.ACTION_GET_CONTENT,
                                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        startActivityForResult(intent, 1);
                        dialog.dismiss();
                        dialog = null;
                    }
                });
                (layout.findViewById(R.id.tv_take)).setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        Environment.getExternalStorageDirectory().getPath();
                        File outFile = new File(Environment.getExternalStorageDirectory().getPath()+ "/temp.jpg");
                        imageUri = Uri.fromFile(outFile);

                        File outFile1 = new File(Environment.getExternalStorageDirectory().getPath()+ "/temp_crop.jpg");
                        imageCropUri = Uri.fromFile(outFile1);
                        takeCameraOnly();
                        dialog.dismiss();
                        dialog = null;
                    }
                });
                (layout.findViewById(R.id.tv_cancel)).setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        dialog.dismiss();
                        dialog = null;
                    }
                });
                // This local builder shadows the field named dialog, so the created dialog has to
                // be stored through MineFragment.this.dialog for the option buttons to reach it.
                AlertDialog.Builder dialog = new AlertDialog.Builder(mContext);
                dialog.setView(layout);
                MineFragment.this.dialog = dialog.create();
                MineFragment.this.dialog.show();
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // mContext and mApplication must be set before init, because init reads the version with
        // mContext and sends a request through mApplication. inintViewId must run first as well,
        // since init writes tv_version_code.
        mView = inflater.inflate(R.layout.fragment_mine_trade, container, false);
        inintViewId(mView);
        setChenJinStatusBar(title_layout);
        mContext=getActivity();
        mApplication=(BaseApplicationOne) getActivity().getApplication();
        init();
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * Looks up each view in the inflated layout and attaches the shared clickListener, so the view
     * ids here must match the ids tested in its onClick.
     */
    public void inintViewId(View view){
        tv_version_code=(TextView) view.findViewById(R.id.tv_version_code);
        title_layout=(RelativeLayout) view.findViewById(R.id.title_layout);
        xinyu_image=(ImageView) view.findViewById(R.id.xinyu_image);
        username=(TextView) view.findViewById(R.id.username);
        xinyu=(TextView) view.findViewById(R.id.xinyu);
        jifen=(TextView) view.findViewById(R.id.jifen);
        login=(TextView) view.findViewById(R.id.login);
        logout=(Button) view.findViewById(R.id.logout);
        mine_img=(CircularImage) view.findViewById(R.id.mine_img);
        set=(ImageView) view.findViewById(R.id.set);
        password_set=(LinearLayout) view.findViewById(R.id.password_set);
        vip_content=(LinearLayout) view.findViewById(R.id.vip_content);
        vip_manage=(LinearLayout) view.findViewById(R.id.vip_manage);
        banben=(LinearLayout) view.findViewById(R.id.banben);
        link_me=(LinearLayout) view.findViewById(R.id.link_me);
        about=(LinearLayout) view.findViewById(R.id.about);

        logout.setOnClickListener(clickListener);
        login.setOnClickListener(clickListener);
        mine_img.setOnClickListener(clickListener);
        set.setOnClickListener(clickListener);
        password_set.setOnClickListener(clickListener);
        vip_content.setOnClickListener(clickListener);
        vip_manage.setOnClickListener(clickListener);
        banben.setOnClickListener(clickListener);
        link_me.setOnClickListener(clickListener);
        about.setOnClickListener(clickListener);
        tv_version_code.setOnClickListener(clickListener);
    }

    private void init() {
        // A logged-out user is sent to login, but the method carries on: it shows the local
        // version and asks the server for the latest one with the argument "202". The reply
        // arrives in handleUiData.
        if(!BaseApplicationOne.USER_LOGINING){
            UIHelper.startActivity(mContext, LoginActivity.class);
        }
        TRTSLog.e("==logo==");
        vision= UIHelper.getCurrentVersion(mContext);
        tv_version_code.setText("当前版本号："+vision);
        TRTSLog.e("==m_client_no==="+"202");
        mApplication.sendRequest(MineFragment.this, "FOR_ECOMMERCE_MORE_VERSION","202");


    }

    /**
     * Request codes: 100 is login, 1 is the album pick, 2 is the album crop, 300 is the camera
     * shot and 301 is the camera crop. The login case updates the header before the result check.
     * Any other non-OK result, such as a cancelled pick or crop, stops here.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        boolean success = false;
        switch (requestCode) {
            case 100:
                if (getActivity().RESULT_OK == resultCode) {
                    success = true;
                }
                break;
        }
        if (success) {
            login.setVisibility(View.GONE);
            xinyu_image.setVisibility(View.VISIBLE);
            username.setVisibility(View.VISIBLE);
        }
        if(resultCode != Activity.RESULT_OK) {
            return;
        }
        if (requestCode == 1) {
            if (data != null) {
                Uri uri = data.getData();
                String picturePath = parsePicturePath(mContext,uri);
                if(picturePath==null){
                    UIHelper.ToastMessage(mContext, "未获取到图片");
                    return;
                }
                // A found path becomes a file URI so cropImg1 can crop it into temp_crop1.jpg; the
                // crop returns with code 2.
                cropImg1(Uri.fromFile(new File(picturePath)));
            }
        } else if (requestCode == 2) {
            // The crop output is read again through getTempFile, so it must resolve to the same
            // path cropImg1 wrote to.
            final String path=getTempFile().getAbsolutePath();
            try {
                if(path==null||path.equals("")){
                    UIHelper.ToastMessage(mContext, "未获取到图片");
                }else{
                    UIHelper.showLoadingDialog(mContext);
                        // The upload runs on a new thread because Android forbids network calls on
                        // the main thread; every outcome returns to the UI through handler
                        // messages.
                        new Thread(new Runnable(){
                        public void run() {
                            try{
                                // On a reply with success "true", set() queues message 4 with the
                                // returned urls before message 2 is sent, so 4 is handled first. A
                                // reply without "true" sends 3. A null or empty reply, or any
                                // exception, sends 1 with the exception message.
                                String jsonStr=HttpsUtils.uploadImage(path);
                                if(jsonStr == null||jsonStr.equals("")){
                                    throw new AppException("上传异常");
                                }else {
                                    JSONObject json = new JSONObject(jsonStr);
                                    String success = JsonUtils.getJsonValueToKey(json, "success");
                                    Message msg = handler.obtainMessage();
                                    if(success.equals("true")){
                                        msg.what = 2;
                                        set(JsonUtils.getJsonValueToKey(json, "urls"));
                                    }else{
                                        msg.what = 3;
                                    }
                                    handler.sendMessage(msg);
                                }
                            }catch (Exception e) {
                                Log.e("", String.valueOf(e.getMessage()));
                                handler.sendMessage(handler.obtainMessage(1, e.getMessage()));
                            }
                        }
                    }).start();
                }
            } catch (Exception e) {
                Log.e("Exception", e.getMessage(), e);
            }
        }else if(requestCode == 300){
            // The camera has written to imageUri; cropping it into imageCropUri returns with code
            // 301.
            cropImg(imageUri);
        }else if(requestCode == 301){
            // Stored in a field so the upload thread below can read the camera crop's path.
            picPath=Environment.getExternalStorageDirectory().getPath()
                    + "/temp_crop.jpg";
            Log.i("=====","最终选择的图片="+Environment.getExternalStorageDirectory().getPath()
                    + "/temp_crop.jpg");
            if(picPath==null||picPath.equals("")){
                UIHelper.ToastMessage(mContext, "图片路径错误");
            }else{
                UIHelper.showLoadingDialog(mContext);
                new Thread(new Runnable(){
                    public void run() {
                        try{
                            // Same reply handling as the code 2 branch: message 4 then 2 on
                            // success, 3 on a rejected upload, 1 on an exception.
                            String jsonStr=HttpsUtils.uploadImage(picPath);
                            if(jsonStr == null||jsonStr.equals("")){
                                throw new AppException("上传异常");
                            }else {
                                JSONObject json = new JSONObject(jsonStr);
                                String success = JsonUtils.getJsonValueToKey(json, "success");
                                Message msg = handler.obtainMessage();
                                if(success.equals("true")){
                                    msg.what = 2;
                                    set(JsonUtils.getJsonValueToKey(json, "urls"));
                                }else{
                                    msg.what = 3;
                                }
                                handler.sendMessage(msg);
                            }
                        }catch (Exception e) {
                            Log.e("======", String.valueOf(e.getMessage()));
                            handler.sendMessage(handler.obtainMessage(1, e.getMessage()));
                        }
                    }
                }).start();
            }
        }
    }
    /**
     * Path of the camera crop file, read by the 301 upload thread.
     */
    String picPath;

    @Override
    public void onResume() {
        // When logged in, refreshes the points total and account with cust_no and domain_no, and
        // the credit level with "102". It then shows the logged-in views, picks the display name
        // by emp_type ("0" is cust_name, "1" is emp_name, any other value leaves the text as it
        // was) and rebuilds menu.
        if(BaseApplicationOne.USER_LOGINING) {
            mApplication.sendRequest(MineFragment.this, "FOR_ECOMMERCE_BASE_INTETOTAL", BaseApplicationOne.loginReceive.cust_no,BaseApplicationOne.loginReceive.domain_no);
            mApplication.sendRequest(MineFragment.this, "FOR_ECOMMERCE_SERVICECENTER_ACCOUT", BaseApplicationOne.loginReceive.cust_no,BaseApplicationOne.loginReceive.domain_no);
            mApplication.sendRequest(MineFragment.this, "FOR_ECOMMERCE_BASE_CREDITLEVER","102",BaseApplicationOne.loginReceive.domain_no);

        // An empty img_url asks the server for the logo, and that reply stores and loads it. A
        // cached img_url is loaded straight away from Constants.TRADE_PIC_URL plus img_url, with
        // head_img as placeholder and error image.
        if(img_url.equals("")){
            mApplication.sendRequest(MineFragment.this, "FOR_ECOMMERCE_CUST_LOGO");
        }
        TRTSLog.e("==img_url=="+img_url);
        if(!img_url.equals("")){
            Glide.with(mContext).load(Constants.TRADE_PIC_URL + img_url).placeholder(R.drawable.head_img).error(R.drawable.head_img).into(mine_img);

            }
            mine_img.setEnabled(true);
            login.setVisibility(View.GONE);
            xinyu_image.setVisibility(View.VISIBLE);
            username.setVisibility(View.VISIBLE);
            xinyu.setVisibility(View.GONE);
            logout.setVisibility(View.VISIBLE);
            jifen.setText( BaseApplicationOne.loginReceive.inte_all);

            if("0".equals(BaseApplicationOne.loginReceive.emp_type)){
                username.setText(BaseApplicationOne.loginReceive.cust_name);
            }else if("1".equals(BaseApplicationOne.loginReceive.emp_type)){
                username.setText(BaseApplicationOne.loginReceive.emp_name);
            }
            // Example: menus "5001,5003002" gives {"5001","5003002"}, which opens member data and
            // password settings but not member business.
            menu = BaseApplicationOne.loginReceive.menus.split(",");
        }else{
            // Logged out: the avatar can't be tapped, points and credit read "0", and only the
            // login entry is shown.
            mine_img.setEnabled(false);
            mine_img.setImageResource(R.drawable.head_img);
            login.setVisibility(View.VISIBLE);
            xinyu_image.setVisibility(View.GONE);
            username.setVisibility(View.GONE);
            xinyu.setVisibility(View.VISIBLE);
            logout.setVisibility(View.GONE);
            jifen.setText("0");
            xinyu.setText("0");
        }
        // The forced-update dialog needs isDailog, both versions known and different, and
        // isforced_updating equal to "1"; an empty version returns before super.onResume is
        // reached.
        if(isDailog) {
            if (version.equals("")) {
                return;
            }
            if (vision.equals("")) {
                return;
            }
            if (!version.equals(vision)) {
                if (update != null) {
                    if ("1".equals(update.isforced_updating)) {
                        UpdateManager.getUpdateManager(getContext()).showNoticeDialog(getContext(), update);
                    }
                }
            }
        }
        super.onResume();
    }

    @Override
    public void handleUiData(Object tag, Object data) {
        // Every reply first closes the loading dialog, which ends the spinner started for logout
        // or for an upload. The tags are distinct strings, so at most one branch below runs per
        // call.
        UIHelper.closeLoadingDialog();
        if ("FOR_ECOMMERCE_MORE_VERSION".equals(tag)) {
            if (data != null) {
                    update = (Update) data;
                    version=update.version;
                    apk_url=update.apk_url;
                    update_content=update.update_content;
                    isforced_updating=update.isforced_updating;
                    TRTSLog.e("==vesion==="+version);
                    // An empty server version keeps showing the local one with point 0. An equal
                    // version also gives point 0. Example: local "2.1" and server "2.2" shows the
                    // new-version text and sets point to 1, which the version tap then reads.
                    if(!"".equals(version)){
                        if(vision.equals(version)){
                            tv_version_code.setText("当前版本号："+version);
                            tv_version_code.setEnabled(true);
                            point=0;
                        }else{
                            tv_version_code.setText("检测到新版本"+version+"，请及时更新");
                            tv_version_code.setEnabled(true);
                            point=1;
                        }
                    }else{
                        tv_version_code.setText("当前版本号："+vision);
                        tv_version_code.setEnabled(true);
                        point=0;
                    }
                }
        }
        if ("FOR_ECOMMERCE_CUST_LOGO".equals(tag)) {
            if (data != null) {
                // Caching img_url lets later onResume calls load the picture without asking for
                // the logo again.
                img_url=(String)data;
                if(!img_url.equals("")){
                    Glide.with(mContext).load(Constants.TRADE_PIC_URL + img_url).placeholder(R.drawable.head_img).error(R.drawable.head_img).into(mine_img);
                   }
                }
        }
        if ("FOR_ECOMMERCE_COMINFO_PHOTO".equals(tag)) {
            if (data != null) {
                // Clearing img_url makes the next onResume request the logo again; the server's
                // message is shown as a toast.
                img_url="";
                String msg=(String)data;
                UIHelper.ToastMessage(mContext,msg);
            }
        }
        if ("FOR_ECOMMERCE_LOGINOUT".equals(tag)) {
            if (data != null) {
                String msg=(String)data;
                UIHelper.ToastMessage(mContext, "成功退出当前账号");
                // Resets the cached picture and type, then opens login; the next onResume sees the
                // cleared login state and shows the logged-out layout.
                img_url="";
                type=0;
                UIHelper.startActivity(mContext, LoginActivity.class);
            }
        }
        if ("FOR_ECOMMERCE_BASE_INTETOTAL".equals(tag)) {
            if (data != null) {
                // The reply only has to be non-null; the number shown is read from
                // loginReceive.inte_all, not from data.
                jifen.setText(BaseApplicationOne.loginReceive.inte_all);
            }
        }
        if ("FOR_ECOMMERCE_BASE_CREDITLEVER".equals(tag)) {
            if (data != null) {
                    // A non-empty reply is an image path appended to Constants.IMAG_URL; an empty
                    // one hides the image and shows the text fallback instead.
                    String msg=(String)data;
                    if(!msg.equals("")) {
                        new ImageUtil(mContext).display(xinyu_image, Constants.IMAG_URL+msg);
                    }else{
                        xinyu_image.setVisibility(View.GONE);
                        xinyu.setVisibility(View.VISIBLE);
                        xinyu.setText("暂无");
                    }
            }
        }
    }

    /**
     * Error replies for any tag leave the views exactly as they are.
     */
    @Override
    public void handleError(Object tag, Object data) {
    }
    private void takeCameraOnly() {
        // With EXTRA_OUTPUT and return-data false, the camera writes the full image to imageUri
        // and returns no bitmap; the result comes back with code 300.
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra("return-data",false);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        intent.putExtra("outputFormat",Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true);
        startActivityForResult(intent, 300);
    }

    public void cropImg(Uri uri) {
        // Crops the camera image into imageCropUri and returns with code 301, where picPath points
        // at that same file.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("return-data", false);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageCropUri);
        intent.putExtra("outputFormat",
                Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true);
        startActivityForResult(intent, 301);
    }
    // Looks up the sdcard mount point in /proc/mounts, falling back to the external storage directory
    public static String getSDCardPath() {
        Runtime runtime=Runtime.getRuntime();
        Process proc = null;
        BufferedReader br = null;
        try {
            // Takes the first line of /proc/mounts that contains both "sdcard" and
            // ".android_secure" and has at least five space-separated fields. Field 1 is the mount
            // point, with "/.android_secure" removed. Example: "x /mnt/sdcard/.android_secure vfat
            // rw 0 0" gives "/mnt/sdcard".
            proc = runtime.exec("cat /proc/mounts");
            BufferedInputStream is = new BufferedInputStream(proc.getInputStream());
            br = new BufferedReader(new InputStreamReader(is));
            String line;
            while ((line = br.readLine())!= null) {
                if(line.contains("sdcard")&&line.contains(".android_secure")){
                    String[]strArray=line.split(" ");
                    if(strArray!=null&&strArray.length>=5){
                        return strArray[1].replace("/.android_secure", "");
                    }
                }
                if (proc.waitFor() != 0) {
                    proc.exitValue();
                }
            }
            br.close();
            is.close();
        }catch (Exception e){
            // Any failure running or reading the command falls back to the external storage
            // directory.
            return  Environment.getExternalStorageDirectory().getPath();
        }finally {
            // Runs on every exit, including the early return, so the reader is closed and the cat
            // process destroyed.
            if(br!=null){
                try {
                    br.close();
                } catch(Exception e){
                    Log.e("imgpick",String.valueOf(e.getMessage()));
                }
            }
            if(proc!=null){
                proc.destroy();
            }
        }
        return  Environment.getExternalStorageDirectory().getPath();
    }
    @SuppressLint("NewApi")
    public static String parsePicturePath(Context context,Uri uri_from_album){
        if(context == null || uri_from_album == null)
            return null;

        final boolean needToCheckUri = Build.VERSION.SDK_INT >= 19;
        if(needToCheckUri && DocumentsContract.isDocumentUri(context, uri_from_album)){
            if(isExternalStorageDocumentsUri(uri_from_album)){
                String docId = DocumentsContract.getDocumentId(uri_from_album);
                String[] split = docId.split(":");
                String type = split[0];
                if("primary".equalsIgnoreCase(type)){
                    return Environment.getExternalStorageDirectory() + File.separator + split[1];
                }
            }else if(isDownloadsDocumentsUri(uri_from_album)){
                final String id = DocumentsContract.getDocumentId(uri_from_album);  
                // Long.valueOf throws NumberFormatException when the downloads document id is not
                // a plain number.
                final Uri contentUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"),  
                        Long.valueOf(id));
                return getDataColumn(context, contentUri, null, null);  
            }else if(isMediaDocumentsUri(uri_from_album)){
                final String docId = DocumentsContract.getDocumentId(uri_from_album);  
                final String[] split = docId.split(":");  
                final String type = split[0];  
                Uri contentUri = null;  
                if ("image".equals(type)) {  
                    contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;  
                } else if ("video".equals(type)) {  
                    contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;  
                } else if ("audio".equals(type)) {  
                    contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;  
                }  
                final String selection = "_id=?";  
                final String selectionArgs = split[1];
               return getDataColumn(context, contentUri, selection, new String[] {selectionArgs});  
            }  
  
        }else{
            // Other content URIs go through the _data lookup, except Photos provider URIs, whose
            // last path segment is returned as the path. file URIs return their path directly; any
            // other scheme gives null.
            if ("content".equalsIgnoreCase(uri_from_album.getScheme())) {
                if (isGooglePhotosContentUri(uri_from_album)) {
                    return uri_from_album.getLastPathSegment();  
                }else{
                    return getDataColumn(context, uri_from_album, null, null);
                }
            }
            else if ("file".equalsIgnoreCase(uri_from_album.getScheme()))  {
                return uri_from_album.getPath();
            }
        }
        return null;
    }  
  
    /**
     * Queries only the _data column and returns the first row's value. A null cursor or no rows
     * gives null, and the cursor is closed in finally on every path.
     */
    private static String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {  
        Cursor cursor = null;  
        final String column = "_data";  
        final String[] projection = {  
                column  
        };  
        try {  
            cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs,null);  
            if (cursor != null && cursor.moveToFirst()) {  
                final int column_index = cursor.getColumnIndexOrThrow(column);  
                return cursor.getString(column_index);  
            }  
        }finally{  
            if (cursor != null)  
                try {
                   cursor.close();
                } catch(Exception e){
                    Log.e("imgpick",e.getMessage());
                }

        }  
        return null;  
    }  
  
  
    /**
     * Each of these helpers matches a single content-provider authority exactly, and
     * parsePicturePath uses them to choose how to resolve a document id.
     */
    private static boolean isExternalStorageDocumentsUri(Uri uri) {  
        return "com.android.externalstorage.documents".equals(uri.getAuthority());  
    }  
  
    private static boolean isDownloadsDocumentsUri(Uri uri) {  
        return "com.android.providers.downloads.documents".equals(uri.getAuthority());  
    }  
  
    private static boolean isMediaDocumentsUri(Uri uri) {  
        return "com.android.providers.media.documents".equals(uri.getAuthority());  
    }  
  
    private static boolean isGooglePhotosContentUri(Uri uri) {  
        return "com.google.android.apps.photos.content".equals(uri.getAuthority());  
    }
    /**
     * Crops the picked album image into temp_crop1.jpg under getSDCardPath, with request code 2;
     * the code 2 branch reads the upload path back through getTempFile.
     */
    public void cropImg1(Uri uri) {
        File file=getTempFile();
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("return-data", false);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
        intent.putExtra("outputFormat",
                Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true);
        startActivityForResult(intent, 2);
    }
    /**
     * Returns the same temp_crop1.jpg path on every call, so the crop writer and the uploader
     * agree on one file.
     */
    private File getTempFile() {
        File file=null;
        try {
            file=new File(getSDCardPath()
                    + "/temp_crop1.jpg");
        }catch (Exception e){
            Log.d("imgpick",e.getMessage());
        }
        return file;
    }
    /**
     * Passes the uploaded image URL to the handler as message 4, so the update request and image
     * loading run on the handler's looper instead of the upload thread.
     */
    private void set(String photto) {
        Message msg=handler.obtainMessage();
        msg.what=4;
        msg.obj=photto;
        handler.sendMessage(msg);
    }

    /**
     * Messages: 1 means the upload threw (toast with its message), 2 means the upload succeeded
     * (log only), 3 means the server rejected the upload, and 4 carries the new URL. Cases 1 and 3
     * close the loading dialog themselves; after case 4 it is closed by the
     * FOR_ECOMMERCE_COMINFO_PHOTO reply.
     */
    Handler handler=new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what){
                case 1:
                    UIHelper.closeLoadingDialog();
                    UIHelper.ToastMessage(mContext,"图片上传异常："+msg.obj);
                    break;
                case 2:
                    TRTSLog.e("=util==msg.obj===="+"图片上传成功");
                    break;
                case 3:
                    UIHelper.closeLoadingDialog();
                    UIHelper.ToastMessage(mContext,"图片上传失败");
                    break;
                case 4:
                    util = new ImageUtil(mContext);
                    util.setDefaultLoadingImage(R.drawable.head_img);
                    TRTSLog.e("=util==msg.obj===="+msg.obj);
                    // Saves the new picture on the server, clears the cache so a later onResume
                    // fetches it again, and shows the uploaded image at once from
                    // Constants.TRADE_PIC_URL plus the URL.
                    mApplication.sendRequest(MineFragment.this, "FOR_ECOMMERCE_COMINFO_PHOTO",msg.obj);
                    img_url="";
                    Glide.with(mContext).load(Constants.TRADE_PIC_URL + msg.obj).placeholder(R.drawable.head_img).error(R.drawable.head_img).into(mine_img);
                    break;
            }
            return false;
        }
    });
    private ImageUtil util=null;
    private String code="";
    private int type = 0;
    private String img_url = "";
    /**
     * Shows each gated row by a substring test on the raw menus string, so "5003" also matches
     * "5003002", unlike the exact comparisons in the click handler. An empty menu hides all three
     * rows.
     */
    private void initLimit() {
        if (menu != null && menu.length > 0) {
            if (BaseApplicationOne.loginReceive.menus.contains("5004")) {
                getLinearLayout(R.id.vip_manage).setVisibility(View.VISIBLE);
            } else {
                getLinearLayout(R.id.vip_manage).setVisibility(View.GONE);
            }
            if (BaseApplicationOne.loginReceive.menus.contains("5003")) {
                getLinearLayout(R.id.password_set).setVisibility(View.VISIBLE);
            } else {
                getLinearLayout(R.id.password_set).setVisibility(View.GONE);
            }
            if (BaseApplicationOne.loginReceive.menus.contains("5001")) {
                getLinearLayout(R.id.vip_content).setVisibility(View.VISIBLE);
            } else {
                getLinearLayout(R.id.vip_content).setVisibility(View.GONE);
            }
        } else {
            getLinearLayout(R.id.vip_manage).setVisibility(View.GONE);
            getLinearLayout(R.id.password_set).setVisibility(View.GONE);
            getLinearLayout(R.id.vip_content).setVisibility(View.GONE);
        }
    }
    /**
     * Stores the given IndexInterFaceCheck in indexInterFaceCheck.
     */
    public void setCheckRadio(IndexInterFaceCheck indexFragment) {
        this.indexInterFaceCheck =indexFragment;
    }
}
