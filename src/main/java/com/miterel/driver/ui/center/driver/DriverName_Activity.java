/*
 * Shows, in one text view, the names of every entry marked bound in the list passed under
 * "dervice", joined with "、".
 */
package com.miterel.driver.ui.center.driver;

import android.os.Bundle;
import android.widget.RelativeLayout;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.miterel.driver.R;
import com.miterel.driver.ui.BaseActivity;
import com.miterel.driver.ui.center.entity.BindDriverInfo;

import java.util.List;

/**
 * 司机绑定车辆
 */
public class DriverName_Activity extends BaseActivity {

	@ViewInject(R.id.title_layout)
	private RelativeLayout titleLayout;
	private List<BindDriverInfo> infos;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.drivername_layout);
		ViewUtils.inject(this);
		initTitile("查看", titleLayout, 3);
		init();
	}

	@Override
	protected void initdata() {
		// The caller puts the driver's bound-detail list here directly, so the extra is expected
		// to be present.
		infos = (List<BindDriverInfo>) getIntent().getSerializableExtra("dervice");
		String name = "";
		for (int i = 0; i < infos.size(); i++) {
			if (infos.get(i).isBind()) {
				// The separator goes only between names: bound A and C give "A、C", and no bound
				// entries leave the text empty.
				if (name.equals("")) {
					name = name + infos.get(i).getDriverName();
				} else {
					name = name + "、" + infos.get(i).getDriverName();
				}
			}
		}
		getTextView(R.id.driver_name).setText(name);
	}
}
