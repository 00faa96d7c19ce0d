/*
 * Collects a new common address from a form and submits it through the application's sendRequest
 * under the tag FOR_ECOMMERCE_BASE_ADDRESSADD. Tapping the region row opens an AddressPopUpWindow
 * built from the application's province data. This activity is the popup's callback: popSure
 * stores the chosen region text and its province, city and district ids, and popDiss hides the dim
 * overlay. Tapping the add button runs a fixed chain of checks, each of which stops at the first
 * failure with a toast. When the reply is "0000", the activity returns RESULT_OK, so a caller such
 * as CommonAddressActivity can reload its list.
 */
package com.miterel.driver.mylib.ui.mine;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.libmycenter_pro.R;
import com.lidroid.xutils.ViewUtils;
import com.miterel.driver.mylib.application.BaseApplicationOne;
import com.miterel.driver.mylib.popupwindow.AddressPopUpWindow;
import com.miterel.driver.mylib.ui.BaseActivity;
import com.miterel.driver.mylib.util.FinanceHelper;
import com.miterel.driver.mylib.util.UIHelper;
import com.miterel.driver.view.wheelwidget.data.ProvinceModel;

import java.io.UnsupportedEncodingException;
import java.util.List;

/**
 * 共通地址添加
 */
public class AddAddressActivity extends BaseActivity implements AddressPopUpWindow.popsure{

    private RelativeLayout titleLayout, rela1;

    private EditText consignee, linephone, contactnumber, address;

    private TextView place;

    private RelativeLayout placeclick;

    private CheckBox choose;

    private Context mContext;

    private Button add;

    private BaseApplicationOne mApplication;

    /**
     * Snapshot of the form, taken again on each submit tap; def holds "1" when the choose checkbox
     * is ticked and "0" otherwise.
     */
    private String name, phone, lPhone, area, adddetails, def;

    private LinearLayout page;

    private AddressPopUpWindow pop;

    private List<ProvinceModel> mList;

    /**
     * Dim overlay made visible when the region popup opens and hidden again in popDiss.
     */
    private View trans;
    /**
     * Province, city and district ids from the popup; "-1" means none has been chosen yet, and
     * submit refuses to send while any of the three still holds it.
     */
    private String pid = "-1";
    private String cid = "-1";
    private String did= "-1";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_addaddress);

        ViewUtils.inject(this);
        mContext = this;
        mApplication = (BaseApplicationOne) getApplication();

        initViewId();

        initTitile("添加常用地址", titleLayout, 31);

        init();

    }

    private void initViewId() {

        rela1 = (RelativeLayout) findViewById(R.id.rela1);

        titleLayout = (RelativeLayout) findViewById(R.id.title_layout);

        trans = findViewById(R.id.pop_trans);

        consignee = (EditText) findViewById(R.id.add_consignee);
        contactnumber = (EditText) findViewById(R.id.add_contactnumber);
        linephone = (EditText) findViewById(R.id.add_linephone);
        place = (TextView) findViewById(R.id.add_place);

        address = (EditText) findViewById(R.id.add_detailsaddress);

        placeclick = (RelativeLayout) findViewById(R.id.add_placeclick);

        page = (LinearLayout) findViewById(R.id.page);

        choose = (CheckBox) findViewById(R.id.add_choose);

        add = (Button) findViewById(R.id.commonaddress_add);

        placeclick.setOnClickListener(listener);
        // Submit also measures these two fields in GBK bytes against the same limit of 60.
        UIHelper.setEditMaxLengh(address, 60);
        UIHelper.setEditMaxLengh(consignee, 60);
        add.setOnClickListener(listener);

        // 开始隐藏
        rela1.setVisibility(View.GONE);
    }

    @Override
    protected void initdata() {

    }

    /**
     * Only the add reply whose result is exactly "0000" closes the screen. Any other result leaves
     * the form as it is, and every tag is still passed on to the base class.
     */
    @Override
    public void handleUiData(Object tag, Object result) {
        if (tag.equals("FOR_ECOMMERCE_BASE_ADDRESSADD")) {
            if("0000".equals(result)){
                setResult(RESULT_OK);
                finish();
            }
        }
        super.handleUiData(tag, result);
    }

    @Override
    public void handleError(Object tag, Object result) {

    }

    /**
     * One listener serves both the region row and the add button, and it branches on the view id.
     */
    View.OnClickListener listener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if(v.getId() == R.id.add_placeclick){
                // Each tap builds a fresh popup from the province list held by the application,
                // shows the overlay behind it and registers this activity for the popSure and
                // popDiss callbacks.
                mList = mApplication.getDataList();
                pop = new AddressPopUpWindow(mContext,mList);
                trans.setVisibility(View.VISIBLE);
                pop.showAtLocation(page,Gravity.BOTTOM,0,0);
                pop.setpop(AddAddressActivity.this);
            }else if(v.getId() == R.id.commonaddress_add){
                name = consignee.getText().toString();
                phone = contactnumber.getText().toString();
                lPhone = linephone.getText().toString();
                area = place.getText().toString();
                adddetails = address.getText().toString();
                if(choose.isChecked()){
                    def = "1";
                }else{
                    def = "0";
                }
                // The landline is optional: an empty value skips this check, but any text entered
                // must pass FinanceHelper.isLinephone.
                if (!"".equals(lPhone)&&!FinanceHelper.isLinephone(lPhone)) {
                    UIHelper.ToastMessage(mContext,"请输入正确的固定电话号码");
                    return;
                }
                // GBK counts each Chinese character as two bytes and each ASCII character as one,
                // so 30 Chinese characters (60 bytes) pass and 31 (62 bytes) are rejected. An
                // empty name skips this check and is caught further down. If GBK is unsupported,
                // the exception is only printed and the check is skipped.
                try {
                    if(!TextUtils.isEmpty(name)&&name.getBytes("GBK").length > 60){
                        UIHelper.ToastMessage(mContext, "联系人不能大于60个字符");
                        return;
                    }
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                // An empty detail address has zero bytes and would pass the byte check below, so
                // it is rejected here first.
                if("".equals(adddetails)){
                    UIHelper.ToastMessage(mContext,"请输入详细地址");
                    return;
                }
                try {
                    if (adddetails.getBytes("GBK").length > 60) {
                        UIHelper.ToastMessage(mContext, "详细地址不能大于60个字符");
                        return;
                    }
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                // Only the first missing field among name, mobile and region is reported, in that
                // order.
                if("".equals(name)||"".equals(phone)||"".equals(area)){
                    if("".equals(name)){
                        UIHelper.ToastMessage(mContext,"请输入联系人姓名");
                    }else if("".equals(phone)){
                        UIHelper.ToastMessage(mContext,"请输入手机号码");
                    }else{
                        UIHelper.ToastMessage(mContext,"请选择省市区地址");
                    }
                }else{
                    // Both branches below run the same two checks. All three region ids must be
                    // set, and the mobile number must pass FinanceHelper.isMobileNO. Only then is
                    // the loading dialog shown and the request sent with the form values, def, "1"
                    // and the three ids.
                    if("".equals(lPhone)){
                        // A non-empty region text is not enough on its own, because the ids are
                        // set only by popSure.
                        if(!"-1".equals(pid) && !"-1".equals(cid) && !"-1".equals(did)){
                            if(FinanceHelper.isMobileNO(phone)){
                                UIHelper.showLoadingDialog(mContext);
                                mApplication.sendRequest(AddAddressActivity.this, "FOR_ECOMMERCE_BASE_ADDRESSADD", name, phone, lPhone, area, adddetails, def, "1", pid, cid, did);
                            }
                            else
                                UIHelper.ToastMessage(mContext, "请输入正确的手机号码");
                        }else{
                            UIHelper.ToastMessage(mContext,"请选择省市区地址");
                        }
                    }else{
                        if(!"-1".equals(pid) && !"-1".equals(cid) && !"-1".equals(did)){
                            if(FinanceHelper.isMobileNO(phone)){
                                UIHelper.showLoadingDialog(mContext);
                                mApplication.sendRequest(AddAddressActivity.this, "FOR_ECOMMERCE_BASE_ADDRESSADD", name, phone, lPhone, area, adddetails, def, "1", pid, cid, did);
                            }
                            else
                                UIHelper.ToastMessage(mContext, "请输入正确的手机号码");
                        }else{
                            UIHelper.ToastMessage(mContext,"请选择省市区地址");
                        }

                    }
                }
            }
        }
    };

    /**
     * Called by the popup on confirm: it closes the popup, shows the chosen region text and keeps
     * the three ids that submit checks and sends. The parameters shadow the fields, hence the
     * this. prefixes.
     */
    @Override
    public void popSure(String str, String pid, String cid, String did) {
        pop.dismiss();
        place.setText(str);
        this.pid = pid;
        this.cid = cid;
        this.did = did;
    }

    /**
     * Hides the overlay shown when the popup was opened.
     */
    @Override
    public void popDiss() {
        trans.setVisibility(View.GONE);
    }


}
