/*
 * Runs one network request on a background thread and hands the outcome to the activity or
 * fragment that created the task. The first argument to execute picks which DAQByHttp method to
 * call, and the remaining arguments are cast to that method's parameter types. doInBackground
 * stores the returned object and the dataType in fields and returns "SUCCESS" or "ERROR".
 * onPostExecute then reads those fields on the UI thread to call handleUiData or handleError, show
 * a toast, and for certain error prefixes open the login screen, clearing a shared application
 * flag first.
 */
package com.miterel.driver.mylib.bussiness;

import android.content.ComponentName;
import android.content.Intent;
import android.os.AsyncTask;

import com.miterel.driver.mylib.application.BaseApplicationOne;
import com.miterel.driver.mylib.entity.Input;
import com.miterel.driver.mylib.entity.Register;
import com.miterel.driver.mylib.ui.AsyncDataActivity;
import com.miterel.driver.mylib.ui.BaseFragment;
import com.miterel.driver.mylib.util.UIHelper;

import java.util.Map;

/**
 * 异步加载数据基础类，使用时，可以根据自己的业务调用不同的获取数据的方法。
 */
public class AsyncDataLoaderUtils extends AsyncTask<Object, Integer, String> {

	/**
	 * Performs the actual requests; each recognised dataType string maps to exactly one of its
	 * methods.
	 */
	private DAQByHttp daqByHttp;

	/**
	 * Starts as an empty string, so if no dataType matches, or the call throws before assignment,
	 * handlers receive "" rather than null.
	 */
	private Object loadDataObject = "";

	/**
	 * Filled only when doInBackground catches an exception; a null message is stored as "", so the
	 * startsWith checks in onPostExecute cannot throw.
	 */
	private String error_desc = "";

	/**
	 * Only one of activity and fragment is set, depending on the constructor used; onPostExecute
	 * checks activity first.
	 */
	private AsyncDataActivity activity;

	private BaseFragment fragment;

	/**
	 * Written in doInBackground and read in onPostExecute, so the handlers learn which request
	 * produced the result.
	 */
	private String dataType = "";

	/**
	 * Its USER_LOGINING flag is shared by every loader in the process and controls whether the
	 * login screen may be opened.
	 */
	private BaseApplicationOne mApplication;

	public AsyncDataLoaderUtils(AsyncDataActivity activity, DAQByHttp daqByHttp) {

		this.activity = activity;

		this.daqByHttp = daqByHttp;

		mApplication = (BaseApplicationOne) activity.getApplication();
	}

	/**
	 * The fragment must already be attached, because getActivity() is dereferenced here to reach
	 * the application.
	 */
	public AsyncDataLoaderUtils(BaseFragment fragment, DAQByHttp daqByHttp) {

		this.fragment = fragment;

		this.daqByHttp = daqByHttp;

		mApplication = (BaseApplicationOne) fragment.getActivity()
				.getApplication();
	}

	@Override
	protected void onPreExecute() {
	}

	// 按dataType调用对应的接口
	@Override
	protected String doInBackground(Object... params) {
		// Every failure inside the try, including a wrong cast, a missing params index or a
		// non-numeric string given to Integer.valueOf, is turned into an "ERROR" result.
		try {
			// 第一个参数都是dataType,用来判断是哪一个接口的数据
			dataType = (String) params[0];

			// These are independent if statements rather than else-if, but the dataType strings
			// differ, so at most one branch runs. An unknown dataType runs none and still returns
			// "SUCCESS".
			if ("FOR_ECOMMERCE_COMINFO_PHOTO".equals(dataType))
				loadDataObject = daqByHttp.upPhone((String) params[1]);

			if ("FOR_ECOMMERCE_PERMOBREG".equals(dataType))
				loadDataObject = daqByHttp.getOnlyRegister((Register) params[1]);

			if ("FOR_ECOMMERCE_BUSREG".equals(dataType))
				loadDataObject = daqByHttp.getRegister((Register) params[1]);

			if ("FOR_ECOMMERCE_CHECKNAME".equals(dataType))
				loadDataObject = daqByHttp.getOnly((String) params[1]);

			if ("FOR_ECOMMERCE_MORE_VERSION".equals(dataType))
				loadDataObject = daqByHttp.getVision((String) params[1]);
			
			if ("FOR_ECOMMERCE_MORE_VERSION1".equals(dataType))
				loadDataObject = daqByHttp.getVision((String) params[1]);

			if ("FOR_ECOMMERCE_SENDCODE".equals(dataType))
				loadDataObject = daqByHttp.getphYan((String) params[1],
						(String) params[2]);

			if ("FOR_ECOMMERCE_BASE_CREDITLEVER".equals(dataType))
				loadDataObject = daqByHttp.getXinyu((String) params[1],
						(String) params[2]);

			if ("FOR_ECOMMERCE_MOBILE_GOODSCLASS".equals(dataType))
				loadDataObject = daqByHttp.getpin();

			if ("FOR_ECOMMERCE_LOGIN".equals(dataType))
				loadDataObject = daqByHttp.login((String) params[1],
						(String) params[2], (String) params[3]);

			if ("FOR_ECOMMERCE_BASE_INTETOTAL".equals(dataType))
				loadDataObject = daqByHttp.inte((String) params[1],
						(String) params[2]);

			if ("FOR_ECOMMERCE_MEMBER_ACCOUNT_INFO".equals(dataType))
				loadDataObject = daqByHttp.getPeopleAccout();

			// Numbers arrive as strings and are parsed here; for example "1" and "20" become 1 and
			// 20, while "abc" throws NumberFormatException and yields "ERROR".
			if ("FORETEADE_MOBILE_DIRECTMEMBER".equals(dataType))
				loadDataObject = daqByHttp.getOrientVip(
						Integer.valueOf((String) params[1]),
						Integer.valueOf((String) params[2]));

			if ("FOR_ECOMMERCE_MEMBER_ACCOUNT_CERT".equals(dataType))
				loadDataObject = daqByHttp.getTrue();

			if ("FOR_ECOMMERCE_SERVICECENTER_ACCOUT".equals(dataType))
				loadDataObject = daqByHttp.getAccout();

			if ("FOR_ECOMMERCE_LOGINOUT".equals(dataType))
				loadDataObject = daqByHttp.getEdixt();

			if ("FOR_ECOMMERCE_MONEY_ACCOUNT_INFO".equals(dataType))
				loadDataObject = daqByHttp.getMoneyDetail((String) params[1],
						(String) params[2], Integer.valueOf((String) params[3]),
						Integer.valueOf((String) params[4]));

			if ("FOR_ECOMMERCE_PASSWORD".equals(dataType))
				loadDataObject = daqByHttp.fixPassword((String) params[1],
						(String) params[2], (String) params[3],
						(String) params[4], (String) params[5]);

			if ("FOR_ECOMMERCE_HOMEPAGE_PROCITY".equals(dataType))
				loadDataObject = daqByHttp.getProCity();

			if ("FOR_ECOMMERCE_BASE_INNER_LETTERLIST".equals(dataType))
				loadDataObject = daqByHttp.getMessage((String) params[1],
						Integer.valueOf((String) params[2]),
						Integer.valueOf((String) params[3]));

			if ("FOR_ECOMMERCE_BASE_INNER_LETTERDEL".equals(dataType))
				loadDataObject = daqByHttp.getMessageDete((String) params[1]);

			if ("FOR_ECOMMERCE_BASE_INNER_LETTERDETAIL".equals(dataType))
				loadDataObject = daqByHttp.getMee((String) params[1]);

			if ("FOR_ECOMMERCE_BASE_INNER_LETTER_UPDATESTATUS"
					.equals(dataType))
				loadDataObject = daqByHttp.getMessageDetail((String) params[1]);

			// The caller must pass eleven arguments: the dataType followed by ten Strings.
			if ("FOR_ECOMMERCE_BASE_ADDRESSADD".equals(dataType))
				loadDataObject = daqByHttp.getNewsite((String) params[1],
						(String) params[2], (String) params[3],
						(String) params[4], (String) params[5],
						(String) params[6], (String) params[7],
						(String) params[8], (String) params[9],
						(String) params[10]);

			if ("FOR_ECOMMERCE_BASE_INVENTORY".equals(dataType))
				loadDataObject = daqByHttp.getSave((String) params[1],
						(String) params[2], (String) params[3],
						(String) params[4], (String) params[5],
						(String) params[6], (String) params[7],
						(String) params[8], (String) params[9],
						(String) params[10]);

			if ("FOR_ECOMMERCE_BASE_INVENTORYDETAIL".equals(dataType))
				loadDataObject = daqByHttp.getSavedetail((String) params[1]);

			// The caller must pass twelve arguments: the dataType followed by eleven Strings.
			if ("FOR_ECOMMERCE_BASE_WAREHOUSE_RECEPIT".equals(dataType))
				loadDataObject = daqByHttp.getCang((String) params[1],
						(String) params[2], (String) params[3],
						(String) params[4], (String) params[5],
						(String) params[6], (String) params[7],
						(String) params[8], (String) params[9],
						(String) params[10], (String) params[11]);

			if ("FOR_ECOMMERCE_BASE_WAREHOUSE_RECEPITDETAIL".equals(dataType))
				loadDataObject = daqByHttp.getCangdetail((String) params[1]);

			if ("FOR_ECOMMERCE_BASE_CREDITLIST".equals(dataType))
				loadDataObject = daqByHttp.getXmoney(
						Integer.valueOf((String) params[1]),
						Integer.valueOf((String) params[2]));

			if ("FOR_ECOMMERCE_BASE_CREDITACCOUNT".equals(dataType))
				loadDataObject = daqByHttp.getToat();

			if ("FOR_ECOMMERCE_MONEY_INPUT".equals(dataType))
				loadDataObject = daqByHttp.getInput((Input) params[1]);

			if ("FOR_ECOMMERCE_MONEY_OUTPUTLIST".equals(dataType))
				loadDataObject = daqByHttp.geOnputList((String) params[1],
						(String) params[2], (String) params[3]);

			if ("FOR_ECOMMERCE_MONEY_OUTPUT".equals(dataType))
				loadDataObject = daqByHttp.getOutput((Input) params[1]);

			if ("FOR_ECOMMERCE_MONEY_OUTPUTEDIT".equals(dataType))
				loadDataObject = daqByHttp.getOutputEdit((Input) params[1]);

			if ("FOR_ECOMMERCE_MONEY_OUTPUTDEL".equals(dataType))
				loadDataObject = daqByHttp.getOutputDel((String) params[1]);

			if ("FOR_ECOMMERCE_BASE_INTELIST".equals(dataType))
				loadDataObject = daqByHttp.getInte(
						Integer.valueOf((String) params[1]),
						Integer.valueOf((String) params[2]));

			if ("FOR_ECOMMERCE_MORE_CONNECTION".equals(dataType))
				loadDataObject = daqByHttp.Linkwe();

			if ("FOR_ECOMMERCE_MORE_ABOUTUS".equals(dataType))
				loadDataObject = daqByHttp.About();

			if ("FOR_ECOMMERCE_MORE_LOGO".equals(dataType))
				loadDataObject = daqByHttp.logo();

			if ("FOR_ECOMMERCE_CUST_LOGO".equals(dataType))
				loadDataObject = daqByHttp.logoCust();

			if ("FOR_ECOMMERCE_BASE_ADDRESSLIST".equals(dataType))
				loadDataObject = daqByHttp.getAddress((String) params[1]);

			if ("FOR_ECOMMERCE_LOGIN_VTCODE".equals(dataType))
				loadDataObject = daqByHttp.getVcode();

			if ("ETRADE_SAFEPAY_VTCODE".equals(dataType))
				loadDataObject = daqByHttp.getPaycode();

			if ("FOR_ECOMMERCE_BASE_ADDRESSDEL".equals(dataType))
				loadDataObject = daqByHttp.deleteAddress((String) params[1]);

			if ("FOR_ECOMMERCE_BASE_ADDRESSEDIT".equals(dataType))
				loadDataObject = daqByHttp.getEditsite((String) params[1],
						(String) params[2], (String) params[3],
						(String) params[4], (String) params[5],
						(String) params[6], (String) params[7],
						(String) params[8], (String) params[9],
						(String) params[10], (String) params[11]);

			// The Map cast is unchecked, so its key and value types are not verified here.
			if ("PUB".equals(dataType))
				loadDataObject = daqByHttp.getTakerts((Map)params[1]);
			
			if ("LETTERNUM".equals(dataType))
				 loadDataObject = daqByHttp.getMessageNum((String)params[1], (String)params[2]);
			
			if("FOR_ECOMMERCE_CHECKCODE".equals(dataType))
				loadDataObject = daqByHttp.getIsCheck((String)params[1],(String)params[2],(String)params[3]);
			
			if("OCR_YHK_INFO".equals(dataType))
				loadDataObject = daqByHttp.getYhkInfo((String)params[1]);
			
		} catch (Exception e) {
			e.printStackTrace();
			// Only the message is kept; onPostExecute matches on its prefix to decide whether to
			// show a toast or redirect to login.
			error_desc = e.getMessage() == null ? "" : e.getMessage();
			return "ERROR";
		}
		return "SUCCESS";
	}

	@Override
	protected void onProgressUpdate(Integer... values) {
	}

	@Override
	protected void onCancelled() {
		super.onCancelled();
	}

	// 将结果交给调用者（activity或fragment）处理
	@Override
	protected void onPostExecute(String result) {
		// The loading dialog is closed on both success and error, before any handler runs.
		UIHelper.closeLoadingDialog();
		if ("SUCCESS".equals(result)) {
			if (activity != null)
				activity.handleUiData(dataType, loadDataObject);
			else if (fragment != null && fragment.isAdded()) {
				fragment.handleUiData(dataType, loadDataObject);
			}
		} else {
			// On error, handleError is called first, then the toast, then the login check.
			if (activity != null) {
				activity.handleError(dataType, loadDataObject);
				// The toast is suppressed only for the "MLL-0000000003" prefix; a "0100" error
				// shows the toast and also triggers the redirect below.
				if (!error_desc.startsWith("MLL-0000000003"))
					UIHelper.ToastMessage(activity, error_desc);
				// 返回码处理，登录失效时重新登录
				if (error_desc.startsWith("MLL-0000000003")
						|| error_desc.startsWith("0100")) {
					// Checking and clearing the flag in one step means that when several loaders
					// fail with these prefixes, only the first one opens the login screen until
					// the flag is set to true again.
					if (mApplication.USER_LOGINING) {
						mApplication.USER_LOGINING = false;
						UIHelper.ToastMessage(activity, "登录超时或账号在其他地方登录！");
						// The login activity is addressed by explicit package and class name, so
						// the Intent needs no intent filter to resolve it.
						ComponentName componentName = new ComponentName(
								"com.miterel.driver",
								"com.miterel.driver.ui.LoginActivity");
						Intent it = new Intent();
						it.setComponent(componentName);
						// Request code 1 identifies this launch in the activity's
						// onActivityResult.
						activity.startActivityForResult(it, 1);
					}
				}
			} else {
				fragment.handleError(dataType, loadDataObject);
				// When the fragment is detached, handleError still runs, but the toast and the
				// login redirect are skipped because they need a Context.
				if (fragment.getActivity() != null) {
					if (!error_desc.startsWith("MLL-0000000003"))
						UIHelper.ToastMessage(fragment.getActivity(),
								error_desc);
					// 返回码处理，登录失效时重新登录
					if (error_desc.startsWith("MLL-0000000003")
							|| error_desc.startsWith("0100")) {
						if (mApplication.USER_LOGINING) {
							mApplication.USER_LOGINING = false;
							UIHelper.ToastMessage(fragment.getActivity(),
									"登录超时或账号在其他地方登录！");
							ComponentName componentName = new ComponentName(
									"com.miterel.driver",
									"com.miterel.driver.ui.LoginActivity");
							Intent it = new Intent();
							it.setComponent(componentName);
							// Starting from the fragment routes the result to the fragment's own
							// onActivityResult, with request code 1.
							fragment.startActivityForResult(it, 1);
						}
					}
				}
			}

		}
	}
}
