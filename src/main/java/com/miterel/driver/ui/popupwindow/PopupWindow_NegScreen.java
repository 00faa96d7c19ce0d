/*
 * Shows a full-screen filter form as a popup and reports the chosen criteria to a PopNegScreen
 * callback. The constructor inflates the layout, init binds the views, fills the unit list and
 * sets the labels, and then initClick attaches one shared click listener and a swipe handler, so
 * the views exist before any listener uses them. Region picks come from ScreenDialog and are kept
 * as id strings, with separate fields for start and end, while the text fields are read only when
 * confirm is pressed. The cleanFLAG field links confirm, reset and dismissal: it decides whether
 * closing the window wipes the form or keeps the last confirmed filter.
 */
package com.miterel.driver.ui.popupwindow;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.miterel.driver.R;
import com.miterel.driver.application.BaseApplication;
import com.miterel.driver.mylib.entity.Bill;
import com.miterel.driver.mylib.util.UIHelper;
import com.miterel.driver.ui.center.adapter.ValueAdapter;
import com.miterel.driver.view.ScreenDialog;
import com.miterel.driver.view.wheelwidget.data.ProvinceModel;

import java.util.ArrayList;
import java.util.List;

public class PopupWindow_NegScreen extends PopupWindow {

    private TextView value;
    private ValueAdapter adapter;
    private Context mContext;
    private View popView;
    /**
     * Ids for the end region picked through pop_end. An empty string means that level was not
     * chosen, including where ScreenDialog returned -1.
     */
    private String proID = "";
    private String cityID = "";
    private String countyID = "";
    /**
     * Ids for the start region picked through pop_start, kept apart from the upper-case trio
     * above. These are the first three arguments passed to popSure.
     */
    private String proId = "";
    private String cityId = "";
    private String countyId = "";
    /**
     * Id of the chosen unit. It starts as the placeholder's empty id and returns to empty on reset
     * or a clearing back tap.
     */
    private String valueid = "";
    private final int XSPEED_MIN = 200;
    /**
     * Rightward drag, in raw screen pixels, beyond which the swipe handler closes the window as if
     * back had been tapped.
     */
    private final int XDISTANCE_MIN = 150;
    /**
     * A value of -1 means dismissing the window clears the form. Confirm sets it to 0 when any
     * field is filled, so a later back or outside tap keeps the values, and reset returns it to
     * -1.
     */
    private int cleanFLAG = -1;
    private BaseApplication mApplication;
    private List<Bill> valueList;
    private LayoutInflater inflater;
    private List<ProvinceModel> mList;
    private VelocityTracker mVelocityTracker;
    /**
     * A new ScreenDialog is built on each start or end tap and replaces the previous reference.
     */
    private ScreenDialog pop;
    private float xDown;
    private float xMove;
    private PopNegScreen popScreen;
    /**
     * Read only in init: tstc_ind picks the party label and flag picks the number label, each by
     * comparison with "1", so neither may be null.
     */
    private String tstc_ind;
    private String flag;

    private RelativeLayout trans;
    private ImageView back;
    public TextView start;
    public TextView end;
    private ListView unit;
    private TextView reset;
    private TextView sure;
    public EditText name;
    public EditText lowerPrice;
    public EditText topPrice;
    public EditText company;
    public EditText number;
    private TextView tv;
    private TextView logister;

    /**
     * Must be called before reset or confirm is tapped, because both call popScreen without a null
     * check.
     */
    public void setOnPopClick(PopNegScreen popScreen) {
        this.popScreen = popScreen;
    }

    /**
     * The fields are assigned before init runs, because init reads mApplication's unit list and
     * compares tstc_ind and flag.
     */
    public PopupWindow_NegScreen(final Context mContext, BaseApplication mApplication, String tstc_ind, String flag) {
        this.mContext = mContext;
        this.tstc_ind = tstc_ind;
        this.flag = flag;
        this.mApplication = mApplication;
        mVelocityTracker = VelocityTracker.obtain();
        inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        popView = inflater.inflate(R.layout.pop_negscreen, null);
        this.setContentView(popView);
        // init runs before initClick because the click wiring uses the views that init looks up.
        init();
        this.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        this.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        this.setFocusable(true);
        this.setTouchable(true);// 设置弹出窗体可点击
        this.setOutsideTouchable(true);
        // The BitmapDrawable has no bitmap, so it draws nothing but still gives the window a
        // background drawable.
        BitmapDrawable dw = new BitmapDrawable(mContext.getResources(), (Bitmap) null);
        this.setBackgroundDrawable(dw);
        this.setAnimationStyle(R.style.AnimationFade1);
        initClick();
    }

    private void initClick() {
        back.setOnClickListener(listener);
        reset.setOnClickListener(listener);
        trans.setOnClickListener(listener);
        sure.setOnClickListener(listener);
        start.setOnClickListener(listener);
        end.setOnClickListener(listener);
        value.setOnClickListener(listener);
        // 向右滑动超过一定距离时关闭窗口
        popView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Any touch on the form body first folds the unit list away.
                if (unit.getVisibility() == View.VISIBLE) {
                    unit.setVisibility(View.GONE);
                }
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        xDown = event.getRawX();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        xMove = event.getRawX();
                        // Distance is measured from the last DOWN event. For example, down at
                        // x=100 and a move to x=260 gives 160, which is over 150, so the back
                        // action runs and clears the form when cleanFLAG is -1.
                        int distanceX = (int) (xMove - xDown);
                        if (distanceX > XDISTANCE_MIN) {
                            listener.onClick(back);
                        }
                        break;
                }
                // Returning true for DOWN keeps the rest of the gesture coming to this handler, so
                // the MOVE events used for the swipe arrive.
                return true;
            }
        });
    }

    /**
     * 获取X方向的滑动速度(绝对值)
     *
     * @return 速度
     */
    private int getScrollVelocity() {
        // Units of 1000 give the result in pixels per second, based only on movements that were
        // added to the tracker.
        mVelocityTracker.computeCurrentVelocity(1000);
        int velocity = (int) mVelocityTracker.getXVelocity();
        return Math.abs(velocity);
    }

    private void init() {
        // Index 0 is a placeholder with an empty id and the text that other code compares against
        // to detect "no unit". The application's units follow it, so list positions match adapter
        // positions.
        valueList = new ArrayList<>();
        Bill bill = new Bill();
        bill.id = "";
        bill.name = "请选择";
        valueList.add(bill);
        valueList.addAll(mApplication.getDanspanList());
        trans = (RelativeLayout) popView.findViewById(R.id.yinying);
        back = (ImageView) popView.findViewById(R.id.pop_back);
        start = (TextView) popView.findViewById(R.id.pop_start);
        end = (TextView) popView.findViewById(R.id.pop_end);
        name = (EditText) popView.findViewById(R.id.pop_name);
        lowerPrice = (EditText) popView.findViewById(R.id.pop_low);
        topPrice = (EditText) popView.findViewById(R.id.pop_top);
        company = (EditText) popView.findViewById(R.id.pop_company);
        number = (EditText) popView.findViewById(R.id.pop_number1);
        value = (TextView) popView.findViewById(R.id.pop_value);
        unit = (ListView) popView.findViewById(R.id.pop_unit);
        reset = (TextView) popView.findViewById(R.id.tv_reset);
        sure = (TextView) popView.findViewById(R.id.tv_sure);
        tv = (TextView) popView.findViewById(R.id.pop_tv);
        logister = (TextView) popView.findViewById(R.id.pop_logister);
        valueid = valueList.get(0).id;
        adapter = new ValueAdapter(mContext, valueList);
        unit.setAdapter(adapter);
        unit.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Position indexes straight into valueList because the adapter was built on it.
                // For example, position 2 shows the second real unit as 元/ plus its name, while
                // position 0 restores the placeholder text.
                valueid = valueList.get(position).id;
                if (position == 0) {
                    value.setText(valueList.get(position).name);
                } else {
                    value.setText("元/" + valueList.get(position).name);
                }

                unit.setVisibility(View.GONE);
            }
        });
        if (tstc_ind.equals("1")) {
            logister.setText("承运方:");
        } else {
            logister.setText("托运方:");
        }
        if (flag.equals("1")) {
            tv.setText("洽谈编号:");
        } else {
            tv.setText("合同编号:");
        }
        // Both price fields share one watcher, which limits the integer and fraction digits.
        lowerPrice.addTextChangedListener(textWatcher);
        topPrice.addTextChangedListener(textWatcher);
        // Company, number and name are each capped at 50 characters.
        UIHelper.setEditMaxLengh(company, 50);
        UIHelper.setEditMaxLengh(number, 50);
        UIHelper.setEditMaxLengh(name, 50);
    }

    /**
     * popSure receives the start region ids first, then the end region ids, then the unit id, each
     * empty when unset. popCanle is called only by reset.
     */
    public interface PopNegScreen {
        void popSure(String proId, String cityId, String countyId,
                     String proID, String cityID, String countyID, String valueid);

        void popCanle();
    }

    private View.OnClickListener listener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.pop_start:
                    unit.setVisibility(View.GONE);
                    mList = mApplication.getDataList();
                    // A fresh dialog over the application's region data, whose callback fills only
                    // the start text and the lower-case ids.
                    pop = new ScreenDialog(mContext, mList);

                    pop.setpop(new ScreenDialog.popsure() {

                        @Override
                        public void popSure(String name, String proId,
                                            String cityId, String countyId) {
                            // All three ids at -1 means the picker was cleared, so the text and
                            // ids go empty; otherwise any single -1 level becomes empty. For
                            // example, (name, 11, -1, -1) stores proId 11 with empty city and
                            // county ids.
                            if (proId.equals("-1") && cityId.equals("-1")
                                    && countyId.equals("-1")) {
                                start.setText("");
                                PopupWindow_NegScreen.this.proId = "";
                                PopupWindow_NegScreen.this.cityId = "";
                                PopupWindow_NegScreen.this.countyId = "";
                            } else {
                                start.setText(name);
                                PopupWindow_NegScreen.this.proId = proId;
                                if (cityId.equals("-1")) {
                                    PopupWindow_NegScreen.this.cityId = "";
                                } else {
                                    PopupWindow_NegScreen.this.cityId = cityId;
                                }
                                if (countyId.equals("-1")) {
                                    PopupWindow_NegScreen.this.countyId = "";
                                } else {
                                    PopupWindow_NegScreen.this.countyId = countyId;
                                }
                            }
                        }
                    });

                    pop.show();
                    break;
                case R.id.pop_end:
                    unit.setVisibility(View.GONE);
                    mList = mApplication.getDataList();
                    // Same as the start case, but the result goes to the end field and the
                    // upper-case ids.
                    pop = new ScreenDialog(mContext, mList);

                    pop.setpop(new ScreenDialog.popsure() {

                        @Override
                        public void popSure(String name, String proId,
                                            String cityId, String countyId) {
                            if (proId.equals("-1") && cityId.equals("-1")
                                    && countyId.equals("-1")) {
                                end.setText("");
                                PopupWindow_NegScreen.this.proID = "";
                                PopupWindow_NegScreen.this.cityID = "";
                                PopupWindow_NegScreen.this.countyID = "";
                            } else {
                                end.setText(name);
                                PopupWindow_NegScreen.this.proID = proId;
                                if (cityId.equals("-1")) {
                                    PopupWindow_NegScreen.this.cityID = "";
                                } else {
                                    PopupWindow_NegScreen.this.cityID = cityId;
                                }
                                if (countyId.equals("-1")) {
                                    PopupWindow_NegScreen.this.countyID = "";
                                } else {
                                    PopupWindow_NegScreen.this.countyID = countyId;
                                }
                            }
                        }
                    });

                    pop.show();
                    break;
                case R.id.pop_value:
                    if (unit.getVisibility() == View.GONE) {
                        unit.setVisibility(View.VISIBLE);
                    } else {
                        unit.setVisibility(View.GONE);
                    }
                    break;
                case R.id.pop_back:
                    unit.setVisibility(View.GONE);
                    // With cleanFLAG at -1, every field, including the prices and the unit, is
                    // wiped before closing. With 0, the last confirmed filter stays for the next
                    // opening.
                    if (cleanFLAG == -1) {
                        start.setText("");
                        end.setText("");
                        name.setText("");
                        lowerPrice.setText("");
                        topPrice.setText("");
                        company.setText("");
                        number.setText("");
                        proID = "";
                        cityID = "";
                        countyID = "";
                        proId = "";
                        cityId = "";
                        countyId = "";
                        value.setText("请选择");
                        valueid = "";
                    }
                    dismiss();
                    break;
                // A tap on the shaded area behaves like back, except that the price fields and the
                // unit selection are left as they are.
                case R.id.yinying:
                    unit.setVisibility(View.GONE);
                    if (cleanFLAG == -1) {
                        start.setText("");
                        end.setText("");
                        name.setText("");
                        company.setText("");
                        number.setText("");
                        proID = "";
                        cityID = "";
                        countyID = "";
                        proId = "";
                        cityId = "";
                        countyId = "";
                    }
                    dismiss();
                    break;
                case R.id.tv_reset:
                    unit.setVisibility(View.GONE);
                    start.setText("");
                    end.setText("");
                    name.setText("");
                    lowerPrice.setText("");
                    topPrice.setText("");
                    company.setText("");
                    number.setText("");
                    proID = "";
                    cityID = "";
                    countyID = "";
                    proId = "";
                    cityId = "";
                    countyId = "";
                    value.setText("请选择");
                    valueid = "";
                    // Reset also clears the keep flag and notifies the listener through popCanle
                    // instead of popSure. The window stays open.
                    cleanFLAG = -1;
                    popScreen.popCanle();
                    break;
                case R.id.tv_sure:
                    unit.setVisibility(View.GONE);
                    // An empty or lone-dot price skips the comparison, since Double.parseDouble
                    // would throw on either. Price text is never passed to popSure; the listener
                    // can read the public fields.
                    if (lowerPrice.getText().toString().equals("") || lowerPrice.getText().toString().equals(".")
                            || topPrice.getText().toString().equals("") || topPrice.getText().toString().equals(".")) {
                        // If every field is in its empty state and the unit is still on the
                        // placeholder, cleanFLAG is set to -1 so closing discards nothing; any
                        // content sets it to 0.
                        if (start.getText().equals("")
                                && end.getText().toString().equals("")
                                && name.getText().toString().equals("")
                                && lowerPrice.getText().toString().equals("")
                                && topPrice.getText().toString().equals("")
                                && company.getText().toString().equals("")
                                && number.getText().toString().equals("")
                                && value.getText().toString().equals("请选择")) {
                            cleanFLAG = -1;
                        } else {
                            cleanFLAG = 0;
                        }
                        popScreen.popSure(proId, cityId, countyId, proID,
                                cityID, countyID, valueid);
                    } else {
                        // Both prices parse here. For example, low 20 and top 15 shows a toast and
                        // returns without calling popSure or changing cleanFLAG. Inputs such as 5.
                        // or .5 parse as 5.0 and 0.5.
                        if (Double.parseDouble(lowerPrice.getText().toString()) > Double
                                .parseDouble(topPrice.getText().toString())) {
                            UIHelper.ToastMessage(mContext, "最低价不能大于最高价");
                        } else {
                            // Both price fields are non-empty on this branch, so this test is
                            // always false and cleanFLAG becomes 0.
                            if (start.getText().equals("")
                                    && end.getText().toString().equals("")
                                    && name.getText().toString().equals("")
                                    && lowerPrice.getText().toString().equals("")
                                    && topPrice.getText().toString().equals("")
                                    && company.getText().toString().equals("")
                                    && number.getText().toString().equals("")
                                    && value.getText().toString().equals("请选择")) {
                                cleanFLAG = -1;
                            } else {
                                cleanFLAG = 0;
                            }
                            popScreen.popSure(proId, cityId, countyId, proID,
                                    cityID, countyID, valueid);
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    };
    // 价格输入限制: 整数部分最多9位, 小数部分最多2位
    private TextWatcher textWatcher = new TextWatcher() {


        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Runs after each edit of either price field. Each delete below fires this method
            // again, so longer pasted text is trimmed one character per pass until it fits.
            int posDot = s.toString().indexOf(".");

            // No dot: only the total length is capped, at 9 characters.
            if (posDot < 0) {
                // For example, typing a tenth digit after 123456789 deletes index 9 and leaves
                // 123456789.
                if (s.length() >= 10) {
                    s.delete(9, 10);
                    return;
                }
            } else {
                // A dot at index 10 or later means more than nine integer digits. Removing index 9
                // shortens the integer part, so 1234567890.5 becomes 123456789.5.
                if (posDot >= 10) {
                    s.delete(9, 10);
                }
                // Counts the digits after the dot. For 12.345 the dot is at index 2 and the length
                // is 6, giving 3, which is more than 2, so index 5 is deleted and 12.34 remains.
                if (s.toString().length() - posDot - 1 > 2) {
                    s.delete(posDot + 3, posDot + 4);
                }
            }
        }
    };
}
