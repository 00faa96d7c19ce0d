/*
 * Builds the fund-statement adapter over two month groups and checks the view built for the second
 * group. That view must show the group's month label and an inner list fed only by that group's
 * movements. The movement helper gives every FundDetail the same item and amounts, so rows differ
 * only by date.
 */
package com.miterel.driver.mylib.adapter.mine;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.example.libmycenter_pro.R;
import com.miterel.driver.mylib.entity.FundDetail;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The fund statement grouped by month: each month's label over its own movements. */
@RunWith(RobolectricTestRunner.class)
public class MineChcekFundAdapterTest {

	@Test
	public void aMonthShowsItsOwnMovements() {
		Context context = RuntimeEnvironment.getApplication();
		List<List<FundDetail>> months = Arrays.asList(Arrays.asList(movement("2026-12-02"), movement("2026-12-01")),
				Arrays.asList(movement("2026-11-30")));
		// Position 1 is the second group, which holds one movement in month 11. getView gets no
		// recycled view and a fresh FrameLayout as its parent, so it inflates a new row.
		View november = new MineChcekFundAdapter(context, months, "_amonth").getView(1, null, new FrameLayout(context));
		assertEquals("11月", ((TextView) november.findViewById(R.id.item_fundcheck_month)).getText().toString());
		ListView movements = (ListView) november.findViewById(R.id.item_fundchecknoscrollview);
		// A count of 1 rather than 3 shows that the inner list is fed from this group alone, not
		// from every movement.
		assertEquals(1, movements.getAdapter().getCount());
	}

	private static FundDetail movement(String date) {
		FundDetail d = new FundDetail();
		d.oper_date = date;
		d.item_id = "1001";
		d.item_name = "入金";
		d.debit_amt = "100";
		d.credit_amt = "0";
		return d;
	}
}
