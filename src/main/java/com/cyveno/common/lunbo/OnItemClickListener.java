/*
 * Callback that reports the position of a clicked item.
 */
package com.cyveno.common.lunbo;

public interface OnItemClickListener {

	public void onItemClick(int position);

}
