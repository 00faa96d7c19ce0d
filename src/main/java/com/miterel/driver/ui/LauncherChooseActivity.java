/*
 * Lets the user choose between the trade side and the driver side. The choice is recorded as "1"
 * or "2" under "is_trade" in the "login" preferences, then MainActivity or LoginActivity opens and
 * this screen closes.
 */
package com.miterel.driver.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.miterel.driver.R;
import com.miterel.driver.mylib.util.UIHelper;

public class LauncherChooseActivity extends BaseActivity{

    /**
     * Created once in onCreate from the "login" preferences and reused by both buttons.
     */
    SharedPreferences.Editor editor;
    private SharedPreferences preferences;


    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        setContentView(R.layout.activity_launcherchoose);

        // Binds the @OnClick method below to both buttons. It must follow setContentView so that
        // the views exist.
        ViewUtils.inject(this);


        preferences = getSharedPreferences("login", Context.MODE_PRIVATE);
        editor = preferences.edit();
    }

    @Override
    protected void initdata() {

    }

    @OnClick({R.id.launcher_driver,R.id.launcher_trade})
    public void onClick(View v){

        switch (v.getId()){
            case R.id.launcher_trade:

                UIHelper.startActivity(context,MainActivity.class);

                editor.putString("is_trade","1");
                editor.commit();

                finish();
                break;
            case R.id.launcher_driver:
                UIHelper.startActivity(context,LoginActivity.class);

                editor.putString("is_trade","2");
                editor.commit();

                finish();
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back ends the app's whole process rather than returning to an earlier screen. Every key
        // returns false and super is never called.
        if (keyCode == KeyEvent.KEYCODE_BACK)
            android.os.Process.killProcess(android.os.Process.myPid());
        return false;
    }
}
