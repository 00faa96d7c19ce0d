/*
 * A full-screen filter popup collects a start place, an end place, a plate number, a date range
 * and a type, then reports them to a PopNegScreen listener. The constructor inflates the layout,
 * looks up the views in init and wires one shared click listener in initClick, so init must run
 * first. Places come from a ScreenDialog built over the application's region list and are kept as
 * two sets of province, city and county ids. Dates come from DatePickerDialogs. The type comes
 * from the application's list, shown in a Spinner and a ListView that share one adapter. Confirm
 * checks the date order and calls popSure, reset clears every field and calls popCanle, and a
 * rightward swipe or a tap on the shade dismisses the window.
 */
package com.miterel.driver.ui.popupwindow;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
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

import com.lidroid.xutils.view.annotation.ViewInject;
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
import java.util.List;

public class YunPopupWindow extends PopupWindow {
    private Context mContext;
    private LayoutInflater inflater;
    private ImageView back;// 返回
    /**
     * Shows the chosen start place name; empty text counts as no start place in the confirm check.
     */
    public TextView start;// 起始地
    /**
     * The constructor caps this field at 50 characters through init.
     */
    public EditText number;// 车牌号
    public TextView end;// 结束地
    private TextView reset;// 重置
    private TextView sure;// 确定
    private TextView tv;   // 类型提示
    private Spinner tv_type;   // 类型选择
    @ViewInject(R.id.lv_type)
    private ListView lv_type;
    @ViewInject(R.id.tv_tp)
    private TextView tv_tp;
    private View popView;
    private RelativeLayout trans;// 阴影
    private ScreenDialog pop;   // 选择省市对话框
    private List<ProvinceModel> mList;
    /**
     * End-place ids use an upper-case D suffix, while proId, cityId and countyId below hold the
     * start place; popSure receives the start set first.
     */
    private String proID = "";  // 结束地选择省id
    private String cityID = ""; // 结束地选择市id
    private String countyID = "";// 结束地选择县id
    private String proId = "";  // 开始地 省id
    private String cityId = ""; // 开始地  市id
    private String countyId = "";// 开始地 县id
    /**
     * Each shows either its placeholder (开始时间 or 结束时间) or a picked date as year-month-day; confirm
     * parses this text, not time_start or time_end.
     */
    public TextView tv_time_start, tv_time_end;// 开始时间、结束时间
    /**
     * Holds the same date text as tv_time_start and is emptied by reset and by an all-empty
     * confirm.
     */
    public String time_start = "";// 开始时间
    public String time_end = "";  // 结束时间
    private BaseApplication mApplication;

    private List<Bill> typebills = new ArrayList<Bill>();
    /**
     * typeName and typeId are parallel lists: index i of one matches index i of the other, and
     * index 0 is the 请选择 entry with an empty id.
     */
    private List<String> typeName = null;
    private List<String> typeId = null;
    private ArrayAdapter<String> adapter = null;
    /**
     * Id of the chosen type, or empty for none; both the Spinner and the ListView write it, so the
     * last one used wins.
     */
    public String type = "";
    /**
     * Parses the date labels; a label still showing its placeholder fails to parse.
     */
    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");

    /**
     * Raw screen X of the last DOWN and MOVE events, used only for the swipe-to-close check.
     */
    private float xDown = 0;
    private float xMove = 0;
    private final int XSPEED_MIN = 200;
    /**
     * Minimum rightward travel in pixels before a move closes the window.
     */
    private final int XDISTANCE_MIN = 150;

    /**
     * Must be set through setOnPopClick before confirm or reset is tapped, since both call it
     * directly.
     */
    private PopNegScreen popScreen;// 点击回调
    /**
     * Picked date parts; months are kept 1-based after one is added to the picker's 0-based month.
     */
    private int startyear = 0, startmonth = 0, startday = 0, endyear = 0,
            endmonth = 0, endday = 0;

    public interface PopNegScreen {
        /**
         * The last argument is 1 when every filter was empty and all ids were cleared, and 2
         * otherwise.
         */
        void popSure(String proId, String cityId, String countyId,
                     String proID, String cityID, String countyID, String stemp);

        /**
         * Called after reset has cleared every field and label.
         */
        void popCanle();
    }

    public void setOnPopClick(PopNegScreen pop) {
        this.popScreen = pop;
    }

    @SuppressWarnings("deprecation")
    public YunPopupWindow(Context context, BaseApplication application) {
        super();
        this.mContext = context;
        this.mApplication = application;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        popView = inflater.inflate(R.layout.pop_yun, null);

        setContentView(popView);
        // init must come before initClick because the listeners are set on the views that init
        // looks up.
        init();
        // 设置弹出窗口的宽高
        this.setWidth(LayoutParams.MATCH_PARENT);
        this.setHeight(LayoutParams.MATCH_PARENT);
        // 设置弹出窗体可点击
        this.setFocusable(true);
        this.setTouchable(true);
        // 设置外部可点击
        this.setOutsideTouchable(true);
        // 设置弹出窗体的背景
        this.setBackgroundDrawable(new BitmapDrawable(
                context.getResources(),
                (Bitmap) null));
        // 设置弹出窗体的动画效果
        this.setAnimationStyle(R.style.AnimationFade1);
        initClick();
    }

    /**
     * 监听
     *
     */
    private void initClick() {
        // All clickable views share one listener that switches on the view id.
        back.setOnClickListener(listener);

        reset.setOnClickListener(listener);
        trans.setOnClickListener(listener);
        sure.setOnClickListener(listener);
        start.setOnClickListener(listener);
        end.setOnClickListener(listener);
        tv_tp.setOnClickListener(listener);
        tv_time_start.setOnClickListener(listener);
        tv_time_end.setOnClickListener(listener);

        // Any touch on the content view first hides the type list, then a rightward drag closes
        // the window.
        popView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // 触摸时收起类型列表
                if (lv_type.getVisibility() == View.VISIBLE) {
                    lv_type.setVisibility(View.GONE);
                }
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // Raw coordinates measure the drag on the screen, not relative to the
                        // view.
                        xDown = event.getRawX();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        xMove = event.getRawX();
                        // For example, a DOWN at x 100 and a MOVE at x 260 give 160, which is over
                        // 150 and dismisses; a leftward drag gives a negative value and never
                        // dismisses.
                        int distanceX = (int) (xMove - xDown);
                        // 向右滑动超过距离时关闭
                        if (distanceX > XDISTANCE_MIN) {
                            YunPopupWindow.this.dismiss();
                        }
                        break;
                }

                // Returning true consumes every touch, so the MOVE events that follow a DOWN keep
                // arriving here.
                return true;
            }
        });
    }


    private View.OnClickListener listener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {

                case R.id.pop_back: // 返回
                    lv_type.setVisibility(View.GONE);
                    YunPopupWindow.this
                            .dismiss();
                    break;
                case R.id.yinying:// 阴影
                    lv_type.setVisibility(View.GONE);
                    YunPopupWindow.this
                            .dismiss();
                    break;
                case R.id.pop_start:// 起始地
                    // The region list is read again from the application on each tap, and a new
                    // dialog is built each time.
                    mList = mApplication.getDataList();
                    pop = new ScreenDialog(mContext,
                            mList);
                    pop.setpop(new ScreenDialog.popsure() {

                        @Override
                        public void popSure(String proname, String proid,
                                            String citid, String couid) {
                            start.setText(proname);
                            // A -1 id from the dialog is stored as an empty string; any other id
                            // is kept as given, and each level is handled on its own.
                            if ("-1".equals(proid)) {
                                proId = "";
                            } else {
                                proId = proid;
                            }

                            if ("-1".equals(citid)) {
                                cityId = "";
                            } else {
                                cityId = citid;
                            }

                            if ("-1".equals(couid)) {
                                countyId = "";
                            } else {
                                countyId = couid;
                            }
                        }
                    });
                    pop.show();
                    break;
                case R.id.pop_end: // 结束地
                    mList = mApplication.getDataList();
                    pop = new ScreenDialog(mContext,
                            mList);
                    pop.setpop(new ScreenDialog.popsure() {
                        @Override
                        public void popSure(String proname, String proid,
                                            String citid, String couid) {
                            // Mirrors the start branch but writes the upper-case end ids.
                            end.setText(proname);

                            if ("-1".equals(proid)) {
                                proID = "";
                            } else {
                                proID = proid;
                            }

                            if ("-1".equals(citid)) {
                                cityID = "";
                            } else {
                                cityID = citid;
                            }

                            if ("-1".equals(couid)) {
                                countyID = "";
                            } else {
                                countyID = couid;
                            }
                        }
                    });
                    pop.show();
                    break;
                // 确定
                case R.id.tv_sure:
                    // Both stamps stay 0 when parsing fails; the two parses share one try block,
                    // so a failure on the start label skips the end label and leaves it 0 as well.
                    long timeStemp = 0, timeStemp1 = 0;
                    try {
                        timeStemp = simpleDateFormat.parse(
                                tv_time_start.getText().toString())
                                .getTime();
                        timeStemp1 = simpleDateFormat.parse(
                                tv_time_end.getText().toString())
                                .getTime();

                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    // All-empty case: no places, no plate, both dates still placeholders and no
                    // type. Every id and date string is then cleared and the flag is 1.
                    if (start.getText().toString().equals("")
                            && end.getText().toString().equals("")
                            && number.getText().toString().equals("")
                            && tv_time_start.getText().toString()
                            .equals("开始时间")
                            && tv_time_end.getText().toString()
                            .equals("结束时间") && type.equals("")) {
                        time_start = "";
                        time_end = "";
                        proID = "";
                        cityID = "";
                        countyID = "";
                        proId = "";
                        cityId = "";
                        countyId = "";
                        popScreen.popSure(proId, cityId, countyId, proID,
                                cityID, countyID, "1");
                    } else {
                        TRTSLog.e("=====timeStemp====" + timeStemp);
                        TRTSLog.e("=====timeStemp1====" + timeStemp1);
                        // The order check runs only when both labels parsed, so a picked start
                        // with the end still showing 结束时间 goes straight to the callback.
                        if (timeStemp != 0 && timeStemp1 != 0) {
                            // Equal dates pass; only a start later than the end stops here,
                            // leaving the window open with no callback.
                            if (timeStemp > timeStemp1) {
                                UIHelper.ToastMessage(mContext,
                                        "开始时间不能大于结束时间");
                                return;
                            }
                        }
                        // Place ids are passed as stored; the dates, type and plate number are not
                        // arguments and are reachable only through the public fields.
                        popScreen.popSure(proId, cityId, countyId, proID,
                                cityID, countyID, "2");
                    }
                    break;
                // 清除
                case R.id.tv_reset:
                    // Reset restores each label to the state that the all-empty check in confirm
                    // looks for: empty places and plate, placeholder dates and an empty type.
                    start.setText("");
                    end.setText("");
                    number.setText("");
                    tv_time_start.setText("开始时间");
                    tv_time_end.setText("结束时间");
                    time_start = "";
                    time_end = "";
                    proID = "";
                    cityID = "";
                    countyID = "";
                    proId = "";
                    cityId = "";
                    countyId = "";
                    lv_type.setVisibility(View.GONE);
                    // The type label shows the placeholder again, matching entry 0 of the type
                    // lists.
                    tv_tp.setText("请选择");
                    type = "";
                    popScreen.popCanle();// 调用重置回调
                    break;
                case R.id.tv_tp:
                    // Tapping the type label toggles the list; a touch elsewhere on the content
                    // also hides it.
                    if (lv_type.getVisibility() == View.GONE) {
                        lv_type.setVisibility(View.VISIBLE);
                    } else {
                        lv_type.setVisibility(View.GONE);
                    }
                    break;
                case R.id.tv_time_start:
                    // The picker opens on today's date each time, not on a date chosen earlier.
                    final Calendar c = Calendar.getInstance();
                    // No date-set listener is passed; the custom positive button below reads the
                    // picker instead.
                    final DatePickerDialog datePicker = new DatePickerDialog(mContext,
                            null, c.get(Calendar.YEAR),// 起始年
                            c.get(Calendar.MONTH),// 起始月
                            c.get(Calendar.DAY_OF_MONTH) // 起始日
                    );
                    datePicker.setButton(DialogInterface.BUTTON_POSITIVE,
                            "完成", new DialogInterface.OnClickListener() {
                                // 确定监听
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    DatePicker dp = datePicker.getDatePicker();
                                    startyear = dp.getYear();
                                    // DatePicker months are 0-based, so one is added. The text has
                                    // no zero padding, so month 3 day 5 ends in -3-5, which the
                                    // yyyy-MM-dd parser still reads as that same day.
                                    startmonth = dp.getMonth() + 1;
                                    startday = dp.getDayOfMonth();
                                    tv_time_start.setText(startyear + "-"
                                            + startmonth + "-" + startday);
                                    time_start = startyear + "-" + startmonth
                                            + "-" + startday;
                                }
                            });
                    // Cancel does nothing, so the label keeps its earlier text.
                    datePicker.setButton(DialogInterface.BUTTON_NEGATIVE,
                            "取消", new DialogInterface.OnClickListener() {
                                // 取消监听
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                }
                            });
                    datePicker.show();
                    break;
                case R.id.tv_time_end:
                    final Calendar c2 = Calendar.getInstance();
                    final DatePickerDialog endDatePicker = new DatePickerDialog(mContext,
                            null, c2.get(Calendar.YEAR),// 起始年
                            c2.get(Calendar.MONTH),// 起始月
                            c2.get(Calendar.DAY_OF_MONTH) // 起始日
                    );
                    // Same flow as the start picker, writing the end fields and label.
                    endDatePicker.setButton(DialogInterface.BUTTON_POSITIVE,
                            "完成", new DialogInterface.OnClickListener() {
                                // 确定监听
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    DatePicker dp = endDatePicker.getDatePicker();
                                    endyear = dp.getYear();
                                    endmonth = dp.getMonth() + 1;
                                    endday = dp.getDayOfMonth();
                                    tv_time_end.setText(endyear + "-" + endmonth
                                            + "-" + endday);
                                    time_end = endyear + "-" + endmonth + "-"
                                            + endday;
                                }
                            });
                    endDatePicker.setButton(DialogInterface.BUTTON_NEGATIVE,
                            "取消", new DialogInterface.OnClickListener() {
                                // 取消监听
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                }
                            });
                    endDatePicker.show();
                    break;
                default:
                    break;
            }
        }
    };


    private void init() {
        lv_type = (ListView) popView.findViewById(R.id.lv_type);
        tv_tp = (TextView) popView.findViewById(R.id.tv_tp);
        tv_time_start = (TextView) popView.findViewById(R.id.tv_time_start);
        tv_time_end = (TextView) popView.findViewById(R.id.tv_time_end);
        trans = (RelativeLayout) popView.findViewById(R.id.yinying);
        back = (ImageView) popView.findViewById(R.id.pop_back);

        start = (TextView) popView.findViewById(R.id.pop_start);
        end = (TextView) popView.findViewById(R.id.pop_end);
        number = (EditText) popView.findViewById(R.id.pop_number1);
        reset = (TextView) popView.findViewById(R.id.tv_reset);
        sure = (TextView) popView.findViewById(R.id.tv_sure);
        tv = (TextView) popView.findViewById(R.id.pop_tv);
        tv_type = (Spinner) popView.findViewById(R.id.tv_type);
        UIHelper.setEditMaxLengh(number, 50);

        // Builds the type lists from the application's list, with 请选择 and an empty id put first;
        // an empty list yields that single entry.
        typebills = mApplication.getCarspanList();
        typeName = new ArrayList<String>();
        typeId = new ArrayList<String>();
        typeName.add("请选择");
        typeId.add("");
        for (int i = 0; i < typebills.size(); i++) {
            typeName.add(typebills.get(i).name);
            typeId.add(typebills.get(i).id);
        }
        // One adapter feeds both the Spinner and the ListView, so both show the same entries at
        // the same positions.
        adapter = new ArrayAdapter<String>(mContext, R.layout.tv_spinner,
                typeName);
        tv_type.setAdapter(adapter);
        tv_type.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View v,
                                       int position, long id) {

                // A position maps straight to typeId because both lists have the same entry at
                // index 0, so choosing 请选择 empties type.
                type = typeId.get(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        lv_type.setAdapter(adapter);
        lv_type.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Picking from the list sets both the id and the label text, then hides the list.
                type = typeId.get(position);
                tv_tp.setText(typeName.get(position));
                lv_type.setVisibility(View.GONE);
            }
        });
    }
}
