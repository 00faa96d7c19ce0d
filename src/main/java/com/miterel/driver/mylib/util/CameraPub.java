/*
 * Static helpers that launch the system camera or gallery for a result, and resolve a picked image
 * URI to a path by delegating to MineFragment. The caller's onActivityResult must handle request
 * codes 103 and 101.
 */
package com.miterel.driver.mylib.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.miterel.driver.mylib.ui.mine.MineFragment;

import java.io.File;

/**
 * 拍照和相册选图。结果回到调用方的 onActivityResult：101 相册（data.getData()），103 拍照（存储卡根目录的 temp_photo.jpg）
 */
public class CameraPub {
	/** 当前选中图片的路径 */
	public static String picFile;

	public static boolean hasSdcard() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	public static void startCamera(Activity activity) {
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// Without mounted external storage no EXTRA_OUTPUT is given, so nothing is written to
		// temp_photo.jpg and the camera returns its result in the intent.
		if (hasSdcard()) {
			intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(
					Environment.getExternalStorageDirectory(), "temp_photo.jpg")));
		}
		activity.startActivityForResult(intent, 103);
	}

	public static void takePhotos(Activity activity) {
		Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		intent.setType("image/*");
		activity.startActivityForResult(intent, 101);
	}

	public static String parsePicturePath(Context context, Uri uri) {
		return MineFragment.parsePicturePath(context, uri);
	}
}
