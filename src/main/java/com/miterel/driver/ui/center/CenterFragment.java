/*
 * Shows the business-center screen, where the user switches between a shipper mode (tstc_ind "1")
 * and a carrier mode (tstc_ind "2"), and opens management screens only when the login menu list
 * holds the matching code. onCreateView injects the views and, through init, registers the radio
 * listener or opens the login screen. onResume then requests the business counts and reads the
 * comma-separated menu list to decide which mode buttons show. The counts come back through
 * handleUiData and are cached in info, so onCheckedChanged can redraw the badges of the chosen
 * mode without a new request. Onclick reads the shared tstc_ind and menus to pick the permission
 * code for each button.
 */
package com.miterel.driver.ui.center;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.miterel.driver.R;
import com.miterel.driver.adapter.mine.CountsInfo;
import com.miterel.driver.application.BaseApplication;
import com.miterel.driver.mylib.application.Constants;
import com.miterel.driver.mylib.ui.IndexInterFaceCheck;
import com.miterel.driver.mylib.ui.LoginActivity;
import com.miterel.driver.mylib.ui.WebViewActivity;
import com.miterel.driver.mylib.util.UIHelper;
import com.miterel.driver.ui.BaseFragment;
import com.miterel.driver.ui.center.driver.DriverManagementActivity;
import com.miterel.driver.ui.center.entity.MenuInfo;
import com.miterel.driver.ui.center.finalstatement.finalStatementList;
import com.miterel.driver.ui.center.vehicle.VehicleManagementActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 业务中心：托运/承运业务入口
 *
 */
@SuppressLint("ValidFragment")
public class CenterFragment extends BaseFragment implements RadioGroup.OnCheckedChangeListener {

	private List<MenuInfo> bottomList;
	@ViewInject(R.id.title_layout1)
	private RelativeLayout title_layout1;
	/**
	 * Checking either button, by the user or by setChecked in onResume, reaches onCheckedChanged,
	 * which swaps the visible panel and updates tstc_ind.
	 */
	@ViewInject(value = R.id.rg)
	private RadioGroup rg;// 托运承运选择的单选按钮组

	/**
	 * 1：托运人，2：承运人
	 */
	private String tstc_ind = "1";// 标记托运承运的标识

	@ViewInject(R.id.in_tuo)
	private LinearLayout in_tuo;// 托运
	@ViewInject(R.id.in_cheng)
	private LinearLayout in_cheng;// 承运
	@ViewInject(R.id.rbt_tuo)
	private RadioButton rbt_tuo;
	@ViewInject(R.id.rbt_cheng)
	private RadioButton rbt_cheng;
	@ViewInject(R.id.tv_source)
	private TextView tv_source;
	@ViewInject(R.id.tv_tuo_push)
	private TextView tv_tuo_push;
	@ViewInject(R.id.centent_contract_number)
	private TextView contract_number;// 托运的合同管理
	@ViewInject(R.id.centent_truking_number)
	private TextView truking_number;// 托运的派车单管理
	@ViewInject(R.id.centent_removepact_number)
	private TextView removepact_number;// 托运的解除合同管理
	@ViewInject(R.id.centent_truking_number_cy)
	private TextView truking_number_cy;// 承运的派车单管理
	@ViewInject(R.id.centent_contract_number_cy)
	private TextView contract_number_cy;// 承运的合同管理

	private Map<String, Object> map = new HashMap<String, Object>();
	/**
	 * Last counts received in handleUiData; stays null until the first GET_BUSINESS_COUNTS reply,
	 * and onCheckedChanged only fills badges when it is set.
	 */
	private CountsInfo info;// 计数
	// 权限的菜单
	private String[] menus = null;

	private int tuoPoint = 0;// 托运权限标识
	private int chengPoint = 0;// 承运权限标识
	/**
	 * Reset to 0 at the start of each click case and raised once per matching menu code, so 0
	 * after the scan means no permission and a toast is shown.
	 */
	private int point = 0;// 判断进入按钮的权限标识
	/**
	 * Callback supplied through setCheckRadio; it stays null until that is called, and
	 * onActivityResult checks for null before using it.
	 */
	private IndexInterFaceCheck indexInterFaceCheck;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The view must be inflated and injected before setChen and init run, because both use
		// injected fields (title_layout1, rg).
		mView = inflater.inflate(R.layout.fragment_center, container, false);
		ViewUtils.inject(this, mView);
		setChen(title_layout1);
		mContext = getActivity();
		mApplication = (BaseApplication) getActivity().getApplication();
		// init registers the radio listener here, before onResume can call setChecked, so the
		// programmatic checks in onResume already reach onCheckedChanged.
		init();
		return super.onCreateView(inflater, container, savedInstanceState);

	}

	@Override
	public void onResume() {
		super.onResume();
		// Nothing is requested or recomputed while logged out, so menus stays null and every
		// permission-checked click falls to the login screen instead.
		if (BaseApplication.USER_LOGINING) {
			UIHelper.showLoadingDialog(mContext);// 加载等待对话框
			// The reply arrives later in handleUiData under the same tag string, which must match
			// exactly for the counts to be shown.
			mApplication.sendRequest(this, "GET_BUSINESS_COUNTS");
			
			
			/**
			 * 判断专线托运和承运有无权限
			 */
			 tuoPoint=0;
			 chengPoint=0;
			// 登录后返回的权限菜单中含 654 为托运权限，含 655 为承运权限
			menus = BaseApplication.loginReceive.menus
					.split(",");
			// Only the whole entries "654" and "655" count here; longer codes such as "654126" do
			// not equal "654", so they never set these flags.
			boolean haveTuo = false;
			boolean haveCheng = false;
			for (int i = 0; i < menus.length; i++) {

				if (menus[i].equals("654")) {
					haveTuo = true;

				} else if (menus[i].equals("655")) {
					haveCheng = true;

				}

				// Stops scanning once both flags are set, since more entries cannot change the
				// outcome.
				if (haveCheng && haveTuo) {
					break;
				}

			}
			// With one right only, that mode is checked and the other button is hidden, so the
			// user cannot switch away from it.
			if (haveTuo && !haveCheng) {
				
				rbt_tuo.setChecked(true);
				rbt_cheng.setVisibility(View.GONE);
				
			}else if(haveCheng && !haveTuo){

				rbt_cheng.setChecked(true);
				rbt_tuo.setVisibility(View.GONE);
			}else if(haveCheng && haveTuo){
			
				// With both rights, both buttons are shown and the current checked state is left
				// as it is, so whichever mode was last chosen stays active.
				rbt_tuo.setVisibility(View.VISIBLE);
				rbt_cheng.setVisibility(View.VISIBLE);
				
			}
			else {//均无权限，隐藏承运托运
				// With neither right, the shipper button stays but is relabelled, and both content
				// panels are hidden, so no entry buttons are reachable.
				rbt_tuo.setText("无权限");
				rbt_cheng.setVisibility(View.GONE);
				in_cheng.setVisibility(View.GONE);
				in_tuo.setVisibility(View.GONE);
			}
			
			// Applied after the permission branches, so an area_type of "10" forces carrier mode
			// and hides the shipper button even when the user has both rights.
			if (BaseApplication.loginReceive.area_type!=null && "10".equals(BaseApplication.loginReceive.area_type)) {// area_type 为 10 时默认承运
				rbt_cheng.setChecked(true);
				rbt_tuo.setVisibility(View.GONE);
			}
		}
	}

	@TargetApi(Build.VERSION_CODES.KITKAT)
	public void setChen(RelativeLayout viewgroup) {
		// 设置系统版本大于4.4且头部标题位于状态栏一下的形式
		if (UIHelper.getAndroidSDKVersion() >= Build.VERSION_CODES.KITKAT) {
			getActivity().getWindow().addFlags(
					WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);// 透明状态栏
			ViewGroup.LayoutParams params = viewgroup.getLayoutParams();
			// The header grows by the status bar height so its content sits below the now
			// transparent bar; for example a 24 px status bar plus a 48 px title_height3 gives a
			// 72 px header.
			params.height = (int) (UIHelper.getStatusBarHeight(getActivity()) + getResources()
					.getDimension(R.dimen.title_height3));
			viewgroup.setLayoutParams(params);
		}
	}

	private void init() {
		// When logged out, the login screen is opened for a result with request code 1, which
		// onActivityResult later handles.
		if (!((BaseApplication) getActivity().getApplication()).USER_LOGINING) {
			Intent intent = new Intent(getActivity(), LoginActivity.class);
			startActivityForResult(intent, 1);
		}
		rg.setOnCheckedChangeListener(this);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any result other than RESULT_OK, with the user still logged out, hands control to the
		// callback; requestCode is not checked, so every request from this fragment is treated
		// alike.
		if (resultCode != Activity.RESULT_OK) {
			if (!BaseApplication.USER_LOGINING) {
				if (indexInterFaceCheck != null) {
					indexInterFaceCheck.CheckRadio();
				}
			}
		}
	}

	@Override
	public void handleUiData(Object tag, Object data) {
		// Only the counts reply is handled; a null reply leaves the badges and the cached info
		// unchanged.
		if (tag.equals("GET_BUSINESS_COUNTS")) {
			if (data != null) {
				info = (CountsInfo) data;
				// 根据托运承运分别设置相关数据
				if (tstc_ind.equals("1")) {
					// Each count is a numeric string: "0" hides its badge and "3" shows "3". A
					// non-numeric value makes Integer.parseInt throw NumberFormatException.
					if ((Integer.parseInt(info.getTy_htgl())) != 0) {
						contract_number.setText(info.getTy_htgl());
						contract_number.setVisibility(View.VISIBLE);
					} else {
						contract_number.setVisibility(View.GONE);
					}
					if ((Integer.parseInt(info.getTy_pcd())) != 0) {
						truking_number.setText(info.getTy_pcd());
						truking_number.setVisibility(View.VISIBLE);
					} else {
						truking_number.setVisibility(View.GONE);
					}
					if ((Integer.parseInt(info.getTy_jcht())) != 0) {
						removepact_number.setText(info.getTy_jcht());
						removepact_number.setVisibility(View.VISIBLE);
					} else {
						removepact_number.setVisibility(View.GONE);
					}
				} else {
					if ((Integer.parseInt(info.getCy_htgl())) != 0) {
						contract_number_cy.setText(info.getCy_htgl());
						contract_number_cy.setVisibility(View.VISIBLE);
					} else {
						contract_number_cy.setVisibility(View.GONE);
					}
					if ((Integer.parseInt(info.getCy_pcd())) != 0) {
						truking_number_cy.setText(info.getCy_pcd());
						truking_number_cy.setVisibility(View.VISIBLE);
					} else {
						truking_number_cy.setVisibility(View.GONE);
					}
					if ((Integer.parseInt(info.getCy_jcht())) != 0) {
						removepact_number.setText(info.getCy_jcht());
						removepact_number.setVisibility(View.VISIBLE);
					} else {
						removepact_number.setVisibility(View.GONE);
					}
				}
			}
		}
	}

	@Override
	public void handleError(Object tag, Object error) {
		super.handleError(tag, error);
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		switch (checkedId) {

		case R.id.rbt_cheng:
			// 承运
			in_tuo.setVisibility(View.GONE);
			in_cheng.setVisibility(View.VISIBLE);
			// tstc_ind is what handleUiData and Onclick read to choose carrier counts and carrier
			// permission codes, so it must change together with the visible panel.
			tstc_ind = "2";

			// Before the first counts reply info is null, and the badges keep whatever state they
			// had.
			if (null != info)// 有数据则赋值
			{
				if ((Integer.parseInt(info.getCy_htgl())) != 0) {
					contract_number_cy.setText(info.getCy_htgl());
					contract_number_cy.setVisibility(View.VISIBLE);
				} else {
					contract_number_cy.setVisibility(View.GONE);
				}
				if ((Integer.parseInt(info.getCy_pcd())) != 0) {
					truking_number_cy.setText(info.getCy_pcd());
					truking_number_cy.setVisibility(View.VISIBLE);
				} else {
					truking_number_cy.setVisibility(View.GONE);
				}
			}
			break;

		case R.id.rbt_tuo:
			// 托运，显示方式跟默认显示的相同
			in_tuo.setVisibility(View.VISIBLE);
			in_cheng.setVisibility(View.GONE);
			// Switching back restores shipper mode, and its three badges are refilled from the
			// cached counts.
			tstc_ind = "1";

			if (null != info)// 有数据则赋值
			{
				if ((Integer.parseInt(info.getTy_htgl())) != 0) {
					contract_number.setText(info.getTy_htgl());
					contract_number.setVisibility(View.VISIBLE);
				} else {
					contract_number.setVisibility(View.GONE);
				}
				if ((Integer.parseInt(info.getTy_pcd())) != 0) {
					truking_number.setText(info.getTy_pcd());
					truking_number.setVisibility(View.VISIBLE);
				} else {
					truking_number.setVisibility(View.GONE);
				}
				if ((Integer.parseInt(info.getTy_jcht())) != 0) {
					removepact_number.setText(info.getTy_jcht());
					removepact_number.setVisibility(View.VISIBLE);
				} else {
					removepact_number.setVisibility(View.GONE);
				}
			}
			break;
		default:
			break;
		}
	}

	/****
	 * 页面点击事件
	 ****/
	@OnClick({ R.id.centent_vehicle_cy, R.id.centent_driver_cy,
			R.id.centent_statementmanager_cy, R.id.centent_contract,
			R.id.centent_contract_cy, R.id.centent_truking,
			R.id.centent_truking_cy, R.id.centent_removepact, R.id.tv_source,
			R.id.tv_tuo_push,R.id.centent_car_attention })
	public void Onclick(View button) {
		// Every launched screen receives the current tstc_ind, so it opens in the same mode as
		// this fragment.
		Bundle bundle = new Bundle();
		bundle.putString("tstc_ind", tstc_ind);
		switch (button.getId()) {
		case R.id.centent_vehicle_cy:
			point = 0;
			if (BaseApplication.USER_LOGINING) {
				// menus is filled only in onResume while logged in, so a null or empty list means
				// no permission and gives the toast.
				if (null != menus && menus.length > 0) {
					for (int i = 0; i < menus.length; i++) {
						// Each button has one code for shipper mode and one for carrier mode; only
						// the code for the current tstc_ind is looked for.
						if ("1".equals(tstc_ind)) {
							if ("654126".equals(menus[i])) {
								UIHelper.startActivity(mContext,
										VehicleManagementActivity.class, bundle);
								point += 1;
							}
						} else if ("2".equals(tstc_ind)) {
							if ("655114".equals(menus[i])) {
								UIHelper.startActivity(mContext,
										VehicleManagementActivity.class, bundle);
								point += 1;
							}
						}
					}
					if (point == 0) {
						UIHelper.ToastMessage(mContext, "对不起，您没有“车辆管理”权限，请联系管理员赋权");
					}
				} else {
					UIHelper.ToastMessage(mContext, "对不起，您没有“车辆管理”权限，请联系管理员赋权");
				}
			} else {
				UIHelper.startActivity(mContext, LoginActivity.class);
			}
			break;
		case R.id.centent_driver_cy:
			point = 0;
			if (BaseApplication.USER_LOGINING) {
				if (null != menus && menus.length > 0) {
					for (int i = 0; i < menus.length; i++) {
						
						if ("1".equals(tstc_ind)) {
							if ("654127".equals(menus[i])) {
								UIHelper.startActivity(mContext,
										DriverManagementActivity.class, bundle);
								point += 1;
							}
						} else if ("2".equals(tstc_ind)) {
							if ("655113".equals(menus[i])) {
								UIHelper.startActivity(mContext,
										DriverManagementActivity.class, bundle);
								point += 1;
							}
						}
					}
					if (point == 0) {
						UIHelper.ToastMessage(mContext, "对不起，您没有“司机管理”权限，请联系管理员赋权");
					}
				} else {
					UIHelper.ToastMessage(mContext, "对不起，您没有“司机管理”权限，请联系管理员赋权");
				}
			} else {
				UIHelper.startActivity(mContext, LoginActivity.class);
			}
			break;
		case R.id.centent_statementmanager_cy:
			point = 0;
			if (BaseApplication.USER_LOGINING) {
				if (null != menus && menus.length > 0) {
					for (int i = 0; i < menus.length; i++) {
						if ("1".equals(tstc_ind)) {
							if ("654122".equals(menus[i])) {
								// In shipper mode this entry overwrites tstc_ind in the bundle
								// with "2" before opening the statement list.
								bundle.putString("tstc_ind", "2");
								UIHelper.startActivity(mContext,
										finalStatementList.class, bundle);
								point += 1;
							}
						} else if ("2".equals(tstc_ind)) {
							if ("655122".equals(menus[i])) {
								UIHelper.startActivity(mContext,
										finalStatementList.class, bundle);
								point += 1;
							}
						}
					}
					if (point == 0) {
						UIHelper.ToastMessage(mContext, "对不起，您没有“结算单管理”权限，请联系管理员赋权");
					}
				} else {
					UIHelper.ToastMessage(mContext, "对不起，您没有“结算单管理”权限，请联系管理员赋权");
				}
			} else {
				UIHelper.startActivity(mContext, LoginActivity.class);
			}

			break;
		// Both contract buttons share this case; the mode, not the button pressed, decides which
		// code is checked and which busi_type is sent.
		case R.id.centent_contract:
		case R.id.centent_contract_cy:
			point = 0;
			if (BaseApplication.USER_LOGINING) {
				if (null != menus && menus.length > 0) {
					for (int i = 0; i < menus.length; i++) {
						if ("1".equals(tstc_ind)) {
							if ("654106".equals(menus[i])) {
								// busi_type is set to the same value as tstc_ind, "1" here and "2"
								// in the carrier branch.
								bundle.putString("busi_type", "1");
								UIHelper.startActivity(mContext,
										ContractActivity.class, bundle);
								point += 1;
							}
						} else if ("2".equals(tstc_ind)) {
							if ("655106".equals(menus[i])) {
								bundle.putString("busi_type", "2");
								UIHelper.startActivity(mContext,
										ContractActivity.class, bundle);
								point += 1;
							}
						}
					}
					if (point == 0) {
						UIHelper.ToastMessage(mContext, "对不起，您没有“合同管理”权限，请联系管理员赋权");
					}
				} else {
					UIHelper.ToastMessage(mContext, "对不起，您没有“合同管理”权限，请联系管理员赋权");
				}
			} else {
				UIHelper.startActivity(mContext, LoginActivity.class);
			}

			break;
		// Both dispatch buttons share this case; as with contracts, tstc_ind alone picks the code.
		case R.id.centent_truking:
		case R.id.centent_truking_cy:
			point = 0;
			if (BaseApplication.USER_LOGINING) {
				if (null != menus && menus.length > 0) {
					for (int i = 0; i < menus.length; i++) {
						if ("1".equals(tstc_ind)) {
							if ("654113".equals(menus[i])) {
								UIHelper.startActivity(mContext,
										TruckingActivity.class, bundle);
								point += 1;
							}
						} else if ("2".equals(tstc_ind)) {
							if ("655112".equals(menus[i])) {
								UIHelper.startActivity(mContext,
										TruckingActivity.class, bundle);
								point += 1;
							}
						}
					}
					if (point == 0) {
						UIHelper.ToastMessage(mContext, "对不起，您没有“派车单管理”权限，请联系管理员赋权");
					}
				} else {
					UIHelper.ToastMessage(mContext, "对不起，您没有“派车单管理”权限，请联系管理员赋权");
				}
			} else {
				UIHelper.startActivity(mContext, LoginActivity.class);
			}
			break;
		case R.id.centent_removepact:
			point = 0;
			if (BaseApplication.USER_LOGINING) {
				if (null != menus && menus.length > 0) {
					for (int i = 0; i < menus.length; i++) {
						if ("1".equals(tstc_ind)) {
							if ("654110".equals(menus[i])) {
								UIHelper.startActivity(mContext,
										RemovePactActivity.class, bundle);
								point += 1;
							}
						} else if ("2".equals(tstc_ind)) {
							if ("655110".equals(menus[i])) {
								UIHelper.startActivity(mContext,
										RemovePactActivity.class, bundle);
								point += 1;
							}
						}
					}
					if (point == 0) {
						UIHelper.ToastMessage(mContext, "对不起，您没有“解除合同管理”权限，请联系管理员赋权");
					}
				} else {
					UIHelper.ToastMessage(mContext, "对不起，您没有“解除合同管理”权限，请联系管理员赋权");
				}
			} else {
				UIHelper.startActivity(mContext, LoginActivity.class);
			}

			break;

		case R.id.tv_source:
			point = 0;
			if (BaseApplication.USER_LOGINING) {

				if (null != menus && menus.length > 0) {
					for (int i = 0; i < menus.length; i++) {
						// This entry ignores tstc_ind and checks one code in both modes, and
						// SourceActivity gets no bundle.
						if ("654102".equals(menus[i])) {

							UIHelper.startActivity(mContext,
									SourceActivity.class);
							point += 1;

						}

					}
					if (point == 0) {
						UIHelper.ToastMessage(mContext, "对不起，您没有“货源管理”权限，请联系管理员赋权");
					}

				} else {
					UIHelper.ToastMessage(mContext, "对不起，您没有“货源管理”权限，请联系管理员赋权");
				}

			} else {
				UIHelper.startActivity(mContext, LoginActivity.class);
			}

			break;
			case R.id.tv_tuo_push:// 托运发布货源

			point=0;
				if(BaseApplication.USER_LOGINING){
					if(null!=menus&&menus.length>0){

						for(int i=0;i<menus.length;i++){      
							if("654120".equals(menus[i])){
								// A separate bundle carries only the page address for the web
								// view, so tstc_ind is not passed to it.
								Bundle bundle2=new Bundle();
								bundle2.putString("url", Constants.PUBLISH_ORDER_GOODS);
								UIHelper.startActivity(mContext,WebViewActivity.class,bundle2);
								point+=1;
							}
						}

						if(point==0){
							UIHelper.ToastMessage(mContext, "对不起，您没有“发布货源”权限，请联系管理员赋权");
						}
					}else{
						UIHelper.ToastMessage(mContext, "对不起，您没有“发布货源”权限，请联系管理员赋权");
					}
				}else{
					UIHelper.startActivity(mContext, LoginActivity.class);
				}

				break;

		case R.id.centent_car_attention:
			point=0;
			if(BaseApplication.USER_LOGINING){
				
				if(menus!=null&&menus.length>0){
					
					for(int i=0;i<menus.length;i++){						
						// Like the source and publish entries, this ignores tstc_ind and opens the
						// web view with the Constants.CAR_ATTENTION address.
						if("654103".equals(menus[i])){
					
							Bundle bundle2=new Bundle();

							bundle2.putString("url", Constants.CAR_ATTENTION);
							UIHelper.startActivity(mContext,WebViewActivity.class,bundle2);
							point+=1;
											

						}
					}
					
					if(point==0){
						UIHelper.ToastMessage(mContext, "对不起，您没有“车辆关注”权限，请联系管理员赋权");
					}
					
				}else{
					UIHelper.ToastMessage(mContext, "对不起，您没有“车辆关注”权限，请联系管理员赋权");
						
				}
				
				
			}else{
				UIHelper.startActivity(mContext, LoginActivity.class);
			}
			
		
			break;
		default:
			break;
		}
	}

	/**
	 * Must be called before a login result arrives, or onActivityResult finds no callback and does
	 * nothing.
	 */
	public void setCheckRadio(IndexInterFaceCheck indexinterfacecheck) {
		indexInterFaceCheck = indexinterfacecheck;
	}
}
