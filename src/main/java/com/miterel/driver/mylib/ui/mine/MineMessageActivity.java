/*
 * Shows a paged list of in-site letters and lets the user expand, tick, mark read or delete them.
 * Every action goes through mApplication.sendRequest, and each reply comes back in handleUiData
 * keyed by its request name. Paging state (pageNow, pageSize, refreshOrLoadMore) is set before
 * each initDa call, and it decides whether a LETTERLIST reply replaces datas or appends to it.
 * Selection lives in each Message's ischeck flag, and isAll, the right-hand button text and
 * lay_hook visibility are kept in step with it. A long press stores the pressed Message so that a
 * later mark-read reply can update it on screen.
 */
package com.miterel.driver.mylib.ui.mine;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.libmycenter_pro.R;
import com.miterel.driver.mylib.adapter.mine.MineMessageAdapter;
import com.miterel.driver.mylib.application.BaseApplicationOne;
import com.miterel.driver.mylib.entity.Message;
import com.miterel.driver.mylib.popupwindow.XListView;
import com.miterel.driver.mylib.ui.BaseActivity;
import com.miterel.driver.mylib.util.TRTSLog;
import com.miterel.driver.mylib.util.UIHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 站内消息
 */

public class MineMessageActivity extends BaseActivity implements
        MineMessageAdapter.Callback, XListView.IXListViewListener, RadioGroup.OnCheckedChangeListener, AdapterView.OnItemLongClickListener {
    private ImageView back;
    private TextView title, right;
    private LinearLayout lay_hook, lay_detele, lay_read;
    private RelativeLayout title_layout;
    private RadioGroup rg;
    private Context mContext;
    private BaseApplicationOne mApplication;
    private XListView xlistview;
    private List<Message> datas;
    private MineMessageAdapter adapter;
    /**
     * True when every loaded row is ticked; it decides what the right-hand button does next and
     * whether mark-read and delete replies reset the selection UI before reloading.
     */
    private boolean isAll;
    /**
     * List filter sent with every LETTERLIST request; the radio group sets it to "0" or "1".
     */
    private String unread = "0";
    private Message message = null;//当前长按条目的数据

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mine_message);
        initViewId();

        mContext = this;
        mApplication = (BaseApplicationOne) this.getApplication();
        // Must be set before the first initDa, which multiplies it by pageNow to get the request
        // offset.
        pageSize = 20;

        initRa();
        initview();
    }

    private void initViewId() {
        title_layout = (RelativeLayout) this.findViewById(R.id.title_layout);
        xlistview = (XListView) this.findViewById(R.id.xlistview);
        title = (TextView) findViewById(R.id.title);
        right = (TextView) findViewById(R.id.right);
        back = (ImageView) findViewById(R.id.back);
        rg = (RadioGroup) findViewById(R.id.rg);
        lay_hook = (LinearLayout) findViewById(R.id.lay_hook);
        lay_detele = (LinearLayout) findViewById(R.id.lay_detele);
        lay_read = (LinearLayout) findViewById(R.id.lay_read);
        right.setOnClickListener(listener);
        back.setOnClickListener(listener);
        lay_detele.setOnClickListener(listener);
        lay_read.setOnClickListener(listener);
    }

    private void initRa() {
        title.setText("站内信");
        right.setText("全选");
        rg.setOnCheckedChangeListener(this);
    }

    /**
     * Hooks refresh, load-more and long-press handling onto the list, then starts the first page
     * load behind the loading dialog.
     */
    protected void initdata() {
        xlistview.setXListViewListener(this);
        xlistview.setOnItemLongClickListener(this);
        UIHelper.showLoadingDialog(mContext);
        initDa();
    }

    /**
     * Requests one page with the filter flag, the offset pageNow * pageSize and the count
     * pageSize, all as strings; for example, pageNow 2 with pageSize 20 sends "40" and "20".
     */
    private void initDa() {
        mApplication.sendRequest(this, "FOR_ECOMMERCE_BASE_INNER_LETTERLIST", unread, pageNow * pageSize + "", pageSize + "");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any screen that returns RESULT_OK makes the list reload from the first page, replacing
        // the current rows.
        if (resultCode == RESULT_OK) {
            pageNow = 0;
            refreshOrLoadMore = refresh;
            initDa();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            if (v.getId() == R.id.right) {
                // Toggling ticks or clears every loaded row; lay_hook holds the batch actions and
                // is shown only while rows are ticked.
                if (!isAll) {//选择全选
                    for (int i = 0; i < datas.size(); i++) {
                        datas.get(i).ischeck = true;
                    }
                    adapter.notifyDataSetChanged();
                    isAll = true;
                    right.setText("取消");
                    lay_hook.setVisibility(View.VISIBLE);
                } else {//选择取消
                    for (int i = 0; i < datas.size(); i++) {
                        datas.get(i).ischeck = false;
                    }
                    adapter.notifyDataSetChanged();
                    isAll = false;
                    right.setText("全选");
                    lay_hook.setVisibility(View.GONE);

                }

            } else if (v.getId() == R.id.back) {
                finish();

            } else if (v.getId() == R.id.lay_detele) {

                // Joins the ids of ticked rows with commas and then drops the trailing comma; for
                // example, rows 7 and 9 give "7,9," and then "7,9".
                String id = "";
                for (int i = 0; i < datas.size(); i++) {
                    if (datas.get(i).ischeck) {
                        id += datas.get(i).id + ",";
                    }
                }
                String idd = id.substring(0, id.length() - 1);
                showdialog1(idd);

            } else if (v.getId() == R.id.lay_read) {

                String id = "";
                for (int i = 0; i < datas.size(); i++) {
                    if (datas.get(i).ischeck) {
                        id += datas.get(i).id + ",";
                    }
                }
                String idd = id.substring(0, id.length() - 1);
                // Clearing the long-pressed message keeps the UPDATESTATUS reply from marking a
                // row that is not part of this batch.
                message = null;
                showdialog2(idd);
            }
        }
    };
    /**
     * Holds whichever confirmation dialog showdialog1 or showdialog2 built last, so that their yes
     * and no buttons can dismiss it.
     */
    private Dialog messdialog = null;

    @Override
    public void OnCheckedChange(int po, boolean ischeck) {
        if (ischeck) {
            Log.i("===position=true==", po + "");
            datas.get(po).ischeck = true;

        } else {
            datas.get(po).ischeck = false;
            Log.i("===position=false==", po + "");
        }
        adapter.notifyDataSetChanged();
        int num = 0;
        int numm = 0;
        for (int i = 0; i < datas.size(); i++) {
            if (datas.get(i).ischeck) {
                num++;
            } else {
                numm++;
            }
        }
        if (num == datas.size()) {
            isAll = true;
            right.setText("取消");
            lay_hook.setVisibility(View.VISIBLE);
        } else {
            isAll = false;
            right.setText("全选");
            if (numm == datas.size()) {
                lay_hook.setVisibility(View.GONE);
            } else {
                lay_hook.setVisibility(View.VISIBLE);
            }

        }

    }

    /**
     * Index picked in the mark-read/delete choice dialog, read when yes is pressed.
     */
    private int chnum;

    /**
     * Long-press menu for one letter. When yidu is "1", only a delete confirmation is offered.
     * Otherwise the user picks mark-read (0) or delete (1), and yes sends the matching request for
     * ids.
     */
    private void showdialog(final String ids, String yidu) {

        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        TRTSLog.e("=====iddd===", ids);
        alertDialog.setTitle("提示");
        if ("1".equals(yidu)) {
            alertDialog.setTitle("提示").setMessage("是否确认删除")
                    .setPositiveButton("是",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int arg1) {

                                    mApplication.sendRequest(MineMessageActivity.this, "FOR_ECOMMERCE_BASE_INNER_LETTERDEL", ids);
                                    dialog.dismiss();

                                }
                            }
                    )
                    .setNegativeButton("否",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int arg1) {
                                    dialog.dismiss();
                                }
                            }
                    );
            alertDialog.create();
            alertDialog.show();


        } else {

            // Reset to match the pre-selected item 0, because the choice listener runs only when
            // the user taps an item.
            chnum = 0;
            alertDialog.setSingleChoiceItems(new String[]{"标记已读", "删除"}, 0,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog,
                                            int which) {

                            chnum = which;

                        }
                    })
                    .setPositiveButton("是",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    switch (chnum) {
                                        case 0: {  // 标记已读
                                            TRTSLog.e("=====标记已读=====", ids);
                                            Log.e("==which===", which + "");

                                           mApplication.sendRequest(MineMessageActivity.this, "FOR_ECOMMERCE_BASE_INNER_LETTER_UPDATESTATUS", ids);

                                        }
                                        break;
                                        case 1: {
                                            TRTSLog.e("=====删除=====", ids);
                                            mApplication.sendRequest(MineMessageActivity.this, "FOR_ECOMMERCE_BASE_INNER_LETTERDEL", ids);

                                        }
                                        break;// 删除

                                    }

                                }
                            }
                    )
                    .setNegativeButton("否",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int arg1) {
                                }
                            }
                    ).show();
        }


    }

    /**
     * Confirms a batch delete of the comma-joined ids in a custom layout; yes dismisses the dialog
     * and sends LETTERDEL, whose reply reloads the list.
     */
    private void showdialog1(final String idd) {
        TRTSLog.e("===删除==iddd===", idd);
        View view = inflater.inflate(R.layout.mine_message_dialog, null);
        AlertDialog.Builder builder1 = new AlertDialog.Builder(mContext);
        view.findViewById(R.id.no).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                messdialog.dismiss();
            }
        });

        view.findViewById(R.id.yes).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                messdialog.dismiss();
                mApplication.sendRequest(MineMessageActivity.this, "FOR_ECOMMERCE_BASE_INNER_LETTERDEL", idd);
            }
        });
        builder1.setView(view);
        messdialog = builder1.create();
        messdialog.show();
    }

    /**
     * Same flow as showdialog1, but it marks the ids read, using the second dialog layout and the
     * UPDATESTATUS request.
     */
    private void showdialog2(final String idd) {
        TRTSLog.e("===标记==iddd===", idd);
        View view = inflater.inflate(R.layout.mine_message_dialog1, null);
        AlertDialog.Builder builder1 = new AlertDialog.Builder(mContext);
        view.findViewById(R.id.no).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                messdialog.dismiss();
            }
        });

        view.findViewById(R.id.yes).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                messdialog.dismiss();

                mApplication.sendRequest(MineMessageActivity.this, "FOR_ECOMMERCE_BASE_INNER_LETTER_UPDATESTATUS", idd);
            }
        });
        builder1.setView(view);
        messdialog = builder1.create();
        messdialog.show();
    }

    @Override
    public void handleUiData(Object id, Object obj) {
        UIHelper.closeLoadingDialog();

        if ("FOR_ECOMMERCE_BASE_INNER_LETTERLIST".equals(id)) {

            if (obj != null) {

                // A refresh replaces datas with the reply, builds a new adapter on it and clears
                // the selection state.
                if (refreshOrLoadMore == refresh) {
                    datas = new ArrayList<>();
                    datas = (List<Message>) obj;
                    adapter = new MineMessageAdapter(mContext, datas, this);
                    xlistview.setAdapter(adapter);
                    xlistview.stopRefresh();
                    isAll = false;
                    right.setText("全选");
                    lay_hook.setVisibility(View.GONE);

                    // There are no more pages when the server's total fits in the pages loaded so
                    // far; for example, 15 rows at pageNow 0 gives 15 <= 20, so the load-more
                    // footer is removed.
                    if (((BaseApplicationOne) getApplication()).total_rows_count <= (pageNow + 1) * pageSize) {
                        //只有一页
                        xlistview.removeFooterView();
                    }
                } else if (refreshOrLoadMore == loadMore) {
                    // Appending clears every tick, including ticks on earlier rows, so the
                    // selection UI is reset to match.
                    datas.addAll((List<Message>) obj);
                    for (int i = 0; i < datas.size(); i++) {
                        datas.get(i).ischeck = false;
                    }
                    adapter.notifyDataSetChanged();
                    isAll = false;
                    right.setText("全选");
                    lay_hook.setVisibility(View.GONE);
                    xlistview.stopLoadMore();

                    // The footer is removed after each appended page; onLoadMore adds it back
                    // before it requests the next one.
                    xlistview.removeFooterView();
                }
                // An empty list adds a placeholder to framelayout only once, detected by the
                // loadimg id, and disables select-all; a non-empty list removes that placeholder.
                if (datas.size() == 0) {
                    FrameLayout fra = (FrameLayout) findViewById(R.id.framelayout);
                    if (fra.findViewById(R.id.loadimg) == null) {
                        UIHelper.addview1(context, fra);
                    }
                    right.setEnabled(false);
                } else {
                    FrameLayout fra = (FrameLayout) findViewById(R.id.framelayout);
                    if (fra.findViewById(R.id.loadimg) != null) {
                        UIHelper.remoview(fra);
                    }
                    right.setEnabled(true);
                }

            }

            // Registered again on every list reply, even when obj is null. The row position is
            // shifted down by one to index datas.
            xlistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view,
                                        int position, long id) {
                    Message message = datas.get(position - 1);

                    ImageView img_arrow = (ImageView) view.findViewById(R.id.img_arrow);
                    LinearLayout lay_content_detail = (LinearLayout) view.findViewById(R.id.lay_content_detail);
                    ImageView msg_img = (ImageView) view.findViewById(R.id.msg_img);

                    // Expanding marks the letter read locally, then requests its detail behind the
                    // loading dialog; collapsing only hides the detail area.
                    if (!message.isDown) {//没打开取消打开
                        message.isDown = true;//true为打开
                        img_arrow.setImageResource(R.drawable.mesage_top);
                        lay_content_detail.setVisibility(View.VISIBLE);
                        msg_img.setImageResource(R.drawable.notice_logo_yidu);
                        message.is_yidu = "1";
                        UIHelper.showLoadingDialog(mContext);
                        mApplication.sendRequest(MineMessageActivity.this, "FOR_ECOMMERCE_BASE_INNER_LETTERDETAIL", message.id);
                    } else {//打开了关闭
                        img_arrow.setImageResource(R.drawable.message_button);
                        lay_content_detail.setVisibility(View.GONE);
                        message.isDown = false;//false为关闭
                    }
                }

            });


        }


        // After a delete, the server's message string is shown and the list reloads from page 0.
        // The refresh reply resets the selection UI in both branches; the select-all branch also
        // shows the loading dialog.
        if ("FOR_ECOMMERCE_BASE_INNER_LETTERDEL".equals(id) && obj != null) {

            String msg = (String) obj;
            UIHelper.ToastMessage(mContext, msg);
            if (isAll) {
                UIHelper.showLoadingDialog(mContext);

                isAll = false;
                right.setText("全选");
                lay_hook.setVisibility(View.GONE);

                pageNow = 0;
                refreshOrLoadMore = refresh;
                initDa();
            } else {
                pageNow = 0;
                refreshOrLoadMore = refresh;
                initDa();
            }

        }

        if ("FOR_ECOMMERCE_BASE_INNER_LETTER_UPDATESTATUS".equals(id) && obj != null) {
            String msg = (String) obj;

            // In select-all mode the list is reloaded. Otherwise nothing is reloaded, and the
            // ticked messages and the long-pressed one are marked read on the screen.
            if (isAll) {
                UIHelper.showLoadingDialog(mContext);

                isAll = false;
                right.setText("全选");
                lay_hook.setVisibility(View.GONE);

                pageNow = 0;
                refreshOrLoadMore = refresh;
                initDa();
            } else {
                for (Message m : datas) {
                    if (m.ischeck) {
                        m.is_yidu = "1";
                    }
                }
                // 未长按过条目时没有当前条目
                if (message != null) {
                    message.is_yidu = "1";
                }
                adapter.notifyDataSetChanged();
            }

        }

        // The detail reply only triggers a redraw; obj itself is not read here.
        if ("FOR_ECOMMERCE_BASE_INNER_LETTERDETAIL".equals(id) && obj != null) {

            adapter.notifyDataSetChanged();

        }
    }

    @Override
    public void handleError(Object id, Object data) {
        if ("FOR_ECOMMERCE_BASE_INNER_LETTERLIST".equals(id)) {
            if (refreshOrLoadMore == loadMore) {
                pageNow--;
                xlistview.stopLoadMore();
            } else {
                xlistview.stopRefresh();
            }
        }
        super.handleError(id, data);
    }

    @Override
    public void onRefresh() {
        Log.i("Test", "下拉刷新");
        refreshOrLoadMore = refresh;
        pageNow = 0;
        initDa();
    }

    @Override
    public void onLoadMore() {
        Log.i("Test", "加载更多");
        if (((BaseApplicationOne) getApplication()).total_rows_count <= (pageNow + 1) * pageSize) {
            xlistview.stopLoadMore();
            xlistview.removeFooterView();
        } else {
            xlistview.addFooterView();
            refreshOrLoadMore = loadMore;
            pageNow++;
            initDa();
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {

        if (checkedId == R.id.rbt_weidu) {
            unread = "0";
            lay_read.setVisibility(View.VISIBLE);
            pageNow = 0;
            refreshOrLoadMore = refresh;
            UIHelper.showLoadingDialog(mContext);
            initDa();
        } else if (checkedId == R.id.rbt_all) {
            unread = "1";
            lay_read.setVisibility(View.GONE);
            pageNow = 0;
            refreshOrLoadMore = refresh;
            UIHelper.showLoadingDialog(mContext);
            initDa();
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {

        Log.i("==========", position + "");
        message = datas.get(position - 1);

        showdialog(((Message) xlistview.getMyBaseAdapter().getData().get(position - 1)).id,
                ((Message) xlistview.getMyBaseAdapter().getData().get(position - 1)).is_yidu);
        return true;
    }
}
