/*
 * Lets the user switch message alerts, sound and vibration on or off, keeping the choices in the
 * application's ISMSG, VOICE and SNACK flags. itii copies the flags into the three check boxes,
 * and the listeners added in initdata write each change back. The message box acts as a master
 * switch: unticking it unticks and disables the other two.
 */
package com.miterel.driver.mylib.ui.mine;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;

import com.example.libmycenter_pro.R;
import com.lidroid.xutils.ViewUtils;
import com.miterel.driver.mylib.application.BaseApplicationOne;
import com.miterel.driver.mylib.ui.BaseActivity;
import com.miterel.driver.mylib.util.UIHelper;

/**
 * 消息提醒设置
 */

public class MineMsgTixinActivity extends BaseActivity {

    private RelativeLayout title_layout;
    private Context mContext;
    private BaseApplicationOne mApplication;
    private CheckBox check_message, check_voice, check_shake;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mine_masegeset);

        ViewUtils.inject(this);
        initViewId();
        initTitile("消息提醒设置", title_layout, 3);
        mContext = this;
        mApplication = (BaseApplicationOne) this.getApplication();

        itii();
        init();

    }

    /**
     * ISMSG sets enablement first; the SNACK and VOICE steps then set the two boxes' ticks from
     * their own flags, overriding the unticking done in the ISMSG false branch.
     */
    private void itii() {

        if (mApplication.ISMSG) {
            check_message.setChecked(true);
            check_voice.setEnabled(true);
            check_shake.setEnabled(true);

        } else {
            check_message.setChecked(false);
            check_voice.setEnabled(false);
            check_shake.setEnabled(false);
            check_voice.setChecked(false);
            check_shake.setChecked(false);
        }


        if (mApplication.SNACK) {
            check_shake.setChecked(true);
        } else {
            check_shake.setChecked(false);
        }

        if (mApplication.VOICE) {
            check_voice.setChecked(true);
        } else {
            check_voice.setChecked(false);
        }
    }

    private void initViewId() {
        title_layout = (RelativeLayout) this.findViewById(R.id.title_layout);
        check_message = (CheckBox) findViewById(R.id.check_message);
        check_voice = (CheckBox) findViewById(R.id.check_voice);
        check_shake = (CheckBox) findViewById(R.id.check_shake);

    }

    /**
     * Shows a toast naming the row whose id was tapped.
     */
    View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.newmasege) {
                UIHelper.ToastMessage(mContext, "新消息提醒");
            } else if (v.getId() == R.id.lingsheng) {
                UIHelper.ToastMessage(mContext, "铃声");
            } else if (v.getId() == R.id.zhendong) {
                UIHelper.ToastMessage(mContext, "振动");
            }
        }
    };


    protected void initdata() {
        // Ticking the master box ticks both other boxes, which fires their listeners and sets
        // VOICE and SNACK true. Unticking clears and disables them, so all three flags end up
        // false.
        check_message.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if (isChecked) {
                    mApplication.ISMSG = true;
                    check_voice.setChecked(true);
                    check_shake.setChecked(true);
                    check_voice.setEnabled(true);
                    check_shake.setEnabled(true);
                } else {
                    mApplication.ISMSG = false;
                    check_voice.setChecked(false);
                    check_shake.setChecked(false);
                    check_voice.setEnabled(false);
                    check_shake.setEnabled(false);
                }
            }
        });


        // Writes the shake box's state into SNACK; the user can change it only while the box is
        // enabled.
        check_shake.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if (isChecked) {
                    //震动
                    mApplication.SNACK = true;
                    // setChecked passes the state the box already has, so it does not fire this
                    // listener again.
                    check_shake.setChecked(true);
                } else {
                    mApplication.SNACK = false;
                    check_shake.setChecked(false);

                }

            }
        });

        // Writes the voice box's state into VOICE, in the same way as the shake listener.
        check_voice.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if (isChecked) {
                    //声音
                    mApplication.VOICE = true;
                    check_voice.setChecked(true);
                } else {

                    mApplication.VOICE = false;
                    check_voice.setChecked(false);
                }

            }
        });
    }

}
