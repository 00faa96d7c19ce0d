/*
 * Tests the goods source screens against the test server's shared "goods" records: publishing
 * through the form, the paged list, pausing from the detail, and pausing from a ticked row. The
 * login here is CenterSupport.login alone, which, unlike FreshLoginSupport.login, does not stop
 * the server first, so records persist from test to test. The tests that add records therefore
 * remove them again in finally blocks. publish drives the form and is static, so other tests can
 * use it; mine and published read the server's records back for the assertions.
 */
package com.miterel.driver.ui.center;

import static com.miterel.driver.ui.center.CenterSupport.click;
import static com.miterel.driver.ui.center.CenterSupport.confirm;
import static com.miterel.driver.ui.center.CenterSupport.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static standin.ServerSupport.waitFor;

import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;

import com.miterel.driver.R;

import java.util.Calendar;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowAlertDialog;

import standin.ServerSupport;

/** Goods sources: publish one and find it in the list, then a state action on it. */
@RunWith(RobolectricTestRunner.class)
public class GoodsSourceTest {

	@Before
	public void login() throws Exception {
		CenterSupport.login();
	}

	@After
	public void spinners() {
		CenterSupport.robolectricSpinners();
	}

	@Test
	public void publishedGoodsSourceIsStoredAndListed() throws Exception {
		PushsourceActivity push = publish("30", "120", "测试货源");
		Map<String, Object> g = published();
		// The latest toast is the failure message, so a refused publish reports the screen's own
		// text instead of a bare null.
		assertNotNull(ShadowToast.getTextOfLatestToast(), g);
		assertEquals("1", g.get("status"));
		assertEquals("30", String.valueOf(g.get("weight")));
		// 预付 30% of 30 × 120 = 1080.00 yuan: the percent goes in thousandths, the amount in fen
		assertEquals(30000L, g.get("num3"));
		assertEquals(108000L, g.get("prepay"));

		// 发布成功 -> 货源管理: the new source heads the list of all the member's sources
		ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.yes).performClick();
		// Tapping "yes" in the 发布成功 dialog has to start the SourceActivity; next fails the test
		// otherwise.
		final SourceActivity list = CenterSupport.next(push, SourceActivity.class);
		final ListView rows = (ListView) list.findViewById(R.id.xlistview);
		waitFor(() -> CenterSupport.rows(rows) > 0);
		assertEquals("螺纹钢", CenterSupport.text(CenterSupport.row(rows, 0), R.id.item_negotation_goodsname));
		// The list's row count must equal the count of all goods records whose client_id is
		// C000101, the new one included.
		assertEquals(mine().size(), CenterSupport.rows(rows));
	}

	@Test
	public void pausingAListedSourceMovesItOnTheServer() throws Exception {
		final SourceActivity list = Robolectric.buildActivity(SourceActivity.class).setup().get();
		final ListView rows = (ListView) list.findViewById(R.id.xlistview);
		waitFor(() -> CenterSupport.rows(rows) > 0);
		// index stays -1 if no row reads 角钢; without a break, the last matching row wins.
		int index = -1;
		for (int i = 0; i < CenterSupport.rows(rows); i++) {
			if ("角钢".equals(CenterSupport.text(CenterSupport.row(rows, i), R.id.item_negotation_goodsname))) {
				index = i;
			}
		}
		CenterSupport.clickRow(rows, index);
		final SourceDetailActivity detail = CenterSupport.next(list, SourceDetailActivity.class);
		// The detail loads asynchronously, so the wait on the shown number HY20260101 is what
		// shows the record has arrived before its buttons are checked.
		waitFor(() -> "HY20260101".equals(CenterSupport.text(detail.getWindow().getDecorView(), R.id.tv_bianhao)));
		// A listed source offers pause (tv_zanting) and hides resume (tv_huifu).
		assertEquals(View.VISIBLE, detail.findViewById(R.id.tv_zanting).getVisibility());
		assertEquals(View.GONE, detail.findViewById(R.id.tv_huifu).getVisibility());

		click(detail, R.id.tv_zanting);
		confirm();
		waitFor(detail::isFinishing);
		assertEquals("暂停成功", ShadowToast.getTextOfLatestToast());
		// findFirst().get() throws if record G0101 is gone; the server must have stored status "5"
		// after the pause.
		assertEquals("5", ServerSupport.records("goods").stream()
				.filter(g -> "G0101".equals(g.get("order_id"))).findFirst().get().get("status"));
	}

	@Test
	public void aTickKeptWhenTheRowIsShownAgainPausesItsSource() throws Exception {
		// The copy keeps every other field of the member's first source, client_id among them, so
		// it lands in the member's list under new ids and name.
		final Map<String, Object> copy = new java.util.LinkedHashMap<>(mine().get(0));
		copy.put("order_id", "G0197");
		copy.put("order_no", "HY20260197");
		copy.put("goods_name", "圆钢");
		copy.put("status", "1");
		copy.put("oper_time", "2026-12-31 23:59:59");
		ServerSupport.records("goods").add(copy);
		try {
			final SourceActivity list = Robolectric.buildActivity(SourceActivity.class).setup().get();
			final ListView rows = (ListView) list.findViewById(R.id.xlistview);
			waitFor(() -> CenterSupport.rows(rows) > 0);
			CenterSupport.tickThenShowAgain(rows, "圆钢");
			click(list, R.id.tv_zanting);
			// The wait reads the very map that was added to the server's list, so it ends once
			// that record's status becomes "5".
			waitFor(() -> "5".equals(copy.get("status")));
		} finally {
			// Removing the copy in finally keeps it out of the shared records even when the test
			// fails.
			ServerSupport.records("goods").remove(copy);
		}
	}

	/** More sources than a page: the list's footer loads the next page until every source shows. */
	@Test
	public void theSourceListLoadsEveryPage() throws Exception {
		List<Map<String, Object>> goods = ServerSupport.records("goods");
		List<Map<String, Object>> added = new java.util.ArrayList<>();
		// Each of the 15 copies keeps the first source's fields except order_id (GP0 to GP14), so
		// all of them count as the member's.
		for (int i = 0; i < 15; i++) {
			Map<String, Object> g = new java.util.LinkedHashMap<>(mine().get(0));
			g.put("order_id", "GP" + i);
			added.add(g);
		}
		goods.addAll(added);
		try {
			final int all = mine().size();
			final SourceActivity list = Robolectric.buildActivity(SourceActivity.class).setup().get();
			final ListView rows = (ListView) list.findViewById(R.id.xlistview);
			// The first load must show exactly 8 rows, so the footer is needed for the rest.
			waitFor(() -> CenterSupport.rows(rows) == 8);
			View more = rows.findViewById(R.id.xlistview_footer_content);
			// Each click must add rows. With 3 own sources plus 15 added, all is 18, and the rows
			// go 8, 16, 18 if each page holds 8 as the first wait expects.
			while (CenterSupport.rows(rows) < all) {
				assertEquals(View.VISIBLE, more.getVisibility());
				final int shown = CenterSupport.rows(rows);
				more.performClick();
				waitFor(() -> CenterSupport.rows(rows) > shown);
			}
			// Once every source shows, the footer hides.
			assertEquals(View.GONE, more.getVisibility());
		} finally {
			goods.removeAll(added);
		}
	}

	/** Publishes a goods source in 线下交收 through the publish form, up to its 发布成功 dialog. */
	static PushsourceActivity publish(String weight, String price, String remark) throws Exception {
		final PushsourceActivity push = Robolectric.buildActivity(PushsourceActivity.class).setup().get();
		// Waits for CenterSupport.addressed before filling the form.
		waitFor(() -> CenterSupport.addressed(push));
		CenterSupport.select((Spinner) push.findViewById(R.id.sp_jiaoshou), 1);// 线下交收
		type(push, R.id.edt_goodsNum, weight);
		type(push, R.id.edt_qiNum, "5");
		type(push, R.id.edt_yunjia, price);
		type(push, R.id.edt_yufu, "30");
		Calendar next = Calendar.getInstance();
		next.add(Calendar.DATE, 10);
		// Calendar months count from 0, hence the +1; the date is ten days ahead, written without
		// zero padding.
		type(push, R.id.edt_time, next.get(Calendar.YEAR) + "-" + (next.get(Calendar.MONTH) + 1) + "-" + next.get(Calendar.DATE));
		type(push, R.id.edt_buchong, remark);
		type(push, R.id.edt_managementcost, "0");
		type(push, R.id.edt_pounds, "0");
		click(push, R.id.tv_tijiao);
		confirm();
		// Returns only once the 发布成功 dialog's yes button exists, so callers can tap it.
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.yes) != null);
		return push;
	}

	private static List<Map<String, Object>> mine() {
		List<Map<String, Object>> out = new java.util.ArrayList<>();
		for (Map<String, Object> g : ServerSupport.records("goods")) {
			if ("C000101".equals(g.get("client_id"))) {
				out.add(g);
			}
		}
		return out;
	}

	private static Map<String, Object> published() {
		List<Map<String, Object>> goods = ServerSupport.records("goods");
		for (Map<String, Object> g : goods) {
			// This matches the fixed remark 测试货源, so it finds only a source published with that
			// remark; it returns null otherwise, which the assertNotNull above catches.
			if ("测试货源".equals(g.get("remark"))) {
				return g;
			}
		}
		return null;
	}
}
