/*
 * Lets the logged-in user change either the login password or, when their menus allow it, the
 * payment password. The radio group picks which one by setting the command field, and it clears
 * all three inputs on each switch. The confirm button runs checkinfo, which copies the trimmed
 * inputs into old, newpwd and newpwd2. Only when they pass does it send them, with the command and
 * the account, as the FOR_ECOMMERCE_PASSWORD request. handleUiData shows the returned string and
 * closes the screen, while errors go to the base handler.
 */
package com.miterel.driver.mylib.ui.mine;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.example.libmycenter_pro.R;
import com.lidroid.xutils.ViewUtils;
import com.miterel.driver.mylib.application.BaseApplicationOne;
import com.miterel.driver.mylib.ui.BaseActivity;
import com.miterel.driver.mylib.util.UIHelper;

/**
 * 修改密码界面
 */
public class MineUpdatePassActivity extends BaseActivity implements
		RadioGroup.OnCheckedChangeListener {
	private Context mContext;
	private BaseApplicationOne mApplication;
	private Button sure;
	private RelativeLayout title_layout;
	private EditText oldpass;// 原始密码
	private EditText newpass;// 新密码
	private EditText newpassword2;// 新密码2
	private RadioGroup rg;// 切换按钮
	/**
	 * Sent as the request's command argument: "password" selects the login password and
	 * "paypassword" the payment password. It starts at "password", which matches the login tab.
	 */
	private String command = "password";// 登陆密码，支付密码切换
	View.OnClickListener listener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// checkinfo both validates the inputs and fills old, newpwd and newpwd2, so it must
			// run before those fields are read for the request.
			if (checkinfo()) {
				mApplication.sendRequest(MineUpdatePassActivity.this,
						"FOR_ECOMMERCE_PASSWORD", command, old, newpwd,
						newpwd2, BaseApplicationOne.loginReceive.emp_acct);
			}
		}
	};

	/**
	 * Filled by checkinfo from the trimmed inputs and cleared on each mode switch; they are read
	 * only when the request is built.
	 */
	private String old;// 旧密码
	private String newpwd;// 新密码
	private String newpwd2;// 重复新密码
	private RadioButton pay_pass;
	private RadioButton login_pass;
	private View login_line,pay_line;
	private LinearLayout lay_line;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mine_updatepassword);
		ViewUtils.inject(this);
		// title_layout is assigned in initViewId, so initViewId must run before initTitile
		// receives it.
		initViewId();
		initTitile("密码管理", title_layout, 3);
		mContext = this;
		mApplication = (BaseApplicationOne) getApplication();
		init();
	}

	private void initViewId() {
		title_layout = (RelativeLayout) findViewById(R.id.title_layout);
		oldpass = (EditText) findViewById(R.id.oldpass);
		newpass = (EditText) findViewById(R.id.newpass);
		newpassword2 = (EditText) findViewById(R.id.newpassword2);
		rg = (RadioGroup) findViewById(R.id.rg);
		login_line=findViewById(R.id.login_line);
		pay_line=findViewById(R.id.pay_line);
		sure = (Button) findViewById(R.id.update);
		sure.setOnClickListener(listener);
		login_pass = (RadioButton) findViewById(R.id.login_pass);
		pay_pass=(RadioButton) findViewById(R.id.pay_pass);
		lay_line=(LinearLayout) findViewById(R.id.lay_line);
		// 支付密码仅对拥有菜单权限 5003003 的用户显示
		if(null==BaseApplicationOne.loginReceive.menus||!BaseApplicationOne.loginReceive.menus.contains("5003003")){
			pay_pass.setVisibility(View.GONE);
			pay_line.setVisibility(View.GONE);
		}else{
			pay_pass.setVisibility(View.VISIBLE);
			pay_line.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void initdata() {
		// The radio group reacts to mode switches only after this hook has run.
		rg.setOnCheckedChangeListener(this);
	}

	/**
	 * 检查输入信息
	 */
	private boolean checkinfo() {
		// Trimming means surrounding spaces are neither counted toward the length nor sent. The
		// checks stop at the first failure, so only one toast shows. For example, an old password
		// "abc" fails the length rule, and a new password "abcdef" with confirmation "abcdeg"
		// fails the match check.
		old = oldpass.getText().toString().trim();
		newpwd = newpass.getText().toString().trim();
		newpwd2 = newpassword2.getText().toString().trim();
		if ("".equals(old)) {
			UIHelper.ToastMessage(mContext, "请输入旧密码！");
			return false;
		} else if (old.length() > 12 || old.length() < 6) {
			UIHelper.ToastMessage(mContext, "密码长度不能大于12且不能小于6！");
			return false;
		} else if ("".equals(newpwd)) {
			UIHelper.ToastMessage(mContext, "请输入新密码！");
			return false;
		} else if (newpwd.length() > 12 || newpwd.length() < 6) {
			UIHelper.ToastMessage(mContext, "密码长度不能大于12且不能小于6！");
			return false;
		} else if ("".equals(newpwd2)) {
			UIHelper.ToastMessage(mContext, "请再次输入密码！");
			return false;
		} else if (!newpwd2.equals(newpwd)) {
			UIHelper.ToastMessage(mContext, "确认密码和新密码不一致！");
			return false;
		}
		return true;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Switching mode highlights the chosen tab's underline, sets command, and wipes both the
		// fields and the cached strings, so values typed for one password type are not carried
		// over to the other.
		if (checkedId == R.id.login_pass) {
			// 登陆密码
			login_line.setBackgroundColor(getResources().getColor(R.color.title_green1));
			pay_line.setBackgroundColor(getResources().getColor(R.color.white));
			command = "password";
			oldpass.setText("");
			newpass.setText("");
			newpassword2.setText("");
			old = "";
			newpwd = "";
			newpwd2 = "";
		}else if(checkedId==R.id.pay_pass){
			//支付密码
			login_line.setBackgroundColor(getResources().getColor(R.color.white));
			pay_line.setBackgroundColor(getResources().getColor(R.color.title_green1));
			command = "paypassword";
			oldpass.setText("");
			newpass.setText("");
			newpassword2.setText("");
			old = "";
			newpwd = "";
			newpwd2 = "";
		}
	}

	@Override
	public void handleUiData(Object taskId, Object obj) {
		// Only a non-null result ends the screen, and the response is cast to String and shown as
		// it is. A null result leaves the form open with no message.
		if ("FOR_ECOMMERCE_PASSWORD".equals(taskId)) {
			if (null != obj) {
				String data = (String) obj;
				UIHelper.ToastMessage(mContext, data);
				finish();
			}
		}
	}

	@Override
	public void handleError(Object taskId, Object errMsg) {
		// Nothing is added beyond the base class handling.
		super.handleError(taskId, errMsg);

	}
}
