/*
 * Loads images from URLs into ImageView widgets through one xUtils BitmapUtils instance per
 * ImageUtil, which caches in memory only because disk caching is switched off. Each display call
 * first re-applies the current placeholder resource as both the loading image and the failure
 * image, then starts the load. Unless the caller passes its own callback, a finished bitmap is
 * faded in from transparent over 500 ms by the inner callback class.
 */
package com.miterel.driver.mylib.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.widget.ImageView;

import com.example.libmycenter_pro.R;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;
import com.lidroid.xutils.bitmap.callback.DefaultBitmapLoadCallBack;

/**
 * 图片操作
 * 封装bitmaputils实现渐变效果
 */
public class ImageUtil {

    /**
     * Set up in the constructor and reused for every load, so settings made through config also
     * apply to all later display calls.
     */
    private BitmapUtils bitmapUtils;
    private Context mContext;
    private static final ColorDrawable TRANSPARENT_DRAWABLE = new ColorDrawable(
            android.graphics.Color.TRANSPARENT);

    //默认图
    private int defaultLoadingImage = R.drawable.banner1_noimg;

    /**
     * 构造，指定默认图
     *
     * @param mContext
     */
    public ImageUtil(Context mContext) {
        this.mContext = mContext;
        bitmapUtils = new BitmapUtils(this.mContext);
        bitmapUtils.configDefaultLoadingImage(R.drawable.banner1_noimg); //默认背景图片
        bitmapUtils.configDefaultLoadFailedImage(R.drawable.banner1_noimg); //加载失败图片

        // RGB_565 stores two bytes per pixel and no alpha, which halves memory compared with
        // ARGB_8888 but drops transparency from loaded images.
        bitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);
        bitmapUtils.configDiskCacheEnabled(false);

    }

    public int getDefaultLoadingImage() {
        return defaultLoadingImage;
    }

    /**
     * Takes effect on the next display call, which copies this resource into bitmapUtils; images
     * already on screen keep their placeholder.
     */
    public void setDefaultLoadingImage(int defaultLoadingImage) {
        this.defaultLoadingImage = defaultLoadingImage;
    }

    private void fadeInDisplay(ImageView imageView, Bitmap bitmap) {
        // Layer 0 is transparent and layer 1 is the bitmap, so startTransition(500) cross-fades
        // from an empty view to the image over half a second.
        final TransitionDrawable transitionDrawable = new TransitionDrawable(
                new Drawable[]{
                        TRANSPARENT_DRAWABLE,
                        new BitmapDrawable(imageView.getResources(), bitmap)});
        imageView.setImageDrawable(transitionDrawable);
        transitionDrawable.startTransition(500);
    }

    /**
     * 显示图片
     *
     * @param imageView
     * @param url
     */
    public void display(ImageView imageView, String url) {
        bitmapUtils.configDefaultLoadingImage(defaultLoadingImage); //默认背景图片
        bitmapUtils.configDefaultLoadFailedImage(defaultLoadingImage); //加载失败图片
        bitmapUtils.display(imageView, url, new CustomBitmapLoadCallBack());
    }

    /**
     * 显示图片
     *
     * @param imageView
     * @param url
     * @param callBack            回调
     */
    public void display(ImageView imageView, String url,
                        DefaultBitmapLoadCallBack<ImageView> callBack) {
        bitmapUtils.configDefaultLoadingImage(defaultLoadingImage); //默认背景图片
        bitmapUtils.configDefaultLoadFailedImage(defaultLoadingImage); //加载失败图片
        // A null callback falls back to the fade-in callback, so in that case both overloads
        // behave the same.
        if (callBack == null)
            bitmapUtils.display(imageView, url, new CustomBitmapLoadCallBack());
        else
            bitmapUtils.display(imageView, url, callBack);
    }

    public void fadeInDisplay2(ImageView imageView, Bitmap bitmap) {
        fadeInDisplay(imageView, bitmap);
    }

    /**
     * 设置Config
     *
     * @param config
     */
    public void config(BitmapDisplayConfig config) {
        bitmapUtils.configDefaultDisplayConfig(config);

    }

    /**
     * 清空缓存
     */
    public void clearCache() {
        bitmapUtils.clearCache();
    }

    /**
     * Declared as an inner, non-static class so onLoadCompleted can call the enclosing instance's
     * private fadeInDisplay.
     */
    public class CustomBitmapLoadCallBack extends
            DefaultBitmapLoadCallBack<ImageView> {

        @Override
        public void onLoadCompleted(ImageView imageView, String url,
                                    Bitmap bitmap, BitmapDisplayConfig config, BitmapLoadFrom from) {
            fadeInDisplay(imageView, bitmap);
        }

        @Override
        public void onLoadFailed(ImageView imageView, String url, Drawable drawable) {

        }

        @Override
        public void onLoading(ImageView imageView, String url,
                              BitmapDisplayConfig config, long total, long current) {

        }

    }
}
