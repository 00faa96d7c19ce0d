/*
 * Application subclass that starts the ALCT health SDK when the process starts and sends HTTP
 * requests on behalf of screens, while its static fields hold login and vehicle data shared across
 * the whole process.
 */
package com.miterel.driver.application;

import android.util.Log;

import com.alct.mdp.health.ALCTSDKHealth;
import com.cyveno.common.entity.CarBean;
import com.cyveno.common.entity.DriverLoginReceive;
import com.miterel.driver.bussiness.AsyncDataLoaderUtils;
import com.miterel.driver.bussiness.DAQByHttp;
import com.miterel.driver.mylib.application.BaseApplicationOne;
import com.miterel.driver.ui.AsyncDataActivity;
import com.miterel.driver.ui.BaseFragment;

public class BaseApplication extends BaseApplicationOne {
	public static String tid = "";
	public static CarBean carBean;
	public static DriverLoginReceive driverLoginReceive;

	public DAQByHttp daqByHttp;
	public boolean ISMSG = false;
	public boolean SNACK = false;
	public boolean VOICE = false;
	public Class<?> mainActivity = null;

	@Override
	public void onCreate() {
		super.onCreate();
        // Reading Constants.ALCT_URL here runs the static setup of Constants if nothing did so
        // earlier, and that setup calls getIntance().
        ALCTSDKHealth.initialize(getApplicationContext(), Constants.ALCT_URL);
	}

	public void sendRequest(AsyncDataActivity activity, Object... param) {
		// The field is replaced on every call, so it holds only the latest request's instance.
		daqByHttp = new DAQByHttp(activity);
		AsyncDataLoaderUtils mAsyncDataLoader = new AsyncDataLoaderUtils(activity, daqByHttp);
		mAsyncDataLoader.execute(param);
	}

	public void sendRequest(BaseFragment fragment, Object... param) {
		Log.e("TSAG", "fragment.getActivity()=" + fragment.getActivity());
		// The fragment must be attached so that getActivity() returns its host, while the loader
		// itself still receives the fragment.
		daqByHttp = new DAQByHttp(fragment.getActivity());
		AsyncDataLoaderUtils mAsyncDataLoader = new AsyncDataLoaderUtils(fragment, daqByHttp);
		mAsyncDataLoader.execute(param);
	}

}
