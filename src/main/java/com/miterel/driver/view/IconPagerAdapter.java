package com.miterel.driver.view;

/**
 * Gives pager pages an icon as a resource id.
 */
public interface IconPagerAdapter {
	/**
	 * Get icon representing the page at {@code index} in the adapter.
	 */
	int getIconResId(int index);
	
	/**
	 * Number of pages that icons are requested for.
	 */
	public int getCount();

}
