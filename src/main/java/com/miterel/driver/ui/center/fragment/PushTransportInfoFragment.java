/*
 * Displays the sender and receiver contact and address of a goods posting, taken from the
 * GoodsDetailInfo in the fragment arguments. onCreateView injects the views, reads the object and
 * runs init to fill both blocks. onActivityResult accepts an AddressInfo for either block, shows
 * it and writes the same values back into goodsDetailInfo, so later reads of that field see the
 * edited contact. The network callbacks just pass through to BaseFragment.
 */
package com.miterel.driver.ui.center.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.miterel.driver.R;
import com.miterel.driver.application.BaseApplication;
import com.miterel.driver.entity.GoodsDetailInfo;
import com.miterel.driver.ui.BaseFragment;
import com.miterel.driver.view.wheelwidget.data.AddressInfo;

@SuppressLint("ValidFragment")
public class PushTransportInfoFragment extends BaseFragment {

    @ViewInject(R.id.transport_people_st)
    private TextView people_st;
    @ViewInject(R.id.transport_phone_st)
    private TextView phone_st;
    @ViewInject(R.id.transport_site_st)
    private TextView site_st;
    @ViewInject(R.id.transport_cust_st)
    private TextView cust_st;

    @ViewInject(R.id.transport_people_re)
    private TextView people_re;
    @ViewInject(R.id.transport_phone_re)
    private TextView phone_re;
    @ViewInject(R.id.transport_site_re)
    private TextView site_re;
    @ViewInject(R.id.transport_cust_re)
    private TextView cust_re;

    @ViewInject(R.id.lay_collect)
    private LinearLayout lay_collect;
    @ViewInject(R.id.lay_send)
    private LinearLayout lay_send;

    /**
     * Holds the posting shown here; onActivityResult overwrites its sender or receiver fields in
     * place.
     */
    public GoodsDetailInfo goodsDetailInfo = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,    Bundle savedInstanceState) {
        // Views are injected before init writes to them; the arguments must carry
        // "goodsDetailInfo", or init fails on its first field access.
        mView = inflater.inflate(R.layout.item_master_transport, container, false);
        ViewUtils.inject(this, mView);
        mContext = getActivity();
        mApplication = (BaseApplication) getActivity().getApplication();
        //获取传过来的数据
        goodsDetailInfo = (GoodsDetailInfo) getArguments().getSerializable("goodsDetailInfo");
        init();

        return super.onCreateView(inflater, container, savedInstanceState);
    }


    private void init() {

        lay_send.setEnabled(false);
        lay_collect.setEnabled(false);

        people_st.setText(goodsDetailInfo.consigner + "" );
        cust_st.setText(goodsDetailInfo.custCon + "" );
        phone_st.setText(goodsDetailInfo.phoneCon + "" );
        // Region parts are joined with single spaces; a null part shows as "null", because string
        // concatenation turns null into that text.
        site_st.setText(goodsDetailInfo.provinceStN + " " + goodsDetailInfo.cityStName + " " + goodsDetailInfo.countyStN +" " +goodsDetailInfo.addrSt);

        people_re.setText(goodsDetailInfo.recipients + "" );
        cust_re.setText(goodsDetailInfo.custRe + "" );
        phone_re.setText(goodsDetailInfo.phoneRe + "" );
        site_re.setText(goodsDetailInfo.provinceReN + " " + goodsDetailInfo.cityReName + " " + goodsDetailInfo.countyReN +" " +goodsDetailInfo.addrRe);

    }

    // Both address layouts are disabled in init(), so a click does nothing.
    @OnClick({R.id.lay_send,R.id.lay_collect})
    public void Onclick(View v) {

        switch (v.getId()) {
            case R.id.lay_send:
                break;
            case R.id.lay_collect:
                break;
        }
    }

    @Override
    public void handleUiData(Object key, Object result) {
        super.handleUiData(key, result);
    }

    @Override
    public void handleError(Object key, Object errorInfo) {
        super.handleError(key, errorInfo);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 110 with result 11 updates the sender block, and request 220 with result 22
        // updates the receiver block. Any other pair changes nothing here but still reaches super.
        if (requestCode == 110) {
            if (resultCode == 11) {
                AddressInfo addrInfo = (AddressInfo) data.getSerializableExtra("addressInfo");
                people_st.setText(addrInfo.getName()+"" );
                // The customer text is refilled from the stored custCon, because only the name,
                // phone, area and address are read from the AddressInfo.
                cust_st.setText(goodsDetailInfo.custCon + "" );
                phone_st.setText(addrInfo.getPhone()+"" );
                site_st.setText(addrInfo.getArea() + " " +addrInfo.getAddress());
                goodsDetailInfo.consigner = addrInfo.getName()+"";
                goodsDetailInfo.phoneCon = addrInfo.getPhone()+"";
                // data must be non-null here, and the area must split on single spaces into at
                // least three parts: "A B C" gives strings[0]="A", strings[1]="B" and
                // strings[2]="C". Fewer parts throw ArrayIndexOutOfBoundsException.
                String[] strings = addrInfo.getArea().toString().split(" ");
                goodsDetailInfo.provinceStN = strings[0];
                goodsDetailInfo.cityStName = strings[1];
                goodsDetailInfo.countyStN = strings[2];
                goodsDetailInfo.addrSt = addrInfo.getAddress();
            }
        }else if(requestCode == 220){
            if(resultCode == 22){
                AddressInfo addrInfo = (AddressInfo) data.getSerializableExtra("addressInfo");
                people_re.setText(addrInfo.getName()+"" );
                cust_re.setText(goodsDetailInfo.custRe + "" );
                phone_re.setText(addrInfo.getPhone()+"" );
                site_re.setText(addrInfo.getArea() + " " +addrInfo.getAddress());
                goodsDetailInfo.recipients = addrInfo.getName()+"";
                goodsDetailInfo.phoneRe = addrInfo.getPhone()+"";
                // The same three-part rule for the area applies to the receiver block.
                String[] strings = addrInfo.getArea().toString().split(" ");
                goodsDetailInfo.provinceReN = strings[0];
                goodsDetailInfo.cityReName = strings[1];
                goodsDetailInfo.countyReN = strings[2];
                goodsDetailInfo.addrRe = addrInfo.getAddress();
            }
        }
        // super is called after the local handling, whatever request and result codes arrive.
        super.onActivityResult(requestCode, resultCode, data);
    }
}
