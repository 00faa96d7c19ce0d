// Stand-in for xUtils 2's BitmapDisplayConfig: how BitmapUtils shows an image (loading and failed images, bitmap format).
package com.lidroid.xutils.bitmap;

import android.graphics.Bitmap;

public class BitmapDisplayConfig {

    public int loadingImage;
    public int loadFailedImage;
    public Bitmap.Config bitmapConfig = Bitmap.Config.ARGB_8888;
}
