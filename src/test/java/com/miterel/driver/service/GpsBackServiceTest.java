/*
 * Drives GpsBackService under Robolectric against the ServerSupport test server and checks three
 * outcomes. A service started with waybill ids posts the phone's GPS fix to the server's
 * driver_gps records. A service started without ids stops itself, both when the driver has no trip
 * under way and when the session is refused. A direct upload without location permission ends in a
 * toast rather than an exception. Server effects are found by polling with waitFor, and the two
 * started services are destroyed in finally blocks so that a timeout does not leave them running.
 */
package com.miterel.driver.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;
import static standin.ServerSupport.waitFor;

import android.Manifest;
import android.content.Intent;

import com.miterel.driver.application.BaseApplication;
import com.miterel.driver.ui.DriverTests;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import standin.ServerSupport;

@RunWith(RobolectricTestRunner.class)
public class GpsBackServiceTest {

	/**
	 * Filters the driver_gps records for one waybill, keeping the server's order, so that an index
	 * into the result picks a particular report.
	 */
	private static List<Map<String, Object>> reports(String dvrId) {
		List<Map<String, Object>> out = new ArrayList<>();
		// The loop walks a copy taken once, so it reads a fixed snapshot even while the running
		// service keeps adding reports.
		for (Map<String, Object> r : new ArrayList<>(ServerSupport.records("driver_gps"))) {
			if (dvrId.equals(r.get("dvrId"))) {
				out.add(r);
			}
		}
		return out;
	}

	@Test
	public void aRunningTripReportsThePhonesPosition() throws Exception {
		DriverTests.login("13912345678");
		DriverTests.gpsFix();
		// Earlier tests may have left DVR1005 reports behind, so this test's first report is at
		// index before rather than at 0.
		int before = reports("DVR1005").size();
		Intent start = new Intent(RuntimeEnvironment.getApplication(), GpsBackService.class)
				.putExtra("dvrId", "DVR1005").putExtra("driverId", "DR000101").putExtra("contractId", "HT1005");
		ServiceController<GpsBackService> service = Robolectric.buildService(GpsBackService.class, start).create().startCommand(0, 1);
		try {
			waitFor("the report", () -> reports("DVR1005").size() > before);
		} finally {
			service.destroy();
		}
		Map<String, Object> report = reports("DVR1005").get(before);
		// The fix from gpsFix (31.3, 120.6) arrives scaled by a million as strings: 31.3 × 1 000
		// 000 = 31300000 and 120.6 × 1 000 000 = 120600000.
		assertEquals("31300000", report.get("lat"));
		assertEquals("120600000", report.get("lng"));
		assertEquals("HT1005", report.get("contractId"));
	}

	@Test
	public void withoutATripToReportForTheServiceStopsItself() throws Exception {
		DriverTests.login("13912340003");// no waybill of this driver is under way
		// Covers the first case, in which the task query succeeds but finds no running waybill.
		stopsItself();
		BaseApplication.driverLoginReceive.sessionid = "lapsed";// the task query fails
		stopsItself();
	}

	/** Starts the service without ids, as the driver side's start does, and waits until it stops itself. */
	private static void stopsItself() throws Exception {
		// The intent carries no dvrId, driverId or contractId extras.
		final ServiceController<GpsBackService> service = Robolectric.buildService(GpsBackService.class,
				new Intent(RuntimeEnvironment.getApplication(), GpsBackService.class)).create().startCommand(0, 1);
		try {
			// isStoppedBySelf turns true only once the service has called stopSelf, so this waits
			// for the service to give up on its own.
			waitFor("the stop", () -> shadowOf(service.get()).isStoppedBySelf());
		} finally {
			service.destroy();
		}
	}

	@Test
	public void withoutALocationPermissionTheUploadSaysSoAndGoesOn() throws Exception {
		DriverTests.login("13912345678");
		DriverTests.gpsFix();
		shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
				Manifest.permission.ACCESS_COARSE_LOCATION);
		// The service is only created, not started, because the test calls uploadLocation
		// directly.
		final GpsBackService service = Robolectric.buildService(GpsBackService.class).create().get();
		final Throwable[] thrown = new Throwable[1];
		// The upload runs on its own thread, and any Throwable is kept in the one-slot array
		// because an exception there would not fail the test. join makes the slot's value visible
		// to the assertion.
		Thread upload = new Thread(() -> {
			try {
				service.uploadLocation("DVR1005", "DR000101", "HT1005");
			} catch (Throwable t) {
				thrown[0] = t;
			}
		});
		upload.start();
		upload.join();
		assertNull(thrown[0]);
		// The toast is posted to the main looper, so it appears only after that looper is idled.
		ShadowLooper.idleMainLooper();
		assertEquals("没有权限", ShadowToast.getTextOfLatestToast());
	}
}
