/*
 * Shows one paged objection list for a single state tab and lets the user cancel checked rows. The
 * host's arguments give the tab index, state code and tstc_ind, and onCreateView fetches the first
 * page. Every load goes through the shared map of query conditions, with start and limit adjusted
 * for a refresh or a load-more. Replies reach handleUiData, which rebuilds or extends mList,
 * updates this tab's badge, and shows or hides the host's select and cancel bar. The cancel button
 * belongs to the host, so the most recent fragment to create its view owns its click.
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

/**
 * Receives pull-to-refresh and load-more calls from the list, and per-row check changes from the
 * adapter.
 */
@SuppressLint("ValidFragment")
public class WindeyItemFragment extends BaseFragment implements XListView.IXListViewListener,
        ContractAdapter.CheckboxClick1 {
    @ViewInject(R.id.xlistview)
    private XListView xListView;
    /**
     * The host activity's bar, looked up in the activity rather than in this fragment's view, so
     * all tabs work on the same bar and checkbox.
     */
    private RelativeLayout stateBar;
    /**
     * fragment的显示状态，用于查询
     */
    private String state;
    /**
     * 所在状态标签的序号
     */
    private int i;
    /**
     * 列表适配器
     */
    private ContractAdapter adapter;
    /**
     * 选中listviewid的池子
     */
    private StringBuffer buffer;
    /**
     * 筛选后查询条件
     */
    private Map<String, Object> map = new HashMap<String, Object>();
    private String tstc_ind;
    /**
     * Rows currently shown; its indices match adapter rows and are used to look up ids for
     * cancelling and for the detail screen.
     */
    private List<ManagerInfo> mList = new ArrayList<>();
    /**
     * The latest page from the server, copied into mList on refresh or appended on load-more.
     */
    private List<ManagerInfo> mList1;
    /**
     * The host's tab indicator, used to rewrite this tab's badge count.
     */
    private ViewPagerIndicateTwo indicateTwo;
    /**
     * Root of the inflated layout, also searched later for the empty-state frame.
     */
    private ViewGroup container;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.container = (ViewGroup) inflater.inflate(R.layout.item_fragment,
                null);
        ViewUtils.inject(this, this.container);
        Bundle bundle = getArguments();
        state = bundle.getString("state");
        tstc_ind = bundle.getString("tstc_ind");
        i = bundle.getInt("i");
        mContext = getActivity();
        mApplication = (BaseApplication) getActivity().getApplication();
        // Needs the host layout to contain negotation_statebar and indicator, otherwise these
        // lookups return null.
        stateBar = (RelativeLayout) getActivity().findViewById(
                R.id.negotation_statebar);
        indicateTwo = (ViewPagerIndicateTwo) getActivity().findViewById(R.id.indicator);
        // Runs after mContext and mApplication are set, since the first query uses both.
        init();
        xListView.setXListViewListener(this);
        xListView.setOnItemClickListener(itemClickListener);
        // Rebinds the shared cancel button to this fragment, replacing any listener an earlier tab
        // set.
        stateBar.findViewById(R.id.negotiation_cancle).setOnClickListener(
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        buffer = new StringBuffer();
                        boolean ischeck = ((CheckBox) stateBar.findViewById(R.id.negotiation_all)).isChecked();
                        int j = 0;
                        // With select-all checked, every loaded row's id is joined with commas;
                        // for example, ids 7 and 9 give "7,9".
                        if (ischeck) {// 全选的时候
                            for (int i = 0; i < mList.size(); i++) {
                                if (i != 0) {
                                    buffer.append(",");
                                }
                                buffer.append(mList.get(i).getId());
                            }
                        } else {
                            // Otherwise reads the adapter's map of row index to "true" or "false".
                            // Only true entries are added, and j counts them so a comma goes
                            // before every id except the first.
                            statusMap = adapter.map1;
                            for (Map.Entry<String, String> entry : statusMap.entrySet()) {
                                String status = entry.getValue();
                                String what = entry.getKey();
                                if (Boolean.parseBoolean(status)) {
                                    if (j != 0) {
                                        buffer.append(",");
                                    }
                                    int i = Integer.parseInt(what);
                                    buffer.append(mList.get(i).getId());
                                    j++;
                                }
                            }
                        }
                        params = buffer.toString();
                        // An empty selection shows a toast instead of the dialog.
                        if (!params.equals("")) {
                            dialog();
                        } else {
                            UIHelper.ToastMessage(mContext, "当前选择内容为空");
                        }
                    }
                });
        return this.container;
    }

    private String params = "";
    private HashMap<String, String> statusMap;

    /**
     * Asks for confirmation before sending params and tstc_ind in the cancel request; the reply is
     * handled in handleUiData.
     */
    protected void dialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage("是否取消运达异议");
        builder.setTitle("");
        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                UIHelper.showLoadingDialog(mContext);
                mApplication.sendRequest(WindeyItemFragment.this, "CANCEL_INSPECTION_OBJECTION_BY_STR", params, tstc_ind);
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
     * Merges conditions without querying, so the next refresh or load-more picks them up. Keys
     * missing from the new map keep their old values.
     */
    public void screenMapsend(Map<String, Object> map) {
        this.map.putAll(map);
    }

    /**
     * 当前页起始位置
     */
    private int pageStart = 0;

    /**
     * Builds the first query: page 0, this tab's state, the side, a fixed phase, and newest-first
     * order on demur_date. refreshOrLoadMore is set to refresh so the reply replaces the list.
     */
    private void init() {
        pageStart = 0;
        refreshOrLoadMore = refresh;
        map.put("start", pageStart);
        map.put("limit", pageSize);
        map.put("status", state);
        map.put("buyorsell", tstc_ind);

        map.put("phase_id", "3");
        map.put("dir", "desc");
        map.put("sort", "t.demur_date");
        UIHelper.showLoadingDialog(mContext);
        mApplication.sendRequest(WindeyItemFragment.this, "LOGISTICSQUERY_CANCEL_CONTRACT", map);
    }

    /**
     * 点击进入详情页面
     */
    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Bundle bundle = new Bundle();
            bundle.putString("tstc_ind", tstc_ind);
            bundle.putString("contract_id", mList.get(position - 1).getPrice());
            bundle.putString("id", mList.get(position - 1).getId());
            Intent intent = new Intent(mContext, WindeyDetailsActivity.class);
            intent.putExtras(bundle);
            // The detail screen's result comes back to onActivityResult below.
            startActivityForResult(intent, 100);
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Activity activity = getActivity();
        // An OK result reloads page 0 with the current conditions, so changes made on the detail
        // screen appear.
        if (resultCode == activity.RESULT_OK) {
            pageStart = 0;
            map.put("start", pageStart);
            map.put("limit", pageSize);
            refreshOrLoadMore = refresh;
            UIHelper.showLoadingDialog(mContext);
            mApplication.sendRequest(WindeyItemFragment.this, "LOGISTICSQUERY_CANCEL_CONTRACT", map);
        }
    }

    /**
     * 全选
     */
    public void select(boolean what) {
        // Marks or clears every row in the adapter and redraws; this needs the first reply to have
        // created the adapter.
        adapter.selectCheck(what);
        adapter.notifyDataSetChanged();
    }

    /**
     * Merges the conditions, then reloads from page 0 as a refresh so the reply replaces the list.
     */
    public void screenMap(Map<String, Object> map) {
        this.map.putAll(map);
        pageStart = 0;
        this.map.put("start", pageStart);
        this.map.put("limit", pageSize);
        refreshOrLoadMore = refresh;
        UIHelper.showLoadingDialog(mContext);
        mApplication.sendRequest(this, "LOGISTICSQUERY_CANCEL_CONTRACT", this.map);
    }

    public void handleUiData(Object code, Object data) {
        if (code.equals("LOGISTICSQUERY_CANCEL_CONTRACT")) {
            // Only tabs holding a pending state (state "2" plus "11" or "1", depending on the
            // side) set their badge to the server's total row count, so those badges follow
            // filters and cancels.
            if (tstc_ind.equals("1")) {
                if (state.equals("2") || state.equals("11")) {
                    indicateTwo.setindexFlags(i, mApplication.total_rows_count);
                }
            } else {
                if (state.equals("2") || state.equals("1")) {
                    indicateTwo.setindexFlags(i, mApplication.total_rows_count);
                }
            }
            mList1 = (List<ManagerInfo>) data;
            // A refresh builds a new adapter over a new list; this also drops any row checks made
            // before.
            if (refreshOrLoadMore == refresh) {
                mList = new ArrayList<ManagerInfo>();
                mList.addAll(mList1);
                adapter = new ContractAdapter(mContext, mList, state, "0", tstc_ind);
                xListView.setAdapter(adapter);
                adapter.setCheckBox(this);
                xListView.stopRefresh();
                // Removes the footer once the loaded range covers the total; for example, a total
                // of 25 with pageSize 10 at pageStart 20 gives 25 <= 30.
                if (mApplication.total_rows_count <= pageSize + pageStart) {
                    xListView.removeFooterView();
                }
                if (mList.size() != 0) {
                    // The bar and its cancel button are shown only for side "1" in these states,
                    // and only when the list has rows.
                    if ((state.equals("11") || state.equals("5")
                            || state.equals("15") || state.equals("1") || state
                            .equals("2")) && tstc_ind.equals("1")) {
                        stateBar.setVisibility(View.VISIBLE);
                        stateBar.findViewById(R.id.negotiation_cancle)
                                .setVisibility(View.VISIBLE);
                    } else {
                        stateBar.setVisibility(View.GONE);
                    }
                } else {
                    stateBar.setVisibility(View.GONE);
                }
            } else if (refreshOrLoadMore == loadMore) {
                mList.addAll(mList1);
                adapter.notifyDataSetChanged();
                xListView.stopLoadMore();
                if (mApplication.total_rows_count <= pageSize + pageStart) {
                    xListView.removeFooterView();
                }
            }
            // Adds the empty-state view at most once and removes it when rows return, checked by
            // looking up loadimg in the frame.
            if (mList.size() == 0) {
                FrameLayout frameLayout = (FrameLayout) container.findViewById(R.id.framelayout);
                if (frameLayout.findViewById(R.id.loadimg) == null) {
                    UIHelper.addview1(mContext, frameLayout);
                }

            } else {
                FrameLayout frameLayout = (FrameLayout) container.findViewById(R.id.framelayout);
                if (frameLayout.findViewById(R.id.loadimg) != null) {
                    UIHelper.remoview(frameLayout);
                }
            }
        }
        // After a successful cancel, clears select-all and reloads page 0 as a refresh with the
        // current conditions.
        if (code.equals("CANCEL_INSPECTION_OBJECTION_BY_STR")) {
            UIHelper.showLoadingDialog(mContext);
            CheckBox checkBox = (CheckBox) stateBar.findViewById(R.id.negotiation_all);
            checkBox.setChecked(false);

            pageStart = 0;
            map.put("start", pageStart);
            map.put("limit", pageSize);
            refreshOrLoadMore = refresh;
            mApplication.sendRequest(WindeyItemFragment.this, "LOGISTICSQUERY_CANCEL_CONTRACT", map);
        }
    }

    public void handleError(Object requestID, Object data) {
        if (requestID.equals("LOGISTICSQUERY_CANCEL_CONTRACT")) {
            // Stops whichever spinner the failed request started, so the list does not stay in its
            // loading state; a failed load-more steps pageStart back.
            if (refreshOrLoadMore == loadMore) {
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
        mApplication.sendRequest(WindeyItemFragment.this, "LOGISTICSQUERY_CANCEL_CONTRACT", map);
    }

    @Override
    public void onLoadMore() {
        if (mList.size() < mApplication.total_rows_count) {
            refreshOrLoadMore = loadMore;
            pageStart += pageSize;
            map.put("start", pageStart);
            if (pageStart + pageSize > mApplication.total_rows_count) {
                map.put("limit", mApplication.total_rows_count - pageStart);
            }
            mApplication.sendRequest(WindeyItemFragment.this, "LOGISTICSQUERY_CANCEL_CONTRACT", map);
        }
    }

    /**
     * 当前页选择接口
     */
    @Override
    public void setcheckbaxClick(boolean ischeck) {
        CheckBox checkBox = (CheckBox) stateBar.findViewById(R.id.negotiation_all);
        checkBox.setChecked(ischeck);
    }
}
