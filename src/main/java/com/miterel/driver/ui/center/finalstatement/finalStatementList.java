/*
 * Shows a paged list of settlement statements for the tstc_ind extra, with a right-hand drawer
 * holding a finalStatementScreen filter panel. Every load goes through initDataRequest, which
 * builds the query from pageNow, pageSize and the current requestInfo and sends QUERYSETTLEMENT.
 * handleUiData then replaces or appends the adapter rows depending on refreshOrLoadMore.
 * Pull-to-refresh, filter confirm, filter reset and any RESULT_OK activity result all set pageNow
 * to 0 and mark a refresh before requesting, while load-more advances pageNow by pageSize. The
 * filter panel reports back through the StatementScreen callbacks, which set or clear requestInfo.
 */
package com.miterel.driver.ui.center.finalstatement;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.miterel.driver.R;
import com.miterel.driver.application.BaseApplication;
import com.miterel.driver.mylib.common.HandleActivityForResult;
import com.miterel.driver.mylib.popupwindow.XListView;
import com.miterel.driver.mylib.util.UIHelper;
import com.miterel.driver.ui.BaseActivity;
import com.miterel.driver.ui.center.entity.SettlementItemInfo;
import com.miterel.driver.ui.center.entity.StatementRequestInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;

/**
 * 尾款结算单管理页面
 */
public class finalStatementList extends BaseActivity implements XListView.IXListViewListener, finalStatementScreen.StatementScreen, HandleActivityForResult {

    /**
     * Holds only the latest page returned by the server; it is reassigned on every QUERYSETTLEMENT
     * response, not accumulated.
     */
    private List<SettlementItemInfo> finallList;
    private finalStatementAdapter adapter;
    /**
     * Raw intent extra that is parsed with Long.parseLong on every request, so it must be a
     * numeric string; it is also handed to the adapter and the details screen.
     */
    private String tstc_ind;
    /**
     * Rebuilt from scratch on each request, so filter keys from an earlier query never linger in a
     * later one.
     */
    private HashMap<String, Object> requestHashMap;
    @ViewInject(R.id.title_layout)
    private RelativeLayout titleLayout;
    @ViewInject(R.id.xlistview)
    private XListView xlistview;
    @ViewInject(R.id.drawerlayout)
    private DrawerLayout drawerlayout;
    @ViewInject(R.id.screen_right)
    private LinearLayout screen_right;
    private finalStatementScreen statementScreen;
    /**
     * Current filter from the screen panel; null means no filter, so only the paging, payer and
     * sort keys are sent.
     */
    private StatementRequestInfo requestInfo;
    @ViewInject(R.id.framelayout)
    private FrameLayout layout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cehiclemanagement);
        ViewUtils.inject(this);
        initTitile("结算单管理", titleLayout, 2);
        UIHelper.showLoadingDialog(context);
        initview();
        initScreenView();
    }

    //初始化筛选页面
    private void initScreenView() {
        statementScreen = new finalStatementScreen();
        statementScreen.setVehicleSure(this);
        // The callback is set before the fragment is added, so its confirm and reset buttons reach
        // this activity once shown.
        getSupportFragmentManager().beginTransaction().add(R.id.screen_right, statementScreen).commit();
        DrawerLayout.LayoutParams layoutParams = (DrawerLayout.LayoutParams) screen_right.getLayoutParams();
        // The drawer panel is sized to 80% of BaseApplication.width, e.g. 1080 becomes 864 after
        // the int cast.
        layoutParams.width = (int) (BaseApplication.width * 0.8);
        screen_right.setLayoutParams(layoutParams);
    }

    @Override
    protected void initdata() {
        tstc_ind = getIntent().getStringExtra("tstc_ind");
        finallList = new ArrayList<>();
        adapter = new finalStatementAdapter(this, finallList, tstc_ind);
        xlistview.setAdapter(adapter);
        initEvent();
        initDataRequest();
    }

    private void initDataRequest() {
        requestHashMap = new HashMap<>();
        // start is a row offset rather than a page number, because pageNow moves in steps of
        // pageSize.
        requestHashMap.put("start", "" + pageNow);
        requestHashMap.put("limit", "" + pageSize);
        requestHashMap.put("is_payer", Long.parseLong(tstc_ind));
        requestHashMap.put("dir", "desc");
        requestHashMap.put("sort", "t.create_time");
        JSONArray array = new JSONArray();
        if (requestInfo != null) {
            requestHashMap.put("settlement_no", requestInfo.getSettlement_no());
            requestHashMap.put("contract_no", requestInfo.getContract_no());
            requestHashMap.put("cust_name", requestInfo.getCust_name());
            // Date bounds get the first or last second of the day appended, so a start and end on
            // the same day cover that whole day; empty bounds are left out entirely.
            if (!TextUtils.isEmpty(requestInfo.getCreate_time_st())) {
                requestHashMap.put("create_time_st", requestInfo.getCreate_time_st() + " 00:00:00");
            }
            if (!TextUtils.isEmpty(requestInfo.getCreate_time_en())) {
                requestHashMap.put("create_time_en", requestInfo.getCreate_time_en() + " 23:59:59");
            }
            if (!TextUtils.isEmpty(requestInfo.getPay_deadline_st())) {
                requestHashMap.put("pay_deadline_st", requestInfo.getPay_deadline_st() + " 00:00:00");
            }
            if (!TextUtils.isEmpty(requestInfo.getPay_deadline_en())) {
                requestHashMap.put("pay_deadline_en", requestInfo.getPay_deadline_en() + " 23:59:59");
            }
            // Status goes out as a one-element JSON array of longs; an empty status, which the
            // panel's first spinner entry produces, sends no status key.
            if (!TextUtils.isEmpty(requestInfo.getStatus())) {
                array.put(Long.parseLong(requestInfo.getStatus()));
                requestHashMap.put("status", array);
            }
        }
        baseApplication.sendRequest(this, "QUERYSETTLEMENT", requestHashMap);
    }

    /**
     * Toggles the filter drawer; used by the title filter button and after confirming a filter.
     */
    public void openRightLayout() {
        if (drawerlayout.isDrawerOpen(screen_right)) {
            drawerlayout.closeDrawer(screen_right);
        } else {
            drawerlayout.openDrawer(screen_right);
        }
    }

    @OnClick(R.id.screen)
    public void onClick(View v) {
        if (v.getId() == R.id.screen) {  //筛选
            openRightLayout();
        }
    }

    private void initEvent() {
        xlistview.setXListViewListener(this);
        xlistview.setOnItemClickListener(listener);
    }

    private AdapterView.OnItemClickListener listener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            Bundle bundle=new Bundle();
            // Subtracts one from the clicked position before indexing the adapter data, so list
            // positions run one ahead of data indexes.
            bundle.putString("id",((SettlementItemInfo) adapter.getData().get(i-1)).getId());
            bundle.putString("tstc_ind",tstc_ind);
            // Opens details with request code 99, passing the row id and tstc_ind; its result
            // comes back in onActivityResult.
            UIHelper.startActivityRequest(context, finalStatementDetails.class, bundle,finalStatementList.this,99);
        }
    };

    @Override
    protected void  onActivityResult(int requestCode,int resultCode,Intent data){
        // Any RESULT_OK result reloads from the first page, whatever the request code.
        if(resultCode==RESULT_OK){
            refreshOrLoadMore=refresh;
            pageNow = 0;
            UIHelper.showLoadingDialog(context);
            initDataRequest();
        }
    }

    @Override
    public void handleUiData(Object tag, Object data) {
        if (tag.equals("QUERYSETTLEMENT")) {
            finallList = (List<SettlementItemInfo>) data;
            if (refreshOrLoadMore == refresh) {
                xlistview.stopRefresh();
                // setData replaces all rows with this first page.
                adapter.setData(finallList);
                adapter.notifyDataSetChanged();
                // On refresh, total_rows_count at or below pageSize means every row fits on the
                // first page, so the load-more footer is removed.
                if (baseApplication.total_rows_count <= pageSize) {
                    xlistview.removeFooterView();
                }
                // The empty-state view is added only when no loadimg view is present yet and
                // removed once rows arrive, so it never doubles up.
                if(finallList.size()==0){
                    if(layout.findViewById(R.id.loadimg)==null) {
                        UIHelper.addview1(context,layout);
                    }
                }else{
                    if(layout.findViewById(R.id.loadimg)!=null) {
                        UIHelper.remoview(layout);
                    }
                }
            } else if (refreshOrLoadMore == loadMore) {
                xlistview.stopLoadMore();
                adapter.addData(finallList);
                adapter.notifyDataSetChanged();
                // The footer goes once offset plus page covers all rows, e.g. pageSize 10 and 25
                // rows: after offset 10 the check 25 <= 20 fails, after offset 20 the check 25 <=
                // 30 passes.
                if (baseApplication.total_rows_count <= pageSize + pageNow) {
                    xlistview.removeFooterView();
                }
            }
        }
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh shows no loading dialog, unlike the other reload paths.
        refreshOrLoadMore = refresh;
        pageNow = 0;
        initDataRequest();
    }

    @Override
    public void onLoadMore() {
        refreshOrLoadMore = loadMore;
        // A new page is requested only while rows remain past the current one; pageNow advances
        // first because it is the start offset that gets sent.
        if (baseApplication.total_rows_count > pageNow + pageSize) {
            pageNow = pageNow + pageSize;
            initDataRequest();
        }
    }

    @Override
    public void statementSureClick(StatementRequestInfo info) {
        requestInfo = info;
        refreshOrLoadMore=refresh;
        pageNow = 0;
        ((ImageView) findViewById(R.id.screen)).setImageResource(R.drawable.icon_fliteryellow);
        // The confirm button lives in the drawer's fragment, so this toggle closes the drawer
        // after a filter is applied.
        openRightLayout();
        UIHelper.showLoadingDialog(context);
        initDataRequest();
    }

    @Override
    public void statementCanleClick(StatementRequestInfo info) {
        // Reset clears the filter and restores the plain icon, but leaves the drawer as it is and
        // shows no loading dialog; the argument is not used.
        requestInfo = null;
        refreshOrLoadMore = refresh;
        pageNow = 0;
        ((ImageView) findViewById(R.id.screen)).setImageResource(R.drawable.screen2x);
        initDataRequest();
    }
}
