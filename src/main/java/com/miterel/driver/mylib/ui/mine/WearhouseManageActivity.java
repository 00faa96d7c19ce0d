/*
 * Shows a paged list of warehouse receipts fetched through the application's sendRequest under the
 * tag "FOR_ECOMMERCE_BASE_WAREHOUSE_RECEPIT", and opens a detail screen when a row is tapped. A
 * filter screen returns a WearHouseModel whose fields become the query arguments. That model is
 * kept in info, so later refreshes and load-mores reuse the same filter. Replies arrive in
 * handleUiData, which replaces the list or appends to it according to refreshOrLoadMore, with
 * pagestart holding the offset of the latest page requested.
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
 * 仓库管理页面
 *
 */
public class WearhouseManageActivity extends BaseActivity implements
        XListView.IXListViewListener {
    private RelativeLayout title_layout;
    private XListView list;
    private WearManageAdapter mAdapter;

    private Context mContext;
    private BaseApplicationOne mApplication;

    /**
     * Offset of the first row of the most recently requested page; set back to 0 on refresh or a
     * new filter, and raised by pageSize on each load more.
     */
    private int pagestart = 0;

    /**
     * mList holds every row shown so far and backs the adapter; mList2 holds only the page from
     * the latest reply.
     */
    private List<WearHouseModel> mList = new ArrayList<WearHouseModel>();
    private List<WearHouseModel> mList2 = new ArrayList<WearHouseModel>();


    private ImageView screen;
    private final int REQUEST = 1;
    /**
     * Filter criteria from the filter screen; null until a filter is applied, after which every
     * request passes its fields instead of empty strings.
     */
    private WearHouseModel info;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wearmanage);
        ViewUtils.inject(this);

        initViewId();
        initTitile("我的仓单", title_layout, 21);
        mContext = this;
        mApplication = (BaseApplicationOne) getApplication();

        initview();
        list.setXListViewListener(this);
    }

    // 初始化ID
    private void initViewId() {
        title_layout = (RelativeLayout) findViewById(R.id.title_layout);
        list = (XListView) findViewById(R.id.wearmanage_list);
        screen = (ImageView) findViewById(R.id.screen);
        screen.setOnClickListener(listener);

    }

    View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // 打开筛选窗口

            Intent intent = new Intent(WearhouseManageActivity.this,
                    WearScreenActivity.class);
            // 区分不同的调用来源
            intent.putExtra("flag", "1");
            startActivityForResult(intent, REQUEST);
        }
    };

    // 初始化数据
    @Override
    protected void initdata() {
        UIHelper.showLoadingDialog(mContext);
        list.setOnItemClickListener(itemClickListener);
        // Unfiltered first page: nine empty strings fill the filter arguments after the offset and
        // page size.
        mApplication.sendRequest(this,
                "FOR_ECOMMERCE_BASE_WAREHOUSE_RECEPIT", "" + pagestart,
                "" + pageSize, "", "", "", "", "", "", "", "", "");
    }

    // 获取搜索信息
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case REQUEST:
                // Only an OK result applies the filter; a cancelled filter screen leaves the
                // current list and filter untouched.
                if (resultCode == RESULT_OK) {
                    pagestart = 0;
                    info = (WearHouseModel) data.getSerializableExtra("info");
                    // Marks the reply as a refresh so handleUiData replaces the list instead of
                    // appending the filtered rows to old ones.
                    refreshOrLoadMore = refresh;
                    UIHelper.showLoadingDialog(mContext);
                    // Filter arguments go in this order: goods name, name, oper_timee, oper_times,
                    // state, weight_avb, weight_end, number, goods type; onRefresh and onLoadMore
                    // repeat the same order.
                    mApplication.sendRequest(this,
                            "FOR_ECOMMERCE_BASE_WAREHOUSE_RECEPIT",
                            "" + pagestart, "" + pageSize, info.getGoodsName(),
                            info.getName(), info.getOper_timee(),
                            info.getOper_times(), info.getState(),
                            info.getWeight_avb(), info.getWeight_end(),
                            info.getNumber(), info.getGoodsType());
                }
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    // 处理返回的信息内容
    @Override
    public void handleUiData(Object tag, Object object) {
        if (tag.equals("FOR_ECOMMERCE_BASE_WAREHOUSE_RECEPIT")) {
            // For this tag the reply object is cast unchecked to a list of WearHouseModel.
            mList2 = (List<WearHouseModel>) object;

            if (refreshOrLoadMore == refresh) {
                // A new list and adapter are built, so rows from earlier pages or an earlier
                // filter are dropped.
                mList = new ArrayList<WearHouseModel>();
                mList.addAll(mList2);
                mAdapter = new WearManageAdapter(mContext, mList, 2);
                list.setAdapter(mAdapter);
                list.stopRefresh();
                // When the whole result fits on the first page the load-more footer is removed;
                // e.g. 8 total rows with pageSize 10 leaves no footer.
                if (mApplication.total_rows_count <= pageSize) {
                    list.removeFooterView();
                }
            } else if (refreshOrLoadMore == loadMore) {
                mList.addAll(mList2);
                mAdapter.notifyDataSetChanged();
                list.stopLoadMore();
                // Footer is removed once the page just appended is the last; e.g. total 25,
                // pagestart 20, pageSize 10 gives 25 <= 30.
                if (mApplication.total_rows_count <= pagestart + pageSize) {
                    list.removeFooterView();
                }
            }

            // An empty result shows a placeholder; looking up loadimg first keeps it from being
            // added twice across repeated empty replies.
            if (mList.size() == 0) {
                FrameLayout layout = (FrameLayout) this
                        .findViewById(R.id.framelayout);
                View view = layout.findViewById(R.id.loadimg);
                if (view == null) {

                    UIHelper.addview1(WearhouseManageActivity.this, layout);
                }
            } else {
                FrameLayout layout = (FrameLayout) findViewById(R.id.framelayout);
                View view = layout.findViewById(R.id.loadimg);
                // The placeholder is taken out as soon as any rows exist.
                if (view != null) {

                    UIHelper.remoview(layout);
                }
            }
        }

        super.handleUiData(tag, object);
    }

    // 处理返回的错误信息
    @Override
    public void handleError(Object tag, Object object) {
        // Errors are not checked by tag; only the indicator for the current mode is stopped.
        if (refreshOrLoadMore == refresh) {
            list.stopRefresh();
        } else {
            if (refreshOrLoadMore == loadMore) {
                // The failed page was never shown, so the next load-more asks for it again.
                pagestart -= pageSize;
            }
            list.stopLoadMore();
        }
    }

    // 刷新
    @Override
    public void onRefresh() {
        refreshOrLoadMore = refresh;
        pagestart = 0;
        if (info != null) {
            mApplication.sendRequest(this,
                    "FOR_ECOMMERCE_BASE_WAREHOUSE_RECEPIT",
                    "" + pagestart, "" + pageSize, info.getGoodsName(),
                    info.getName(), info.getOper_timee(), info.getOper_times(),
                    info.getState(), info.getWeight_avb(), info.getWeight_end(),
                    info.getNumber(), info.getGoodsType());
        } else {
            mApplication.sendRequest(this,
                    "FOR_ECOMMERCE_BASE_WAREHOUSE_RECEPIT",
                    "" + pagestart, "" + pageSize, "", "", "", "", "", "", "",
                    "", "");
        }
    }

    // 加载更多
    @Override
    public void onLoadMore() {

        // A page is requested only when rows remain past the current page; e.g. total 25,
        // pagestart 20, pageSize 10 gives 25 > 30 false, so nothing is sent.
        if (mApplication.total_rows_count > pagestart + pageSize) {
            refreshOrLoadMore = loadMore;
            // The offset is advanced before sending; handleError takes it back if that page fails.
            pagestart += pageSize;
            if (info != null) {
                mApplication.sendRequest(this,
                        "FOR_ECOMMERCE_BASE_WAREHOUSE_RECEPIT",
                        "" + pagestart, "" + pageSize, info.getGoodsName(),
                        info.getName(), info.getOper_timee(),
                        info.getOper_times(), info.getState(),
                        info.getWeight_avb(), info.getWeight_end(),
                        info.getNumber(), info.getGoodsType());
            } else {
                mApplication.sendRequest(this,
                        "FOR_ECOMMERCE_BASE_WAREHOUSE_RECEPIT",
                        "" + pagestart, "" + pageSize, "", "", "", "", "", "",
                        "", "", "");
            }

        }
    }

    //item点击事件,点击后跳转到仓单详情页面
    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                                long id) {
            Bundle bun = new Bundle();
            // List positions run one ahead of mList, so position 1 maps to mList index 0.
            bun.putString("id", mList.get(position - 1).getId());
            UIHelper.startActivity(mContext, WearhouseDetailsActivity.class,
                    bun);

        }
    };

}
