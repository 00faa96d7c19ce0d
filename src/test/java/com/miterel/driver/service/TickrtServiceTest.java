/*
 * Checks that TickrtService's sureTicket confirms the regulator invoice of a delivered waybill.
 * The test builds the regulator's record of DVR2006 through register, pickup, unload and sign,
 * then a proof of delivery. It then sees invoice FPPC2006 among the driver's unconfirmed invoices.
 * Finally it calls sureTicket through the service's binder and polls until that invoice has left
 * the list.
 */
package com.miterel.driver.service;

import static org.junit.Assert.assertTrue;
import static standin.ServerSupport.waitFor;

import android.content.Intent;

import com.alct.mdp.MDPLocationCollectionManager;
import com.alct.mdp.callback.OnDownloadResultListener;
import com.alct.mdp.callback.OnResultListener;
import com.alct.mdp.model.Invoice;
import com.alct.mdp.response.GetInvoicesResponse;
import com.cyveno.common.entity.DriverLoginReceive;
import com.miterel.driver.ui.DriverTests;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TickrtServiceTest {

	/** The driver's unconfirmed invoices at the regulator. */
	private static List<String> invoices() {
		// Codes are added from the listener, so the list is filled only when the regulator's
		// callback has run.
		final List<String> codes = new ArrayList<>();
		MDPLocationCollectionManager.getInvoices(RuntimeEnvironment.getApplication(), 20, 1,
				new OnDownloadResultListener<GetInvoicesResponse>() {
					@Override
					public void onSuccess(GetInvoicesResponse response) {
						for (Object invoice : response.getDriverInvoices()) {
							codes.add(((Invoice) invoice).getDriverInvoiceCode());
						}
					}

					@Override
					public void onFailure(String code, String message) {
						// Throwing inside the callback fails the test when the regulator refuses
						// the query, instead of returning an empty list that would look like a
						// claimed invoice.
						throw new AssertionError(message);
					}
				});
		// Idles the main looper so that callbacks posted to it have run before the collected codes
		// are returned.
		ShadowLooper.idleMainLooper();
		return codes;
	}

	@Test
	public void theBoundServiceClaimsTheInvoicesOfDeliveredWaybills() throws Exception {
		DriverLoginReceive login = DriverTests.login("13912340002");
		// Registers the driver with the waybill's enterprise and reports pickup, unload and sign
		// in that order. The pod below then completes the delivery at the regulator.
		DriverTests.regulator("DVR2006", login.driver.idCard, "pickup", "unload", "sign");
		MDPLocationCollectionManager.pod(RuntimeEnvironment.getApplication(), "PC2006", "{\"location\":\"济南\"}", new OnResultListener() {
			@Override
			public void onSuccess() {
			}

			@Override
			public void onFailure(String code, String message) {
				throw new AssertionError(message);
			}
		});
		ShadowLooper.idleMainLooper();
		// Precondition: the invoice must be unconfirmed before the service runs, otherwise the
		// later wait would pass without the service doing anything.
		assertTrue(invoices().contains("FPPC2006"));

		Intent bind = new Intent(RuntimeEnvironment.getApplication(), TickrtService.class);
		TickrtService service = Robolectric.buildService(TickrtService.class, bind).create().get();
		((TickrtService.MyBinder) service.onBind(bind)).getService().sureTicket();
		// Each poll queries the regulator again, so the wait ends as soon as the claim has gone
		// through.
		waitFor("the claim", () -> !invoices().contains("FPPC2006"));
	}
}
