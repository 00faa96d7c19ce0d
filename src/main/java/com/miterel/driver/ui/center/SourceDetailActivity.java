/*
 * Shows one goods-source order: it reads the id, tstc_ind and status from the launching intent,
 * shows only the action buttons that fit that status, and loads the order through
 * BaseApplication.sendRequest. Replies come back in handleUiData, keyed by the request name. A
 * good findOrder reply fills the header, asks for attachments with GET_ATTACH and builds three
 * detail fragments, which the radio group swaps into the frame layout. Action buttons open a
 * confirm dialog that sends a named request, and a success returns 111 to the caller and closes;
 * edit and relist open GuaPaisourceActivity for a result instead.
 */
package com.miterel.driver.ui.center;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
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
import com.miterel.driver.mylib.util.CarInfo;
import com.miterel.driver.mylib.util.TRTSLog;
import com.miterel.driver.mylib.util.UIHelper;
import com.miterel.driver.ui.BaseActivity;
import com.miterel.driver.ui.center.fragment.SourceGoodsInfoFragment;
import com.miterel.driver.ui.center.fragment.SourceOtherInfoFragment;
import com.miterel.driver.ui.center.fragment.SourceTransportInfoFragment;
import com.miterel.driver.ui.goodssource.adpter.ViewPagerAdapter;
import com.miterel.driver.view.ScllorTabView;

import java.util.List;

public class SourceDetailActivity extends BaseActivity {

    @ViewInject(R.id.title_layout)
    private RelativeLayout title_layout;

    @ViewInject(R.id.tv_bianji)
    private TextView tv_bianji;//编辑
    @ViewInject(R.id.tv_zhaipai)
    private TextView tv_zhaipai;//摘牌
    @ViewInject(R.id.tv_cancle)
    private TextView tv_cancle;//删除
    @ViewInject(R.id.tv_guapai)
    private TextView tv_guapai;//挂牌
    @ViewInject(R.id.tv_zanting)
    private TextView tv_zanting;//暂停
    @ViewInject(R.id.tv_tijiao)
    private TextView tv_tijiao;
    @ViewInject(R.id.tv_huifu)
    private TextView tv_huifu;

    @ViewInject(R.id.bottom_layout)
    private LinearLayout bottom_layout;
    @ViewInject(R.id.img_type)
    private ImageView img_type;

    @ViewInject(R.id.tv_way) // 货源来源
    private TextView tv_way;

    @ViewInject(R.id.tv_bianhao)
    private TextView tv_bianhao;
    @ViewInject(R.id.goods_detail_rg)
    private RadioGroup goods_detail_rg;
    @ViewInject(R.id.goods_info_rb)
    private RadioButton goods_info_rb;
    @ViewInject(R.id.transport_info_rb)
    private RadioButton transport_info_rb;
    @ViewInject(R.id.other_info_rb)
    private RadioButton other_info_rb;

    @ViewInject(R.id.radio_bottom_line)
    private ScllorTabView scllorTabView;

    @ViewInject(R.id.goods_detail_info_vp)
    private ViewPager viewPager;

    private ViewPagerAdapter viewPagerAdapter;

    private Context mContext;
    /**
     * Order id from the intent; it is sent with findOrder and with every action request.
     */
    private String id = "";
    private String tstcind = "";
    private String status = "";

    private BaseApplication mApplication;

    private GoodsDetailInfo goodsDetailInfo = null;

    /**
     * These stay null until findOrder succeeds, and onCheckedChanged relies on that null to ignore
     * tab taps before the data arrives.
     */
    private SourceGoodsInfoFragment sourceGoodsInfoFragment = null;
    private SourceTransportInfoFragment sourceTransportInfoFragment = null;
    private SourceOtherInfoFragment sourceOtherInfoFragment = null;

    private FragmentManager manager;
    /**
     * A new transaction is begun on every tab switch, because a committed transaction cannot be
     * reused.
     */
    private FragmentTransaction transaction;
    private List<Fragment>listFragments;

    /**
     * Filled from the findOrder reply and passed only with regainOrderS; it stays empty if the
     * order never loaded.
     */
    private String tradeMode = "";

    /**
     * Holds the last GET_ATTACH reply, whose items are joined into goodsDetailInfo.urls and cc.
     */
    private List<CarInfo> list;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_source_detail);
        ViewUtils.inject(this);
        mContext = this;
        mApplication = (BaseApplication) getApplication();
        manager = getSupportFragmentManager();

        initTitile("货源详情", title_layout, 3);

        // initrr must come after ViewUtils.inject, since it changes the visibility of injected
        // views that are null before injection.
        initrr();
        init();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    private void initrr(){
        // Missing keys make getString return null, and the "x".equals(status) checks below then
        // treat the null as matching no status, so every gated button is hidden.
        Bundle bundle = getIntent().getExtras();
        id = bundle.getString("id");
        tstcind = bundle.getString("tstc_ind");
        status = bundle.getString("status");
        // Show only the actions that apply to the current status
        if("1".equals(status)||"5".equals(status)){
            tv_zhaipai.setVisibility(View.VISIBLE);
        }else {
            tv_zhaipai.setVisibility(View.GONE);
        }

        // Summed up: "1" shows take-down and pause, "5" shows take-down and restore, "3" shows
        // delete, submit and edit, and any other value hides all six. tv_guapai is never changed
        // here, so its visibility comes from the layout.
        if("1".equals(status)){
            tv_zanting.setVisibility(View.VISIBLE);
        }else {
            tv_zanting.setVisibility(View.GONE);
        }

        if("3".equals(status)){
            tv_cancle.setVisibility(View.VISIBLE);
        }else {
            tv_cancle.setVisibility(View.GONE);
        }

        if("5".equals(status)){
            tv_huifu.setVisibility(View.VISIBLE);
        }else {
            tv_huifu.setVisibility(View.GONE);
        }
        if("3".equals(status)){
            tv_tijiao.setVisibility(View.VISIBLE);
            tv_bianji.setVisibility(View.VISIBLE);
        }else {
            tv_tijiao.setVisibility(View.GONE);
            tv_bianji.setVisibility(View.GONE);
        }


    }

    @Override
    protected void initdata() {
        // The loading dialog opened here is closed at the top of handleUiData.
        UIHelper.showLoadingDialog(mContext);
        mApplication.sendRequest(this, "findOrder", id);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 222 is the request code used by both GuaPaisourceActivity launches; a 250 result from it
        // passes 333 on to this screen's caller and closes this screen as well.
        if (requestCode == 222) {
           if(resultCode == 250){
               setResult(333);
               finish();
           }

        }
        // Any RESULT_OK, from any request code, fetches the order again, so the header and
        // fragments are rebuilt from fresh data.
        if (resultCode == Activity.RESULT_OK) {
            UIHelper.showLoadingDialog(mContext);
            mApplication.sendRequest(this, "findOrder", id);
        }
        super.onActivityResult(requestCode,resultCode,data);
    }

    @Override
    public void handleUiData(Object interfaceName, Object o) {
        // The dialog is closed for every reply, including GET_ATTACH, before the name is matched.
        UIHelper.closeLoadingDialog();

        if("findOrder".equals(interfaceName)){
            if (o!=null){
                goodsDetailInfo = (GoodsDetailInfo) o;
                tv_bianhao.setText(goodsDetailInfo.orderNo);
                // n16 is turned into a string and parsed, so "3" shows the contract-source label,
                // while "0" or "-1" shows the own-source label.
                if (Integer.valueOf("" + goodsDetailInfo.n16) > 0) {
                    tv_way.setText("合同货源");
                } else {
                    tv_way.setText("自有货源");
                }
                tradeMode = goodsDetailInfo.trade_mode;
                if( "可洽谈".equals(goodsDetailInfo.trade_type_value)){
                    img_type.setImageResource(R.drawable.talk);
                }else {
                    img_type.setImageResource(R.drawable.iconyikoujia);
                }

                // The attachment request goes out only after goodsDetailInfo has been assigned,
                // because the GET_ATTACH branch below writes into that object.
                mApplication.sendRequest(this,"GET_ATTACH",goodsDetailInfo.fileCode);
                initFragments();
            }else {
                // A null reply disables the tabs in the same way handleError does, so the user
                // cannot switch to tabs that have no data.
                goods_info_rb.setEnabled(false);
                transport_info_rb.setEnabled(false);
                other_info_rb.setEnabled(false);
            }
        }

        // Each action branch acts only on the literal reply "success"; any other reply leaves the
        // screen open with no message.
        if ("cancelOrderS".equals(interfaceName)&&"success".equals(o)){
            UIHelper.ToastMessage(mContext,"撤牌成功");
            setResult(111);
            finish();
        }

        if ("delOrderS".equals(interfaceName)&&"success".equals(o)){
            UIHelper.ToastMessage(mContext,"删除成功");
            setResult(111);
            finish();
        }

        if ("regainOrderS".equals(interfaceName)&&"success".equals(o)){
            UIHelper.ToastMessage(mContext,"恢复成功");
            setResult(111);
            finish();
        }

        if ("stopOrderS".equals(interfaceName)&&"success".equals(o)){
            UIHelper.ToastMessage(mContext,"暂停成功");
            setResult(111);
            finish();
        }

        if ("submitOrderS".equals(interfaceName)&&"success".equals(o)){
            UIHelper.ToastMessage(mContext,"提交成功");
            setResult(111);
            finish();
        }

        // Each attachment adds its papers value to urls and its id to cc, each followed by a
        // comma, so two items with papers "a" and "b" give "a,b," with a trailing comma.
        if("GET_ATTACH".equals(interfaceName)){
            list  = (List<CarInfo>) o;
            goodsDetailInfo.urls = "";
            goodsDetailInfo.cc = "";
            for (int i = 0; i < list.size(); i++) {
                goodsDetailInfo.urls += list.get(i).getPapers() + ",";
                goodsDetailInfo.cc += list.get(i).getId() + ",";
            }
        }

    }

    @Override
    public void handleError(Object key, Object errMsg) {
        // Only a failed findOrder disables the tabs; errors from other requests go straight to the
        // base handling.
        if ("findOrder".equals(key)){
            goods_info_rb.setEnabled(false);
            transport_info_rb.setEnabled(false);
            other_info_rb.setEnabled(false);
        }
        super.handleError(key, errMsg);
    }


    @OnClick({R.id.tv_zhaipai,R.id.tv_cancle,R.id.tv_bianji,R.id.tv_guapai,R.id.tv_zanting,R.id.tv_huifu,R.id.tv_tijiao})
    @SuppressLint("NewApi") public void Onclick(View v){
        switch (v.getId()){
            case R.id.tv_bianji:
                    // Edit does nothing until the order has loaded, because the next screen needs
                    // the detail object.
                    if (goodsDetailInfo == null) break;
                    Bundle bundle = new Bundle();
                    TRTSLog.e("=挂牌==goodsDetailInfo==" + goodsDetailInfo.n20_value);
                    bundle.putSerializable("goodsDetailInfo", goodsDetailInfo);
                    bundle.putString("type", "edit");
                    if (goodsDetailInfo != null) {
                        startActivityForResult(new Intent(mContext, GuaPaisourceActivity.class)
                                .putExtras(bundle), 222);
                    }
                break;
            case R.id.tv_cancle:// 删除
                initrrr("是否删除","delOrderS");
                break;
            // Relist opens the same screen as edit, but in "add" mode.
            case R.id.tv_guapai:
                if (goodsDetailInfo == null) break;
                Bundle bundle2 = new Bundle();
                TRTSLog.e("=挂牌==goodsDetailInfo==" + goodsDetailInfo.n20_value);
                // n16 is set to "-1" on the cached object itself before it is bundled, so later
                // reads in this activity also see the new value until the order is fetched again.
                goodsDetailInfo.n16="-1";
                bundle2.putSerializable("goodsDetailInfo", goodsDetailInfo);
                bundle2.putString("type", "add");
                if (goodsDetailInfo != null) {
                    startActivityForResult(new Intent(mContext, GuaPaisourceActivity.class)
                            .putExtras(bundle2), 222);
                }
                break;
            case R.id.tv_zanting:
                initrrr("是否暂停","stopOrderS");
                break;
            // Restore, submit, take-down, pause and delete all go through the same confirm dialog,
            // with a different request name each.
            case R.id.tv_huifu:

                initrrr("是否恢复","regainOrderS");
                break;
            case R.id.tv_tijiao:
                initrrr("是否提交","submitOrderS");
                break;
            case R.id.tv_zhaipai:
                initrrr("是否撤牌","cancelOrderS");
                break;
            default:
                break;
        }
    }

    /**
     * On confirm, shows the loading dialog and sends the request named pamas with the order id;
     * cancel only closes the dialog. The result comes back through handleUiData under the same
     * name.
     */
    private void initrrr(String s,final String pamas){
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("提示")
                .setMessage(s)
                .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        UIHelper.showLoadingDialog(context);
                        // Restore is the only action that also sends the trade mode taken from the
                        // loaded order.
                        if("regainOrderS".equals(pamas)){
                            mApplication.sendRequest(SourceDetailActivity.this,pamas,id,tradeMode);
                        }else {
                            mApplication.sendRequest(SourceDetailActivity.this,pamas,id);

                        }
                        dialog.dismiss();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        builder.create();
        builder.show();
    }

    /**
     * Each fragment gets its own Bundle carrying the same detail object, and all three are created
     * before any is shown, so switching tabs never finds a null fragment.
     */
    private void initFragments() {
        sourceGoodsInfoFragment = new SourceGoodsInfoFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("goodsDetailInfo", goodsDetailInfo);
        sourceGoodsInfoFragment.setArguments(bundle);

        sourceTransportInfoFragment = new SourceTransportInfoFragment();
        Bundle bundle2 = new Bundle();
        bundle2.putSerializable("goodsDetailInfo", goodsDetailInfo);
        sourceTransportInfoFragment.setArguments(bundle2);

        sourceOtherInfoFragment = new SourceOtherInfoFragment();
        Bundle bundle3 = new Bundle();
        bundle3.putSerializable("goodsDetailInfo", goodsDetailInfo);
        sourceOtherInfoFragment.setArguments(bundle3);
        addFragmentToStack(sourceGoodsInfoFragment);
        // If the button was not already checked, this fires onCheckedChanged and shows the goods
        // fragment a second time; if it was checked, the call above has already shown it.
        goods_info_rb.setChecked(true);
    }


    /**
     * Each case returns early while its fragment is still null, which is the case before a
     * successful findOrder.
     */
    @OnRadioGroupCheckedChange(R.id.goods_detail_rg)
    public void onCheckedChanged(RadioGroup group, int checkedId) {

        switch (checkedId) {
            case R.id.goods_info_rb:
                if (sourceGoodsInfoFragment == null) return;
                addFragmentToStack(sourceGoodsInfoFragment);
                break;

            case R.id.transport_info_rb:
                if (sourceTransportInfoFragment == null) return;
                addFragmentToStack(sourceTransportInfoFragment);
                break;

            case R.id.other_info_rb:
                if (sourceOtherInfoFragment == null) return;
                addFragmentToStack(sourceOtherInfoFragment);
                break;
        }
    }

    /**
     * replace removes whatever fragment is in the frame, and the transaction is not added to the
     * back stack, so the back key (which onKeyDown sends to finish) never steps back through tabs.
     */
    public void addFragmentToStack(Fragment fragment) {
        transaction = manager.beginTransaction();
        transaction.replace(R.id.framelayout, fragment);
        transaction.commit();
    }
}
