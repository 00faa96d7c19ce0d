/*
 * Shows the credit account figures. initdata requests FOR_ECOMMERCE_BASE_CREDITACCOUNT, and
 * handleUiData reads the returned FundInfo and fills the total, usable and frozen text views from
 * it.
 */
package com.miterel.driver.mylib.ui.mine;

import android.content.Context;
import android.os.Bundle;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.libmycenter_pro.R;
import com.lidroid.xutils.ViewUtils;
import com.miterel.driver.mylib.application.BaseApplicationOne;
import com.miterel.driver.mylib.ui.BaseActivity;
import com.miterel.driver.mylib.util.NumberUtils;
import com.miterel.driver.mylib.util.UIHelper;
import com.miterel.driver.view.wheelwidget.data.FundInfo;
import com.miterel.driver.view.wheelwidget.data.PersonalInfo;

/**
 * 我的信用金
 */
public class CreditFundActivity extends BaseActivity {

    private Context mContext;

    private RelativeLayout titleLayout;

    private BaseApplicationOne mApplication;

    /**
     * Latest credit reply; all three views are derived from it alone.
     */
    private FundInfo info;

    private PersonalInfo info2, info3;

    private TextView sum, use, freeze;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_crieditfund);

        ViewUtils.inject(this);
        mContext = this;
        mApplication = (BaseApplicationOne) getApplication();

        initViewId();

        initTitile("我的信用金", titleLayout, 32);

        initview();
    }

    private void initViewId() {

        titleLayout = (RelativeLayout) findViewById(R.id.title_layout);

        sum = (TextView) findViewById(R.id.credit_sum);
        use = (TextView) findViewById(R.id.credit_use);
        freeze = (TextView) findViewById(R.id.credit_freeze);

    }

    @Override
    protected void initdata() {
        UIHelper.showLoadingDialog(mContext);
        mApplication.sendRequest(this,"FOR_ECOMMERCE_BASE_CREDITACCOUNT");
    }

    @Override
    public void handleUiData(Object tag, Object result) {
        if(tag.equals("FOR_ECOMMERCE_BASE_CREDITACCOUNT")){
            info = (FundInfo)result;
            // freeze and use arrive as numeric strings and are each divided by 100, and the total
            // is their sum. For example, freeze "12345" and use "500" give 123.45 + 5.0 = 128.45,
            // which is then passed to NumberUtils.String2String2. Double.parseDouble throws if
            // either string is null or not a number.
            sum.setText(NumberUtils.String2String2(Double.parseDouble(info.getFreeze())/100+Double.parseDouble(info.getUse())/100)+"");
            freeze.setText(NumberUtils.String2String2(Double.parseDouble(info.getFreeze())/100)+"");
            use.setText(NumberUtils.String2String2(Double.parseDouble(info.getUse())/100)+"");
        }
        super.handleUiData(tag, result);
    }

    @Override
    public void handleError(Object tag, Object result) {
        super.handleError(tag, result);
    }
}
