/*
 * Shows one paged list of deals for a single status and lets the user cancel selected ones.
 * onCreateView reads state, tstc_ind and the tab index i from the arguments, then init sends
 * QUERY_DEAL with the shared query map. handleUiData either replaces the list or appends to it,
 * depending on refreshOrLoadMore, which each request path sets before sending. The map holds
 * paging, status, sort and any filters merged in by the hosting activity, so later queries reuse
 * them. The cancel button, status bar and select-all checkbox live in the activity's layout and
 * are reached through getActivity.
 */
package com.miterel.driver.ui.center;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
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
import com.miterel.driver.adapter.mine.Negotation_Adapter;
import com.miterel.driver.application.BaseApplication;
import com.miterel.driver.mylib.popupwindow.XListView;
import com.miterel.driver.mylib.util.UIHelper;
import com.miterel.driver.ui.BaseFragment;
import com.miterel.driver.view.ViewPagerIndicateTwo;
import com.miterel.driver.view.wheelwidget.data.ManagerInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

/**
 * Acts as the XListView pull listener and as the adapter's checkbox callback, which keeps the
 * activity's select-all box in step with row selections.
 */
@SuppressLint("ValidFragment")
public class OrderItemFragment extends BaseFragment implements XListView.IXListViewListener,
        Negotation_Adapter.CheckboxClick {
    @ViewInject(R.id.xlistview)
    private XListView xListView;
    private RelativeLayout statusBar;
    private ViewPagerIndicateTwo indicateTwo;
    private String state;
    private String tstc_ind;
    /**
     * Tab index handed to the indicator when this list's total updates its badge.
     */
    private int i;
    private ViewGroup container;

    /**
     * Query parameters sent with each QUERY_DEAL. Filter keys merged in by screenMap or
     * screenMapsend stay until overwritten, because init and the reload paths only rewrite start,
     * limit and the fixed status and sort keys.
     */
    private Map<String, Object> map = new HashMap<String, Object>();

    /**
     * Offset of the last requested page. It advances by pageSize on load-more and steps back on a
     * failed load-more.
     */
    private int pagestart = 0;

    private Negotation_Adapter adapter;
    /**
     * Rows of the latest reply only, while mList holds every row shown.
     */
    private List<ManagerInfo> mList1;

    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Bundle bundle = new Bundle();
            bundle.putString("tstc_ind", tstc_ind);
            // The clicked position is one greater than the matching mList index, so position 1
            // opens mList.get(0). The result code comes back to onActivityResult, which decides on
            // a reload.
            bundle.putString("id", mList.get(position - 1).getId());
            Intent intent = new Intent(mContext, Order_Details_Activity.class);
            intent.putExtras(bundle);
            startActivityForResult(intent, 1);
        }
    };
    private List<ManagerInfo> mList = new ArrayList<ManagerInfo>();// 列表数据
    private HashMap<String, String> statusMap;
    private StringBuffer buffer;
    private String params;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.item_fragment, null);
        // Kept so handleUiData can find the framelayout for the empty-list placeholder.
        this.container = (ViewGroup) view;
        ViewUtils.inject(this, view);
        Bundle bundle = getArguments();
        state = bundle.getString("state");
        tstc_ind = bundle.getString("tstc_ind");
        i = bundle.getInt("i");
        mContext = getActivity();
        mApplication = (BaseApplication) getActivity().getApplication();
        // The status bar and indicator are looked up in the activity, so the activity's content
        // view must already be set.
        statusBar = (RelativeLayout) getActivity().findViewById(R.id.negotation_statebar);
        indicateTwo = (ViewPagerIndicateTwo) getActivity().findViewById(R.id.indicator);
        // init sends the first query before the listeners are set. Its reply builds the adapter
        // that the cancel handler reads.
        init();
        xListView.setXListViewListener(this);
        xListView.setOnItemClickListener(itemClickListener);

        statusBar.findViewById(R.id.negotiation_cancle).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                int n = 0;
                buffer = new StringBuffer();
                CheckBox all = (CheckBox) statusBar.findViewById(R.id.negotiation_all);
                // With select-all checked, the id of every loaded row is joined with commas,
                // whatever the adapter has marked.
                if (all.isChecked()) {
                    for (int j = 0; j < mList.size(); j++) {
                        if (j != 0) {
                            buffer.append(",");
                        }
                        buffer.append(mList.get(j).getId());
                    }

                } else {
                    // Otherwise the adapter's map1 is read, with list positions as string keys and
                    // "true" or "false" as values. Example: {"0":"true","1":"false","2":"true"}
                    // yields the ids of rows 0 and 2, in HashMap iteration order rather than list
                    // order. n counts appended ids, so a comma goes only between them.
                    statusMap = adapter.map1;
                    Iterator<Entry<String, String>> iterator = statusMap.entrySet().iterator();
                    while (iterator.hasNext()) {
                        Entry<String, String> entry = iterator.next();
                        String value = entry.getValue();
                        String key = entry.getKey();
                        if (Boolean.parseBoolean(value)) {
                            if (n != 0) {
                                buffer.append(",");
                            }
                            // This local i shadows the tab index field.
                            int i = Integer.parseInt(key);
                            buffer.append(mList.get(i).getId());
                            n++;
                        }
                    }
                }
                params = buffer.toString();
                // An empty string means nothing was selected, so a toast is shown instead of the
                // confirm dialog.
                if (params.length() != 0) {
                    dialog();
                } else {
                    UIHelper.ToastMessage(mContext, "当前选择内容为空");
                }

            }
        });

        return view;
    }

    /**
     * Asks for confirmation before sending CANCEL_DEAL with the comma-joined ids in params. The
     * CANCEL_DEAL branch of handleUiData reloads when the reply is success.
     */
    protected void dialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage("是否取消订单");
        builder.setTitle("");
        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                UIHelper.showLoadingDialog(mContext);
                mApplication.sendRequest(OrderItemFragment.this, "CANCEL_DEAL", params, tstc_ind);
            }
        });

        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    /**
     * Resets to the first page in refresh mode and fills the fixed query keys: this tab's status,
     * sorted by deal_time descending.
     */
    private void init() {
        pagestart = 0;
        refreshOrLoadMore = refresh;
        map.put("start", pagestart);
        map.put("limit", pageSize);
        map.put("status", state);
        map.put("tstc_ind", tstc_ind);
        map.put("dir", "desc");
        map.put("sort", "deal_time");
        UIHelper.showLoadingDialog(mContext);
        mApplication.sendRequest(this, "QUERY_DEAL", map);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK from the details screen triggers a reload. start and limit are reset
        // because load-more may have changed them.
        if (resultCode == Activity.RESULT_OK) {
            pagestart = 0;
            map.put("start", pagestart);
            map.put("limit", pageSize);
            refreshOrLoadMore = refresh;
            UIHelper.showLoadingDialog(mContext);
            mApplication.sendRequest(this, "QUERY_DEAL", map);
        }
    }

    /**
     * Merges filters without sending a request. The activity uses this for tabs not on screen, so
     * their next query carries the filters.
     */
    public void screenMapsend(Map<String, Object> map1) {
        map.putAll(map1);
    }

    public void select(boolean flag) {
        adapter.selectCheck(flag);
        adapter.notifyDataSetChanged();
    }

    /**
     * Merges filters and reloads the first page at once. The activity uses this for the visible
     * tab.
     */
    public void screenMap(Map<String, Object> map1) {
        map.putAll(map1);
        pagestart = 0;
        map.put("start", pagestart);
        map.put("limit", pageSize);
        refreshOrLoadMore = refresh;
        UIHelper.showLoadingDialog(mContext);
        mApplication.sendRequest(this, "QUERY_DEAL", map);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void handleUiData(Object tag, Object data) {
        if (tag.equals("QUERY_DEAL")) {
            mList1 = (List<ManagerInfo>) data;
            // The badge for tab i is updated from the total only for some statuses: 1 and 2 when
            // tstc_ind is "1", otherwise 1 and 3.
            if (tstc_ind.equals("1")) {// 委托方
                if (state.equals("1") || state.equals("2")) {
                    indicateTwo.setindexFlags(i, mApplication.total_rows_count);
                }
            } else {
                if (state.equals("1") || state.equals("3")) {
                    indicateTwo.setindexFlags(i, mApplication.total_rows_count);
                }
            }
            // A refresh replaces both the list and the adapter, which also drops any row
            // selections the old adapter held.
            if (refreshOrLoadMore == refresh) {
                mList = new ArrayList<ManagerInfo>();
                mList.addAll(mList1);
                adapter = new Negotation_Adapter(mContext, mList, state, "2", tstc_ind);
                xListView.setAdapter(adapter);
                adapter.setCheckBox(this);
                xListView.stopRefresh();
                // If every row fits in the first page, the load-more footer is removed, e.g.
                // pageSize 10 and total 8.
                if (mApplication.total_rows_count <= pageSize) {
                    xListView.removeFooterView();
                }
                if (mList1.size() != 0) {
                    // The cancel bar is shown only for statuses 1, 2 and 3, and only when the
                    // reply has rows.
                    if (state.equals("1") || state.equals("2") || state.equals("3")) {
                        statusBar.setVisibility(View.VISIBLE);
                        statusBar.findViewById(R.id.negotiation_cancle).setVisibility(View.VISIBLE);
                    } else {
                        statusBar.setVisibility(View.GONE);
                    }

                } else {
                    statusBar.setVisibility(View.GONE);
                }

            } else if (refreshOrLoadMore == loadMore) {
                mList.addAll(mList1);
                adapter.notifyDataSetChanged();
                xListView.stopLoadMore();
                // The footer goes once the loaded range covers the total. Example: pagestart 20,
                // pageSize 10 and total 25 give 25 <= 30.
                if (mApplication.total_rows_count <= (pageSize + pagestart)) {
                    xListView.removeFooterView();

                }
            }
            // 判断是否为空
            if (mList.size() == 0) {
                FrameLayout mLayout = (FrameLayout) container.findViewById(R.id.framelayout);
                // The placeholder is added only if absent, so repeated empty replies don't stack
                // it. It is removed once rows exist.
                if (mLayout.findViewById(R.id.loadimg) == null) {
                    UIHelper.addview1(mContext, mLayout);
                }
            } else {
                FrameLayout mLayout = (FrameLayout) container.findViewById(R.id.framelayout);
                if (mLayout.findViewById(R.id.loadimg) != null) {
                    UIHelper.remoview(mLayout);
                }

            }
        }
        if ("CANCEL_DEAL".equals(tag)) {
            // After a successful cancel, select-all is cleared and the current query is reloaded
            // from the first page.
            if ("success".equals(data)) {
                CheckBox checkBox = (CheckBox) statusBar.findViewById(R.id.negotiation_all);
                checkBox.setChecked(false);
                UIHelper.showLoadingDialog(mContext);
                pagestart = 0;
                map.put("start", pagestart);
                map.put("limit", pageSize);
                refreshOrLoadMore = refresh;
                mApplication.sendRequest(this, "QUERY_DEAL", map);
            }
        }
    }

    @Override
    public void handleError(Object tag, Object data) {
        // Stops whichever spinner matches the pending mode so the list does not stay in a loading
        // state; a failed load-more steps pagestart back.
        if (tag.equals("QUERY_DEAL")) {
            if (refreshOrLoadMore == loadMore) {
                // Undoes the offset advance from onLoadMore, so the next load-more asks for the
                // same page again.
                pagestart -= pageSize;
                xListView.stopLoadMore();
            } else if (refreshOrLoadMore == refresh) {
                xListView.stopRefresh();
            }
        }
    }

    /**
     * Resets start and limit. limit must be restored because onLoadMore may have shrunk it for the
     * last page.
     */
    @Override
    public void onRefresh() {
        refreshOrLoadMore = refresh;
        pagestart = 0;
        map.put("start", pagestart);
        map.put("limit", pageSize);
        mApplication.sendRequest(this, "QUERY_DEAL", map);
    }

    /**
     * 加载更多
     */
    @Override
    public void onLoadMore() {
        // Requests the next page only while fewer rows are loaded than the total. Example with
        // pageSize 10 and total 25: pagestart goes from 0 to 10 with limit 10, then to 20, where
        // 20 + 10 > 25, so limit becomes 5.
        if (mList.size() < mApplication.total_rows_count) {
            refreshOrLoadMore = loadMore;
            pagestart += pageSize;
            map.put("start", pagestart);
            if (pagestart + pageSize > mApplication.total_rows_count) {
                map.put("limit", mApplication.total_rows_count - pagestart);

            }
            mApplication.sendRequest(this, "QUERY_DEAL", map);
        }
    }

    @Override
    public void setcheckbaxClick(boolean flag) {
        
        // Called by the adapter to mirror row selection onto the activity's select-all checkbox.
        CheckBox checkBox = (CheckBox) statusBar.findViewById(R.id.negotiation_all);
        checkBox.setChecked(flag);
    }

}
