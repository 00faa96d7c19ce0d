package com.miterel.driver.ui.mine;

import static com.miterel.driver.ui.DriverTests.waitFor;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.miterel.driver.R;
import com.miterel.driver.bussiness.DAQByHttp;
import com.miterel.driver.view.wheelwidget.data.ManagerInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.ServerSupport;

@RunWith(RobolectricTestRunner.class)
public class NegotationManageActivityTest {

	private static ListAdapter rows(ListView list) {
		return list == null || list.getAdapter() == null ? null : ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
	}

	@Test
	public void theCarrierSeesTheNegotiationsWaitingForItsAnswer() throws Exception {
		ServerSupport.start();
		DAQByHttp daq = new DAQByHttp(Robolectric.buildActivity(Activity.class).setup().get());
		daq.getVcode();
		daq.login("13912345678", "wl123456", ServerSupport.captchaCode());

		NegotationManageActivity screen = Robolectric.buildActivity(NegotationManageActivity.class,
				new Intent().putExtra("tstc_ind", "2")).setup().get();
		waitFor("the negotiations", () -> rows(screen.findViewById(R.id.xlistview)) != null
				&& rows(screen.findViewById(R.id.xlistview)).getCount() > 0);
		ListAdapter rows = rows(screen.findViewById(R.id.xlistview));
		assertEquals(1, rows.getCount());
		assertEquals("4001", ((ManagerInfo) rows.getItem(0)).getId());
	}
}
