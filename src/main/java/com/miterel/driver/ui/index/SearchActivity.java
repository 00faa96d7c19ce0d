/*
 * Edits the task-list filter and returns it to the caller as the "taskBean" result extra. Fields
 * are pre-filled from the bean the caller passed in. The four text fields are copied into the bean
 * when searching, while the two addresses are written by popSure once the address popup confirms,
 * with siteType choosing start or destination. The clear action blanks the form and sets an empty
 * filter as the result without closing the screen.
 */
package com.miterel.driver.ui.index;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyveno.common.utils.UIHelper;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.miterel.driver.R;
import com.miterel.driver.entity.TaskBean;
import com.miterel.driver.ui.DriverBaseActivity;
import com.miterel.driver.ui.popupwindow.AddressPopUpWindow;
import com.miterel.driver.view.wheelwidget.data.ProvinceModel;

import java.util.List;

public class SearchActivity extends DriverBaseActivity implements AddressPopUpWindow.popsure {
	@ViewInject(R.id.pop_trans)
	private View pop_trans;  //阴影
	@ViewInject(R.id.lay_title)
	private RelativeLayout lay_title; // 标题
	@ViewInject(R.id.edt_tuo)
	private EditText edt_tuo;  //托单客户
	@ViewInject(R.id.edt_good_name)
	private EditText edt_good_name; //货品名称
	@ViewInject(R.id.tv_site_start)
	private TextView tv_site_start; // 起始地
	@ViewInject(R.id.tv_site_end)
	private TextView tv_site_end; // 发往地
	@ViewInject(R.id.edt_tuck_no)
	private EditText edt_tuck_no; // 派车单
	@ViewInject(R.id.edt_task)
	private EditText edt_task; // 调度任务
	@ViewInject(R.id.lay_search)
	private LinearLayout lay_search; // 搜索
	@ViewInject(R.id.page)
	private LinearLayout page;

    /**
     * Province data from the application, fetched again each time a popup opens.
     */
    private List<ProvinceModel> mList; // 地址数据
    private AddressPopUpWindow pop;
    /**
     * Set to ISSTART or ISEND when a popup opens; popSure reads it to decide which address fields
     * to fill.
     */
    private int siteType; // 地址类型
    private int ISSTART = 1; // 起始地
    private int ISEND = 2; // 到达地
    private TaskBean taskBean = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search);
		ViewUtils.inject(this); // 绑定控件
		UIHelper.setupUI(findViewById(R.id.baselayout), SearchActivity.this);
		initTitileNew("搜索", 2);
        init();
	}

    @Override
    protected void requestData() {
    	// Uses the passed bean when present, so edits build on the caller's filter; otherwise
    	// starts from an empty one.
    	if(((TaskBean)getIntent().getExtras().getSerializable("taskBean")) != null)
        {
            taskBean = (TaskBean)getIntent().getExtras().getSerializable("taskBean");
        }
        else {
            taskBean = new TaskBean();
        }
    	edt_tuo.setText(taskBean.client_name);
    	edt_good_name.setText(taskBean.goods_name);
    	edt_tuck_no.setText(taskBean.dvr_no);
    	edt_task.setText(taskBean.source);
    	// The address labels show the stored display text, while the province, city and county
    	// parts stay in the bean unchanged.
    	tv_site_start.setText(taskBean.address_start);
    	tv_site_end.setText(taskBean.address_end);
    }

    @OnClick({R.id.tv_site_start,R.id.tv_site_end,R.id.lay_search,R.id.lay_clear})
    public void Onclick(View view){
        switch (view.getId())
        {
            case R.id.tv_site_start: // 起始点
                siteType = ISSTART;
                mList = application.getDataList();
                // pop_trans is shown as a shade behind the popup and hidden again in popDiss.
                pop = new AddressPopUpWindow(mContext, mList, 1);
                pop_trans.setVisibility(View.VISIBLE);
                pop.showAtLocation(page, Gravity.BOTTOM, 0, 0);
                pop.setpop(this);
                break;
            case R.id.tv_site_end: // 终点
                siteType = ISEND;
                mList = application.getDataList();
                pop = new AddressPopUpWindow(mContext, mList, 1);
                pop_trans.setVisibility(View.VISIBLE);
                pop.showAtLocation(page, Gravity.BOTTOM, 0, 0);
                pop.setpop(this);
                break;
            case R.id.lay_search:
            	Intent intent = new Intent();
            	// Only the four text fields are copied here; popSure has already written the
            	// addresses into taskBean.
            	taskBean.client_name = edt_tuo.getText().toString();
            	taskBean.goods_name = edt_good_name.getText().toString();
            	taskBean.dvr_no = edt_tuck_no.getText().toString();
            	taskBean.source = edt_task.getText().toString();
            	intent.putExtra("taskBean", taskBean);
            	setResult(Activity.RESULT_OK, intent);
            	finish();
            	break;
            case R.id.lay_clear:
            	// A new bean drops the address parts as well, not just the visible text.
            	taskBean = new TaskBean();
            	edt_tuo.setText("");
            	edt_good_name.setText("");
            	edt_tuck_no.setText("");
            	edt_task.setText("");
            	tv_site_start.setText("");
            	tv_site_end.setText("");
            	// The empty filter is set as the result without calling finish, so the screen
            	// stays open.
            	intent = new Intent();
            	taskBean.client_name = edt_tuo.getText().toString();
            	taskBean.goods_name = edt_good_name.getText().toString();
            	taskBean.dvr_no = edt_tuck_no.getText().toString();
            	taskBean.source = edt_task.getText().toString();
            	intent.putExtra("taskBean", taskBean);
            	setResult(Activity.RESULT_OK, intent);
            	break;

        }
    }

    /**
     * 改变参数
     * */
    @Override
    public void popSure(String area, String province, String city,
                        String desc) {
        pop.dismiss();
        // The area string becomes both the label and the stored address text, and the province,
        // city and county parts become the request's start or destination filter fields.
        if(siteType == ISSTART){
            tv_site_start.setText(area);
            taskBean.address_start = area;
            taskBean.province_st = province;
            taskBean.city_st = city;
            taskBean.county_st = desc;
        }
        else if (siteType == ISEND)
        {
            tv_site_end.setText(area);
            taskBean.address_end = area;
            taskBean.province_re = province;
            taskBean.city_re = city;
            taskBean.county_re = desc;
        }
    }

    /**
     * 消失
     * */
    @Override
    public void popDiss() {
        // Hides the shade that was shown when the popup opened.
        pop_trans.setVisibility(View.GONE);
    }
}
