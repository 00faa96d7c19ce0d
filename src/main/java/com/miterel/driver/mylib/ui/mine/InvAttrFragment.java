/*
 * Shows one inventory item's attributes in a list view, taking the InventroyInfo stored under
 * "info" in the fragment arguments and handing its list to an AttrAdapter.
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
import com.miterel.driver.view.wheelwidget.data.InventroyInfo;

@SuppressLint("ValidFragment")
public class InvAttrFragment extends Fragment
{
	private ListView attr;
	private InventroyInfo info;
	private AttrAdapter adapter;

	@Override
	public View onCreateView(final LayoutInflater inflater, ViewGroup container,Bundle props)
	{
		ViewGroup group=(ViewGroup)inflater.inflate(R.layout.fragment_wearattr, null);
		ViewUtils.inject(this,group);
		// Arguments carrying "info" must be set before the view is created, because initViewId
		// reads info straight away.
		info= (InventroyInfo) getArguments().getSerializable("info");
		initViewId(group);
		return group;
	}


	private void initViewId(ViewGroup group)
	{
		attr= (ListView) group.findViewById(R.id.attr_listview);
		adapter=new AttrAdapter(getActivity(),info.getList());
		attr.setAdapter(adapter);
	}
}
