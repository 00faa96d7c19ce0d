/*
 * Shows a full-screen filter form with a contract number, a party name, a start and end date, free
 * text, and two dropdown choices, then reports close, reset and confirm to a PopCanleScreen
 * callback. The host reads the entered values straight from the public view fields. cleanFLAG is
 * the shared state: -1 means no filter is in force, so closing the form wipes what was typed, and
 * 0 means a non-empty filter was confirmed, so its values stay for the next showing. The
 * constructor needs a non-null tstc_ind. setOnPopClick must be called before reset or confirm is
 * pressed.
 */
package com.miterel.driver.ui.popupwindow;

import android.app.DatePickerDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.miterel.driver.R;
import com.miterel.driver.mylib.util.UIHelper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class PopupWindow_CanleScreen extends PopupWindow {
    private Context mContext;
    private View popView;
    private LayoutInflater inflater; //布局加载器
    private RelativeLayout trans;  //透明布局
    private ImageView back; //返回图标
    public EditText contract; //输入合同号
    private TextView both; //双方
    public EditText sides; //输入双方
    public TextView lowerDate; //选择开始日期
    public TextView topDate; //选择结束日期
    private TextView reset; //重置
    private TextView sure; //确定
    public EditText dissent; //输入责任方及事由
    public TextView type; //报告类型
    public TextView def; //应对方式
    private ListView raise; //下拉框
    private ListView renege; //下拉框

    private Calendar calendar;
    private DatePickerDialog datedialog;  //日期选择框
    private DatePickerDialog datedialog1;  //日期选择框

    /**
     * Raw screen X of the last down and move events, used to detect a rightward swipe that closes
     * the form.
     */
    private float xDown, xMove;
    private final int XSPEED_MIN = 200;
    /**
     * A drag more than 150 px to the right of where the finger went down acts like the back
     * button.
     */
    private final int XDISTANCE_MIN = 150;
    private VelocityTracker mVelocityTracker;                                //滑动速度管理器
    /**
     * "1" labels the party field "承运方:"; any other value labels it "托运方:".
     */
    private String tstc_ind;   //合同类型
    private PopCanleScreen popScreen;
    /**
     * Set to -1 initially, after reset, and after confirming with every field at its empty or
     * placeholder value. Set to 0 after confirming with at least one value.
     */
    private int cleanFLAG = -1;
    //定义下拉框的数据项
    private String[] options = new String[] { "请选择", "托运方", "承运方"};
    ArrayAdapter<String> adapter; //创建适配器
    ArrayAdapter<String> adapter1; //创建适配器

    /**
     * The date listeners write months and days unpadded, such as a single-digit month, and this
     * pattern still parses them because numeric fields accept fewer digits when parsing.
     */
    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");

    @SuppressWarnings("deprecation")
    public PopupWindow_CanleScreen(Context mContext, String tstc_ind) {
        super();
        this.mContext = mContext;
        this.tstc_ind = tstc_ind;
        inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        popView = inflater.inflate(R.layout.pop_canlescreen, null);

        // 获得一个滑动速度管理器
        mVelocityTracker = VelocityTracker.obtain();

        this.setContentView(popView);

        calendar = Calendar.getInstance(); // 日历

        // init() must run before initClick() and before the dialogs' listeners can fire, since all
        // of them use the views it looks up.
        init();
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setFocusable(true); //是否可以获得焦点
        this.setTouchable(true); //是否会消费触摸事件
        this.setOutsideTouchable(true); //是否响应窗口外面的点击事件
        // A background drawable, even one without a bitmap, is what lets older PopupWindow
        // versions close on outside touches and the back key.
        this.setBackgroundDrawable(new BitmapDrawable(mContext.getResources(), (Bitmap) null));
        this.setAnimationStyle(R.style.AnimationFade1);
        initClick();

        // Both pickers open on the date the popup was built. DatePicker months are 0-based, so
        // picking March reports 2 and the text gets 3.
        datedialog = new DatePickerDialog(mContext,
                new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker datePicker, int year,
                                          int month, int day) {
                        lowerDate.setText(year + "-" + (month + 1) + "-" + day);
                    }
                }, calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        datedialog1 = new DatePickerDialog(mContext,
                new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker datePicker, int year,
                                          int month, int day) {
                        topDate.setText(year + "-" + (month + 1) + "-" + day);
                    }
                }, calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
    }

    private void initClick() {
        back.setOnClickListener(listener);
        trans.setOnClickListener(listener);
        reset.setOnClickListener(listener);
        sure.setOnClickListener(listener);
        lowerDate.setOnClickListener(listener);
        topDate.setOnClickListener(listener);
        type.setOnClickListener(listener);
        def.setOnClickListener(listener);
        // Every touch that reaches the root first hides both dropdown lists, then feeds the swipe
        // check. For example, down at x=100 and a move to x=260 gives 160 > 150, so the back
        // handler runs. It runs again on each later move event that stays past the threshold.
        popView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                //如果下拉框可见，将其隐藏
                if (raise.getVisibility() == View.VISIBLE) {
                    raise.setVisibility(View.GONE);
                }
                //如果下拉框可见，将其隐藏
                if (renege.getVisibility() == View.VISIBLE) {
                    renege.setVisibility(View.GONE);
                }
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        xDown = event.getRawX();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        xMove = event.getRawX();
                        int distanceX = (int) (xMove - xDown);
                        if (distanceX > XDISTANCE_MIN) {
                            listener.onClick(back);
                        }
                        break;
                    default:
                        break;
                }
                // Consuming the down event is what makes the following move events arrive here.
                return true;
            }

        });
    }

    /**
     * Handles every clickable view, and also the swipe through a direct call with back.
     */
    View.OnClickListener listener = new View.OnClickListener() {

        @SuppressWarnings("deprecation")
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                // With cleanFLAG -1, unconfirmed input is discarded on close. With 0, the
                // confirmed filter stays in the fields.
                case R.id.pop_back: //关闭
                    //下拉框隐藏
                    renege.setVisibility(View.GONE);
                    raise.setVisibility(View.GONE);
                    if (cleanFLAG == -1) {
                        contract.setText("");
                        sides.setText("");
                        lowerDate.setText("");
                        topDate.setText("");
                        dissent.setText("");
                        type.setText("请选择");
                        def.setText("请选择");
                    }
                    dismiss();
                    break;
                case R.id.pop_type: //报告类型
                    // Tapping the field toggles its list. Picking an item or touching elsewhere on
                    // the root also hides it.
                    if (raise.getVisibility() == View.GONE) {
                        raise.setVisibility(View.VISIBLE);
                    } else {
                        raise.setVisibility(View.GONE);
                    }
                    break;

                case R.id.pop_def: //应对方式
                    if (renege.getVisibility() == View.GONE) {
                        renege.setVisibility(View.VISIBLE);
                    } else {
                        renege.setVisibility(View.GONE);
                    }
                    break;

                case R.id.pop_low: //选择下限时间
                    //下拉框隐藏
                    renege.setVisibility(View.GONE);
                    raise.setVisibility(View.GONE);
                    datedialog.show();
                    break;

                case R.id.pop_top: //选择上限时间
                    //下拉框隐藏
                    renege.setVisibility(View.GONE);
                    raise.setVisibility(View.GONE);
                    datedialog1.show();
                    break;

                // Clears every field and marks no filter in force, then notifies the host. The
                // popup stays open.
                case R.id.tv_reset: //重置按钮
                    //下拉框隐藏
                    renege.setVisibility(View.GONE);
                    raise.setVisibility(View.GONE);
                    contract.setText("");
                    sides.setText("");
                    lowerDate.setText("");
                    topDate.setText("");
                    dissent.setText("");
                    type.setText("请选择");
                    def.setText("请选择");
                    cleanFLAG = -1;
                    popScreen.popCanle();
                    break;

                // The transparent backdrop closes the form exactly like the back icon, including
                // the conditional wipe.
                case R.id.yinying: //透明布局
                    //下拉框隐藏
                    renege.setVisibility(View.GONE);
                    raise.setVisibility(View.GONE);
                    if (cleanFLAG == -1) {
                        contract.setText("");
                        sides.setText("");
                        lowerDate.setText("");
                        topDate.setText("");
                        dissent.setText("");
                        type.setText("请选择");
                        def.setText("请选择");
                    }
                    dismiss();
                    break;

                case R.id.tv_sure: //确定按钮
                    //下拉框隐藏
                    renege.setVisibility(View.GONE);
                    raise.setVisibility(View.GONE);

                    // The dates are compared only when both are filled in. With one or neither,
                    // the form goes straight to the flag update and the callback.
                    if (!lowerDate.getText().toString().equals("") &&
                            !topDate.getText().toString().equals("")
                            ) {//如果开始日期和截止日期都不为空
                        // Both start at 0. A parse failure leaves that side at 0 and the
                        // comparison still runs.
                        long startTime = 0;
                        long endTime = 0;
                        //进行日期比对
                        try {
                            startTime = simpleDateFormat.parse(lowerDate.getText().toString()).getTime();
                            endTime = simpleDateFormat.parse(topDate.getText().toString()).getTime();
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        // Equal dates pass, so a one-day range is accepted.
                        if (startTime <= endTime) {// 开始日期不大于结束日期
                            // Both dates are non-empty in this branch, so this test always sets
                            // cleanFLAG to 0.
                            if (contract.getText().toString().equals("") && sides.getText().toString().equals("") &&
                                    lowerDate.getText().toString().equals("") &&
                                    topDate.getText().toString().equals("") &&
                                    dissent.getText().toString().equals("") &&
                                    type.getText().toString().equals("请选择") &&
                                    def.getText().toString().equals("请选择")) {
                                cleanFLAG = -1;
                            } else {
                                cleanFLAG = 0;
                            }

                            popScreen.popSure();
                        } else {
                            // On a reversed range the popup stays open, popSure is not called, and
                            // cleanFLAG keeps its previous value.
                            UIHelper.ToastMessage(mContext, "开始时间不能大于结束时间");
                        }
                    } else {
                        // An all-empty form sets -1 and any filled field sets 0. popSure is called
                        // either way, so confirming an empty form still notifies the host.
                        if (contract.getText().toString().equals("") && sides.getText().toString().equals("") &&
                                lowerDate.getText().toString().equals("") &&
                                topDate.getText().toString().equals("") &&
                                dissent.getText().toString().equals("") &&
                                type.getText().toString().equals("请选择") &&
                                def.getText().toString().equals("请选择")) {
                            cleanFLAG = -1;
                        } else {
                            cleanFLAG = 0;
                        }

                        popScreen.popSure();
                    }

                    break;
                default:
                    break;
            }
        }
    };

    /** 获取ACTION_MOVE事件产生时，手指的移动速度 **/
    private int getScrollVelocity() {
        mVelocityTracker.computeCurrentVelocity(1000);                        //计算当前的速度
        return Math.abs((int) mVelocityTracker.getXVelocity());                //获取横向移动速度
    }

    @SuppressWarnings("deprecation")
    private void init() {
        trans = (RelativeLayout) popView.findViewById(R.id.yinying);
        back = (ImageView) popView.findViewById(R.id.pop_back);
        contract = (EditText) popView.findViewById(R.id.pop_contract);
        both = (TextView) popView.findViewById(R.id.pop_both);
        sides = (EditText) popView.findViewById(R.id.pop_sides);
        lowerDate = (TextView) popView.findViewById(R.id.pop_low);
        topDate = (TextView) popView.findViewById(R.id.pop_top);
        reset = (TextView) popView.findViewById(R.id.tv_reset);
        sure = (TextView) popView.findViewById(R.id.tv_sure);
        dissent = (EditText) popView.findViewById(R.id.pop_dissent);
        type = (TextView) popView.findViewById(R.id.pop_type);
        def = (TextView) popView.findViewById(R.id.pop_def);
        raise = (ListView) popView.findViewById(R.id.pop_unit);
        renege = (ListView) popView.findViewById(R.id.pop_pay);
        // Two adapters over the same options array, one per list.
        adapter = new ArrayAdapter<String>(mContext, R.layout.tv_spinner, options);
        adapter1 = new ArrayAdapter<String>(mContext, R.layout.tv_spinner, options);
        raise.setAdapter(adapter);
        renege.setAdapter(adapter1);

        raise.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // Choosing index 0 puts the placeholder back, which confirm then counts as no
                // choice.
                type.setText(options[position]);
                raise.setVisibility(View.GONE);
            }
        });
        renege.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                def.setText(options[position]);
                renege.setVisibility(View.GONE);
            }
        });

        // tstc_ind must be non-null here, or equals throws.
        if (tstc_ind.equals("1")) {
            both.setText("承运方:");
        } else {
            both.setText("托运方:");
        }

    }

    /**
     * 筛选操作回调
     */
    public interface PopCanleScreen {
        /**
         * Called after reset has cleared every field and set cleanFLAG to -1.
         */
        void popCanle();

        /**
         * Called after confirm passes the date-order check. The host then reads the public fields
         * for the filter values.
         */
        void popSure();
    }

    /**
     * Must be set before reset or confirm is pressed, because both call popScreen without a null
     * check.
     */
    public void setOnPopClick(PopCanleScreen popScreen) {
        this.popScreen = popScreen;
    }
}
