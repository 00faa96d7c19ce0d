package com.miterel.driver.mylib.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import com.example.libmycenter_pro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class UIHelperTest {

	@Test
	public void closeLoadingDialogClosesTheOneDialogShown() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		UIHelper.showLoadingDialog(activity);
		Dialog first = ShadowDialog.getLatestDialog();
		UIHelper.showLoadingDialog(activity);
		Dialog second = ShadowDialog.getLatestDialog();
		assertFalse(first.isShowing());
		assertTrue(second.isShowing());
		assertEquals("加载中...", ((TextView) second.findViewById(R.id.tipTextView)).getText().toString());

		UIHelper.closeLoadingDialog();
		assertFalse(second.isShowing());
		UIHelper.closeLoadingDialog();
	}
}
