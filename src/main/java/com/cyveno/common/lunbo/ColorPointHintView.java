/*
 * Gives ShapeHintView its dot drawables. Each dot is a filled 10dp GradientDrawable in the focus
 * or normal color passed to the constructor. ShapeHintView calls both factories from initView,
 * which runs after this constructor has stored the colors and context, so both are set by then.
 */
package com.cyveno.common.lunbo;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

import com.cyveno.common.utils.DPUtil;

//The default indicator control: only indicator item represents the image of the color. To achieve a routine, please inherit shapehintview rely customize yourself
public class ColorPointHintView extends ShapeHintView {
	  private int focusColor;
	  private int normalColor;

	  /**
	   * Kept for the dp-to-pixel conversions in the two factory methods.
	   */
	  private Context context;

	  public ColorPointHintView(Context context ,int focusColor, int normalColor) {
	    super(context);
	    this.focusColor = focusColor;
	    this.normalColor = normalColor;
	    this.context = context;
	  }

	  @Override
	  public Drawable makeFocusDrawable() {
	    GradientDrawable drawable = new GradientDrawable();
	    drawable.setColor(focusColor);
	    // A 5dp radius on a 10dp square rounds it into a full circle.
	    drawable.setCornerRadius(DPUtil.Dp2Px(context, 5));
	    drawable.setSize(DPUtil.Dp2Px(context, 10), DPUtil.Dp2Px(context, 10));
	    return drawable;
	  }

	  @Override
	  public Drawable makeNormalDrawable() {
	    GradientDrawable drawable = new GradientDrawable();
	    drawable.setColor(normalColor);
	    // Same shape as the focus dot, so only the color tells them apart.
	    drawable.setCornerRadius(DPUtil.Dp2Px(context, 5));
	    drawable.setSize(DPUtil.Dp2Px(context, 10), DPUtil.Dp2Px(context, 10));
	    return drawable;
	  }
	}
