package com.cyveno.common.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.apache.commons.io.FileUtils;

/**
 * Photo preparation before an upload: turn it upright, shrink it, encode it.
 */
public class ImageCompressUntil {

    /** A compressed photo is at most this size, unless the lowest quality is still larger. */
    private static final int MAX_BYTES = 200 * 1024;

    /**
     * Rewrites the photo at path upright when its EXIF orientation says it is turned, and returns
     * the path of the upright photo.
     */
    public static String amendRotatePhoto(String path, Context context) {
        int degree = 0;
        try {
            int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
                degree = 90;
            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
                degree = 180;
            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
                degree = 270;
            }
        } catch (IOException e) {
            return path;
        }
        Bitmap bitmap = degree == 0 ? null : BitmapFactory.decodeFile(path);
        if (bitmap == null) {
            return path;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        compressImage(Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true), path);
        return path;
    }

    /**
     * Writes bitmap to path as a JPEG, lowering the quality until it fits MAX_BYTES.
     */
    public static void compressImage(Bitmap bitmap, String path) {
        if (bitmap == null) {
            return;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int quality = 100;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        while (out.size() > MAX_BYTES && quality > 10) {
            quality -= 10;
            out.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        try {
            FileOutputStream file = new FileOutputStream(path);
            try {
                out.writeTo(file);
            } finally {
                file.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * The file's bytes as Base64 text with no line breaks, "" if it cannot be read.
     */
    public static String GetImageStr(String path) {
        try {
            return Base64.encodeToString(FileUtils.readFileToByteArray(new File(path)), Base64.NO_WRAP);
        } catch (IOException e) {
            return "";
        }
    }
}
