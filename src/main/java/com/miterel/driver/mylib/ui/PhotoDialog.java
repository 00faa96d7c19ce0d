/*
 * Title-less dialog with three buttons. Take and album pass the constructor's code to the
 * CameraPhoto callback without dismissing, and every other click dismisses. setCameraPhoto must be
 * called before the first two buttons are pressed, since onClick dereferences the callback.
 */
package com.miterel.driver.mylib.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;

import com.example.libmycenter_pro.R;

/**
 * 选择照片对话框：拍照或从相册选择，code 原样交回调用方
 */
public class PhotoDialog extends Dialog implements View.OnClickListener {
	/**
	 * Passed back unchanged, so a caller using several dialogs can tell their results apart.
	 */
	private int code;
	private CameraPhoto cameraPhoto;

	public PhotoDialog(Context context, int code) {
		super(context);
		this.code = code;
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.select_photos_dialog);
		findViewById(R.id.tv_take).setOnClickListener(this);
		findViewById(R.id.tv_photo).setOnClickListener(this);
		findViewById(R.id.tv_cancel).setOnClickListener(this);
	}

	public void setCameraPhoto(CameraPhoto cameraPhoto) {
		this.cameraPhoto = cameraPhoto;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.tv_take) {
			cameraPhoto.photograph(code);
		} else if (v.getId() == R.id.tv_photo) {
			cameraPhoto.takePhoto(code);
		} else {
			dismiss();
		}
	}

	public interface CameraPhoto {
		/** 拍照 */
		void photograph(int type);

		/** 从相册选择 */
		void takePhoto(int type);
	}
}
