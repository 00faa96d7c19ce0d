/*
 * Drives photo capture, gallery picking and cropping through startActivityForResult. showdialog
 * stores the activity in a static field that cropImg, newFile and contentUri all use, so
 * showdialog must run before cropImg. path and picPath are static and hold the target files of the
 * latest capture and crop; each new call overwrites them. New files go into the app's external
 * Pictures directory and reach other apps as FileProvider content Uris.
 */
package com.cyveno.common.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.view.LayoutInflater;
import android.view.View;

import com.cyveno.driver_common.R;

import java.io.File;

/**
 * Picks a photo for an upload. The dialog offers the camera (result 300, the photo is at path)
 * or the gallery (result 400, resolve it with parsePicturePath). cropImg crops a photo into
 * picPath (result 401 for type 2, else 301). Results come back to the activity that opened the
 * dialog.
 */
public class PhotoUtil {

    /**
     * Absolute path the camera is told to write to; it is set before the capture starts, so the
     * caller can read it on result 300.
     */
    public static String path = "";
    public static String picPath = "";

    /**
     * Kept after the dialog closes; crop requests and new file locations use this activity.
     */
    private static Activity activity;

    public static void showdialog(final Activity act) {
        activity = act;
        View view = LayoutInflater.from(act).inflate(R.layout.select_photos_dialog, null);
        final Dialog dialog = new AlertDialog.Builder(act).setView(view).create();
        view.findViewById(R.id.tv_take).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                File file = newFile("photo");
                path = file.getAbsolutePath();
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // The camera app writes through this content Uri, and the write grant lets it do
                // so.
                intent.putExtra(MediaStore.EXTRA_OUTPUT, contentUri(file));
                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                act.startActivityForResult(intent, 300);
            }
        });
        view.findViewById(R.id.tv_photo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                act.startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 400);
            }
        });
        view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * The file path of a picked image, "" if the provider gives none.
     */
    public static String parsePicturePath(Context context, Uri uri) {
        // A file Uri already carries the path; only content Uris are looked up in the media
        // store's DATA column.
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        String result = "";
        Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst() && cursor.getString(0) != null) {
                result = cursor.getString(0);
            }
            cursor.close();
        }
        return result;
    }

    public static void cropImg(Uri uri, int type) {
        File file = newFile("crop");
        picPath = file.getAbsolutePath();
        // A file Uri is rewrapped as a FileProvider Uri so the crop app can read it with the
        // granted permission.
        if ("file".equals(uri.getScheme())) {
            uri = contentUri(new File(uri.getPath()));
        }
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra(MediaStore.EXTRA_OUTPUT, contentUri(file));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        activity.startActivityForResult(intent, type == 2 ? 401 : 301);
    }

    private static File newFile(String name) {
        // The millisecond stamp keeps names apart, so "crop" becomes crop followed by the current
        // millis and ".jpg".
        return new File(activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES), name + System.currentTimeMillis() + ".jpg");
    }

    /**
     * A content Uri that another app may use (the manifest's FileProvider).
     */
    private static Uri contentUri(File file) {
        return FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", file);
    }
}
