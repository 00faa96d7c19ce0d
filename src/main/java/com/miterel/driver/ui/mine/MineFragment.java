/*
 * Shows the signed-in driver's profile (name, phone, avatar, car number, status), asks the server
 * whether a newer app version exists, and sends taps on the settings rows to other screens or web
 * pages. Fields are bound by xUtils injection in onCreateView, and initView fills them from the
 * login record kept on the application object and starts the version request. On each resume, when
 * the trade login flag is set, login info is fetched again; the reply replaces the shared record
 * and refreshes the labels. The version reply sets update and point, which the update row reads
 * later; logout clears login state through a Handler and then ends the process.
 */
package com.miterel.driver.ui.mine;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.cyveno.common.OkHttpException;
import com.cyveno.common.entity.DriverLoginReceive;
import com.cyveno.common.okhttp.CommonOkHttpClient;
import com.cyveno.common.okhttp.CommonRequest;
import com.cyveno.common.okhttp.DisposeDataHandle;
import com.cyveno.common.okhttp.DisposeDataListener;
import com.cyveno.common.okhttp.RequestParams;
import com.cyveno.common.utils.JsonUtils;
import com.cyveno.common.utils.ProjectLog;
import com.cyveno.common.utils.UIHelper;
import com.miterel.driver.view.CircularImage;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.miterel.driver.R;
import com.miterel.driver.application.BaseApplication;
import com.miterel.driver.application.Constants;
import com.miterel.driver.mylib.entity.Update;
import com.miterel.driver.mylib.ui.WebViewActivity;
import com.miterel.driver.mylib.ui.mine.MineLinkWeActivity;
import com.miterel.driver.mylib.ui.mine.MineUpdatePassActivity;
import com.miterel.driver.ui.DriverBaseFragment;
import com.miterel.driver.ui.LoginActivity;
import com.miterel.driver.ui.center.driver.DriverManagementActivity;
import com.miterel.driver.ui.center.finalstatement.finalStatementList;
import com.miterel.driver.ui.center.vehicle.VehicleManagementActivity;
import com.miterel.driver.util.UpdateManager_File;

import org.json.JSONObject;

@SuppressLint("ValidFragment")
public class MineFragment extends DriverBaseFragment {

    @ViewInject(R.id.img_head)
    private CircularImage img_head;
    @ViewInject(R.id.tv_name)
    private TextView tv_name;
    @ViewInject(R.id.tv_phone)
    private TextView tv_phone;
    @ViewInject(R.id.tv_car_no)
    private TextView tv_car_no;
    @ViewInject(R.id.tv_status)
    private TextView tv_status;
    @ViewInject(R.id.tv_version_code)
    private TextView tv_version_code;
    /**
     * Installed version name from UIHelper.getCurrentVersion, compared with the server's version
     * by exact string equality.
     */
    private String vision = "";
    /**
     * Latest version reply; it starts as an empty Update so the update row can read apk_url before
     * any reply has arrived.
     */
    private Update update = new Update();

    /**
     * 0 means current or unknown, 1 means the server reported a different version; e.g. installed
     * "1.0.3" against server "1.0.4" gives 1.
     */
    private int point = 0;
    private String[] menus = null;
    public String str = null;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null root, then injected, so the @ViewInject fields are bound before
        // initView or any callback touches them.
        mView = inflater.inflate(R.layout.fragment_mine, null);
        ViewUtils.inject(this, mView);
        return super.onCreateView(inflater, container, savedInstanceState);
    }


    @Override
    protected void initView() {
        // Reads driverLoginReceive.driver directly, so a login record must already be on the
        // application object before this screen is built.
        tv_name.setText(mApplication.driverLoginReceive.driver.name);
        tv_phone.setText(mApplication.driverLoginReceive.driver.phone);
        if (mApplication.driverLoginReceive.driver.str1 != null) {
            ProjectLog.e("==img_head===" + Constants.FILE_URL + mApplication.driverLoginReceive.driver.str1);
            // The same person_top drawable is used while loading and on error; the avatar is
            // loaded only when str1 is set.
            Glide.with(mContext).load(Constants.FILE_URL + mApplication.driverLoginReceive.driver.str1).placeholder(R.drawable.person_top).error(R.drawable.person_top).into(img_head);
        }

        vision = UIHelper.getCurrentVersion(mContext);
        // Asynchronous; tv_version_code stays unchanged until the reply or failure arrives.
        requestVersion(); //检查更新
    }


    @Override
    public void onResume() {
        super.onResume();
        // Car number and status are shown only after a trade login; INVISIBLE keeps their layout
        // space.
        if (mApplication.USER_LOGINING_TRADE) {
            initRequestLog();
        } else {
            tv_car_no.setVisibility(View.INVISIBLE);
            tv_status.setVisibility(View.INVISIBLE);
        }


    }

    private void initRequestLog() {
        RequestParams params = new RequestParams();
        // The driver's phone is sent under the key "name".
        params.put("name", mApplication.driverLoginReceive.driver.phone);
        params.put("str4", mApplication.driverLoginReceive.driver.str4);
        params.put("domain_no", "2300");

        // The session id goes in the query string, and the JSON reply is parsed into
        // DriverLoginReceive.
        CommonOkHttpClient.post(CommonRequest.createPostJsonRequest(Constants.DRIVER_URL + "login_info?sessionid=" + mApplication.driverLoginReceive.sessionid, params), new DisposeDataHandle(
                new DisposeDataListener() {
                    @Override
                    public void onSuccess(Object responseObj) {
                        UIHelper.closeLoadingDialog();
                        // Replaces the shared login record, so other screens that read
                        // mApplication see the refreshed driver data.
                        mApplication.driverLoginReceive = (DriverLoginReceive) responseObj;
                        tv_name.setText(mApplication.driverLoginReceive.driver.name);
                        tv_phone.setText(mApplication.driverLoginReceive.driver.phone);
                        // A null car_no hides the label instead of showing empty text.
                        if (mApplication.driverLoginReceive.car_no != null) {
                            tv_car_no.setVisibility(View.VISIBLE);
                            tv_car_no.setText(mApplication.driverLoginReceive.car_no);
                        } else
                            tv_car_no.setVisibility(View.INVISIBLE);

                        // Status text is the prefix "状态：" followed by num3_value; a null value
                        // hides the label.
                        if (mApplication.driverLoginReceive.num3_value != null) {
                            tv_status.setVisibility(View.VISIBLE);
                            tv_status.setText("状态：" + mApplication.driverLoginReceive.num3_value);
                        } else
                            tv_status.setVisibility(View.INVISIBLE);

                    }

                    @Override
                    public void onFailure(Object reasonObj) {
                        // Any failure toasts the server message, opens the login screen and clears
                        // FIST_LOGINING.
                        UIHelper.closeLoadingDialog();
                        OkHttpException myException = (OkHttpException) reasonObj;
                        UIHelper.ToastMessage(mContext, myException.getEmsg());
                        startActivity(new Intent(mContext, LoginActivity.class));
                        mApplication.FIST_LOGINING = false;
                    }
                },
                DriverLoginReceive.class
        ));

    }

    /**
     * 检查版本更新
     */
    private void requestVersion() {
        RequestParams params = new RequestParams();
        // Fixed service name and client identifiers select which version record the trade endpoint
        // returns.
        params.put("service_name", "FOR_ECOMMERCE_MORE_VERSION");
        params.put("client_type", "0");
        params.put("m_client_no", "202");
        CommonOkHttpClient.post(CommonRequest.createPostRequest(Constants.TRADE_URL, params, ""), new DisposeDataHandle(
                new DisposeDataListener() {
                    @Override
                    public void onSuccess(Object o) {
                        update = (Update) o;
                        ProjectLog.e("===update.version==" + update.version);
                        // Three outcomes: matching version shows it with point 0; a differing one
                        // shows the new-version notice with point 1; a null version shows the
                        // installed one with point 0.
                        if (update.version != null) {
                            if (vision.equals(update.version)) {
                                tv_version_code.setText("当前版本号：" + update.version);
                                tv_version_code.setEnabled(true);
                                point = 0;
                            } else {
                                tv_version_code.setText("检测到新版本" + update.version + "，" + "请及时更新");
                                tv_version_code.setEnabled(true);
                                point = 1;
                            }
                        } else {
                            // With no version in the reply, the installed version is shown and
                            // treated as current.
                            tv_version_code.setText("当前版本号：" + vision);
                            tv_version_code.setEnabled(true);
                            point = 0;
                        }
                    }

                    @Override
                    public void onFailure(Object o) {
                        // Failure only toasts; point keeps its earlier value, 0 at start, so the
                        // update row then reports the app as current.
                        OkHttpException myException = (OkHttpException) o;
                        UIHelper.ToastMessage(mContext, myException.getEmsg());
                    }
                },
                Update.class
        ));
    }

    /**
     * xUtils routes clicks on all listed view ids to this method.
     */
    @OnClick({R.id.tv_password_modificationn, R.id.lay_system_update, R.id.tv_about
            , R.id.centent_driver_cy, R.id.centent_vehicle_cy, R.id.centent_statementmanager_cy
            , R.id.bankCardManage, R.id.Certification, R.id.tv_transportation_aspiration, R.id.link_me
            , R.id.tv_cancle})
    public void Onclick(View v) {
        // The tstc_ind bundle is passed only to the driver, vehicle and statement screens.
        Bundle bundle = new Bundle();
        bundle.putString("tstc_ind", "2");
        switch (v.getId()) {
            case R.id.tv_password_modificationn:
                // Launched with request code 12, the same code used for the about and contact
                // screens.
                startActivityForResult(new Intent(mContext, MineUpdatePassActivity.class), 12);
                break;
            case R.id.lay_system_update:
                // point 0 only toasts; point 1 with a null apk_url does nothing.
                if (point == 0)
                    UIHelper.ToastMessage(mContext, "亲！已经是最新版本");
                else if (update.apk_url != null) {
                    // Whether the update is forced comes from the reply; the download URL is
                    // SERVICE_URL plus apk_url.
                    UpdateManager_File manager = new UpdateManager_File(mContext, update.isforced_updating);
                    manager.showNoticeDialog(update, Constants.SERVICE_URL + update.apk_url);

                }
                break;
            case R.id.tv_about:
                startActivityForResult(new Intent(mContext, AboutActivity.class), 12);
                break;
            case R.id.centent_driver_cy:
                // Gated by USER_LOGINING, a separate flag from the USER_LOGINING_TRADE flag
                // checked in onResume; without it the login screen opens.
                if (mApplication.USER_LOGINING) {
                    UIHelper.startActivity(mContext, DriverManagementActivity.class, bundle);
                } else {
                    UIHelper.startActivity(mContext, LoginActivity.class);
                }
                break;
            case R.id.centent_vehicle_cy:
                if (mApplication.USER_LOGINING) {
                    UIHelper.startActivity(mContext, VehicleManagementActivity.class, bundle);
                } else {
                    UIHelper.startActivity(mContext, LoginActivity.class);
                }
                break;
            case R.id.tv_cancle:
                // Logout needs confirmation; the positive button shows a loading dialog before the
                // request starts, and each callback closes it.
                AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                builder.setTitle("提示")
                        .setMessage("是否退出当前账号？")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                UIHelper.showLoadingDialog(mContext);
                                initRequestLoginOut();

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
            case R.id.centent_statementmanager_cy:
                if (mApplication.USER_LOGINING) {
                    UIHelper.startActivity(mContext, finalStatementList.class, bundle);
                } else {
                    UIHelper.startActivity(mContext, LoginActivity.class);
                }
                break;
            case R.id.bankCardManage:
                Bundle bankCardManage = new Bundle();
                // The bank card page URL carries no session id, unlike the certification and
                // aspiration pages below.
                bankCardManage.putString("url", Constants.SERVICE_URL + "/forecom/zcmth5/bank/bankinfo/show.shtml");
                UIHelper.startActivity(mContext, WebViewActivity.class, bankCardManage);
                break;
            case R.id.Certification:
                Bundle Certification = new Bundle();
                // Session id is appended so the web page can identify the driver.
                Certification.putString("url", Constants.SERVICE_URL + "/gzql/logistics/h5/driver/realname_identify/show_realname_identify.shtml?sessionid=" + mApplication.driverLoginReceive.sessionid);
                UIHelper.startActivity(mContext, WebViewActivity.class, Certification);
                break;
            case R.id.tv_transportation_aspiration:
                Bundle transportation_aspiration = new Bundle();
                transportation_aspiration.putString("url", Constants.SERVICE_URL + "/gzql/logistics/h5/driver/driver_desire/show_driver_desire.shtml?sessionid=" + mApplication.driverLoginReceive.sessionid);
                UIHelper.startActivity(mContext, WebViewActivity.class, transportation_aspiration);
                break;
            case R.id.link_me:
                startActivityForResult(new Intent(mContext, MineLinkWeActivity.class), 12);
                break;
        }
    }

    /**
     * Posts an empty body; the session to end is named only by the sessionid query parameter.
     */
    protected void initRequestLoginOut() {
        RequestParams params = new RequestParams();
        CommonOkHttpClient.post(CommonRequest.createPostJsonRequest(Constants.DRIVER_URL + "login_out?sessionid=" + mApplication.driverLoginReceive.sessionid, params), new DisposeDataHandle(
                new DisposeDataListener() {
                    @Override
                    public void onSuccess(Object responseObj) {
                        UIHelper.closeLoadingDialog();
                        try {
                            // Reads rpc_msg from the reply's string form; if parsing throws, the
                            // trace is printed and no message is sent, so local login state stays
                            // as it was.
                            JSONObject jo = JsonUtils.getJsonObject(responseObj.toString());
                            msgOut = JsonUtils.getJsonValueToKey(jo, "rpc_msg");
                            // Hands the result to the Handler with what 0, which performs the
                            // local logout.
                            handler.sendEmptyMessage(0);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onFailure(Object reasonObj) {
                        UIHelper.closeLoadingDialog();
                        OkHttpException myException = (OkHttpException) reasonObj;
                        UIHelper.ToastMessage(mContext, myException.getEmsg());
                        // Only this error code clears FIST_LOGINING and opens login with request
                        // code 1001; any other failure only toasts.
                        if ("MLL-0000000003".equals(myException.getEcode())) {
                            mApplication.FIST_LOGINING = false;
                            startActivityForResult(new Intent(mContext, LoginActivity.class), 1001); // 跳转
                        }
                    }
                }
        ));

    }

    /**
     * Written in the logout onSuccess before the Handler message is sent, then shown as the
     * Handler's toast.
     */
    private String msgOut = "";

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            if (msg.what == 0) {
                UIHelper.ToastMessage(mContext, msgOut);
                // Clears both login flags and carBean, then stores islogin false in the private
                // "login" preferences; commit writes synchronously before the process ends.
                mApplication.FIST_LOGINING = false;
                mApplication.USER_LOGINING_TRADE = false;
                mApplication.carBean = null;
                SharedPreferences preferences = mContext.getSharedPreferences("login", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = preferences.edit();
                editor.putBoolean("islogin", false);
                editor.commit();
                // Starts the login screen, then System.exit(0) ends the process, so all in-memory
                // application state is dropped.
                startActivity(new Intent(mContext, LoginActivity.class)); // 跳转
                System.exit(0);
            }
        }
    };


}
