/*
 * Edits one existing delivery address. onCreate reads the AddressInfo passed under the extra key
 * "addressInfo", and initdata copies its region names, street, phone, contact, unit and credit
 * code into the form. Tapping the region row opens an AddressPopWindow, whose popSure callback
 * puts the chosen names in tv_place and keeps the three region ids in fields. Saving trims the
 * inputs and checks them in a fixed order; if a user is logged in, it then sends an "editAddr"
 * request. handleUiData shows the server's message and finishes with result code 101, the code
 * CollectMessageActivity waits for on its request 201.
 */
package com.miterel.driver.ui.carsource;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.miterel.driver.R;
import com.miterel.driver.application.BaseApplication;
import com.miterel.driver.mylib.ui.LoginActivity;
import com.miterel.driver.mylib.util.FinanceHelper;
import com.miterel.driver.mylib.util.TRTSLog;
import com.miterel.driver.mylib.util.UIHelper;
import com.miterel.driver.ui.BaseActivity;
import com.miterel.driver.ui.popupwindow.AddressPopWindow;
import com.miterel.driver.view.wheelwidget.data.AddressInfo;
import com.miterel.driver.view.wheelwidget.data.ProvinceModel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 编辑收货地址
 */
public class CollectEditSiteActivity extends BaseActivity implements
        AddressPopWindow.popsure {

    private Context mContext;
    private BaseApplication mApplication;

    @ViewInject(R.id.edt_credit_code)
    private EditText edt_credit_code;

    @ViewInject(R.id.tv_save)
    private TextView tv_save;
    @ViewInject(R.id.title)
    private TextView title;
    @ViewInject(R.id.tv_place)
    private TextView tv_place;
    @ViewInject(R.id.page)
    private LinearLayout page;
    @ViewInject(R.id.lay_place)
    private LinearLayout lay_place;
    @ViewInject(R.id.tv_site)
    private TextView tv_site;
    @ViewInject(R.id.tv_ph)
    private TextView tv_ph;
    @ViewInject(R.id.title_layout)
    private RelativeLayout title_layout;
    @ViewInject(R.id.edt_address)
    private EditText edt_address;
    @ViewInject(R.id.edt_phone)
    private EditText edt_phone;
    @ViewInject(R.id.edt_people)
    private EditText edt_people;
    @ViewInject(R.id.edt_danwei)
    private EditText edt_danwei;
    @ViewInject(R.id.edt_beizhu)
    private EditText edt_beizhu;
    @ViewInject(R.id.pop_trans)
    private View trans;

    private List<ProvinceModel> mList;
    private AddressPopWindow pop;

    /**
     *  地址接口中需要的封装的数据
     */
    private String textProId = "";// 省份id
    /**
     * Region ids picked in the popup. They stay empty until popSure runs, so an empty province id
     * at save time means the address keeps the region ids it arrived with.
     */
    private String textCityId = "";// 城市id
    private String textCountyId = "";// 区县id
    private String descrip = "";
    private String address = "";
    private String phone = "";
    private String people = "";
    private String danwei = "";
    private String beizhu = "";


    /**
     * The address being edited, read from the intent in onCreate before init(). Save writes any
     * newly picked region ids back into this same object and sends its id, ids and num2 with the
     * request.
     */
    private AddressInfo addressInfo =  null;//通过意图获取过来的数据

    private Map<String, Object> map = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_siteco);
        ViewUtils.inject(this);
        mContext = this;
        mApplication = (BaseApplication) getApplication();
        initTitile("编辑收货地址", title_layout, 3);

        // Both getExtras() and the "addressInfo" extra are used directly, so callers start this
        // screen with the serialized address, as CollectMessageActivity.edite does.
        Bundle bundle = getIntent().getExtras();
        addressInfo = (AddressInfo) bundle.getSerializable("addressInfo");
        init();
    }

    @Override
    protected void initdata() {
        // The stored region names are joined with no separator here, while popSure joins new picks
        // with spaces.
        tv_place.setText(addressInfo.getProvinceName()+addressInfo.getCityName()+addressInfo.getCountyName());

        edt_address.setText(addressInfo.getAddress());
        edt_phone.setText(addressInfo.getPhone());
        edt_people.setText(addressInfo.getName());
        edt_danwei.setText(addressInfo.getSs1());
        edt_credit_code.setText(addressInfo.getSs2());


        // Length caps: 100 characters for the street address, 50 each for contact and unit, and 18
        // for the credit code.
        UIHelper.setEditMaxLengh(edt_address, 100);
        UIHelper.setEditMaxLengh(edt_people, 50);
        UIHelper.setEditMaxLengh(edt_danwei, 50);
        UIHelper.setEditMaxLengh(edt_credit_code, 18);
    }

    @OnClick({R.id.back, R.id.lay_place, R.id.tv_save})
    public void Onclick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.lay_place:
                // A new popup is built on every tap from the application's cached province list.
                // trans is shown as an overlay and hidden again in popDiss, and setpop makes this
                // activity the receiver of popSure and popDiss.
                mList = mApplication.getDataList();
                pop = new AddressPopWindow(mContext, mList);
                trans.setVisibility(View.VISIBLE); // pop出现时，透明布局可见
                pop.showAtLocation(page, Gravity.BOTTOM, 0, 0);
                pop.setpop(this);

                break;
            case R.id.tv_save:

                address = edt_address.getText().toString().trim();
                phone = edt_phone.getText().toString().trim();
                people = edt_people.getText().toString().trim();
                danwei = edt_danwei.getText().toString().trim();
                beizhu = edt_beizhu.getText().toString().trim();
                descrip = tv_place.getText().toString().trim();

                // The ids are copied into addressInfo only when a region was picked on this
                // screen; otherwise the original ids are sent unchanged.
                if (!"".equals(textProId)) {
                    addressInfo.setProvinceId(textProId);
                    addressInfo.setCityId(textCityId);
                    addressInfo.setCountyId(textCountyId);
                }

                TRTSLog.e("===tv_place===" + tv_place.getText().toString());

                // The exact text "- - - - - -" in the region row is refused.
                if ("- - - - - -".equals(tv_place.getText().toString())) {
                    UIHelper.ToastMessage(mContext, "请选择正确到达地");
                    return;
                }
                // A "-1" city or county id from the popup is refused. With no new pick, both
                // fields are still empty and this check passes.
                if ("-1".equals(textCityId) || "-1".equals(textCountyId)) {
                    UIHelper.ToastMessage(mContext, "请选择正确到达地");
                    return;
                }
                // The phone must be non-empty. It is accepted if any one of isLinephone,
                // isMobileNO or isphone matches, and is rejected only when all three fail.
                if (("").equals(phone)) {
                    UIHelper.ToastMessage(mContext, "收货人电话不能为空");
                    return;
                } else if (!FinanceHelper.isLinephone(phone)
                        && !FinanceHelper.isMobileNO(phone)
                        && !FinanceHelper.isphone(phone)) {
                    UIHelper.ToastMessage(mContext, "收货人电话输入有误，请重新输入！");
                    return;
                }

                if (("").equals(people)) {
                    UIHelper.ToastMessage(mContext, "收货人不能为空");
                    return;
                }
                if (("").equals(danwei)) {
                    UIHelper.ToastMessage(mContext, "收货单位不能为空");
                    return;
                }
                // There is no separate empty check for the credit code here, so whether a blank
                // code passes depends only on isCreditCode.
                if (!FinanceHelper.isCreditCode(edt_credit_code.getText().toString().trim())) {
                    UIHelper.ToastMessage(mContext, "收货单位统一社会信用代码输入有误，请重新输入！");
                    return;
                }

                if (!FinanceHelper.isCreditCode(edt_credit_code.getText().toString().trim())) {
                    UIHelper.ToastMessage(mContext, "收货单位统一社会信用代码输入有误，请重新输入！");
                    return;
                }

                // A user who is not logged in is sent to LoginActivity, no request goes out, and
                // this form stays open.
                if( !BaseApplication.USER_LOGINING){
                    UIHelper.startActivity(mContext, LoginActivity.class);
                }else{
                    UIHelper.showLoadingDialog(mContext);
                    map = new HashMap<String, Object>();
                    // cityNo carries the province id, areaNo the city id and countyNo the county
                    // id. All three are read from addressInfo, so they hold either the original
                    // region or the new pick copied in above.
                    map.put("id", addressInfo.getId());
                    map.put("cityNo", addressInfo.getProvinceId());
                    map.put("areaNo", addressInfo.getCityId());
                    map.put("countyNo", addressInfo.getCountyId());
                    map.put("addr", address);
                    map.put("linkman", people);
                    map.put("phone", phone);
                    map.put("ss1", danwei);
                    map.put("num2", addressInfo.getNum2());
                    map.put("ss2", edt_credit_code.getText().toString().trim());
                    mApplication.sendRequest(this, "editAddr", map);
                }




            default:
                break;
        }
    }


    @Override
    public void popDiss() {
        trans.setVisibility(View.GONE); // pop消失时，透明布局隐藏
    }

    @Override
    public void popSure(String descrp, String descrc, String descrr,
                        String distict, String city, String county) {
        pop.dismiss();
        // The names are joined with single spaces, so "A", "B" and "C" show as "A B C".
        tv_place.setText(descrp + " "+descrc + " "+descrr);
        textProId = distict;
        textCityId = city;
        textCountyId = county;

        TRTSLog.e("textProId=" + textProId + ",textCityId=" + textCityId
                + ",textCountyId=" + textCountyId);
    }

    @Override
    public void handleUiData(Object tag, Object o) {

        // Only a non-null "editAddr" response completes the edit. Result 101 makes
        // CollectMessageActivity reload its list.
        if( "editAddr".equals(tag)){
            if(o!=null){
                String returnMessage = (String) o;
                UIHelper.ToastMessage(mContext,returnMessage);
                setResult(101);
                finish();
            }
        }

    }

    @Override
    public void handleError(Object tag, Object o) {
        super.handleError(tag, o);
    }
}
