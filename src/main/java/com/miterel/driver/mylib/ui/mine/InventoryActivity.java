/*
 * Shows the user's inventory as a paged list. pagestart is the row offset of the next request and
 * refreshOrLoadMore records whether the reply replaces or extends the list; both are set before
 * each request and read in handleUiData and handleError. Filters returned by WearScreenActivity
 * are kept in info and reused by later refreshes and page loads, while without them every filter
 * argument is an empty string. Tapping a row opens the details screen with that row's id.
 */
package com.miterel.driver.mylib.ui.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.example.libmycenter_pro.R;
import com.lidroid.xutils.ViewUtils;
import com.miterel.driver.mylib.adapter.mine.WearManageAdapter;
import com.miterel.driver.mylib.application.BaseApplicationOne;
import com.miterel.driver.mylib.popupwindow.XListView;
import com.miterel.driver.mylib.ui.BaseActivity;
import com.miterel.driver.mylib.util.UIHelper;
import com.miterel.driver.view.wheelwidget.data.WearHouseModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的库存
 *
 */
public class InventoryActivity extends BaseActivity implements XListView.IXListViewListener
{
	private Context mContext;
	private BaseApplicationOne mApplication;
	private RelativeLayout titleLayout;
	/**
	 * mList backs the adapter and grows with each page; mList2 holds only the page from the latest
	 * response.
	 */
	private List<WearHouseModel> mList=new ArrayList<WearHouseModel>();
	private List<WearHouseModel> mList2=new ArrayList<WearHouseModel>();
	private XListView list;
	/**
	 * Last filter returned by the filter screen; null until one is applied.
	 */
	private WearHouseModel info;
	private ImageView screen;
	private WearManageAdapter mAdapter;
	private final int REQUEST=1;
	private int pagestart=0;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_inventory);
		ViewUtils.inject(this);
		mContext=this;
		mApplication=(BaseApplicationOne) getApplication();
		initViewId();
		initTitile("我的库存", titleLayout, 21);
		initview();
		list.setXListViewListener(this);
		list.setOnItemClickListener(itemClickListener);
	}

	private void initViewId()
	{
		titleLayout= (RelativeLayout) findViewById(R.id.title_layout);
		list= (XListView) findViewById(R.id.inventroy_list);
		screen= (ImageView) findViewById(R.id.screen);
		screen.setOnClickListener(listener);

	}
	@Override
	protected void initdata()
	{
		UIHelper.showLoadingDialog(mContext);
		// The first page is requested at offset 0 with every filter empty.
		mApplication.sendRequest(InventoryActivity.this, "FOR_ECOMMERCE_BASE_INVENTORY",""+pagestart,""+pageSize,"","","","","","","","");
	}
	
	View.OnClickListener listener=new View.OnClickListener() 
	{
		
		@Override
		public void onClick(View v) 
		{
			if (v.getId()==R.id.screen)
			{
				Intent intent=new Intent(InventoryActivity.this,WearScreenActivity.class);
				intent.putExtra("flag","2");
				// REQUEST lets onActivityResult pick out the filter screen's reply.
				startActivityForResult(intent, REQUEST);
			}
		}
	};
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent)
	{
		if (requestCode==REQUEST && resultCode==RESULT_OK)
		{
			// Applying a filter restarts at offset 0 and replaces the list, and keeps info so
			// later refreshes and page loads send the same filter.
			pagestart=0;
			refreshOrLoadMore=refresh;
			info=(WearHouseModel) intent.getSerializableExtra("info");
			mApplication.sendRequest(InventoryActivity.this, "FOR_ECOMMERCE_BASE_INVENTORY",""+pagestart,""+pageSize,info.getGoodsName(),info.getName(),info.getOper_timee(),info.getOper_times(),info.getState(),info.getWeight_avb(),info.getWeight_end(),info.getNumber());
		}
	}
	
	@Override
	public void handleUiData(Object response, Object object) 
	{
		if (response.equals("FOR_ECOMMERCE_BASE_INVENTORY"))
		{
			mList2=(List<WearHouseModel>) object;
			// A refresh builds a new list and adapter, and drops the footer when all rows fit in
			// one page.
			if (refreshOrLoadMore==refresh) {
				mList=new ArrayList<WearHouseModel>();
				mList.addAll(mList2);
				mAdapter=new WearManageAdapter(mContext, mList,1);
				list.setAdapter(mAdapter);
				list.stopRefresh();

				if(mApplication.total_rows_count <= pageSize)
				{
					list.removeFooterView();
				}

			} else if (refreshOrLoadMore==loadMore) {
				mList.addAll(mList2);
				mAdapter.notifyDataSetChanged();
				list.stopLoadMore();

				if(mApplication.total_rows_count <= pagestart + pageSize)
				{
					list.removeFooterView();
				}

			}
			// The empty-state view is added only when the list is empty and it is not already
			// there, and removed once rows exist, so it is never added twice.
			if (mList.size() == 0) {
				FrameLayout framelayout = (FrameLayout) findViewById(R.id.framelayout);
				if (framelayout.findViewById(R.id.loadimg) == null) {
					UIHelper.addview1(this,framelayout);
				}
			} else {
				FrameLayout framelayout = (FrameLayout) findViewById(R.id.framelayout);
				if (framelayout.findViewById(R.id.loadimg) != null) {
					UIHelper.remoview(framelayout);

				}
			}
		}
		
		super.handleUiData(response, object);
	}
	
	@Override
	public void handleError(Object response, Object object)
	{
		if(refreshOrLoadMore==refresh)
		{
			list.stopRefresh();
		}
		else
		{
			list.stopLoadMore();
			// A failed page load undoes the offset advance from onLoadMore so the next attempt
			// asks for the same page; a failed refresh leaves pagestart at 0.
			pagestart-=pageSize;
		}
		super.handleError(response, object);
	}

	private AdapterView.OnItemClickListener itemClickListener=new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			Bundle bundle=new Bundle();
			// position is offset by one for the list header
			bundle.putString("id", mList.get(position - 1).getId());
			UIHelper.startActivity(mContext,InventroyDetailsActivity.class,bundle);
		}
	};

	@Override
	public void onRefresh()
	{
		refreshOrLoadMore = refresh;
		pagestart=0;
		if (info!=null)
		{
			mApplication.sendRequest(InventoryActivity.this, "FOR_ECOMMERCE_BASE_INVENTORY",""+pagestart,""+pageSize,info.getGoodsName(),info.getName(),info.getOper_timee(),info.getOper_times(),info.getState(),info.getWeight_avb(),info.getWeight_end(),info.getNumber());
		}else
		{
			mApplication.sendRequest(InventoryActivity.this, "FOR_ECOMMERCE_BASE_INVENTORY",""+pagestart,""+pageSize,"","","","","","","","");
		}
	}

	@Override
	public void onLoadMore()
	{
		// No request is made once the current page reaches the total, e.g. 25 rows at offset 20
		// with pageSize 10 gives 25 > 30 false.
		if (mApplication.total_rows_count > pagestart + pageSize)
		{
			refreshOrLoadMore = loadMore;
			pagestart+=pageSize;
			if (info!=null)
			{
				mApplication.sendRequest(InventoryActivity.this, "FOR_ECOMMERCE_BASE_INVENTORY",""+pagestart,""+pageSize,info.getGoodsName(),info.getName(),info.getOper_timee(),info.getOper_times(),info.getState(),info.getWeight_avb(),info.getWeight_end(),info.getNumber());
			}else
			{
				mApplication.sendRequest(InventoryActivity.this, "FOR_ECOMMERCE_BASE_INVENTORY",""+pagestart,""+pageSize,"","","","","","","","");
			}
		}

	}
}
