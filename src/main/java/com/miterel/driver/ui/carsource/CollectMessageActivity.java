/*
 * Lists the user's delivery addresses and lets them pick one, set a default, edit, delete or
 * create one. initrr sends "queryLadingAddr", and handleUiData rebuilds the adapter from the
 * returned list. The "defaultAddr" and "deleteAddr" responses change that same list in place,
 * using the row index saved by check or detele. Tapping a row returns its AddressInfo to the
 * caller with result code 22 and closes the screen. Creating (request 200) and editing (request
 * 201) happen in other activities, and the list reloads only when they finish with 100 or 101
 * respectively.
 */
package com.miterel.driver.ui.carsource;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.miterel.driver.R;
import com.miterel.driver.application.BaseApplication;
import com.miterel.driver.mylib.util.TRTSLog;
import com.miterel.driver.mylib.util.UIHelper;
import com.miterel.driver.ui.BaseActivity;
import com.miterel.driver.ui.carsource.adapter.PushMessageAdapter;
import com.miterel.driver.view.wheelwidget.data.AddressInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 收货信息管理
 */
public class CollectMessageActivity extends BaseActivity implements  PushMessageAdapter.Onclick{

    private Context mContext;
    private BaseApplication mApplication;

    @ViewInject(R.id.lay_xinjian)
    private LinearLayout lay_xinjian;
    @ViewInject(R.id.title_layout)
    private RelativeLayout title_layout;
    @ViewInject(R.id.xlistview)
    private ListView xlistview;
    private PushMessageAdapter pushMessageAdapter;

    /**
     * Replaced as a whole by each query response. The default handler, the delete handler and the
     * row click all index into it.
     */
    private List<AddressInfo> addressInfos = new ArrayList<AddressInfo>();//地址的集合

    /**
     * Row index of the pending default request. check sets it, and it is read when "defaultAddr"
     * answers.
     */
    private int position = 0;
    /**
     * Row index of the pending delete. detele sets it, and it is read when "deleteAddr" answers.
     */
    private int position1 = 0;


    private Map<String, Object> map = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collect_message);
        ViewUtils.inject(this);
        mContext=this;
        mApplication = (BaseApplication) getApplication();
        initTitile("收货信息管理",title_layout, 3);
        initview();
    }

    @Override
    protected void initdata() {
        initrr();

    }

    private void initrr() {

        UIHelper.showLoadingDialog(mContext);
        map = new HashMap<String, Object>();
        // Asks for the addresses newest first by oper_time, with num2 fixed at 1, the same value
        // NewEndSiteActivity saves.
        map.put("sort", "oper_time");
        map.put("dir", "desc");
        map.put("num2", 1);
        mApplication.sendRequest(this, "queryLadingAddr", map);
    }


    @OnClick({R.id.lay_xinjian,R.id.back})
    public void Onclick(View v){
        switch (v.getId()){
            case R.id.back:
                finish();
                break;
            case R.id.lay_xinjian:
                startActivityForResult(new Intent(mContext, NewEndSiteActivity.class), 200);
                break;

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 100 is the result NewEndSiteActivity sets after a save, and 101 the one
        // CollectEditSiteActivity sets after an edit. Any other combination, such as backing out,
        // leaves the list as it is.
        if(requestCode==200 && resultCode==100){
            initrr();
        }
        if(requestCode==201 && resultCode==101){
            initrr();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void handleUiData(Object tag, Object o) {

        // The loading dialog is closed for every tag, because the query, default and delete
        // requests each open it.
        UIHelper.closeLoadingDialog();

        if("queryLadingAddr".equals(tag)){
            addressInfos = (List<AddressInfo>)o;
            // Each response gets a new adapter, and this activity is registered for its check,
            // edite and detele callbacks.
            pushMessageAdapter = new PushMessageAdapter(mContext,addressInfos,mApplication);

            pushMessageAdapter.setOnclick(this);
            xlistview.setAdapter(pushMessageAdapter);

            //条目的点击事件
            xlistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    TRTSLog.e("=== setResult(11, intent);===");

                    AddressInfo addressInfo = addressInfos.get(position);

                    Intent intent = new Intent();
                    intent.putExtra("addressInfo", addressInfo);
                    setResult(22, intent);
                    finish();
                }
            });

            // An empty list shows a placeholder view in the frame. The loadimg lookup stops it
            // being added twice across reloads and lets a later non-empty result remove it.
            if(addressInfos.size() == 0){
                FrameLayout framelayout = (FrameLayout) findViewById(R.id.framelayout);
                if(framelayout.findViewById(R.id.loadimg) == null ){
                    UIHelper.addview1(context,framelayout);
                }
            }else{
                FrameLayout framelayout = (FrameLayout) findViewById(R.id.framelayout);
                if(framelayout.findViewById(R.id.loadimg) != null ){
                    UIHelper.remoview(framelayout);
                }
            }
        }

        if("defaultAddr".equals(tag) && o!= null){
            String returnMessage = (String) o;
            UIHelper.ToastMessage(mContext,returnMessage);
            // Marks only the row at position as default ("1") and sets every other row to "0"
            // locally, without reloading. Example: with three rows and position 1, the flags
            // become 0, 1, 0.
            for (int i = 0; i < addressInfos.size(); i++) {
                if (i == position) {
                    addressInfos.get(i).setCommon("1");
                } else {
                    addressInfos.get(i).setCommon("0");
                }
            }
            pushMessageAdapter.notifyDataSetChanged();
        }
        if("deleteAddr".equals(tag) && o!= null){
            String returnMessage = (String) o;
            UIHelper.ToastMessage(mContext,returnMessage);
            // Drops the row at position1 from the local list instead of reloading from the server.
            for (int i = 0; i < addressInfos.size(); i++) {
                if (i == position1) {
                    addressInfos.remove(i);
                }
            }
            pushMessageAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void handleError(Object tag, Object o) {
        super.handleError(tag, o);
    }



    @Override
    public void check(AddressInfo addressInfo,int position) {
        // The position is stored before sending so that the response handler knows which row to
        // mark.
        this.position = position;
        UIHelper.showLoadingDialog(mContext);
        map = new HashMap<String, Object>();
        map.put("id",addressInfo.getId());
        mApplication.sendRequest(this, "defaultAddr", map);
    }

    @Override
    public void edite(AddressInfo addressInfo) {

        Bundle bundle = new Bundle();
        // The address is passed serialized under "addressInfo", the key CollectEditSiteActivity
        // reads.
        bundle.putSerializable("addressInfo", addressInfo);

        Intent mIntent = new Intent(mContext, CollectEditSiteActivity.class);
        mIntent.putExtras(bundle);
        startActivityForResult(mIntent, 201);
    }

    @Override
    public void detele(String id, int position) {
        // The index is saved before the confirmation dialog appears. The request is sent only
        // after the user confirms, and cancelling just closes the dialog.
        this.position1 = position;
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("提示").setMessage("是否删除地址？").setPositiveButton("确认", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface arg0, int arg1) {

                UIHelper.showLoadingDialog(mContext);
                map = new HashMap<String, Object>();
                map.put("ids", id);
                mApplication.sendRequest(CollectMessageActivity.this, "deleteAddr",
                        map);

                arg0.dismiss();

            }
        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface arg0, int arg1) {
                arg0.dismiss();

            }
        });

        builder.create();
        builder.show();
    }
}
