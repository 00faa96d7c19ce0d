/*
 * Settings screen that shows the installed version, asks the server for the newest one and flags
 * when they differ. It also opens the message-reminder, contact and about screens, and logs out.
 * initdata reads the installed version into vision and sends the version request. handleUiData
 * stores the server's version and update details and sets point, which the version text's click
 * handler reads to choose between a toast and the update dialog. Logout sends a request and closes
 * the screen once a non-null response arrives.
 */
package com.miterel.driver.mylib.ui.mine;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.libmycenter_pro.R;
import com.lidroid.xutils.ViewUtils;
import com.miterel.driver.mylib.application.BaseApplicationOne;
import com.miterel.driver.mylib.entity.Update;
import com.miterel.driver.mylib.ui.BaseActivity;
import com.miterel.driver.mylib.util.TRTSLog;
import com.miterel.driver.mylib.util.UIHelper;
import com.miterel.driver.mylib.util.UpdateManager;

/**
 * @description 我的——设置
 */
public class MineSetActivity extends BaseActivity {

    private Context mContext;
    private BaseApplicationOne mApplication;

    //标题栏
    private RelativeLayout title_layout;
    private TextView tv_version_code;
    private LinearLayout news_set;
    private LinearLayout banben;
    private LinearLayout link_me;
    private LinearLayout about;
    private Button logout;
    /**
     * Installed version read from UIHelper. The field version below holds the server's, and the
     * two are compared as plain strings.
     */
    private String vision = "";
    /**
     * When true, onResume checks again for a forced update each time the screen comes back.
     */
    private boolean isDailog = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mine_set);
        ViewUtils.inject(this);
        initViewId();// 初始化控件
        initTitile("设置", title_layout, 3);
        mContext = this;
        mApplication = (BaseApplicationOne) getApplication();

        init();

    }

    private void initViewId() {
        title_layout = (RelativeLayout) findViewById(R.id.title_layout);
        tv_version_code = (TextView) findViewById(R.id.tv_version_code);
        news_set = (LinearLayout) findViewById(R.id.news_set);
        banben = (LinearLayout) findViewById(R.id.banben);
        link_me = (LinearLayout) findViewById(R.id.link_me);
        about = (LinearLayout) findViewById(R.id.about);
        logout = (Button) findViewById(R.id.logout);
        tv_version_code.setOnClickListener(listener);
        news_set.setOnClickListener(listener);
        banben.setOnClickListener(listener);
        link_me.setOnClickListener(listener);
        about.setOnClickListener(listener);
        logout.setOnClickListener(listener);
    }

    View.OnClickListener listener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // The update dialog needs point set to 1, both version strings non-empty and
            // different, and update non-null. Before the version response arrives point is 0, so a
            // tap only shows the up-to-date toast.
            if (v.getId() == R.id.tv_version_code) {
                // 有新版本时弹出更新提示
                if (point == 0) {
                    UIHelper.ToastMessage(mContext, "亲！已经是最新版本");
                    return;
                }
                if (version.equals("")) {
                    return;
                }
                if (vision.equals("")) {
                    return;
                }
                if (!version.equals(vision) && update != null) {
                    UpdateManager.getUpdateManager(MineSetActivity.this).showNoticeDialog(
                            MineSetActivity.this, update);
                }
            } else if (v.getId() == R.id.news_set) {
                UIHelper.startActivity(mContext, MineMsgTixinActivity.class);
            } else if (v.getId() == R.id.banben) {

            } else if (v.getId() == R.id.link_me) {
                UIHelper.startActivity(mContext, MineLinkWeActivity.class);
            } else if (v.getId() == R.id.about) {
                UIHelper.startActivity(mContext, MineAboutWeActivity.class);
            } else if (v.getId() == R.id.logout) {
                // The loading dialog opened here is closed in handleUiData or handleError.
                UIHelper.showLoadingDialog(mContext);
                mApplication.sendRequest(MineSetActivity.this, "FOR_ECOMMERCE_LOGINOUT");
            }
        }
    };

    @Override
    protected void initdata() {
        vision = UIHelper.getCurrentVersion(mContext);
        tv_version_code.setText("当前版本号：" + vision);
        // The client number sent with the version request is fixed at "202".
        m_client_no = "202";
        TRTSLog.e("==m_client_no===" + m_client_no);
        baseApplication.sendRequest(this, "FOR_ECOMMERCE_MORE_VERSION", m_client_no);

    }

    private String m_client_no = "";
    private Update update = new Update();
    private String version = "";
    private String apk_url = "";
    private String update_content = "";
    private String isforced_updating = "";

    @Override
    public void handleUiData(Object ui, Object object) {
        // Every response, whatever its key, closes the loading dialog first.
        UIHelper.closeLoadingDialog();
        // Any non-null logout response shows the toast and ends the screen.
        if ("FOR_ECOMMERCE_LOGINOUT".equals(ui) && object != null) {
            String o = (String) object;
            UIHelper.ToastMessage(mContext, "退出登录");
            finish();
        }
        if ("FOR_ECOMMERCE_MORE_VERSION".equals(ui) && object != null) {
            update = (Update) object;
            version = update.version;
            apk_url = update.apk_url;
            update_content = update.update_content;
            isforced_updating = update.isforced_updating;
            TRTSLog.e("==vesion===" + version);
            // An empty server version counts as up to date and shows the installed version.
            // Otherwise an exact string match sets point to 0, and any difference, such as "1.2"
            // against "1.3", sets it to 1 and shows the new-version prompt.
            if (!"".equals(version)) {
                if (vision.equals(version)) {
                    tv_version_code.setText("当前版本号：" + version);
                    tv_version_code.setEnabled(true);
                    point = 0;
                } else {
                    tv_version_code.setText("检测到新版本" + version + "，请及时更新");
                    tv_version_code.setEnabled(true);
                    point = 1;
                }
            } else {
                tv_version_code.setText("当前版本号：" + vision);
                tv_version_code.setEnabled(true);
                point = 0;
            }

        }
    }

    private int point = 0;//0代表已是最新版本，1代表可更新

    @Override
    public void handleError(Object ui, Object object) {
        UIHelper.closeLoadingDialog();
    }

    @Override
    protected void onResume() {
        if (isDailog) {
            if (version.equals("")) {
                return;
            }
            if (vision.equals("")) {
                return;
            }
            if (!version.equals(vision) && update != null) {
                // Only a forced update, flagged by isforced_updating equal to "1", reopens the
                // dialog on resume. Optional updates wait for a tap on the version text.
                if ("1".equals(update.isforced_updating)) {
                    UpdateManager.getUpdateManager(MineSetActivity.this).showNoticeDialog(
                            MineSetActivity.this, update);
                }
            }
        }
        super.onResume();
    }

}
