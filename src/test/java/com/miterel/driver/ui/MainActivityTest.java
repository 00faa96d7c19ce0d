package com.miterel.driver.ui;

import static com.miterel.driver.ui.TradeTestSupport.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static standin.ServerSupport.waitFor;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.widget.ListView;
import android.widget.RadioButton;

import com.miterel.driver.R;
import com.miterel.driver.entity.Goods;
import com.miterel.driver.ui.goodssource.GoodsFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.Map;

import standin.ServerSupport;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends TradeTestSupport {

	/** The trade screen opens on the goods hall (first page, newest first); the second tab shows the vehicle sources. */
	@Test
	public void opensOnTheGoodsHallAndSwitchesTabs() throws Exception {
		final MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
		final ListView goods = (ListView) a.findViewById(R.id.lv_goods);
		waitFor(() -> rows(goods) > 0);
		List<Map<String, Object>> open = TradeTestSupport.hallGoods(r -> true);
		assertEquals(Math.min(8, open.size()), rows(goods));
		assertEquals(open.get(0).get("order_id"), ((Goods) goods.getItemAtPosition(1)).order_id);
		// The version reply comes first (one request after another): the same version shows no notice.
		assertNull(ShadowAlertDialog.getLatestAlertDialog());

		((RadioButton) a.findViewById(R.id.main_novigation_radio2)).performClick();
		waitFor(() -> a.findViewById(R.id.lv_car) != null && rows((ListView) a.findViewById(R.id.lv_car)) > 0);
		assertEquals(TradeTestSupport.records("transits", r -> "1".equals(r.get("status"))).size(),
				rows((ListView) a.findViewById(R.id.lv_car)));
	}

	/** A server version other than the app's brings up the update notice. */
	@Test
	public void versionCheckShowsTheUpdateNotice() throws Exception {
		Map<String, Object> version = ServerSupport.records("versions").get(0);
		version.put("version", "2.0");
		try {
			Robolectric.buildActivity(MainActivity.class).setup();
			waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
			AlertDialog notice = ShadowAlertDialog.getLatestAlertDialog();
			assertTrue(notice.isShowing());
			assertEquals("升级新版本2.0（当前版本1.0）", shadowOf(notice).getTitle().toString());
		} finally {
			version.put("version", "1.0");
		}
	}

	/** The driver button opens the login screen for a user who has not logged in. */
	@Test
	public void driverButtonOpensTheLoginScreen() throws Exception {
		MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
		((RadioButton) a.findViewById(R.id.main_novigation_radio5)).performClick();
		assertEquals(LoginActivity.class.getName(),
				shadowOf(a).getNextStartedActivity().getComponent().getClassName());
	}

	/** The business-centre tab needs a login: it opens the login screen, and a cancelled login brings back the goods tab. */
	@Test
	public void centreTabAsksForALoginAndFallsBackToGoods() throws Exception {
		MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
		((RadioButton) a.findViewById(R.id.main_novigation_radio3)).performClick();
		ShadowLooper.idleMainLooper();
		Intent login = shadowOf(a).getNextStartedActivity();
		assertEquals(com.miterel.driver.mylib.ui.LoginActivity.class.getName(), login.getComponent().getClassName());

		shadowOf(a).receiveResult(login, Activity.RESULT_CANCELED, null);
		ShadowLooper.idleMainLooper();
		assertTrue(((RadioButton) a.findViewById(R.id.main_novigation_radio1)).isChecked());
		assertTrue(a.getSupportFragmentManager().findFragmentById(R.id.main_framelayout)
				instanceof GoodsFragment);
	}
}
