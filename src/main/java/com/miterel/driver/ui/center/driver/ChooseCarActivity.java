/*
 * Lets the user pick one car from the list passed under "info" and bind it to, or unbind it from,
 * the driver passed under "driverId". If any incoming entry is already marked bound, the screen
 * starts in edit mode. In edit mode it lists only that first bound car, and the button sends
 * "UNBIND_CAR". Otherwise it lists every car, a tap makes the tapped car the only bound entry, and
 * the button sends "BIND_CAR" for it. Replies come back through handleUiData, which updates the
 * flags and hands a "carNo" string back to the caller as the activity result.
 */
package com.miterel.driver.ui.center.driver;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.miterel.driver.R;
import com.miterel.driver.mylib.adapter.MyBaseAdapter;
import com.miterel.driver.ui.BaseActivity;
import com.miterel.driver.ui.center.entity.BindDriverInfo;
import com.miterel.driver.ui.center.vehicle.adapter.ChooseCarAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择绑定车辆 Activity
 */
public class ChooseCarActivity extends BaseActivity implements MyBaseAdapter.OnItemClickListener {

	@ViewInject(R.id.choose_car)
	private ListView choose_car;
	@ViewInject(R.id.choose_car_sure)
	private TextView choose_car_sure;
	@ViewInject(R.id.title_layout)
	private RelativeLayout titleLayout;
	private List<BindDriverInfo> driverInfos;
	private ChooseCarAdapter adapter;
	private String driverId;
	/**
	 * True when an incoming entry was already bound; decides which request the button sends and is
	 * cleared once an unbind succeeds.
	 */
	Boolean isEdit = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.choos_car_layout);
		ViewUtils.inject(this);
		init();
	}

	@Override
	protected void initdata() {
		// The caller only adds this extra when its list is non-empty, so a missing extra becomes
		// an empty list and the loops below can run without null checks.
		driverInfos = (List<BindDriverInfo>) getIntent().getSerializableExtra("info");
		if (driverInfos == null) {
			driverInfos = new ArrayList<BindDriverInfo>();
		}
		driverId = getIntent().getStringExtra("driverId");
		initTitile("选择车辆", titleLayout, 3);
		List<BindDriverInfo> info = new ArrayList<BindDriverInfo>();
		// The loop stops at the first bound entry, so edit mode shows exactly one row even if
		// several entries arrive flagged.
		for (BindDriverInfo driverInfo : driverInfos) {
			if (driverInfo.isBind()) {
				isEdit = true;
				info.add(driverInfo);
				break;
			}
		}
		if (isEdit) {
			adapter = new ChooseCarAdapter(context, info);
			adapter.setClickListener(this);
			choose_car.setAdapter(adapter);
			choose_car_sure.setText("解绑");
		} else {
			adapter = new ChooseCarAdapter(context, driverInfos);
			adapter.setClickListener(this);
			choose_car.setAdapter(adapter);
			choose_car_sure.setText("绑定");
		}
	}

	@Override
	public void itemClick(Object data) {
		int position = (Integer) data;
		// The position is one of the rows the adapter shows, which in edit mode is only the bound car.
		Object clicked = adapter.getData().get(position);
		if (driverInfos != null) {
			for (int k = 0; k < driverInfos.size(); k++) {
				BindDriverInfo bindDriverInfo = driverInfos.get(k);
				// Identity comparison works because the adapter's rows are the same objects held
				// in driverInfos; tapping row 2 of [A, B, C] leaves only C bound.
				if (bindDriverInfo == clicked) {
					bindDriverInfo.setBind(true);
				} else {
					bindDriverInfo.setBind(false);
				}
			}
		}
		adapter.notifyDataSetChanged();
	}

	@OnClick({ R.id.choose_car_sure })
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.choose_car_sure:
			// The first bound entry supplies the car id; if no entry is bound, no request is sent
			// and the click falls through to break.
			if (isEdit) {
				for (BindDriverInfo driverInfo : driverInfos) {
					if (driverInfo.isBind()) {
						baseApplication.sendRequest(this, "UNBIND_CAR", driverId, driverInfo.getId());
						return;
					}
				}
			} else {
				for (BindDriverInfo driverInfo : driverInfos) {
					if (driverInfo.isBind()) {
						baseApplication.sendRequest(this, "BIND_CAR", driverId, driverInfo.getId());
						return;
					}
				}
			}
			break;
		}
	}

	@Override
	public void handleUiData(Object requestCode, Object data) {
		// After an unbind, every flag is cleared and the full list is shown in bind mode without
		// finishing, so another car can be chosen. The empty "carNo" result set now reaches the
		// caller even if the user backs out.
		if (requestCode.equals("UNBIND_CAR")) {
			for (BindDriverInfo bindDriverInfo : driverInfos) {
				bindDriverInfo.setBind(false);
			}
			adapter.setData(driverInfos);
			adapter.notifyDataSetChanged();
			choose_car_sure.setText("绑定");
			isEdit = false;
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			bundle.putSerializable("carNo", "");
			intent.putExtras(bundle);
			setResult(RESULT_OK, intent);
		} else if (requestCode.equals("BIND_CAR")) {
			// The first bound entry's getDriverName() value becomes the returned "carNo"; it stays
			// empty if none is bound.
			String carNo = "";
			for (BindDriverInfo dInfo : driverInfos) {
				if (dInfo.isBind()) {
					carNo = dInfo.getDriverName();
					break;
				}
			}
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			bundle.putSerializable("carNo", carNo);
			intent.putExtras(bundle);
			setResult(RESULT_OK, intent);
			// Finishing delivers the result to the caller's onActivityResult under the request
			// code it used to start this screen.
			finish();
		}
	}
}
