/*
 * Shows one inventory record in a two-page swiper, with two clickable tab labels and an indicator
 * line that slides beneath them. initdata reads the record id from the launching intent, shows a
 * loading dialog and sends a detail request through the application. handleUiData then closes the
 * dialog, sizes the indicator to match the label width and, for the detail tag, builds both pages
 * from the returned InventroyInfo. The click listener and the page-change listener keep the tabs,
 * the pages and the indicator in step.
 */
package com.miterel.driver.mylib.ui.mine;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.libmycenter_pro.R;
import com.lidroid.xutils.ViewUtils;
import com.miterel.driver.mylib.adapter.mine.FragmentAdapter;
import com.miterel.driver.mylib.application.BaseApplicationOne;
import com.miterel.driver.mylib.ui.BaseActivity;
import com.miterel.driver.mylib.util.UIHelper;
import com.miterel.driver.view.wheelwidget.data.InventroyInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 库存详情
 * 
 */
public class InventroyDetailsActivity extends BaseActivity {

	private Context mContext;
	private BaseApplicationOne mApplication;
	private TextView attr;// 库存属性
	private TextView message;// 库存信息
	private View line;
	private ViewPager viewpage;
	private RelativeLayout titleLayout;
	private List<Fragment> mList;
	private InventroyFragment invFragment;
	private InvAttrFragment attrFragment;
	private FragmentAdapter adapter;
	private FragmentManager manager;
	/**
	 * Label width in pixels, copied from attr in handleUiData; it stays 0 until then, so earlier
	 * scrolls do not move the indicator.
	 */
	private float width;
	private RelativeLayout.LayoutParams params;
	private String id_2;
	private Resources resources;
	private InventroyInfo info;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_weardetails);
		ViewUtils.inject(this);
		mContext = this;
		initViewId();
		// The cast assumes the indicator's parent is a RelativeLayout; this params object is later
		// resized and reapplied in handleUiData.
		params = (android.widget.RelativeLayout.LayoutParams) line
				.getLayoutParams();
		resources = getResources();
		mApplication = (BaseApplicationOne) getApplication();
		initTitile("库存详情", titleLayout, 3);
		initview();

		viewpage.setOnPageChangeListener(pageChangeListener);
	}

	private void initViewId() {
		titleLayout = (RelativeLayout) findViewById(R.id.title_layout);
		attr = (TextView) findViewById(R.id.weardetails_attr);
		message = (TextView) findViewById(R.id.weardetails_message);
		line = findViewById(R.id.weardetails_line);
		viewpage = (ViewPager) findViewById(R.id.weardetails_viewpage);
		message.setText("库存信息");
		attr.setOnClickListener(listener);
		message.setOnClickListener(listener);
	}

	@Override
	protected void initdata() {
		// 加载详情
		id_2 = getIntent().getExtras().getString("id");
		UIHelper.showLoadingDialog(mContext);
		mApplication.sendRequest(this, "FOR_ECOMMERCE_BASE_INVENTORYDETAIL", id_2);
	}

	@Override
	public void handleUiData(Object tag, Object data) {
		// 指示线宽度与标签宽度一致
		width = attr.getWidth();
		params.width = (int) width;
		line.setLayoutParams(params);
		UIHelper.closeLoadingDialog();
		// The dialog is closed above for every tag, but pages are built only for the detail tag.
		if (tag.equals("FOR_ECOMMERCE_BASE_INVENTORYDETAIL")) {
			info = (InventroyInfo) data;
			/**
			 * 保存Fragment
			 */
			mList = new ArrayList<Fragment>();
			// Both pages share one Bundle, so each reads the same InventroyInfo under the "info"
			// key.
			Bundle bundle = new Bundle();
			bundle.putSerializable("info", info);
			invFragment = new InventroyFragment();
			invFragment.setArguments(bundle);
			attrFragment = new InvAttrFragment();
			attrFragment.setArguments(bundle);
			// The order fixes the page indices: 0 is the stock page for the message label and 1
			// the attribute page for the attr label. The click and page listeners rely on this.
			mList.add(invFragment);
			mList.add(attrFragment);
			manager = getSupportFragmentManager();
			adapter = new FragmentAdapter(manager, mList);
			viewpage.setAdapter(adapter);
		}
	}

	View.OnClickListener listener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			if (v.getId() == R.id.weardetails_attr) {
				viewpage.setCurrentItem(1);
			} else if (v.getId() == R.id.weardetails_message) {
				viewpage.setCurrentItem(0);
			}
		}
	};
	private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {

		@Override
		public void onPageSelected(int position) {
			switch (position) {
			case 0:
				message.setTextColor(resources.getColor(R.color.green));
				attr.setTextColor(resources.getColor(R.color.black));
				break;
			case 1:
				attr.setTextColor(resources.getColor(R.color.green));
				message.setTextColor(resources.getColor(R.color.black));
				break;
			default:
				break;
			}
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			// Shifts the line by whole label widths plus the scroll fraction; e.g. position 0,
			// offset 0.5 and width 180 move it 90px, halfway to the second tab.
			line.setTranslationX((position + positionOffset) * width);
		}

		@Override
		public void onPageScrollStateChanged(int state) {
		}
	};

	@Override
	public void handleError(Object tag, Object data) {
		// Only closes the dialog, so the swiper stays without pages after a failed request.
		UIHelper.closeLoadingDialog();
	}
}
