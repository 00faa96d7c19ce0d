/*
 * Presents the business menu, where each row opens a management screen only if the logged-in
 * user's permission list holds that row's code. onCreate splits the comma-separated code string
 * from the login data into menus. The shared click listener checks the tapped row's code against
 * it, then either starts the screen or shows a no-permission toast. initLimit holds separate logic
 * that hides rows by substring tests on the raw string. No requests are made, so the data
 * callbacks are empty.
 */
package com.miterel.driver.mylib.ui.mine;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.example.libmycenter_pro.R;
import com.lidroid.xutils.ViewUtils;
import com.miterel.driver.mylib.application.BaseApplicationOne;
import com.miterel.driver.mylib.ui.BaseActivity;
import com.miterel.driver.mylib.util.UIHelper;

/**
 * 我的业务
 * 
 */
public class MineBusinessActivity extends BaseActivity {

	private Context mContext;
	private BaseApplicationOne mApplication;
	// 标题
	private RelativeLayout title_layout;
	// 仓单管理
	private RelativeLayout waremanager;
	// 库存管理
	private RelativeLayout inventory;
	// 信用金管理
	private RelativeLayout credit;
	// 站内信
	private RelativeLayout mymail;
	// 积分管理
	private RelativeLayout pointmanage;
	// 定向会员管理
	private RelativeLayout vipmanage;
	// 常用地址管理
	private RelativeLayout addressemanagement;

	/**
	 * Permission codes from the login data, one per comma-separated element; set once in onCreate.
	 */
	private String[] menus = null;

	/**
	 * Match counter shared by every branch of the click listener; each branch resets it to 0
	 * before scanning.
	 */
	private int point = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_minebusiness);
		ViewUtils.inject(this);
		initViewId();
		initTitile("我的业务", title_layout, 3);
		mContext = this;
		mApplication = (BaseApplicationOne) this.getApplication();
		// Assumes the login data is already present. An empty string splits into one empty
		// element, which matches no code.
		menus = BaseApplicationOne.loginReceive.menus.split(",");
		init();
	}

	private void initViewId() {
		title_layout = (RelativeLayout) findViewById(R.id.title_layout);
		addressemanagement = (RelativeLayout) findViewById(R.id.business_addressemanagement);
		credit = (RelativeLayout) findViewById(R.id.business_credit);
		inventory = (RelativeLayout) findViewById(R.id.business_inventory);
		mymail = (RelativeLayout) findViewById(R.id.business_mymail);
		pointmanage = (RelativeLayout) findViewById(R.id.business_pointmanage);
		vipmanage = (RelativeLayout) findViewById(R.id.business_vipmanage);
		waremanager = (RelativeLayout) findViewById(R.id.business_warehousemanagement);

		waremanager.setOnClickListener(listener);
		inventory.setOnClickListener(listener);
		credit.setOnClickListener(listener);
		mymail.setOnClickListener(listener);
		pointmanage.setOnClickListener(listener);
		vipmanage.setOnClickListener(listener);
		addressemanagement.setOnClickListener(listener);
	}

	// 按菜单权限编号进入对应功能，无权限时提示
	View.OnClickListener listener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Codes per row: 5004004 warehouse receipts, 5004006 inventory, 5004002 credit fund,
			// 5004008 messages, 5004007 targeted members, 5004005 addresses, 5004003 points.
			if (v.getId() == R.id.business_warehousemanagement) {
				// 仓单管理
				point = 0;
				if (menus != null && menus.length > 0) {
					// Compares whole elements with equals, so "50040041" does not grant 5004004.
					// Every matching element starts the screen, so a code listed twice starts it
					// twice.
					for (int i = 0; i < menus.length; i++) {
						if ("5004004".equals(menus[i])) {
							UIHelper.startActivity(mContext,
									WearhouseManageActivity.class);
							point++;
						}
					}
					// point stays 0 only when no element matched; e.g. with menus ["5004006"],
					// tapping this row shows the toast.
					if (point == 0) {
						UIHelper.ToastMessage(mContext,
								"对不起，您没有“仓单管理”权限，请联系管理员赋权");
					}
				} else {
					// Reached only when menus is null or empty; the message is the same as in the
					// scan branch.
					UIHelper.ToastMessage(mContext, "对不起，您没有“仓单管理”权限，请联系管理员赋权");
				}
			} else if (v.getId() == R.id.business_inventory) {
				// Same scan-and-toast pattern as above, using code 5004006 for the inventory
				// screen.
				point = 0;
				// 库存管理
				if (menus != null && menus.length > 0) {
					for (int i = 0; i < menus.length; i++) {
						if ("5004006"
								.equals(menus[i])) {
							UIHelper.startActivity(mContext,
									InventoryActivity.class);
							point++;
						}
					}
					if (point == 0) {
						UIHelper.ToastMessage(mContext, "对不起，您没有“库存管理”权限，请联系管理员赋权");
					}
				} else {
					UIHelper.ToastMessage(
							mContext, "对不起，您没有“库存管理”权限，请联系管理员赋权");
				}
			} else if (v.getId() == R.id.business_credit) {
				point = 0;
				// 信用金管理
				if (menus != null && menus.length > 0) {
					for (int i = 0; i < menus.length; i++) {
						if ("5004002".equals(menus[i])) {
							UIHelper.startActivity(mContext,
									CreditFundActivity.class);
							point++;
						}
					}
					if (point == 0) {
						UIHelper.ToastMessage(mContext, "对不起，您没有“信用金管理”权限，请联系管理员赋权");
					}
				} else {
					UIHelper.ToastMessage(mContext, "对不起，您没有“信用金管理”权限，请联系管理员赋权");
				}
			} else if (v.getId() == R.id.business_mymail) {
				// Same pattern, using code 5004008; the toast names message management.
				point = 0;
				// 站内信
				if (menus != null && menus.length > 0) {
					for (int i = 0; i < menus.length; i++) {
						if ("5004008"
								.equals(menus[i])) {
							UIHelper.startActivity(mContext,
									MineMessageActivity.class);
							point++;
						}
					}
					if (point == 0) {
						UIHelper.ToastMessage(mContext, "对不起，您没有“站内信管理”权限，请联系管理员赋权");
					}
				} else {
					UIHelper.ToastMessage(mContext, "对不起，您没有“站内信管理”权限，请联系管理员赋权");
				}
			} else if (v.getId() == R.id.business_vipmanage) {
				point = 0;
				// 定向会员管理
				if (menus != null && menus.length > 0) {
					for (int i = 0; i < menus.length; i++) {
						if ("5004007"
								.equals(menus[i])) {
							UIHelper.startActivity(mContext,
									MineOrientVipActivity.class);
							point++;
						}
					}
					if (point == 0) {
						UIHelper.ToastMessage(mContext, "对不起，您没有“定向会员管理”权限，请联系管理员赋权");
					}
				} else {
					UIHelper.ToastMessage(mContext, "对不起，您没有“定向会员管理”权限，请联系管理员赋权");
				}
			} else if (v.getId() == R.id.business_addressemanagement) {
				point = 0;
				// 常用地址管理
				if (menus != null && menus.length > 0) {
					for (int i = 0; i < menus.length; i++) {
						if ("5004005"
								.equals(menus[i])) {
							UIHelper.startActivity(mContext,
									CommonAddressActivity.class);
							point++;
						}
					}
					if (point == 0) {
						UIHelper.ToastMessage(mContext, "对不起，您没有“常用地址管理”权限，请联系管理员赋权");
					}
				} else {
					UIHelper.ToastMessage(mContext, "对不起，您没有“常用地址管理”权限，请联系管理员赋权");
				}
			} else if (v.getId() == R.id.business_pointmanage) {
				// Same pattern, using code 5004003 for the points screen.
				point = 0;
				// 积分管理
				if (menus != null && menus.length > 0) {
					for (int i = 0; i < menus.length; i++) {
						if ("5004003".equals(menus[i])) {
							UIHelper.startActivity(mContext,
									MineIntegralActivity.class);
							point++;
						}
					}
					if (point == 0) {
						UIHelper.ToastMessage(mContext, "对不起，您没有“积分管理”权限，请联系管理员赋权");
					}
				} else {
					UIHelper.ToastMessage(mContext,
							"对不起，您没有“积分管理”权限，请联系管理员赋权");
				}

			}

		}
	};

	/**
	 * Sets row visibility with contains on the raw permission string rather than the split
	 * elements, so a code embedded in a longer one also counts. The warehouse and inventory rows
	 * keep their visibility in this branch.
	 */
	private void initLimit() {
		if (menus != null && menus.length > 0) {
			if (BaseApplicationOne.loginReceive.menus.contains("5004002")) {// 信用金管理
				credit.setVisibility(View.VISIBLE);
			} else {
				credit.setVisibility(View.GONE);
			}

			if (BaseApplicationOne.loginReceive.menus.contains("5004008")) {// 站内信管理
				mymail.setVisibility(View.VISIBLE);
			} else {
				mymail.setVisibility(View.GONE);
			}

			if (BaseApplicationOne.loginReceive.menus.contains("5004007")) {// 定向会员管理
				vipmanage.setVisibility(View.VISIBLE);
			} else {
				vipmanage.setVisibility(View.GONE);
			}

			if (BaseApplicationOne.loginReceive.menus.contains("5004005")) {// 常用地址管理
				addressemanagement.setVisibility(View.VISIBLE);
			} else {
				addressemanagement.setVisibility(View.GONE);
			}

			if (BaseApplicationOne.loginReceive.menus.contains("5004003")) {// 积分管理
				pointmanage.setVisibility(View.VISIBLE);
			} else {
				pointmanage.setVisibility(View.GONE);
			}

		} else {
			// With no codes, every row is hidden, including warehouse and inventory.
			waremanager.setVisibility(View.GONE);
			inventory.setVisibility(View.GONE);
			credit.setVisibility(View.GONE);
			mymail.setVisibility(View.GONE);
			vipmanage.setVisibility(View.GONE);
			addressemanagement.setVisibility(View.GONE);
			pointmanage.setVisibility(View.GONE);
		}
	}

	/**
	 * Nothing is loaded; the screen works only from login data already in memory.
	 */
	@Override
	protected void initdata() {

	}

	@Override
	public void handleUiData(Object TAG, Object data) {
	}

	@Override
	public void handleError(Object TAG, Object data) {
	}

}
