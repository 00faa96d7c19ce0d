/*
 * Shows the user's fund account summary and links to the transaction detail list and to deposit,
 * withdrawal and receipt web pages. Each onResume shows a loading dialog and requests the account
 * info, so the figures reload whenever the screen returns. handleUiData fills in the balance,
 * frozen and available amounts, the bank name, the account number and the customer name from the
 * returned PersonalInfo. The click listener opens the web pages only after a response has set
 * info.
 */
package com.miterel.driver.mylib.ui.mine;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.libmycenter_pro.R;
import com.lidroid.xutils.ViewUtils;
import com.miterel.driver.mylib.application.BaseApplicationOne;
import com.miterel.driver.mylib.application.Constants;
import com.miterel.driver.mylib.ui.BaseActivity;
import com.miterel.driver.mylib.ui.WebViewActivity;
import com.miterel.driver.mylib.util.UIHelper;
import com.miterel.driver.view.wheelwidget.data.PersonalInfo;

/**
 * 我的资金
 */
public class MineFundManageActivity extends BaseActivity {

	private Context mContext;
	private RelativeLayout titleLayout;
	private TextView conut, dongjie,keyong,chujin, rujin, shoukuan, chujincheck,legalperson,papersnumber,fund_member;
	private BaseApplicationOne mApplication;
	/**
	 * info stays null until the first account response arrives, and the click listener checks it
	 * before opening any web page.
	 */
	private PersonalInfo info,info2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mine_fundmanage);
		ViewUtils.inject(this);
		initViewId();
		initTitile("我的资金", titleLayout, 3);
		mContext = this;
		mApplication = (BaseApplicationOne) getApplication();	
		initview();
	}

	private void initViewId() {
		titleLayout = (RelativeLayout) findViewById(R.id.title_layout);
		conut = (TextView) findViewById(R.id.conut); // 账户余额
		dongjie = (TextView) findViewById(R.id.dongjie); // 冻结金额
		keyong = (TextView) findViewById(R.id.keyong);// 可用金额
		chujin = (TextView) findViewById(R.id.fund_chujin); // 出金
		rujin = (TextView) findViewById(R.id.fund_rujin); // 入金
		shoukuan = (TextView) findViewById(R.id.fund_shoukuan); // 收款
		chujincheck = (TextView) findViewById(R.id.fund_chujincheck); // 收支明细
		legalperson=(TextView) findViewById(R.id.fund_legalperson);//开户银行名称
		papersnumber=(TextView) findViewById(R.id.fund_papersnumber);//银行账号
		fund_member=(TextView) findViewById(R.id.fund_member);
		// One shared listener handles all four links and tells them apart by view id.
		chujincheck.setOnClickListener(listener);
		chujin.setOnClickListener(listener);
		rujin.setOnClickListener(listener);
		shoukuan.setOnClickListener(listener);
	}
    
	@Override
	protected void onResume() {
		super.onResume();
		// The request is made here rather than in onCreate, so every return to the foreground
		// refreshes the amounts.
		UIHelper.showLoadingDialog(mContext);
		mApplication.sendRequest(this, "FOR_ECOMMERCE_SERVICECENTER_ACCOUT");
	}

	/**
	 * Left empty because all loading happens in onResume.
	 */
	@Override
	protected void initdata() {
	}

	@Override
	public void handleUiData(Object action_name, Object object) {
		if (action_name.equals("FOR_ECOMMERCE_SERVICECENTER_ACCOUT")) {
			// The response is cast to PersonalInfo, and its values are shown exactly as returned,
			// with no formatting.
			info = (PersonalInfo) object;
			conut.setText(info.getFund());
			dongjie.setText(info.getFreezefund());
			keyong.setText(info.getUsefund());
			legalperson.setText(info.getBank());
			papersnumber.setText(info.getBanknumber());
			fund_member.setText(info.cust_name);
			
		} 
		}

	/**
	 * On failure no view is changed, so any previous figures stay on screen.
	 */
	@Override
	public void handleError(Object obj, Object msg) {
	}

	View.OnClickListener listener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// The detail list opens whether or not info has loaded.
			if (v.getId() == R.id.fund_chujincheck) {
				UIHelper.startActivity(mContext, MineFundCheckActivity.class);
			} else if (v.getId() == R.id.fund_rujin) {

				// Deposit, withdrawal and receipt each pass a fixed Constants URL under the key
				// "url" to WebViewActivity.
				if (info != null) {
					Bundle b=new Bundle();
					b.putString("url", Constants.BANK_DEPOSIT);
					UIHelper.startActivity(mContext, WebViewActivity.class,b);
				}

			} else if (v.getId() == R.id.fund_chujin) {
				if (info != null) {
					Bundle b=new Bundle();
					b.putString("url", Constants.BANK_WITHDRAW);
					UIHelper.startActivity(mContext, WebViewActivity.class,b);
				}
			} else if (v.getId() == R.id.fund_shoukuan) {
				if (info != null) {
	           Bundle b=new Bundle();
				b.putString("url", Constants.BANK_RECEIPT);
				UIHelper.startActivity(mContext, WebViewActivity.class,b);
				}
			
			}
		}
	};

	
}
