/*
 * Exercises a capacity entry's state actions from its detail screen and the version check behind
 * them. The first test checks that a tick survives when a row's view is reused. The second pauses
 * the entry at 狮山路4号, which finishes the detail with code 111 and moves record T0004 to status
 * "5". It then builds a second detail from the same intent, presses resume on it, and expects the
 * refusal toast, leaving the status at "5".
 */
package com.miterel.driver.ui.center;

import static com.miterel.driver.ui.center.CenterSupport.click;
import static com.miterel.driver.ui.center.CenterSupport.confirm;
import static com.miterel.driver.ui.center.CenterSupport.row;
import static com.miterel.driver.ui.center.CenterSupport.rows;
import static com.miterel.driver.ui.center.CenterSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static standin.ServerSupport.waitFor;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.miterel.driver.R;

import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import standin.ServerSupport;

/** Capacity state actions from its detail, and the version check they rest on. */
@RunWith(RobolectricTestRunner.class)
public class CapacityStateTest {

	@Before
	public void login() throws Exception {
		CenterSupport.login();
	}

	@After
	public void spinners() {
		CenterSupport.robolectricSpinners();
	}

	@Test
	public void aTickIsKeptWhenItsRowIsShownAgain() throws Exception {
		final CenterYunActivity list = Robolectric.buildActivity(CenterYunActivity.class).setup().get();
		final ListView yun = (ListView) list.findViewById(R.id.xlistview);
		waitFor(() -> rows(yun) > 0);
		// tickKeptWhenShownAgain rebinds data row 0 into its own view and reports whether the box
		// stays ticked.
		assertTrue(CenterSupport.tickKeptWhenShownAgain(yun, R.id.item_negotation_select));
	}

	@Test
	public void pausingFromTheDetailMovesItAndAStaleScreenIsRefused() throws Exception {
		final CenterYunActivity list = Robolectric.buildActivity(CenterYunActivity.class).setup().get();
		final ListView yun = (ListView) list.findViewById(R.id.xlistview);
		waitFor(() -> rows(yun) > 0);
		int index = -1;
		// Keeps the last row whose start address contains 狮山路4号; if no row matches, index stays
		// -1.
		for (int i = 0; i < rows(yun); i++) {
			if (text(row(yun, i), R.id.item_negotation_start).contains("狮山路4号")) {
				index = i;
			}
		}
		CenterSupport.clickRow(yun, index);
		// The intent is peeked, not taken, so next still finds it and a copy can build the second
		// detail.
		Intent opened = Shadows.shadowOf(list).peekNextStartedActivityForResult().intent;
		final CenterYunDetailActivity detail = CenterSupport.next(list, CenterYunDetailActivity.class);
		waitFor(() -> "CY20260004".equals(text(detail.getWindow().getDecorView(), R.id.tv_bianhao)));
		// The pause action is shown for this entry's current state.
		assertEquals(View.VISIBLE, detail.findViewById(R.id.tv_zanting).getVisibility());
		click(detail, R.id.tv_zanting);
		confirm();
		waitFor(detail::isFinishing);
		assertEquals(111, Shadows.shadowOf(detail).getResultCode());
		assertEquals("5", transit().get("status"));

		// the same detail opened before the pause still holds the old version: resuming from it is refused
		final CenterYunDetailActivity stale = Robolectric.buildActivity(CenterYunDetailActivity.class,
				new Intent(opened).putExtra("status", "5")).setup().get();
		waitFor(() -> "CY20260004".equals(text(stale.getWindow().getDecorView(), R.id.tv_bianhao)));
		click(stale, R.id.tv_huifu);
		confirm();
		waitFor(() -> "信息已被修改，请刷新后重试".equals(ShadowToast.getTextOfLatestToast()));
		// The refused resume leaves the record as the pause left it.
		assertEquals("5", transit().get("status"));
	}

	private static Map<String, Object> transit() {
		for (Map<String, Object> t : ServerSupport.records("transits")) {
			if ("T0004".equals(t.get("order_id"))) {
				return t;
			}
		}
		return null;
	}
}
