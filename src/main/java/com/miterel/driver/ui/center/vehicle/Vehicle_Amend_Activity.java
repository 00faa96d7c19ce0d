/*
 * Creates a vehicle, or edits one passed in as a VehicleDetailsInfo extra, and submits it with the
 * CREATEVEHICLE request. initdata fills the form in edit mode and wires the weight-unit spinner
 * and the load-input limiter. A driving-license photo is chosen through PhotographDialog; the
 * camera, gallery or crop result in onActivityResult starts uplodeImage, whose background thread
 * hands the server reply to handler. On a successful upload handler stores the returned path in
 * drivercode and sends OCRXSZINFO, whose reply fills the plate number and VIN fields. A successful
 * submit returns RESULT_OK and closes the screen.
 */
package com.miterel.driver.ui.center.vehicle;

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
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.miterel.driver.R;
import com.miterel.driver.mylib.application.AppException;
import com.miterel.driver.mylib.application.Constants;
import com.miterel.driver.mylib.common.HandleActivityForResult;
import com.miterel.driver.mylib.entity.Bill;
import com.miterel.driver.mylib.util.FinanceHelper;
import com.miterel.driver.mylib.util.HttpsUtils;
import com.miterel.driver.mylib.util.ImageUtil;
import com.miterel.driver.mylib.util.JsonUtils;
import com.miterel.driver.mylib.util.UIHelper;
import com.miterel.driver.ui.AsyncDataActivity;
import com.miterel.driver.ui.BaseActivity;
import com.miterel.driver.ui.center.adapter.PublicSpinnerAdapter;
import com.miterel.driver.ui.center.entity.BindDriverInfo;
import com.miterel.driver.ui.center.entity.OCRXszInfo;
import com.miterel.driver.ui.center.entity.VehicleDetailsInfo;
import com.miterel.driver.ui.popupwindow.PhotographDialog;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class Vehicle_Amend_Activity extends BaseActivity implements HandleActivityForResult,
		PhotographDialog.CameraPhoto {
	/**
	 * Request code for the driver-binding result handled in onActivityResult.
	 */
	private final int REQUESTCODE = 88;
	/**
	 * Tag for the driving-license photo; handler processes an upload only while cameracode equals
	 * this value.
	 */
	private final int DRIVINGLICENSECODE = 123;
	private final int OPERATINGLICENSECASE = 124;
	private final int PHOTOLICENSECODE = 125;
	private final int PHOTODRIVERLICENSEFRONT = 126;
	private final int PHOTODRIVERLICENSEBACK = 127;
	private final int PHOTOTRANSPORTATIONCERT = 128;
	private final int PHOTOREGISTRATION = 129;
	private final int PHOTOAFFILIATIONAGREEMENT = 130;
	@ViewInject(R.id.title_layout)
	private RelativeLayout titleLayout;
	@ViewInject(R.id.vehicle_details_driving_license)
	private ImageView vehicle_details_driving_license;
	@ViewInject(R.id.vehicle_details_car_number)
	private EditText vehicle_details_car_number;
	@ViewInject(R.id.vehicle_details_dead_weight)
	private Spinner vehicle_details_dead_weight;
	@ViewInject(R.id.vehicle_details_vin)
	private EditText vehicle_details_vin;
	@ViewInject(R.id.vehicle_details_dead_weight_number)
	private EditText vehicle_details_dead_weight_number;
	private PublicSpinnerAdapter carAdapter;
	private PublicSpinnerAdapter plateClolorAdapter;
	private PublicSpinnerAdapter weightdapter;
	private List<Bill> cartypeList;
	private List<Bill> plateColorList;
	private List<Bill> weightList;
	private Calendar calendar;
	private DatePickerDialog datePickerDialog;
	private DatePickerDialog pickerDialog;

	private PhotographDialog photographDialog;
	private String weightid = "";
	/**
	 * Uploaded driving-license image path; submit stops while it is empty and otherwise sends it
	 * as str1.
	 */
	private String drivercode = "";
	private String operatecode = "";
	private String photocode = "";
	private String dervierid = "";
	private List<BindDriverInfo> driverInfos;
	private String car_id = "";
	private VehicleDetailsInfo info;
	/**
	 * Code reported by PhotographDialog for the photo in progress, read later by handler when the
	 * upload reply arrives.
	 */
	private int cameracode;
	private ImageUtil imageUtil;// 图片加载框架
	private String vehicleLicenseFront = "";
	private String vehicleLicenseBack = "";
	/**
	 * Held so that the handler's anonymous class can pass this activity as the request callback,
	 * where this would name the Handler.
	 */
	@SuppressLint("HandlerLeak")
	AsyncDataActivity activity = this;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.vehicle_amend_layout);
		ViewUtils.inject(this);
		initTitile("修改车辆", titleLayout, 3);
		imageUtil = new ImageUtil(context);
		init();
	}

	@Override
	protected void initdata() {
		cartypeList = baseApplication.getTraspanList();
		weightList = baseApplication.getDanspanList();
		plateColorList = baseApplication.getPlateColorsList();
		carAdapter = new PublicSpinnerAdapter(context, cartypeList);
		plateClolorAdapter = new PublicSpinnerAdapter(context, plateColorList);
		weightdapter = new PublicSpinnerAdapter(context, weightList);
		vehicle_details_dead_weight.setAdapter(weightdapter);
		initEvent();
		// Only info decides between create and edit mode; car_id is sent as the id on submit when
		// info is present.
		car_id = getIntent().getStringExtra("id");// 获取车辆id
		info = (VehicleDetailsInfo) getIntent().getSerializableExtra("info");// 获取传过来的车辆详情
		if (info == null) {
			initTitile("新建", titleLayout, 3);
		} else {
			driverInfos = info.getBindDriverDetail();
			getTextView(R.id.vehicle_details_car_number).setText(info.getCarNo());
			getTextView(R.id.vehicle_details_car_number).setEnabled(false);
			if (info.getWeight_unit_value() != null) {
				// Selects the unit whose name matches the stored value; the loop runs to the end,
				// so with duplicate names the last match wins.
				for (int i = 0; i < weightList.size(); i++) {
					if (weightList.get(i).name.equals(info.getWeight_unit_value()))
						vehicle_details_dead_weight.setSelection(i);
				}
			}
			vehicle_details_dead_weight_number.setText(info.getLoad());
			String driveName = "";
			for (int i = 0; i < info.getBindDriverDetail().size(); i++) {
				if (info.getBindDriverDetail().get(i).isBind()) {
					driveName += info.getBindDriverDetail().get(i).getDriverName();
					if (driveName.equals("")) {
						dervierid += info.getBindDriverDetail().get(i).getId();
					} else {
						dervierid += "," + info.getBindDriverDetail().get(i).getId();
					}
				}
			}
			// Taking drivercode from the stored str1 lets an edit be submitted without uploading
			// the license photo again.
			drivercode = info.getStr1();
			operatecode = info.getStr2();
			photocode = info.getStr3();
			vehicleLicenseFront = info.getVehicleLicenseFront();
			// Shows the already uploaded license image, whose URL is IMAG_URL plus "/" plus the
			// stored path.
			if (info.getStr1() != null && !info.getStr1().equals("")) {
				imageUtil.display(vehicle_details_driving_license, Constants.IMAG_URL + "/" + info.getStr1());
			}

			if (vehicleLicenseFront != null && !vehicleLicenseFront.equals("")) {
				vehicle_details_vin.setText(vehicleLicenseFront);
			}
		}

	}

	private void initEvent() {
		vehicle_details_dead_weight.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				weightid = weightList.get(position).id;

			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}

		});

		vehicle_details_dead_weight_number.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				String temp = s.toString();
				int posDot = temp.indexOf(".");
				// With no dot, the text is capped at 3 characters: "1234"
				// becomes "123".
				if (posDot < 0) {
					if (s.length() >= 4) {
						s.delete(3, 4);
					}
					return;
				}
				// A dot at index 4 or later means the integer part is too long: "1234.5" loses the
				// character at index 3 and becomes "123.5". Each delete re-enters this watcher,
				// which checks the text again.
				if (posDot >= 4) {
					s.delete(3, 4);
					return;
				}
				// More than three decimals are cut one character at a time: "12.3456" has posDot 2
				// and 4 decimals, so index 6 is removed, giving "12.345".
				if (temp.length() - posDot - 1 > 3) {
					s.delete(posDot + 4, posDot + 5);
				}
			}
		});
	}

	@SuppressLint("NewApi")
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == REQUESTCODE && resultCode == RESULT_OK) {
			driverInfos = (List<BindDriverInfo>) data.getSerializableExtra("driverInfos");
			String name = "";
			dervierid = "";
			// name gains a leading space at the first bound driver, so it is never empty when
			// tested and every id is appended with a comma: bound ids 5 and 7 give ",5,7".
			for (int i = 0; i < driverInfos.size(); i++) {
				if (driverInfos.get(i).isBind()) {
					name += " " + driverInfos.get(i).getDriverName();
					if (name.equals("")) {
						dervierid += driverInfos.get(i).getId();
					} else {
						dervierid += "," + driverInfos.get(i).getId();
					}
				}
			}
		}
		// 选择系统相册
		if (requestCode == 101 && resultCode == RESULT_OK && null != data) {
			try {
				Uri originalUri = data.getData(); // 获得图片的uri
				Bitmap bitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(), originalUri);
				// CameraPublic.picFile is static state read by the upload thread, so it must be
				// set before uplodeImage; on a read failure it is nulled and nothing is uploaded.
				CameraPublic.picFile = CameraPublic.parsePicturePath(context, originalUri);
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
		// 启动相机程序
		if (requestCode == 103) {
			if (resultCode == RESULT_OK) {
				if (CameraPublic.hasSdcard()) {
					// The camera result is read from a fixed temp_photo.jpg path in external
					// storage, so a storage card is required; without one a toast is shown and
					// nothing is uploaded.
					CameraPublic.picFile = Environment.getExternalStorageDirectory().getPath() + "/temp_photo.jpg";
					uplodeImage();
				} else {
					UIHelper.ToastMessage(context, "未找到存储卡，无法存储照片！");
				}
			}
		}
		// 裁剪之后
		if (requestCode == 102 && resultCode == RESULT_OK && null != data) {
			Bitmap bitmap = data.getParcelableExtra("data");
			// After cropping, the upload reuses whatever path CameraPublic.picFile already holds.
			uplodeImage();
		}

	}

	/**
	 * 异步上传图片
	 */
	private void uplodeImage() {

		new Thread() {
			@Override
			public void run() {
				try {
					// The upload runs off the main thread; its reply is passed to the handler as
					// what 0 so the UI is updated on the main thread. On an exception what 1
					// reports the failure.
					String response = HttpsUtils.uploadImage(CameraPublic.picFile);
					Message msg = handler.obtainMessage();
					msg.what = 0;
					msg.obj = response;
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

	@Override
	public void handleUiData(Object requestCode, Object data) {
		if (requestCode.equals("CREATEVEHICLE")) {
			// The list screen treats RESULT_OK as a signal to reload from its first row.
			setResult(RESULT_OK);
			finish();
		} else if (requestCode.equals("OCRXSZINFO")) {
			OCRXszInfo xszInfo = (OCRXszInfo) data;
			// OCR results overwrite the plate number and VIN fields, including the plate field
			// that edit mode disabled, because setText still applies to a disabled view.
			vehicle_details_car_number.setText(xszInfo.getPlate_num());
			vehicle_details_vin.setText(xszInfo.getVin());
		}
	}

	@OnClick({ R.id.vehicle_details_driving_license, R.id.vehicle_amend_submit })
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.vehicle_details_driving_license:// 行驶证
			// The dialog is created with DRIVINGLICENSECODE, and the code it reports back is
			// stored in cameracode.
			photographDialog = new PhotographDialog(context, DRIVINGLICENSECODE);
			photographDialog.setCameraPhoto(this);
			photographDialog.show();
			break;
		case R.id.vehicle_amend_submit:// 提交
			HashMap<String, String> postParam = new HashMap<String, String>();
			postParam.put("status", "1");
			// The id is "0" in create mode and car_id in edit mode.
			if (info == null) {
				postParam.put("id", "0");
			} else {
				postParam.put("id", car_id);
			}
			postParam.put("carNo", vehicle_details_car_number.getText().toString());
			// The checks run in order, and each failure shows a toast and breaks before any
			// request: plate format, then load present, then load range, then license photo.
			if (vehicle_details_car_number.getText().toString().equals("")
					|| !FinanceHelper.getCarNumBer(vehicle_details_car_number.getText().toString())) {
				UIHelper.ToastMessage(context, "请输入正确的车牌号");
				break;
			}
			if (vehicle_details_dead_weight_number.getText().toString().equals("")
					|| vehicle_details_dead_weight_number.getText().toString().equals(".")) {
				UIHelper.ToastMessage(context, "请输入载重量");
				break;
			}
			// Load must be nonzero and at most 999.999; "." alone was rejected above, so
			// parseDouble here gets text such as "12.5" or "3.".
			if (Double.parseDouble(vehicle_details_dead_weight_number.getText().toString()) > 999.999
					|| Double.parseDouble(vehicle_details_dead_weight_number.getText().toString()) == 0) {
				UIHelper.ToastMessage(context, "载重量0.01-999.999");
				break;
			}
			postParam.put("load", vehicle_details_dead_weight_number.getText().toString());// 载重量
			// The text in the VIN field is sent as vehiclelicensefront, the same field edit mode
			// loaded it from.
			postParam.put("vehiclelicensefront", vehicle_details_vin.getText().toString());// 车架号
			if (TextUtils.isEmpty(drivercode)) {
				UIHelper.ToastMessage(context, "请上传行驶证照片");
				break;
			}
			postParam.put("str1", drivercode);// 行驶证代码
			UIHelper.showLoadingDialog(context);
			baseApplication.sendRequest(this, "CREATEVEHICLE", postParam);
			break;
		default:
			break;
		}
	}

	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			if (msg.what == 0) {
				try {
					// The reply text is parsed as JSON; a reply without success true is reported
					// as over the size limit, and a JSONException is only printed.
					JSONObject json = new JSONObject((String) msg.obj);
					if (json.optBoolean("success")) {
						String urls = JsonUtils.getJsonValueToKey(json, "urls");
						if (cameracode == DRIVINGLICENSECODE) {
							// drivercode takes the urls value, which also builds the displayed
							// image URL and is the input of the OCR request.
							drivercode = JsonUtils.getJsonValueToKey(json, "urls");
							imageUtil.display(vehicle_details_driving_license, Constants.TRADE_PIC_URL + urls);
							baseApplication.sendRequest(activity, "OCRXSZINFO", urls);
						}
					} else {
						UIHelper.ToastMessage(context, "上传文件超过系统设置限制，单个文件不能超过2M");
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			} else if (msg.what == 1) {
				UIHelper.ToastMessage(context, "图片上传失败，请重新上传");
			}
		}
	};

	/**
	 * 拍照回调
	 */
	@Override
	public void photograph(int code) {
		// cameracode is set before the camera starts, so the later upload is checked against the
		// right code; takePhoto keeps the same order for the gallery.
		cameracode = code;
		photographDialog.dismiss();
		CameraPublic.startCamera(this);
	}

	/**
	 * 相册回调
	 */
	@Override
	public void takePhoto(int code) {
		cameracode = code;
		photographDialog.dismiss();
		CameraPublic.takePhotos(this);
	}
}
