/*
 * Shows one goods record passed in the arguments under "goodsDetailInfo", and picks which rows,
 * labels and fields to use by whether its type is "0". The type badge is coloured by whether the
 * matching name sits at an odd or even index in the application's types list. The editable weight
 * field feeds two static values that outlive this instance: GoodsDetailActivity.wei holds the
 * parsed number and goodsInfo.weight_num holds the text. A text watcher keeps both current and
 * trims the input to at most 9 whole digits and 3 decimals. weight() pushes a value into the field
 * and so runs the same watcher, which means onCreateView must have run before it is called.
 */
package com.miterel.driver.ui.goodssource.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.miterel.driver.R;
import com.miterel.driver.application.BaseApplication;
import com.miterel.driver.entity.GoodsDetailInfo;
import com.miterel.driver.entity.Gssss;
import com.miterel.driver.mylib.entity.Bill;
import com.miterel.driver.mylib.util.NumberUtils;
import com.miterel.driver.mylib.util.TRTSLog;
import com.miterel.driver.ui.BaseFragment;
import com.miterel.driver.ui.goodssource.GoodsDetailActivity;

import java.util.List;

@SuppressLint("ValidFragment")
public class GoodsInfoFragment extends BaseFragment {

    @ViewInject(R.id.order_no)
    private TextView order_no;
    @ViewInject(R.id.tv_type)
    private TextView tv_type;
    @ViewInject(R.id.tv_pinzhong)
    private TextView tv_pinzhong;
    @ViewInject(R.id.tv_pinming)
    private TextView tv_pinming;
    @ViewInject(R.id.tv_weight)
    private TextView tv_weight;
    @ViewInject(R.id.tv_kecheng)
    private TextView tv_kecheng;
    @ViewInject(R.id.tv_danwei)
    private TextView tv_danwei;
    @ViewInject(R.id.tv_price)
    private TextView tv_price;
    @ViewInject(R.id.view)
    private View view;
    @ViewInject(R.id.lay_chengyun)
    private LinearLayout lay_chengyun;
    @ViewInject(R.id.tv_bian)
    private TextView tv_bian;
    @ViewInject(R.id.tv_weightSmall)
    private TextView tv_weightSmall;
    @ViewInject(R.id.lay_kechengyun)
    private LinearLayout lay_kechengyun;
    @ViewInject(R.id.lay_weightSmall)
    private LinearLayout lay_weightSmall;
    @ViewInject(R.id.edt_chengy)
    public EditText edt_chengy;
    /**
     * Static, so every instance shares it. Each onCreateView replaces it with the argument object,
     * and the watcher writes weight_num into it.
     */
    public static GoodsDetailInfo goodsInfo = new GoodsDetailInfo();
    /**
     * Per-instance record read from the same argument as goodsInfo. init and the watcher read all
     * display fields from it.
     */
    private GoodsDetailInfo goodsDetailInfo;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_goods_info, container, false);
        ViewUtils.inject(this, mView);
        mContext = getActivity();
        mApplication = (BaseApplication) getActivity().getApplication();
        // The arguments must hold a GoodsDetailInfo under this key, otherwise init fails on its
        // first field access.
        goodsDetailInfo = (GoodsDetailInfo) getArguments().getSerializable("goodsDetailInfo");
        goodsInfo = (GoodsDetailInfo) getArguments().getSerializable("goodsDetailInfo");
        init();
        // The inflated layout is stored in mView before this call, and the injected views already
        // point into it.
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    private void init() {
        TRTSLog.e("===info===");
        // Type "0" reads the snake_case fields (goods_logis_value, goods_class_value,
        // weight_unit_value), while every other type reads the camelCase ones.
        if ("0".equals(goodsDetailInfo.type)) {

            if ("可洽谈".equals(goodsDetailInfo.trade_type_value)) {
                view.setVisibility(View.VISIBLE);
                lay_chengyun.setVisibility(View.VISIBLE);
            } else {
                view.setVisibility(View.VISIBLE);
                lay_chengyun.setVisibility(View.VISIBLE);
            }

            List<Bill> bList = mApplication.getTypesList();
            // The loop does not stop at a match, so with duplicate names the last match sets the
            // badge. With no match, tv_type keeps its layout text. For example, a value found at
            // index 1 gets orange and huo_pao, and one at index 2 gets textBlue and huo_zhong.
            for (int i = 0; i < bList.size(); i++) {
                if (bList.get(i).name.equals(goodsDetailInfo.goods_logis_value)) {
                    if (i % 2 != 0) {
                        tv_type.setText(goodsDetailInfo.goods_logis_value);
                        tv_type.setTextColor(getResources().getColor(R.color.orange));
                        tv_type.setBackgroundResource(R.drawable.huo_pao);
                    } else {
                        tv_type.setText(goodsDetailInfo.goods_logis_value);
                        tv_type.setTextColor(getResources().getColor(R.color.textBlue));
                        tv_type.setBackgroundResource(R.drawable.huo_zhong);
                    }
                }
            }
            // Pre-fills the field with the remaining weight. A value that is not numeric makes
            // Double.parseDouble throw a NumberFormatException.
            if (goodsDetailInfo.weightLeft != null && !"".equals(goodsDetailInfo.weightLeft)) {
                edt_chengy.setText(NumberUtils.String2String3(Double.parseDouble(goodsDetailInfo.weightLeft)));

            }
        } else {
            // For other types the weight-related rows are hidden, and the field is pre-filled with
            // the total weight instead of the remaining weight.
            view.setVisibility(View.GONE);
            lay_chengyun.setVisibility(View.GONE);
            lay_kechengyun.setVisibility(View.GONE);
            lay_weightSmall.setVisibility(View.GONE);
            List<Bill> bList = mApplication.getTypesList();
            for (int i = 0; i < bList.size(); i++) {
                if (bList.get(i).name.equals(goodsDetailInfo.goodsTypeValue)) {
                    if (i % 2 != 0) {
                        tv_type.setText(goodsDetailInfo.goodsTypeValue);
                        tv_type.setTextColor(getResources().getColor(R.color.orange));
                        tv_type.setBackgroundResource(R.drawable.huo_pao);
                    } else {
                        tv_type.setText(goodsDetailInfo.goodsTypeValue);
                        tv_type.setTextColor(getResources().getColor(R.color.textBlue));
                        tv_type.setBackgroundResource(R.drawable.huo_zhong);
                    }
                }
            }
            tv_bian.setText("竞价编号：");
            if (goodsDetailInfo.weight != null && !"".equals(goodsDetailInfo.weight)) {
                edt_chengy.setText(NumberUtils.String2String3(Double.parseDouble(goodsDetailInfo.weight)));
            }
        }

        order_no.setText(goodsDetailInfo.orderNo);
        if ("0".equals(goodsDetailInfo.type)) {
            tv_pinzhong.setText(goodsDetailInfo.goods_class_value);
        } else {
            tv_pinzhong.setText(goodsDetailInfo.goodsClassValue);
        }

        tv_pinming.setText(goodsDetailInfo.goodsName);
        if ("0".equals(goodsDetailInfo.type)) {
            if (goodsDetailInfo.weight != null && !"".equals(goodsDetailInfo.weight)) {
                tv_weight.setText(NumberUtils.String2String3(Double.parseDouble(goodsDetailInfo.weight))
                        + goodsDetailInfo.weight_unit_value);
            }
        } else {
            if (goodsDetailInfo.weight != null && !"".equals(goodsDetailInfo.weight)) {
                tv_weight.setText(NumberUtils.String2String3(Double.parseDouble(goodsDetailInfo.weight))
                        + goodsDetailInfo.weightUnitValue);
            }
        }
        // totalPrice must be a non-null numeric string, or parseDouble throws. It is divided by
        // 100 before formatting, so "12345" becomes 123.45 and is shown with 元. A zero value
        // leaves the price view unchanged.
        if (Double.parseDouble(goodsDetailInfo.totalPrice) != 0) {
            tv_price.setText(NumberUtils.String2String2(Double
                    .parseDouble(goodsDetailInfo.totalPrice) / 100)
                    + "元");
        }
        // tv_kecheng and tv_weightSmall take their unit from weight_unit_value whatever the type.
        if (goodsDetailInfo.weightLeft != null && !"".equals(goodsDetailInfo.weightLeft)) {
            tv_kecheng.setText(NumberUtils.String2String3(Double
                    .parseDouble(goodsDetailInfo.weightLeft)) + goodsDetailInfo.weight_unit_value);
        }
        tv_danwei.setText(goodsDetailInfo.weight_unit_value);
        if (goodsDetailInfo.num4 != null && !"".equals(goodsDetailInfo.num4)) {
            tv_weightSmall.setText(NumberUtils.String2String3(Double
                    .parseDouble(goodsDetailInfo.num4)) + goodsDetailInfo.weight_unit_value);
        }
        // Seeds GoodsDetailActivity.wei from the pre-filled text, or 0 when the field is empty.
        // The formatted text must parse back as a double.
        if (!"".equals(edt_chengy.getText().toString())) {
            Log.i("flag", "==edt_chengy111" + "===" + edt_chengy.getText().toString());
            GoodsDetailActivity.wei = Double.parseDouble(edt_chengy.getText().toString()
                    .toString());
            TRTSLog.e("===GoodsDetailActivity.wei==" + GoodsDetailActivity.wei);
        } else {
            GoodsDetailActivity.wei = 0;
        }
        // The initial text is recorded here because the watcher is attached only afterwards, so
        // the pre-fill setText calls above never reach it.
        goodsInfo.weight_num = edt_chengy.getText().toString();
        edt_chengy.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
                // Runs before afterTextChanged. An empty field or a lone "." is stored as "0".
                // isgood becomes true only when the text equals the weight_num of the record from
                // the arguments.
                if (!"".equals(edt_chengy.getText().toString()) && !".".equals(edt_chengy.getText().toString())) {
                    goodsInfo.weight_num = edt_chengy.getText().toString();
                } else {
                    goodsInfo.weight_num = "0";
                }


                if (goodsInfo.weight_num.equals(goodsDetailInfo.weight_num)) {
                    isgood = true;
                } else {
                    isgood = false;
                }
            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

            }

            @Override
            public void afterTextChanged(Editable arg0) {
                // The lone "." is excluded because Double.parseDouble(".") throws. wei is parsed
                // before trimming. Each delete below edits the Editable, which runs this method
                // again, so wei and amount end up matching the trimmed text.
                if (!"".equals(edt_chengy.getText().toString()) && !".".equals(edt_chengy.getText().toString())) {
                    TRTSLog.e("==edt_chengy===" + edt_chengy.getText().toString());
                    GoodsDetailActivity.wei = Double.parseDouble(edt_chengy.getText().toString()
                            .toString());
                    TRTSLog.e("===GoodsDetailActivity.wei==" + GoodsDetailActivity.wei);
                    String temp = arg0.toString();
                    int posDot = temp.indexOf(".");
                    // No dot counts as a whole number. Past 9 characters
                    // the last character is removed, e.g. "1234567890" becomes
                    // "123456789".
                    if (posDot < 0) {
                        // amount is set before the trim, and the re-entrant call sets it again
                        // from the shortened text.
                        goodsDetailInfo.amount = edt_chengy.getText().toString();
                        if (temp.length() > 9) {
                            arg0.delete(temp.length() - 1, temp.length());
                        }
                        return;
                    }
                    // More than 9 digits before the dot removes the digit just before it,
                    // e.g. "1234567890.5" becomes "123456789.5".
                    if (posDot > 9) {
                        arg0.delete(posDot - 1, posDot);
                        return;
                    }
                    // Keeps at most 3 decimals by removing the fourth. For example, "1.2345" has
                    // posDot 1 and 4 decimals, so delete(5, 6) gives "1.234".
                    if (temp.length() - posDot - 1 > 3) {
                        arg0.delete(posDot + 4, posDot + 5);
                    }
                    goodsDetailInfo.amount = edt_chengy.getText().toString();
                } else {
                    // Clearing the field resets wei to 0 but leaves amount at its last value.
                    GoodsDetailActivity.wei = 0;
                }
            }

        });

    }

    /**
     * Written by the watcher's onTextChanged.
     */
    private boolean isgood;

    @Override
    public void handleError(Object tag, Object result) {
        super.handleError(tag, result);
    }

    /**
     * setText runs the watcher, which updates wei, weight_num and amount. A null weight_num
     * becomes the text "null", which parseDouble rejects.
     */
    public void weight(Gssss info) {
        TRTSLog.e("==Gssss=weight_num==" + info.weight_num);
        edt_chengy.setText("" + info.weight_num);
    }

    @Override
    public void handleUiData(Object tag, Object result) {

    }

}
