/*
 * Hosts the app's bottom-navigation shell. At startup it restores the saved login into
 * BaseApplicationOne, injects views with xUtils, shows the goods fragment and asks the server for
 * the current app version. Radio buttons 1 to 4 swap one of four fragments into
 * R.id.main_framelayout and recolour the labels; initFragment creates these fragments once and
 * every later switch reuses them. Button 5 opens the driver or login screen instead and then
 * re-checks the previous tab. The version reply arrives in handleUiData and may open an update
 * dialog, while CenterFragment and MineFragment call back through CheckRadio to return to the
 * first tab.
 */
package com.miterel.driver.ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnRadioGroupCheckedChange;
import com.miterel.driver.R;
import com.miterel.driver.application.BaseApplication;
import com.miterel.driver.mylib.application.BaseApplicationOne;
import com.miterel.driver.mylib.entity.LoginReceive;
import com.miterel.driver.mylib.entity.Update;
import com.miterel.driver.mylib.ui.IndexInterFaceCheck;
import com.miterel.driver.mylib.ui.mine.MineFragment;
import com.miterel.driver.mylib.util.DBUtil;
import com.miterel.driver.mylib.util.UIHelper;
import com.miterel.driver.mylib.util.UpdateManager;
import com.miterel.driver.ui.carsource.CarFragment;
import com.miterel.driver.ui.center.CenterFragment;
import com.miterel.driver.ui.center.PubDicts;
import com.miterel.driver.ui.goodssource.GoodsFragment;

/**
 * 主界面
 */
public class MainActivity extends BaseActivity implements IndexInterFaceCheck {
	/**
	 * Fifth navigation button; it opens another activity rather than a tab, so its id is never
	 * stored in lastCheckedId.
	 */
	@ViewInject(R.id.main_novigation_radio5)
	private RadioButton main_novigation_radio5;

	@ViewInject(R.id.main_navigation_radiogroup)
	private RadioGroup radioGroup = null;

	public BaseApplication baseApplication;

	private GoodsFragment goosFragment = null;

	private CarFragment cartFragment = null;

	private CenterFragment centerFragment = null;

	/**
	 * Tab to restore after button 5 is pressed; it starts at the first tab because initFragment
	 * shows the goods fragment first.
	 */
	private int lastCheckedId = R.id.main_novigation_radio1;

	private MineFragment mineFragment = null;

	private String m_client_no = "";
	@ViewInject(R.id.main_novigation_radio1)
	private RadioButton main_novigation_radio1 = null;

	@ViewInject(R.id.main_novigation_radio2)
	private RadioButton main_novigation_radio2 = null;

	@ViewInject(R.id.main_novigation_radio3)
	private RadioButton main_novigation_radio3 = null;
	@ViewInject(R.id.main_novigation_radio4)
	private RadioButton main_novigation_radio4 = null;
	long t = 0;

	private String vision = "";// 当前客户端的版本号
	private Update update = null;// 服务器响应的更新信息
	private String version = "";// 服务器的版本号信息
	private String apk_url = "";// 服务器的apk链接信息
	private String update_content = "";// 版本更新信息
	private String isforced_updating = "";// 是否强制更新

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		baseApplication = (BaseApplication) getApplication();
		// Restores the login object saved under "loginInfo"; when one exists the user is marked as
		// logged in before any fragment is created.
		BaseApplicationOne.loginReceive = (LoginReceive) DBUtil.readObject(this,
				"loginInfo");
		if (BaseApplicationOne.loginReceive != null) {
			BaseApplicationOne.USER_LOGINING = true;
			syncCookie();
		}
		// Must run after setContentView, because xUtils looks up the annotated views in the
		// inflated layout and binds mainNavicheckedChanged to the radio group.
		ViewUtils.inject(this);
		initFragment();
	}

	private void syncCookie() {
	}

	@Override
	protected void initdata() {
	}

	/**
	 * 添加R中的fragment至FragmentManager
	 */
	private void initFragment() {
		goosFragment = new GoodsFragment();
		cartFragment = new CarFragment();
		centerFragment = new CenterFragment();
		// Center and mine fragments get this activity as an IndexInterFaceCheck so they can call
		// CheckRadio to jump back to the goods tab.
		centerFragment.setCheckRadio(this);
		mineFragment = new MineFragment();
		mineFragment.setCheckRadio(this);
		PubDicts.load(this);// 货源筛选、车源列表、帮我运、开票读的字典
		// Only the goods fragment is placed at start; the other three are swapped in later with
		// replace, so the container holds one of them at a time.
		getSupportFragmentManager().beginTransaction()
				.replace(R.id.main_framelayout, goosFragment).commit();

		vision = UIHelper.getCurrentVersion(this);// 获取当前客户端的版本信息
		m_client_no = "202";
		// The reply for this tag comes back in handleUiData, where the server version is compared
		// with vision.
		baseApplication.sendRequest(this, "FOR_ECOMMERCE_MORE_VERSION",
				m_client_no);
	}

	/**
	 * 切换重要界面按钮
	 * 
	 * @param group
	 *            buttonGroup
	 * @param checkedId
	 *            被点击的按钮ID
	 */
	@OnRadioGroupCheckedChange(R.id.main_navigation_radiogroup)
	public void mainNavicheckedChanged(RadioGroup group, int checkedId) {
		// Each tab case replaces the container's content with its prebuilt fragment, then passes
		// the chosen button first to changeRadioButton; the order of the other three arguments
		// does not matter.
		switch (checkedId) {
		case R.id.main_novigation_radio1:
			getSupportFragmentManager()
			.beginTransaction()
			.replace(R.id.main_framelayout, goosFragment)
			.commit();
			changeRadioButton(main_novigation_radio1,
					main_novigation_radio2, main_novigation_radio3,
					main_novigation_radio4);
			break;
		case R.id.main_novigation_radio2:
			getSupportFragmentManager()
			.beginTransaction()
			.replace(R.id.main_framelayout, cartFragment)
			.commit();
		
			changeRadioButton(main_novigation_radio2,
					main_novigation_radio1, main_novigation_radio3,
					main_novigation_radio4);

			break;
		case R.id.main_novigation_radio3:
			getSupportFragmentManager()
					.beginTransaction()
					.replace(R.id.main_framelayout, centerFragment)
					.commit();
			
			changeRadioButton(main_novigation_radio3,
					main_novigation_radio2, main_novigation_radio1,
					main_novigation_radio4);
			break;
		case R.id.main_novigation_radio4:
			getSupportFragmentManager()
			.beginTransaction()
			.replace(R.id.main_framelayout, mineFragment)
			.commit();
			changeRadioButton(main_novigation_radio4, main_novigation_radio2, main_novigation_radio3,
					main_novigation_radio1);
			break;

		case R.id.main_novigation_radio5:
			// 点击进入发布货源界面
			SharedPreferences sharedPreferences = getSharedPreferences("login",
					MainActivity.MODE_PRIVATE);
			// The "login" preferences flag decides which screen opens; it defaults to false, so a
			// missing flag leads to the login screen.
			boolean isLogin = sharedPreferences.getBoolean("islogin", false);
			SharedPreferences.Editor editor = sharedPreferences.edit();// 获取编辑器
			// is_trade is written as "2" before either screen opens, whatever the login state.
			editor.putString("is_trade", "2");
			editor.commit();
			if (isLogin) {// 已经登录
				UIHelper.startActivity(context,
						DriverMainActivity.class);
			} else {
				UIHelper.startActivity(context,
						LoginActivity.class);
			}
			// Re-checking the previous tab fires this listener again with that tab's id, which
			// reloads its fragment and leaves button 5 unselected.
			group.check(lastCheckedId);
			break;
		default:
			break;
		}
		// Button 5 is skipped so lastCheckedId keeps naming a tab that can be restored.
		if (checkedId != R.id.main_novigation_radio5) {
			lastCheckedId = checkedId;
		}
	}

	/**
	 * 切换重要按钮点击字体颜色
	 * 
	 * @param radioBtn1
	 *            选中的buttonGroup
	 * @param radioBtn2
	 *            其它未选中的buttonGroup
	 * @param radioBtn3
	 *            其它未选中的buttonGroup
	 * @param radioBtn4
	 *            其它未选中的buttonGroup
	 */
	private void changeRadioButton(RadioButton radioBtn1,
			RadioButton radioBtn2, RadioButton radioBtn3, RadioButton radioBtn4) {
		// radioBtn1 is the selected tab; the other three are reset to white so only one label is
		// highlighted.
		radioBtn1.setTextColor(getResources().getColor(R.color.text_green));
		radioBtn2.setTextColor(getResources().getColor(R.color.white));
		radioBtn3.setTextColor(getResources().getColor(R.color.white));
		radioBtn4.setTextColor(getResources().getColor(R.color.white));
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back sends the user to the home screen with a HOME intent instead of finishing this
		// activity; false is returned for every key, leaving the event unconsumed.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent startMain = new Intent(Intent.ACTION_MAIN);
			startMain.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startMain.addCategory(Intent.CATEGORY_HOME);
			startActivity(startMain);
		}
		return false;
	}

	@Override
	public void handleUiData(Object tag, Object result) {
		// Handles the version reply requested in initFragment; a null result or an empty server or
		// local version ends here without a dialog.
		if ("FOR_ECOMMERCE_MORE_VERSION".equals(tag)) {
			if (result != null) {
				update = (Update) result;
				version = update.version;
				apk_url = update.apk_url;
				update_content = update.update_content;
				isforced_updating = update.isforced_updating;
				if (version.equals(""))
					return;
				if (vision.equals(""))
					return;
				// 版本号不一致时，提示更新
				if (!version.equals(vision)) {
					if (update != null) {
						UpdateManager updateManager = UpdateManager
								.getUpdateManager(MainActivity.this);
						updateManager.showNoticeDialog(MainActivity.this,
								update);
					}
				}
			}
		}
		// Every tag, including the version reply, is still passed on to the base class.
		super.handleUiData(tag, result);
	}

	@Override
	public void handleError(Object tag, Object result) {
	
		super.handleError(tag, result);
	}

	@Override
	public void CheckRadio() {
			
		   // Checking the first button fires mainNavicheckedChanged, which shows the goods
		   // fragment and recolours the labels.
		   main_novigation_radio1.setChecked(true);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

}
