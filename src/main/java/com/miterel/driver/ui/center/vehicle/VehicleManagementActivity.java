/*
 * Lists the user's vehicles page by page in an XListView, with a VehicleScreen filter panel in a
 * right-hand drawer. Every query goes through initdata, which sends QUERYCAR with the current
 * offset, page size and filter. The reply reaches handleUiData, which either replaces the adapter
 * or appends to it, according to refreshOrLoadMore. Pull-to-refresh, applying or clearing the
 * filter, and a successful return from the edit screen all reset the offset to 0 and choose
 * refresh mode before querying.
 */
package com.miterel.driver.ui.center.vehicle;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.miterel.driver.R;
import com.miterel.driver.application.BaseApplication;
import com.miterel.driver.mylib.common.HandleActivityForResult;
import com.miterel.driver.mylib.popupwindow.XListView;
import com.miterel.driver.mylib.util.UIHelper;
import com.miterel.driver.ui.BaseActivity;
import com.miterel.driver.ui.center.entity.VerhiclRequestInfo;
import com.miterel.driver.ui.center.entity.VerhiclResponseInfo;
import com.miterel.driver.ui.center.vehicle.adapter.VehicleAdapter;
import com.miterel.driver.ui.center.vehicle.screen.VehicleScreen;

import java.util.HashMap;
import java.util.List;

/**
 * 车辆管理界面
 */
public class VehicleManagementActivity extends BaseActivity implements XListView.IXListViewListener, VehicleScreen.VehicleSure, HandleActivityForResult {
    @ViewInject(R.id.title_layout)
    private RelativeLayout titleLayout;//标题栏
    @ViewInject(R.id.xlistview)
    private XListView xlistview;
    @ViewInject(R.id.screen_right)
    private LinearLayout screen_right;
    @ViewInject(R.id.framelayout)
    private FrameLayout layout;

    @ViewInject(R.id.drawerlayout)
    private DrawerLayout drawerlayout;
    private VehicleAdapter vehicleAdapter;
    private List<VerhiclResponseInfo> responseInfos;
    private VehicleScreen vehicleScreen;
    /**
     * Filter chosen in the drawer; null means no filter, and initdata then sends only the paging
     * and sort keys.
     */
    private VerhiclRequestInfo requestInfo;
    private HashMap<String, String> requestHashMap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cehiclemanagement);
        ViewUtils.inject(this);
        initTitile("车辆管理", titleLayout, 3);
        initScreenView();
        UIHelper.showLoadingDialog(context);
        initview();
        initEvent();
    }

    @Override
    protected void initdata() {
        // The map is rebuilt on every query, so filter keys from an earlier search are dropped
        // once requestInfo is cleared. pageNow is sent as start, a row offset that onLoadMore
        // advances by pageSize rather than a page index.
        requestHashMap = new HashMap<String, String>();
        requestHashMap.put("start", pageNow + "");
        requestHashMap.put("limit", pageSize + "");
        requestHashMap.put("dir", "desc");
        requestHashMap.put("sort", "creater_time");
        if (requestInfo != null) {
            requestHashMap.put("car_no", requestInfo.getCar_no());
            requestHashMap.put("car_type", requestInfo.getCar_type());
            requestHashMap.put("status", requestInfo.getStatus());
            requestHashMap.put("num3", requestInfo.getNum3());
            requestHashMap.put("driver_name", requestInfo.getDriver_name());
        }
        baseApplication.sendRequest(this, "QUERYCAR", requestHashMap);
        // The drawer panel is sized to 80% of BaseApplication.width; with a width of 1080 it
        // becomes 864 pixels.
        DrawerLayout.LayoutParams layoutParams = (DrawerLayout.LayoutParams) screen_right.getLayoutParams();
        layoutParams.width = (int) (BaseApplication.width * 0.8);
        screen_right.setLayoutParams(layoutParams);
    }

    private void initScreenView() {
        vehicleScreen = new VehicleScreen();
        vehicleScreen.setVehicleSure(this);
        // The fragment gets this activity as its callback before it is attached, so
        // vehicleSureClick and vehicleCanleClick reach this class.
        getSupportFragmentManager().beginTransaction().add(R.id.screen_right, vehicleScreen).commit();
    }


    private void initEvent() {
        xlistview.setXListViewListener(this);
        xlistview.setOnItemClickListener(listener);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only resultCode is checked, so any child that returns RESULT_OK, such as the edit screen
        // after a successful save, reloads the list from the first row.
        if (resultCode == RESULT_OK) {
            refreshOrLoadMore = refresh;
            pageNow = 0;
            UIHelper.showLoadingDialog(context);
            initdata();
        }
    }

    public void openRightLayout() {
        if (drawerlayout.isDrawerOpen(screen_right)) {
            drawerlayout.closeDrawer(screen_right);
        } else {
            drawerlayout.openDrawer(screen_right);
        }
    }

    @OnClick({R.id.screen, R.id.delete})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.screen:
                openRightLayout();
                break;
            // The delete view serves as a create button while the list is empty; it opens the edit
            // screen with request code 100, whose result onActivityResult handles.
            case R.id.delete:
                UIHelper.startActivityRequest(context, Vehicle_Amend_Activity.class, this, 100);
                break;
            default:
                break;
        }
    }

    @Override
    public void handleUiData(Object requestCode, Object data) {
        if (requestCode.equals("QUERYCAR")) {
            responseInfos = (List<VerhiclResponseInfo>) data;
            if (refreshOrLoadMore == refresh) {
                xlistview.stopRefresh();
                vehicleAdapter = new VehicleAdapter(context, responseInfos);
                xlistview.setAdapter(vehicleAdapter);
                // With 8 total rows and a page size of 10, everything fits on one page, so the
                // load-more footer is removed.
                if (baseApplication.total_rows_count <= pageSize) {
                    xlistview.removeFooterView();
                }
                if (responseInfos.size() == 0) {
                    findViewById(R.id.delete).setVisibility(View.VISIBLE);
                    ((TextView) findViewById(R.id.delete)).setText("新建+");
                    // The placeholder is added only when no loadimg view is present, so repeated
                    // empty replies do not stack placeholders; the non-empty branch removes it by
                    // the same test.
                    if (layout.findViewById(R.id.loadimg) == null) {
                        UIHelper.addview1(context, layout);
                    }
                } else {
                    findViewById(R.id.delete).setVisibility(View.GONE);
                    ((TextView) findViewById(R.id.delete)).setText("");
                    if (layout.findViewById(R.id.loadimg) != null) {
                        UIHelper.remoview(layout);
                    }
                }
            } else if (refreshOrLoadMore == loadMore) {
                xlistview.stopLoadMore();
                vehicleAdapter.addData(responseInfos);
                vehicleAdapter.notifyDataSetChanged();
                // After the append, pageNow + pageSize rows have been fetched: with pageSize 10,
                // pageNow 20 and 25 total rows, 25 <= 30, so the footer goes.
                if (baseApplication.total_rows_count <= pageSize + pageNow) {
                    xlistview.removeFooterView();
                }
            }
        }
    }

    @Override
    public void onRefresh() {
        refreshOrLoadMore = refresh;
        pageNow = 0;
        initdata();
    }

    @Override
    public void onLoadMore() {
        refreshOrLoadMore = loadMore;
        // Only advances while rows remain: with 25 total rows, pageSize 10 and pageNow 10, 25 >
        // 20, so pageNow becomes 20 and the next request starts at row 20; otherwise nothing is
        // sent.
        if (baseApplication.total_rows_count > pageNow + pageSize) {
            pageNow += pageSize;
            UIHelper.showLoadingDialog(context);
            initdata();
        }
    }

    @Override
    public void vehicleSureClick(VerhiclRequestInfo requestInfo) {
        this.requestInfo = requestInfo;
        refreshOrLoadMore = refresh;
        pageNow = 0;
        ((ImageView) findViewById(R.id.screen)).setImageResource(R.drawable.icon_fliteryellow);
        openRightLayout();
        UIHelper.showLoadingDialog(context);
        initdata();
    }

    @Override
    public void vehicleCanleClick() {
        requestInfo = null;
        refreshOrLoadMore = refresh;
        pageNow = 0;
        ((ImageView) findViewById(R.id.screen)).setImageResource(R.drawable.screen2x);
        // Unlike vehicleSureClick, clearing the filter neither shows the loading dialog nor
        // toggles the drawer.
        initdata();
    }

    /**
     * xlistview点击事件
     */
    private AdapterView.OnItemClickListener listener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
            Bundle bundle = new Bundle();
            // The data index is position minus one, so the row at position 1 opens the first
            // vehicle in the adapter's data.
            bundle.putString("id", ((VerhiclResponseInfo) vehicleAdapter.getData().get(position - 1)).getId());
            UIHelper.startActivity(context, Vehicle_Details_Activity.class, bundle);
        }
    };

}
