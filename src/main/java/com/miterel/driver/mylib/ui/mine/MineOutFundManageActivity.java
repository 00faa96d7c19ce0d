/*
 * Lists the user's fund withdrawal records page by page, filtered by a status chosen in a grid,
 * and lets the user view, edit, delete or start a new withdrawal application. Requests go out
 * through the application's sendRequest with a string key, and responses come back to handleUiData
 * or handleError under the same key. Before each list request, refreshOrLoadMore and pagestart
 * must be set, because they tell the response handler whether to replace the rows or append to
 * them. Every launch of MineOutFundActivity uses REQUEST, and an OK result, like a successful
 * delete, resets to page zero and reloads both the list and the account balance.
 */
package com.miterel.driver.mylib.ui.mine;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.RelativeLayout;

import com.example.libmycenter_pro.R;
import com.lidroid.xutils.ViewUtils;
import com.miterel.driver.mylib.adapter.mine.MineOutFundManageStateAdapter;
import com.miterel.driver.mylib.adapter.mine.Mine_OutFundManageAdapter;
import com.miterel.driver.mylib.application.BaseApplicationOne;
import com.miterel.driver.mylib.popupwindow.XListView;
import com.miterel.driver.mylib.ui.BaseActivity;
import com.miterel.driver.mylib.util.UIHelper;
import com.miterel.driver.view.wheelwidget.data.FundInfo;
import com.miterel.driver.view.wheelwidget.data.PersonalInfo;

import java.io.Serializable;
import java.util.List;

/**
 * @description 出金管理
 */
public class MineOutFundManageActivity extends BaseActivity implements XListView.IXListViewListener, Mine_OutFundManageAdapter.OutfundDelEdit {
    private Context mContext;
    private BaseApplicationOne mApplication;

    private RelativeLayout titleLayout;//标题栏

    private GridView type;//状态

    private XListView list;//list 显示

    /**
     * Rows currently shown. Refresh replaces them and load-more appends to them, and setDele,
     * setEdit and dialog index into them directly.
     */
    private List<FundInfo> mList;
    private Mine_OutFundManageAdapter mAdapter;

    private Button button;//提交申请

    /**
     * states and status are parallel arrays: the label at an index pairs with the filter code at
     * the same index, so the first entry, an empty code, requests every record.
     */
    private String[] states = {"全部", "待审核", "待修改", "已删除", "已完成", "已取消"};
    private String[] status = {"", "1", "2", "-2", "99", "-1"};

    /**
     * Filter code sent with every list request. It stays empty until a grid cell is tapped.
     */
    private String state = "";
    private String bank;
    private String number;
    private String name;
    /**
     * Value of the id extra from the launching intent, forwarded unchanged to every
     * MineOutFundActivity launch.
     */
    private String ids;
    private MineOutFundManageStateAdapter stateAdapter;
    private final int REQUEST = 1;

    /**
     * Zero-based offset of the last requested page. It moves in steps of pageSize.
     */
    private int pagestart = 0;
    private PersonalInfo info;
    /**
     * Usable funds from the latest account response, passed as canmoney to MineOutFundActivity. It
     * stays null until that response arrives.
     */
    private String canmoney;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_outfundmanage);
        ViewUtils.inject(this);
        mContext = this;
        mApplication = (BaseApplicationOne) getApplication();
        initViewId();// 初始化控件
        initTitile("出金申请管理", titleLayout, 31);
        initview();
        // The footer is added up front and removed once the server's total row count shows there
        // is no further page.
        list.addFooterView();
        list.setXListViewListener(this);

        // 点击条目查看出金详情（列表有表头，位置需减一）
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle b = new Bundle();
                b.putSerializable("info", (Serializable) mList.get(position - 1));
                b.putString("id", ids);
                // edit is "0" here, "1" from setEdit and "2" from the apply button, which
                // distinguishes the three ways of opening the same screen.
                b.putString("edit", "0");
                b.putString("canmoney", canmoney);
                Intent i = new Intent(mContext, MineOutFundActivity.class);
                i.putExtras(b);
                startActivityForResult(i, REQUEST);
            }
        });
    }

    //初始化控件
    private void initViewId() {
        titleLayout = (RelativeLayout) findViewById(R.id.title_layout);
        type = (GridView) findViewById(R.id.outfundmanage_type);
        list = (XListView) findViewById(R.id.outfundmanage_list);
        button = (Button) findViewById(R.id.outfundmanage_button);
        button.setOnClickListener(listener);
    }

    /**
     * Starts a new application. No existing record is passed, only the bank details and id taken
     * from the launching intent, with edit set to "2".
     */
    View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // 将出金相关信息传给申请页面
            Bundle b = new Bundle();
            b.putString("bank", bank);
            b.putString("number", number);
            b.putString("name", name);
            b.putString("id", ids);
            b.putString("edit", "2");
            b.putString("canmoney", canmoney);
            Intent i = new Intent(mContext, MineOutFundActivity.class);
            i.putExtras(b);
            startActivityForResult(i, REQUEST);

        }
    };

    @Override
    protected void initdata() {
        // The bank, number, name and id extras are only read here and forwarded later. The
        // page-zero list request with the empty filter is sent alongside the account request that
        // fills canmoney.
        Intent i = getIntent();
        bank = i.getStringExtra("bank");
        number = i.getStringExtra("number");
        name = i.getStringExtra("name");
        ids = i.getStringExtra("id");
        mApplication.sendRequest(this, "FOR_ECOMMERCE_MONEY_OUTPUTLIST", pagestart + "", pageSize + "", state);
        UIHelper.showLoadingDialog(mContext);
        mApplication.sendRequest(this, "FOR_ECOMMERCE_SERVICECENTER_ACCOUT");

        stateAdapter = new MineOutFundManageStateAdapter(mContext);
        type.setAdapter(stateAdapter);
        type.setOnItemClickListener(clickListener);
    }

    AdapterView.OnItemClickListener clickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View arg1,
                                int position, long arg3) {
            stateAdapter.selectItem(position);
            // The tapped grid position indexes status directly, so position 4 sends filter "99".
            // The grid must therefore hold no more cells than status has entries.
            state = status[position];
            stateAdapter.notifyDataSetChanged();
            // Switching the filter restarts from page zero in refresh mode, so the response
            // replaces the list instead of appending to it.
            refreshOrLoadMore = BaseActivity.refresh;
            pagestart = 0;
            mApplication.sendRequest(MineOutFundManageActivity.this, "FOR_ECOMMERCE_SERVICECENTER_ACCOUT");
            UIHelper.showLoadingDialog(mContext);
            mApplication.sendRequest(MineOutFundManageActivity.this, "FOR_ECOMMERCE_MONEY_OUTPUTLIST", pagestart + "", pageSize + "", state);
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK, such as leaving with the back button, keeps the current
        // list as it is.
        if (resultCode == RESULT_OK) {
            refreshOrLoadMore = BaseActivity.refresh;
            pagestart = 0;
            mApplication.sendRequest(MineOutFundManageActivity.this, "FOR_ECOMMERCE_SERVICECENTER_ACCOUT");
            UIHelper.showLoadingDialog(mContext);
            mApplication.sendRequest(MineOutFundManageActivity.this, "FOR_ECOMMERCE_MONEY_OUTPUTLIST", pagestart + "", pageSize + "", state);
        }
    }

    @Override
    public void handleUiData(Object what, Object obj) {
        if (what.equals("FOR_ECOMMERCE_MONEY_OUTPUTLIST")) {
            // Refresh builds a new adapter over the new list and registers this activity again for
            // its delete and edit callbacks.
            if (refreshOrLoadMore == refresh) {
                mList = (List<FundInfo>) obj;
                mAdapter = new Mine_OutFundManageAdapter(mContext, mList);
                list.setAdapter(mAdapter);
                mAdapter.setOutFund(this);
                list.stopRefresh();
                // For example, a total of 8 rows with 8 received means there are no more pages, so
                // the footer is removed.
                if (mApplication.total_rows_count <= mList.size()) {
                    list.removeFooterView();
                }
            } else if (refreshOrLoadMore == loadMore) {
                // On load-more, a null body leaves the list untouched and does not stop the
                // load-more indicator.
                if (obj != null) {
                    mList.addAll((List<FundInfo>) obj);
                    mAdapter.notifyDataSetChanged();
                    list.stopLoadMore();
                    // After appending, the footer is removed once the page just loaded reaches the
                    // total. With pageSize 10 and 25 rows, the page at offset 20 gives 25 <= 30.
                    if (mApplication.total_rows_count <= pagestart + pageSize) {
                        list.removeFooterView();
                    }
                }
            }

            //页面显示
            if (mList.size() == 0) {
                FrameLayout fl = (FrameLayout) findViewById(R.id.framelayout);
                if (fl.findViewById(R.id.loadimg) == null) {
                    UIHelper.addview1(this, fl);
                }
            } else {
                FrameLayout fl = (FrameLayout) findViewById(R.id.framelayout);
                if (fl.findViewById(R.id.loadimg) != null) {
                    UIHelper.remoview(fl);
                }
            }
        }
        if ("FOR_ECOMMERCE_MONEY_OUTPUTDEL".equals(what)) {
            // Only a body equal to "0000" counts as a successful delete and triggers a full reload
            // from page zero.
            if ("0000".equals(obj)) {
                refreshOrLoadMore = BaseActivity.refresh;
                pagestart = 0;
                mApplication.sendRequest(MineOutFundManageActivity.this, "FOR_ECOMMERCE_SERVICECENTER_ACCOUT");
                UIHelper.showLoadingDialog(mContext);
                mApplication.sendRequest(MineOutFundManageActivity.this, "FOR_ECOMMERCE_MONEY_OUTPUTLIST", pagestart + "", pageSize + "", state);
            }
        }
        if ("FOR_ECOMMERCE_SERVICECENTER_ACCOUT".equals(what)) {
            info = (PersonalInfo) obj;
            canmoney = info.getUsefund();
        }
        super.handleUiData(what, obj);
    }

    @Override
    public void handleError(Object what, Object obj) {
        // Errors end whichever indicator is active. For a failed list load-more, the offset is
        // stepped back, for example from 10 to 0, so the next onLoadMore asks for the same page
        // again.
        if (refreshOrLoadMore == refresh) {
            list.stopRefresh();
        } else {
            list.stopLoadMore();
            if ("FOR_ECOMMERCE_MONEY_OUTPUTLIST".equals(what)) {
                pagestart -= pageSize;
            }
        }
    }

    @Override
    public void onRefresh() {
        refreshOrLoadMore = refresh;
        pagestart = 0;
        mApplication.sendRequest(this, "FOR_ECOMMERCE_MONEY_OUTPUTLIST", pagestart + "", pageSize + "", state);
    }

    @Override
    public void onLoadMore() {
        // Requests the next page only while rows remain past it. With 25 rows and pageSize 10, the
        // offsets go 0, 10, 20 and then stop, because 25 > 30 is false.
        if (mApplication.total_rows_count > pagestart + pageSize) {
            refreshOrLoadMore = loadMore;
            pagestart += pageSize;
            mApplication.sendRequest(this, "FOR_ECOMMERCE_MONEY_OUTPUTLIST", pagestart + "", pageSize + "", state);
        }
    }

    /**
     * @description 显示对话框
     */
    protected void dialog(final int position) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("是否删除当前出金记录");
        builder.setTitle("");
        builder.setPositiveButton("确认", new android.content.DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                UIHelper.showLoadingDialog(mContext);
                // The record is deleted by its seq value. The list reloads only when the delete
                // response reports success in handleUiData.
                mApplication.sendRequest(MineOutFundManageActivity.this, "FOR_ECOMMERCE_MONEY_OUTPUTDEL", mList.get(position).getSeq());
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

    @Override
    public void setDele(int position) {
        // Compares the record's state text rather than a status code. A row already carrying the
        // deleted label only gets a toast.
        if (mList.get(position).getState().equals("已删除")) {
            UIHelper.ToastMessage(context, "当前出金数据已删除");
        } else {
            dialog(position);
        }
    }

    @Override
    public void setEdit(int position) {
        if (mList.get(position).getState().equals("已删除")) {
            UIHelper.ToastMessage(context, "当前出金数据已删除");
        } else {
            Bundle b = new Bundle();
            // Edit passes the record itself with edit set to "1", taking position as the adapter
            // callback reports it.
            b.putSerializable("info", mList.get(position));
            b.putString("id", ids);
            b.putString("edit", "1");
            b.putString("canmoney", canmoney);
            Intent i = new Intent(mContext, MineOutFundActivity.class);
            i.putExtras(b);
            startActivityForResult(i, REQUEST);
        }
    }

}
