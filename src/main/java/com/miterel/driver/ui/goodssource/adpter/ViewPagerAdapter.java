/*
 * Supplies a fixed list of fragments to a ViewPager and, when constructed, removes fragments the
 * FragmentManager still holds under the tags FragmentPagerAdapter gives this pager's pages, so
 * pages come from the new list rather than from old instances.
 */
package com.miterel.driver.ui.goodssource.adpter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;

import java.util.List;

public class ViewPagerAdapter extends FragmentPagerAdapter {

	private List<Fragment> listFragments;
	private int viewPagerId=0;

	public ViewPagerAdapter(FragmentManager fm, List<Fragment> listFragments,int viewPagerId) {
		super(fm);
		this.listFragments = listFragments;
		this.viewPagerId=viewPagerId;
		// viewPagerId must be assigned before this call, since clearCache builds tags from it.
		this.clearCache(fm);
	}

	@Override
	public Fragment getItem(int position) {
		return listFragments.get(position);
	}

	@Override
	public int getCount() {
		return listFragments == null ? 0 : listFragments.size();
	}

	/**
	 * Builds the tag format FragmentPagerAdapter uses for page fragments: pager id 5 and index 2
	 * give android:switcher:5:2.
	 */
	public  static String makeFragmentName(int viewId, int index) {
		return "android:switcher:" + viewId + ":" + index;
	}

	private void clearCache(FragmentManager fm) {
		if(listFragments==null)return;
		FragmentTransaction ft = fm.beginTransaction();
		for (int i = 0; i < getCount(); i++) {
			Fragment f = fm.findFragmentByTag(makeFragmentName(viewPagerId, i));

			if (f != null) {
				ft.remove(f);
			}
		}
		// commit schedules the removals rather than running them at once.
		ft.commit();
	}

}
