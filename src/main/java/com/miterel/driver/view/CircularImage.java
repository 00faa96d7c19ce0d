package com.miterel.driver.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

/**
 * Implementation of MaskedImage, masking the view to look like a circle
 *
 */
public class CircularImage extends MaskedImage {

    public CircularImage(final Context context) {
        super(context);
    }

    public CircularImage(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public CircularImage(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Builds the mask at the current view size, so call it only after layout. A zero width or
     * height makes Bitmap.createBitmap throw.
     */
    @Override
	public Bitmap createMask() {
        // Prepare a bitmap the same size as the image view
        Bitmap mask = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);

        // Paint a filled black oval in the mask
        Canvas canvas = new Canvas(mask);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(0xff000000);
        // The oval fills the whole bounds, so it is a circle only when the view is square and an
        // ellipse otherwise.
        float w = getWidth();
        float h = getHeight();
        RectF rect = new RectF(0, 0, w, h);

        // Pixels outside the oval stay transparent, and the inside is fully opaque.
        canvas.drawOval(rect, paint);

        // Return the mask bitmap
        return mask;
    }
}
