/*
 * Shows an order's freight number and opens its contract details on tap. onCreateView reads the
 * "n8" and "tstcind" arguments along with the DetailsInfo. click passes the first two on, renamed
 * to "id" and "tstc_ind", to Contract_Details_Activity.
 */
package com.miterel.driver.ui.center;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.miterel.driver.R;
import com.miterel.driver.mylib.util.UIHelper;
import com.miterel.driver.ui.center.entity.DetailsInfo;

@SuppressLint("ValidFragment")
public class Fragment_TrcukingGoods extends Fragment {
	@ViewInject(R.id.fragment_trukingcheck) private TextView check;
	@ViewInject(R.id.fragment_trukingcon) private TextView contract;
	private DetailsInfo info;
	private String id;
	private String tstc_ind;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		ViewGroup v = (ViewGroup) inflater.inflate(R.layout.fragment_truckgoods, null);
		ViewUtils.inject(this, v);
		// The contract id arrives under the key "n8" and is passed on under "id". It is kept in a
		// field because click runs after onCreateView.
		id = getArguments().getString("n8");
		tstc_ind = getArguments().getString("tstcind");
		info = (DetailsInfo) getArguments().getSerializable("info");
		contract.setText(info.getFreightNumber());
		return v;
	}
	/**
	 * Uses the id and tstc_ind saved in onCreateView, so it only works after the view has been
	 * created.
	 */
	@OnClick(R.id.fragment_trukingcheck) 
	public void click(View v){
		Bundle b = new Bundle();
		b.putString("id", id);
		b.putString("tstc_ind", tstc_ind);
		UIHelper.startActivity(getActivity(), Contract_Details_Activity.class, b);
	}
}
