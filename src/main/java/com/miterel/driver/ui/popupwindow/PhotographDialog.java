/*
 * Passes its context and code straight to PhotoDialog's constructor and adds nothing else, so it
 * behaves as PhotoDialog does.
 */
package com.miterel.driver.ui.popupwindow;

import android.content.Context;

import com.miterel.driver.mylib.ui.PhotoDialog;

/**
 * 选择照片对话框：拍照或从相册选择，与 mylib 的 PhotoDialog 相同（回调 PhotographDialog.CameraPhoto）
 */
public class PhotographDialog extends PhotoDialog {

	public PhotographDialog(Context context, int code) {
		super(context, code);
	}
}
