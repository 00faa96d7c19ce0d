/*
 * A form screen that creates a new driver record or edits an existing one, including its identity
 * data, licence data, bound vehicles and several document pictures. Edit mode starts when a
 * VehicleDetailsInfo arrives in the intent under "info": initdata fills every view from it.
 * Without it the screen stays in create mode. Tapping a picture opens a PhotographDialog, whose
 * callbacks store the picture's code in cameracode and start the camera or gallery.
 * onActivityResult then sets the shared static CameraPublic.picFile and calls uplodeImage, which
 * uploads on a worker thread and hands the response to handler. handler stores the returned id for
 * the matching picture and, for the ID card and code 124 pictures, starts OCR requests whose
 * results come back to handleUiData. Submit validates the form, sends one "DRIVERCREATE" request,
 * and handleUiData closes the screen when a non-OCR response arrives.
 */
package com.miterel.driver.ui.center.driver;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.miterel.driver.R;
import com.miterel.driver.application.BaseApplication;
import com.miterel.driver.mylib.application.AppException;
import com.miterel.driver.mylib.application.Constants;
import com.miterel.driver.mylib.common.HandleActivityForResult;
import com.miterel.driver.mylib.util.DateUtil;
import com.miterel.driver.mylib.util.FinanceHelper;
import com.miterel.driver.mylib.util.HttpsUtils;
import com.miterel.driver.mylib.util.ImageUtil;
import com.miterel.driver.mylib.util.JsonUtils;
import com.miterel.driver.mylib.util.UIHelper;
import com.miterel.driver.ui.AsyncDataActivity;
import com.miterel.driver.ui.BaseActivity;
import com.miterel.driver.ui.center.entity.BindDriverInfo;
import com.miterel.driver.ui.center.entity.OCRJszInfo;
import com.miterel.driver.ui.center.entity.OCRSfzInfo;
import com.miterel.driver.ui.center.entity.VehicleDetailsInfo;
import com.miterel.driver.ui.center.vehicle.CameraPublic;
import com.miterel.driver.ui.popupwindow.PhotographDialog;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Title: Driver_Amend_Activity.java
 * @Package com.miterel.driver.ui.center.driver
 * @Description: 修改司机信息页面
 */
public class Driver_Amend_Activity extends BaseActivity implements HandleActivityForResult, PhotographDialog.CameraPhoto {

    @ViewInject(R.id.title_layout)
    private RelativeLayout titleLayout; // 头布局

    @ViewInject(R.id.driver_details_car_name)
    private EditText driver_details_car_name; // 司机姓名

    @ViewInject(R.id.driver_details_identity_card)
    private EditText driver_details_identity_card; // 身份证号码

    @ViewInject(R.id.driver_details_driver_phone)
    private EditText driver_details_driver_phone; // 司机电话

    @ViewInject(R.id.driver_details_date_of_birth)
    private TextView driver_details_date_of_birth; // 出生日期

    @ViewInject(R.id.driver_details_gender)
    private Spinner driver_details_gender; // 性别

    @ViewInject(R.id.driver_details_status)
    private Spinner driver_details_status; // 状态

    @ViewInject(R.id.driver_details_licensenumber)
    private EditText driver_details_licensenumber; // 驾驶证号

    @ViewInject(R.id.driver_details_licensetype)
    private EditText driver_details_licensetype; // 准驾车型

    @ViewInject(R.id.driver_details_licensedate)
    private EditText driver_details_licensedate; // 初次领证日期

    @ViewInject(R.id.driver_details_card_enddate)
    private EditText driver_details_card_enddate; // 身份证有效期

    @ViewInject(R.id.driver_details_license_startdate)
    private EditText driver_details_license_startdate; // 驾驶证有效期开始期限

    @ViewInject(R.id.driver_details_license_enddate)
    private EditText driver_details_license_enddate; // 驾驶证有效期截至期限

    @ViewInject(R.id.driver_details_driving_license)
    private ImageView driver_details_driving_license; // 驾驶证照片

    @ViewInject(R.id.driver_details_operating_license)
    private ImageView driver_details_operating_license; // 从业资格证照片

    @ViewInject(R.id.driver_details_photo)
    private ImageView driver_details_photo; // 司机照片

    @ViewInject(R.id.driver_details_driver_front_photo)
    private ImageView driver_details_driver_front_photo; // 身份证正面照片

    @ViewInject(R.id.driver_details_driver_back_photo)
    private ImageView driver_details_driver_back_photo; // 身份证反面照片

    @ViewInject(R.id.driver_details_driver_taxpayer_front_photo)
    private ImageView driver_details_driver_taxpayer_front_photo; // 纳税证明正面照片

    @ViewInject(R.id.driver_details_driver_bankcard_front_photo)
    private ImageView driver_details_driver_bankcard_front_photo; // 银行卡正面照片

    /**
     * Row holding the status spinner; initdata hides it in create mode, where status is always
     * sent as "1".
     */
    @ViewInject(R.id.driver_amend_status)
    private LinearLayout driver_amend_status;

    /**
     * Password row, hidden in create mode; in edit mode its text becomes str4 unless left empty.
     */
    @ViewInject(R.id.driver_password)
    private LinearLayout driver_password;

    @ViewInject(R.id.driver_details_password)
    private EditText driver_details_password;

    /**
     * Submit button; in edit mode initdata hides it when driver_car_flag is 1 or 2, which leaves
     * the form without a way to send.
     */
    @ViewInject(R.id.driver_amend_submit)
    private TextView driver_amend_submit;

    private ImageUtil imageUtil; // 设置图片
    private PhotographDialog photographDialog;
    /**
     * Single slot set by photograph or takePhoto before the camera or gallery opens, and read by
     * handler after the upload to decide which picture field receives the new id; a second picture
     * started before the first upload finishes overwrites it.
     */
    private int cameracode; // 相机请求code
    /**
     * Spinner positions double as sex codes: position 1 sends "1", position 2 sends "2", and the
     * "请选择" entry sends "0".
     */
    private String[] sexs = {"请选择", "男", "女"}; // 性别数组
    /**
     * Ids of the bound vehicles, sent as vehicleIds; rebuilt from the bind list in initdata and
     * after ChooseCarActivity returns, and null in create mode until that return happens.
     */
    private JSONArray array;
    /**
     * Order is the reverse of the codes sent: position 0 sends "1", position 1 sends "0".
     */
    private String[] status = {"有效", "无效"}; // 状态数组
    private final int REQUESTCODE = 88; // 请求绑定车辆的code
    /**
     * Picture codes handed to PhotographDialog and compared by handler against cameracode (124
     * appears there as a literal), so each must stay distinct and match its branch.
     */
    private final int DRIVINGLICENSECODE = 123;
    private final int OPERATINGLICENSECASE = 124;
    private final int PHOTOLICENSECODE = 125;
    private final int PHONEDRIVERFONT = 126;
    private final int PHONEDRIVERBACK = 127;
    private final int PHONETAXPAYERFONT = 128;
    private final int PHONEBANKCARDFONT = 129;
    /**
     * Start empty and are overwritten by the spinner listeners; sexid and statusid go straight
     * into the request.
     */
    private String sexid = ""; // 选中的性别
    private String statusid = ""; // 选中的状态
    /**
     * Picture ids: filled from info in edit mode, replaced by handler after each successful
     * upload, and an empty string means no picture yet.
     */
    private String drivercode = "";
    private String operatecode = "";
    private String photocode = "";
    private String dervierid = "";
    private String str4 = "";
    private String str7 = "";
    private String str8 = "";
    private String drivingNo = "";
    private String fileNo = "";
    SimpleDateFormat sdfdate = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * Passed to ChooseCarActivity so it can show the current binding, then replaced by the list it
     * returns.
     */
    private List<BindDriverInfo> driverInfos; // 司机绑定信息
    private DatePickerDialog pickerDialog; // 日期选择器
    private Calendar calendar; // 日历
    private VehicleDetailsInfo info;
    /**
     * Lets the anonymous Handler pass this activity to sendRequest, since "this" inside that class
     * would be the Handler.
     */
    AsyncDataActivity activity = this;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.driver_amend_layout);
        // Fills the @ViewInject fields from the layout, so it has to run after setContentView and
        // before titleLayout or any other view field is used.
        ViewUtils.inject(this);
        initTitile("修改司机", titleLayout, 3);
        // Built before init() so later display calls on loaded or uploaded pictures have it.
        imageUtil = new ImageUtil(context); // 设置图片
        init();
    }

    /**
     * Adapters go on first so setSelection below has items to pick; initEvent runs before info is
     * read so the listeners and the date picker exist in both modes.
     */
    @Override
    protected void initdata() {
        // 设置性别和状态
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(context, R.layout.tv_spinner_right, sexs);
        driver_details_gender.setAdapter(adapter);
        ArrayAdapter<String> pinpai_adapter = new ArrayAdapter<String>(context, R.layout.tv_spinner_right, status);
        driver_details_status.setAdapter(pinpai_adapter);
        initEvent(); // 初始化控件事件

        // 获取司机信息并显示
        info = (VehicleDetailsInfo) getIntent().getSerializableExtra("info");

        // No extra means create mode: the title changes and the password and status rows are
        // hidden; submit then sends id "0", status "1" and the fixed str4.
        if (info == null) {
            initTitile("新建司机", titleLayout, 3);
            driver_password.setVisibility(View.GONE);
            driver_amend_status.setVisibility(View.GONE);
        } else {

            // Only checked in edit mode; flag values 1 or 2 hide the submit button, any other
            // value shows it.
            if (BaseApplication.driverLoginReceive.driver_car_flag == 1
                    || BaseApplication.driverLoginReceive.driver_car_flag == 2){
                driver_amend_submit.setVisibility(View.GONE);
            }else{
                driver_amend_submit.setVisibility(View.VISIBLE);
            }
            driverInfos = info.getBindDriverDetail(); // 获取绑定的车辆信息

            driver_details_car_name.setText(info.getDrivers()); // 司机姓名
            driver_details_identity_card.setText(info.getIdCard()); // 身份证号码
            driver_details_driver_phone.setText(info.getPhone()); // 司机电话
            driver_details_date_of_birth.setText(info.getBirthdayStr()); // 司机出生日期
            // 处理性别
            if (info.getSex().equals("1")) { // 男
                driver_details_gender.setSelection(1);
            } else if (info.getSex().equals("2")) { // 女
                driver_details_gender.setSelection(2);
            }
            // 处理状态
            if (info.getStatus().equals("1")) { // 有效
                driver_details_status.setSelection(0);
            } else { // 无效
                driver_details_status.setSelection(1);
            }
            // Joins the names of bound entries, each after a space, so bound names A and B show as
            // " A B", and collects their ids into array in the same order.
            array = new JSONArray();
            // 拼接车辆信息
            String str = "";
            for (int i = 0; i < info.getBindDriverDetail().size(); i++) {
                if (info.getBindDriverDetail().get(i).isBind()) {
                    str += " " + info.getBindDriverDetail().get(i).getDriverName();
                    array.put(info.getBindDriverDetail().get(i).getId());
                }
            }
            // 显示绑定的车辆信息
            getTextView(R.id.driver_details_binding).setText(str);
            // 获取各种图片的id

            drivercode = info.getStr1();
            operatecode = info.getStr2();
            photocode = info.getStr3(); // 司机照片的id
            str7 = info.getStr7(); // 身份证正面
            str8 = info.getStr8(); // 身份证反面

            drivingNo = info.getDrivingNo(); //纳税证明正面
            fileNo = info.getFileNo(); //银行卡正面

            driver_details_licensenumber.setText(info.getStr5()); // 驾驶证号
            driver_details_licensetype.setText(info.getStr6()); // 准驾车型
            if (!TextUtils.isEmpty(info.getStr1())) {
                driver_details_card_enddate.setText(info.getStr1());// 身份证有效期
            }
            // Each date is passed through DateUtil.timedate only when non-empty, so a missing date
            // leaves its field blank.
            if (!TextUtils.isEmpty(info.getDate3())) {
                driver_details_license_startdate.setText(DateUtil.timedate(info.getDate3())); // 驾驶证有效起始期
            }
            if (!TextUtils.isEmpty(info.getDate4())) {
                driver_details_license_enddate.setText(DateUtil.timedate(info.getDate4())); // 驾驶证截至期
            }

            if (!TextUtils.isEmpty(info.getDate2())) {
                driver_details_licensedate.setText(DateUtil.timedate(info.getDate2()));// 初次领证日期
            }
            // 初始化图片控件
            if (info.getStr1() != null && !info.getStr1().equals("")) {
                imageUtil.display(driver_details_driving_license, Constants.IMAG_URL + "/" + info.getStr1()); // 驾驶证照片
            }
            if (info.getStr2() != null && !info.getStr2().equals("")) {
                imageUtil.display(driver_details_operating_license, Constants.IMAG_URL + "/" + info.getStr2()); // 从业资格证照片
            }
            if (info.getStr3() != null && !info.getStr3().equals("")) {
                imageUtil.display(driver_details_photo, Constants.IMAG_URL + "/" + info.getStr3()); // 司机照片
            }
            if (info.getStr7() != null && !info.getStr7().equals("")) {
                imageUtil.display(driver_details_driver_front_photo, Constants.IMAG_URL + "/" + info.getStr7()); // 身份证正面照片
            }
            if (info.getStr8() != null && !info.getStr8().equals("")) {
                imageUtil.display(driver_details_driver_back_photo, Constants.IMAG_URL + "/" + info.getStr8()); // 身份证反面照片
            }
            if (info.getDrivingNo() != null && !info.getDrivingNo().equals("")) {
                imageUtil.display(driver_details_driver_taxpayer_front_photo, Constants.IMAG_URL + "/" + info.getDrivingNo()); // 纳税证明正面照片
            }
            if (info.getFileNo() != null && !info.getFileNo().equals("")) {
                imageUtil.display(driver_details_driver_bankcard_front_photo, Constants.IMAG_URL + "/" + info.getFileNo()); // 银行卡正面照片
            }

        }

    }

    /**
     * Registers the spinner listeners and builds the birth-date picker once; onClick only shows
     * that picker, so this must run before the first tap.
     */
    private void initEvent() {
        calendar = Calendar.getInstance();
        // 响应性别选择
        driver_details_gender.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                // 选中
                if (arg2 == 0) {
                    sexid = "0";
                } else {
                    sexid = "" + (arg2);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });
        // 响应状态选择
        driver_details_status.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arL0, View view, int arg2, long arg3) {
                // 选中
                if (arg2 == 0) {
                    statusid = "1";
                } else {
                    statusid = "0";
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }
        });
        // 日期选择器
        pickerDialog = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int arg1, int arg2, int arg3) {
                driver_details_date_of_birth.setText(arg1 + "-" + ((arg2 + 1) < 10 ? "0" + (arg2 + 1) : (arg2 + 1)) + "-"
                        + (arg3 < 10 ? "0" + (arg3) : arg3)); // 显示日期
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
    }

    /**
     * One handler for the vehicle binding button, the birth date field, the seven picture views
     * and submit.
     */
    @OnClick({R.id.driver_details_binding_btn, R.id.driver_details_date_of_birth, R.id.driver_details_driving_license,
            R.id.driver_details_operating_license, R.id.driver_details_photo, R.id.driver_details_driver_front_photo, R.id.driver_details_driver_back_photo, R.id.driver_details_driver_taxpayer_front_photo, R.id.driver_details_driver_bankcard_front_photo,
            R.id.driver_amend_submit})
    public void onClick(View v) {
        Bundle bundle;
        HashMap<String, Object> params;
        switch (v.getId()) {
            // Opens the vehicle chooser with flag "2" and the current bind list; the result
            // returns to onActivityResult under REQUESTCODE.
            case R.id.driver_details_binding_btn:
                // 绑定车辆操作
                bundle = new Bundle();
                bundle.putString("flag", "2");
                if (driverInfos != null) {
                    bundle.putSerializable("info", (Serializable) driverInfos);
                }
                UIHelper.startActivityRequest(context, ChooseCarActivity.class, bundle, this, REQUESTCODE);
                break;
            case R.id.driver_details_date_of_birth:
                // 获取出生日期
                pickerDialog.show();
                break;
            // Each picture view builds a fresh dialog with its own code and this activity as the
            // CameraPhoto listener; photograph and takePhoto store the code they receive in
            // cameracode.
            case R.id.driver_details_driver_front_photo:
                // 身份证正面照片操作
                photographDialog = new PhotographDialog(context, PHONEDRIVERFONT);
                photographDialog.setCameraPhoto(Driver_Amend_Activity.this);
                photographDialog.show();
                break;
            case R.id.driver_details_driver_back_photo:
                // 身份证反面照片操作
                photographDialog = new PhotographDialog(context, PHONEDRIVERBACK);
                photographDialog.setCameraPhoto(Driver_Amend_Activity.this);
                photographDialog.show();
                break;
            case R.id.driver_details_driver_taxpayer_front_photo:
                // 纳税证明照片操作
                photographDialog = new PhotographDialog(context, PHONETAXPAYERFONT);
                photographDialog.setCameraPhoto(Driver_Amend_Activity.this);
                photographDialog.show();
                break;
            case R.id.driver_details_driver_bankcard_front_photo:
                // 银行卡照片操作
                photographDialog = new PhotographDialog(context, PHONEBANKCARDFONT);
                photographDialog.setCameraPhoto(Driver_Amend_Activity.this);
                photographDialog.show();
                break;
            case R.id.driver_details_driving_license:
                // 驾驶证照片操作
                photographDialog = new PhotographDialog(context, DRIVINGLICENSECODE);
                photographDialog.setCameraPhoto(Driver_Amend_Activity.this);
                photographDialog.show();
                break;
            case R.id.driver_details_operating_license:
                // 从业资格证照片操作
                photographDialog = new PhotographDialog(context, OPERATINGLICENSECASE);
                photographDialog.setCameraPhoto(Driver_Amend_Activity.this);
                photographDialog.show();
                break;
            case R.id.driver_details_photo:
                // 司机照片操作
                photographDialog = new PhotographDialog(context, PHOTOLICENSECODE);
                photographDialog.setCameraPhoto(Driver_Amend_Activity.this);
                photographDialog.show();
                break;
            // Checks run in order and the first failure shows a toast and returns, so nothing is
            // sent until every check passes.
            case R.id.driver_amend_submit:
                // 验证数据
                // 验证司机姓名
                if (driver_details_car_name.getText().toString().equals("")) {
                    UIHelper.ToastMessage(context, "请输入司机姓名");
                    return;
                }
                try {
                    // GBK encodes a Chinese character in 2 bytes and ASCII in 1, so 30 bytes
                    // allows 15 Chinese characters or 30 letters; 16 Chinese characters give 32
                    // bytes and are rejected. If GBK is unavailable the exception is logged and
                    // the length check is skipped.
                    if (driver_details_car_name.getText().toString().getBytes("GBK").length > 30) {
                        UIHelper.ToastMessage(context, "司机姓名不能大于15个汉字或30个字符");
                        return;
                    }
                } catch (UnsupportedEncodingException e1) {
                    e1.printStackTrace();
                }
                // 验证司机身份证
                if (driver_details_identity_card.getText().toString().equals("")
                        || !FinanceHelper.isIdCardNumber(driver_details_identity_card.getText().toString())) {
                    UIHelper.ToastMessage(context, "请输入正确的身份证号码");
                    return;
                }
                // 验证司机电话
                if (driver_details_driver_phone.getText().toString().equals("")
                        || !FinanceHelper.isMobileNO(driver_details_driver_phone.getText().toString())) {
                    UIHelper.ToastMessage(context, "请输入正确的手机号码");
                    return;
                }
                if (driver_details_card_enddate.getText().toString().equals("")) {
                    UIHelper.ToastMessage(context, "请输入身份证有效期");
                    return;
                }

                // The map is filled before the picture and licence checks below, but a failing
                // check returns and the map is dropped.
                params = new HashMap<String, Object>();
                params.put("name", driver_details_car_name.getText().toString()); // 司机姓名
                params.put("idCard", driver_details_identity_card.getText().toString()); // 身份证号码
                params.put("phone", driver_details_driver_phone.getText().toString()); // 司机电话
                params.put("birthdayStr", driver_details_date_of_birth.getText().toString()); // 出生日期
                params.put("sex", sexid); // 性别
                if (info != null) {
                    params.put("status", statusid); // 状态
                } else {
                    params.put("status", "1");
                }
                params.put("vehicleIds", array); // 车辆id
                params.put("str1", driver_details_card_enddate.getText().toString()); // 身份证有效期
                params.put("str3", photocode); // 司机照片id
                // The three required pictures are those uploaded under code 124, PHONEDRIVERFONT
                // and PHONEDRIVERBACK; the photo, tax and bank card ids may be sent empty.
                if (TextUtils.isEmpty(operatecode)) {
                    UIHelper.ToastMessage(context, "请上传驾驶证照片");
                    return;
                }
                if (TextUtils.isEmpty(str7)) {
                    UIHelper.ToastMessage(context, "请上传司机身份证正面照片");
                    return;
                }
                if (TextUtils.isEmpty(str8)) {
                    UIHelper.ToastMessage(context, "请上传司机身份证反面照片");
                    return;
                }
                params.put("str2", operatecode); // 驾驶证照片id
                params.put("str7", str7); // 司机身份证正面
                params.put("str8", str8); // 司机身份证反面
                params.put("drivingNo", drivingNo); //纳税证明正面
                params.put("fileNo", fileNo); //银行卡正面
                // Only length is tested: the trimmed licence number must be exactly 18 characters,
                // so a 17-character entry is rejected whatever it contains.
                if (driver_details_licensenumber.getText().toString().trim().length() != 18) {
                    UIHelper.ToastMessage(context, "驾驶证号不符合驾驶证号规则");
                    return;
                } else {
                    params.put("str5", driver_details_licensenumber.getText().toString().trim()); // 驾驶证号
                }
                params.put("str6", driver_details_licensetype.getText().toString().trim()); // 准驾车型

                // Create and edit use the same "DRIVERCREATE" request. They differ by id ("0" for
                // a new driver) and by the last argument. An existing driver sends the typed
                // password, or its stored str4 when the field is empty, while a new one gets the
                // fixed value "888888".
                if (info == null) {
                    // 新增司机传输操作
                    params.put("id", "0");
                    params.put("str4", "888888");
                    baseApplication.sendRequest(this, "DRIVERCREATE", params, "add");
                } else {
                    // 设置司机id
                    params.put("id", info.getId());
                    params.put("str4", TextUtils.isEmpty(driver_details_password.getText().toString())
                            ? info.getStr4() : driver_details_password.getText().toString());
                    baseApplication.sendRequest(this, "DRIVERCREATE", params, "edit");
                }
                break;
        }
    }

    /**
     * Receives both OCR results and the submit response, told apart by flag.
     */
    @Override
    public void handleUiData(Object flag, Object respone) {
        // 处理数据
        if (flag.equals("OCRJSZINFO")) {
            // OCR result of the code 124 upload; only the licence number field is filled.
            OCRJszInfo ocrJszInfo = (OCRJszInfo) respone;
            driver_details_licensenumber.setText(ocrJszInfo.getNum());
        } else if (flag.equals("OCRSFZINFO")) {
            OCRSfzInfo ocrSfzInfo = (OCRSfzInfo) respone;
            // An end date, when present, is the only value applied; otherwise a number fills the
            // ID card field and the name fills the driver name.
            if (!StringUtils.isEmpty(ocrSfzInfo.getEnd_date())) {
                driver_details_card_enddate.setText(ocrSfzInfo.getEnd_date());
            } else if (!StringUtils.isEmpty(ocrSfzInfo.getNum())) {
                driver_details_identity_card.setText(ocrSfzInfo.getNum());
                driver_details_car_name.setText(ocrSfzInfo.getName());
            }
        } else {
            // Any flag other than the two OCR ones ends the screen with RESULT_OK, so the caller
            // sees the request as done.
            setResult(RESULT_OK);
            finish();
        }

    }

    @SuppressLint("NewApi")
    @SuppressWarnings("unchecked")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 响应返回结果
        if (requestCode == REQUESTCODE && resultCode == RESULT_OK) {
            // 绑定车辆操作返回的结果
            driverInfos = (List<BindDriverInfo>) data.getSerializableExtra("driverInfos");
            // 拼接车辆信息
            String str = "";
            array = new JSONArray();
            for (int i = 0; i < driverInfos.size(); i++) {
                if (driverInfos.get(i).isBind()) {
                    str += " " + driverInfos.get(i).getDriverName();
                    array.put(driverInfos.get(i).getId());
                }
            }
            // 显示绑定的车辆信息
            getTextView(R.id.driver_details_binding).setText(str);
        }
        // 相册获取图像
        if (requestCode == 101 && resultCode == RESULT_OK && data != null) {
            try {
                Uri uri = data.getData();
                MediaStore.Images.Media.getBitmap(getContentResolver(), uri);
                CameraPublic.picFile = CameraPublic.parsePicturePath(context, uri);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                CameraPublic.picFile = null;
            } catch (IOException e) {
                e.printStackTrace();
                CameraPublic.picFile = null;
            }
            if (CameraPublic.picFile != null) {
                uplodeImage();
            }
        }
        // 拍照获取图像后得到数据处理
        if (requestCode == 103 && resultCode == RESULT_OK) {
            if (CameraPublic.hasSdcard()) {
                CameraPublic.picFile = Environment.getExternalStorageDirectory().getPath() + "/temp_photo.jpg";
                uplodeImage();
            } else {
                UIHelper.ToastMessage(context, "未找到存储卡，无法存储照片！");
            }
        }
        // 返回图像数据后
        if (requestCode == 102 && resultCode == RESULT_OK && data != null) {
            Bitmap photo = data.getParcelableExtra("data");
            uplodeImage();
        }
    }

    /**
     * Created with the activity on the main thread, so handleMessage runs there and may update
     * views; what 0 carries the server's response text, what 1 signals a failed upload.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            if (msg.what == 0) {
                try {
                    JSONObject json = new JSONObject((String) msg.obj);
                    // 上传成功
                    if (json.optBoolean("success")) {
                        String urls = JsonUtils.getJsonValueToKey(json, "urls"); // 文件路径
                        // 设置图片控件图像
                        if (cameracode == 124) {
                            operatecode = JsonUtils.getJsonValueToKey(json, "urls"); // 文件id
                            imageUtil.display(driver_details_operating_license, Constants.TRADE_PIC_URL + urls);
                            baseApplication.sendRequest(activity, "OCRJSZINFO", urls);
                        } else if (cameracode == PHONEDRIVERFONT) {
                            str7 = JsonUtils.getJsonValueToKey(json, "urls"); // 文件id
                            imageUtil.display(driver_details_driver_front_photo, Constants.TRADE_PIC_URL + urls);
                            baseApplication.sendRequest(activity, "OCRSFZINFO", urls, "1");
                        } else if (cameracode == PHONEDRIVERBACK) {
                            str8 = JsonUtils.getJsonValueToKey(json, "urls"); // 文件id
                            imageUtil.display(driver_details_driver_back_photo, Constants.TRADE_PIC_URL + urls);
                            baseApplication.sendRequest(activity, "OCRSFZINFO", urls, "2");
                        } else if (cameracode == DRIVINGLICENSECODE) {
                            drivercode = urls;
                            imageUtil.display(driver_details_driving_license, Constants.TRADE_PIC_URL + urls);
                        } else if (cameracode == PHOTOLICENSECODE) {
                            photocode = urls; // 司机照片id
                            imageUtil.display(driver_details_photo, Constants.TRADE_PIC_URL + urls);
                        } else if (cameracode == PHONETAXPAYERFONT) {
                            drivingNo = urls; // 纳税证明正面
                            imageUtil.display(driver_details_driver_taxpayer_front_photo, Constants.TRADE_PIC_URL + urls);
                        } else if (cameracode == PHONEBANKCARDFONT) {
                            fileNo = urls; // 银行卡正面
                            imageUtil.display(driver_details_driver_bankcard_front_photo, Constants.TRADE_PIC_URL + urls);
                        }
                    } else {// 上传失败
                        UIHelper.ToastMessage(context, "上传文件超过系统设置限制，单个文件不能超过2M");
                    }
                } catch (JSONException e) {
                    // Unparseable response text is logged and no field changes.
                    e.printStackTrace();
                }
            } else if (msg.what == 1) {
                UIHelper.ToastMessage(context, "图片上传失败，请重新上传");
            }
        }
    };

    /**
     * @Title: uplodeImage
     * @Description: 上传图片
     */
    private void uplodeImage() {
        // 上传图片
        new Thread() {
            public void run() {
                try {
                    // This runs off the main thread. If the upload throws, the error is logged
                    // and a failure message is posted, and the picture and its id stay as they
                    // were.
                    String resp = HttpsUtils.uploadImage(CameraPublic.picFile);
                    // 向handler中发送消息，更新UI
                    Message msg = handler.obtainMessage();
                    msg.what = 0;
                    msg.obj = resp;
                    // 在message中存入必要数据
                    handler.sendMessage(msg);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                    handler.sendEmptyMessage(1);
                } catch (AppException e) {
                    e.printStackTrace();
                    handler.sendEmptyMessage(1);
                }
            }
        }.start();
    }

    /**
     * The code is stored before the camera starts so that, after the result and upload, handler
     * knows which picture field to fill.
     */
    @Override
    public void photograph(int code) {
        // 拍照操作
        cameracode = code;
        photographDialog.dismiss();
        CameraPublic.startCamera(this);
    }

    /**
     * Same as photograph but opens the gallery; the code again goes into cameracode before the
     * gallery starts.
     */
    @Override
    public void takePhoto(int code) {
        // 调用手机相册操作
        cameracode = code;
        photographDialog.dismiss();
        CameraPublic.takePhotos(this);
    }
}
