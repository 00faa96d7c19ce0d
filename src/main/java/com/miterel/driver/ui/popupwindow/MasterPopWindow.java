/*
 * Shows a full-screen popup whose radio group picks a filter, passes a fixed filter string to the
 * registered MasterOnclick callback, and closes itself. The constructor inflates the layout, binds
 * the annotated RadioGroup, and registers this class as its check listener. A touch that reaches
 * the content view outside the radio buttons also closes the popup. setOnclick must be called
 * before the user checks a button, because the callback is invoked without a null check.
 */
package com.miterel.driver.ui.popupwindow;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.RadioGroup;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.miterel.driver.R;
import com.miterel.driver.application.BaseApplication;

public class MasterPopWindow extends PopupWindow implements RadioGroup.OnCheckedChangeListener {
	@ViewInject(R.id.rg)
	private RadioGroup rg;  //选择框

	private BaseApplication mApplication;
	private View mMenuView;
	private Context context;
	public MasterPopWindow(Context context, BaseApplication mApplication) {
		super(context);
		this.mApplication = mApplication;
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mMenuView = inflater.inflate(R.layout.master, null);
		// Binding must happen before init(), which dereferences rg.
		ViewUtils.inject(this, mMenuView); // 注入带注解的控件
		// 设置PopupWindow的View
		this.setContentView(mMenuView);
		// 设置PopupWindow弹出窗体的宽
		this.setWidth(LayoutParams.MATCH_PARENT);
		// 设置PopupWindow弹出窗体的高
		this.setHeight(LayoutParams.MATCH_PARENT);
		// 设置PopupWindow弹出窗体可点击
		this.setFocusable(true);
		// 设置背景
		this.setBackgroundDrawable(null);
		this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED); // 设置软键盘的弹出需要
		this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		init();
		// 触摸弹窗消失
		mMenuView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (isShowing()) {
					dismiss();
				}
				return true;
			}
		});
	}

	private void init(){
		rg.setOnCheckedChangeListener(this);
	}

	private MasterOnclick masterOnclick;
	public void setOnclick(MasterOnclick masterOnclick){
		this.masterOnclick = masterOnclick;
	}

	public interface MasterOnclick{
		void master(String ind);
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Each known button hands its string to the callback before dismissing; for example,
		// rbt_end sends "11,12" and rbt_all sends "". Any other id, including -1 when the group is
		// cleared, does nothing. RadioGroup only reports changes, so tapping the already-checked
		// button sends nothing.
		switch (checkedId) {
		case R.id.rbt_all: //全部
			masterOnclick.master("");
			dismiss();
			break;
		case R.id.rbt_xuanze: //选择车源
			masterOnclick.master("10");
			dismiss();
			break;
		case R.id.rbt_wei: //未运输
			masterOnclick.master("7");
			dismiss();
			break;
		case R.id.rbt_zhong: //运输中
			masterOnclick.master("1");
			dismiss();
			break;
		case R.id.rbt_end: //完成
			masterOnclick.master("11,12");
			dismiss();
			break;

		default:
			break;
		}
	}

}
