/*
 * Shows the non-address terms of a goods posting, read-only, taken from the GoodsDetailInfo passed
 * in the fragment arguments under "goodsDetailInfo". onCreateView injects the views, reads that
 * object and calls init. init fills the labels and starts the "GET_ATTACH" request for the
 * posting's file code. The reply comes back through handleUiData or handleError, which decide
 * whether the attachment link can be used. Clicks open the attachment list or the invoice details
 * screen, both keyed by values of the same object, and most amounts arrive as integer strings that
 * are divided before display.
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

@SuppressLint("ValidFragment")
public class PushOtherInfoFragment extends BaseFragment {
    @ViewInject(R.id.lay_jiangjia)
    private LinearLayout lay_jiangjia;
    @ViewInject(R.id.tv_jiangjia)
    private TextView tv_jiangjia;
    @ViewInject(R.id.lay_time)
    private LinearLayout lay_time;
    @ViewInject(R.id.lay_jing)
    private LinearLayout lay_jing;
    @ViewInject(R.id.sp_fukuan)
    private Spinner sp_fukuan;
    @ViewInject(R.id.sp_fapiao)
    private Spinner sp_fapiao;
    @ViewInject(R.id.edt_buchong)
    private EditText edt_buchong;
    @ViewInject(R.id.edt_chengyun)
    private EditText edt_chengyun;
    @ViewInject(R.id.edt_zhifu)
    private EditText edt_zhifu;
    @ViewInject(R.id.edt_yunfei)
    private EditText edt_yunfei;
    @ViewInject(R.id.edt_paiche)
    private EditText edt_paiche;
    @ViewInject(R.id.edt_yanhuo)
    private EditText edt_yanhuo;
    @ViewInject(R.id.edt_yanpiao)
    private EditText edt_yanpiao;
    @ViewInject(R.id.edt_kaipiao)
    private EditText edt_kaipiao;
    @ViewInject(R.id.edt_yunshuyao)
    private EditText edt_yunshuyao;
    @ViewInject(R.id.edt_qiehuo)
    private EditText edt_qiehuo;
    @ViewInject(R.id.edt_huowu)
    private EditText edt_huowu;
    @ViewInject(R.id.edt_yufu)
    private EditText edt_yufu;
    @ViewInject(R.id.edt_yunjia)
    private EditText edt_yunjia;
    @ViewInject(R.id.tv_chengyun)
    private TextView tv_chengyun;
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
    @ViewInject(R.id.tv_yunjia)
    private TextView tv_yunjia;
    @ViewInject(R.id.tv_yunshu)
    private TextView tv_yunshu;
    @ViewInject(R.id.tv_fukuan)
    private TextView tv_fukuan;
    @ViewInject(R.id.tv_fapiao)
    private TextView tv_fapiao;
    @ViewInject(R.id.lay_timebian)
    private LinearLayout lay_timebian;
    @ViewInject(R.id.lay_tvpiao)
    private LinearLayout lay_tvpiao;
    @ViewInject(R.id.lay_cha1)
    private LinearLayout lay_cha1;
    @ViewInject(R.id.tv_yun_yun)
    private TextView tv_yun_yun;
    @ViewInject(R.id.lay_fukuanm)
    private LinearLayout lay_fukuanm;
    @ViewInject(R.id.tv_as)
    private TextView tv_as;
    @ViewInject(R.id.pushsource_ticket)
    private TextView pushsource_ticket;
    @ViewInject(R.id.lay_zhifu)
    private LinearLayout lay_zhifu;
    @ViewInject(R.id.tv_yufu)
    private TextView tv_yufu;
    @ViewInject(R.id.a1)
    private TextView priceUnitText;
    @ViewInject(R.id.a33)
    private TextView prepayAmountText;
    @ViewInject(R.id.a12)
    private TextView unusedLabel;


    private List<Bill> moneys = null;
    private List<String> moneyids = null;
    private List<String> moneynames = null;

    /**
     * bills, billids and billnames are parallel lists built in init: billids and billnames start
     * with a leading "0" entry, then hold one entry per Bill from the application, so index i in
     * one matches index i in the other.
     */
    private List<Bill> bills = null;
    private List<String> billids = null;
    private List<String> billnames = null;
    private ArrayAdapter<String> moneyAdapter;
    private ArrayAdapter<String> billAdapter;

    @ViewInject(R.id.tv_chakan)
    private TextView tv_chakan;

    @ViewInject(R.id.tv_yunshu11)
    private TextView tv_yunshu11;
    public GoodsDetailInfo goodsDetailInfo;
    @ViewInject(R.id.lay_chabian)
    private LinearLayout lay_chabian;
    @ViewInject(R.id.tv_chakanbian)
    private TextView tv_chakanbian;

    @ViewInject(R.id.lay_jiesuanbb)
    private RelativeLayout lay_jiesuanbb;
    @ViewInject(R.id.v_jiesuanbb)
    private View v_jiesuanbb;
    @ViewInject(R.id.lay_jiesuan)
    private LinearLayout lay_jiesuan;
    @ViewInject(R.id.tv_jiesuan)
    private TextView tv_jiesuan;
    @ViewInject(R.id.lay_jiaoshoubb)
    private RelativeLayout lay_jiaoshoubb;
    @ViewInject(R.id.v_jiaoshoubb)
    private View v_jiaoshoubb;
    @ViewInject(R.id.lay_jiaoshou)
    private LinearLayout lay_jiaoshou;
    @ViewInject(R.id.tv_jiaoshou)
    private TextView tv_jiaoshou;
    @ViewInject(R.id.lay_aam)
    private LinearLayout lay_aam;
    /**
     * jiaoName/jiaoId and jieName/jieId are fixed parallel lists built in init; the id at index i
     * selects the label at the same index.
     */
    private List<String> jiaoName = null;
    private List<String> jiaoId = null;
    private List<String> jieName = null;
    private List<String> jieId = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Views must be injected before init, because init writes to them; the arguments must
        // carry the GoodsDetailInfo, or init fails on its first field access.
        mView = inflater.inflate(R.layout.item_master_other, container, false);
        ViewUtils.inject(this, mView);
        mContext = getActivity();
        mApplication = (BaseApplication) getActivity().getApplication();
        //获取传过来的数据
        goodsDetailInfo = (GoodsDetailInfo) getArguments().getSerializable("goodsDetailInfo");
        init();
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    private void init() {
        // The request is sent before any label is filled; its answer arrives later in handleUiData
        // or handleError with the tag "GET_ATTACH", and those are the only places that change
        // tv_chakan.
        mApplication.sendRequest(this, new Object[]{"GET_ATTACH", goodsDetailInfo.fileCode});
        tv_as.setText("运输起始单价");
        lay_jiangjia.setVisibility(View.VISIBLE);
        lay_timebian.setVisibility(View.GONE);
        lay_time.setVisibility(View.GONE);
        lay_zhifu.setVisibility(View.GONE);

        jieName = new ArrayList<>();
        jieId = new ArrayList<>();
        jieName.add("起运量");
        jieId.add("1");
        jieName.add("运达量");
        jieId.add("2");

        jiaoName = new ArrayList<>();
        jiaoId = new ArrayList<>();
        jiaoName.add("线上交收");
        jiaoId.add("0");
        jiaoName.add("线下交收");
        jiaoId.add("1");

        // n15 is compared with equals, so it must be non-null; "0" hides both the invoice row and
        // the invoice button, and it is also the id of the leading entry in billids.
        if (goodsDetailInfo.n15.equals("0")) {
            lay_tvpiao.setVisibility(View.GONE);
            pushsource_ticket.setVisibility(View.GONE);
        } else {
            lay_tvpiao.setVisibility(View.VISIBLE);
            pushsource_ticket.setVisibility(View.VISIBLE);
        }
        bills = mApplication.getTakertList();
        Log.i("==bills===",bills.toString());
        billids = new ArrayList<>();
        billnames = new ArrayList<>();
        billids.add("0");
        billnames.add("无");
        for (int i = 0; i < bills.size(); i++) {
            billids.add(bills.get(i).id + "");
            billnames.add(bills.get(i).name + "");
        }
        // The loop does not stop at a match, so with repeated ids the last name wins; with no
        // match the label keeps its layout text. Example: n15 "0" matches index 0 and shows the
        // leading placeholder name.
        for (int i = 0; i < billids.size(); i++) {
            if (billids.get(i).equals(goodsDetailInfo.n15)) {
                tv_fapiao.setText(billnames.get(i));
            }
        }
        tv_fukuan.setText(goodsDetailInfo.payTypeValue);

        // Text is set only for these three exact pay-type strings; any other value leaves
        // tv_yun_yun as the layout sets it.
        if ("全款预付".equals(goodsDetailInfo.payTypeValue)) {
            tv_yun_yun.setText("生成合同后");
        } else if ("分批预付".equals(goodsDetailInfo.payTypeValue)) {
            tv_yun_yun.setText("生成派车单后");
        } else if ("货到付款".equals(goodsDetailInfo.payTypeValue)) {
            tv_yun_yun.setText("合同运输完成后");
        }
        // num2 is parsed with no check, so it must be a numeric string; "12345" becomes 123.45
        // before NumberUtils formats it.
        tv_yunjia.setText(NumberUtils.String2String2(Double.parseDouble(goodsDetailInfo.num2) / 100));//运输价格
        priceUnitText.setText("元/" + goodsDetailInfo.weightUnitValue);

        // The empty-string test comes first, but a null value still stops here, because
        // "".equals(null) is false and the null test then fails before parseDouble is reached.
        if (!"".equals(goodsDetailInfo.freightage) && goodsDetailInfo.freightage != null) {
            tv_yunshu.setText(NumberUtils.String2String2(Double.parseDouble(goodsDetailInfo.freightage) / 100));
        }

        if (!"".equals(goodsDetailInfo.num3) && goodsDetailInfo.num3 != null) {
            // num3 is scaled by 1000 into a percent: "5000" gives 5.0, which is shown with the
            // suffix. An absent value shows a zero percent.
            tv_yufu.setText(NumberUtils.String2String2(Double.parseDouble(goodsDetailInfo.num3) / 1000) + "%运输费");
        }else{
            tv_yufu.setText("0.00%运输费");
        }

        // A stored prepay amount wins. Otherwise the amount is derived from freightage and num3
        // when both are present; if neither path applies, the text is left unchanged.
        if (!"".equals(goodsDetailInfo.prepay) && goodsDetailInfo.prepay != null) {
            prepayAmountText.setText("(金额" + NumberUtils.String2String2(Double.parseDouble(goodsDetailInfo.prepay )/ 100) + "元)");
        } else if (!"".equals(goodsDetailInfo.freightage) && goodsDetailInfo.freightage != null && !"".equals(goodsDetailInfo.num3) && goodsDetailInfo.num3 != null) {
            // Worked example: freightage "100000" gives 1000.0; multiplied by num3 "5000" and
            // divided by 100000, that gives 50.0. This equals 5% of 1000, the same percent shown
            // in tv_yufu.
            prepayAmountText.setText("(金额" + NumberUtils.String2String2(Double.parseDouble(goodsDetailInfo.freightage) / 100 * Double.parseDouble(goodsDetailInfo.num3) / 100000) + "元)");
        }

        // carrybail is parsed without a check, unlike freightage and prepay, so it must hold a
        // numeric string.
        tv_chengyun.setText(NumberUtils.String2String2(Double.parseDouble(goodsDetailInfo.carrybail) / 100));
        tv_zhifu.setText(goodsDetailInfo.n16);
        tv_yunfei.setText(goodsDetailInfo.n7);
        tv_paiche.setText(goodsDetailInfo.n8);
        tv_yanhuo.setText(goodsDetailInfo.n9);
        tv_yanpiao.setText(goodsDetailInfo.n10);
        tv_kaipiao.setText(goodsDetailInfo.n14);
        // Appending an empty string turns the value into text, and turns a null into the text
        // "null" rather than passing null to setText.
        tv_yunshuyao.setText(goodsDetailInfo.att58+"");
        tv_qiehuo.setText(goodsDetailInfo.att59+"");
        tv_huowu.setText(goodsDetailInfo.att60+"");
        tv_buchong.setText(goodsDetailInfo.remark+"");

        // n18 and n19 must be non-null for equals. Ids "0"/"1" and "1"/"2" pick a label; any other
        // value leaves the label unchanged.
        for(int y=0;y<jiaoName.size();y++){
            if(goodsDetailInfo.n18.equals(jiaoId.get(y))){
                tv_jiaoshou.setText(jiaoName.get(y));
            }
        }
        for(int u=0;u<jieName.size();u++){
            if(goodsDetailInfo.n19.equals(jieId.get(u))){
                tv_jiesuan.setText(jieName.get(u));
            }
        }
        // "1" is the id paired with the second jiaoName entry; choosing it hides the lay_fukuanm
        // and lay_aam rows.
        if("1".equals(goodsDetailInfo.n18)){
            lay_fukuanm.setVisibility(View.GONE);
            lay_aam.setVisibility(View.GONE);
        }

        // n17 is optional: when it is null or empty, tv_jiangjia keeps its layout text, while
        // lay_jiangjia was already made visible in init in either case.
        if (goodsDetailInfo.n17 != null && !"".equals(goodsDetailInfo.n17)) {
            tv_jiangjia.setText(NumberUtils.String2String2(Double.parseDouble(goodsDetailInfo.n17) / 100));
        }
    }


    /**
     * xUtils binds this one handler to both ids. tv_chakan is disabled when the attachment list is
     * empty or the request failed, so it does not fire in those cases.
     */
    @OnClick({R.id.tv_chakan, R.id.pushsource_ticket})
    public void Onclick(View v) {
        switch (v.getId()) {
            case R.id.tv_chakan:
                initrr();
                break;
            case R.id.pushsource_ticket:
                Bundle bundle = new Bundle();
                // The check comes before the invoice is put into the bundle, so no screen opens
                // without an invoice; a toast is shown instead.
                if (goodsDetailInfo.invoice == null) {
                    UIHelper.ToastMessage(mContext, "无发票信息");
                    return;
                }
                bundle.putSerializable("invoice", goodsDetailInfo.invoice);
                UIHelper.startActivity(mContext, InvoiceDetailsActivity.class, bundle);
                break;
        }
    }

    /**
     * Opens the attachment list, passing under the key "code" the same fileCode that was used in
     * the GET_ATTACH request.
     */
    private void initrr() {
        Bundle bundle = new Bundle();
        bundle.putString("code", goodsDetailInfo.fileCode);
        UIHelper.startActivity(mContext, FileCodeActivity.class, bundle);
    }

    @Override
    public void handleUiData(Object tag, Object result) {
        // A null result leaves tv_chakan as it was. A non-null result must be a List, since it is
        // cast without a check; an empty list disables the link.
        if ("GET_ATTACH".equals(tag)) {
            if (null != result) {
                List<?> fileAttachs = (List<?>) result;
                if (fileAttachs.size() == 0) {
                    tv_chakan.setText("暂无附件");
                    tv_chakan.setEnabled(false);
                } else {
                    tv_chakan.setText("查看");
                    tv_chakan.setEnabled(true);
                }
            }
        }
    }

    @Override
    public void handleError(Object tag, Object errorInfo) {
        if ("GET_ATTACH".equals(tag)) {
            tv_chakan.setText("暂无附件");
            tv_chakan.setEnabled(false);
        }
    }
}
