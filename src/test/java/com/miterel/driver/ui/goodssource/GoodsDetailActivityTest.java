package com.miterel.driver.ui.goodssource;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static standin.ServerSupport.waitFor;

import android.content.Intent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.miterel.driver.R;
import com.miterel.driver.ui.TradeTestSupport;
import com.miterel.driver.mylib.ui.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.ServerSupport;

@RunWith(RobolectricTestRunner.class)
public class GoodsDetailActivityTest extends TradeTestSupport {

	/** The intent that a goods-hall row sends (GoodsFragment). */
	static Intent detail(String type, String tradeType, String orderId) {
		return new Intent(RuntimeEnvironment.getApplication(), GoodsDetailActivity.class)
				.putExtra("type", type).putExtra("trade_type", tradeType).putExtra("order_id", orderId);
	}

	private static String text(GoodsDetailActivity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** A goods order's detail: its owner and phone, the goods tab, and the route on the transport tab. */
	@Test
	public void showsTheGoodsOrder() throws Exception {
		final GoodsDetailActivity a = Robolectric.buildActivity(GoodsDetailActivity.class, detail("0", "100", "G0001")).setup().get();
		waitFor(() -> a.findViewById(R.id.order_no) != null);
		assertEquals("山东鲁达建材有限公司", text(a, R.id.tv_clientName));
		assertEquals("0512-66880001", text(a, R.id.tv_phone));
		assertEquals("HY20260001", text(a, R.id.order_no));
		assertEquals("螺纹钢", text(a, R.id.tv_pinming));

		((RadioButton) a.findViewById(R.id.transport_info_rb)).setChecked(true);
		waitFor(() -> a.findViewById(R.id.site_st) != null);
		assertEquals("江苏省 苏州市 虎丘区 滨河路1号", text(a, R.id.site_st));
		assertEquals("赵强", text(a, R.id.people_re));
	}

	/** An open auction's detail offers a bid; without a login the bid button opens the login screen. */
	@Test
	public void auctionBidAsksForALogin() throws Exception {
		final GoodsDetailActivity a = Robolectric.buildActivity(GoodsDetailActivity.class, detail("1", "", "A0001")).setup().get();
		waitFor(() -> a.findViewById(R.id.order_no) != null);
		assertEquals("多次报价", text(a, R.id.tv_way_master));
		assertEquals("选择成交", text(a, R.id.tv_way_chengjia));
		assertEquals(View.VISIBLE, a.findViewById(R.id.tv_baojia).getVisibility());

		a.findViewById(R.id.tv_baojia).performClick();
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
	}

	/** An order the server no longer has: its message is shown and the tabs stay disabled. */
	@Test
	public void unknownOrderShowsTheServerMessage() throws Exception {
		final GoodsDetailActivity a = Robolectric.buildActivity(GoodsDetailActivity.class, detail("0", "100", "G9999")).setup().get();
		waitFor(() -> !a.findViewById(R.id.goods_info_rb).isEnabled());
		assertEquals("货源信息不存在", TradeTestSupport.toast());
	}
}
