/*
 * Shows one bid item's details, fetched by id through mApplication.sendRequest, and offers the
 * actions its status allows. onCreate reads id and status from the intent extras before anything
 * else, since every request uses id. Replies come back in handleUiData keyed by request tag.
 * "getAuctionDetail" fills the header text, picks the visible action buttons through initStatus,
 * asks for attachments with "GET_ATTACH" and builds the three info fragments, while "Mcancel" and
 * "Mdel" close the screen on success. Child screens launched for a result report back through
 * onActivityResult, which either reloads or finishes this activity with a result code for its
 * caller.
 */
package com.miterel.driver.ui.center;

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
import com.miterel.driver.mylib.util.DateUtil;
import com.miterel.driver.mylib.util.UIHelper;
import com.miterel.driver.ui.BaseActivity;
import com.miterel.driver.ui.center.fragment.MasterGoodsInfoFragment;
import com.miterel.driver.ui.center.fragment.MasterOtherInfoFragment;
import com.miterel.driver.ui.center.fragment.MasterTransportInfoFragment;
import com.miterel.driver.ui.goodssource.MasterResultActivity;
import com.miterel.driver.ui.goodssource.adpter.ViewPagerAdapter;
import com.miterel.driver.view.ScllorTabView;

import java.util.List;

/**
 * 竞价详情
 */
public class CenterMasterDetailActivity extends BaseActivity {

    private Context mContext;
    private BaseApplication mApplication;

    // title部分
    @ViewInject(R.id.title_layout)
    private RelativeLayout title_layout;

    @ViewInject(R.id.lay_xuan)
    private LinearLayout lay_xuan;


    @ViewInject(R.id.tv_way)
    private TextView tv_way; //竞价货源

    @ViewInject(R.id.tv_bianhao)
    private TextView tv_bianhao; //竞价编号

    @ViewInject(R.id.tv_type)
    private TextView tv_type; //竞价状态


    @ViewInject(R.id.tv_way_jingjia)
    private TextView tv_way_jingjia; //竞价方式  一次报价/多次报价


    @ViewInject(R.id.tv_way_chengjiao)
    private TextView tv_way_chengjiao; //成交方式 自动撮合/选择成交

    @ViewInject(R.id.tv_end_time)
    private TextView tv_end_time; //选择时间

    @ViewInject(R.id.tv_master_start)
    private TextView tv_master_start; //竞价开始时间
    @ViewInject(R.id.tv_master_end)
    private TextView tv_master_end; //竞价结束时间


    @ViewInject(R.id.bottom_layout)
    private LinearLayout bottom_layout;

    @ViewInject(R.id.tv_guapai)
    private TextView tv_guapai;//挂牌
    @ViewInject(R.id.tv_xuanze)
    private TextView tv_xuanze;//选择成交
    @ViewInject(R.id.tv_baojiaco)
    private TextView tv_baojiaco;//查看报价结果
    @ViewInject(R.id.tv_zhaipai)
    private TextView tv_zhaipai;//摘牌
    @ViewInject(R.id.tv_bianji)
    private TextView tv_bianji;//编辑
    @ViewInject(R.id.tv_cancle)
    private TextView tv_cancle;//删除
    @ViewInject(R.id.tv_tijiao)
    private TextView tv_tijiao;//提交

    // 商品信息部分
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

    @ViewInject(R.id.radio_bottom_line)
    private ScllorTabView scllorTabView;

    private ViewPagerAdapter viewPagerAdapter;
    private List<Fragment> listFragments;
    private List<CarInfo> list;
    private FragmentManager manager;

    /**
     * Order id from the launching intent. It is sent with every request and passed on to child
     * screens.
     */
    private String id = "";

    private String status = "";

    private GoodsDetailInfo goodsDetailInfo = null;

    private MasterGoodsInfoFragment masterGoodsInfoFragment = null;
    private MasterTransportInfoFragment masterTransportInfoFragment = null;
    private MasterOtherInfoFragment masterOtherInfoFragment = null;
    private FragmentTransaction transaction;

    /**
     * Copied from mApplication.systime when the detail loads; the submit button compares it with
     * the bid start time.
     */
    private String systime ="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_master_detail);
        ViewUtils.inject(this);

        mContext = this;
        mApplication = (BaseApplication) getApplication();

        // Kept for the fragment swaps done by addFragmentToStack.
        manager = getSupportFragmentManager();

        initTitile("竞价详情", title_layout, 3);
        // initrr must run before init, because the request sent from initdata uses id.
        initrr();
        init();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes the screen without setting a result, so the caller receives none of the
        // result codes set elsewhere in this class.
        if (keyCode == KeyEvent.KEYCODE_BACK ){
            this.finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void initrr() {
        // Intent.getExtras returns null when the intent carries no extras, and the getString calls
        // would then throw, so callers must always pass id and status.
        Bundle bundle = getIntent().getExtras();
        id = bundle.getString("id");
        status = bundle.getString("status");
    }

    private void initStatus(String flag) {
        // Sets which action buttons the bottom bar shows for a status code; tv_guapai is shown for
        // every status. For flag "11" only tv_guapai and tv_baojiaco appear. For "3", edit, delete
        // and submit appear together. An unlisted flag shows tv_guapai alone.
        bottom_layout.setVisibility(View.VISIBLE);
        tv_guapai.setVisibility(View.VISIBLE);
        if ("10".equals(flag)) {
            tv_xuanze.setVisibility(View.VISIBLE);
        } else {
            tv_xuanze.setVisibility(View.GONE);
        }
        if ("1".equals(flag) || "11".equals(flag) || "12".equals(flag)) {
            tv_baojiaco.setVisibility(View.VISIBLE);
        } else {
            tv_baojiaco.setVisibility(View.GONE);
        }
        if ("7".equals(flag)) {
            tv_zhaipai.setVisibility(View.VISIBLE);
        } else {
            tv_zhaipai.setVisibility(View.GONE);
        }
        if ("3".equals(flag)) {
            tv_bianji.setVisibility(View.VISIBLE);
            tv_cancle.setVisibility(View.VISIBLE);
            tv_tijiao.setVisibility(View.VISIBLE);
        } else {
            tv_bianji.setVisibility(View.GONE);
            tv_cancle.setVisibility(View.GONE);
            tv_tijiao.setVisibility(View.GONE);

        }
    }

    @Override
    protected void initdata() {
        // The loading dialog stays up until a reply arrives; handleUiData closes it before
        // anything else.
        UIHelper.showLoadingDialog(mContext);
        mApplication.sendRequest(this, "getAuctionDetail", id);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any child that returns RESULT_OK triggers a reload of the detail, independent of the
        // request-code checks below.
        if (resultCode == RESULT_OK) {
            // 发起请求
            UIHelper.showLoadingDialog(mContext);
            mApplication.sendRequest(this, "getAuctionDetail", id);
        }

        // Each pair matches a launch in Onclick: 222 is the edit or relist screen, 333 the submit
        // screen and 31 the choose-deal screen. On the matching reply this activity passes a
        // result code up and closes; for example, requestCode 31 with resultCode 311 sets 111 and
        // finishes.
        if (requestCode == 222 && resultCode == 250) {
            setResult(333);
            finish();
        }
        if (requestCode == 333 && resultCode == 444) {
            setResult(111);
            finish();
        }
        if (requestCode == 31 && resultCode == 311) {
            setResult(111);
            finish();
        }

        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    public void handleUiData(Object tag, Object data) {
        // The dialog is closed for every reply tag, including tags the branches below ignore.
        UIHelper.closeLoadingDialog();

        if ("getAuctionDetail".equals(tag)) {
            if (data != null) {
                goodsDetailInfo = (GoodsDetailInfo) data;
                systime=mApplication.systime;
                tv_bianhao.setText(goodsDetailInfo.orderNo);//竞价编号
                initStatus(goodsDetailInfo.status);
                // goodsSource "2" shows 合同货源; any other value, including null, shows 自有货源.
                if ("2".equals(goodsDetailInfo.goodsSource)) {
                    tv_way.setText("合同货源");
                } else {
                    tv_way.setText("自有货源");
                }
                // bidType：1、一次报价 2、多次报价
                // dealType：	1、自动撮合	2、选择成交
                if ("1".equals(goodsDetailInfo.bidType)) {
                    tv_way_jingjia.setText("一次报价");
                } else if ("2".equals(goodsDetailInfo.bidType)) {
                    tv_way_jingjia.setText("多次报价");

                }
                // dealType "2" shows the select-time row lay_xuan and "1" hides it. Any other
                // value leaves both the row and tv_way_chengjiao as they were.
                if ("1".equals(goodsDetailInfo.dealType)) {
                    tv_way_chengjiao.setText("自动撮合");
                    lay_xuan.setVisibility(View.GONE);
                } else if ("2".equals(goodsDetailInfo.dealType)) {
                    tv_way_chengjiao.setText("选择成交");
                    lay_xuan.setVisibility(View.VISIBLE);
                }
                tv_end_time.setText(goodsDetailInfo.selectTime);
                tv_master_start.setText(goodsDetailInfo.startTime);
                tv_master_end.setText(goodsDetailInfo.endTime);
                tv_type.setText(goodsDetailInfo.statusValue);

                // Attachments are requested only after a detail load succeeds, so goodsDetailInfo
                // is already set when the "GET_ATTACH" reply is handled below.
                mApplication.sendRequest(this, "GET_ATTACH", goodsDetailInfo.fileCode);
                // Fragments are built only once detail data exists; until then the radio tabs have
                // nothing to show.
                initFragments();
            } else {
                // A null detail disables the three info tabs, the same as handleError does for
                // this tag.
                goods_info_rb.setEnabled(false);
                transport_info_rb.setEnabled(false);
                other_info_rb.setEnabled(false);
            }
        }
        if ("Mcancel".equals(tag)) {
            // Only the exact string "success" closes the screen; any other reply leaves it open.
            if ("success".equals(data)) {
                UIHelper.ToastMessage(mContext, "撤牌成功");
                setResult(111);
                finish();
            }
        }
        if ("Mdel".equals(tag)) {
            if ("success".equals(data)) {
                UIHelper.ToastMessage(mContext, "删除成功");
                setResult(111);
                finish();
            }
        }
        if ("GET_ATTACH".equals(tag)) {
            // Builds two comma-terminated lists from the attachments, in the same order: paths go
            // into urls and ids into cc. With attachments whose ids are 5 and 8, cc becomes
            // "5,8,". Both fields are reset first, so a repeated reply does not append to old
            // values.
            list = (List<CarInfo>) data;

            goodsDetailInfo.urls = "";
            goodsDetailInfo.cc = "";

            for (int i = 0; i < list.size(); i++) {
                goodsDetailInfo.urls = goodsDetailInfo.urls + list.get(i).getPapers() + ",";
                goodsDetailInfo.cc = goodsDetailInfo.cc + list.get(i).getId() + ",";

            }
        }

    }

    @Override
    public void handleError(Object tag, Object data) {
        // When the detail load fails, the info tabs are disabled, since no fragments have been
        // built to switch to.
        if ("getAuctionDetail".equals(tag)) {
            goods_info_rb.setEnabled(false);
            transport_info_rb.setEnabled(false);
            other_info_rb.setEnabled(false);
        }
        super.handleError(tag, data);
    }

    @OnClick({R.id.tv_xuanze,
            R.id.tv_baojiaco,
            R.id.tv_zhaipai,
            R.id.tv_bianji,
            R.id.tv_cancle,
            R.id.tv_tijiao,
            R.id.tv_guapai})
    public void Onclick(View v) {
        Bundle bundle;
        switch (v.getId()) {
            case R.id.tv_xuanze:
                bundle = new Bundle();
                bundle.putString("order_id", id);
                bundle.putString("type", "2");
                // Launched with request code 31, which onActivityResult pairs with result 311.
                startActivityForResult(new Intent(mContext, MasterResultActivity.class).putExtras(bundle), 31);
                break;
            case R.id.tv_baojiaco:
                bundle = new Bundle();
                bundle.putString("order_id", id);
                bundle.putString("type", "1");
                // Started without a result, so returning from this quotes screen does not trigger
                // a reload here.
                UIHelper.startActivity(mContext, MasterResultActivity.class, bundle);
                break;
            case R.id.tv_zhaipai:
                // Asks for confirmation first; the request goes out only from the dialog's confirm
                // button.
                initrrr("是否摘牌","Mcancel");
                break;
            case R.id.tv_bianji:

                bundle = new Bundle();
                bundle.putSerializable("goodsDetailInfo", goodsDetailInfo);
                bundle.putString("type", "edit");
                // Edit uses request code 222, shared with relist below. The bundle is built even
                // when goodsDetailInfo is null, but nothing is launched in that case.
                if (goodsDetailInfo != null)
                    startActivityForResult(new Intent(mContext, GuaPaiMakertActivity.class).putExtras(bundle), 222);
                break;
            case R.id.tv_cancle:

                initrrr("是否删除", "Mdel");
                break;
            case R.id.tv_guapai:
                bundle = new Bundle();
                // Relist passes the detail on with goodsSource "-1" and type "add", then restores
                // the loaded goodsSource once the intent has been sent.
                if (goodsDetailInfo != null) {
                    String goodsSource = goodsDetailInfo.goodsSource;
                    goodsDetailInfo.goodsSource="-1";
                    bundle.putSerializable("goodsDetailInfo", goodsDetailInfo);
                    bundle.putString("type", "add");
                    startActivityForResult(new Intent(mContext, GuaPaiMakertActivity.class).putExtras(bundle), 222);
                    goodsDetailInfo.goodsSource = goodsSource;
                }
                break;
            case R.id.tv_tijiao:
                // Submit is refused when the server time from the last load is later than the bid
                // start time; both values are converted with DateUtil.getTimess and compared as
                // longs. A null goodsDetailInfo skips this check and also skips the launch below.
                if (goodsDetailInfo != null && Long.parseLong(DateUtil.getTimess(systime)) > Long.parseLong(DateUtil.getTimess(goodsDetailInfo.startTime))) {
                    UIHelper.ToastMessage(mContext, "竞价开始时间应该晚于当前时间");
                    return;
                }

                bundle = new Bundle();
                bundle.putSerializable("goodsDetailInfo", goodsDetailInfo);
                if (goodsDetailInfo != null)
                    startActivityForResult(new Intent(mContext, MasterMoneyGuanActivity.class).putExtras(bundle), 333);
                break;
            default:
                break;
        }
    }

    private void initrrr(String msg , final String pamas) {
        // Shows a confirm dialog. On confirm it sends the request with tag pamas and the current
        // id, and the reply comes back to handleUiData under that same tag.
        AlertDialog.Builder dialog = new AlertDialog.Builder(context);
        dialog.setTitle("提示").setMessage(msg)
                .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface arg0, int arg1) {
                        UIHelper.showLoadingDialog(context);
                        mApplication.sendRequest(CenterMasterDetailActivity.this, pamas, id);
                        arg0.dismiss();
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface arg0, int arg1) {
                arg0.dismiss();

            }
        });
        dialog.create();
        dialog.show();
    }


    // 切换信息页
    @OnRadioGroupCheckedChange(R.id.goods_detail_rg)
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Each radio tab swaps its fragment into R.id.framelayout. The null checks cover taps made
        // before the detail has loaded and initFragments has run.
        switch (checkedId) {
            case R.id.goods_info_rb:
                if (masterGoodsInfoFragment != null) {
                    addFragmentToStack(masterGoodsInfoFragment);
                }
                break;
            case R.id.transport_info_rb:
                if (masterTransportInfoFragment != null) {
                    addFragmentToStack(masterTransportInfoFragment);
                }
                break;
            case R.id.other_info_rb:
                if (masterOtherInfoFragment != null) {
                    addFragmentToStack(masterOtherInfoFragment);
                }
                break;
        }
    }

    // 初始化Fragments
    private void initFragments() {
        // Each of the three fragments gets its own bundle carrying goodsDetailInfo under the key
        // "goodsDetailInfo".
        masterGoodsInfoFragment = new MasterGoodsInfoFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("goodsDetailInfo", goodsDetailInfo);
        masterGoodsInfoFragment.setArguments(bundle);
        masterTransportInfoFragment = new MasterTransportInfoFragment();
        Bundle bundle2 = new Bundle();
        bundle2.putSerializable("goodsDetailInfo", goodsDetailInfo);
        masterTransportInfoFragment.setArguments(bundle2);
        masterOtherInfoFragment = new MasterOtherInfoFragment();
        Bundle bundle3 = new Bundle();
        bundle3.putSerializable("goodsDetailInfo", goodsDetailInfo);
        masterOtherInfoFragment.setArguments(bundle3);
        // The goods fragment is shown first, and its radio button is checked to match.
        addFragmentToStack(masterGoodsInfoFragment);

        goods_info_rb.setChecked(true);
    }


    public void addFragmentToStack(Fragment fragment) {
        // Opens a new transaction on each call. replace removes whatever fragment was in the
        // container, and no addToBackStack call is made.
        transaction = manager.beginTransaction();
        transaction.replace(R.id.framelayout, fragment);
        transaction.commit();
    }

}
