/*
 * Runs a member sign-up screen with two modes, company (type 1) and personal (type 2), that share
 * one form and differ in hints, spinner options, name length limit and whether bank rows show.
 * Field watchers mark each input with tick or cross images as the user types. Requests go out
 * through mApplication.sendRequest under string keys, and handleUiData and handleError react to
 * results tagged with those same keys. Shared fields carry state between callbacks: type and num6
 * pick the request and sub-type, ishook1 records the server's answer on whether the number is
 * free, and flag and time drive the SMS countdown. A bank card photo goes from PhotoDialog to the
 * camera, then to onActivityResult, a background upload, handler2, and finally an OCR request
 * whose result fills the bank fields.
 */
package com.miterel.driver.mylib.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.example.libmycenter_pro.R;
import com.lidroid.xutils.ViewUtils;
import com.miterel.driver.mylib.application.AppException;
import com.miterel.driver.mylib.application.BaseApplicationOne;
import com.miterel.driver.mylib.application.Constants;
import com.miterel.driver.mylib.entity.Register;
import com.miterel.driver.mylib.util.CameraPub;
import com.miterel.driver.mylib.util.FinanceHelper;
import com.miterel.driver.mylib.util.HttpsUtils;
import com.miterel.driver.mylib.util.ImageUtil;
import com.miterel.driver.mylib.util.JsonUtils;
import com.miterel.driver.mylib.util.LimitEditText;
import com.miterel.driver.mylib.util.TRTSLog;
import com.miterel.driver.mylib.util.UIHelper;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the checked-change listener for rg, the TextWatcher for both password fields, and the
 * CameraPhoto callback that PhotoDialog calls after a choice is made.
 */
public class RegisterActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener, TextWatcher ,PhotoDialog.CameraPhoto {
/**
 * Trimmed copies of the form values, filled by checkinfo and the watchers and reset to "" whenever
 * the mode changes; checkinfo must run before phonecode and phonenum_string are copied into a
 * Register.
 */
private String username_string = "", pwd = "", pwd2 = "", phonecode = "",
			name_string = "", phonenum_string = "";
private String bankName_string = "";
private String bankCardNo_String="";
/**
 * Request code handed to PhotoDialog and echoed back through photograph or takePhoto into
 * cameracode; handler2 shows the uploaded picture and asks for OCR only when cameracode equals it.
 */
private final int BANDCARDPHOTOCODE=10001;
private Context mContext;
private BaseApplicationOne mApplication;
private RelativeLayout title_layout;
private EditText username,password,yancode,password2, phonenum,phone_code;
private LimitEditText name;
private EditText backName,backCardNo;
private ImageView bankCardPhoto;
private Button register;
private RadioGroup rg;
/**
 * flag is true while the SMS countdown runs. ishook1 becomes true only when the CHECKNAME reply
 * says the number is not taken, and checkinfo refuses to register while it is false.
 */
private boolean flag,ishook1;
/**
 * time holds the seconds left on the SMS button and is reset to 199 on every start; type starts at
 * 1 but initaa ends in initPersonerRegister, which sets it to 2, so the screen opens in personal
 * mode.
 */
private int time=199,type=1;
private int cameracode;
Handler handler = new Handler();
private String send_way = "", verify_code = "";
private LinearLayout lay_company;
private Register registerss = null;
private CheckBox agreement;
private Spinner spinner;
/**
 * Sub-type copied into the Register at send time: "1" or "2" for company spinner positions 0 and
 * 1, "3" for the single personal option.
 */
private String num6 = "1";
/**
 * Lets the anonymous listeners pass the activity itself, since this inside them refers to the
 * listener.
 */
private RegisterActivity that = this;
private ImageView img_hook1, img_hook2, img_hook3, img_hook4, img_hook5,img_vcode;
private View qiye_line,geren_line;
private TextView agreeinfo,tv,link_name,code;
private EditText link_phone;
private LinearLayout business_type,ll_bankCardNo,ll_bankName,ll_bankCardPhoto;
private PhotoDialog photographDialog;

ImageUtil imageUtil;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views must be bound by initViewId before initaa attaches watchers and listeners to them.
        setContentView(R.layout.activity_register);
        ViewUtils.inject(this);
        initViewId();
        initTitile("会员注册", title_layout, 3);
        mContext = this;
        mApplication = (BaseApplicationOne) getApplication();		
		BaseApplicationOne.loginReceive = null;
        initaa();
        init();
        imageUtil=new ImageUtil(context);
    }

    private void initViewId() {
        link_phone = (EditText) findViewById(R.id.link_phone);
        link_name = (EditText) findViewById(R.id.link_name);
        yancode = (EditText) findViewById(R.id.yancode);
        img_vcode = (ImageView) findViewById(R.id.img_vcode);
        lay_company = (LinearLayout) findViewById(R.id.lay_company);
        title_layout = (RelativeLayout) findViewById(R.id.title_layout);
        username = (EditText) findViewById(R.id.username);
        password = (EditText) findViewById(R.id.password);
        password2 = (EditText) findViewById(R.id.password2);
        phonenum = (EditText) findViewById(R.id.phonenum);
        name = (LimitEditText) findViewById(R.id.name);
        phone_code = (EditText) findViewById(R.id.phone_code);
        agreement = (CheckBox) findViewById(R.id.agreement);
        agreeinfo = (TextView) findViewById(R.id.agreeinfo);
        code = (TextView) findViewById(R.id.code);
        register = (Button) findViewById(R.id.register);
        rg = (RadioGroup) findViewById(R.id.rg);


        img_hook1 = (ImageView) findViewById(R.id.img_hook1);
        img_hook2 = (ImageView) findViewById(R.id.img_hook2);
        img_hook3 = (ImageView) findViewById(R.id.img_hook3);
        img_hook4 = (ImageView) findViewById(R.id.img_hook4);
        img_hook5 = (ImageView) findViewById(R.id.img_hook5);
        qiye_line = findViewById(R.id.qiye_line);
        geren_line = findViewById(R.id.geren_line);
        tv = (TextView) findViewById(R.id.tv);
        spinner = (Spinner) findViewById(R.id.business_requirement);
        business_type=(LinearLayout) findViewById(R.id.business_type);

        ll_bankCardNo=(LinearLayout) findViewById(R.id.ll_bankCardNo);
        ll_bankName=(LinearLayout) findViewById(R.id.ll_bandName);
        ll_bankCardPhoto=(LinearLayout) findViewById(R.id.ll_bandkCardPhoto);
        bankCardPhoto=(ImageView) findViewById(R.id.bandkCardPhoto);

        backName=(EditText) findViewById(R.id.bankName) ;
        backCardNo=(EditText) findViewById(R.id.bankCardNo);


        // The five clickable views share one listener, which branches on the view id.
        bankCardPhoto.setOnClickListener(listener);
        code.setOnClickListener(listener);
        register.setOnClickListener(listener);
        agreeinfo.setOnClickListener(listener);
        img_vcode.setOnClickListener(listener);
    }
View.OnClickListener listener = new View.OnClickListener() {

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.code) {
            if (TextUtils.isEmpty(username.getText())) {
                UIHelper.ToastMessage(mContext, "请输入手机号码！");
                return;
            }

            if (!FinanceHelper.isMobileNO(username.getText().toString().trim())) {
                UIHelper.ToastMessage(mContext, "手机号码输入有误，请重新输入！");
                return;
            }

            // flag must be set before initcode, which posts the first tick only while flag is
            // true; the button stays unclickable until the runnable restores it.
            time = 199;
            flag = true;
            code.setText(time + "s");
            code.setTextColor(getResources().getColor(R.color.text_gray));
            code.setBackgroundResource(R.drawable.text_line_gray);
            code.setClickable(false);
            initcode();
            send_way = username.getText().toString().trim();
            // The phone number typed in username is the one the SMS code is sent to; the reply
            // text arrives in handleUiData under this key.
            mApplication.sendRequest(RegisterActivity.this,
                    "FOR_ECOMMERCE_SENDCODE", "200",
                    send_way);
        } else if (v.getId() == R.id.register) {
            // checkinfo refreshes phonecode and phonenum_string, which are read just below, so it
            // must run first.
            if (checkinfo()) {
                registerss = new Register();
                registerss.busacct = username.getText().toString();
                registerss.buspasswd = password.getText().toString();
                registerss.busmbphone = phonenum.getText().toString();
                registerss.busname = name.getText().toString();
                registerss.checkcode = phonecode;
                // busi_type is "200" in both modes; only num6 and the request key tell company and
                // personal apart.
                registerss.busi_type = "200";
                registerss.phone_no = phonenum_string;
                registerss.bank_name = backName.getText().toString();
                registerss.ac_number = backCardNo.getText().toString();

                // Nothing is sent until the user confirms; iniRegister then reads type as it
                // stands at that moment, not when the button was clicked.
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle("温馨提示").setMessage("请确认阅读并同意《会员注册协议》").setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        iniRegister(type, registerss);
                        dialog.dismiss();
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.create();
                builder.show();

            }
        }else if (v.getId() == R.id.agreeinfo) {
            Bundle bundle = new Bundle();
            String info="111111111";
            bundle.putString("agree_info", info);
            UIHelper.startActivity(mContext, AgreeInfoActivity.class,bundle);
        }else if (v.getId() == R.id.img_vcode) {
            //更换验证码
            mApplication.sendRequest(RegisterActivity.this,
                    "FOR_ECOMMERCE_LOGIN_VTCODE");
        }else if(v.getId()==R.id.bandkCardPhoto){
            // Registers this activity as the callback so the dialog's choice comes back through
            // photograph or takePhoto with BANDCARDPHOTOCODE.
            photographDialog=new PhotoDialog(context,BANDCARDPHOTOCODE);
            photographDialog.setCameraPhoto(that);
            photographDialog.show();
        }
    }
};
    /**
     * Picks the request key from type: 1 sends FOR_ECOMMERCE_BUSREG, 2 sends
     * FOR_ECOMMERCE_PERMOBREG, and any other value sends nothing.
     */
    private void iniRegister(int type, Register registerss)  {
        //设置num6
        registerss.num6 = num6;
        if (type == 1) {//企业会员
            mApplication.sendRequest(this,
                    "FOR_ECOMMERCE_BUSREG", registerss);
        } else if (type == 2) {//个人会员
            mApplication.sendRequest(this,
                    "FOR_ECOMMERCE_PERMOBREG", registerss);
        }
    }

    /**
     * Trims every field into the cached strings, then checks them in a fixed order and stops at
     * the first failure with a toast. Bank name and card number are read but not checked. The
     * ishook1 test means a valid number still fails until the server has said it is free.
     */
    private boolean checkinfo() {
        username_string = username.getText().toString().trim();
        pwd = password.getText().toString().trim();
        pwd2 = password2.getText().toString().trim();
        phonenum_string = phonenum.getText().toString().trim();
        name_string = name.getText().toString().trim();
        phonecode = phone_code.getText().toString().trim();
        bankName_string=backName.getText().toString().trim();
        bankCardNo_String=backCardNo.getText().toString().trim();
        if (username_string.equals("")) {
            UIHelper.ToastMessage(mContext, "请输入手机号码！");
            return false;
        } else if (!FinanceHelper.isMobileNO(username_string)) {
            UIHelper.ToastMessage(mContext, "手机号码输入有误，请重新输入！");
            return false;
        } else if (!ishook1) {
            UIHelper.ToastMessage(mContext, "该手机号已被注册！");
            return false;
        } else if (pwd.equals("")) {
            UIHelper.ToastMessage(mContext, "请输入密码！");
            return false;
        } else if (pwd.length() > 12 || pwd.length() < 6) {
            UIHelper.ToastMessage(mContext, "密码长度不能大于12且不能小于6！");
            return false;
        } else if (pwd2.equals("")) {
            UIHelper.ToastMessage(mContext, "请再次输入密码！");
            return false;
        } else if (!pwd2.equals(pwd)) {
            UIHelper.ToastMessage(mContext, "密码输入不一致，请重新输入确认！");
            return false;
        } else if (name_string.equals("")) {
            UIHelper.ToastMessage(mContext, "请输入公司（会员）名称！");
            return false;
        }  else if (phonecode.equals("")) {
            UIHelper.ToastMessage(mContext, "请输入短信验证码！");
            return false;
        }else if(!agreement.isChecked()){
            UIHelper.ToastMessage(mContext, "请确认阅读并同意《会员注册协议》!");
            return false;
        }
        return true;
    }
    /**
     * Applies personal mode at startup; unlike the geren_user branch of onCheckedChanged it keeps
     * the bank rows hidden.
     */
    private void initPersonerRegister() {
        business_type.setVisibility(View.GONE);
        ll_bankCardNo.setVisibility(View.GONE);
        ll_bankCardPhoto.setVisibility(View.GONE);
        ll_bankName.setVisibility(View.GONE);

        tv.setText("会员姓名：");
        name.setHint("请输入您的真实姓名");
        phonenum.setHint("请输入您的手机号码");
        qiye_line.setBackgroundColor(this.getResources().getColor(
                R.color.white));
        geren_line.setBackgroundColor(this.getResources().getColor(
                R.color.title_green1));
        type = 2;
        username.setText("");
        password.setText("");
        password2.setText("");
        name.setText("");
        phonenum.setText("");
        phone_code.setText("");
        // Clearing flag makes any pending countdown tick restore the button and stop posting.
        time = 199;
        flag = false;
        code.setText("获取验证码");
        code.setTextColor(getResources().getColor(R.color.text_green));
        code.setBackgroundResource(R.drawable.text_line_green);
        code.setClickable(true);
        username_string = "";
        pwd = "";
        pwd2 = "";
        phonecode = "";
        name_string = "";
        phonenum_string = "";

        // Hooks are hidden after the fields are cleared, because clearing fires the watchers,
        // which make hook1 and hook5 visible again.
        img_hook1.setVisibility(View.GONE);
        img_hook5.setVisibility(View.GONE);
        // num6 is set directly as well as in the listener, so it is correct even before the
        // spinner reports a selection.
        num6 = "3";
        String[] uom = {"我是个人承运人"};
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, uom);
        spinner.setAdapter(adapter);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view,
                                       int position, long id) {
                if (position == 0) {
                    num6 = "3";
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }
private void initaa() {

    // This company list is replaced at once by initPersonerRegister, so it only shows again after
    // qiye_user is checked.
    String[] uom = { "我是货主", "我是运输公司"};
    ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
            android.R.layout.simple_spinner_item, uom);
    spinner.setAdapter(adapter);
    spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view,
                                   int position, long id) {
            if (position == 0) {
                num6 = "1";
            } else if (position == 1) {
                num6 = "2";
            }
        }
        @Override
        public void onNothingSelected(AdapterView<?> parent) {
        }
    });

    rg.setOnCheckedChangeListener(this);

    // Both password fields feed the activity's own onTextChanged, which updates hook2 and hook3.
    password.addTextChangedListener(this);
    password2.addTextChangedListener(this);

    // Caps the name by weighted length after each edit. With type 2 (MAX 40), 19 Chinese chars
    // count 38 and one ASCII char brings it to 39; another Chinese char would make 41 and is
    // removed together with everything after it. The delete fires this watcher again, and that
    // second pass finds the text within the limit.
    name.addTextChangedListener(new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
        }


        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // 按字节长度限制名称：ASCII 计 1，其余计 2
            final int MAX = type == 1 ? 100 : type == 2 ? 40
                    : 0;
            int count = 0;
            for (int i = 0; i < s.toString().length(); i++) {
                char tmp = s.toString().charAt(i);
                if (tmp >= 0x00 && tmp <= 0x80) {
                    count++;
                } else {
                    count += 2;
                }
                // The test runs after counting, so the character that crosses the limit is removed
                // along with the rest of the text.
                if (count > MAX) {
                    s.delete(i, s.length());
                    break;
                }
            }
        }
    });

    // Marks hook5 with a cross when the contact number is empty or fails isMobileNO, and with a
    // tick otherwise.
    phonenum.addTextChangedListener(new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            TRTSLog.e("======phonenum======");
            phonenum_string = phonenum.getText().toString().trim();

            if (!FinanceHelper.isMobileNO(phonenum_string)
                    || phonenum_string.equals("")) {
                img_hook5.setVisibility(View.VISIBLE);
                img_hook5.setImageResource(R.drawable.img_false);
            } else
            {
                img_hook5.setVisibility(View.VISIBLE);
                img_hook5.setImageResource(R.drawable.img_true);
            }
        }


        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }


        @Override
        public void afterTextChanged(Editable s) {

        }
    });

    // Strips a leading underscore, then checks the number; each edit that yields a valid mobile
    // number sends a CHECKNAME request, and its reply sets hook1 and ishook1.
    username.addTextChangedListener(new TextWatcher() {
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

            if (!username.getText().toString().trim().equals("")) {
                TRTSLog.e("==username_string===" + username.getText().toString().trim().substring(0, 1));
                // Only one leading underscore is removed per pass; the delete fires this watcher
                // again, which removes the next one if there is one.
                if (username.getText().toString().trim().substring(0, 1).equals("_")) {
                    s.delete(0, 1);
                }
            }
            username_string = username.getText().toString().trim();
            img_hook1.setVisibility(View.VISIBLE);
            if (!FinanceHelper.isMobileNO(username_string)) {
                img_hook1.setImageResource(R.drawable.img_false);
            } else {
                //验证用户名是否被注册
                mApplication.sendRequest(RegisterActivity.this,
                        "FOR_ECOMMERCE_CHECKNAME", username_string);
            }
        }
    });
    initPersonerRegister();
}
/**
 * Asks for the image captcha; its bytes come back in handleUiData under
 * FOR_ECOMMERCE_LOGIN_VTCODE.
 */
@Override
protected void initdata() {
    //获取验证码
    mApplication.sendRequest(RegisterActivity.this,
            "FOR_ECOMMERCE_LOGIN_VTCODE");
}
/**
 * Branches on the request key in name; tag holds the payload, which is a String for most keys, a
 * byte array for the captcha and a String map for OCR.
 */
@SuppressWarnings("unchecked")
@Override
public void handleUiData(Object name, Object tag) {
    // On success returns the typed username and password to the caller with RESULT_OK and closes;
    // this branch needs a non-null tag, while the personal one does not check.
    if ("FOR_ECOMMERCE_BUSREG".equals(name)) {// 企业注册
        if (tag != null) {
            String msg = (String) tag;
            UIHelper.ToastMessage(mContext, msg);
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putString("username", username.getText()
                    .toString());
            bundle.putString("password", password.getText()
                    .toString());
            intent.putExtras(bundle);
            setResult(RESULT_OK, intent);
            finish();
        }
    }
    if ("FOR_ECOMMERCE_PERMOBREG".equals(name)) {// 个人注册
        String msg = (String) tag;
        UIHelper.ToastMessage(mContext, msg);
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString("username", username.getText()
                .toString());
        bundle.putString("password", password.getText()
                .toString());
        intent.putExtras(bundle);
        setResult(RESULT_OK, intent);
        finish();
    }
    if ("FOR_ECOMMERCE_SENDCODE".equals(name)) {// 获取手机验证码
        if (tag != null) {
            String msg = (String) tag;
            TRTSLog.e("===verify_code====");
            // The SMS reply text is written straight into the code field.
            phone_code.setText(msg);
        }
    }
    if ("FOR_ECOMMERCE_CHECKNAME".equals(name)) {// 验证用户名是否被注册
        if (tag != null) {
            String rtn = (String) tag;
            // The reply "true" means the number is already registered; any other non-null reply
            // counts as free.
            if ("true".equals(rtn)) {
                UIHelper.ToastMessage(mContext, "该手机号已被注册！");
                img_hook1.setImageResource(R.drawable.img_false);
                ishook1 = false;
            } else {
                img_hook1.setImageResource(R.drawable.img_true);
                ishook1 = true;
            }
        }
    }

    if ("FOR_ECOMMERCE_LOGIN_VTCODE".equals(name)) {// 图形验证码
        if (tag != null) {
            try {
                byte[] bitmapArray;
                bitmapArray = (byte[]) tag;
                // Any failure while decoding the bytes is caught, so the old captcha image stays.
                Bitmap bmp = BitmapFactory.decodeByteArray(bitmapArray, 0, bitmapArray.length);
                img_vcode.setImageBitmap(bmp);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    if ("FOR_ECOMMERCE_CHECKCODE".equals(name)) {// 判断手机验证码
        if (tag != null) {
            String rtn = (String) tag;
            if (!"true".equals(rtn)) {
                UIHelper.ToastMessage(mContext, "手机验证码输入错误");
            }
        }
    }
    if (name.equals("OCR_YHK_INFO")) {// 银行卡识别结果
        Map<String,String> map = (HashMap<String,String>) tag;
        // Fills the bank fields from the OCR map keys bank_name and card_num.
        backName.setText(map.get("bank_name").toString());
        backCardNo.setText(map.get("card_num").toString());
    }

}
/**
 * When company registration fails the captcha is refreshed. When the code check fails the
 * countdown is stopped; clearing flag lets the pending tick make the button clickable again.
 */
@Override
public void handleError(Object tag, Object tag2) {
    if ("FOR_ECOMMERCE_BUSREG".equals(tag)) {// 企业注册
        //更换验证码
        mApplication.sendRequest(RegisterActivity.this,
                "FOR_ECOMMERCE_LOGIN_VTCODE");
    }
    if ("FOR_ECOMMERCE_CHECKCODE".equals(tag)) {
        time = 199;
        flag = false;
        code.setText("获取验证码");
        code.setTextColor(getResources().getColor(R.color.text_green));
        code.setBackgroundResource(R.drawable.text_line_green);

    }

}
/**
 * Both branches clear the form, reset the countdown and rebuild the spinner. Company mode hides
 * the bank rows and sets num6 to "1"; personal mode shows them and sets num6 to "3".
 */
@Override
public void onCheckedChanged(RadioGroup group, int checkedId) {
    if (checkedId == R.id.qiye_user) {
        business_type.setVisibility(View.GONE);
        ll_bankCardNo.setVisibility(View.GONE);
        ll_bankCardPhoto.setVisibility(View.GONE);
        ll_bankName.setVisibility(View.GONE);

        tv.setText("公司名称：");
        name.setHint("请输入公司名称");
        phonenum.setHint("请输入手机号码");
        qiye_line.setBackgroundColor(this.getResources().getColor(
                R.color.title_green1));
        geren_line.setBackgroundColor(this.getResources().getColor(
                R.color.white));
        type = 1;
        username.setText("");
        password.setText("");
        password2.setText("");
        name.setText("");
        phonenum.setText("");
        phone_code.setText("");
        time = 199;
        flag = false;
        code.setText("获取验证码");
        code.setTextColor(getResources().getColor(R.color.text_green));
        code.setBackgroundResource(R.drawable.text_line_green);
        code.setClickable(true);
        username_string = "";
        pwd = "";
        pwd2 = "";
        phonecode = "";
        name_string = "";
        phonenum_string = "";

        yancode.setText("");
        link_name.setText("");
        link_phone.setText("");

        // Hidden after the fields are cleared, because clearing fires the username and phonenum
        // watchers, which make these hooks visible.
        img_hook1.setVisibility(View.GONE);
        img_hook5.setVisibility(View.GONE);

        num6 = "1";
        String[] uom = { "我是货主", "我是运输公司"};
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, uom);
        spinner.setAdapter(adapter);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view,
                                       int position, long id) {
                if (position == 0) {
                    num6 = "1";
                } else if (position == 1) {
                    num6 = "2";
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    } else if (checkedId == R.id.geren_user) {
        business_type.setVisibility(View.GONE);
        ll_bankCardNo.setVisibility(View.VISIBLE);
        ll_bankCardPhoto.setVisibility(View.VISIBLE);
        ll_bankName.setVisibility(View.VISIBLE);

        tv.setText("会员姓名：");
        name.setHint("请输入您的真实姓名");
        phonenum.setHint("请输入您的手机号码");
        qiye_line.setBackgroundColor(this.getResources().getColor(
                R.color.white));
        geren_line.setBackgroundColor(this.getResources().getColor(
                R.color.title_green1));
        type = 2;
        username.setText("");
        password.setText("");
        password2.setText("");
        name.setText("");
        phonenum.setText("");
        phone_code.setText("");
        time = 199;
        flag = false;
        code.setText("获取验证码");
        code.setTextColor(getResources().getColor(R.color.text_green));
        code.setBackgroundResource(R.drawable.text_line_green);
        code.setClickable(true);
        username_string = "";
        pwd = "";
        pwd2 = "";
        phonecode = "";
        name_string = "";
        phonenum_string = "";

        img_hook1.setVisibility(View.GONE);
        img_hook5.setVisibility(View.GONE);
        num6 = "3";
        String[] uom = { "我是个人承运人"};
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, uom);
        spinner.setAdapter(adapter);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view,
                                       int position, long id) {
                if (position == 0) {
                    num6 = "3";
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

}
/**
 * Each tick while flag is set lowers time, shows it and posts itself again a second later.
 * Starting from 199, the tick that takes time from 0 to -1 also clears flag and restores the
 * button; the extra posted tick then finds flag false, restores again and stops posting.
 */
Runnable runnable = new Runnable() {
    @Override
    public void run() {
        if (flag) {
            time--;
            code.setText(time + "s");
            handler.postDelayed(this, 1000);
        }
        if (time < 0 || !flag) {
            flag = false;
            code.setText("获取验证码");
            code.setTextColor(getResources().getColor(R.color.text_green));
            code.setBackgroundResource(R.drawable.text_line_green);
            code.setClickable(true);
        }
    }
};
/**
 * Starts the first tick one second after the click.
 */
private void initcode() {
    if (flag) {
        handler.postDelayed(runnable, 1000);
    }

}

@Override
protected void onDestroy() {
    // Removes any pending tick so the runnable does not touch the button after the activity is
    // destroyed.
    handler.removeCallbacks(runnable);
    super.onDestroy();
}

/**
 * Recomputes both password hooks from the current text: hook2 is a tick for 6 to 12 chars after
 * trimming, and hook3 is a tick only when the second entry is non-empty and equal to the first.
 */
@Override
public void onTextChanged(CharSequence s, int start, int before, int count) {
    pwd = password.getText().toString().trim();
    pwd2 = password2.getText().toString().trim();
    phonecode = phone_code.getText().toString().trim();
    if (pwd.length() > 12 || pwd.length() < 6 || pwd.equals("")) {
        img_hook2.setImageResource(R.drawable.img_false);

    } else {
        img_hook2.setImageResource(R.drawable.img_true);
    }

    if (!pwd2.equals(pwd) || pwd2.equals("")) {
        img_hook3.setImageResource(R.drawable.img_false);
    } else {
        img_hook3.setImageResource(R.drawable.img_true);
    }


}

@Override
public void photograph(int type) {
    // Saves the request code for handler2 before the dialog closes; the picture comes back through
    // onActivityResult.
    cameracode=type;
    photographDialog.dismiss();
    CameraPub.startCamera(this);
}

@Override
public void takePhoto(int type) {
    cameracode=type;
    photographDialog.dismiss();
    CameraPub.takePhotos(this);
}

@Override
public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // For 101 the result Intent carries a content Uri. getBitmap is called before the path is
    // resolved, so a Uri that cannot be opened throws, picFile becomes null and no upload starts.
    if (requestCode == 101
            && resultCode == RESULT_OK) {
        if (data != null) {
            try {
                Uri uri = data.getData();
                MediaStore.Images.Media.getBitmap(
                        this.getContentResolver(), uri);
                CameraPub.picFile = CameraPub.parsePicturePath(
                        context, uri);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                CameraPub.picFile = null;
            } catch (IOException e) {
                e.printStackTrace();
                CameraPub.picFile = null;
            }
            if (CameraPub.picFile != null) {
                uplodeImage();
            }
        }
    }
    if (requestCode == 103
            && resultCode == RESULT_OK) {
        if (CameraPub.hasSdcard()) {
            // For 103 the picture is read from a fixed temp_photo.jpg on external storage, and is
            // only used when CameraPub reports a card present.
            CameraPub.picFile = Environment
                    .getExternalStorageDirectory().getPath()
                    + "/temp_photo.jpg";
            uplodeImage();
        } else {
            UIHelper.ToastMessage(context,
                    "未找到存储卡，无法存储照片！");
        }
    }

    if (requestCode == 102
            && resultCode == RESULT_OK) {
        if (data != null) {
            Bitmap bitmap = (Bitmap) data.getParcelableExtra("data");
        }
    }
}
/**
 * Runs on the thread that created the activity and receives upload results from the worker thread:
 * what 0 carries the response JSON, what 1 means the upload threw. On success it shows the image
 * from TRADE_PIC_URL plus the returned url and sends the url for OCR.
 */
private Handler handler2 = new Handler() {
    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 0) {
            try {
                JSONObject obj = new JSONObject((String) msg.obj);
                if (obj.optBoolean("success")) {
                    String url = JsonUtils.getJsonValueToKey(obj, "urls");
                    if (cameracode==BANDCARDPHOTOCODE){
                        imageUtil.display(bankCardPhoto, Constants.TRADE_PIC_URL + url);
                        baseApplication.sendRequest(activity,"OCR_YHK_INFO",url);

                    }
                } else {
                    // A reply whose success flag is false is reported as the 2M file size limit.
                    UIHelper.ToastMessage(context,
                            "上传文件超过系统设置限制，单个文件不能超过2M");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (msg.what == 1) {
            UIHelper.ToastMessage(context, "图片上传失败，请重试");
        }
    }
};
AsyncDataActivity activity = this;
/**
 * Uploads on a new thread so the network call stays off the main thread, then hands the result to
 * handler2, which updates the views; either caught exception is reported as what 1.
 */
private void uplodeImage() {
    new Thread() {
        public void run() {
            try {
                String result = HttpsUtils.uploadImage(CameraPub.picFile);
                Message msg = handler2.obtainMessage();
                msg.what = 0;
                msg.obj = result;
                handler2.sendMessage(msg);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                handler2.sendEmptyMessage(1);
            } catch (AppException e) {
                e.printStackTrace();
                handler2.sendEmptyMessage(1);
            }
        }
    }.start();
}

/**
 * Part of the TextWatcher contract for the password fields; all the work happens in onTextChanged.
 */
@Override
public void afterTextChanged(Editable s) {

}

@Override
public void beforeTextChanged(CharSequence s, int start, int count,
                              int after) {
}


}
