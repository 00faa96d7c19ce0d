package com.miterel.driver.mylib.util;

import android.content.Context;

import com.miterel.driver.mylib.application.Constants;
import com.miterel.driver.mylib.entity.Update;
import com.miterel.driver.util.UpdateManager_File;

/**
 * 版本更新提示。The dialog is the app's UpdateManager_File, opened the way the driver side opens
 * it: "立即更新" opens SERVICE_URL + apk_url, and isforced_updating "1" makes it uncancelable.
 */
public class UpdateManager {
	private static UpdateManager updateManager;

	public static UpdateManager getUpdateManager(Context context) {
		if (updateManager == null) {
			updateManager = new UpdateManager();
		}
		return updateManager;
	}

	public void showNoticeDialog(Context context, Update update) {
		new UpdateManager_File(context, update.isforced_updating).showNoticeDialog(update,
				Constants.SERVICE_URL + update.apk_url);
	}
}
