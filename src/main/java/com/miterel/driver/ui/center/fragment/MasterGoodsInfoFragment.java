/*
 * Shows one cargo's type, variety, name, quantity and total price from a GoodsDetailInfo passed in
 * the fragment arguments, and sets up four spinners for type, variety, name and unit. onCreateView
 * injects the annotated views and reads the arguments; initrr then fills the spinners and init
 * fills the text views. The type spinner uses two fixed entries, while the variety and unit
 * spinners use lists held by the application. Choosing a variety rebuilds the name spinner from
 * that variety's goods. As a TextWatcher, the class copies the quantity field into
 * goodsDetailInfo.weight and keeps at most two digits after the decimal point.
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
import android.widget.AdapterView.OnItemSelectedListener;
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
import com.miterel.driver.ui.BaseFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 货源 货物信息
 * 
 */
@SuppressLint("ValidFragment")
public class MasterGoodsInfoFragment extends BaseFragment implements
        TextWatcher {

    @ViewInject(R.id.tv_type)
    private TextView tv_type;
    @ViewInject(R.id.tv_pinzhong)
    private TextView tv_pinzhong;
    @ViewInject(R.id.tv_pinmin)
    private TextView tv_pinmin;
    @ViewInject(R.id.tv_qiNum)
    private TextView tv_qiNum;
    @ViewInject(R.id.tv_goodsNum)
    private TextView tv_goodsNum;
    @ViewInject(R.id.tv_Allprice)
    private TextView tv_Allprice;
    @ViewInject(R.id.edt_goodsNum)
    private EditText edt_goodsNum;
    @ViewInject(R.id.edt_Allprice)
    private EditText edt_Allprice;
    /**
     * Set once in onCreateView from the arguments. init reads it, and onTextChanged overwrites its
     * weight.
     */
    public GoodsDetailInfo goodsDetailInfo = null;
    // 货物类型（0：重货、1：泡货）
    @ViewInject(R.id.sp_type)
    private Spinner sp_type;
    /**
     * typeName and typeId are parallel: index i of each matches spinner position i.
     */
    List<String> typeName = null;
    List<String> typeId = null;
    private ArrayAdapter<String> typeAdapter = null;
    // 品种
    @ViewInject(R.id.sp_pinzhong)
    private Spinner sp_pinzhong;
    /**
     * This empty list is replaced in initrr by the application's variety list, so spinner
     * positions index that list.
     */
    List<GoodsClass> pinzhongList = new ArrayList<GoodsClass>();
    List<String> pinzhongName = null;
    List<String> pinzhongId = null;
    private ArrayAdapter<String> pinzhongAdapter = null;
    // 品名
    @ViewInject(R.id.sp_pinming)
    private Spinner sp_pinming;
    /**
     * Replaced with the selected variety's goods list each time a variety is chosen.
     */
    List<GoodsList> pinmingList = new ArrayList<GoodsList>();
    List<String> pinmingName = null;
    List<String> pinmingId = null;
    private ArrayAdapter<String> pinmingAdapter = null;
    // 单位
    @ViewInject(R.id.sp_danwei)
    private Spinner sp_danwei;
    /**
     * Replaced in initrr by the application's unit list; danName and danId are filled from it in
     * the same order.
     */
    List<Bill> danList = new ArrayList<Bill>();
    List<String> danName = null;
    List<String> danId = null;
    private ArrayAdapter<String> danAdapter = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.item_master_goods, container, false);

        // Must run before initrr and init, because both use the injected views and would hit null
        // fields otherwise.
        ViewUtils.inject(this, mView);

        mContext = getActivity();
        // The cast requires the app's Application class to be BaseApplication.
        mApplication = (BaseApplication) getActivity().getApplication();
        // The arguments must hold a non-null "goodsDetailInfo". init reads from it without checks.
        goodsDetailInfo = (GoodsDetailInfo) getArguments().getSerializable(
                "goodsDetailInfo");
        // Spinners report their initial position 0 once laid out. The listeners set here do not
        // write into goodsDetailInfo, which the host passes on to its edit screen.
        initrr();
        init();
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * Builds the four spinner adapters and their listeners. It does not read goodsDetailInfo, so
     * it can run before init.
     */
    private void initrr() {
        typeName = new ArrayList<String>();
        typeId = new ArrayList<String>();
        // Order matters here: position 0 is 重货 with id "0", and position 1 is 泡货 with id "1".
        typeName.add("重货");
        typeName.add("泡货");
        typeId.add("0");
        typeId.add("1");
        typeAdapter = new ArrayAdapter<String>(mContext,
                R.layout.spinner_item_layout2, typeName);
        sp_type.setAdapter(typeAdapter);
        sp_type.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view,
                    int position, long id) {
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }

        });

        // 品种项
        pinzhongList = mApplication.getGoodspanList();
        pinzhongName = new ArrayList<String>();
        pinzhongId = new ArrayList<String>();
        // Name and id are added together, so spinner position i maps to pinzhongId.get(i).
        for (int i = 0; i < pinzhongList.size(); i++) {
            pinzhongName.add(pinzhongList.get(i).getType_name());
            pinzhongId.add(pinzhongList.get(i).getType_id());
        }
        pinzhongAdapter = new ArrayAdapter<String>(mContext,
                R.layout.spinner_item_layout2, pinzhongName);
        sp_pinzhong.setAdapter(pinzhongAdapter);
        sp_pinzhong.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view,
                    int position, long id) {
                // 品名项
                pinmingList = pinzhongList.get(position).getGoodsLists();
                pinmingName = new ArrayList<String>();
                pinmingId = new ArrayList<String>();
                for (int i = 0; i < pinmingList.size(); i++) {
                    pinmingName.add(pinmingList.get(i).getGoods_name());
                    pinmingId.add(pinmingList.get(i).getGoods_id());
                }
                // A fresh adapter and listener replace the previous ones on every variety change,
                // so the name spinner starts over at its first item.
                pinmingAdapter = new ArrayAdapter<String>(mContext,
                        R.layout.spinner_item_layout2, pinmingName);
                sp_pinming.setAdapter(pinmingAdapter);
                sp_pinming
                        .setOnItemSelectedListener(new OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> parent,
                                    View view, int postion, long id) {
                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> arg0) {

                            }

                        });
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }

        });
        // 单位项
        danList = mApplication.getDanspanList();
        danName = new ArrayList<String>();
        danId = new ArrayList<String>();
        for (int i = 0; i < danList.size(); i++) {
            danName.add(danList.get(i).name);
            danId.add(danList.get(i).id);
        }
        danAdapter = new ArrayAdapter<String>(mContext,
                R.layout.spinner_item_layout2, danName);
        sp_danwei.setAdapter(danAdapter);
        sp_danwei.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view,
                    int position, long id) {
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }

        });
    }

    /**
     * Fills the read-only text views from goodsDetailInfo. It runs after the arguments are read,
     * and a null goodsDetailInfo throws here.
     */
    private void init() {
        List<Bill> typesList = mApplication.getTypesList();
        for (int i = 0; i < typesList.size(); i++) {
            // Every entry whose name equals the cargo type is styled, with no break, so a later
            // duplicate overrides an earlier one; with no match, tv_type keeps its layout text.
            // Odd indexes get the orange 泡货 look and even ones the blue 重货 look, so a match at
            // index 1 shows orange.
            if (typesList.get(i).name.equals(goodsDetailInfo.goodsTypeValue)) {
                // 将货物类型设置为图片显示
                if (i % 2 != 0) { // 泡货
                    tv_type.setText(goodsDetailInfo.goodsTypeValue);
                    // 文字颜色
                    tv_type.setTextColor(getResources().getColor(R.color.orange));
                    // 背景图片
                    tv_type.setBackgroundResource(R.drawable.huo_pao);
                } else { // 重货
                    tv_type.setText(goodsDetailInfo.goodsTypeValue);
                    // 文字颜色
                    tv_type.setTextColor(getResources().getColor(R.color.textBlue));
                    // 背景图片
                    tv_type.setBackgroundResource(R.drawable.huo_zhong);
                }
            }
        }
        tv_pinzhong.setText(goodsDetailInfo.goodsClassValue);
        tv_pinmin.setText(goodsDetailInfo.goodsName);
        // Weight text that is not a number throws NumberFormatException. The unit follows the
        // number with no separator.
        if (goodsDetailInfo.weight != null && !"".equals(goodsDetailInfo.weight)) {
            tv_goodsNum.setText(NumberUtils
                    .String2String3(Double.parseDouble(goodsDetailInfo.weight))
                    + goodsDetailInfo.weightUnitValue);
        }

        // Null, empty and zero prices leave the field unset. Otherwise the value is divided by
        // 100, so "250000" becomes 2500.0 before String2String2 formats it and 元 is appended.
        if (goodsDetailInfo.totalPrice != null
                && !"".equals(goodsDetailInfo.totalPrice)
                && Double.parseDouble(goodsDetailInfo.totalPrice) != 0) {
            tv_Allprice.setText(NumberUtils.String2String2(Double
                    .parseDouble(goodsDetailInfo.totalPrice) / 100)
                    + "元");
        }

    }

    /**
     * Results and errors pass straight to BaseFragment with no handling added here.
     */
    @Override
    public void handleUiData(Object o, Object extra) {
        super.handleUiData(o, extra);
    }

    @Override
    public void handleError(Object o, Object extra) {
        super.handleError(o, extra);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
            int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Copies the whole text of edt_goodsNum, not the changed sequence s, into weight on every
        // change.
        goodsDetailInfo.weight = edt_goodsNum.getText().toString();
    }

    @Override
    public void afterTextChanged(Editable s) {
        String num = s.toString();
        // indexOf returns -1 when there is no point and 0 for a leading point; both cases leave
        // the text untouched.
        int selectionStart = num.indexOf(".");
        if (selectionStart <= 0) {
            return;
        }
        // For "12.345", the point is at index 2 and three digits follow, so the character at index
        // 5 is deleted, giving "12.34".
        int lengthAfterPoint = num.length() - selectionStart - 1;
        if (lengthAfterPoint > 2) {
            // Each call removes one character, the third decimal digit. The delete makes Android
            // call afterTextChanged again, so "1.23456" loses digits one at a time until it ends
            // as "1.23".
            s.delete(selectionStart + 3, selectionStart + 4);
        }
    }

}
