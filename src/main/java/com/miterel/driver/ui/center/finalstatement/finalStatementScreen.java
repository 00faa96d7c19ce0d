/*
 * Filter panel fragment placed in the list screen's drawer: it collects statement number, member
 * name, contract number, two date ranges and a status, and reports them through the
 * StatementScreen callback set by setVehicleSure. The spinner writes status into requestInfo as
 * soon as the selection changes, while text fields and dates are copied in only when confirm is
 * tapped. One DatePickerDialog serves all four date fields, with viewFlag recording which field
 * opened it. Reset empties every field and hands over a fresh StatementRequestInfo.
 */
package com.miterel.driver.ui.center.finalstatement;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.miterel.driver.R;
import com.miterel.driver.ui.BaseFragment;
import com.miterel.driver.ui.center.entity.StatementRequestInfo;

import java.util.Calendar;

/**
 * 筛选条件提取信息页面
 */
public class finalStatementScreen extends BaseFragment {
    @ViewInject(R.id.statementscreen_number)
    private EditText statementscreen_number;  //结算单编号
    @ViewInject(R.id.statementscreen_name)
    private EditText statementscreen_name;  //会员名称
    @ViewInject(R.id.statementscreen_startdate)
    private TextView statementscreen_startdate;  //开始时间
    @ViewInject(R.id.statementscreen_enddate)
    private TextView statementscreen_enddate;  //结束时间
    @ViewInject(R.id.statementscreen_startdeadline)
    private TextView statementscreen_startdeadline;  //开始截止时间
    @ViewInject(R.id.statementscreen_enddeadline)
    private TextView statementscreen_enddeadline;  //结束截止时间
    @ViewInject(R.id.vehicle_screen_status)
    private Spinner vehicle_screen_status;  //状态
    @ViewInject(R.id.statementscreen_contractno)
    private EditText statementscreen_contractno;
    @ViewInject(R.id.title_layout)
    private RelativeLayout titleLayout;

    /**
     * Order matters: spinner positions 0, 1 and 2 map to status strings in the selection listener
     * below.
     */
    private String[] statusValue = {"全部", "待支付", "已完成"};
    private DatePickerDialog datedialog;
    /**
     * Captured once in onCreateView; the date dialog first opens on this date.
     */
    public Calendar calendar;
    /**
     * Set by onClick just before the date dialog shows; "0" to "2" pick the start date, end date
     * and start deadline, anything else the end deadline.
     */
    private String viewFlag;
    private StatementScreen statementScreen;
    /**
     * Built in initView and replaced on reset; the listener receives this instance itself, not a
     * copy.
     */
    private StatementRequestInfo requestInfo;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = (ViewGroup) inflater.inflate(R.layout.finalstatementscreen_layout, null);
        ViewUtils.inject(this, mView);
        calendar = Calendar.getInstance();
        initView();
        setChenJinStatusBar(titleLayout);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    private void initView() {
        requestInfo = new StatementRequestInfo();
        vehicle_screen_status.setAdapter(new ArrayAdapter(getActivity(), R.layout.tv_spinner, statusValue));
        // An empty listener makes the root clickable, so taps on blank areas of the panel stop at
        // it.
        mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        vehicle_screen_status.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                // Position 0 sets an empty status, which the list treats as no status filter;
                // positions 1 and 2 store "1" and "4".
                if (arg2 == 0) {
                    requestInfo.setStatus("");
                } else if (arg2 == 1) {  //待支付
                    requestInfo.setStatus("1");
                } else if (arg2 == 2) {  //已完成
                    requestInfo.setStatus("4");
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }
        });
        dateEvent();
    }

    private void dateEvent() {
        // A single dialog is reused for all four fields, so after a pick it keeps showing the last
        // chosen date rather than today.
        datedialog = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                if (viewFlag.equals("0")) {
                    // monthOfYear is zero-based, hence the +1; parts are not zero-padded, so
                    // monthOfYear 2 and day 5 give year-3-5, to which the list later appends a
                    // time.
                    statementscreen_startdate.setText(year + "-" + (monthOfYear + 1) + "-" + dayOfMonth);
                } else if (viewFlag.equals("1")) {
                    statementscreen_enddate.setText(year + "-" + (monthOfYear + 1) + "-" + dayOfMonth);
                } else if (viewFlag.equals("2")) {
                    statementscreen_startdeadline.setText(year + "-" + (monthOfYear + 1) + "-" + dayOfMonth);
                } else {
                    statementscreen_enddeadline.setText(year + "-" + (monthOfYear + 1) + "-" + dayOfMonth);
                }
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
    }

    @OnClick({R.id.statementscreen_startdate, R.id.statementscreen_enddate, R.id.statementscreen_startdeadline,
            R.id.statementscreen_enddeadline, R.id.statement_screen_sure, R.id.statement_screen_reset})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.statementscreen_startdate:  //开始时间
                viewFlag = "0";
                datedialog.show();
                break;
            case R.id.statementscreen_enddate:  //结束时间
                viewFlag = "1";
                datedialog.show();
                break;
            case R.id.statementscreen_startdeadline:  //开始截止时间
                viewFlag = "2";
                datedialog.show();
                break;
            case R.id.statementscreen_enddeadline:  //结束截止时间
                viewFlag = "3";
                datedialog.show();
                break;
            case R.id.statement_screen_sure:  //确认
                // Status is not read here because the spinner listener already stored it; the
                // texts are copied as they are, empty ones included.
                requestInfo.setSettlement_no(statementscreen_number.getText().toString());
                requestInfo.setCust_name(statementscreen_name.getText().toString());
                requestInfo.setCreate_time_st(statementscreen_startdate.getText().toString());
                requestInfo.setCreate_time_en(statementscreen_enddate.getText().toString());
                requestInfo.setPay_deadline_st(statementscreen_startdeadline.getText().toString());
                requestInfo.setPay_deadline_en(statementscreen_enddeadline.getText().toString());
                requestInfo.setContract_no(statementscreen_contractno.getText().toString());
                // Without a listener set through setVehicleSure the values are still collected but
                // nothing is notified.
                if (statementScreen != null) {
                    statementScreen.statementSureClick(requestInfo);
                }
                break;
            case R.id.statement_screen_reset:  //重置
                statementscreen_name.setText("");
                statementscreen_number.setText("");
                statementscreen_startdate.setText("");
                statementscreen_enddate.setText("");
                statementscreen_startdeadline.setText("");
                statementscreen_enddeadline.setText("");
                vehicle_screen_status.setSelection(0);
                statementscreen_contractno.setText("");
                // A new object means no earlier filter value survives; the list ignores this
                // argument and simply clears its filter.
                requestInfo = new StatementRequestInfo();
                if (statementScreen != null) {
                    statementScreen.statementCanleClick(requestInfo);
                }
                break;
        }
    }

    public void setVehicleSure(StatementScreen statementScreen) {
        this.statementScreen = statementScreen;
    }

    /**
     * Implemented by the list screen: confirm applies the given filter, reset clears it.
     */
    public interface StatementScreen {
        void statementSureClick(StatementRequestInfo info);

        void statementCanleClick(StatementRequestInfo info);
    }
}
