/*
 * Shows one goods record passed in through the fragment arguments, and sets up spinners and input
 * fields for its type, class, goods name and unit. onCreateView inflates and injects the views,
 * then reads the GoodsDetailInfo. It calls initrr() to fill the spinners from fixed labels and
 * from lists held by the application, then init() to write the record's values into the display
 * views. Choosing a class rebuilds the goods-name spinner, and choosing a unit copies its label
 * into both quantity unit views. As a TextWatcher, the fragment copies three edit fields back into
 * the record and trims decimal input to two places.
 */
package com.miterel.driver.ui.center.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.miterel.driver.R;
import com.miterel.driver.application.BaseApplication;
import com.miterel.driver.entity.GoodsDetailInfo;
import com.miterel.driver.mylib.entity.Bill;
import com.miterel.driver.mylib.entity.GoodsClass;
import com.miterel.driver.mylib.entity.GoodsList;
import com.miterel.driver.mylib.util.NumberUtils;
import com.miterel.driver.mylib.util.TRTSLog;
import com.miterel.driver.ui.BaseFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Fields below are bound by ViewUtils.inject from the ids in their ViewInject annotations, so they
 * stay null until onCreateView has run.
 */
@SuppressLint("ValidFragment")
public class SourceGoodsInfoFragment extends BaseFragment implements TextWatcher{
    @ViewInject(R.id.tv_type)
    private TextView tv_type;
    @ViewInject(R.id.tv_pinmin)
    private TextView tv_pinmin;
    @ViewInject(R.id.tv_pinzhong)
    private TextView tv_pinzhong;
    @ViewInject(R.id.tv_goodsNum)
    private TextView tv_goodsNum;
    @ViewInject(R.id.tv_Allprice)
    private TextView tv_Allprice;
    @ViewInject(R.id.tv_keNum)
    private TextView tv_keNum;
    @ViewInject(R.id.tv_qiNum)
    private TextView tv_qiNum;
    @ViewInject(R.id.sp_type)
    private Spinner sp_type;
    @ViewInject(R.id.sp_pinzhong)
    private Spinner sp_pinzhong;
    @ViewInject(R.id.sp_pinming)
    private Spinner sp_pinming;
    @ViewInject(R.id.sp_danwei)
    private Spinner sp_danwei;
    @ViewInject(R.id.dan_keNum)
    private TextView dan_keNum;
    @ViewInject(R.id.dan_qiNum)
    private TextView dan_qiNum;
    @ViewInject(R.id.edt_keNum)
    private EditText edt_keNum;
    @ViewInject(R.id.edt_qiNum)
    private EditText edt_qiNum;
    @ViewInject(R.id.edt_goodsNum)
    private EditText edt_goodsNum;
    @ViewInject(R.id.edt_Allprice)
    private EditText edt_Allprice;
    /**
     * Record read by init() and written by onTextChanged(), which replaces its weight, weightLeft
     * and num4 strings.
     */
    public GoodsDetailInfo goodsDetailInfo = null;
    /**
     * typeName and typeId are parallel lists: the label at an index belongs to the id at the same
     * index.
     */
    List<String> typeName = null;
    List<String> typeId = null;
    private ArrayAdapter<String> typeAdapter = null;

    /**
     * Replaced in initrr() by the application's class list, whose order fixes the spinner
     * positions used to look up goods.
     */
    List<GoodsClass> pinzhongList = new ArrayList<>();
    List<String> pinzhongName = null;
    List<String> pinzhongId = null;
    private ArrayAdapter<String> pinzhongAdapter = null;

    /**
     * Swapped out on each class selection for that class's goods list.
     */
    List<GoodsList> pinmingList = new ArrayList<>();
    List<String> pinmingName = null;
    List<String> pinmingId = null;
    private ArrayAdapter<String> pinmingAdapter = null;

    /**
     * Units from the application; danName keeps their order, so a spinner position indexes it
     * directly.
     */
    List<Bill> danList = new ArrayList<>();
    List<String> danName = null;
    List<String> danId = null;
    private ArrayAdapter<String> danAdapter = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.item_source_goods, container, false);
        // Injection must follow inflation and come before initrr(), which uses the injected
        // spinners and views.
        ViewUtils.inject(SourceGoodsInfoFragment.this, mView);
        mContext = getActivity();
        mApplication = (BaseApplication) getActivity().getApplication();
        // init() dereferences this value, so the arguments must carry a GoodsDetailInfo under this
        // key.
        goodsDetailInfo = (GoodsDetailInfo) getArguments().getSerializable("goodsDetailInfo");
        // The spinner listeners set in initrr() do not write into goodsDetailInfo, which the host
        // passes on to its edit screen. init() then displays the values it holds.
        initrr();
        init();
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * Builds each spinner's label list in the order of its source list, so a selected position
     * maps back to the same source element.
     */
    private void initrr() {
        typeName = new ArrayList<>();
        typeId = new ArrayList<>();
        // The two fixed labels map by position to the ids "0" and "1".
        typeName.add("重货");
        typeName.add("泡货");
        typeId.add("0");
        typeId.add("1");

        typeAdapter=new ArrayAdapter<>(mContext, R.layout.spinner_item_layout2, typeName);

        sp_type.setAdapter(typeAdapter);
        sp_type.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
            }
            public void onNothingSelected(AdapterView<?> arg0) {}
        });

        pinzhongList = mApplication.getGoodspanList();
        pinzhongName = new ArrayList<>();
        pinzhongId = new ArrayList<>();
        for (int i = 0; i < pinzhongList.size(); i++) {
            pinzhongName.add(pinzhongList.get(i).getType_name());
            pinzhongId.add(pinzhongList.get(i).getType_id());
        }

        pinzhongAdapter = new ArrayAdapter<>(mContext, R.layout.spinner_item_layout2, pinzhongName);
        sp_pinzhong.setAdapter(pinzhongAdapter);
        sp_pinzhong.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                // Choosing a pinzhong rebuilds the pinming lists, adapter and listener from that
                // class's goods.
                pinmingList = pinzhongList.get(arg2).getGoodsLists();
                pinmingName = new ArrayList<>();
                pinmingId = new ArrayList<>();
                for (int i = 0; i < pinmingList.size(); i++) {
                    pinmingName.add(pinmingList.get(i).getGoods_name());
                    pinmingId.add(pinmingList.get(i).getGoods_id());
                }

                // A new adapter replaces the old one rather than updating it, so the goods spinner
                // lists only the chosen class's goods.
                pinmingAdapter = new ArrayAdapter<>(mContext, R.layout.spinner_item_layout2, pinmingName);
                sp_pinming.setAdapter(pinmingAdapter);
                sp_pinming.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {
                    public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                    }
                    public void onNothingSelected(AdapterView<?> arg0) {}
                });
            }
            public void onNothingSelected(AdapterView<?> arg0) {}
        });

        danList = mApplication.getDanspanList();
        danName = new ArrayList<>();
        danId = new ArrayList<>();
        for (int i = 0; i < danList.size(); i++) {
            danName.add(danList.get(i).name);
            danId.add(danList.get(i).id);
        }
        danAdapter = new ArrayAdapter<>(mContext, R.layout.spinner_item_layout2, danName);
        sp_danwei.setAdapter(danAdapter);
        sp_danwei.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                // One unit name labels both quantity views; choosing position 0 writes
                // danName.get(0) into each.
                dan_keNum.setText(danName.get(arg2));
                dan_qiNum.setText(danName.get(arg2));
            }
            public void onNothingSelected(AdapterView<?> arg0) {}
        });

    }
    /**
     * Numeric strings are parsed with Double.parseDouble, so a non-numeric value throws
     * NumberFormatException, while a null or empty value leaves its view unchanged.
     */
    private void init() {
        List<Bill> typeList = mApplication.getTypesList();
        // The type label's colour and background depend on where the matching name sits in the
        // application's type list: an odd index gives orange with huo_pao, and an even index gives
        // textBlue with huo_zhong. With no match, tv_type keeps its layout text; with several
        // matches, the last one wins.
        for (int i = 0; i < typeList.size(); i++) {
            if (typeList.get(i).name.equals(goodsDetailInfo.goods_logis_value)){
                if (i%2!=0){
                    tv_type.setText(goodsDetailInfo.goods_logis_value);
                    tv_type.setTextColor(getResources().getColor(R.color.orange));
                    tv_type.setBackgroundResource(R.drawable.huo_pao);
                }else{
                    tv_type.setText(goodsDetailInfo.goods_logis_value);
                    tv_type.setTextColor(getResources().getColor(R.color.textBlue));
                    tv_type.setBackgroundResource(R.drawable.huo_zhong);
                }
            }
        }
        tv_pinzhong.setText(goodsDetailInfo.goods_class_value);
        tv_pinmin.setText(goodsDetailInfo.goodsName);
        if (goodsDetailInfo.weight != null && !"".equals(goodsDetailInfo.weight)){
            tv_goodsNum.setText(NumberUtils.String2String3(Double.parseDouble(goodsDetailInfo.weight)) + goodsDetailInfo.weight_unit_value);
        }
        // A zero total price is skipped as well as a missing one, so the view keeps its layout
        // text.
        if (goodsDetailInfo.totalPrice != null && !"".equals(goodsDetailInfo.totalPrice) && Double.parseDouble(goodsDetailInfo.totalPrice) != 0){
            // The stored price is divided by 100 before formatting, so "12345" becomes 123.45 and
            // is shown with the 元 suffix.
            tv_Allprice.setText(NumberUtils.String2String2(Double.parseDouble(goodsDetailInfo.totalPrice)/100) + "元");
        }
        if (goodsDetailInfo.weightLeft != null && !"".equals(goodsDetailInfo.weightLeft)){
            TRTSLog.e("====goodsDetailInfo.weightLeft====" + goodsDetailInfo.weightLeft);
            // The remaining weight, and num4 below, reuse the same weight unit label as the total
            // weight.
            tv_keNum.setText(NumberUtils.String2String3(Double.parseDouble(goodsDetailInfo.weightLeft)) + goodsDetailInfo.weight_unit_value);
        }
        if (goodsDetailInfo.num4 != null && !"".equals(goodsDetailInfo.num4)){
            tv_qiNum.setText(NumberUtils.String2String3(Double.parseDouble(goodsDetailInfo.num4)) + goodsDetailInfo.weight_unit_value);
        }
    }

    @Override
    public void handleUiData(Object data, Object extra) {
        super.handleUiData(data, extra);
    }

    @Override
    public void handleError(Object data, Object extra) {
        super.handleError(data, extra);
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Copies all three quantity fields into the record on any change, whichever field changed;
        // an emptied field stores "", which init() treats as missing.
        goodsDetailInfo.weight = edt_goodsNum.getText().toString();
        goodsDetailInfo.weightLeft = edt_keNum.getText().toString();
        goodsDetailInfo.num4 = edt_qiNum.getText().toString();
    }

    @Override
    public void afterTextChanged(Editable s) {
        String temp = s.toString();
        // 没有小数点或小数点在首位时不处理
        int posDot = temp.indexOf(".");
        if (posDot <= 0){
            return;
        }
        // 小数点后面只能输入两位
        if (temp.length() - posDot - 1 > 2) {
            // Only one extra digit is removed per call, but editing s here triggers
            // afterTextChanged again. So "3.14159" (posDot 1, 7-1-1=5 > 2) loses the character at
            // index 4 on each pass until it reads "3.14".
            s.delete(posDot + 3, posDot + 4);
        }
    }
}
