package com.miterel.driver.ui.center.adapter;

import android.content.Context;

import com.miterel.driver.mylib.entity.Bill;

import java.util.List;

/**
 * Spinner adapter over Bill entries, the same as PublicAdapter.
 */
public class PublicSpinnerAdapter extends PublicAdapter {

	public PublicSpinnerAdapter(Context context, List<Bill> bills) {
		super(context, bills);
	}
}
