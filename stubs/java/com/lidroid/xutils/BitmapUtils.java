// Stand-in for xUtils 2's BitmapUtils: shows an image URL in an ImageView through Glide 3.7.
package com.lidroid.xutils;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;
import com.lidroid.xutils.bitmap.callback.DefaultBitmapLoadCallBack;

public class BitmapUtils {

    private final Context context;
    private BitmapDisplayConfig displayConfig = new BitmapDisplayConfig();
    private boolean diskCacheEnabled = true;

    public BitmapUtils(Context context) {
        this.context = context;
    }

    public void configDefaultLoadingImage(int resId) {
        displayConfig.loadingImage = resId;
    }

    public void configDefaultLoadFailedImage(int resId) {
        displayConfig.loadFailedImage = resId;
    }

    public void configDefaultBitmapConfig(Bitmap.Config config) {
        displayConfig.bitmapConfig = config;
    }

    public void configDiskCacheEnabled(boolean enabled) {
        diskCacheEnabled = enabled;
    }

    public void configDefaultDisplayConfig(BitmapDisplayConfig config) {
        displayConfig = config;
    }

    public void display(final ImageView imageView, final String url, final DefaultBitmapLoadCallBack<ImageView> callBack) {
        final BitmapDisplayConfig config = displayConfig;
        // Only RGB_565 is honoured; any other configured format decodes as ARGB_8888, unlike
        // xUtils, which decodes with the given config.
        Glide.with(context).load(url).asBitmap()
                .format(config.bitmapConfig == Bitmap.Config.RGB_565 ? DecodeFormat.PREFER_RGB_565 : DecodeFormat.PREFER_ARGB_8888)
                .diskCacheStrategy(diskCacheEnabled ? DiskCacheStrategy.RESULT : DiskCacheStrategy.NONE)
                .placeholder(config.loadingImage)
                .error(config.loadFailedImage)
                .listener(new RequestListener<String, Bitmap>() {
                    @Override
                    public boolean onException(Exception e, String model, Target<Bitmap> target, boolean isFirstResource) {
                        callBack.onLoadFailed(imageView, url, config.loadFailedImage == 0 ? null
                                : imageView.getResources().getDrawable(config.loadFailedImage));
                        return true;
                    }

                    @Override
                    public boolean onResourceReady(Bitmap bitmap, String model, Target<Bitmap> target,
                                                   boolean isFromMemoryCache, boolean isFirstResource) {
                        // Disk-cache hits are reported as URI, as this stub has no DISK_CACHE
                        // source, unlike xUtils.
                        callBack.onLoadCompleted(imageView, url, bitmap, config,
                                isFromMemoryCache ? BitmapLoadFrom.MEMORY_CACHE : BitmapLoadFrom.URI);
                        return true;
                    }
                })
                .into(imageView);
    }

    public void clearCache() {
        Glide.get(context).clearMemory();
        clearDiskCache();
    }

    public void clearDiskCache() {
        // Glide clears its disk cache only off the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Glide.get(context).clearDiskCache();
            }
        }).start();
    }
}
