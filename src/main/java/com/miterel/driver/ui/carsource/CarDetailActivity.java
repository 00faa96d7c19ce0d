/*
 * Shows one order's detail and lets a logged-in user ask to carry it. onCreate takes order_id from
 * the launching intent. initdata sends a showdetailWithOutLogin request with it, and the reply
 * comes back through handleUiData. That reply stores the GoodsDetailInfo, fills the header and
 * builds three tab fragments, which the radio group swaps into one frame. Tapping tv_yun runs a
 * chain of checks over this activity's GoodsDetailInfo and the static goodsDetailInfo fields of
 * the three fragment classes; after a confirm dialog it sends a tuoyun request built from those
 * fragment fields and finishes when the reply arrives. Login is a round trip through
 * LoginActivity, after which the menu codes are read again to decide whether bottom_layout shows.
 */
package com.miterel.driver.ui.carsource;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lidroid.xutils.view.annotation.event.OnRadioGroupCheckedChange;
import com.miterel.driver.R;
import com.miterel.driver.application.BaseApplication;
import com.miterel.driver.entity.GoodsDetailInfo;
import com.miterel.driver.mylib.application.Constants;
import com.miterel.driver.mylib.ui.LoginActivity;
import com.miterel.driver.mylib.util.ImageUtil;
import com.miterel.driver.mylib.util.TRTSLog;
import com.miterel.driver.mylib.util.UIHelper;
import com.miterel.driver.ui.BaseActivity;
import com.miterel.driver.ui.carsource.fragment.CarGoodsInfoFragment;
import com.miterel.driver.ui.carsource.fragment.CarOtherInfoFragment;
import com.miterel.driver.ui.carsource.fragment.CarTransportInfoFragment;
import com.miterel.driver.ui.goodssource.adpter.ViewPagerAdapter;
import com.miterel.driver.view.ScllorTabView;

import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 车源详情界面
 */
public class CarDetailActivity extends BaseActivity
{
    @ViewInject(R.id.tv_bianhao)
    private TextView tv_bianhao;

    @ViewInject(R.id.clienName)
    private TextView clienName;

    @ViewInject(R.id.radio_bottom_line)
    private ScllorTabView scllorTabView;

    @ViewInject(R.id.goods_detail_rg)
    private RadioGroup goods_detail_rg;

    @ViewInject(R.id.goods_info_rb)
    private RadioButton goods_info_rb;

    @ViewInject(R.id.transport_info_rb)
    private RadioButton transport_info_rb;

    @ViewInject(R.id.other_info_rb)
    private RadioButton other_info_rb;

    @ViewInject(R.id.goods_detail_info_vp)
    private ViewPager viewPager;

    @ViewInject(R.id.img_rat)
    private ImageView img_rat;
    private ViewPagerAdapter viewPagerAdapter;
    /**
     * Parameters for the detail request; initdata builds a fresh map on each call.
     */
    private HashMap<String, Object> map = null;
    public static double wei;
    private BaseApplication mApplication;
    private FragmentManager manager;
    private FragmentTransaction transaction;
    /**
     * Null until a non-null showdetailWithOutLogin reply arrives. The phone and carry click paths
     * both check it first, so taps before the detail loads do nothing.
     */
    private GoodsDetailInfo goodsDetailInfo = null;
    private List<Fragment> listFragments;
    List<Fragment> pageFragments = null;
    @ViewInject(R.id.title_layout)
    private RelativeLayout title_layout;
    @ViewInject(R.id.bottom_layout)
    private LinearLayout bottom_layout;
    @ViewInject(R.id.tv_yun)
    private TextView tv_yun;
    /**
     * Assigned in onCreate only after initTitile has run, so code reached before that line sees
     * null here.
     */
    private Context mContext;

    /**
     * Order key read from the intent extras; it is sent both in the detail request and as orderId
     * in the tuoyun request.
     */
    private String order_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_detail);
        // Injection must run before anything touches the @ViewInject fields or the @OnClick and
        // @OnRadioGroupCheckedChange handlers; until then the view fields are null.
        ViewUtils.inject(this);// 实例注解
        initTitile("我的洽谈单", title_layout, 3);
        // The launching intent must carry extras holding order_id; getExtras returns null when
        // there are none, and this line would then throw.
        order_id=getIntent().getExtras().getString("order_id");
        mContext = this;
        mApplication = (BaseApplication) getApplication();
        // The fragment manager is set before init so that initvv can begin a transaction with it
        // once the detail reply arrives.
        manager = getSupportFragmentManager();
        init();



    }

    @Override
    protected void initdata() {

        // The loading dialog opens before the request is sent, so it covers the whole wait for the
        // reply.
        UIHelper.showLoadingDialog(mContext);
        map = new HashMap<String, Object>();
        map.put("order_id", order_id);
        map.put("domain_no",2300);
 // Menu codes are read only when a user is logged in; for a logged-out user bottom_layout keeps
 // whatever visibility it already has.
 if(mApplication.USER_LOGINING){
     initMeus();
     // chengPoint is 1 only if initMeus found the code "654", and only then does the bottom bar
     // with the carry button show.
     if(chengPoint==1){
        bottom_layout.setVisibility(View.VISIBLE);
     }else{
        bottom_layout.setVisibility(View.GONE);
     }
 }
        // The detail request goes out whether or not anyone is logged in. Its reply is routed by
        // the action string to handleUiData or handleError.
        mApplication.sendRequest(this, "showdetailWithOutLogin", map);


    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes the activity directly and returns true, so the superclass never sees the
        // back key.
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {

            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        switch (requestCode) {
            case 611:// LOGINREQUEST, which a case label cannot name (not a constant)
                // Only a successful login re-reads the menus and resets the bottom bar; a
                // cancelled login leaves the screen as it was.
                if(resultCode==Activity.RESULT_OK){
                    initMeus();
                    if(chengPoint==1){
                        bottom_layout.setVisibility(View.VISIBLE);
                    }else{
                        bottom_layout.setVisibility(View.GONE);
                    }
                }
                break;

        }

        // The superclass still gets every result, including the login one handled above.
        super.onActivityResult(requestCode, resultCode, data);
    }
    /**
     * Comma-split menu codes from the login reply, refilled on each initMeus call.
     */
    private String [] menus;

    /**
     * 菜单中含有"654"时为1
     */
    private int chengPoint=0;
    /**
     * Splits loginReceive.menus on commas and sets chengPoint to 1 if any entry is exactly "654".
     * For example, "12,654,7" gives ["12","654","7"] and sets it to 1, while "6540" matches
     * nothing. Nothing here sets it back to 0, so once it is 1 it stays 1 for the life of this
     * activity.
     */
    private void initMeus() {
        menus=mApplication.loginReceive.menus.split(",");
        if(menus!=null&&menus.length>0) {
            for (int i = 0; i < menus.length; i++) {
                if("654".equals(menus[i])){
                    chengPoint=1;
                }
            }
        }
    }
    /**
     * 承运点击事件
     * @param v
     */
    @OnClick({R.id.img_phone,R.id.tv_yun})
    public void Onclick(View v){
        switch (v.getId()) {
            case R.id.img_phone://电话
                // The call dialog opens only for a non-null, non-empty contact phone; otherwise
                // the tap is ignored.
                if (goodsDetailInfo != null && goodsDetailInfo.contactphone != null&&!goodsDetailInfo.contactphone.equals("")) {
                    showdialog("" + goodsDetailInfo.contactphone);
                }
                break;
            case R.id.tv_yun:
                // A logged-out user goes to login first. The result comes back to
                // onActivityResult, which can reveal the bottom bar; the user then taps again to
                // carry.
                if (!mApplication.USER_LOGINING) {
                    startActivityForResult(new Intent(mContext, LoginActivity.class),LOGINREQUEST);
                } else {
                    if (goodsDetailInfo == null) {
                        return;
                    }
                    // Blocks carrying the user's own listing: the logged-in cust_no is compared
                    // with the order's clientId when both are present.
                    if (goodsDetailInfo.clientId != null&& mApplication.loginReceive.cust_no!=null) {
                        if (mApplication.loginReceive.cust_no.equals(goodsDetailInfo.clientId)) {
                            UIHelper.ToastMessage(mContext,"不能承运自己的信息");
                            return;
                        }
                    }
                    // The amount must be present and numeric. A bare "." is rejected first because
                    // Double.parseDouble would throw on it. After that, a value that parses to
                    // zero, such as "0.000", is refused, while "0.001" passes.
                    if(goodsDetailInfo.amount==null||"".equals(goodsDetailInfo.amount)){
                        UIHelper.ToastMessage(mContext,"货物量不能为空");
                        return;
                    }
                    if(".".equals(goodsDetailInfo.amount)){
                        UIHelper.ToastMessage(mContext,"货物量不是有效数字");
                        return;
                    }
                    if(Double.parseDouble(goodsDetailInfo.amount)==0){
                        UIHelper.ToastMessage(mContext,"货物量不能小于0.001");
                        return;
                    }
                    // The total price is optional: null or empty passes these checks. A bare "."
                    // is caught before parsing, and a value parsing to 0 is rejected.
                    if(".".equals(goodsDetailInfo.totalPrice)){
                        UIHelper.ToastMessage(mContext,"货物总值不是有效数字");
                        return;
                    }
                    if(goodsDetailInfo.totalPrice!=null&&!"".equals(goodsDetailInfo.totalPrice)&&Double.parseDouble(goodsDetailInfo.totalPrice)==0){
                        UIHelper.ToastMessage(mContext,"货物总值不能小于0.01");
                        return;
                    }
                    // The transport fragment's static info must exist and name both the origin and
                    // destination provinces, or the request below could not be filled in.
                    if (CarTransportInfoFragment.goodsDetailInfo==null) {
                        UIHelper.ToastMessage(mContext,"发货信息不能为空");
                        return;
                    }
                    if (CarTransportInfoFragment.goodsDetailInfo.provinceStN==null) {
                        UIHelper.ToastMessage(mContext,"发货信息不能为空");
                        return;
                    }
                    if ("".equals(CarTransportInfoFragment.goodsDetailInfo.provinceStN)) {
                        UIHelper.ToastMessage(mContext,"发货信息不能为空");
                        return;
                    }
                    if(CarTransportInfoFragment.goodsDetailInfo.provinceReN==null){
                        UIHelper.ToastMessage(mContext,"收货信息不能为空");
                        return;
                    }
                    if ("".equals(CarTransportInfoFragment.goodsDetailInfo.provinceReN)) {
                        UIHelper.ToastMessage(mContext,"收货信息不能为空");
                        return;
                    }
                    // The empty-string test comes first but is null-safe, because the literal is
                    // the receiver. The freight price must then be a number other than "." and not
                    // zero.
                    if("".equals(goodsDetailInfo.num2)||goodsDetailInfo.num2==null){
                        UIHelper.ToastMessage(mContext,"运价不能为空");
                        return;
                    }
                    if(".".equals(goodsDetailInfo.num2)){
                        UIHelper.ToastMessage(mContext,"运价不是有效数字");
                        return;
                    }
                    if(Double.parseDouble(goodsDetailInfo.num2)==0){
                        UIHelper.ToastMessage(mContext,"运价不能为0");
                        return;
                    }

                    // Any n15 other than "0" requires an invoice object from the other-info
                    // fragment; the request below then serialises that invoice field by field.
                    if(!goodsDetailInfo.n15.equals("0")){
                        if(CarOtherInfoFragment.goodsDetailInfo.invoice==null){
                            UIHelper.ToastMessage(mContext,"发票信息不能为空");
                            return;
                        }
                    }
                    // When n18 is "0", the prepay ratio, the carry deposit and the four deadlines
                    // n6 to n9 must all be filled in. n10 and n14 are also required if n15 is not
                    // "0". These checks read this activity's goodsDetailInfo.
                    if("0".equals(goodsDetailInfo.n18)){
                        if("".equals(goodsDetailInfo.num3)||goodsDetailInfo.num3==null){
                            UIHelper.ToastMessage(mContext,"预付运费比例不能为空");
                            return;
                        }
                        if("".equals(goodsDetailInfo.carrybail)||goodsDetailInfo.carrybail==null){
                            UIHelper.ToastMessage(mContext,"承运保证金不能为空");
                            return;
                        }
                        if(".".equals(goodsDetailInfo.carrybail)){
                            UIHelper.ToastMessage(mContext,"承运保证金不是有效数字");
                            return;
                        }
                        if("".equals(goodsDetailInfo.n6)||goodsDetailInfo.n6==null){
                            UIHelper.ToastMessage(mContext,"支付截止日不能为空");
                            return;
                        }
                        if("".equals(goodsDetailInfo.n7)||goodsDetailInfo.n7==null){
                            UIHelper.ToastMessage(mContext,"运费截止日不能为空");
                            return;
                        }
                        if("".equals(goodsDetailInfo.n8)||goodsDetailInfo.n8==null){
                            UIHelper.ToastMessage(mContext,"派车截止日不能为空");
                            return;
                        }
                        if("".equals(goodsDetailInfo.n9)||goodsDetailInfo.n9==null){
                            UIHelper.ToastMessage(mContext,"验货截止日不能为空");
                            return;
                        }
                        if(!"0".equals(goodsDetailInfo.n15)){
                            if("".equals(goodsDetailInfo.n10)||goodsDetailInfo.n10==null){
                                UIHelper.ToastMessage(mContext,"验票截止日不能为空");
                                return;
                            }
                            if("".equals(goodsDetailInfo.n14)||goodsDetailInfo.n14==null){
                                UIHelper.ToastMessage(mContext,"开票截止日不能为空");
                                return;
                            }
                        }
                    }
                    // From here the checks read the other-info fragment's static object instead:
                    // the remark, management fee and pound difference must each be non-empty.
                    if (TextUtils.isEmpty(CarOtherInfoFragment.goodsDetailInfo.remark)) {
                        UIHelper.ToastMessage(context, "补充说明不能为空");
                        return;
                    }
                    if (TextUtils.isEmpty(CarOtherInfoFragment.goodsDetailInfo.getTrxOrderGoodsExt().getManagementFee())) {
                        UIHelper.ToastMessage(context, "管理费不能为空");
                        return;
                    }
                    TRTSLog.e("管理费"+ CarOtherInfoFragment.goodsDetailInfo.getTrxOrderGoodsExt().getManagementFee());
                    if (TextUtils.isEmpty(CarOtherInfoFragment.goodsDetailInfo.getTrxOrderGoodsExt().getPoundDifference())) {
                        UIHelper.ToastMessage(context, "磅差不能为空");
                        return;
                    }
                    // An extPayType of "2" additionally requires an oil card value.
                    if (CarOtherInfoFragment.goodsDetailInfo.getTrxOrderGoodsExt().getExtPayType().equals("2")) {
                        if (TextUtils.isEmpty(CarOtherInfoFragment.goodsDetailInfo.getTrxOrderGoodsExt().getOilCardValue())) {
                            UIHelper.ToastMessage(context, "油卡比例不能为空");
                            return;
                        }
                    }
                    // Nothing is sent until the user confirms; the negative button only closes the
                    // dialog.
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setTitle("提示")
                            .setMessage("是否帮我运")
                            .setPositiveButton("确认",new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface d, int which) {

                                    // Builds the tuoyun request almost entirely from the three
                                    // fragment classes' static goodsDetailInfo fields, not from
                                    // this activity's copy. The validated values above are
                                    // therefore re-read from those fragments at submit time.
                                    UIHelper.showLoadingDialog(mContext);
                                    HashMap<String, Object> maps = new HashMap<String, Object>();
                                    maps.put("orderId", order_id);
                                    maps.put("goods_id", CarGoodsInfoFragment.goodsDetailInfo.goodsId);
                                    maps.put("goods_name", CarGoodsInfoFragment.goodsDetailInfo.goodsName);
                                    maps.put("num2", CarOtherInfoFragment.goodsDetailInfo.num2);
                                    maps.put("num3", CarOtherInfoFragment.goodsDetailInfo.num3);
                                    maps.put("weight_unit", CarGoodsInfoFragment.goodsDetailInfo.amountUnit);
                                    // An empty or null total price goes out as "0", because the
                                    // checks above let it through empty.
                                    if(CarGoodsInfoFragment.goodsDetailInfo.totalPrice!=null&&!"".equals(CarGoodsInfoFragment.goodsDetailInfo.totalPrice)){
                                        maps.put("total_price",CarGoodsInfoFragment.goodsDetailInfo.totalPrice);
                                    }else{
                                        maps.put("total_price","0");
                                    }
                                    maps.put("weight", CarGoodsInfoFragment.goodsDetailInfo.amount);
                                    maps.put("province_st", CarTransportInfoFragment.goodsDetailInfo.provinceSt);
                                    maps.put("province_st_n", CarTransportInfoFragment.goodsDetailInfo.provinceStN);
                                    maps.put("city_st", CarTransportInfoFragment.goodsDetailInfo.citySt);
                                    maps.put("city_st_n", CarTransportInfoFragment.goodsDetailInfo.cityStName);
                                    maps.put("county_st", CarTransportInfoFragment.goodsDetailInfo.countySt);
                                    maps.put("county_st_n", CarTransportInfoFragment.goodsDetailInfo.countyStN);
                                    maps.put("addr_st", CarTransportInfoFragment.goodsDetailInfo.addrSt);
                                    maps.put("province_re", CarTransportInfoFragment.goodsDetailInfo.provinceRe);
                                    maps.put("province_re_n", CarTransportInfoFragment.goodsDetailInfo.provinceReN);
                                    maps.put("city_re", CarTransportInfoFragment.goodsDetailInfo.cityRe);
                                    maps.put("city_re_n", CarTransportInfoFragment.goodsDetailInfo.cityReName);
                                    maps.put("county_re", CarTransportInfoFragment.goodsDetailInfo.countyRe);
                                    maps.put("county_re_n", CarTransportInfoFragment.goodsDetailInfo.countyReN);
                                    maps.put("addr_re", CarTransportInfoFragment.goodsDetailInfo.addrRe);
                                    maps.put("cust_re", CarTransportInfoFragment.goodsDetailInfo.custRe);
                                    maps.put("cust_con", CarTransportInfoFragment.goodsDetailInfo.custCon);

                                    maps.put("recipients", CarTransportInfoFragment.goodsDetailInfo.recipients);
                                    maps.put("s19", CarTransportInfoFragment.goodsDetailInfo.s19);
                                    maps.put("s20", CarTransportInfoFragment.goodsDetailInfo.s20);

                                    maps.put("recipients", CarTransportInfoFragment.goodsDetailInfo.recipients);
                                    maps.put("consigner", CarTransportInfoFragment.goodsDetailInfo.consigner);
                                    maps.put("phone_re", CarTransportInfoFragment.goodsDetailInfo.phoneRe);
                                    maps.put("phone_con", CarTransportInfoFragment.goodsDetailInfo.phoneCon);
                                    maps.put("att58", CarOtherInfoFragment.goodsDetailInfo.att58);
                                    maps.put("att59", CarOtherInfoFragment.goodsDetailInfo.att59);
                                    maps.put("att60", CarOtherInfoFragment.goodsDetailInfo.att60);
                                    maps.put("remark", CarOtherInfoFragment.goodsDetailInfo.remark);
                                    maps.put("carrybail", CarOtherInfoFragment.goodsDetailInfo.carrybail);
                                    maps.put("goods_type", CarGoodsInfoFragment.goodsDetailInfo.goods_logis_value);
                                    maps.put("pay_type", CarOtherInfoFragment.goodsDetailInfo.payType);

                                    maps.put("n1", CarGoodsInfoFragment.goodsDetailInfo.goods_class_value);
                                    maps.put("n2",1);
                                    maps.put("n3",1);

                                    maps.put("n6", CarOtherInfoFragment.goodsDetailInfo.n6);
                                    maps.put("n7", CarOtherInfoFragment.goodsDetailInfo.n7);
                                    maps.put("n8", CarOtherInfoFragment.goodsDetailInfo.n8);
                                    maps.put("n9", CarOtherInfoFragment.goodsDetailInfo.n9);
                                    maps.put("n10", CarOtherInfoFragment.goodsDetailInfo.n10);
                                    maps.put("n20", CarOtherInfoFragment.goodsDetailInfo.n20);
                                    maps.put("n18", CarOtherInfoFragment.goodsDetailInfo.n18);
                                    maps.put("n19", CarOtherInfoFragment.goodsDetailInfo.n19);
                                    maps.put("n14", CarOtherInfoFragment.goodsDetailInfo.n14);
                                    maps.put("n15", CarOtherInfoFragment.goodsDetailInfo.n15);
                                    // Extension fields go into their own map, which is wrapped as
                                    // a JSONObject under trxDiscussDetailExt.
                                    HashMap<String , Object> maprea = new HashMap<>();
                                    maprea.put("poundDifference", CarOtherInfoFragment.goodsDetailInfo.getTrxOrderGoodsExt().getPoundDifference());
                                    maprea.put("managementFee", CarOtherInfoFragment.goodsDetailInfo.getTrxOrderGoodsExt().getManagementFee());
                                    maprea.put("extPayType", CarOtherInfoFragment.goodsDetailInfo.getTrxOrderGoodsExt().getExtPayType());
                                    maprea.put("goodsSource","1");
                                    // oilCardType is "2" in both branches; only the value differs,
                                    // taking the fragment's oil card value when extPayType is "2"
                                    // and "0" otherwise.
                                    if (CarOtherInfoFragment.goodsDetailInfo.getTrxOrderGoodsExt().getExtPayType().equals("2")) {
                                        maprea.put("oilCardType", "2");
                                        maprea.put("oilCardValue", CarOtherInfoFragment.goodsDetailInfo.getTrxOrderGoodsExt().getOilCardValue());
                                    } else {
                                        maprea.put("oilCardType", "2");
                                        maprea.put("oilCardValue", "0");
                                    }
                                    maps.put("trxDiscussDetailExt",new JSONObject(maprea));
                                    // The invoice JSON carries the fragment's invoice fields when
                                    // n15 is not "0". Otherwise it carries blanks, with "0" for
                                    // the four code fields. If JSONException is thrown, the stack
                                    // trace is printed and the invoice key is left out of the
                                    // request.
                                    if(!goodsDetailInfo.n15.equals("0")){
                                        JSONObject object=new JSONObject();
                                        try {
                                            object.put("company",CarOtherInfoFragment.goodsDetailInfo.invoice.getCompany());
                                            object.put("taxid",CarOtherInfoFragment.goodsDetailInfo.invoice.getTaxid());
                                            object.put("taxAddr",CarOtherInfoFragment.goodsDetailInfo.invoice.getTaxAddr());
                                            object.put("taxPhone",CarOtherInfoFragment.goodsDetailInfo.invoice.getTaxPhone());
                                            object.put("taxBank",CarOtherInfoFragment.goodsDetailInfo.invoice.getTaxBank());
                                            object.put("taxAccount",CarOtherInfoFragment.goodsDetailInfo.invoice.getTaxAccount());
                                            object.put("shipName",CarOtherInfoFragment.goodsDetailInfo.invoice.getShipName());
                                            object.put("shipPhone",CarOtherInfoFragment.goodsDetailInfo.invoice.getShipPhone());
                                            object.put("postCode",CarOtherInfoFragment.goodsDetailInfo.invoice.getPostCode());
                                            object.put("countryNo",CarOtherInfoFragment.goodsDetailInfo.invoice.getCountryNo());
                                            object.put("cityNo",CarOtherInfoFragment.goodsDetailInfo.invoice.getCityNo());
                                            object.put("areaNo",CarOtherInfoFragment.goodsDetailInfo.invoice.getAreaNo());
                                            object.put("countyNo",CarOtherInfoFragment.goodsDetailInfo.invoice.getCountyNo());
                                            object.put("areaName",CarOtherInfoFragment.goodsDetailInfo.invoice.getAreaName());
                                            object.put("addr",CarOtherInfoFragment.goodsDetailInfo.invoice.getAddr());
                                            maps.put("invoice",object);
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }else{
                                        JSONObject object=new JSONObject();
                                        try {
                                            object.put("company","");
                                            object.put("taxid","");
                                            object.put("taxAddr","");
                                            object.put("taxPhone","");
                                            object.put("taxBank","");
                                            object.put("taxAccount","");
                                            object.put("shipName","");
                                            object.put("shipPhone","");
                                            object.put("postCode","");
                                            object.put("countryNo","0");
                                            object.put("cityNo","0");
                                            object.put("areaNo","0");
                                            object.put("countyNo","0");
                                            object.put("areaName","");
                                            object.put("addr","");
                                            maps.put("invoice",object);
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                    // The reply to this action is handled in the tuoyun branch of
                                    // handleUiData, which closes the screen.
                                    mApplication.sendRequest(CarDetailActivity.this, "tuoyun", maps);

                                     d.dismiss();
                                }
                            }).setNegativeButton("返回",new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    builder.create();
                    builder.show();
                }
                break;
        }
    }



    @Override
    public void handleUiData(Object action, Object obj) {

        // A non-null detail reply is kept as goodsDetailInfo, shown in the header, and handed to
        // the tab fragments through initvv.
        if ("showdetailWithOutLogin".equals(action)) {
            if (obj != null) {
                goodsDetailInfo = (GoodsDetailInfo) obj;
                tv_bianhao.setText(""+goodsDetailInfo.orderNo);
                clienName.setText(""+goodsDetailInfo.clientName);
                // With no cr_image path the rating image is hidden; otherwise it is loaded from
                // Constants.IMAG_URL joined with that path.
                if(goodsDetailInfo.cr_image==null||goodsDetailInfo.cr_image.equals("")){
                    img_rat.setVisibility(View.GONE);
                }else{
                    new ImageUtil(context).display(img_rat, Constants.IMAG_URL + goodsDetailInfo.cr_image);
                }
                tv_phone.setText(goodsDetailInfo.contactphone);
                // Fragments are created only here, after goodsDetailInfo is set, so each one
                // receives the loaded detail in its arguments.
                initvv();
            }else{
                // A null reply disables all three tabs, because no fragments exist for them to
                // show.
                goods_info_rb.setEnabled(false);
                transport_info_rb.setEnabled(false);
                other_info_rb.setEnabled(false);
            }
        }
        // A non-null tuoyun reply is taken as a message string, shown as a toast, and the activity
        // finishes; a null reply leaves the screen open.
        if("tuoyun".equals(action)){
            if(obj!=null){
                String s = (String)obj;
                UIHelper.ToastMessage(mContext,s);
                finish();
            }
        }

    }

    @Override
    public void handleError(Object action, Object obj) {
        // A failed detail request disables the three tabs just as a null reply does; the
        // superclass handles every error afterwards.
        if ("showdetailWithOutLogin".equals(action)) {
            goods_info_rb.setEnabled(false);
            transport_info_rb.setEnabled(false);
            other_info_rb.setEnabled(false);

        }
        super.handleError(action, obj);
    }
    /**
     * 货物信息
     */
    private CarGoodsInfoFragment carGoodsInfoFragment = null;

    /**
     * 运输信息
     */
    private CarTransportInfoFragment carTransportInfoFragment = null;

    /**
     * 其他信息
     */
    private CarOtherInfoFragment carOtherInfoFragment = null;


    /**
     * Creates the three tab fragments. Each gets the same goodsDetailInfo under the key
     * "goodsDetailInfo" in its own Bundle, and the goods fragment is then placed in
     * R.id.framelayout as the first page.
     */
    private void initvv() {



        carGoodsInfoFragment = new CarGoodsInfoFragment();
        Bundle goodsInfoMap = new Bundle();
        goodsInfoMap.putSerializable("goodsDetailInfo", goodsDetailInfo);
        carGoodsInfoFragment.setArguments(goodsInfoMap);

        carTransportInfoFragment = new CarTransportInfoFragment();
        Bundle transportInfoMap = new Bundle();
        transportInfoMap.putSerializable("goodsDetailInfo", goodsDetailInfo);
        carTransportInfoFragment.setArguments(transportInfoMap);

        carOtherInfoFragment = new CarOtherInfoFragment();
        Bundle otherInfoMap = new Bundle();
        otherInfoMap.putSerializable("goodsDetailInfo", goodsDetailInfo);
        carOtherInfoFragment.setArguments(otherInfoMap);

        // 默认显示基本信息
        transaction = manager.beginTransaction();
        transaction.replace(R.id.framelayout, carGoodsInfoFragment);
        transaction.commit();
        // Checking the goods tab keeps the radio group in line with the fragment just committed.
        goods_info_rb.setChecked(true);
    }

    /**
     * 选项卡改变监听
     *
     * @param group
     * @param checkedId
     */
    @OnRadioGroupCheckedChange(R.id.goods_detail_rg)
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Each tab replaces the frame's content with its fragment. The null guards make tab
        // changes before the detail reply do nothing.
        switch (checkedId) {
            case R.id.goods_info_rb:
                if (carGoodsInfoFragment != null) {
                    // 货物信息
                    TRTSLog.e("===goodsInfoFragment=======");
                    FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                    transaction.replace(R.id.framelayout, carGoodsInfoFragment);
                    transaction.commit();
                }
                break;
            case R.id.transport_info_rb:
                if (carTransportInfoFragment != null) {
                    // 运输信息
                    TRTSLog.e("===transportInfoFragment=======");
                    FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                    transaction.replace(R.id.framelayout, carTransportInfoFragment);
                    transaction.commit();
                }
                break;
            case R.id.other_info_rb:
                if (carOtherInfoFragment != null) {
                    // 其他信息
                    TRTSLog.e("===otherInfoFragment=======");
                    FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                    transaction.replace(R.id.framelayout, carOtherInfoFragment);
                    transaction.commit();
                }
                break;
        }
    }

    /**
     * Kept in a field so the yes and no buttons inside its custom view can dismiss it.
     */
    private Dialog messdialog = null;
    @ViewInject(R.id.tv_phone)
    private TextView tv_phone;

    /**
     * 拨打电话
     */
    private void showdialog(final String phone) {
        // Uses the layout inflater inherited by this activity to build the dialog body, which
        // shows the number passed in.
        View view = inflater.inflate(R.layout.good_dialog, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);// 创建一个AlertDialog.Builder对象
        ((TextView) view.findViewById(R.id.tv_phone)).setText(phone);
        view.findViewById(R.id.no).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                messdialog.dismiss();
            }
        });
        view.findViewById(R.id.yes).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_CALL places the call straight away rather than opening the dialer, which
                // on Android requires the CALL_PHONE permission.
                Intent intent = new Intent(Intent.ACTION_CALL,
                        Uri.parse("tel:" + phone));
                startActivity(intent);
                messdialog.dismiss();
            }
        });

        builder.setView(view);
        // messdialog is assigned before show, so it is already set by the time either button can
        // be clicked.
        messdialog = builder.create();
        messdialog.show();
    }
}
