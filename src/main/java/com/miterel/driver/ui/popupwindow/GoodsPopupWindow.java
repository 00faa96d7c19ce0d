/*
 * A full-screen popup that collects cargo filter criteria and hands them to a PopNegScreen
 * callback. The criteria are origin and destination region ids, a name, a number, a quantity
 * range, a weight unit and a date range. The constructor inflates the layout; init then binds the
 * views and builds the unit list from the application's bill list; initClick attaches one shared
 * click listener and a touch listener that closes the window on a rightward swipe. Region choices
 * come from a ScreenDialog and are kept in two sets of id fields, which confirm passes to popSure
 * with "1" when nothing is filled in and "2" otherwise. setOnPopClick must be called before reset
 * or confirm is tapped, because both call popScreen without a null check.
 */
package com.miterel.driver.ui.popupwindow;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.miterel.driver.R;
import com.miterel.driver.application.BaseApplication;
import com.miterel.driver.mylib.entity.Bill;
import com.miterel.driver.mylib.util.TRTSLog;
import com.miterel.driver.mylib.util.UIHelper;
import com.miterel.driver.view.ScreenDialog;
import com.miterel.driver.view.wheelwidget.data.ProvinceModel;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 货物筛选
 */

public class GoodsPopupWindow extends PopupWindow{
    private Context mContext;
    private BaseApplication mApplication;
    private LayoutInflater inflater;
    private View popView;
    private ImageView back;//返回键
    private TextView reset;//重置
    private TextView sure;//确定
    private RelativeLayout trans;// 阴影
    private List<ProvinceModel> mList;
    private ScreenDialog pop;//省市区三级联动Dialog
    public TextView start, end;// 起始地，目的地
    public EditText name, lowerPrice, topPrice,number;//名称,最小货物量，最大货物量,货物编号
    //目的地的省市县id
    private String proID = "";
    private String cityID = "";
    private String countyID = "";
    //起始地的省市县id
    private String proId = "";
    private String cityId = "";
    private String countyId = "";

    /**
     * Result callback, null until setOnPopClick is called; both the reset and confirm branches
     * call it directly.
     */
    private PopNegScreen popScreen;

    private ListView lv_dan;
    private TextView tv_dan;//计量单位
    public TextView tv_time_start;//开始时间
    public TextView tv_time_end;//结束时间
    /**
     * Dates picked in the dialogs, built as year-month-day with a 1-based month and no zero
     * padding; empty until a date is confirmed and cleared again by reset.
     */
    public String time_start="";
    public String time_end="";

    /**
     * Used only by the confirm branch to turn the date labels into millisecond stamps; the
     * placeholder label texts do not parse, so those stamps stay 0.
     */
    SimpleDateFormat simpleDateFormat=new SimpleDateFormat("yyyy-MM-dd");

    public Spinner tv_danwei;
    private float xDown;
    private float xMove;

    private TextView tv;

    private final int XSPEED_MIN = 200;
    /**
     * Rightward distance in raw screen pixels that a finger must move past, measured from its
     * ACTION_DOWN point, before the window dismisses itself.
     */
    private final int XDISTANCE_MIN = 150;
    /**
     * "1" labels the number field as a goods-source number; any other value labels it as a bidding
     * number.
     */
    private String flag;

    /**
     * Order matters: flag and mApplication must be assigned before init, which reads both, and
     * init must run before initClick, which attaches listeners to the views init looks up.
     */
    public GoodsPopupWindow(Context mContext, BaseApplication mApplication, final String flag) {
        super();
        this.mContext = mContext;
        this.flag=flag;
        this.mApplication=mApplication;
        inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        popView = inflater.inflate(R.layout.pop_goods, null);
        setContentView(popView);
        init();

        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setTouchable(true);
        setOutsideTouchable(true);
        // A background drawable, even one wrapping a null bitmap, is what lets PopupWindow react
        // to outside touches, so setOutsideTouchable depends on this call.
        setBackgroundDrawable(new BitmapDrawable(mContext.getResources(),
                (Bitmap) null));
        // 设置弹出窗体动画效果
        this.setAnimationStyle(R.style.AnimationFade1);

        initClick();

    }

    private void initClick() {
        back.setOnClickListener(listener);    //返回
        reset.setOnClickListener(listener);   //重置
        trans.setOnClickListener(listener);
        sure.setOnClickListener(listener);
        start.setOnClickListener(listener);
        end.setOnClickListener(listener);
        tv_dan.setOnClickListener(listener);
        tv_time_start.setOnClickListener(listener);
        tv_time_end.setOnClickListener(listener);

        //触摸时收起单位列表，向右滑动关闭popupWindow
        popView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                if (lv_dan.getVisibility()==View.VISIBLE) {
                    lv_dan.setVisibility(View.GONE);
                }
                int action = event.getAction();
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        xDown = event.getRawX();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        xMove = event.getRawX();
                        //当手指滑动的距离大于XDISTANCE_MIN执行关闭菜单的方法
                        int distanceX = (int) (xMove - xDown);
                        if (distanceX > XDISTANCE_MIN) {
                            dismiss();


                        }
                        break;
                }
                return true;
            }

        });
    }

    /**
     * A single listener for all clickable views, dispatched by view id.
     */
    private View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.pop_back:
                    lv_dan.setVisibility(View.GONE);
                    dismiss();
                    break;
                case R.id.pop_start:
                    // The region data is read again from the application on every tap, and a new
                    // ScreenDialog is built each time, so the most recent list is always used.
                    mList = mApplication.getDataList();
                    pop = new ScreenDialog(mContext, mList);
                    pop.setpop(new ScreenDialog.popsure() {
                        @Override
                        public void popSure(String text, String proCode,
                                            String cityCode, String countyCode) {
                            start.setText(text);
                            // A "-1" code means the user stopped above this level; it is stored as
                            // an empty string so popSure never receives "-1".
                            if ("-1".equals(proCode)) {
                                proId = "";
                            } else {
                                proId = proCode;
                            }//proCode 省id  cityCode  市id  countyCode 县（区）id  text 省市县名字
                            if ("-1".equals(cityCode)) {
                                cityId = "";
                            } else {
                                cityId = cityCode;
                            }
                            if ("-1".equals(countyCode)) {
                                countyId = "";
                            } else {
                                countyId = countyCode;
                            }
                            TRTSLog.e("==end===="+proId+"==="+cityId+"==="+countyId);
                        }
                    });
                    pop.show();
                    break;
                case R.id.pop_end:
                    mList = mApplication.getDataList();
                    pop = new ScreenDialog(mContext, mList);
                    pop.setpop(new ScreenDialog.popsure() {
                        @Override
                        public void popSure(String text, String proCode,
                                            String cityCode, String countyCode) {
                            end.setText(text);
                            if ("-1".equals(proCode)) {
                                proID = "";
                            } else {
                                proID = proCode;
                            }
                            if ("-1".equals(cityCode)) {
                                cityID = "";
                            } else {
                                cityID = cityCode;
                            }
                            if ("-1".equals(countyCode)) {
                                countyID = "";
                            } else {
                                countyID = countyCode;
                            }
                            TRTSLog.e("==end===="+proID+"==="+cityID+"==="+countyID);

                        }
                    });
                    pop.show();
                    break;
                case R.id.tv_dan:
                    // Toggles the unit drop-down list; the item click handler and the root touch
                    // listener also hide it.
                    if (lv_dan.getVisibility()==View.GONE) {
                        lv_dan.setVisibility(View.VISIBLE);
                    }else{
                        lv_dan.setVisibility(View.GONE);
                    }
                    break;
                //重置
                case R.id.tv_reset:
                    // Restores every input to its initial state; the label texts must match
                    // exactly the placeholders that the confirm branch compares against, or an
                    // empty form would no longer count as empty.
                    lv_dan.setVisibility(View.GONE);
                    tv_dan.setText("请选择");
                    weight_unit="";
                    start.setText("");
                    end.setText("");
                    name.setText("");
                    lowerPrice.setText("");
                    topPrice.setText("");
                    number.setText("");
                    tv_time_start.setText("开始时间");
                    tv_time_end.setText("结束时间");
                    time_start="";
                    time_end="";
                    proID = "";
                    cityID = "";
                    countyID = "";
                    proId = "";
                    cityId = "";
                    countyId = "";
                    lv_dan.setVisibility(View.GONE);
                    // Notifies the callback after all fields are cleared, so anything it reads
                    // from the public fields sees the reset values.
                    popScreen.popCanle();
                    break;
                // 确定
                case R.id.tv_sure:
                    // Both dates are parsed in one try block, so a start label still showing its
                    // placeholder throws before the end date is read, and both stamps then stay 0.
                    long startStamp = 0;
                    long endStamp = 0;
                    try {
                        Date date1 = simpleDateFormat.parse(tv_time_start.getText().toString());
                        startStamp = date1.getTime();
                        Date date2 = simpleDateFormat.parse(tv_time_end.getText().toString());
                        endStamp = date2.getTime();
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }

                    // Every field is compared with its empty or placeholder value; only when all
                    // match are the region ids cleared and flag "1" sent, meaning no filter.
                    if (lowerPrice.getText().toString().equals("")&&
                            topPrice.getText().toString().equals("")&&
                            start.getText().toString().equals("")&&
                            end.getText().toString().equals("")&&
                            name.getText().toString().equals("")&&
                            number.getText().toString().equals("")&&
                            tv_time_start.getText().toString().equals("开始时间")&&
                            tv_time_end.getText().toString().equals("结束时间")&&
                            weight_unit.equals("")){
                        time_start="";
                        time_end="";
                        proID = "";
                        cityID = "";
                        countyID = "";
                        proId = "";
                        cityId = "";
                        countyId = "";
                        popScreen.popSure(proId, cityId, countyId,proID,cityID,countyID,"1");
                        return;
                    }
                    //最小、最大货物量都已填写时先校验货物量
                    if (!lowerPrice.getText().toString().equals("")&&
                            !topPrice.getText().toString().equals("")) {

                        // A lone "." would make Double.parseDouble throw, so it is rejected with a
                        // toast before the numeric comparison.
                        if (lowerPrice.getText().toString().equals(".") || topPrice.getText().toString().equals(".")) {
                            UIHelper.ToastMessage(mContext, "最小货物量或最大货物量不能输入“.”");
                            return;
                        }
                        // Example: a low bound of "12.5" and a high bound of "3" gives 12.5 > 3,
                        // so a toast is shown and nothing is sent; equal bounds pass.
                        if (Double.parseDouble(lowerPrice.getText().toString())>Double.parseDouble(topPrice.getText().toString())) {
                            UIHelper.ToastMessage(mContext, "货物量开始值不能大于结束值");
                            return;
                        }
                        TRTSLog.e("=====timeStemp====" + startStamp);
                        TRTSLog.e("=====timeStemp1====" + endStamp);
                        // The date order is checked only when both labels parsed to non-zero
                        // stamps; equal days pass.
                        if (startStamp != 0 && endStamp != 0) {
                            if (startStamp > endStamp) {
                                UIHelper.ToastMessage(mContext, "开始时间不能大于结束时间");
                                return;
                            }
                        }
                        // popSure carries only the region ids and the flag; the text inputs, dates
                        // and weight_unit are public fields, so their values have to be read from
                        // this window directly.
                        popScreen.popSure(proId, cityId, countyId,proID,cityID,countyID,"2");
                        return;
                    }
                    TRTSLog.e("=====timeStemp====" + startStamp);
                    TRTSLog.e("=====timeStemp1====" + endStamp);
                    // This repeats the date check for the case where at most one quantity bound is
                    // filled in.
                    if (startStamp != 0 && endStamp != 0) {
                        if (startStamp > endStamp) {
                            UIHelper.ToastMessage(mContext, "开始时间不能大于结束时间");
                            return;
                        }
                    }
                    popScreen.popSure(proId, cityId, countyId,proID,cityID,countyID,"2");

                    break;
                case R.id.tv_time_start:
                    // The picker always opens on today's date rather than on the previous choice;
                    // the date listener is null, and the value is read when the custom positive
                    // button is pressed.
                    Calendar calendar = Calendar.getInstance();
                    int mYear = calendar.get(Calendar.YEAR);
                    int mMonth = calendar.get(Calendar.MONTH);
                    int mDay = calendar.get(Calendar.DAY_OF_MONTH);
                    final DatePickerDialog datePicker = new DatePickerDialog(mContext, null, mYear, mMonth, mDay);
                    datePicker.setButton(DialogInterface.BUTTON_POSITIVE, "完成", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            DatePicker datepicker = datePicker.getDatePicker();
                            startyear = datepicker.getYear();
                            // DatePicker months are 0-based, so 1 is added before the label and
                            // time_start are built.
                            startmonth = datepicker.getMonth()+1;
                            startday = datepicker.getDayOfMonth();
                            tv_time_start.setText(startyear+"-"+startmonth+"-"+startday);
                            time_start=startyear+"-"+startmonth+"-"+startday;
                        }
                    });

                    datePicker.setButton(DialogInterface.BUTTON_NEGATIVE, "取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });
                    datePicker.show();
                    break;
                case R.id.tv_time_end:
                    Calendar calendar1 = Calendar.getInstance();
                    int mYear1 = calendar1.get(Calendar.YEAR);
                    int mMonth1 = calendar1.get(Calendar.MONTH);
                    int mDay1 = calendar1.get(Calendar.DAY_OF_MONTH);
                    final DatePickerDialog datePicker1 = new DatePickerDialog(mContext, null, mYear1, mMonth1, mDay1);
                    datePicker1.setButton(DialogInterface.BUTTON_POSITIVE, "完成", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            DatePicker datepicker = datePicker1.getDatePicker();
                            endyear = datepicker.getYear();
                            endmonth = datepicker.getMonth()+1;
                            endday = datepicker.getDayOfMonth();
                            // Same as the start picker: the label and time_end receive the same
                            // text, so confirm parses what the user picked.
                            tv_time_end.setText(endyear+"-"+endmonth+"-"+endday);
                            time_end=endyear+"-"+endmonth+"-"+endday;
                        }
                    });

                    datePicker1.setButton(DialogInterface.BUTTON_NEGATIVE, "取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });
                    datePicker1.show();
                    break;
                // Tapping the shaded area outside the form collapses the unit list and closes the
                // window, the same as the back button.
                case R.id.yinying:
                    lv_dan.setVisibility(View.GONE);
                    dismiss();
                    break;
            }
        }
    };
    /**
     * Date parts written by the picker callbacks; they are used only to build the label strings.
     */
    private int startyear=0;
    private int startmonth=0;
    private int startday=0;
    private int endyear=0;
    private int endmonth=0;
    private int endday=0;

    /**
     * Id of the chosen weight unit; an empty string corresponds to the "请选择" entry at index 0.
     */
    public String weight_unit="";
    private List<Bill> bills=new ArrayList<>();
    /**
     * danName and danId are parallel lists with the placeholder at index 0, so an adapter position
     * indexes both directly.
     */
    private List<String> danName=null;
    private List<String> danId=null;
    private ArrayAdapter<String> adapter=null;
    private int cleanFLAG=-1;

    private void init() {
        tv_time_start= (TextView) popView.findViewById(R.id.tv_time_start);
        tv_time_end= (TextView) popView.findViewById(R.id.tv_time_end);
        trans = (RelativeLayout) popView.findViewById(R.id.yinying);
        back = (ImageView) popView.findViewById(R.id.pop_back);
        start = (TextView) popView.findViewById(R.id.pop_start);
        end = (TextView) popView.findViewById(R.id.pop_end);
        name = (EditText) popView.findViewById(R.id.pop_name);
        lowerPrice = (EditText) popView.findViewById(R.id.pop_low);
        topPrice = (EditText) popView.findViewById(R.id.pop_top);
        lowerPrice.addTextChangedListener(textWatcher);
        topPrice.addTextChangedListener(textWatcher);
        number= (EditText) popView.findViewById(R.id.pop_number1);
        lv_dan= (ListView) popView.findViewById(R.id.lv_dan);
        tv_dan= (TextView) popView.findViewById(R.id.tv_dan);
        reset = (TextView) popView.findViewById(R.id.tv_reset);
        sure = (TextView) popView.findViewById(R.id.tv_sure);
        tv= (TextView) popView.findViewById(R.id.pop_tv);
        tv_danwei= (Spinner) popView.findViewById(R.id.tv_danwei);
        if (flag.equals("1")) {
            tv.setText("货源编号:");
        }else{
            tv.setText("竞价编号:");
        }
        // Builds the unit lists from the application's bills. Example: two bills A and B give
        // danName [请选择, A, B] and danId ["", idA, idB], so position 2 selects idB.
        bills=mApplication.getDanspanList();
        danName=new ArrayList<>();
        danId=new ArrayList<>();
        danName.add("请选择");
        danId.add("");
        for (int i = 0; i < bills.size(); i++) {
            danName.add(bills.get(i).name);
            danId.add(bills.get(i).id);
        }
        // One adapter backs both the spinner and the drop-down list, so both show the same entries
        // in the same positions.
        adapter = new ArrayAdapter<>(mContext, R.layout.tv_spinner, danName);
        tv_danwei.setAdapter(adapter);
        // The spinner and the list both write weight_unit, so whichever was used last decides the
        // value sent on confirm.
        tv_danwei.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                weight_unit=danId.get(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        lv_dan.setAdapter(adapter);
        lv_dan.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                weight_unit=danId.get(position);
                tv_dan.setText(danName.get(position));
                lv_dan.setVisibility(View.GONE);
            }
        });
        // Caps the name and number inputs at 50 characters.
        UIHelper.setEditMaxLengh(name,50);
        UIHelper.setEditMaxLengh(number,50);
    }

    /**
     * 取得筛选条件
     *
     * @param ps 筛选结果回调
     */
    public void setOnPopClick(PopNegScreen ps) {
        this.popScreen = ps;
    }

    /**
     * popCanle is called after reset, and popSure after a confirm that passes validation.
     */
    public interface PopNegScreen{

        void popCanle();
        void popSure(String startProId, String startCityId, String startCountyId, String endProId, String endCityId, String endCountyId, String flag);

    };

    /**
     * Shared by both quantity fields; each delete inside afterTextChanged fires the watcher again,
     * so oversized input is trimmed one character per pass until every rule holds.
     */
    private  TextWatcher textWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            String tempStr = s.toString();
            int dotIndex = tempStr.indexOf(".");
            //没有小数点时最多保留9位
            if (dotIndex < 0) {
                // Without a dot, input is capped at 9 digits. Example: "1234567890" has length 10,
                // so the character at index 9 is removed, leaving "123456789".
                if (s.length() >= 10) {
                    s.delete(9, 10);
                }
                return;
            }
            //整数部分超过9位时删掉小数点前的一位
            if (dotIndex > 9) {
                s.delete(dotIndex - 1, dotIndex);
                return;
            }
            //小数部分最多保留3位
            if (tempStr.length() - dotIndex - 1 > 3) {
                s.delete(dotIndex + 4, dotIndex + 5);
            }
        }
    };

}
