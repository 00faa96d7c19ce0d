/*
 * Lets the user raise an objection against a contract. Contract id, side, number, date and state
 * come from the intent extras, and the list of objection types is loaded into a spinner. The
 * spinner listener stores the chosen type id in objRt. After the user confirms in a dialog, the
 * form is sent as TICKET_OBJECTION_APPLY. A "success" reply closes the screen with RESULT_OK, and
 * any error shows a failure toast.
 */
package com.miterel.driver.ui.center;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.miterel.driver.R;
import com.miterel.driver.application.BaseApplication;
import com.miterel.driver.mylib.util.UIHelper;
import com.miterel.driver.ui.BaseActivity;
import com.miterel.driver.ui.center.adapter.PublicAdapter;

import java.util.HashMap;
import java.util.Map;

public class ObjectionApplyActivity extends BaseActivity {
    private BaseApplication mApplication;
    private Context mContext;
    /**
     * Stays "" until the spinner reports a selection, and is sent as objType.
     */
    private String objRt = "";
    private String id;
    /**
     * Sent as buysell in the objection request.
     */
    private String tstc_ind;
    @ViewInject(R.id.removepact_objection)
    private Spinner objection;              //异议类型
    @ViewInject(R.id.removepact_contract)
    private TextView contract;              //合同号
    @ViewInject(R.id.removepact_date)
    private TextView date;                  //签订时间
    @ViewInject(R.id.removepact_state)
    private TextView state;                 //合同当前状态
    @ViewInject(R.id.removereplay_reason)
    private EditText reason;                //异议理由
    @ViewInject(R.id.removereplay_issue)
    private EditText issue;                 //问题描述
    @ViewInject(R.id.title_layout)
    private RelativeLayout titleLayout;
    @ViewInject(R.id.examine_sure)
    private TextView sure;
    private PublicAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_applyobjection);
        ViewUtils.inject(this);
        mContext = this;
        mApplication = (BaseApplication) getApplication();
        //获取上一个页面传递的值，成交合同号，签订时间，当前状态，操作类型，上一个界面合同id
        Intent intent = getIntent();
        tstc_ind = intent.getStringExtra("tstc_ind");
        id = intent.getStringExtra("id");
        contract.setText(intent.getStringExtra("no"));
        date.setText(intent.getStringExtra("date"));
        state.setText(intent.getStringExtra("state"));
        initTitile("提出异议", titleLayout, 3);
        // Caps the reason at 2000 characters and the problem description at 1000.
        UIHelper.setEditMaxLengh(reason, 2000);
        UIHelper.setEditMaxLengh(issue, 1000);
        init();
    }

    @Override
    protected void initdata() {
        UIHelper.showLoadingDialog(mContext);
        // The listener is attached before the type list arrives, so any selection made once
        // handleUiData sets the adapter updates objRt.
        mApplication.sendRequest(this, "GET_OBJECTION_TYPE", "4");		//异议类型
        objection.setOnItemSelectedListener(itemSelectedListener);

    }

    @OnClick({R.id.examine_sure})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.examine_sure:
                // The request is sent only from the dialog's confirm button.
                dialog();
                break;
        }
    }
    /**
     * 弹出提示框
     */
    protected void dialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("是否提出异议");
        builder.setTitle("");
        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                UIHelper.showLoadingDialog(mContext);
                Map<String, Object> map = new HashMap<String, Object>();
                map.put("contractId", id);// 合同ID
                map.put("buysell", tstc_ind);
                // phaseId 4 matches the "4" passed when the objection types are loaded.
                map.put("phaseId", 4);
                map.put("objType", objRt);// 异议类型
                map.put("objDesc", reason.getText().toString());// 异议理由
                map.put("remark", issue.getText().toString());// 问题描述

                mApplication.sendRequest(ObjectionApplyActivity.this, "TICKET_OBJECTION_APPLY", map);
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }
    @Override
    public void handleUiData(Object where, Object obj) {
        // where must be non-null. A submit reply other than "success" is ignored.
        if (where.equals("TICKET_OBJECTION_APPLY") && "success".equals(obj)) {
            UIHelper.ToastMessage(mContext, "提出异议成功");
            setResult(RESULT_OK);
            finish();
        }
        if (where.equals("GET_OBJECTION_TYPE")) {
            // The adapter and the selection listener both read mApplication.getObjiction(), so
            // spinner positions index the same list.
            adapter = new PublicAdapter(mContext, mApplication.getObjiction());
            objection.setAdapter(adapter);
        }

    }

    @Override
    public void handleError(Object where, Object obj) {
        // Shows the same failure toast for any failed request, including the type list load.
        UIHelper.ToastMessage(mContext, "提出异议失败");
    }

    private AdapterView.OnItemSelectedListener itemSelectedListener = new AdapterView.OnItemSelectedListener() {

        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            // position indexes the list from getObjiction, and its id becomes the objection type
            // sent on submit.
            objRt = mApplication.getObjiction().get(position).id;

        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {
        }
    };
}
