/*
 * Runs the driver's main screen: a bottom RadioGroup swaps one of four fragments into the main
 * container, or opens the login screen when the trade-login flag is off, while a fifth button
 * stores a preference and opens another activity. If saved preferences mark the user as logged in,
 * onCreate shows a loading dialog, checks for a newer app version and posts the saved user name to
 * the login-info endpoint. Success stores the response in application statics, may ask for
 * vehicle-owner certification and binds TickrtService; failure clears the saved login and returns
 * to LoginActivity. A task query chain fetches the first task's details and, when an invoice is
 * needed, registers with the location collection library; back needs two presses within three
 * seconds to exit.
 */
package com.miterel.driver.ui;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.alct.mdp.MDPLocationCollectionManager;
import com.alct.mdp.callback.OnResultListener;
import com.alct.mdp.model.Identity;
import com.cyveno.common.OkHttpException;
import com.cyveno.common.entity.DriverLoginReceive;
import com.cyveno.common.okhttp.CommonOkHttpClient;
import com.cyveno.common.okhttp.CommonRequest;
import com.cyveno.common.okhttp.DisposeDataHandle;
import com.cyveno.common.okhttp.DisposeDataListener;
import com.cyveno.common.okhttp.RequestParams;
import com.cyveno.common.utils.GPSUtil;
import com.cyveno.common.utils.ProjectLog;
import com.cyveno.common.utils.UIHelper;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.miterel.driver.R;
import com.miterel.driver.application.BaseApplication;
import com.miterel.driver.application.Constants;
import com.miterel.driver.entity.IndexTail;
import com.miterel.driver.entity.TaskBean;
import com.miterel.driver.entity.TaskUtil;
import com.miterel.driver.mylib.application.BaseApplicationOne;
import com.miterel.driver.mylib.entity.LoginReceive;
import com.miterel.driver.mylib.entity.Update;
import com.miterel.driver.mylib.ui.WebViewActivity;
import com.miterel.driver.mylib.util.DBUtil;
import com.miterel.driver.service.DaemonService;
import com.miterel.driver.service.GpsBackService;
import com.miterel.driver.service.PlayerMusicService;
import com.miterel.driver.service.TickrtService;
import com.miterel.driver.ui.grab.GrabFragment;
import com.miterel.driver.ui.index.IndexFragment;
import com.miterel.driver.ui.mine.MineFragment;
import com.miterel.driver.ui.transport.TransportFragment;
import com.miterel.driver.util.UpdateManager_File;

import java.util.ArrayList;
import java.util.List;

public class DriverMainActivity extends DriverBaseActivity {

    /**
     * Request code whose RESULT_OK result in onActivityResult checks the waybill (center) tab.
     */
    private static final int TO_LOGIN_REQUESTCODE = 100;
    public static final String TAG = "DriverMainActivity";
    // 账号密码
    private String DEFINDEX ="";
    /**
     * Filled from the "login" preferences by initvv; only name is sent to the login-info endpoint.
     */
    private String name = "", password = "";
    /**
     * Request code for the location settings screen; when it returns and GPS is still off for a
     * logged-in user, the GPS prompt is shown again.
     */
    private int GPS_REQUEST_CODE = 10;
    /**
     * Set only by a successful login-info response; hsregesit and the certification dialog's
     * button read its driver and sessionid, so both rely on that response having arrived.
     */
    private DriverLoginReceive loginReceive = null;
    // 类型
    private String type = "intransit";
    // 查询列表
    private List<TaskBean> taskBeans = null;
    private TaskUtil taskUtil = null;
    /**
     * A page index rather than an offset: initTransport sends start * limit, so page 2 with limit
     * 8 sends "16".
     */
    private int start = 0;
    private int limit = 8;
    /**
     * Holds the filter values that initTransport copies one by one into the task query parameters.
     */
    private TaskBean taskBean = new TaskBean();
    /**
     * Details of the first task in the query result; its enterprise fields fill the four strings
     * below.
     */
    private IndexTail indexTail = null;
    /**
     * Copied from the task details; the first three become the Identity passed to the location
     * collection registration, and isNeedInvoice equal to "1" is what triggers that registration.
     */
    private String enterpriseCode, enterpriseIdentity, enterpriseKey,
            isNeedInvoice;

    /**
     * Static, so one reference is shared by every instance of this activity; each showNoticeDialog
     * call overwrites it with a newly built dialog.
     */
    private static AlertDialog noticeDialog;

    // 声明底部菜单
    @ViewInject(R.id.guide_bar_group)
    public RadioGroup guide_bar_group;
    /**
     * These buttons and the group above are filled in by ViewUtils.inject in onCreate and are null
     * until then.
     */
    @ViewInject(R.id.center_rb)
    private RadioButton center_rb;
    @ViewInject(R.id.grab_rb)
    private RadioButton grab_rb;
    @ViewInject(R.id.index_rb)
    private RadioButton index_rb;
    @ViewInject(R.id.mine_rb)
    private RadioButton mine_rb;
    @ViewInject(R.id.trade_rb)
    private RadioButton trade_rb;

    // 声明内容主体片段
    private GrabFragment grabFragment;
    private IndexFragment indexFragment;
    /**
     * Despite its name, holds the TransportFragment shown for the center (waybill) tab.
     */
    private TransportFragment personCenterFragment;
    private MineFragment mineFragment;

    /**
     * Read once in onCreate from the "login" preferences; it also decides whether onActivityResult
     * re-prompts for GPS.
     */
    private boolean islogin;
    /**
     * Set to this in onCreate, but showNoticeDialog overwrites it with the context it is given.
     */
    private Context mContext;

    /**
     * Created on the first back press and then reused; it is cancelled on exit, when the
     * three-second window ends, and when the tab changes.
     */
    private Toast mBackToast;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_drivermain);
        // Injection must follow setContentView so the annotated views exist in the inflated
        // layout.
        ViewUtils.inject(this);
        mContext=this;
        // The application field is inherited; requestData and the task query failure handlers set
        // its FIST_LOGINING flag.
        application = (BaseApplication) BaseApplication.getIntance();
        SharedPreferences sp = getSharedPreferences("login", Context.MODE_PRIVATE);
        islogin = sp.getBoolean("islogin", false);
        // Only a saved login starts the version check and the login-info request; otherwise
        // onCreate fetches nothing.
        if (islogin) {
            initlogint();
        }
    }

    @Override
    protected void requestData() {
        // Set to true here; a session-expired failure in the task queries sets it back to false.
        application.FIST_LOGINING = true;
        startDaemonService();// 启动后台服务
        startPlayMusicService();// 启动播放后台音乐
        // initView must run before initEvent, because initEvent checks the grab button and the
        // listener then passes grabFragment to switchContent, which would be null without
        // initView.
        initView();
        initEvent();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        try {
            // getStringExtra returns null when the extra is absent, so the catch is the only path
            // that sets "0"; an index of "0" selects the grab tab, anything else, null included,
            // selects the mine tab.
            DEFINDEX = intent.getStringExtra("index");
        } catch (Exception e) {
            DEFINDEX = "0";
        }

        if (DEFINDEX != null && DEFINDEX.equals("0")) {
            // Checking a button fires the tab listener, so this also swaps the fragment or opens
            // the login screen.
            grab_rb.setChecked(true);
        } else {
            mine_rb.setChecked(true);
        }
        // 绑定服务
        Intent serviceIntent = new Intent(this,TickrtService.class);
        // Unbinding the previous connection first keeps a single binding alive; each new
        // connection calls sureTicket once the service connects.
        if (conn != null) {
            unbindService(conn);
        }
        conn = new MyConnection();
        bindService(serviceIntent,conn,Context.BIND_AUTO_CREATE);

        // Starts GpsBackService with empty dvrId, driverId and contractId extras.
        Intent intent2 = new Intent(this, GpsBackService.class);
        intent2.putExtra("dvrId", "");
        intent2.putExtra("driverId", "");
        intent2.putExtra("contractId", "");
        startService(intent2);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // First back press sets isOnKeyBacking, shows the toast and schedules a reset after 3000
        // ms; a second press before the reset cancels it and the toast and finishes the activity.
        // Example: presses at 0 s and 2 s exit, presses at 0 s and 4 s only show the toast twice.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Created on first use on the main looper, so the reset runnable runs on the UI
            // thread.
            if (mHandler == null) {
                mHandler = new Handler(Looper.getMainLooper());
            }
            if (isOnKeyBacking) {
                mHandler.removeCallbacks(onBackTimeRunnable);
                if (mBackToast != null) {
                    mBackToast.cancel();
                }
                finish();
                return true;
            }
            isOnKeyBacking = true;
            if (mBackToast == null) {
                mBackToast = Toast.makeText(mContext, "再点一次返回键退出应用", Toast.LENGTH_LONG);
            }
            mBackToast.show();
            // Removing before posting keeps only one reset pending, so each first press gets a
            // full three seconds.
            mHandler.removeCallbacks(onBackTimeRunnable);
            mHandler.postDelayed(onBackTimeRunnable, 3000);
            return true;
        }
        // Every key other than back keeps the default handling.
        return super.onKeyDown(keyCode, event);
    }

    private void initEvent() {
        guide_bar_group
                .setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

                    @Override
                    public void onCheckedChanged(RadioGroup group, int checkedId) {
                        // Changing tab ends a pending back-exit, so the next back press only shows
                        // the toast again instead of exiting.
                        if (isOnKeyBacking) {
                            isOnKeyBacking = false;
                                if (mBackToast != null) {
                                    mBackToast.cancel();
                                }
                            }
                        switch (checkedId) {
                            case R.id.grab_rb:// 货源
                                // All four content tabs follow one rule: show the fragment only
                                // when USER_LOGINING_TRADE is true, otherwise open LoginActivity
                                // while the button stays checked.
                                if (BaseApplication.USER_LOGINING_TRADE) {
                                    switchContent(grabFragment);
                                } else {
                                    UIHelper.startActivity(mContext, LoginActivity.class);
                                }
                                break;

                            case R.id.index_rb: // 首页
                                if (BaseApplication.USER_LOGINING_TRADE) {
                                    switchContent(indexFragment);
                                } else {
                                    UIHelper.startActivity(mContext, LoginActivity.class);
                                }
                                break;

                            case R.id.center_rb:// 运单
                                if (BaseApplication.USER_LOGINING_TRADE) {
                                    switchContent(personCenterFragment);
                                } else {
                                    UIHelper.startActivity(mContext, LoginActivity.class);
                                }
                                break;

                            case R.id.mine_rb:// 我的
                                if (BaseApplication.USER_LOGINING_TRADE) {
                                    switchContent(mineFragment);
                                } else {
                                    UIHelper.startActivity(mContext, LoginActivity.class);
                                }
                                break;

                            case R.id.trade_rb://交易
                                // commit writes synchronously, so "is_trade" is stored as "1"
                                // before MainActivity is started.
                                SharedPreferences sp = getSharedPreferences("login", Context.MODE_PRIVATE);
                                SharedPreferences.Editor editor = sp.edit();
                                editor.putString("is_trade", "1");
                                editor.commit();
                                UIHelper.startActivity(mContext, MainActivity.class);
                                break;

                        }
                    }
                });
        // If this changes the checked button, the listener just set runs and shows the grab tab or
        // opens the login screen.
        grab_rb.setChecked(true);

    }

    /**
     * Each fragment is created once and reused, so every tab switch reattaches the same instance
     * rather than a new one.
     */
    private void initView() {
        grabFragment = new GrabFragment();
        indexFragment = new IndexFragment();
        personCenterFragment = new TransportFragment();
        mineFragment = new MineFragment();
    }

    /**
     * 更换片段
     */
    private void switchContent(Fragment fragment) {
        UIHelper.closeNoToast();

        FragmentTransaction transaction = getSupportFragmentManager()
                .beginTransaction();
        // replace removes whatever sits in main_fragment and adds this fragment; commit runs the
        // change later on the main thread, not immediately.
        transaction.replace(R.id.main_fragment, fragment);
        transaction.commit();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // This runs before the RESULT_OK test so the GPS prompt can reappear whatever result code
        // the settings screen returns.
        if (islogin && requestCode == GPS_REQUEST_CODE
                && !GPSUtil.isOPen(mContext))
            initGps();
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            // A successful login result moves to the waybill tab.
            // The 1001 requests from the task queries fall through to default.
            case TO_LOGIN_REQUESTCODE:
                center_rb.setChecked(true);
                break;

            default:
                break;
        }
    }

    /**
     * 停止音乐服务
     */
    private void stopPlayMusicService(){
        Intent intent = new Intent(this, PlayerMusicService.class);
        stopService(intent);
    }

    /**
     * 启动音乐服务
     */
    private void startPlayMusicService(){
        // startService on a running service only delivers another start command, so repeated calls
        // do not create a second instance.
        Intent intent = new Intent(this, PlayerMusicService.class);
        startService(intent);
    }

    private void startDaemonService() {
        Intent intent = new Intent(this, DaemonService.class);
        startService(intent);
    }

    private void stopDaemonService() {
        Intent intent = new Intent(this, DaemonService.class);
        stopService(intent);
    }

    /**
     * The requests in initvv are asynchronous, so the GPS prompt can appear while the loading
     * dialog and the requests are still pending.
     */
    private void initlogint() {
        initvv();
        if (!GPSUtil.isOPen(mContext))
            initGps();
    }

    private void initvv() {
        SharedPreferences sp = getSharedPreferences("login", Context.MODE_PRIVATE);
        name = sp.getString("username", "");
        password = sp.getString("password", "");
        // The login-info callbacks close this dialog on both success and failure; the version
        // check never closes it.
        UIHelper.showLoadingDialog(mContext);
        requestVersion();
        initRequest();
    }

    /**
     * The dialog cannot be cancelled and has only a positive button, so the user's only way out is
     * the location settings screen.
     */
    private void initGps() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle("检测GPS");
        builder.setMessage("是否打开GPS");
        builder.setPositiveButton("立即打开", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent mIntent = new Intent(
                        Settings.ACTION_LOCATION_SOURCE_SETTINGS); // 此为设置完成后返回到获取界面
                // Started for a result so onActivityResult can check GPS again when the user comes
                // back.
                startActivityForResult(mIntent, GPS_REQUEST_CODE);
                ProjectLog.e("======22222=====gps===");
                dialog.dismiss();

            }
        });

        AlertDialog alertDialog = builder.create();
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.setCancelable(false);
        alertDialog.show();
    }

    private void requestVersion() {

        RequestParams params = new RequestParams();
        params.put("service_name", "FOR_ECOMMERCE_MORE_VERSION");
        params.put("client_type", "0");
        params.put("m_client_no", "202");
        CommonOkHttpClient.post(CommonRequest.createPostRequest(Constants.TRADE_URL, params, ""),
                new DisposeDataHandle(new DisposeDataListener() {
                    @Override
                    public void onSuccess(Object responseObj) {
                        // The response is stored on the application before the null check, so a
                        // null response also replaces any earlier Update there.
                        Update update = (Update) responseObj;
                        BaseApplication.getIntance().update = update;
                        if (update == null)
                            return;
                        // Any difference between the installed and reported version strings
                        // counts, and the update dialog needs apk_url; the download address is
                        // SERVICE_URL followed by apk_url.
                        if (!UIHelper.getCurrentVersion(mContext).equals(update.version))// 版本不一致
                            if (update.apk_url != null) {
                                new UpdateManager_File(mContext, update.isforced_updating).showNoticeDialog(update, Constants.SERVICE_URL + update.apk_url);
                            }
                    }

                    @Override
                    public void onFailure(Object reasonObj) {
                        // Failures arrive as OkHttpException; its message is shown as a toast.
                        OkHttpException okHttpEx = (OkHttpException) reasonObj;
                        UIHelper.ToastMessage(mContext, okHttpEx.getEmsg());
                    }
                }, Update.class));
    }

    private void initRequest() {
        // Loads the cached login objects saved under "loginInfo" and "driverLoginInfo"; the
        // request below reads the session id from the cached driver object.
        BaseApplicationOne.loginReceive = (LoginReceive) DBUtil.readObject(this, "loginInfo");
        BaseApplication.driverLoginReceive = (DriverLoginReceive) DBUtil
                .readObject(this, "driverLoginInfo");

        if (BaseApplicationOne.loginReceive != null)
            BaseApplicationOne.USER_LOGINING = true;
        if (BaseApplication.loginReceive != null)
            BaseApplication.USER_LOGINING_TRADE = true;

        RequestParams params = new RequestParams();
        params.put("name", name.trim());
        params.put("str4", "888888");
        params.put("domain_no", "2300");
        params.put("referer", Constants.SERVICE_URL);

        // The URL appends the cached session id, so a missing "driverLoginInfo" object makes this
        // dereference throw before any request is sent.
        CommonOkHttpClient.post(
                CommonRequest.createPostJsonRequest(Constants.DRIVER_URL
                        + "login_info?sessionid="+BaseApplication.driverLoginReceive.sessionid, params),
                new DisposeDataHandle(new DisposeDataListener() {
                    @Override
                    public void onSuccess(Object responseObj) {
                        UIHelper.closeLoadingDialog();
                        loginReceive = (DriverLoginReceive) responseObj;
                        // A driver_car_flag other than 1 only shows the certification dialog; the
                        // login still completes below.
                        if (loginReceive.driver_car_flag != 1) // 未绑定
                            showNoticeDialog(mContext);
                        BaseApplication.USER_LOGINING_TRADE = true;
                        BaseApplication.driverLoginReceive = loginReceive;
                        init();
                        // 绑定服务
                        Intent serviceIntent = new Intent(DriverMainActivity.this,TickrtService.class);
                        // Rebinding replaces any earlier connection, so TickrtService gets one
                        // live binding and sureTicket runs after each successful login.
                        if (conn != null) {
                            unbindService(conn);
                        }
                        conn = new MyConnection();
                        bindService(serviceIntent,conn,Context.BIND_AUTO_CREATE);
                    }

                    @Override
                    public void onFailure(Object reasonObj) {
                        UIHelper.closeLoadingDialog();
                        OkHttpException okHttpEx = (OkHttpException) reasonObj;
                        UIHelper.ToastMessage(mContext, okHttpEx.getEmsg());
                        // Clears the trade flag, the car and the saved islogin, so the next launch
                        // does not log in automatically, then replaces this screen with
                        // LoginActivity.
                        BaseApplication.USER_LOGINING_TRADE = false;
                        BaseApplication.carBean = null;
                        SharedPreferences sp = mContext.getSharedPreferences("login", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = sp.edit();
                        editor.putBoolean("islogin", false);
                        editor.commit();
                        startActivity(new Intent(mContext,LoginActivity.class));
                        finish();
                    }
                }, DriverLoginReceive.class));
    }
    // Task查询
    private void initTransport() {
        RequestParams params = new RequestParams();
        // Paging parameters: start is a page index, so page 0 asks for the newest 8 tasks by
        // create_date in descending order.
        params.put("start", start * limit + "");
        params.put("limit", limit + "");
        params.put("sort", "create_date");
        params.put("dir", "desc");
        params.put("type", type);
        params.put("client_name", taskBean.client_name);
        params.put("goods_name", taskBean.goods_name);
        params.put("province_st", taskBean.province_st);
        params.put("city_st", taskBean.city_st);
        params.put("county_st", taskBean.county_st);
        params.put("province_re", taskBean.province_re);
        params.put("city_re", taskBean.city_re);
        params.put("county_re", taskBean.county_re);
        params.put("dvr_no", taskBean.dvr_no);
        params.put("logis_name", taskBean.source);
        params.put("n4", BaseApplication.driverLoginReceive.driver.id);

        CommonOkHttpClient.post(
                CommonRequest.createPostJsonRequest(Constants.DRIVER_URL
                        + "queryTask?sessionid="+BaseApplication.driverLoginReceive.sessionid, params),
                new DisposeDataHandle(new DisposeDataListener() {
                    @Override
                    public void onSuccess(Object responseObj) {
                        // Only the first task's dvr_id is followed up; an empty result list
                        // requests nothing more.
                        taskUtil = (TaskUtil) responseObj;

                        taskBeans = new ArrayList<TaskBean>();
                        taskBeans = taskUtil.resultlist;
                        if (taskBeans.size() != 0) {
                            initTranDetail(taskBeans.get(0).dvr_id);
                            return;
                        }
                    }

                    @Override
                    public void onFailure(Object reasonObj) {
                        UIHelper.closeLoadingDialog();
                        OkHttpException okHttpEx = (OkHttpException) reasonObj;
                        UIHelper.ToastMessage(mContext, okHttpEx.getEmsg());
                        // On this session error the login screen opens with request code 1001 and
                        // FIST_LOGINING is reset.
                        if ("MLL-0000000003".equals(okHttpEx.getEcode())) {
                            startActivityForResult(new Intent(mContext, LoginActivity.class), 1001);
                            application.FIST_LOGINING = false;
                        }
                    }
                }, TaskUtil.class));
    }

    private void initTranDetail(String dvr_id) {
        RequestParams params = new RequestParams();
        CommonOkHttpClient.post(
                CommonRequest.createPostJsonRequest(Constants.DRIVER_URL
                        + "gettaskinfo/" + dvr_id
                        + "?sessionid="+BaseApplication.driverLoginReceive.sessionid, params),
                new DisposeDataHandle(new DisposeDataListener() {
                    @Override
                    public void onSuccess(Object responseObj) {
                        indexTail = (IndexTail) responseObj;
                        enterpriseCode = indexTail.enterpriseCode;
                        enterpriseIdentity = indexTail.enterpriseIdentity;
                        enterpriseKey = indexTail.enterpriseKey;
                        isNeedInvoice = indexTail.isNeedInvoice;

                        // Registration runs only when isNeedInvoice is exactly "1"; any other
                        // value, null included, ends the chain here.
                        if ("1".equals(isNeedInvoice))
                            hsregesit();
                    }

                    @Override
                    public void onFailure(Object reasonObj) {
                        UIHelper.closeLoadingDialog();
                        OkHttpException okHttpEx = (OkHttpException) reasonObj;
                        UIHelper.ToastMessage(mContext, okHttpEx.getEmsg());
                        if ("MLL-0000000003".equals(okHttpEx.getEcode())) {
                            startActivityForResult(new Intent(mContext, LoginActivity.class), 1001);
                            application.FIST_LOGINING = false;
                        }
                    }
                }, IndexTail.class));
    }


    private void hsregesit() {
        // Uses the login-info response, so this needs a successful initRequest; the driver's
        // idCard becomes the driver identity in the registration.
        String mobile = loginReceive.driver.phone;
        String customerIdentity = loginReceive.driver.idCard;
        Identity identity = new Identity();
        identity.setEnterpriseCode(enterpriseCode);
        identity.setAppIdentity(enterpriseIdentity);
        identity.setAppKey(enterpriseKey);
        identity.setDriverIdentity(customerIdentity);
        MDPLocationCollectionManager.register(mContext, identity,
                getOnResultListener());
    }

    /**
     * Both outcomes close the loading dialog; a failure also shows errorMessage in a toast and
     * then calls init().
     */
    private OnResultListener getOnResultListener() {
        return new OnResultListener() {
            @Override
            public void onSuccess() {// 接口调用成功
                ProjectLog.e("====11111111==MDPLocationCollectionManager==");
                UIHelper.closeLoadingDialog();
            }

            @Override
            public void onFailure(String errorCode, String errorMessage) {// 接口调用失败
                UIHelper.closeLoadingDialog();
                String info = "失败 " + "\nerror code:" + errorCode
                        + "\n" + "error message:" + errorMessage;
                UIHelper.ToastMessage(mContext, "安联返回信息：" + errorMessage + "，请联系技术人员！");
                init();

            }
        };
    }
    /**
     * Also reassigns mContext, so later toasts and dialogs in this activity use the context passed
     * here.
     */
    public void showNoticeDialog(final Context mContext) {
        this.mContext = mContext;
        // 构造对话框
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle("车主认证");
        builder.setMessage("您尚未认证，会影响多个功能使用，请先去认证！");
        // The real handler is attached after show(), because getButton returns null until the
        // dialog is shown; that handler opens the certification page and dismisses the dialog
        // itself.
        builder.setPositiveButton("去认证", null);

        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        noticeDialog = builder.create();
        if (!noticeDialog.isShowing()) {
            noticeDialog.show();
        }
        noticeDialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                // The certification page URL carries loginReceive.sessionid as a query parameter,
                // so the page opens for the logged-in driver's session.
                bundle.putString("url", Constants.SERVICE_URL
                        + "/gzql/logistics/h5/driver/realname_identify/show_realname_identify.shtml?sessionid="+loginReceive.sessionid);
                UIHelper.startActivity(mContext,WebViewActivity.class,bundle);
                noticeDialog.dismiss();
            }
        });
    }



    /**
     * Null until the first bind; onNewIntent and the login success handler replace it, and
     * onDestroy unbinds it.
     */
    MyConnection conn ;
    private Handler mHandler;
    /**
     * True only during the three seconds after a first back press.
     */
    private boolean isOnKeyBacking = false;
    /**
     * 绑定服务的连接
     *
     */
    private class MyConnection implements ServiceConnection {

        /**
         * Casts the binder to TickrtService.MyBinder and calls sureTicket on the service; a binder
         * of any other type would throw ClassCastException.
         */
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            Log.e("call", "onServiceConnected");
            ((TickrtService.MyBinder) service).getService().sureTicket();// 通过服务对象调用TickrtService里面的方法
        }

        /**
         * Only logs; conn stays set, so onDestroy still unbinds it.
         */
        @Override
        public void onServiceDisconnected(ComponentName name) {
            Log.e("call", "onServiceDisconnected");
        }
    }
    @Override
    protected void onDestroy() {
        // Unbinding here keeps the activity from leaking its service connection when it is
        // destroyed.
        if(conn != null){
            unbindService(conn);
        }
        super.onDestroy();
    }


    /**
     * Ends the back-exit window: clears the flag and hides the toast, so the next back press
     * starts over.
     */
    private Runnable onBackTimeRunnable = new Runnable() {
        @Override
        public void run() {
            isOnKeyBacking = false;
            if (mBackToast != null) {
                mBackToast.cancel();
            }
        }
    };

}
