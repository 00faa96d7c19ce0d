/*
 * Shows one status tab's cancellation contracts in a paged XListView. All requests share a single
 * map: onCreateView reads the tab arguments and init sends page 0 of "QUERY_CANCEL_CONTRACT".
 * screenMap and screenMapsend merge the host's filters into that map, and onRefresh, onLoadMore
 * and onActivityResult rewrite only its start and limit. handleUiData then either replaces or
 * appends the list according to the inherited refreshOrLoadMore flag, and uses the
 * application-wide total_rows_count as the total reported by the server.
 */
package com.miterel.driver.ui.center;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.miterel.driver.R;
import com.miterel.driver.application.BaseApplication;
import com.miterel.driver.mylib.popupwindow.XListView;
import com.miterel.driver.mylib.util.UIHelper;
import com.miterel.driver.ui.BaseFragment;
import com.miterel.driver.ui.center.adapter.ContractAdapter;
import com.miterel.driver.view.ViewPagerIndicateTwo;
import com.miterel.driver.view.wheelwidget.data.ManagerInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressLint("ValidFragment")
public class RemovePactItemFragment extends BaseFragment implements
		XListView.IXListViewListener, ContractAdapter.CheckboxClick1 {
    @ViewInject(R.id.xlistview)
    private XListView xListView;
    private ContractAdapter adapter;
    private List<ManagerInfo> mList1;

    /**
     * Offset of the last requested page, sent as "start".
     */
    private int pageStart = 0;

    /**
     * Kept for the fragment's lifetime, so filter keys merged from the host persist across
     * refreshes, paging and view recreation until they are overwritten.
     */
    private Map<String, Object> map = new HashMap<String, Object>();
    private String tstc_ind;//合同买卖类型
    private String state;
    private List<ManagerInfo> mList = new ArrayList<ManagerInfo>();//列表数据
    /**
     * This tab's index in the host indicator, used to update its count.
     */
    private int i;
    private ViewGroup container;
    private ViewPagerIndicateTwo indicateTwo;
    private RelativeLayout statebar;//所在页面的状态栏
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated without a parent; the container parameter is replaced by the inflated root and
        // kept for later lookups.
        container = (ViewGroup) (inflater.inflate(
                R.layout.item_fragment, null));
        this.container = container;
        ViewUtils.inject(this, container);
        Bundle bundle = getArguments();
        state = bundle.getString("state");
        tstc_ind = bundle.getString("tstc_ind");
        i = bundle.getInt("i");
        mContext = getActivity();
        mApplication = (BaseApplication) getActivity().getApplication();
        // Looks up the indicator and state bar in the host activity, so the host layout must
        // contain these ids.
        indicateTwo = (ViewPagerIndicateTwo) ((Activity) mContext).findViewById(R.id.indicator);
        statebar = (RelativeLayout) ((Activity) mContext).findViewById(R.id.negotation_statebar);
        // Runs every time the view is created, so switching back to a tab sends the query again
        // with the current map, starting from the first page.
        init();
        xListView.setXListViewListener(this);

        xListView.setOnItemClickListener(itemClickListener);

        return container;
    }

    /**
     * Resets paging to the first page and sets the fixed query keys: status, buy/sell type, and
     * descending sort on t.demur_date.
     */
    private void init() {
        pageStart = 0;
        refreshOrLoadMore = refresh;
        map.put("start", pageStart);
        map.put("limit", pageSize);
        map.put("status", state);
        map.put("buyorsell",tstc_ind);
        map.put("dir", "desc");
        map.put("sort", "t.demur_date");
        UIHelper.showLoadingDialog(mContext);
        mApplication.sendRequest(RemovePactItemFragment.this,
                "QUERY_CANCEL_CONTRACT", map);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Activity context = getActivity();
        // The detail screen is started for a result; when it returns RESULT_OK, page 0 reloads
        // with the current filters.
        if (resultCode == context.RESULT_OK) {
            pageStart = 0;
            map.put("start", pageStart);
            map.put("limit", pageSize);
            refreshOrLoadMore = refresh;
            UIHelper.showLoadingDialog(mContext);
            mApplication.sendRequest(RemovePactItemFragment.this,
                    "QUERY_CANCEL_CONTRACT", map);
        }
    }


    public void select(boolean check) {
        adapter.selectCheck(check);
        adapter.notifyDataSetChanged();
    }

    /**
     * Only merges the filters; they take effect on the next query this fragment sends.
     */
    public void screenMapsend(Map<String, Object> map) {
        this.map.putAll(map);
    }

    /**
     * Merges the filters and immediately reloads from the first page.
     */
    public void screenMap(Map<String, Object> map) {
        this.map.putAll(map);
        pageStart = 0;
        this.map.put("start", pageStart);
        this.map.put("limit", pageSize);
        refreshOrLoadMore = refresh;
        UIHelper.showLoadingDialog(mContext);
        mApplication.sendRequest(RemovePactItemFragment.this,
                "QUERY_CANCEL_CONTRACT", this.map);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void handleUiData(Object requestKey, Object result) {
        // 设置选项卡上的数字
        if (state.equals("1")) {
        	// Only the pending tab (state "1") writes total_rows_count into its indicator count,
        	// and it does so on every reply, whatever the request key.
        	indicateTwo.setindexFlags(i, mApplication.total_rows_count);
        }
        if (requestKey.equals("QUERY_CANCEL_CONTRACT")) {
            mList1 = (List<ManagerInfo>) result;

            if (refreshOrLoadMore == refresh) {// 刷新
                // A refresh replaces the list and the adapter. The footer is removed once the
                // total fits in the pages loaded so far; for example, pageSize 10, pageStart 0 and
                // a total of 8 gives 8 <= 10, so no more pages.
                mList = new ArrayList<ManagerInfo>();
                mList.addAll(mList1);
                adapter = new ContractAdapter(mContext, mList, state, "1", tstc_ind);
                xListView.setAdapter(adapter);
                adapter.setCheckBox(this);
                xListView.stopRefresh();

                if (mApplication.total_rows_count <= pageSize + pageStart) {
                    xListView.removeFooterView();
                }

            } else if (refreshOrLoadMore == loadMore) {
                mList.addAll(mList1);
                adapter.notifyDataSetChanged();
                xListView.stopLoadMore();
                if (mApplication.total_rows_count <= pageSize + pageStart) {
                    xListView.removeFooterView();
                }
            }
            // Adds the empty-state view only if it is not already present, and removes it once
            // rows exist, so repeated replies never stack placeholders.
            if(mList.size() == 0){
            	FrameLayout framelayout = (FrameLayout)container.findViewById(R.id.framelayout);
            	View view = framelayout.findViewById(R.id.loadimg);
            	if (view == null) {
            		UIHelper.addview1(mContext, framelayout);
				}
            }else{
            	FrameLayout framelayout = (FrameLayout)container.findViewById(R.id.framelayout);
            	View view = framelayout.findViewById(R.id.loadimg);
            	if (view != null) {
            		UIHelper.remoview(framelayout);
				}
            }
        }

        // After a cancel action, reloads from the first page using the current map, so the filter
        // values stay the same.
        if (requestKey.equals("CANCEL_CONTRACT_CANCEL")) {
            pageStart = 0;
            map.put("start", pageStart);
            map.put("limit", pageSize);
            refreshOrLoadMore = refresh;
            UIHelper.showLoadingDialog(mContext);
            mApplication.sendRequest(RemovePactItemFragment.this,
                    "QUERY_CANCEL_CONTRACT", map);
        }

    }

    @Override
    public void handleError(Object requestKey, Object error) {
        // Only list-query errors stop the refresh and load-more indicators; a failed load-more
        // steps pageStart back.
        if (requestKey.equals("QUERY_CANCEL_CONTRACT")) {
            if (refreshOrLoadMore == loadMore) {
                // Stepping back means the next load-more asks for the same page again.
                pageStart -= pageSize;
                xListView.stopLoadMore();
            } else if (refreshOrLoadMore == refresh) {
                xListView.stopRefresh();
            }
        }

    }

    @Override
    public void onRefresh() {
        refreshOrLoadMore = refresh;
        pageStart = 0;
        map.put("start", pageStart);
        map.put("limit", pageSize);
        mApplication.sendRequest(RemovePactItemFragment.this,
                "QUERY_CANCEL_CONTRACT", map);

    }

    @Override
    public void onLoadMore() {
        // Sends a request only while fewer rows are held than the server total. For example,
        // pageSize 10, pageStart 10 and a total of 25 gives start 20 and limit 5; that limit stays
        // in the map until a refresh resets it to pageSize.
        if (mList.size() < mApplication.total_rows_count) {
            refreshOrLoadMore = loadMore;
            pageStart = pageStart + pageSize;
            map.put("start", pageStart);
            if (pageStart + pageSize > mApplication.total_rows_count) {
                map.put("limit", mApplication.total_rows_count - pageStart);
            }
            mApplication.sendRequest(RemovePactItemFragment.this,
                    "QUERY_CANCEL_CONTRACT", map);
        }
    }

    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View v, int position,
                                long arg3) {

            Bundle bundle = new Bundle();
            bundle.putString("tstc_ind", tstc_ind);
            // 列表首行为头部，数据下标需减一
            bundle.putString("id", mList.get(position - 1).getId());
            Intent intent = new Intent(mContext, RemovePact_DerailsActivity.class);
            intent.putExtras(bundle);
            // The result comes back through onActivityResult, which reloads the list.
            startActivityForResult(intent, 1);

        }
    };

    @Override
    public void setcheckbaxClick(boolean ischeck) {
        CheckBox cb=(CheckBox)statebar.findViewById(R.id.negotiation_all);
        cb.setChecked(ischeck);
    }
}
