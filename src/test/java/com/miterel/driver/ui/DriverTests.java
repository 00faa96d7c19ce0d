package com.miterel.driver.ui;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Environment;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.alct.mdp.MDPLocationCollectionManager;
import com.alct.mdp.callback.OnDownloadResultListener;
import com.alct.mdp.callback.OnResultListener;
import com.alct.mdp.model.Identity;
import com.alct.mdp.model.ShipmentStatusEnum;
import com.cyveno.common.entity.DriverLoginReceive;
import com.cyveno.common.okhttp.CommonOkHttpClient;
import com.cyveno.common.okhttp.CommonRequest;
import com.cyveno.common.okhttp.RequestParams;
import com.cyveno.common.view.PhotoUtil;
import com.google.gson.Gson;
import com.miterel.driver.application.BaseApplication;
import com.miterel.driver.application.Constants;
import com.miterel.driver.entity.TaskBean;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import okhttp3.Response;
import standin.ServerSupport;

/**
 * Test helper for the driver screens: a driver logged in on the stand-in server as the login
 * screen leaves it, and the camera, GPS and regulator (ALCT) that a driver's phone has.
 */
public final class DriverTests {

	private DriverTests() {
	}

	/** Logs the driver in on the stand-in server and keeps the login where the login screen keeps it. */
	public static DriverLoginReceive login(String phone) throws IOException {
		ServerSupport.start();
		RequestParams params = new RequestParams();
		params.put("name", phone);
		params.put("str4", "888888");
		params.put("domain_no", "2300");
		try (Response response = CommonOkHttpClient.getIntence()
				.newCall(CommonRequest.createPostJsonRequest(Constants.DRIVER_URL + "login", params)).execute()) {
			DriverLoginReceive login = new Gson().fromJson(response.body().string(), DriverLoginReceive.class);
			BaseApplication.driverLoginReceive = login;
			BaseApplication.USER_LOGINING_TRADE = true;
			RuntimeEnvironment.getApplication().getSharedPreferences("login", Context.MODE_PRIVATE).edit()
					.putString("username", phone).putBoolean("islogin", true).commit();
			return login;
		}
	}

	/** The stand-in server's record of the list whose field has the value. */
	public static Map<String, Object> record(String list, String key, Object value) {
		for (Map<String, Object> r : ServerSupport.records(list)) {
			if (String.valueOf(value).equals(String.valueOf(r.get(key)))) {
				return r;
			}
		}
		throw new AssertionError("no " + list + " record with " + key + " " + value);
	}

	/** The stand-in server's record of a waybill. */
	public static Map<String, Object> task(String dvrId) {
		return record("tasks", "dvr_id", dvrId);
	}

	public static String status(String dvrId) {
		return String.valueOf(task(dvrId).get("status"));
	}

	/** The waybills that a task list shows. */
	public static List<String> shown(ListView list) {
		List<String> ids = new ArrayList<>();
		if (list.getAdapter() != null) {
			android.widget.ListAdapter rows = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
			for (int i = 0; i < rows.getCount(); i++) {
				ids.add(((TaskBean) rows.getItem(i)).dvr_id);
			}
		}
		return ids;
	}

	/** Whether the screen opened an activity of the class (the queue of started activities is read). */
	public static boolean opened(Activity activity, Class<?> screen) {
		for (Intent i; (i = shadowOf(activity).getNextStartedActivity()) != null; ) {
			if (i.getComponent() != null && i.getComponent().getClassName().equals(screen.getName())) {
				return true;
			}
		}
		return false;
	}

	/** Answers the latest "是否...？" dialog with 确定. */
	public static void confirm() {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
	}

	/**
	 * Takes a photo through the screen's upload button: PhotoUtil's dialog, then what its camera
	 * choice brings back (result 300 with the JPEG at PhotoUtil.path). The camera app itself is
	 * not run: under Robolectric the external files lie outside the external storage that the
	 * FileProvider shares, so the photo is written where the camera would write it.
	 */
	public static void takePhoto(Activity activity, View upload) throws IOException {
		upload.performClick();
		ShadowDialog.getLatestDialog().dismiss();
		File photo = new File(activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "photo" + System.nanoTime() + ".jpg");
		photo.getParentFile().mkdirs();
		ImageIO.write(new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB), "jpg", photo);
		PhotoUtil.path = photo.getAbsolutePath();
		shadowOf(activity).callOnActivityResult(300, Activity.RESULT_OK, null);
	}

	/** The phone's GPS fix (Suzhou), which the Baidu stand-in and the GPS service read. */
	public static void gpsFix() {
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
				Manifest.permission.ACCESS_COARSE_LOCATION);
		LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(31.3);
		fix.setLongitude(120.6);
		fix.setTime(System.currentTimeMillis());
		shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
	}

	/**
	 * The regulator's record of the waybill as the driver's earlier steps left it: the driver
	 * registered with the waybill's enterprise (as TickrtService does at the start), then each of
	 * the given reports, in order ("pickup", "unload", "sign").
	 */
	public static void regulator(String dvrId, String idCard, String... reports) throws Exception {
		Map<String, Object> t = task(dvrId);
		Identity identity = new Identity();
		identity.setEnterpriseCode((String) t.get("enterpriseCode"));
		identity.setAppIdentity((String) t.get("enterpriseIdentity"));
		identity.setAppKey((String) t.get("enterpriseKey"));
		identity.setDriverIdentity(idCard);
		Context context = RuntimeEnvironment.getApplication();
		String shipment = (String) t.get("dvr_no");
		OnResultListener listener = new OnResultListener() {
			@Override
			public void onSuccess() {
			}

			@Override
			public void onFailure(String code, String message) {
				throw new AssertionError(message);
			}
		};
		MDPLocationCollectionManager.register(context, identity, listener);
		String at = "{\"location\":\"苏州\"}";
		for (String report : reports) {
			if (report.equals("pickup")) {
				MDPLocationCollectionManager.pickup(context, shipment, at, listener);
			} else if (report.equals("unload")) {
				MDPLocationCollectionManager.unload(context, shipment, at, listener);
			} else {
				List<com.alct.mdp.model.Goods> goods = new ArrayList<>();
				goods.add(new com.alct.mdp.model.Goods());
				MDPLocationCollectionManager.sign(context, shipment, at, goods, listener);
			}
		}
		ShadowLooper.idleMainLooper();
	}

	/** The waybill's status at the regulator. */
	public static ShipmentStatusEnum regulatorStatus(String dvrId) {
		final List<ShipmentStatusEnum> status = new ArrayList<>();
		MDPLocationCollectionManager.getShipmentStatus(RuntimeEnvironment.getApplication(), (String) task(dvrId).get("dvr_no"),
				new OnDownloadResultListener<ShipmentStatusEnum>() {
					@Override
					public void onSuccess(ShipmentStatusEnum result) {
						status.add(result);
					}

					@Override
					public void onFailure(String code, String message) {
						throw new AssertionError(message);
					}
				});
		ShadowLooper.idleMainLooper();
		return status.get(0);
	}
}
