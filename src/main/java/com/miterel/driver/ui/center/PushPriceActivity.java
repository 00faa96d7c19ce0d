/*
 * Builds and sends a freight-rate posting from a form of addresses, dates, amounts, dropdown
 * codes, free-text rows and an attachment. onCreate asks PubDicts for the dictionaries and calls
 * init() at once only when none is outstanding; otherwise handleUiData and handleError count the
 * replies down and call init() when the last one arrives. Picking a transport type sends a "PUBS"
 * request, and its reply rebuilds the resource-type spinner. The start and end addresses come back
 * from PushNewSiteActivity and the attachment from UplodYActivity through onActivityResult. Save
 * and submit run the same checks, set status to 3 or 1, and call initrr, which sends
 * "saveOrderTransit"; a successful reply opens a dialog that can leave for CenterYunActivity.
 */
package com.miterel.driver.ui.center;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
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
import com.miterel.driver.entity.Pushlish;
import com.miterel.driver.entity.Yunplain;
import com.miterel.driver.mylib.entity.Bill;
import com.miterel.driver.mylib.util.NumberUtils;
import com.miterel.driver.mylib.util.TRTSLog;
import com.miterel.driver.mylib.util.UIHelper;
import com.miterel.driver.ui.BaseActivity;
import com.miterel.driver.view.wheelwidget.data.AddressInfo;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * All form state lives in fields: spinner listeners, text watchers and activity results write
 * them, and initrr reads them when it builds the request.
 */
public class PushPriceActivity extends BaseActivity {
    /** 还没回复的字典请求数 */
    private int dictsLeft;
    /**
     * The view fields are filled by ViewUtils.inject in onCreate and stay null before that call.
     */
    @ViewInject(R.id.sp_time)
    private Spinner sp_time;
    @ViewInject(R.id.sp_danjia)
    private Spinner sp_danjia;
    @ViewInject(R.id.sp_type)
    private Spinner sp_type;
    @ViewInject(R.id.sp_daoda)
    private Spinner sp_daoda;
    @ViewInject(R.id.sp_source)
    private Spinner sp_source;

    /**
     * The text shown here is the only store of the chosen validity date; both the picker and the
     * save/submit checks parse it back with simpleDateFormat.
     */
    @ViewInject(R.id.tv_time)
    private TextView tv_time;//有效日期

    @ViewInject(R.id.lay_start)
    private LinearLayout lay_start;
    @ViewInject(R.id.lay_end)
    private LinearLayout lay_end;

    @ViewInject(R.id.tv_start_site)
    private TextView tv_start_site;
    @ViewInject(R.id.tv_end_site)
    private TextView tv_end_site;

    @ViewInject(R.id.edt_weights)
    private EditText edt_weights;
    @ViewInject(R.id.edt_volume)
    private EditText edt_volume;
    @ViewInject(R.id.edt_price)
    private EditText edt_price;
    @ViewInject(R.id.edt_pricedan)
    private EditText edt_pricedan;
    @ViewInject(R.id.edt_time)
    private EditText edt_time;
    @ViewInject(R.id.tv_explain)
    private EditText tv_explain;
    @ViewInject(R.id.title_layout)
    private RelativeLayout title_layout;
    @ViewInject(R.id.lay_explain)
    private LinearLayout lay_explain;
    @ViewInject(R.id.tv_upy)
    private TextView tv_upy;

    /**
     * typeName and typeId are parallel lists built from the same Bill at each index, so a spinner
     * position picks the matching id; the other name/id pairs below follow the same rule.
     */
    private List<Bill> types = null;
    private List<String> typeName = null;
    private List<String> typeId = null;
    private ArrayAdapter<String> typeAdapter = null;

    private List<Bill> sources = null;
    private List<String> sourceName = null;
    private List<String> sourceId = null;
    private ArrayAdapter<String> sourceAdapter = null;

    /**
     * The arrival-type lists are fixed in initdata with three entries, the first of which is empty
     * in both lists.
     */
    private List<String> daoName = null;
    private List<String> daoId = null;
    private ArrayAdapter<String> daoAdapter = null;
    /**
     * Stays "" until a row of sp_daoda is selected; the empty first row also yields "", and initrr
     * sends the value as it is.
     */
    private String arrivedType = "";

    private List<Bill> danList = null;
    private List<String> danName = null;
    private List<String> danId = null;
    private ArrayAdapter<String> danAdapter = null;

    private List<Bill> timelist = null;
    private List<String> timeName = null;
    private List<String> timeId = null;
    private ArrayAdapter<String> timeAdapter = null;

    /**
     * Cleared on every "PUBS" reply and set only by the resource spinner; save and submit refuse
     * to go on while it is empty.
     */
    private String sourceValue = "";
    /**
     * danValue holds the unit id and dan the shown label "元/" + name; initrr sends the part of dan
     * after the slash, so a unit named "kg" shows "元/kg" and is sent as "kg".
     */
    private String danValue = "";
    private String dan ="";

    /**
     * Mirrors the rows in lay_explain one to one: addview appends a row and its Yunplain together,
     * and a row's cancel button removes both.
     */
    private List<Yunplain> yunplains = new ArrayList<>();//文字描述

    /**
     * Comes back from the upload screen together with code and is sent as "s10"; both are handed
     * to the upload screen again on the next visit.
     */
    private String urls = "";

    /**
     * One instance is reused for start and end; each click on lay_start or lay_end refills it with
     * that side's current values before it is passed on.
     */
    private AddressInfo addressInfo = new AddressInfo();
    /**
     * Month and day in tv_time are written without zero padding, which this numeric pattern still
     * parses, so month 3 and day 7 written as "-3-7" are read correctly.
     */
    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * 0 while picking the start address and 1 for the end address; it is sent as the "type" extra.
     */
    private int type = 0;
    /**
     * month holds the 1-based month, already shifted from the DatePicker's 0-based value.
     */
    private int year = 0;
    private int month = 0;
    private int day = 0;
    /**
     * Starts as "0" and is sent as "attachid" even when nothing has been uploaded.
     */
    private String code = "0";
    private Pushlish pushlish = null;
    private String order_id = "";
    private String order_no = "";
    private Context mContext;
    private Map<String, Object> map = null;
    private BaseApplication mApplication;
    /**
     * Set in the confirm dialog right before initrr; handleUiData reads it again to choose the
     * success message.
     */
    private int status = 1;//草稿状态=3，待报价状态=1，
    /**
     * load, spaces and transitTime hold the raw field text copied after validation; initrr parses
     * them to numbers.
     */
    private String load = "";//：载重量（千克）---带小数点
    private String spaces = "";//：有效容积---带小数点
    private String validityStr = "";//：有效日期
    private String shiptype = "";//：运输方式
    private String unitTime = "";//：时间类型
    private String transitTime = "";//：运输天数
    /**
     * The start fields are filled only in onActivityResult for request 11; save and submit use
     * provinceStN being empty to mean no start address was picked.
     */
    private String provinceSt = "";//：起始地省
    private String provinceStN = "";//：起始地省
    private String citySt = "";//：起始地市
    private String cityStName = "";//：起始地市
    private String countySt = "";//：起始地区
    private String countyStN = "";//：起始地区
    private String addrSt = "";//： 详细信息
    /**
     * The end fields are filled only in onActivityResult for request 12, and provinceReN being
     * empty means no end address was picked.
     */
    private String provinceRe = "";//：到达地省
    private String provinceReN = "";//：到达地省
    private String cityRe = "";//：到达地市
    private String cityReName = "";//：到达地市
    private String countyRe = "";//：到达地区
    private String countyReN = "";//：到达地区
    private String addrRe = "";//： 详细信息
    /**
     * Kept as a field so the click listeners inside showdialog can dismiss the dialog they belong
     * to.
     */
    private Dialog messdialog = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_push_price);
        // Injection must run before any field view is touched, including the title setup on the
        // next line.
        ViewUtils.inject(this);
        initTitile("发布运价", title_layout, 3);
        mContext = PushPriceActivity.this;
        mApplication = (BaseApplication) getApplication();
        // 字典未取齐时先向服务器要，取齐后再填下拉框
        dictsLeft = PubDicts.load(this);
        // With zero outstanding requests no reply will ever arrive to trigger init(), so it is
        // called here; otherwise the last reply or error calls it.
        if (dictsLeft == 0) {
            init();
        }


    }

    @Override
    protected void initdata() {
        // Each spinner is built the same way: read a Bill list from the application, split it into
        // name and id lists, attach an adapter, and store the id of the selected position in a
        // field.
        timelist = mApplication.getTimespanList();
        timeName = new ArrayList<>();
        timeId = new ArrayList<>();
        for (int i = 0; i < timelist.size(); i++) {
            timeName.add(timelist.get(i).name);
            timeId.add(timelist.get(i).id);
        }
        timeAdapter = new ArrayAdapter<String>(mContext, R.layout.spinner_item_layout2, timeName);
        sp_time.setAdapter(timeAdapter);
        sp_time.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // This listener is the only writer of unitTime; with an empty list it keeps its
                // initial "".
                unitTime = timeId.get(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        danList = mApplication.getDanspanList();
        danName = new ArrayList<>();
        danId = new ArrayList<>();
        for (int i = 0; i < danList.size(); i++) {
            danName.add("元/" + danList.get(i).name);
            // The label gets the "元/" prefix while the id list keeps the plain id, so the two
            // lists stay aligned by index.
            danId.add(danList.get(i).id);
        }
        danAdapter = new ArrayAdapter<String>(mContext, R.layout.spinner_item_layout2, danName);
        sp_danjia.setAdapter(danAdapter);
        sp_danjia.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                danValue = danId.get(position);
                dan = danName.get(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        types = mApplication.getYunspanList();
        typeName = new ArrayList<>();
        typeId = new ArrayList<>();
        for (int i = 0; i < types.size(); i++) {
            typeName.add(types.get(i).name);
            typeId.add(types.get(i).id);
        }
        typeAdapter = new ArrayAdapter<String>(mContext, R.layout.spinner_item_layout2, typeName);
        sp_type.setAdapter(typeAdapter);
        sp_type.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Each transport-type selection requests the matching resource types with a "link"
                // filter on the chosen mode; the reply goes to handleUiData under "PUBS" and
                // replaces the resource spinner.
                shiptype = typeId.get(position);

                Map<String, Object> map = new HashMap<String, Object>();
                map.put("tab_name", "tabf_logis_resource_type");
                map.put("domain_no", 2300);
                map.put("status", 1);
                map.put("link", "logis_mode=" + shiptype);

                baseApplication.sendRequest(PushPriceActivity.this, "PUBS", map);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        daoName = new ArrayList<>();
        daoId = new ArrayList<>();
        // Position 0 is an empty entry whose id is "", so leaving the spinner on it sends an empty
        // arrival type.
        daoName.add("");
        daoName.add("直达");
        daoName.add("途径");
        daoId.add("");
        daoId.add("1");
        daoId.add("2");
        daoAdapter = new ArrayAdapter<String>(mContext, R.layout.spinner_item_layout2, daoName);
        sp_daoda.setAdapter(daoAdapter);
        sp_daoda.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                arrivedType = daoId.get(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // The form starts with one empty description row, which counts toward the 12-row cap.
        addview(new Yunplain());

        // initssss attaches the length limits to the remark and number fields.
        initssss();
    }

    private void initssss() {
        // Caps the remark at 500 characters.
        UIHelper.setEditMaxLengh(tv_explain, 500);
        // 整数部分最多9位，小数最多3位
        edt_weights.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            // Each deletion from s re-enters this watcher with the shorter text, so one extra
            // character is trimmed per pass. A dot at index 0 still counts as a dot, so the
            // decimal limit applies to it. With "1.2345", num is 1 and there are 4 decimals, so
            // delete(5, 6) drops the "5".
            @Override
            public void afterTextChanged(Editable s) {
                String ss = s.toString();
                int num = ss.indexOf(".");
                // With no dot, the whole text is the integer part.
                if (num < 0) {
                    if (ss.length() > 9) {
                        // Removes the last character, which brings the length back to 9.
                        s.delete(ss.length() - 1, ss.length());
                    }

                } else {
                    if (num > 9) {
                        // The integer part is longer than 9 digits, so the digit just before the
                        // dot is removed.
                        s.delete(num - 1, num);
                        // The delete re-enters this watcher with the shorter text, so this call
                        // stops here instead of running the decimal check on the stale ss.
                        return;
                    }

                    // ss.length() - num - 1 is the number of characters after the dot.
                    if (ss.length() - num - 1 > 3) {
                        s.delete(num + 4, num + 5);
                    }

                }

            }
        });
        // Same rules as edt_weights: at most 9 digits before the dot and 3 after, trimmed one
        // character per pass.
        edt_volume.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String ss = s.toString();
                int num = ss.indexOf(".");
                if (num < 0) {
                    if (ss.length() > 9) {
                        s.delete(ss.length() - 1, ss.length());
                    }

                } else {
                    if (num > 9) {
                        s.delete(num - 1, num);
                        return;
                    }

                    if (ss.length() - num - 1 > 3) {
                        s.delete(num + 4, num + 5);
                    }

                }

            }
        });

        // 整数部分最多9位，小数最多2位
        edt_price.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String ss = s.toString();
                int num = ss.indexOf(".");
                if (num < 0) {
                    if (ss.length() > 9) {
                        s.delete(ss.length() - 1, ss.length());
                    }

                } else {
                    if (num > 9) {
                        s.delete(num - 1, num);
                        return;
                    }

                    // Two decimals here: for "12.345" num is 2 and 3 characters follow the dot, so
                    // delete(5, 6) removes the "5".
                    if (ss.length() - num - 1 > 2) {
                        s.delete(num + 3, num + 4);
                    }

                }

            }
        });

        // Same rules as edt_price: at most 9 digits before the dot and 2 after.
        edt_pricedan.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String ss = s.toString();
                int num = ss.indexOf(".");
                if (num < 0) {
                    if (ss.length() > 9) {
                        s.delete(ss.length() - 1, ss.length());
                    }

                } else {
                    if (num > 9) {
                        s.delete(num - 1, num);
                        return;
                    }

                    if (ss.length() - num - 1 > 2) {
                        s.delete(num + 3, num + 4);
                    }

                }

            }
        });
    }

    @OnClick({R.id.lay_start, R.id.tv_time, R.id.lay_end, R.id.tv_add, R.id.tv_tijiao, R.id.tv_save, R.id.tv_upy})
    public void Onclick(View view) {
        switch (view.getId()) {
            case R.id.lay_start:  //起始地
                // The picker is opened with the current start values so it can show the previous
                // choice; its result comes back under request code 11.
                type = 0;
                addressInfo.setProvinceId(provinceSt);
                addressInfo.setCityId(citySt);
                addressInfo.setCountyId(countySt);
                addressInfo.setAddress(addrSt);
                addressInfo.setProvinceName(provinceStN);
                addressInfo.setCityName(cityStName);
                addressInfo.setCountyName(countyStN);
                startActivityForResult(new Intent(PushPriceActivity.this, PushNewSiteActivity.class).putExtra("type", type).putExtra("addressInfo", addressInfo), 11);
                break;
            case R.id.lay_end://到达地
                // Same as the start case, but for the end address and request code 12.
                type = 1;
                addressInfo.setProvinceId(provinceRe);
                addressInfo.setCityId(cityRe);
                addressInfo.setCountyId(countyRe);
                addressInfo.setAddress(addrRe);
                addressInfo.setProvinceName(provinceReN);
                addressInfo.setCityName(cityReName);
                addressInfo.setCountyName(countyReN);
                startActivityForResult(new Intent(PushPriceActivity.this, PushNewSiteActivity.class).putExtra("type", type).putExtra("addressInfo", addressInfo), 12);
                break;
            case R.id.tv_time: //有效时间
                Calendar calendar = Calendar.getInstance();
                // The dialog has no date-set listener; the custom positive button below reads the
                // picker directly, so only "完成" stores a date.
                final DatePickerDialog picker = new DatePickerDialog(PushPriceActivity.this, null,
                        calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                        calendar.get(Calendar.DATE));

                picker.setButton(DialogInterface.BUTTON_POSITIVE, "完成", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {// 完成
                        DatePicker dp = picker.getDatePicker();      // 得到dialog视图
                        year = dp.getYear();
                        // DatePicker months are 0-based, so 1 is added before the text is built.
                        month = dp.getMonth() + 1;
                        day = dp.getDayOfMonth();
                        tv_time.setText(year + "-" + month + "-" + day);

                        Calendar nows = Calendar.getInstance();
                        long a = 0;
                        long b = 0;

                        try {
                            // Today is rebuilt through the same format so both dates are midnight
                            // values; a date equal to today compares equal and is accepted, and
                            // only a strictly earlier date has a > b.
                            Date date1 = simpleDateFormat.parse(nows.get(Calendar.YEAR) + "-" + (nows.get(Calendar.MONTH) + 1) + "-" + nows.get(Calendar.DAY_OF_MONTH));
                            Date date2 = simpleDateFormat.parse(tv_time.getText().toString());
                            b = date2.getTime();
                            a = date1.getTime();
                        } catch (ParseException e) {
                            // If either parse fails, a and b both stay 0, so no toast is shown.
                            e.printStackTrace();
                        }

                        // Here a past date only raises a toast and remains in tv_time; save and
                        // submit repeat the check and refuse it.
                        if (a > b) {
                            UIHelper.ToastMessage(mContext, "有效日期不能小于当前时间");
                        }
                    }
                });
                picker.setButton(DialogInterface.BUTTON_NEGATIVE, "取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        return;
                    }
                });
                picker.show();
                break;
            case R.id.tv_add: //文字描述运货
                // The cap of 12 rows limits initrr to the keys op1..op12 and
                // attribute1..attribute12.
                if (yunplains.size() < 12) {
                    TRTSLog.e("==yunplains.size()==" + yunplains.size());
                    addview(new Yunplain());
                }
                break;
            case R.id.tv_upy: //上传附件
                // Passes the current urls and code so the upload screen starts from the previous
                // attachment; the answer comes back under request code 888.
                startActivityForResult(new Intent(PushPriceActivity.this, UplodYActivity.class).putExtra("urls", urls).putExtra("code", code), 888);
                break;
            // Order of checks: start address, end address, resource type, then each non-empty
            // number field, then the validity date; an empty number field is allowed and is left
            // out of the request.
            case R.id.tv_save: { //草稿
                if ("".equals(provinceStN)) {
                    UIHelper.ToastMessage(mContext, "请选择起运地址");
                    return;
                }
                if ("".equals(provinceReN)) {
                    UIHelper.ToastMessage(mContext, "请选择运达地址");
                    return;
                }
                if ("".equals(sourceValue)) {
                    UIHelper.ToastMessage(mContext, "资源类型不能为空");
                    return;
                }
                if (!"".equals(edt_weights.getText().toString())) {
                    // A lone "." is rejected before parseDouble, which would throw
                    // NumberFormatException on it.
                    if (".".equals(edt_weights.getText().toString())) {
                        UIHelper.ToastMessage(mContext, "不是有效数字");
                        return;
                    }
                    // Any text that parses to zero, such as "0" or "0.000", is rejected; "0.001"
                    // passes.
                    if (Double.parseDouble(edt_weights.getText().toString()) == 0) {
                        UIHelper.ToastMessage(mContext, "载重量不能小于0.001");
                        return;
                    }
                }
                if (!"".equals(edt_volume.getText().toString())) {
                    if (".".equals(edt_volume.getText().toString())) {
                        UIHelper.ToastMessage(mContext, "不是有效数字");
                        return;
                    }
                    if (Double.parseDouble(edt_volume.getText().toString()) == 0) {
                        UIHelper.ToastMessage(mContext, "有效容积不能小于0.001");
                        return;
                    }
                }
                if (!"".equals(edt_price.getText().toString())) {
                    if (".".equals(edt_price.getText().toString())) {
                        UIHelper.ToastMessage(mContext, "不是有效数字");
                        return;
                    }
                    if (Double.parseDouble(edt_price.getText().toString()) == 0) {
                        UIHelper.ToastMessage(mContext, "整车价不能小于0.01");
                        return;
                    }
                }
                if (!"".equals(edt_pricedan.getText().toString())) {
                    if (".".equals(edt_pricedan.getText().toString())) {
                        UIHelper.ToastMessage(mContext, "不是有效数字");
                        return;
                    }
                    if (Double.parseDouble(edt_pricedan.getText().toString()) == 0) {
                        UIHelper.ToastMessage(mContext, "零担价不能小于0.01");
                        return;
                    }
                }
                // Transit time goes straight to the zero check; "0" is rejected and "1" passes.
                if (!"".equals(edt_time.getText().toString())) {
                    if (Double.parseDouble(edt_time.getText().toString()) == 0) {
                        UIHelper.ToastMessage(mContext, "运输时间不能小于1");
                        return;
                    }
                }
                // The date must be present before it is parsed below.
                if ("".equals(tv_time.getText().toString())) {
                    UIHelper.ToastMessage(mContext, "有效日期不能为空");
                    return;
                }
                Calendar nows = Calendar.getInstance();
                long a = 0;
                long b = 0;
                try {
                    Date date1 = simpleDateFormat.parse(nows.get(Calendar.YEAR) + "-" + (nows.get(Calendar.MONTH) + 1) + "-" + nows.get(Calendar.DAY_OF_MONTH));
                    Date date2 = simpleDateFormat.parse(tv_time.getText().toString());
                    b = date2.getTime();
                    a = date1.getTime();
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                // The same midnight comparison as in the picker, but here a past date stops the
                // save.
                if (a > b) {
                    UIHelper.ToastMessage(mContext, "有效日期不能小于当前时间");
                    return;
                }
                // Only these four values are copied to fields; initrr reads the two prices
                // straight from their EditTexts.
                validityStr = tv_time.getText().toString();
                load = edt_weights.getText().toString();
                spaces = edt_volume.getText().toString();
                transitTime = edt_time.getText().toString();
                AlertDialog.Builder builder = new AlertDialog.Builder(PushPriceActivity.this.context);
                builder.setTitle("提示").setMessage("是否存草稿")
                        .setPositiveButton("确认", new DialogInterface.OnClickListener() {

                            public void onClick(DialogInterface dialog, int which) {
                                for (int i = 0; i < yunplains.size(); i++) {
                                    TRTSLog.e(yunplains.size() + "==yunplains==" + i + "==op=" + yunplains.get(i).op + "==attr=" + yunplains.get(i).attribute);
                                }
                                // status must be set before initrr, because initrr puts it into
                                // the request and handleUiData later reads it to pick the message.
                                status = 3;
                                initrr();
                                dialog.dismiss();
                            }
                        })
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {

                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                builder.create();
                builder.show();
                break;
            }
            // Runs the same checks as the save branch; the only differences are the dialog text
            // and status 1 instead of 3.
            case R.id.tv_tijiao: { //提交
                if ("".equals(provinceStN)) {
                    UIHelper.ToastMessage(mContext, "请选择起运地址");
                    return;
                }
                if ("".equals(provinceReN)) {
                    UIHelper.ToastMessage(mContext, "请选择运达地址");
                    return;
                }
                if ("".equals(sourceValue)) {
                    UIHelper.ToastMessage(mContext, "资源类型不能为空");
                    return;
                }
                if (!"".equals(edt_weights.getText().toString())) {
                    if (".".equals(edt_weights.getText().toString())) {
                        UIHelper.ToastMessage(mContext, "不是有效数字");
                        return;
                    }
                    if (Double.parseDouble(edt_weights.getText().toString()) == 0) {
                        UIHelper.ToastMessage(mContext, "载重量不能小于0.001");
                        return;
                    }
                }
                if (!"".equals(edt_volume.getText().toString())) {
                    if (".".equals(edt_volume.getText().toString())) {
                        UIHelper.ToastMessage(mContext, "不是有效数字");
                        return;
                    }
                    if (Double.parseDouble(edt_volume.getText().toString()) == 0) {
                        UIHelper.ToastMessage(mContext, "有效容积不能小于0.001");
                        return;
                    }
                }
                if (!"".equals(edt_price.getText().toString())) {
                    if (".".equals(edt_price.getText().toString())) {
                        UIHelper.ToastMessage(mContext, "不是有效数字");
                        return;
                    }
                    if (Double.parseDouble(edt_price.getText().toString()) == 0) {
                        UIHelper.ToastMessage(mContext, "整车价不能小于0.01");
                        return;
                    }
                }
                if (!"".equals(edt_pricedan.getText().toString())) {
                    if (".".equals(edt_pricedan.getText().toString())) {
                        UIHelper.ToastMessage(mContext, "不是有效数字");
                        return;
                    }
                    if (Double.parseDouble(edt_pricedan.getText().toString()) == 0) {
                        UIHelper.ToastMessage(mContext, "零担价不能小于0.01");
                        return;
                    }
                }
                if (!"".equals(edt_time.getText().toString())) {
                    if (Double.parseDouble(edt_time.getText().toString()) == 0) {
                        UIHelper.ToastMessage(mContext, "运输时间不能小于1");
                        return;
                    }
                }
                if ("".equals(tv_time.getText().toString())) {
                    UIHelper.ToastMessage(mContext, "有效日期不能为空");
                    return;
                }
                Calendar nows = Calendar.getInstance();
                long a = 0;
                long b = 0;
                try {
                    Date date1 = simpleDateFormat.parse(nows.get(Calendar.YEAR) + "-" + (nows.get(Calendar.MONTH) + 1) + "-" + nows.get(Calendar.DAY_OF_MONTH));
                    Date date2 = simpleDateFormat.parse(tv_time.getText().toString());
                    b = date2.getTime();
                    a = date1.getTime();
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                if (a > b) {
                    UIHelper.ToastMessage(mContext, "有效日期不能小于当前时间");
                    return;
                }
                validityStr = tv_time.getText().toString();
                load = edt_weights.getText().toString();
                spaces = edt_volume.getText().toString();
                transitTime = edt_time.getText().toString();
                AlertDialog.Builder builder = new AlertDialog.Builder(PushPriceActivity.this.context);
                builder.setTitle("提示").setMessage("是否提交")
                        .setPositiveButton("确认", new DialogInterface.OnClickListener() {

                            public void onClick(DialogInterface dialog, int which) {
                                for (int i = 0; i < yunplains.size(); i++) {
                                    TRTSLog.e(yunplains.size() + "==yunplains==" + i + "==op=" + yunplains.get(i).op + "==attr=" + yunplains.get(i).attribute);
                                }
                                // Status 1 marks the posting as awaiting quotes, and handleUiData
                                // shows the publish message for it.
                                status = 1;
                                initrr();

                                dialog.dismiss();
                            }
                        })
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {

                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                builder.create();
                builder.show();
                break;
            }
            default:
                break;
        }
    }


    @Override
    public void handleUiData(Object data, Object params) {
        // Dictionary replies return before closeLoadingDialog, so they never close the loading
        // dialog that initrr may have opened.
        if (PubDicts.isReply(data)) {
            // init() runs once, when the counter drops from 1 to 0.
            if (--dictsLeft == 0) {
                init();
            }
            return;
        }
        // Any other reply closes the loading dialog opened by initrr.
        UIHelper.closeLoadingDialog();
        // The save reply carries a Pushlish; its order id and number are kept, and status picks
        // the draft or publish message.
        if ("saveOrderTransit".equals(data) && null != params) {
            pushlish = (Pushlish) params;
            order_id = pushlish.order_id;
            order_no = pushlish.order_no;
            if (status == 3) {
                showdialog("存草稿成功");
            } else {
                showdialog("发布运力成功");
            }
        }

        // Each "PUBS" reply replaces the resource list and adapter and clears sourceValue, so a
        // resource chosen under the previous transport type cannot be sent with the new one.
        if ("PUBS".equals(data) && null != params) {
            TRTSLog.e("===PUB====");
            sources = (List<Bill>) params;
            sourceValue = "";
            sourceName = new ArrayList<>();
            sourceId = new ArrayList<>();
            for (int i = 0; i < sources.size(); i++) {
                sourceName.add(sources.get(i).name);
                sourceId.add(sources.get(i).id);
            }
            sourceAdapter = new ArrayAdapter<String>(mContext, R.layout.spinner_item_layout2, sourceName);
            sp_source.setAdapter(sourceAdapter);
            sp_source.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    sourceValue = sourceId.get(position);
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });
        }
    }

    @Override
    public void handleError(Object data, Object params) {
        // A failed dictionary request also counts as answered, so init() still runs after the last
        // outstanding one; the base class then handles the error.
        if (PubDicts.isReply(data) && --dictsLeft == 0) {
            init();
        }
        super.handleError(data, params);
    }

    /**
     * 发布运力
     */
    private void initrr() {
        // Builds the request from the field state and the form views and sends it as
        // "saveOrderTransit"; the reply arrives in handleUiData or handleError.
        UIHelper.showLoadingDialog(mContext);
        map = new HashMap<String, Object>();
        map.put("orderId", 0);
        map.put("status", status);//：状态 草稿状态=3，待报价状态=1，
        map.put("provinceSt", provinceSt);//：起始地省
        map.put("provinceStN", provinceStN);//：起始地省
        map.put("citySt", citySt);//：起始地市
        map.put("cityStName", cityStName);//：起始地市
        map.put("countySt", countySt);//：起始地区
        map.put("countyStN", countyStN);//：起始地区
        map.put("addrSt", addrSt);//： 详细信息
        map.put("provinceRe", provinceRe);//：到达地省
        map.put("provinceReN", provinceReN);//：到达地省
        map.put("cityRe", cityRe);//：到达地市
        map.put("cityReName", cityReName);//：到达地市
        map.put("countyRe", countyRe);//：到达地区
        map.put("countyReN", countyReN);//：到达地区
        map.put("addrRe", addrRe);//： 详细信息
        // The entered weight is multiplied by 1000, passed through NumberUtils.String2String3 and
        // parsed back to a double; "1.5" gives 1500.0.
        if (!"".equals(edt_weights.getText().toString()) && !".".equals(edt_weights.getText().toString())) {
            map.put("load", Double.parseDouble(NumberUtils.String2String3(Double.parseDouble(load) * 1000)));//：载重量（千克）---带小数点
        }
        // Volume is scaled by 1000 in the same way; "2" gives 2000.0.
        if (!"".equals(edt_volume.getText().toString()) && !".".equals(edt_volume.getText().toString())) {
            map.put("spaces", Double.parseDouble(NumberUtils.String2String3(Double.parseDouble(spaces) * 1000)));//：有效容积---带小数点
        }

        if (!"".equals(edt_price.getText().toString()) && !".".equals(edt_price.getText().toString())) {
            // Prices are sent multiplied by 100 after NumberUtils.String2String2; "12.5" gives
            // 1250.0.
            map.put("price1", Double.parseDouble(NumberUtils.String2String2(Double.parseDouble(edt_price.getText().toString()) * 100)));//：整车价格 *100
            TRTSLog.e("===price1===" + Double.parseDouble(NumberUtils.String2String2(Double.parseDouble(edt_price.getText().toString()) * 100)));
        }
        if (!"".equals(edt_pricedan.getText().toString()) && !".".equals(edt_pricedan.getText().toString())) {
            map.put("price2", Double.parseDouble(NumberUtils.String2String2(Double.parseDouble(edt_pricedan.getText().toString()) * 100)));//：零担价格 *100
        }

        // Transit days are sent as a double, so "3" becomes 3.0.
        if (!"".equals(edt_time.getText().toString()) && !".".equals(edt_time.getText().toString())) {
            map.put("transitTime", Double.parseDouble(transitTime));//：运输天数
        }

        map.put("arrivedType", arrivedType);//:到达类型
        map.put("unitTime", unitTime);//：时间类型
        map.put("validityStr", validityStr);//：有效日期
        map.put("logisMode", shiptype);//：运输方式
        map.put("logisResource", sourceValue);//：资源类型

        map.put("price2_unit", danValue);//：零担价格的单位
        // Sends the unit text after the slash in dan, the label selected in the unit spinner.
        map.put("price2_unit_value", dan.split("/")[1]);//：零担单位的值

        map.put("remark", tv_explain.getText().toString());//：描述信息
        map.put("s10", urls);//：上传文件url

        // Keys are numbered from 1 in list order, so removing a middle row shifts the later rows
        // down one number.
        for (int i = 0; i < yunplains.size(); i++) {
            map.put("op" + (i + 1), yunplains.get(i).op);//：文字描述说明
            map.put("attribute" + (i + 1), yunplains.get(i).attribute);//：文字描述属性
        }
        // Sends the attachment code last returned by the upload screen, or the initial "0".
        map.put("attachid", code);//：上传文件标识
        mApplication.sendRequest(PushPriceActivity.this, "saveOrderTransit", map);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only result code 121 is taken; any other result leaves the start address unchanged.
        if (requestCode == 11) {
            if (resultCode == 121) {
                AddressInfo info = (AddressInfo) data.getSerializableExtra("addressInfo");
                // Shows the area and detail address joined by a space, and copies ids and names
                // into the start fields used by validation and initrr.
                tv_start_site.setText(info.getArea() + " " + info.getAddress());
                provinceSt = info.getProvinceId();//：起始地省
                provinceStN = info.getProvinceName();//：起始地省
                citySt = info.getCityId();//：起始地市
                cityStName = info.getCityName();//：起始地市
                countySt = info.getCountyId();//：起始地区
                countyStN = info.getCountyName();//：起始地区
                addrSt = info.getAddress();//： 详细信息
            }

        } else if (requestCode == 12) {
            // Same handling as request 11, writing the end-address fields instead.
            if (resultCode == 121) {
                AddressInfo info = (AddressInfo) data.getSerializableExtra("addressInfo");
                tv_end_site.setText(info.getArea() + " " + info.getAddress());
                provinceRe = info.getProvinceId();//：到达地省
                provinceReN = info.getProvinceName();//：到达地省
                cityRe = info.getCityId();//：到达地市
                cityReName = info.getCityName();//：到达地市
                countyRe = info.getCountyId();//：到达地区
                countyReN = info.getCountyName();//：到达地区
                addrRe = info.getAddress();//： 详细信息
            }

        } else if (requestCode == 888) {//上传附件
            // Only UplodActivity.RESULT_UPLOD is accepted as an upload result.
            if (resultCode == UplodActivity.RESULT_UPLOD) {
                // code starts as "0". Each upload result replaces the stored code and urls.
                if (data != null) {
                    code = data.getStringExtra("code");
                    urls = data.getStringExtra("urls");
                }
            }
        }

        // The base class also receives every result after the local handling.
        super.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * Inflates one description row and binds it to the given Yunplain; the row's watchers write
     * their text into that same object, so yunplains always holds the current text of each row.
     */
    private void addview(final Yunplain yunplain) {
        final View view = LayoutInflater.from(context).inflate(R.layout.item_explain, null);
        final TextView edt_shuo = (TextView) view.findViewById(R.id.edt_shuo);
        final TextView edt_miao = (TextView) view.findViewById(R.id.edt_miao);
        TextView tv_cancle = (TextView) view.findViewById(R.id.tv_cancle);
        tv_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel removes both the view and its Yunplain, keeping the list and the layout
                // in step.
                lay_explain.removeView(view);
                yunplains.remove(yunplain);
            }
        });
        // ASCII字符计1，其他计2，超过20截断
        edt_shuo.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                int a = 0;
                for (int i = 0; i < s.toString().length(); i++) {
                    char a1 = s.toString().charAt(i);
                    // Characters with codes 0 to 128 count 1 and all others count 2; 19 ASCII
                    // letters followed by one wide character reach 21, so the wide character at
                    // index 19 is cut off.
                    if (a1 >= 0 && a1 <= 128) {
                        a++;
                    } else {
                        a += 2;
                    }
                    if (a > 20) {
                        // The delete re-enters this watcher with the shorter text, which fits;
                        // both passes then store the truncated text in op.
                        s.delete(i, s.length());
                        break;
                    }

                }
                // The row text is copied into the Yunplain after every edit, so initrr sends the
                // current text without reading the views.
                yunplain.op = edt_shuo.getText().toString();
            }
        });
        // Same counting and 20-unit limit as edt_shuo, storing the result in attribute.
        edt_miao.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                int b = 0;
                for (int i = 0; i < s.toString().length(); i++) {
                    char a1 = s.toString().charAt(i);
                    if (a1 >= 0 && a1 <= 128) {
                        b++;
                    } else {
                        b += 2;
                    }
                    if (b > 20) {
                        s.delete(i, s.length());
                        break;
                    }

                }
                yunplain.attribute = edt_miao.getText().toString();
            }
        });
        // The row is added at the bottom of the layout and the Yunplain at the end of the list, so
        // list order matches screen order.
        lay_explain.addView(view);
        yunplains.add(yunplain);
    }

    /**
     * Shows the result message in a custom dialog: "no" only closes it and keeps the form, while
     * "yes" opens CenterYunActivity and finishes this activity.
     */
    private void showdialog(String content) {
        View view = inflater.inflate(R.layout.push_dialog, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        TextView tv_phone = (TextView) view.findViewById(R.id.tv_phone);
        tv_phone.setText(content);
        View no = view.findViewById(R.id.no);
        View yes = view.findViewById(R.id.yes);
        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                messdialog.dismiss();
            }
        });
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UIHelper.startActivity(context, CenterYunActivity.class);
                // The activity is finished before the dialog is dismissed; the dismiss still runs
                // on the dialog stored in messdialog.
                PushPriceActivity.this.finish();
                messdialog.dismiss();

            }
        });
        builder.setView(view);
        // messdialog is assigned before show, so both button listeners dismiss the dialog created
        // here.
        messdialog = builder.create();
        messdialog.show();
    }

}
