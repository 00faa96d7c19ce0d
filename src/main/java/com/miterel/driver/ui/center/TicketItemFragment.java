/*
 * Shows one paged list of ticket objection records inside a tabbed screen, filtered by the state
 * and tstc_ind passed in the fragment arguments. Every list request goes through
 * mApplication.sendRequest with the shared map under the TICKET_OBJECTION_MANAGE tag. Replies come
 * back to handleUiData, which rebuilds the adapter or appends rows depending on refreshOrLoadMore.
 * pagestart and the start and limit entries in map must stay in step, so every reload path resets
 * them together. A cancel button on the host activity's state bar gathers the ids of checked rows,
 * confirms in a dialog, sends CANCEL_TICKET_OBJECTION and, on reply, reloads the first page.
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

@SuppressLint("ValidFragment")
public class TicketItemFragment extends BaseFragment implements XListView.IXListViewListener,
        ContractAdapter.CheckboxClick1 {
    /**
     * List filter taken from the "state" argument; sent as the status parameter, and also decides
     * whether the state bar is shown and whether the tab indicator is updated.
     */
    private String state;
    private int i;

    /**
     * Taken from the arguments; sent as buyorsell, passed to the adapter and the detail screen,
     * and compared with "1" to pick which presenter value makes a row cancellable.
     */
    private String tstc_ind;
    @ViewInject(R.id.xlistview)
    private XListView xListView;
    private ViewPagerIndicateTwo indicateTwo;
    private RelativeLayout stateBar;
    private ContractAdapter adapter;
    private List<ManagerInfo> mList1;
    /**
     * Request parameters shared by every TICKET_OBJECTION_MANAGE call; filters merged in through
     * screenMapsend or screenMap stay here for later pages and refreshes.
     */
    private Map<String, Object> map = new HashMap<String, Object>();
    private ViewGroup container;
    /**
     * Rows currently shown; replaced by a new list on refresh and appended to on load more, and
     * indexed by click positions and checkbox keys.
     */
    private List<ManagerInfo> mList = new ArrayList<ManagerInfo>();
    /**
     * Row offset of the last page requested; advanced by pageSize in onLoadMore and set back to 0
     * on every refresh path.
     */
    private int pagestart = 0;
    private String params;
    /**
     * Comma-joined ids of the rows chosen for cancellation, rebuilt on each cancel click.
     */
    private StringBuffer buffer;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup v = (ViewGroup) inflater.inflate(R.layout.item_fragment, null);
        // Kept so handleUiData can find the framelayout that holds the empty-list image.
        this.container = v;
        com.lidroid.xutils.ViewUtils.inject(this, v);
        Bundle bundle = getArguments();
        // Arguments must be set before the view is created; with no bundle this line throws.
        state = bundle.getString("state");
        tstc_ind = bundle.getString("tstc_ind");
        i = bundle.getInt("i");
        mContext = getActivity();
        mApplication = (BaseApplication) getActivity().getApplication();
        // These views are looked up in the host activity's layout, so this fragment only works
        // inside an activity that has both ids.
        stateBar = (RelativeLayout) ((Activity) mContext).findViewById(R.id.negotation_statebar);
        indicateTwo = (ViewPagerIndicateTwo) ((Activity) mContext).findViewById(R.id.indicator);

        // init fills map with the default filters and requests page one.
        init();
        xListView.setXListViewListener(this);
        xListView.setOnItemClickListener(itemClickListener);
        stateBar.findViewById(R.id.negotiation_cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                buffer = new StringBuffer();

                // With select-all checked, every loaded row is considered; otherwise only the rows
                // the adapter marks as checked.
                if (((CheckBox) stateBar.findViewById(R.id.negotiation_all)).isChecked()) {
                    int nums = 0;
                    for (int i = 0; i < mList.size(); i++) {
                        // A row is added only if its presenter matches the side given by tstc_ind
                        // ("1" for tstc_ind "1", "2" otherwise), so checked rows with the other
                        // value are dropped. Example: matching rows with ids 7 and 9 give "7,9";
                        // nums keeps the comma off the first id.
                        if (tstc_ind.equals("1")) {
                            if (mList.get(i).getPresenter().equals("1")) {
                                if (nums > 0) {
                                    buffer.append(",");
                                }
                                buffer.append(mList.get(i).getId());
                                nums++;
                            }
                        } else {
                            if (mList.get(i).getPresenter().equals("2")) {
                                if (nums > 0) {
                                    buffer.append(",");
                                }
                                buffer.append(mList.get(i).getId());
                                nums++;
                            }
                        }


                    }
                } else {
                    int nums = 0;
                    // adapter.map1 maps row indexes, as strings, to "true" or "false"; each key
                    // must be a valid mList index. Because it is a HashMap, the ids may not come
                    // out in list order.
                    statusMap = adapter.map1;
                    for (Map.Entry<String, String> entry : statusMap.entrySet()) {
                        boolean status = Boolean.parseBoolean(entry.getValue());

                        if (status) {
                            int index = Integer.parseInt(entry.getKey());
                            if (tstc_ind.equals("1")) {
                                if (mList.get(index).getPresenter().equals("1")) {
                                    if (nums > 0) {
                                        buffer.append(",");
                                    }
                                    buffer.append(mList.get(index).getId());
                                    nums++;
                                }
                            } else {
                                if (mList.get(index).getPresenter().equals("2")) {
                                    if (nums > 0) {
                                        buffer.append(",");
                                    }
                                    buffer.append(mList.get(index).getId());
                                    nums++;
                                }
                            }

                        }
                    }
                }
                // An empty result means no matching row was chosen, so a toast is shown in place
                // of the dialog.
                params = buffer.toString();
                //获取选中id
                if (!"".equals(params))
                    dialog();
                else {
                    UIHelper.ToastMessage(mContext, "当前选择内容为空");
                }

            }
        });
        return v;
    }

    /**
     * Opens the detail screen for the tapped row; a RESULT_OK return makes onActivityResult reload
     * the list.
     */
    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                                long id) {

            Intent intent = new Intent();
            Bundle b = new Bundle();
            b.putString("tstc_ind", tstc_ind);
            // The position is reduced by one before indexing mList, so the first data row is
            // expected at position 1.
            b.putString("objection_id", mList.get(position - 1).getId());
            b.putString("payment", mList.get(position - 1).getPayment());
            intent.putExtras(b);
            intent.setClass(mContext, TicketDetailsActivity.class);
            startActivityForResult(intent, 1);
        }

    };

    /**
     * 取消验票异议弹框
     */
    protected void dialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage("是否取消验票异议");
        builder.setTitle("");
        builder.setPositiveButton("确认", new android.content.DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                UIHelper.showLoadingDialog(mContext);
                // Sends the ids joined in params together with tstc_ind; the reply is handled
                // under CANCEL_TICKET_OBJECTION in handleUiData.
                mApplication.sendRequest(TicketItemFragment.this, "CANCEL_TICKET_OBJECTION", params, tstc_ind);
            }
        });
        builder.setNegativeButton("取消", new android.content.DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }


    private void init() {
        // Sets the fixed query: first page, sorted descending by demur_date, phase_id 4, with
        // state and tstc_ind sent as status and buyorsell.
        pagestart = 0;
        refreshOrLoadMore = refresh;
        map.put("start", pagestart);
        map.put("limit", pageSize);
        map.put("status", state);
        map.put("buyorsell", tstc_ind);
        map.put("phase_id", "4");
        map.put("dir", "desc");
        map.put("sort", "t.demur_date");
        UIHelper.showLoadingDialog(mContext);
        mApplication.sendRequest(this, "TICKET_OBJECTION_MANAGE", map);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Activity activity = getActivity();

        // Only a RESULT_OK return reloads. map keeps its filters and only start and limit are
        // reset, so a limit shrunk by onLoadMore goes back to pageSize.
        if (resultCode == activity.RESULT_OK) {
            pagestart = 0;
            map.put("start", pagestart);
            map.put("limit", pageSize);
            refreshOrLoadMore = refresh;
            UIHelper.showLoadingDialog(mContext);
            mApplication.sendRequest(TicketItemFragment.this,
                    "TICKET_OBJECTION_MANAGE", map);
        }
    }

    /**
     * Sets every row's checkbox to isFlag through the adapter; adapter is assigned only in
     * handleUiData, so the first page must have loaded before this is called.
     */
    public void select(boolean isFlag) {
        adapter.selectCheck(isFlag);
        adapter.notifyDataSetChanged();
    }

    /**
     * Merges filters into map without sending a request, so they take effect on the next load;
     * screenMap merges them and reloads page one at once.
     */
    public void screenMapsend(Map<String, Object> map) {
        this.map.putAll(map);
    }

    public void screenMap(Map<String, Object> map) {
        this.map.putAll(map);
        pagestart = 0;
        this.map.put("start", pagestart);
        this.map.put("limit", pageSize);
        refreshOrLoadMore = refresh;
        UIHelper.showLoadingDialog(mContext);
        mApplication.sendRequest(TicketItemFragment.this,
                "TICKET_OBJECTION_MANAGE", this.map);
    }

    /**
     * Holds the adapter's check states for the cancel click that is running; read only inside that
     * click.
     */
    private HashMap<String, String> statusMap;

    @Override
    public void handleUiData(Object tag, Object result) {
        // The tab indicator gets mApplication.total_rows_count only for the state values listed
        // here, and those values differ by tstc_ind.
        if (tag.equals("TICKET_OBJECTION_MANAGE")) {
            if (tstc_ind.equals("1")) {
                if (state.equals("2") || state.equals("11")) {
                    indicateTwo.setindexFlags(i, mApplication.total_rows_count);
                }

            } else {
                if (state.equals("2") || state.equals("1")) {
                    indicateTwo.setindexFlags(i, mApplication.total_rows_count);
                }

            }
            mList1 = (List<ManagerInfo>) result;
            if (refreshOrLoadMore == refresh) {
                // A refresh makes a new list and a new adapter, which drops every checkbox state
                // held by the old adapter, then registers this fragment as the adapter's checkbox
                // callback.
                mList = new ArrayList<ManagerInfo>();
                mList.addAll(mList1);
                adapter = new ContractAdapter(mContext, mList, state, "0", tstc_ind);
                xListView.setAdapter(adapter);

                adapter.setCheckBox(this);
                xListView.stopRefresh();
                // 隐藏脚布局
                if (mApplication.total_rows_count <= pageSize + pagestart) {
                    xListView.removeFooterView();
                } // end if
                if (mList1.size() != 0) {
                    // The cancel bar is shown only when rows came back, tstc_ind is "1" and state
                    // is one of the listed values.
                    if ((state.equals("1") || state.equals("11") || state.equals("5")
                            || state.equals("15") || state.equals("2")) && tstc_ind.equals("1")) {
                        stateBar.setVisibility(View.VISIBLE);
                        stateBar.findViewById(R.id.negotiation_cancle).setVisibility(
                                View.VISIBLE);
                    } else {
                        stateBar.setVisibility(View.GONE);
                    }
                } else {
                    stateBar.setVisibility(View.GONE);
                }

            } else if (refreshOrLoadMore == loadMore) {
                // Load more appends to the same list the adapter holds, so notifyDataSetChanged is
                // enough to show the new rows.
                mList.addAll(mList1);
                adapter.notifyDataSetChanged();
                xListView.stopLoadMore();
                if (mApplication.total_rows_count <= pageSize + pagestart) {
                    xListView.removeFooterView();
                } // end if
            } // end else if

            // An empty list adds the placeholder to framelayout once; the loadimg check stops it
            // from being added twice, and a non-empty list removes it.
            if (mList.size() == 0) {

                FrameLayout fl = (FrameLayout) container.findViewById(R.id.framelayout);
                if (fl.findViewById(R.id.loadimg) == null) {
                    UIHelper.addview1(mContext, fl);
                }
            } else {
                FrameLayout fl = (FrameLayout) container.findViewById(R.id.framelayout);
                if (fl.findViewById(R.id.loadimg) != null) {
                    UIHelper.remoview(fl);
                }
            }
        }
        // After a cancel, select-all is cleared and the list is requested again with the current
        // map, reloading from the first page as a refresh.
        if (tag.equals("CANCEL_TICKET_OBJECTION")) {
            UIHelper.showLoadingDialog(mContext);
            //设置不全选
            ((CheckBox) stateBar.findViewById(R.id.negotiation_all)).setChecked(false);
            pagestart = 0;
            map.put("start", pagestart);
            refreshOrLoadMore = refresh;
            map.put("limit", pageSize);
            mApplication.sendRequest(TicketItemFragment.this, "TICKET_OBJECTION_MANAGE", map);

        }
    }

    @Override
    public void handleError(Object tag, Object error) {
        if (tag.equals("TICKET_OBJECTION_MANAGE")) {
            // On error the spinner stops, and a pagestart advanced by onLoadMore is stepped back.
            if (refreshOrLoadMore == loadMore) {
                // Example: onLoadMore moves pagestart from 10 to 20 and that page fails; this puts
                // it back to 10, so the next attempt asks for the same page.
                pagestart = pagestart - pageSize;
                map.put("start", pagestart);
                xListView.stopLoadMore();
            } else if (refreshOrLoadMore == refresh) {
                xListView.stopRefresh();
            }

        }
    }

    @Override
    public void onRefresh() {
        // Resets to page one with the full pageSize; unlike init, no loading dialog is shown.
        refreshOrLoadMore = refresh;
        pagestart = 0;
        map.put("start", pagestart);
        map.put("limit", pageSize);
        mApplication.sendRequest(this, "TICKET_OBJECTION_MANAGE", map);
    }

    @Override
    public void onLoadMore() {
        // Sends nothing once mList already holds total_rows_count rows.
        if (mList.size() < mApplication.total_rows_count) {
            refreshOrLoadMore = loadMore;
            pagestart = pagestart + pageSize;
            map.put("start", pagestart);
            // The last page asks only for the rows that are left. Example: total 25, pageSize 10,
            // pagestart 20 gives limit 5.
            if (pagestart + pageSize > mApplication.total_rows_count) {
                map.put("limit", mApplication.total_rows_count - pagestart);
            }
            mApplication.sendRequest(this, "TICKET_OBJECTION_MANAGE", map);
        }

    }

    /**
     * Called by the adapter so the select-all box follows the rows' check states.
     */
    @Override
    public void setcheckbaxClick(boolean isAllCheck) {
        ((CheckBox) stateBar.findViewById(R.id.negotiation_all)).setChecked(isAllCheck);
    }
}
