/*
 * Fragment that lists a warehouse record's attributes. onCreateView inflates the layout, reads the
 * serializable "info" argument, and binds that record's list to an AttrAdapter on the ListView.
 * The argument must be set before the view is created, because info is read there and used
 * immediately.
 */
package com.miterel.driver.mylib.ui.mine;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.example.libmycenter_pro.R;
import com.lidroid.xutils.ViewUtils;
import com.miterel.driver.mylib.adapter.mine.AttrAdapter;
import com.miterel.driver.view.wheelwidget.data.WearHouseInfo;

@SuppressLint("ValidFragment")
public class WearAttrFragment extends Fragment {
	private ListView attr;
	private AttrAdapter adapter;
	private WearHouseInfo info;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		ViewGroup group = (ViewGroup) inflater.inflate(R.layout.fragment_wearattr, null);
		ViewUtils.inject(this, group);
		// Both getArguments() and its "info" entry must be present, since info.getList() is
		// dereferenced right after.
		info = (WearHouseInfo) getArguments().getSerializable("info");
		initViewId(group);
		return group;
	}

	private void initViewId(ViewGroup group) {
		attr = (ListView) group.findViewById(R.id.attr_listview);
		adapter = new AttrAdapter(getActivity(), info.getList());
		attr.setAdapter(adapter);
	}
}
