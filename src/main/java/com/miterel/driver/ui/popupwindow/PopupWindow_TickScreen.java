/*
 * Shows a full-screen ticket filter popup with contract, party and dissent text boxes, a start and
 * an end date picked through two DatePickerDialogs, and an objection type chosen from a drop-down
 * ListView. init builds the type list from a placeholder entry followed by the application's
 * objection entries. Picking an entry sets objid and the visible type text. tv_sure rejects a
 * start date later than the end date, then passes only objid to the PopTickScreen listener;
 * tv_reset clears every field and calls popCanle. Dismissal by the back icon, the shaded area or a
 * rightward swipe shares one handler, which clears the fields unless cleanFLAG records a confirmed
 * filter.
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
import android.widget.DatePicker;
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
import com.miterel.driver.ui.center.adapter.PublicAdapter;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class PopupWindow_TickScreen extends PopupWindow {

    private View popView;
    private Context mContext;
    private String tstc_ind;
    private BaseApplication mApplication;
    private LayoutInflater inflater;
    private RelativeLayout trans;
    private ImageView back;
    /**
     * lowerDate is the range start and topDate the range end; type shows the name of the chosen
     * objection entry.
     */
    public TextView type, topDate, lowerDate;
    public EditText contract, sides, dissent;
    private TextView reset, both;
    private ListView objection;
    private TextView sure;
    private PopTickScreen popScreen;
    /**
     * Pattern used to parse both date texts when tv_sure compares them.
     */
    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
    private DatePickerDialog datedialog;
    private DatePickerDialog datedialog1;
    private List<Bill> list;
    PublicAdapter adapter;
    private Calendar calendar;

    private final int XSPEED_MIN = 200;
    private final int XDISTANCE_MIN = 150;
    private VelocityTracker mVelocityTracker;

    private float xDown;
    private float xMove;

    /**
     * Id of the chosen objection type; the placeholder's empty id means no type is chosen.
     */
    private String objid;

    /**
     * -1 makes a dismiss clear all fields and objid; 0, set by tv_sure when a filter with any
     * value is confirmed, keeps them after dismiss.
     */
    private int cleanFLAG = -1;

    public PopupWindow_TickScreen(Context mContext,
                                  BaseApplication mApplication, String tstc_ind) {
        super();
        this.mContext = mContext;
        this.tstc_ind = tstc_ind;
        this.mVelocityTracker = VelocityTracker.obtain();
        this.mApplication = mApplication;
        inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        popView = inflater.inflate(R.layout.pop_ticketscreen, null);
        this.setContentView(popView);
        // calendar is read only once, here, so both date dialogs open on the day the popup was
        // built.
        calendar = Calendar.getInstance();
        init();
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setFocusable(true);
        this.setTouchable(true);
        this.setOutsideTouchable(true);
        this.setBackgroundDrawable(new BitmapDrawable(mContext.getResources(),
                (Bitmap) null));
        this.setAnimationStyle(R.style.AnimationFade1);
        initClick();
        datedialog = new DatePickerDialog(mContext,
                new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        // The picker's month is zero-based, hence the +1, and there is no zero
                        // padding. Month index 0 and day 5 give a text ending in "-1-5", which the
                        // yyyy-MM-dd pattern still parses.
                        lowerDate.setText(year + "-" + (monthOfYear + 1) + "-" + dayOfMonth);
                    }
                }, calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH));
        datedialog1 = new DatePickerDialog(mContext,
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        // Same format as the start dialog, written into the range end.
                        topDate.setText(year + "-" + (monthOfYear + 1) + "-" + dayOfMonth);
                    }
                }, calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH));
    }

    private View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.pop_back:
                    // Every action except pop_type hides the type list first, so the list does not
                    // stay open behind another action.
                    objection.setVisibility(View.GONE);
                    if (cleanFLAG == -1) {
                        contract.setText("");
                        sides.setText("");
                        lowerDate.setText("");
                        topDate.setText("");
                        dissent.setText("");
                        // Setting type back to the placeholder name is what lets tv_sure's
                        // emptiness test treat it as unset.
                        type.setText("请选择");
                        objid = "";
                    }
                    dismiss();
                    break;

                case R.id.tv_reset:
                    objection.setVisibility(View.GONE);
                    contract.setText("");
                    sides.setText("");
                    lowerDate.setText("");
                    topDate.setText("");
                    dissent.setText("");
                    type.setText("请选择");
                    objid = "";
                    cleanFLAG = -1;
                    // Reset also notifies the listener, so setOnPopClick must have been called.
                    popScreen.popCanle();
                    break;
                case R.id.tv_sure:
                    objection.setVisibility(View.GONE);
                    // With either date empty, the range check is skipped and cleanFLAG follows
                    // whether any filter is set.
                    if (lowerDate.getText().toString().equals("") || topDate.getText().toString().equals("")) {
                        // The test also covers both dates, so a single chosen date already yields
                        // 0.
                        cleanFLAG = (contract.getText().toString().equals("") && sides.getText().toString().equals("")
                                && lowerDate.getText().toString().equals("") && topDate.getText().toString().equals("")
                                && dissent.getText().toString().equals("") && type.getText().toString().equals("请选择")) ? -1 : 0;
                        // popSure carries only objid; the other filter values are not passed and
                        // stay in the public fields.
                        popScreen.popSure(objid);
                        break;
                    } else {
                        // The zeros stay when parsing fails. If the start text fails, both stay 0
                        // and the check passes; if only the end text fails, date2 stays 0 and any
                        // start with a positive time value counts as later.
                        long date1 = 0;
                        long date2 = 0;
                        try {
                            date1 = simpleDateFormat.parse(lowerDate.getText()
                                    .toString()).getTime();
                            date2 = simpleDateFormat.parse(topDate.getText()
                                    .toString()).getTime();
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        // A start after the end only shows a toast; cleanFLAG and the listener are
                        // left untouched and the popup stays open.
                        if (date1 > date2) {
                            UIHelper.ToastMessage(mContext, "开始时间不能大于结束时间");
                        } else {
                            // Both dates are non-empty in this branch, so this test always fails
                            // and cleanFLAG becomes 0.
                            if (contract.getText().toString().equals("") && sides.getText().toString().equals("")
                                    && lowerDate.getText().toString().equals("") && topDate.getText().toString().equals("")
                                    && dissent.getText().toString().equals("") && type.getText().toString().equals("请选择")) {
                                cleanFLAG = -1;
                            } else {
                                cleanFLAG = 0;
                            }
                            popScreen.popSure(objid);
                        }
                        break;
                    }
                case R.id.yinying:
                    objection.setVisibility(View.GONE);
                    if (cleanFLAG == -1) {
                        contract.setText("");
                        sides.setText("");
                        lowerDate.setText("");
                        topDate.setText("");
                        dissent.setText("");
                        type.setText("请选择");
                        objid = "";
                    }
                    dismiss();
                    break;

                case R.id.pop_low:
                    objection.setVisibility(View.GONE);
                    // datedialog writes lowerDate, and datedialog1 writes topDate.
                    datedialog.show();
                    break;

                case R.id.pop_top:
                    objection.setVisibility(View.GONE);
                    datedialog1.show();
                    break;
                case R.id.pop_type:
                    // Tapping the type field toggles the list open and closed.
                    if (objection.getVisibility() == View.VISIBLE) {
                        objection.setVisibility(View.GONE);
                    } else {
                        objection.setVisibility(View.VISIBLE);
                    }
                    break;
            }
        }
    };

    private void initClick() {
        back.setOnClickListener(listener);
        trans.setOnClickListener(listener);
        reset.setOnClickListener(listener);
        sure.setOnClickListener(listener);
        lowerDate.setOnClickListener(listener);
        topDate.setOnClickListener(listener);
        type.setOnClickListener(listener);

        // any touch hides the type list; swiping right far enough closes the popup
        popView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (objection.getVisibility() == View.VISIBLE) {
                    objection.setVisibility(View.GONE);
                }
                int action = event.getAction();
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        xDown = event.getRawX();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        xMove = event.getRawX();
                        // E.g. down at 100 and move to 260 gives 160 > 150, so the back handler
                        // runs.
                        int distanceX = (int) (xMove - xDown);
                        if (distanceX > XDISTANCE_MIN) {
                            listener.onClick(back);
                        }
                        break;
                }
                // Returning true consumes the DOWN event, which is what keeps the MOVE events
                // arriving.
                return true;
            }
        });
    }

    private int getScrollVelocity() {
        // Units of 1000 ms give pixels per second; the absolute value ignores direction.
        mVelocityTracker.computeCurrentVelocity(1000);
        int velocity = (int) mVelocityTracker.getXVelocity();
        return Math.abs(velocity);
    }

    private void init() {
        // Position 0 is a placeholder with an empty id and the same text that tv_sure and reset
        // treat as "no type".
        list = new ArrayList<Bill>();
        Bill bill = new Bill();
        bill.id = "";
        bill.name = "请选择";
        list.add(bill);
        // Objection entries from the application follow the placeholder; onItemClick indexes this
        // list by the clicked position.
        list.addAll(mApplication.getObjiction());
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
        objection = (ListView) popView.findViewById(R.id.pop_unit);

        // objid starts as the placeholder's empty id.
        objid = list.get(0).id;

        adapter = new PublicAdapter(mContext, list);
        objection.setAdapter(adapter);

        // Caps the three free-text filters at 50 characters.
        UIHelper.setEditMaxLengh(contract, 50);
        UIHelper.setEditMaxLengh(dissent, 50);
        UIHelper.setEditMaxLengh(sides, 50);

        // tstc_ind "1" selects the carrier label; any other value selects the shipper label.
        if (tstc_ind.equals("1")) {
            both.setText("承运方:");
        } else {
            both.setText("托运方:");
        }


        objection.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // Picking position 0 sets objid back to empty and shows the placeholder text, the
                // same state reset leaves.
                objid = list.get(position).id;
                type.setText(list.get(position).name);
                objection.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Must be set before tv_reset or tv_sure is tapped, since both call popScreen directly.
     */
    public void setOnPopClick(PopTickScreen popScreen) {
        this.popScreen = popScreen;
    }

    public interface PopTickScreen {
        /**
         * Receives only the chosen objection id; an empty string means no type was chosen.
         */
        public void popSure(String obid);

        public void popCanle();
    }
}
