/*
 * Shows the read-only contract terms of one goods detail record: invoice type, payment method and
 * timing, freight price, prepayment, bond, settlement and delivery options, free-text
 * requirements, and a link to its attachments. onCreateView inflates the layout, injects the
 * annotated views and reads the GoodsDetailInfo from the fragment arguments. It then calls init,
 * which fills every widget and fires a "GET_ATTACH" request. handleUiData and handleError react to
 * that same tag by enabling or disabling the attachment link. Onclick opens either the invoice
 * screen or the attachment screen.
 */
package com.miterel.driver.ui.center.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.miterel.driver.R;
import com.miterel.driver.application.BaseApplication;
import com.miterel.driver.entity.GoodsDetailInfo;
import com.miterel.driver.mylib.entity.Bill;
import com.miterel.driver.mylib.util.NumberUtils;
import com.miterel.driver.mylib.util.UIHelper;
import com.miterel.driver.ui.BaseFragment;
import com.miterel.driver.ui.center.FileCodeActivity;
import com.miterel.driver.ui.center.note.InvoiceDetailsActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 合同详情
 *
 */
@SuppressLint("ValidFragment")
public class MasterOtherInfoFragment extends BaseFragment {
    @ViewInject(R.id.tv_zhifu)
    private TextView tv_zhifu;
    @ViewInject(R.id.tv_yunfei)
    private TextView tv_yunfei;
    @ViewInject(R.id.tv_paiche)
    private TextView tv_paiche;
    @ViewInject(R.id.tv_yanhuo)
    private TextView tv_yanhuo;
    @ViewInject(R.id.tv_yanpiao)
    private TextView tv_yanpiao;
    @ViewInject(R.id.tv_kaipiao)
    private TextView tv_kaipiao;
    @ViewInject(R.id.tv_yunshuyao)
    private TextView tv_yunshuyao;
    @ViewInject(R.id.tv_qiehuo)
    private TextView tv_qiehuo;
    @ViewInject(R.id.tv_huowu)
    private TextView tv_huowu;
    @ViewInject(R.id.tv_buchong)
    private TextView tv_buchong;
    @ViewInject(R.id.lay_time)
    private LinearLayout lay_time;
    @ViewInject(R.id.v_jiaoshoubb)
    private View v_jiaoshoubb;
    @ViewInject(R.id.v_jiesuanbb)
    private View v_jiesuanbb;
    @ViewInject(R.id.lay_jiaoshoubb)
    private RelativeLayout lay_jiaoshoubb;
    @ViewInject(R.id.lay_jiesuanbb)
    private RelativeLayout lay_jiesuanbb;
    @ViewInject(R.id.lay_chabian)
    private LinearLayout lay_chabian;
    @ViewInject(R.id.lay_timebian)
    private LinearLayout lay_timebian;
    @ViewInject(R.id.lay_tvpiao)
    private LinearLayout lay_tvpiao;
    @ViewInject(R.id.lay_jiaoshou)
    private LinearLayout lay_jiaoshou;
    @ViewInject(R.id.lay_jiesuan)
    private LinearLayout lay_jiesuan;
    @ViewInject(R.id.tv_jiaoshou)
    private TextView tv_jiaoshou;
    @ViewInject(R.id.tv_jiesuan)
    private TextView tv_jiesuan;
    @ViewInject(R.id.pushsource_ticket)
    private TextView ticket;
    @ViewInject(R.id.tv_as)
    private TextView tv_as;
    @ViewInject(R.id.tv_jiangjia)
    private TextView tv_jiangjia;
    @ViewInject(R.id.lay_jiangjia)
    private LinearLayout lay_jiangjia;
    public GoodsDetailInfo goodsDetailInfo;
    @ViewInject(R.id.tv_yufu)
    private TextView tv_yufu;
    @ViewInject(R.id.lay_zhifubian)
    private LinearLayout lay_zhifubian;
    @ViewInject(R.id.lay_zhifu)
    private LinearLayout lay_zhifu;

    @ViewInject(R.id.lay_cha1)
    private LinearLayout lay_cha1;


    @ViewInject(R.id.lay_fukuanm)
    private LinearLayout lay_fukuanm;
    @ViewInject(R.id.lay_aam)
    private LinearLayout lay_aam;


    @ViewInject(R.id.lay_jing)
    private LinearLayout lay_jing;

    @ViewInject(R.id.a1)
    private TextView a1;
    @ViewInject(R.id.a12)
    private TextView a12;

    @ViewInject(R.id.a33)
    private TextView a33;

    @ViewInject(R.id.tv_chakan)
    private TextView tv_chakan;

    private ArrayAdapter<String> moneyAdapter;
    @ViewInject(R.id.sp_fapiao)
    private Spinner sp_fapiao;
    @ViewInject(R.id.sp_fukuan)
    private Spinner sp_fukuan;
    private List<Bill> moneys = null;
    private List<String> moneyids = null;
    private List<String> moneynames = null;


    private List<Bill> bills = null;//数据源
    /**
     * billids and billnames are filled in parallel by init, so one index gives a bill's id and its
     * display name; index 0 holds the "0"/"无" entry.
     */
    private List<String> billids = null;
    private List<String> billnames = null;

    /**
     * Parallel code/label tables built in init; the same position pairs a code with the label
     * shown for it.
     */
    private List<String> jiaoName = null;
    private List<String> jiaoId = null;
    private List<String> jieName = null;
    private List<String> jieId = null;
    private ArrayAdapter<String> billAdapter;

    @ViewInject(R.id.tv_fapiao)
    private TextView tv_fapiao;
    @ViewInject(R.id.tv_fukuan)
    private TextView tv_fukuan;
    @ViewInject(R.id.tv_yun_yun)
    private TextView tv_yun_yun;

    @ViewInject(R.id.edt_qiehuo)
    private EditText edt_qiehuo;
    @ViewInject(R.id.edt_huowu)
    private EditText edt_huowu;
    @ViewInject(R.id.edt_buchong)
    private EditText edt_buchong;
    @ViewInject(R.id.edt_yunshuyao)
    private EditText edt_yunshuyao;
    @ViewInject(R.id.edt_yanpiao)
    private EditText edt_yanpiao;
    @ViewInject(R.id.edt_kaipiao)
    private EditText edt_kaipiao;
    @ViewInject(R.id.edt_zhifu)
    private EditText edt_zhifu;
    @ViewInject(R.id.edt_yunfei)
    private EditText edt_yunfei;
    @ViewInject(R.id.edt_paiche)
    private EditText edt_paiche;
    @ViewInject(R.id.edt_yanhuo)
    private EditText edt_yanhuo;
    @ViewInject(R.id.tv_chakanbian)
    private TextView tv_chakanbian;
    @ViewInject(R.id.tv_yunshu)
    private TextView tv_yunshu;
    @ViewInject(R.id.edt_yunjia)
    private EditText edt_yunjia;
    @ViewInject(R.id.tv_yunjia)
    private TextView tv_yunjia;
    @ViewInject(R.id.edt_yufu)
    private EditText edt_yufu;
    @ViewInject(R.id.tv_yunshu11)
    private TextView tv_yunshu11;
    @ViewInject(R.id.edt_chengyun)
    private EditText edt_chengyun;
    @ViewInject(R.id.tv_chengyun)
    private TextView tv_chengyun;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.item_master_other, container, false);
        // Injection must come before init, because init writes to the @ViewInject fields, which
        // stay null until ViewUtils.inject binds them to mView.
        ViewUtils.inject(this, mView);
        mContext = getActivity();
        mApplication = (BaseApplication) getActivity().getApplication();
        // The arguments must carry a GoodsDetailInfo under "goodsDetailInfo"; if they are missing
        // or lack that entry, init fails on its first field access.
        goodsDetailInfo = (GoodsDetailInfo) getArguments().getSerializable("goodsDetailInfo");
        init();
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * 初始化控件
     */
    private void init() {
        // handleUiData and handleError match this "GET_ATTACH" tag to decide whether tv_chakan can
        // be tapped.
        mApplication.sendRequest(this, "GET_ATTACH",goodsDetailInfo.fileCode);
        tv_as.setText("运输起始单价");
        lay_jiangjia.setVisibility(View.VISIBLE);
        // Lookup tables for the codes searched at the end of init: n19 "1" and "2", and n18 "0"
        // and "1".
        jieName = new ArrayList<String>();
        jieId = new ArrayList<String>();
        jieName.add("起运量");
        jieId.add("1");
        jieName.add("运达量");
        jieId.add("2");
        jiaoName = new ArrayList<String>();
        jiaoId = new ArrayList<String>();
        jiaoName.add("线上交收");
        jiaoId.add("0");
        jiaoName.add("线下交收");
        jiaoId.add("1");
        // These five sections are hidden here whatever the record holds.
        lay_zhifubian.setVisibility(View.GONE);
        lay_zhifu.setVisibility(View.GONE);
        lay_chabian.setVisibility(View.GONE);
        lay_timebian.setVisibility(View.GONE);
        lay_time.setVisibility(View.GONE);

        // n15 equal to "0" hides the invoice row and the ticket link, and any other value shows
        // both; n15 must not be null, since equals is called on it.
        if (goodsDetailInfo.n15.equals("0")) {
            lay_tvpiao.setVisibility(View.GONE);
            ticket.setVisibility(View.GONE);
        } else {
            lay_tvpiao.setVisibility(View.VISIBLE);
            ticket.setVisibility(View.VISIBLE);
        }
        // Builds the invoice-type choices: index 0 is "0"/"无", followed by each entry of the
        // application's taker list as id/name strings, so n15 "0" resolves to "无".
        bills = mApplication.getTakertList();
        Log.i("==bills===",bills.toString());
        billids = new ArrayList<String>();
        billnames = new ArrayList<String>();
        billids.add("0");
        billnames.add("无");
        for (int i = 0; i < bills.size(); i++) {
            billids.add(bills.get(i).id + "");
            billnames.add(bills.get(i).name + "");
        }
        // Linear search for n15 among the ids. If several match, the last one wins; if none match,
        // tv_fapiao keeps its layout text. Example: n15 "0" matches index 0 and shows "无".
        for (int i = 0; i < billids.size(); i++) {
            if (billids.get(i).equals(goodsDetailInfo.n15)) {
                tv_fapiao.setText(billnames.get(i));
            }
        }

        tv_fukuan.setText(goodsDetailInfo.payTypeValue);
        // The timing label is chosen by exact match on payTypeValue; any other value leaves
        // tv_yun_yun unchanged.
        if ("全款预付".equals(goodsDetailInfo.payTypeValue)) {
            tv_yun_yun.setText("生成合同后");
        } else if ("分批预付".equals(goodsDetailInfo.payTypeValue))
                tv_yun_yun.setText("生成派车单后");
         else if ("货到付款".equals(goodsDetailInfo.payTypeValue))
            tv_yun_yun.setText("合同运输完成后");

        // Amounts arrive scaled by 100, so num2 "12345" becomes 123.45 before formatting. num2
        // must be numeric text, because parseDouble throws on null or non-numeric input. a1 gets
        // "元/" followed by weightUnitValue.
        tv_yunjia.setText(NumberUtils.String2String2(Double.parseDouble(goodsDetailInfo.num2) / 100));
        a1.setText("元/"+goodsDetailInfo.weightUnitValue);
        // An empty or null freightage leaves tv_yunshu untouched; "".equals(null) is false, so a
        // null value falls through to the second test without error.
        if (!"".equals(goodsDetailInfo.freightage)&&goodsDetailInfo.freightage!=null)
            tv_yunshu.setText(NumberUtils.String2String2(Double.parseDouble(goodsDetailInfo.freightage) / 100));


        // num3 holds the prepay percentage scaled by 1000, so "30000" shows as 30 followed by
        // "%运输费". An empty or null value shows "0.00%运输费".
        if (!"".equals(goodsDetailInfo.num3)&&goodsDetailInfo.num3!=null)
            tv_yufu.setText(NumberUtils.String2String2(Double.parseDouble(goodsDetailInfo.num3) / 1000) + "%运输费");
        else
            tv_yufu.setText("0.00" + "%运输费");
        // a33 prefers the stored prepay amount, scaled by 100. Without it, and only when both
        // freightage and num3 are present, it computes freightage/100 × num3/100000, which is
        // freight times the percentage. For example, freightage "100000" and num3 "30000" give
        // 1000 × 30000 / 100000 = 300. If prepay is missing and either of the other two is
        // missing, a33 is left as it is.
        if (!"".equals(goodsDetailInfo.prepay)&&goodsDetailInfo.prepay!=null)
            a33.setText("(金额" + NumberUtils.String2String2(Double.parseDouble(goodsDetailInfo.prepay) / 100) + "元)");
        else  if (!"".equals(goodsDetailInfo.freightage)&&goodsDetailInfo.freightage!=null)
        if (!"".equals(goodsDetailInfo.num3)&&goodsDetailInfo.num3!=null)
            a33.setText("(金额" + NumberUtils.String2String2(Double.parseDouble(goodsDetailInfo.freightage)/100* Double.parseDouble(goodsDetailInfo.num3) / 100000) + "元)");

        // carrybail is divided by 100 like the other amounts and, like num2, must be numeric text.
        tv_chengyun.setText(NumberUtils.String2String2(Double.parseDouble(goodsDetailInfo.carrybail) / 100));

        tv_zhifu.setText(goodsDetailInfo.n6);
        tv_yunfei.setText(goodsDetailInfo.n7);
        tv_paiche.setText(goodsDetailInfo.n8);
        tv_yanhuo.setText(goodsDetailInfo.n9);
        tv_yanpiao.setText(goodsDetailInfo.n10);
        tv_kaipiao.setText(goodsDetailInfo.n14);

        // Appending "" turns a null field into the literal text "null" rather than an empty label.
        tv_yunshuyao.setText(goodsDetailInfo.att58+"");
        tv_qiehuo.setText(goodsDetailInfo.att59+"");
        tv_huowu.setText(goodsDetailInfo.att60+"");
        tv_buchong.setText(goodsDetailInfo.remark+"");


        // Maps n18 through jiaoId and n19 through jieId. Both codes must be non-null because
        // equals is called on them, and unknown codes leave the label unchanged.
        for (int i = 0; i < jiaoName.size(); i++) {
            if (goodsDetailInfo.n18.equals(jiaoId.get(i))) {
                tv_jiaoshou.setText(jiaoName.get(i));
            }
        }
        for (int i = 0; i < jieName.size(); i++) {
            if (goodsDetailInfo.n19.equals(jieId.get(i))) {
                tv_jiesuan.setText(jieName.get(i));
            }
        }

        // n18 "1" additionally hides the sections lay_fukuanm and lay_aam.
        if ("1".equals(goodsDetailInfo.n18)){
            lay_fukuanm.setVisibility(View.GONE);
            lay_aam.setVisibility(View.GONE);
        }
        // n17 is optional; when present it is shown divided by 100.
        if (goodsDetailInfo.n17 != null && !"".equals(goodsDetailInfo.n17))
            tv_jiangjia.setText(NumberUtils.String2String2(Double.parseDouble(goodsDetailInfo.n17) / 100));
    }

    /**
     * UI数据更改
     */
    @Override
    public void handleUiData(Object requestTag, Object result) {
        // result is treated as a List. An empty list disables the link with "暂无附件", a non-empty
        // one enables it as "查看", and a null result changes nothing.
        if ("GET_ATTACH".equals(requestTag) && result != null) {
            if(((List)result).size()==0){
                tv_chakan.setText("暂无附件");
                tv_chakan.setEnabled(false);
            }
            else{
                tv_chakan.setText("查看");
                tv_chakan.setEnabled(true);
            }

        }
    }

    /**
     * @param requestTag 标识
     * @param result     返回结果
     */
    @Override
    public void handleError(Object requestTag, Object result) {
        // Any failure of the attachment request disables the link, the same as an empty list.
        if ("GET_ATTACH".equals(requestTag) ) {
            tv_chakan.setText("暂无附件");
            tv_chakan.setEnabled(false);
        }
    }

    /**
     * Bound by xUtils to both tv_chakan and the ticket view; the view id selects the action.
     */
    @OnClick({R.id.tv_chakan, R.id.pushsource_ticket})
    public void Onclick(View v) {
        switch (v.getId()) {
            case R.id.pushsource_ticket:
                Bundle bundle = new Bundle();
                // A null invoice shows a toast and returns before the invoice screen is started.
                if(goodsDetailInfo.invoice==null){
                    UIHelper.ToastMessage(mContext,"无发票信息");
                    return;
                }
                bundle.putSerializable("invoice", goodsDetailInfo.invoice);
                UIHelper.startActivity(mContext, InvoiceDetailsActivity.class, bundle);
                break;
            // handleUiData and handleError disable tv_chakan when there are no attachments, which
            // keeps taps from reaching this case.
            case R.id.tv_chakan:
                initrr();
                break;
        }
    }
    /**
     * Opens FileCodeActivity with the record's fileCode under the key "code".
     */
    private void initrr() {
        Bundle bundle = new Bundle();
        bundle.putString("code", goodsDetailInfo.fileCode);
        UIHelper.startActivity(mContext, FileCodeActivity.class,bundle);
    }
}
