/*
 * Shows the user's saved common addresses and launches the add and per-address screens. initdata
 * requests the list with the tag FOR_ECOMMERCE_BASE_ADDRESSLIST. handleUiData then either binds
 * the returned AddressInfo list to the ListView through CommonAddressAdapter, or clears the list
 * and shows an empty placeholder. The add button opens AddAddressActivity, and a row tap opens
 * DeleteAddressActivity with that row's address. Both use the same request code, so whichever one
 * returns RESULT_OK triggers a fresh list request.
 */
package com.miterel.driver.mylib.ui.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.example.libmycenter_pro.R;
import com.lidroid.xutils.ViewUtils;
import com.miterel.driver.mylib.adapter.mine.CommonAddressAdapter;
import com.miterel.driver.mylib.application.BaseApplicationOne;
import com.miterel.driver.mylib.ui.BaseActivity;
import com.miterel.driver.mylib.util.UIHelper;
import com.miterel.driver.view.wheelwidget.data.AddressInfo;

import java.io.Serializable;
import java.util.List;

/**
 * 共通地址
 */
public class CommonAddressActivity extends BaseActivity {

    private RelativeLayout titleLayout;

    private Context mContext;

    private BaseApplicationOne mApplication;

    private ListView addressList;

    private Button add;

    private CommonAddressAdapter adapter;

    /**
     * Last list received from the server; it is null until the first reply, and both the add
     * button and the row clicks read it.
     */
    private List<AddressInfo> mLsit;

    private AddressInfo info;

    /**
     * Both child activities share this code, so onActivityResult cannot tell them apart and
     * reloads after either one.
     */
    private final int RESQUET = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_commonaddress);

        ViewUtils.inject(this);
        mContext = this;
        mApplication = (BaseApplicationOne) getApplication();

        initViewId();

        initTitile("常用地址管理", titleLayout, 31);

        initview();

        addressList.setOnItemClickListener(itemClickListener);
    }

    private void initViewId() {
        titleLayout = (RelativeLayout) findViewById(R.id.title_layout);
        addressList = (ListView) findViewById(R.id.commonaddress_list);
        add = (Button) findViewById(R.id.commonaddress_add);

        add.setOnClickListener(clickListener);
    }


    @Override
    protected void initdata() {

        UIHelper.showLoadingDialog(mContext);
        mApplication.sendRequest(this, "FOR_ECOMMERCE_BASE_ADDRESSLIST", "1");
    }

    @Override
    public void handleUiData(Object tag, Object result) {
        // The dialog is closed for every tag, before the tag is checked.
        UIHelper.closeLoadingDialog();
        if(tag.equals("FOR_ECOMMERCE_BASE_ADDRESSLIST")){
            // The result for this tag is cast unchecked to a list of AddressInfo. The loadimg
            // lookup guards each branch, so the placeholder is removed only when it is present and
            // added only when it is absent.
            mLsit = (List<AddressInfo>)result;
            if(mLsit.size() != 0){
                adapter = new CommonAddressAdapter(mContext, mLsit);
                addressList.setAdapter(adapter);
                FrameLayout framelayout = (FrameLayout) findViewById(R.id.framelayout);
                View loadimg = framelayout.findViewById(R.id.loadimg);
                if (loadimg != null) {
                    UIHelper.remoview(framelayout);
                }
            }else{
                // Clearing the adapter drops rows left from an earlier load when the new reply is
                // empty.
                addressList.setAdapter(null);
                FrameLayout framelayout = (FrameLayout) findViewById(R.id.framelayout);
                View loadimg = framelayout.findViewById(R.id.loadimg);
                if (loadimg == null) {
                    UIHelper.addview1(this, framelayout);
                }
            }
        }
        super.handleUiData(tag, result);
    }

    @Override
    public void handleError(Object tag, Object result) {
        super.handleError(tag, result);
    }

    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if(v.getId() == R.id.commonaddress_add){
                // The limit is 20 saved addresses: with 19 loaded the add screen opens, and with
                // 20 the toast appears. A null list, before the first reply, also takes the toast
                // path.
                if(mLsit != null && mLsit.size()<20){
                    Intent intent = new Intent(mContext, AddAddressActivity.class);
                    startActivityForResult(intent, RESQUET);
                }
                else{
                    UIHelper.ToastMessage(mContext, "您已保存了20个地址，最多可以创建20个！");
                }
            }
        }
    };


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any other result code, such as RESULT_CANCELED when the user backs out, leaves the list
        // as it is.
        if(requestCode == RESQUET && resultCode == RESULT_OK){//创建新地址跳转回来后
            UIHelper.showLoadingDialog(mContext);
            mApplication.sendRequest(this, "FOR_ECOMMERCE_BASE_ADDRESSLIST", "1");
        }
    }



    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Intent intent = new Intent(CommonAddressActivity.this,DeleteAddressActivity.class);
            Bundle bundle = new Bundle();
            // The position indexes mLsit directly, which lines up with the rows because the
            // adapter was built from this same list.
            bundle.putSerializable("info",(Serializable)mLsit.get(position));
            intent.putExtras(bundle);
            startActivityForResult(intent,RESQUET);
        }
    };


}
