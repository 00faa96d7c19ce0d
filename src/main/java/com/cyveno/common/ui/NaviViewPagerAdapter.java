/*
 * Pager adapter over a list of ready-made views, one per page. It adds a view to the container
 * when the pager asks for its position and removes it when that page is dropped.
 */
package com.cyveno.common.ui;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class NaviViewPagerAdapter extends PagerAdapter {

    private List<View> mListViews;

    public NaviViewPagerAdapter(List<View> mListViews) {
        // Kept by reference, not copied, so later changes to the caller's list change getCount.
        this.mListViews = mListViews;
    }

    /**
     * 此方法用来显示ViewPager中的某一个界面View
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        mListViews.get(position).setTag("viewpager" + position);
        container.addView(mListViews.get(position), 0);
        // The view itself is the page key, which is why isViewFromObject compares by identity.
        return mListViews.get(position);
    }

    /**
     * 此方法用来从ViewPager中移除一个页面View
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {

        container.removeView(mListViews.get(position));
    }

    /**
     * 此方法用来返回ViewPager中的页面数目
     */
    @Override
    public int getCount() {
        return mListViews.size();
    }

    /**
     * 此方法用来判断Viewpager中的页面View是否和某个键（key）相关联
     */
    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        return arg0 == arg1;
    }

    public void setData(List<View> views) {
        mListViews = views;
    }
}
