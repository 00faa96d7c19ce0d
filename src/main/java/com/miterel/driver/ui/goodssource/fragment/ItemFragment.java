/*
 * Shows a paged list of ManagerInfo records fetched with the QUERY_DISCUSS request, filtered by
 * the column_id and tstc_ind arguments, with pull-to-refresh and load-more. One parameter map is
 * reused for every request. pageStart and refreshOrLoadMore decide whether a response replaces
 * mList or extends it. A state bar in the host activity offers batch cancel: the chosen ids are
 * joined with commas, confirmed in a dialog and sent as CANCEL_DISCUSS, and success reloads the
 * first page. Tapping a row opens Negotation_Details_Activity for a result, and an OK result also
 * reloads the first page.
 */
package com.miterel.driver.ui.goodssource.fragment;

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
import com.miterel.driver.ui.center.Negotation_Details_Activity;
import com.miterel.driver.view.ViewPagerIndicateTwo;
import com.miterel.driver.view.wheelwidget.data.ManagerInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

@SuppressLint("ValidFragment")
public class ItemFragment extends BaseFragment implements XListView.IXListViewListener,
        Negotation_Adapter.CheckboxClick {
    @ViewInject(R.id.xlistview)
    private XListView xListView;
    private String status;

    /**
     * Row offset of the last requested page. Load-more advances it by pageSize, and a failed
     * load-more rolls it back.
     */
    private int pageStart = 0;// 开始的行数
    /**
     * Shared by every request, so filters merged in by screenMap or screenMapsend stay in place
     * for later refreshes and pages.
     */
    private Map<String, Object> map = new HashMap<String, Object>();
    private List<ManagerInfo> mList1;
    private Negotation_Adapter adapter;
    private String tstc_ind;
    private RelativeLayout stateBar;
    /**
     * Taken from adapter.map1 when cancel is clicked. Keys are list positions as strings, and the
     * value "true" marks a row as selected.
     */
    private HashMap<String, String> statusMap;
    private StringBuffer buffer;
    private String params;
    private ViewGroup container;
    private ViewPagerIndicateTwo indicateTwo;
    private int index;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup v;
        v = (ViewGroup) inflater.inflate(R.layout.item_fragment, null);
        this.container = v;
        ViewUtils.inject(this, v);
        mContext = getActivity();
        mApplication = (BaseApplication) ((Activity) mContext).getApplication();
        Bundle bundle = getArguments();
        status = bundle.getString("column_id");
        tstc_ind = bundle.getString("tstc_ind");
        index = bundle.getInt("i");
        // Both views are looked up in the host activity, so all ItemFragments in it share them.
        // Each onCreateView replaces the cancel listener, so the most recently created fragment
        // handles the click.
        stateBar = (RelativeLayout) ((Activity) mContext).findViewById(R.id.negotation_statebar);
        indicateTwo = (ViewPagerIndicateTwo) ((Activity) mContext).findViewById(R.id.indicator);

        init();
        xListView.setXListViewListener(this);
        xListView.setOnItemClickListener(itemClickListener);


        stateBar.findViewById(R.id.negotiation_cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With "all" checked, every loaded id is joined, e.g. ids 7, 9 and 12 give
                // "7,9,12". Otherwise only entries whose value parses as true are used, in HashMap
                // iteration order, which may differ from list order.
                buffer = new StringBuffer();
                boolean ischeck = ((CheckBox) stateBar.findViewById(R.id.negotiation_all)).isChecked();
                int j = 0;
                if (ischeck) {
                    for (int i = 0; i < mList.size(); i++) {
                        if (i != 0) {
                            buffer.append(",");
                        }
                        buffer.append(mList.get(i).getId());
                    }
                } else {
                    statusMap = adapter.map1;
                    Iterator<Map.Entry<String, String>> iter = statusMap.entrySet().iterator();
                    while (iter.hasNext()) {
                        Map.Entry<String, String> entry = iter.next();
                        String val = entry.getValue();
                        String key = entry.getKey();
                        if (Boolean.parseBoolean(val)) {
                            if (j != 0) {
                                buffer.append(",");
                            }
                            // The key is a position in mList and must still be in range for the
                            // current list.
                            int kkk = Integer.parseInt(key);
                            buffer.append(mList.get(kkk).getId());
                            j++;
                        }
                    }


                }
                params = buffer.toString();
                // An empty selection shows a toast instead of the dialog.
                if (params.length() != 0) {
                    dialog();
                } else {
                    UIHelper.ToastMessage(mContext, "当前选择为空");
                }
            }
        });
        return v;
    }

    /**
     * 取消洽谈前的确认对话框
     */
    protected void dialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setMessage("是否取消洽谈");
        builder.setTitle("");
        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                dialog.dismiss();
                UIHelper.showLoadingDialog(mContext);
                mApplication.sendRequest(ItemFragment.this, "CANCEL_DISCUSS",
                        params, tstc_ind);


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

    private void init() {

        // First page, sorted by oper_time descending. The arguments must supply column_id and
        // tstc_ind, because handleUiData calls equals on both.
        map.put("start", pageStart);
        map.put("limit", pageSize);
        map.put("status", status);
        map.put("tstc_ind", tstc_ind);
        map.put("sort", "oper_time");
        map.put("dir", "desc");

        UIHelper.showLoadingDialog(mContext);
        mApplication.sendRequest(this, "QUERY_DISCUSS", map);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Activity activity = (Activity) mContext;
        // requestCode is not checked, so any OK result reloads the first page with the current
        // filters.
        if (resultCode == activity.RESULT_OK) {
            pageStart = 0;
            map.put("start", pageStart);
            map.put("limit", pageSize);
            refreshOrLoadMore = refresh;
            UIHelper.showLoadingDialog(mContext);
            mApplication.sendRequest(this, "QUERY_DISCUSS", map);
        }
    }

    private List<ManagerInfo> mList = new ArrayList<ManagerInfo>();
    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
                                long arg3) {
            Bundle bundle = new Bundle();
            // List positions are offset by one: position 1 maps to mList index 0.
            bundle.putString("id", mList.get(arg2 - 1).getId());
            bundle.putString("tstc_ind", tstc_ind);
            Intent intent = new Intent(mContext, Negotation_Details_Activity.class);
            intent.putExtras(bundle);
            startActivityForResult(intent, 1);
        }
    };

    /**
     * 是否选择全部
     */
    public void select(boolean isselect) {
        // adapter exists only after the first refresh response, so this must not be called before
        // then.
        adapter.selectCheck(isselect);
        adapter.notifyDataSetChanged();
    }

    /**
     * 合并筛选条件，不发送请求
     */
    public void screenMapsend(Map<String, Object> map) {
        this.map.putAll(map);
    }

    /**
     * Unlike screenMapsend, this resets paging and reloads at once.
     */
    public void screenMap(Map<String, Object> map) {
        this.map.putAll(map);
        pageStart = 0;
        this.map.put("start", pageStart);
        this.map.put("limit", pageSize);
        refreshOrLoadMore = refresh;
        UIHelper.showLoadingDialog(mContext);
        mApplication.sendRequest(this, "QUERY_DISCUSS", this.map);
    }

    @Override
    public void handleUiData(Object tag, Object result) {
        // result is cast without a check and must be a List of ManagerInfo.
        UIHelper.closeLoadingDialog();
        if (tag.equals("QUERY_DISCUSS")) {
            mList1 = (List<ManagerInfo>) result;
            // The indicator count is updated only for status "11" when tstc_ind is "1", and for
            // status "1" otherwise.
            if (tstc_ind.equals("1")) {
                if (status.equals("11"))
                    indicateTwo.setindexFlags(index, mApplication.total_rows_count);
            } else {
                if (status.equals("1")) {
                    indicateTwo.setindexFlags(index, mApplication.total_rows_count);
                }
            }
            if (refreshOrLoadMore == refresh) {
                // A refresh builds a new list and a new adapter, so checkbox state held by the old
                // adapter is dropped.
                mList = new ArrayList<ManagerInfo>();
                mList.addAll(mList1);
                adapter = new Negotation_Adapter(mContext, mList, status, "1", tstc_ind);
                adapter.setCheckBox(this);
                xListView.setAdapter(adapter);
                stateBar.setVisibility(View.GONE);
                xListView.stopRefresh();
                // For example, total 8 with pageSize 10 means the first page holds everything, so
                // the footer is removed.
                if (mApplication.total_rows_count <= pageSize) {
                    xListView.removeFooterView();
                }

                if (mList1.size() != 0) {
                    // The batch-cancel bar is shown only for a non-empty page with status "1" or
                    // "11".
                    if (status.equals("1") || status.equals("11")) {
                        stateBar.setVisibility(View.VISIBLE);
                        stateBar.findViewById(R.id.negotiation_cancle).setVisibility(View.VISIBLE);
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
                // For example, with pageSize 10 and pageStart 20, a total of 27 is at or below 30,
                // so no further page exists.
                if (mApplication.total_rows_count <= pageSize + pageStart) {
                    xListView.removeFooterView();
                }
            }
            // The empty placeholder is added or removed once, and its presence is checked through
            // the loadimg id.
            if (mList.size() == 0) {
                FrameLayout layout = (FrameLayout) container.findViewById(R.id.framelayout);
                if (layout.findViewById(R.id.loadimg) == null) {
                    UIHelper.addview1(mContext, layout);
                }
            } else {
                FrameLayout layout = (FrameLayout) container.findViewById(R.id.framelayout);
                if (layout.findViewById(R.id.loadimg) != null) {
                    UIHelper.remoview(layout);
                }
            }

        }
        // On success the select-all box is cleared and the first page is requested again with the
        // current filters.
        if ("CANCEL_DISCUSS".equals(tag)) {
            if ("success".equals(result)) {
                ((CheckBox) stateBar.findViewById(R.id.negotiation_all)).setChecked(false);
                UIHelper.showLoadingDialog(mContext);
                pageStart = 0;
                map.put("start", pageStart);
                map.put("limit", pageSize);
                refreshOrLoadMore = refresh;

                mApplication.sendRequest(this, "QUERY_DISCUSS", map);
            }
        }

    }

    @Override
    public void handleError(Object tag, Object result) {
        if (tag.equals("QUERY_DISCUSS")) {
            // Undoing the offset makes the next load-more request the same page again.
            if (refreshOrLoadMore == loadMore) {
                pageStart -= pageSize;
                map.put("start", pageStart);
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
        mApplication.sendRequest(this, "QUERY_DISCUSS", map);
    }

    @Override
    public void onLoadMore() {
        // Does nothing once every row is loaded. On the last page the limit shrinks: total 27,
        // pageSize 10 and pageStart 20 give limit 7. It stays 7 until a refresh resets it.
        if (mList.size() < mApplication.total_rows_count) {
            refreshOrLoadMore = loadMore;
            pageStart += pageSize;
            map.put("start", pageStart);
            if (pageStart + pageSize > mApplication.total_rows_count) {
                map.put("limit", mApplication.total_rows_count - pageStart);
            }
            mApplication.sendRequest(this, "QUERY_DISCUSS", map);
        }
    }


    @Override
    public void setcheckbaxClick(boolean isall) {
        ((CheckBox) stateBar.findViewById(R.id.negotiation_all)).setChecked(isall);
    }
}
