/*
 * Full-screen guide that pages through a set of images. When the user tries to swipe past the last
 * image, it calls the subclass's jumpToActivity and finishes itself. Subclasses call initView with
 * image resource ids after super.onCreate, because the ViewPager is looked up there.
 */
package com.cyveno.common.ui;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;

import com.cyveno.common.baseclass.BaseActivity;
import com.cyveno.driver_common.R;

import java.util.ArrayList;
import java.util.List;

public abstract class NaviActivity extends BaseActivity {

    public ViewPager navi_viewpager = null;
    /**
     * False from the start of a drag until the pager begins settling; it separates a swipe that
     * moves to another page from a swipe that cannot move.
     */
    private boolean misScrolled;

    public NaviViewPagerAdapter adapter = null;

    /**
     * Each initView call appends to this list rather than replacing it.
     */
    public List<View> views = new ArrayList<View>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.navi);

        navi_viewpager = (ViewPager) findViewById(R.id.navi_viewpager);
    }

    /**
     * 外部调用函数 导航图片
     *
     * @param resourcesImgId 资源图片ID
     */
    public void initView(int resourcesImgId[]) {
        LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        for (int i = 0; i < resourcesImgId.length; i++) {
            ImageView mImage = new ImageView(this);
            mImage.setBackgroundColor(getResources().getColor(android.R.color.white));
            mImage.setLayoutParams(mParams);
            mImage.setScaleType(ScaleType.FIT_CENTER);
            mImage.setImageResource(resourcesImgId[i]);
            views.add(mImage);
        }

        // The adapter keeps this same list, so the pager's page count follows it.
        adapter = new NaviViewPagerAdapter(views);
        navi_viewpager.setAdapter(adapter);
        navi_viewpager.setOnPageChangeListener(new OnPageChangeListener() {

            @Override
            public void onPageSelected(int arg0) {


            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
                // States follow ViewPager: 0 idle, 1 dragging, 2 settling.
                switch (arg0) {
                    case 0:
                        // On the last page a swipe gives 1 (false) then 0 directly, since there is
                        // no page to settle to, so the jump fires. Arriving at the last page gives
                        // 1, 2 (true), 0 and does not fire.
                        if (navi_viewpager.getCurrentItem() == navi_viewpager.getAdapter().getCount() - 1 && !misScrolled) {
                            jumpToActivity();
                            finish();
                        }
                        misScrolled = true;
                        break;
                    case 1:
                        misScrolled = false;
                        break;
                    case 2:
                        misScrolled = true;
                        break;
                }
            }
        });
    }

    public abstract void jumpToActivity();

}
