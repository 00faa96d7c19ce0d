/*
 * Lists open transport orders in a paged, pull-to-refresh XListView and lets the user filter them
 * by client name and source through CarPopWindow. init, onRefresh, onLoadMore and sures each set
 * pageNow, refreshOrLoadMore and the filters before calling initrr, which sends the query.
 * handleUiData then either rebuilds the adapter or appends to goods, depending on
 * refreshOrLoadMore. mApplication.total_rows_count decides whether another page exists, and
 * handleError rolls back the page counter when a load-more request fails.
 */
package com.miterel.driver.ui.carsource;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.miterel.driver.R;
import com.miterel.driver.application.BaseApplication;
import com.miterel.driver.entity.Goods;
import com.miterel.driver.mylib.popupwindow.XListView;
import com.miterel.driver.mylib.util.UIHelper;
import com.miterel.driver.ui.BaseFragment;
import com.miterel.driver.ui.carsource.adapter.CarAdapter;
import com.miterel.driver.ui.popupwindow.CarPopWindow;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 车主货源[找货源]
 */
public class CarFragment extends BaseFragment implements XListView.IXListViewListener,CarPopWindow.CarOnclick {
	@ViewInject(R.id.lv_car)
	private XListView lv_car;
	@ViewInject(R.id.img_screen)
	private ImageView img_screen;
	private CarAdapter carAdapter;
	//装货车辆的集合
	private List<Goods> cars = new ArrayList<Goods>();
	//查询车辆信息的集合
	private Map<String, Object> map = null;
	/**
	 * List shown by carAdapter; it is replaced on refresh, grown on load more and read by the item
	 * click listener.
	 */
	private List<Goods> goods = null;
	//筛选查询c车辆信息的公司
	private String client_name = null;
	//车辆的来源
	private String logis_resource = null;
	@ViewInject(R.id.v_top)
	private View v_top;
	//筛选弹出框
	private CarPopWindow carPopWindow;
	@ViewInject(R.id.title_layout)
	private RelativeLayout title_layout;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mView = inflater.inflate(R.layout.fragment_car, container, false);
		ViewUtils.inject(this, mView);
		setChenJinStatusBar(title_layout);
		mContext = getActivity();
		mApplication = (BaseApplication) getActivity().getApplication();
		init();
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	//初始化数据
	private void init() {
		pageNow = 0;
		// Pages hold 8 rows, and page n starts at row n*8; for example, pageNow 2 asks for rows 16
		// to 23.
		pageSize = 8;
		refreshOrLoadMore = refresh;
		client_name = "";
		logis_resource = "";
		refreshOrLoadMore = refresh;
		lv_car.setXListViewListener(this);
		// The filter window reports the user's choice back through sures.
		carPopWindow = new CarPopWindow(mContext, mApplication);
		carPopWindow.setCarOnclick(this);
		UIHelper.showLoadingDialog(mContext);
		initrr();
	}
	//初始化数据
	private void initrr() {
		map = new HashMap<String, Object>();
		// start is an offset in rows, not a page number.
		map.put("start", pageNow * pageSize);
		map.put("limit", pageSize);
		map.put("domain_no", 2300);
		// Filters come from sures and are empty strings after init.
		map.put("client_name", client_name);
		map.put("logis_resource", logis_resource);
		map.put("sort", "oper_time");
		map.put("dir", "desc");
		map.put("cancy", "1");
		map.put("status", "1");
		// The reply returns through handleUiData with this tag, or through handleError when the
		// request fails.
		mApplication.sendRequest(this, "queryOrderTransitWithOutLogin",
				map);

	}
  @OnClick(R.id.img_screen)//选择货源
	public void Onclick(View v) {
		if(v.getId()==R.id.img_screen){
			carPopWindow.showAsDropDown(v_top, 0, 0);
		}
	}
	@Override
	public void handleUiData(Object tag, Object result) {
		if ("queryOrderTransitWithOutLogin".equals(tag)) {
			if (result != null) {
				// 刷新状态
				if (refreshOrLoadMore == refresh) {
					// On refresh the reply becomes the new list and a fresh adapter replaces the
					// old one.
					goods = new ArrayList<Goods>();
					goods = (List<Goods>) result;
					carAdapter = new CarAdapter(mContext, goods, mApplication);
					lv_car.setAdapter(carAdapter);
					lv_car.stopRefresh();

					// No more pages when all rows fit in the pages loaded so far: 20 rows on page
					// 0 gives 20 > 8, so the footer stays.
					if (mApplication.total_rows_count <= (pageNow + 1)
							* pageSize) {
						// 取消底部
						lv_car.removeFooterView();
					}
				} else if (refreshOrLoadMore == loadMore) {
					// 加载更多状态
					goods.addAll(((List<Goods>) result));
					// goods is the list the adapter was built with, so appending to it and
					// notifying is enough to show the new page.
					carAdapter.notifyDataSetChanged();// 刷新列表
					lv_car.stopLoadMore();// 完成动作

					// 取消底部
					lv_car.removeFooterView();
				}

				// An empty list adds the placeholder once, using R.id.loadimg to tell whether it
				// is already there; a non-empty list removes it.
				if (goods.size() == 0) {
					FrameLayout fl = (FrameLayout) mView.findViewById(R.id.framelayout);
					if (fl.findViewById(R.id.loadimg) == null) {
						UIHelper.addview1(mContext, fl);
					}
				} else {
					FrameLayout fl = (FrameLayout) mView.findViewById(R.id.framelayout);
					if (fl.findViewById(R.id.loadimg) != null) {
						UIHelper.remoview(fl);
					}
				}
				lv_car.setOnItemClickListener(new AdapterView.OnItemClickListener() {

							@Override
							public void onItemClick(AdapterView<?> parent,
									View view, int position, long id) {
								Bundle bundle = new Bundle();
								// Item positions sit one ahead of the orders, so position 1 reads
								// goods.get(0).
								bundle.putString("order_id", goods.get(position - 1).order_id);
								UIHelper.startActivity(mContext, CarDetailActivity.class, bundle);
							}
						});
			}
		}
	}

	@Override
	public void handleError(Object tag, Object result) {
		if (refreshOrLoadMore == loadMore) {
			// The failed page is undone so the next load more asks for the same page again.
			pageNow -= 1;
			lv_car.stopLoadMore();
		}
		super.handleError(tag, result);
	}

	@Override
	public void onRefresh() {
		Log.i("Test", "下拉刷新");
		refreshOrLoadMore = refresh;
		pageNow = 0;
		initrr();
	}

	@Override
	public void onLoadMore() {
		Log.i("Test", "加载更多");
		// With total_rows_count 16 on page 1, 16 <= 16, so no request is sent and the footer is
		// removed.
		if (mApplication.total_rows_count <= (pageNow + 1) * pageSize) {
			// 最后一页
			lv_car.stopLoadMore();
			// 取消底部
			lv_car.removeFooterView();
			return;
		}
		

		lv_car.addFooterView();
		refreshOrLoadMore = loadMore;
		// pageNow advances before initrr so the offset moves to the next page.
		pageNow++;
		initrr();

	}

	@Override
	public void sures(String client_name,String logis_resource) {
		this.client_name = client_name;
		this.logis_resource = logis_resource;
		// A new filter restarts from the first page and replaces the whole list.
		refreshOrLoadMore = refresh;
		pageNow = 0;
		UIHelper.showLoadingDialog(mContext);
		initrr();
		
	}

}
