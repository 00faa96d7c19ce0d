/*
 * Drives the contract-picking screen under Robolectric after a login. Each test builds the
 * activity, waits for its list to fill, ticks rows' checkboxes and checks what the screen hands
 * back as its result. A pick can come back by tapping a row or by ticking one and submitting, and
 * both routes must give the same result code and a Delivy under the "delivy" extra.
 */
package com.miterel.driver.ui.center;

import static com.miterel.driver.ui.center.CenterSupport.row;
import static com.miterel.driver.ui.center.CenterSupport.rows;
import static com.miterel.driver.ui.center.CenterSupport.text;
import static org.junit.Assert.assertEquals;
import static standin.ServerSupport.waitFor;

import android.widget.CheckBox;
import android.widget.ListView;

import com.miterel.driver.R;
import com.miterel.driver.entity.Delivy;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/** Picking a contract delivery for a goods source or auction: the rows' checkboxes and the row that is chosen. */
@RunWith(RobolectricTestRunner.class)
public class ChoiceContractTest {

	/**
	 * Runs before each test, so every screen opens as a logged-in user.
	 */
	@Before
	public void login() throws Exception {
		CenterSupport.login();
	}

	@After
	public void spinners() {
		CenterSupport.robolectricSpinners();
	}

	@Test
	public void tickingEveryRowOffersDeselectAllAndATappedRowIsReturned() throws Exception {
		final ChoiceContractActivity choice = Robolectric.buildActivity(ChoiceContractActivity.class).setup().get();
		final ListView list = (ListView) choice.findViewById(R.id.xlistview);
		// The rows arrive asynchronously, so the count is polled first; asserting 2 straight away
		// could see an empty list.
		waitFor(() -> rows(list) > 0);
		assertEquals(2, rows(list));
		assertEquals("小麦", text(row(list, 0), R.id.tv_pinming));

		((CheckBox) row(list, 0).findViewById(R.id.check_xuan)).setChecked(true);
		// With one of the two rows ticked, the header still offers 全选. Ticking the second row
		// flips it to 取消全选, so the label tracks whether every row is ticked.
		assertEquals("全选", text(choice.getWindow().getDecorView(), R.id.right));
		((CheckBox) row(list, 1).findViewById(R.id.check_xuan)).setChecked(true);
		assertEquals("取消全选", text(choice.getWindow().getDecorView(), R.id.right));

		// Row 1 is the second row, not the 小麦 one, so getting back 1001 / 螺纹钢 shows that the
		// tapped row is returned, not the first.
		CenterSupport.clickRow(list, 1);
		assertEquals(123, Shadows.shadowOf(choice).getResultCode());
		Delivy picked = (Delivy) Shadows.shadowOf(choice).getResultIntent().getSerializableExtra("delivy");
		assertEquals("1001", picked.carry_id_s);
		assertEquals("螺纹钢", picked.goods_name);
	}

	@Test
	public void submittingReturnsTheTickedRow() throws Exception {
		final ChoiceContractActivity choice = Robolectric.buildActivity(ChoiceContractActivity.class).setup().get();
		final ListView list = (ListView) choice.findViewById(R.id.xlistview);
		waitFor(() -> rows(list) > 0);
		((CheckBox) row(list, 1).findViewById(R.id.check_xuan)).setChecked(true);
		// No row is tapped here, so the tick on row 1 alone decides what submitting returns.
		choice.findViewById(R.id.tv_tijiao).performClick();
		assertEquals(123, Shadows.shadowOf(choice).getResultCode());
		Delivy picked = (Delivy) Shadows.shadowOf(choice).getResultIntent().getSerializableExtra("delivy");
		assertEquals("1001", picked.carry_id_s);
	}
}
