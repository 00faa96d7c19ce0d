package com.cyveno.common.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UIHelperTest {

    @Test
    public void closeLoadingDialogClosesTheDialogOnScreenAfterTwoShows() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        UIHelper.showLoadingDialog(activity);
        Dialog first = ShadowDialog.getLatestDialog();
        UIHelper.showLoadingDialog(activity);
        Dialog second = ShadowDialog.getLatestDialog();
        assertNotSame(first, second);

        UIHelper.closeLoadingDialog();

        assertFalse(first.isShowing());
        assertFalse(second.isShowing());
    }
}
