/*
 * Splash screen that shows an image, plays the wel_alpha animation on it and calls the subclass's
 * jumpToActivity when the animation ends. Subclasses call initView after super.onCreate, because
 * the views are looked up there. It also has a loading area that subclasses can show or hide.
 */
package com.cyveno.common.ui;

import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cyveno.common.baseclass.BaseActivity;
import com.cyveno.driver_common.R;

/**
 * 起始界面
 *
 */
public abstract class StartActivity extends BaseActivity {

    public ImageView start_view;

    public boolean isfirst = true;// 默认第一次运行
    public boolean version = false;// 默认版本更新失败
    public String ISFIRST_NAME = "isfirst";

    /**
     * Becomes true once the splash animation has finished, just before jumpToActivity is called.
     */
    public boolean anim_2 = false;

    protected LinearLayout loadingLayout  = null;
    protected ProgressBar loadingBar  = null;
    protected TextView loadingTip  = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_launch);

        // These lookups must run before initView or the loading methods, which use the fields
        // without null checks.
        start_view = (ImageView) findViewById(R.id.wel_view);

        loadingBar = (ProgressBar) findViewById(R.id.loading_bar);

        loadingLayout  = (LinearLayout) findViewById(R.id.loading_layout);

        loadingTip = (TextView) findViewById(R.id.loading_tip);
    }


    public void initView(int startImgId) {
        start_view.setImageResource(startImgId);
        startanim();
    }

    private void startanim() {
        Animation anim_alpha = AnimationUtils.loadAnimation(this, R.anim.wel_alpha);
        anim_alpha.setAnimationListener(new AnimationListener() {
            @Override
            public void onAnimationStart(Animation arg0) {
            }

            @Override
            public void onAnimationRepeat(Animation arg0) {
            }

            @Override
            public void onAnimationEnd(Animation arg0) {
                anim_2 = true;
                jumpToActivity();
            }
        });
        start_view.startAnimation(anim_alpha);
    }


    /**
     * 打开进度条布局
     *
     */
    protected void showLoadingBar() {
        loadingLayout.setVisibility(View.VISIBLE);
    }

    /**
     * 关闭进度条布局
     *
     */
    protected void closeLoadingBar() {
        // GONE rather than INVISIBLE, so the hidden layout takes no space.
        loadingLayout.setVisibility(View.GONE);
    }

    public abstract void jumpToActivity();
}
