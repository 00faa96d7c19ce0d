/*
 * Shows one warehouse receipt's details on two swipeable pages. The "id" extra drives a detail
 * request. When handleUiData gets the answer, it gives the same "info" bundle to a message
 * fragment on page 0 and an attribute fragment on page 1. Clicking either tab label switches
 * pages, and the page listener slides the underline and recolours the labels to follow the pager.
 */
package com.miterel.driver.mylib.ui.mine;

import android.content.Context;
import android.content.Intent;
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
import com.miterel.driver.view.wheelwidget.data.WearHouseInfo;

import java.util.ArrayList;
import java.util.List;

public class WearhouseDetailsActivity extends BaseActivity {
	private RelativeLayout titleLayout;
	private TextView attr;
	private TextView message;
	private View line;
	private ViewPager viewpage;
	private List<Fragment> mList=new ArrayList<Fragment>();
	private FragmentAdapter adapter;
	private float width;
	private RelativeLayout.LayoutParams params;
	private String id_2;
	private WearAttrFragment attrFragment;
	private WearMessageFragment messageFragment;
	private WearHouseInfo info;
	private FragmentManager manager;
	private Context mContext;
	private BaseApplicationOne mApplication;
	private Resources resources;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_weardetails);
		ViewUtils.inject(this);
		initViewId();
		// Kept so that handleUiData can set the underline's width to one tab's width.
		params = (RelativeLayout.LayoutParams) line.getLayoutParams(); 
		Intent intent=getIntent();
		resources=getResources();
		// The receipt id is sent with the detail request in initdata.
		id_2=intent.getExtras().getString("id");
		mContext=this;
		mApplication=(BaseApplicationOne)getApplication();
		initTitile("仓单详情",titleLayout,3);
		initview();
		viewpage.setOnPageChangeListener(pageChangeListener);
	}

	private void initViewId() {
		titleLayout=(RelativeLayout)findViewById(R.id.title_layout);
		attr=(TextView)findViewById(R.id.weardetails_attr);
		message=(TextView)findViewById(R.id.weardetails_message);
		line=findViewById(R.id.weardetails_line);
		viewpage=(ViewPager)findViewById(R.id.weardetails_viewpage);
		attr.setOnClickListener(listener);
		message.setOnClickListener(listener);
	}

	@Override
	protected void initdata() {
		UIHelper.showLoadingDialog(mContext);
		//请求网络
		mApplication.sendRequest(this, "FOR_ECOMMERCE_BASE_WAREHOUSE_RECEPITDETAIL",id_2);
	}

	@Override
	public void handleUiData(Object tag, Object data) {
		// The tab width is read here rather than in onCreate, because a view's width is 0 until it
		// has been laid out. The same width also scales the underline's movement in
		// onPageScrolled.
		width=attr.getWidth();
		params.width=(int)width;
		line.setLayoutParams(params);
		if(tag.equals("FOR_ECOMMERCE_BASE_WAREHOUSE_RECEPITDETAIL")){
			 info = (WearHouseInfo) data;
			 Bundle bundle =new Bundle();
			 bundle.putSerializable("info", info);
			 attrFragment=new WearAttrFragment();
			 attrFragment.setArguments(bundle);
			 messageFragment=new WearMessageFragment();
			 messageFragment.setArguments(bundle);
			 // The add order fixes the page indices: message is page 0 and attr is page 1,
			 // matching the click listener and onPageSelected.
			 mList.add(messageFragment);
			 mList.add(attrFragment);
			 manager=getSupportFragmentManager();
			 adapter=new FragmentAdapter(manager,mList);
			 viewpage.setAdapter(adapter);
		}
	}

	@Override
	public void handleError(Object tag, Object data) {
		
	}
	View.OnClickListener listener=new View.OnClickListener() {
		@Override
		public void onClick(View v) {		
			if(v.getId()==R.id.weardetails_attr){
				viewpage.setCurrentItem(1);
				
			}else if (v.getId()==R.id.weardetails_message) {
				viewpage.setCurrentItem(0);
			}
		}
	};
	private ViewPager.OnPageChangeListener pageChangeListener=new ViewPager.OnPageChangeListener(){
		@Override
		public void onPageScrollStateChanged(int arg0) {
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
			// Slides the underline by the scroll position times one tab width. For example,
			// halfway from page 0 to page 1 with a 300-pixel tab gives (0 + 0.5) × 300 = 150.
			line.setTranslationX((arg0+arg1)*width);			
		}

		@Override
		public void onPageSelected(int arg0) {
			// Shows the selected page's label in green and the other label in black.
			switch (arg0) {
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
	};
}
