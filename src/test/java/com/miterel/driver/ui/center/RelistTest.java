package com.miterel.driver.ui.center;

import static com.miterel.driver.ui.center.CenterSupport.click;
import static com.miterel.driver.ui.center.CenterSupport.confirm;
import static com.miterel.driver.ui.center.CenterSupport.text;
import static com.miterel.driver.ui.center.CenterSupport.type;
import static org.junit.Assert.assertEquals;
import static standin.ServerSupport.waitFor;

import android.content.Intent;
import android.widget.Spinner;

import com.miterel.driver.R;

import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.ServerSupport;

/** Editing a goods source draft from its detail and submitting it: the same record is listed. */
@RunWith(RobolectricTestRunner.class)
public class RelistTest {

	@Before
	public void login() throws Exception {
		CenterSupport.login();
	}

	@After
	public void spinners() {
		CenterSupport.robolectricSpinners();
	}

	@Test
	public void editedDraftIsSubmitted() throws Exception {
		Intent open = new Intent(RuntimeEnvironment.getApplication(), SourceDetailActivity.class)
				.putExtra("id", "G0102").putExtra("tstc_ind", "1").putExtra("status", "3");
		final SourceDetailActivity detail = Robolectric.buildActivity(SourceDetailActivity.class, open).setup().get();
		waitFor(() -> "HY20260102".equals(text(detail.getWindow().getDecorView(), R.id.tv_bianhao)));
		click(detail, R.id.tv_bianji);
		final GuaPaisourceActivity edit = CenterSupport.next(detail, GuaPaisourceActivity.class);
		waitFor(() -> ((Spinner) edit.findViewById(R.id.sp_danwei)).getAdapter() != null);
		type(edit, R.id.edt_buchong, "改过的货源");
		type(edit, R.id.edt_managementcost, "0");
		type(edit, R.id.edt_pounds, "0");
		click(edit, R.id.tv_tijiao);
		confirm();
		waitFor(() -> "1".equals(goods().get("status")));
		assertEquals("改过的货源", goods().get("remark"));
		assertEquals("HY20260102", goods().get("order_no"));
	}

	private static Map<String, Object> goods() {
		for (Map<String, Object> g : ServerSupport.records("goods")) {
			if ("G0102".equals(g.get("order_id"))) {
				return g;
			}
		}
		return null;
	}
}
