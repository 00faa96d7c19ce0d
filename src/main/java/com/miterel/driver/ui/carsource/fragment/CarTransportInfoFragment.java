/*
 * Shows a shipment's sender and receiver details and lets the user replace either party with an
 * address picked on another screen. onCreateView binds the views, reads the GoodsDetailInfo
 * argument into a static field, and calls init, which copies the non-null values onto the screen.
 * A tap on either add button opens the login screen when no user is logged in. Otherwise it opens
 * a picker for a result, and onActivityResult writes the returned AddressInfo into both the text
 * views and the shared goodsDetailInfo, so any code that reads that public static field sees the
 * edits.
 */
package com.miterel.driver.ui.carsource.fragment;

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
import com.miterel.driver.mylib.ui.LoginActivity;
import com.miterel.driver.mylib.util.UIHelper;
import com.miterel.driver.ui.BaseFragment;
import com.miterel.driver.ui.carsource.CollectMessageActivity;
import com.miterel.driver.ui.carsource.SendMessageActivity;
import com.miterel.driver.view.wheelwidget.data.AddressInfo;

@SuppressLint("ValidFragment")
public class CarTransportInfoFragment extends BaseFragment{
    
    @ViewInject(R.id.lay_send)
    private LinearLayout lay_send;
    
    @ViewInject(R.id.lay_collect)
    private LinearLayout lay_collect;
    
    @ViewInject(R.id.transport_people_st)
    private TextView people_st;
    
    @ViewInject(R.id.transport_cust_st) 
    private TextView cust_st;
    
    @ViewInject(R.id.transport_phone_st)  
    private TextView phone_st;
    
    @ViewInject(R.id.transport_site_st)
    private TextView site_st;
    
    @ViewInject(R.id.transport_people_re)
    private TextView people_re;
    
    @ViewInject(R.id.transport_cust_re)  
    private TextView cust_re;
    
    @ViewInject(R.id.transport_phone_re)
    private TextView phone_re;
    
    @ViewInject(R.id.transport_site_re)
    private TextView site_re;
    
    /**
     * Static, so all instances share one object, and each onCreateView replaces it with the latest
     * argument. init and onActivityResult change this object in place rather than a copy.
     */
    public static GoodsDetailInfo goodsDetailInfo;
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.car_transport_info, container, false);
        // Must run after inflation, because it fills the @ViewInject fields from views inside
        // mView, and init writes to those fields.
        ViewUtils.inject(this, mView);
        mContext = getActivity();
        mApplication = (BaseApplication) getActivity().getApplication();
        // getArguments returns null when no arguments were set, so the next line would throw. The
        // caller must supply a bundle holding a GoodsDetailInfo under this key.
        Bundle bundle = getArguments();
        goodsDetailInfo = (GoodsDetailInfo) bundle.getSerializable("goodsDetailInfo");
        init();
        return super.onCreateView(inflater, container, savedInstanceState);
    }
    
    /**
     * Each label is set only when its source is non-null, so a null value leaves the layout's own
     * text showing.
     */
    private void init(){
        if(null != goodsDetailInfo.consigner){
            people_st.setText(""+goodsDetailInfo.consigner);
        }
        
        if(null != goodsDetailInfo.custCon){
            cust_st.setText(""+goodsDetailInfo.custCon);
        }
        
        if(null != goodsDetailInfo.phoneCon){
            phone_st.setText(""+goodsDetailInfo.phoneCon);
        }
        
        // The sender address is shown only when the province name is present, as the four parts
        // joined by single spaces, for example "P C D street".
        if(null != goodsDetailInfo.provinceStN){
            site_st.setText(goodsDetailInfo.provinceStN+" "+goodsDetailInfo.cityStName
                    +" "+goodsDetailInfo.countyStN+" "+goodsDetailInfo.addrSt);
        }else{
            goodsDetailInfo.provinceStN = "";
            goodsDetailInfo.cityStName = "";
            goodsDetailInfo.countyStN = "";
            goodsDetailInfo.addrSt = "";
        }
        
        if(null != goodsDetailInfo.recipients){
            people_re.setText(""+goodsDetailInfo.recipients);
        }
        
        if(null != goodsDetailInfo.custRe){
            cust_re.setText(""+goodsDetailInfo.custRe);
        }
        
        if(null != goodsDetailInfo.phoneRe){
            phone_re.setText(""+goodsDetailInfo.phoneRe);
        }
        
        if(null != goodsDetailInfo.provinceReN){
            site_re.setText(goodsDetailInfo.provinceReN+" "+goodsDetailInfo.cityReName
                    +" "+goodsDetailInfo.countyReN+" "+goodsDetailInfo.addrRe);
        }else{
            goodsDetailInfo.provinceReN = "";
            goodsDetailInfo.cityReName = "";
            goodsDetailInfo.countyReN = "";
            goodsDetailInfo.addrRe = "";
        }
    }
    
    /**
     * Both buttons check the login flag first. Request code 110 marks the sender pick and 220 the
     * receiver pick, and onActivityResult matches on these codes.
     */
    @OnClick({ R.id.add_message_send, R.id.add_message_post})
    public void Onclick(View v){
        Intent intent;
        switch(v.getId()){
        case R.id.add_message_send:
            if(!BaseApplication.USER_LOGINING){
                // Login is started without a result, so returning from it does not reopen the
                // picker; the user has to tap again.
                UIHelper.startActivity(mContext, LoginActivity.class);
            }else{
                intent = new Intent(mContext,SendMessageActivity.class);
                startActivityForResult(intent, 110);
            }
            break;
            
        case R.id.add_message_post:
            if(!BaseApplication.USER_LOGINING){
                UIHelper.startActivity(mContext, LoginActivity.class);
            }else{
                intent = new Intent(mContext,CollectMessageActivity.class);
                startActivityForResult(intent, 220);
            }
            break;
        }
    }

    @Override
    public void handleUiData(Object flag, Object obj) {
        super.handleUiData(flag, obj);
    }

    @Override
    public void handleError(Object flag, Object obj) {
        super.handleError(flag, obj);
    }
    
    /**
     * A pick is applied only for the pairs 110 with result code 11 and 220 with result code 22.
     * Any other result code leaves the views and goodsDetailInfo unchanged.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(requestCode == 110){
            if(resultCode == 11){
                // Here data must be non-null and carry an AddressInfo under "addressInfo", or the
                // reads below throw.
                AddressInfo addressInfo = (AddressInfo) data.getSerializableExtra("addressInfo");
                people_st.setText(""+addressInfo.getName());
                cust_st.setText(""+addressInfo.getSs1());
                phone_st.setText(""+addressInfo.getPhone());
                site_st.setText(addressInfo.getProvinceName() 
                        + " " + addressInfo.getCityName()+ " " + addressInfo.getCountyName() 
                        + " " + addressInfo.getAddress());
                // Sets both the display names and the province, city and county ids, so the name
                // fields and id fields describe the same place. The value from getSs2 goes to s19
                // for the sender.
                goodsDetailInfo.consigner = ""+addressInfo.getName();
                goodsDetailInfo.custCon = ""+addressInfo.getSs1();
                goodsDetailInfo.phoneCon = ""+addressInfo.getPhone();
                goodsDetailInfo.provinceStN = addressInfo.getProvinceName();
                goodsDetailInfo.cityStName = addressInfo.getCityName();
                goodsDetailInfo.countyStN = addressInfo.getCountyName();
                goodsDetailInfo.addrSt = addressInfo.getAddress();
                goodsDetailInfo.provinceSt = addressInfo.getProvinceId();
                goodsDetailInfo.citySt = addressInfo.getCityId();
                goodsDetailInfo.countySt = addressInfo.getCountyId();
                goodsDetailInfo.s19 = addressInfo.getSs2();
            }
        }else if(requestCode == 220){
            if(resultCode == 22){
                AddressInfo addressInfo = (AddressInfo) data.getSerializableExtra("addressInfo");
                people_re.setText(""+addressInfo.getName());
                cust_re.setText(""+addressInfo.getSs1());
                phone_re.setText(""+addressInfo.getPhone());
                site_re.setText(addressInfo.getProvinceName() 
                        + " " + addressInfo.getCityName()+ " " + addressInfo.getCountyName() 
                        + " " + addressInfo.getAddress());
                goodsDetailInfo.recipients = ""+addressInfo.getName();
                goodsDetailInfo.custRe = ""+addressInfo.getSs1();
                goodsDetailInfo.phoneRe = ""+addressInfo.getPhone();
                goodsDetailInfo.provinceReN = addressInfo.getProvinceName();
                goodsDetailInfo.cityReName = addressInfo.getCityName();
                goodsDetailInfo.countyReN = addressInfo.getCountyName();
                goodsDetailInfo.addrRe = addressInfo.getAddress();
                goodsDetailInfo.provinceRe = addressInfo.getProvinceId();
                goodsDetailInfo.cityRe = addressInfo.getCityId();
                goodsDetailInfo.countyRe = addressInfo.getCountyId();
                // getSs2 goes to s20 on the receiver side, mirroring s19 for the sender.
                goodsDetailInfo.s20 = addressInfo.getSs2();
            }
        }
        // Called for every request code, including those this fragment ignores.
        super.onActivityResult(requestCode, resultCode, data);
    }
    
}
