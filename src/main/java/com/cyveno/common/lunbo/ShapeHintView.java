/*
 * Indicator strip for a picture carousel: a horizontal row with one dot per picture, optionally
 * led by a title TextView. initView must run before setCurrent. It rebuilds all children from the
 * list, takes both drawables from the subclass factories and focuses the pager's current item.
 * After that, setCurrent moves the focus by resetting the old dot's background and setting the new
 * one's. When the title is shown, it also displays the focused picture's title.
 */
package com.cyveno.common.lunbo;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyveno.common.entity.LunboPic;

import java.util.List;

/**
 * 带图形样式的提示控件，需调用initView初始化
 */
public abstract class ShapeHintView extends LinearLayout implements HintView {

  /**
   * Mirrors the list size; setCurrent checks positions against it.
   */
  private int length = 0;
  private int lastPosition = 0;
  private boolean flag;
  private List<LunboPic> list;
  private TextView tv;
  private ImageView[] mDots;
  private Drawable dot_focus;
  private Drawable dot_normal;


  public ShapeHintView(Context context) {
    super(context);
  }


	  public ShapeHintView(Context context, AttributeSet attrs) {
	    super(context, attrs);
	  }

  @Override
  public void initView(boolean flag, List<LunboPic>list ,ViewPager viewPager) {
    this.flag = flag;
    this.list = list;
    length =list.size();
    // the dots are rebuilt, so the previous position no longer applies
    lastPosition = 0;
    removeAllViews();
    setOrientation(HORIZONTAL);
    if (flag) {
      setGravity(Gravity.CENTER_VERTICAL);
      tv = new TextView(getContext());
      // Weight 1 lets the title fill the spare width, so the dots sit at the right end.
      LinearLayout.LayoutParams par = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 1);
      tv.setLayoutParams(par);
      tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
      tv.setTextColor(Color.WHITE);
      tv.setEllipsize(TextUtils.TruncateAt.END);
      tv.setSingleLine(true);
      addView(tv);
    } else {
      setGravity(Gravity.CENTER);
    }
    mDots =new ImageView[length];
    // One focus and one normal drawable are shared by all dots.
    dot_focus = makeFocusDrawable();
    dot_normal = makeNormalDrawable();
    for (int i = 0; i < length; i++) {
      mDots[i] = new ImageView(getContext());
      LinearLayout.LayoutParams par_p = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
      // Margins are raw pixels, not dp.
      par_p.setMargins(8, 0, 8, 0);
      mDots[i].setLayoutParams(par_p);
      mDots[i].setBackgroundDrawable(dot_normal);
      addView(mDots[i]);
    }
    // With an empty list, length is 0 and setCurrent returns at once, so no dot is touched.
    setCurrent(viewPager.getCurrentItem());
  }

  @Override
	  public void setCurrent(int current) {
	    // Example: with 3 dots, current 3 fails 3 > 2 and returns, and -1 also returns.
	    if (current < 0 || current > length - 1)
	      return;
	    // Safe to index because lastPosition was reset to 0 whenever the dots were rebuilt.
	    mDots[lastPosition].setBackgroundDrawable(dot_normal);
	    mDots[current].setBackgroundDrawable(dot_focus);
	    lastPosition = current;
	    if (flag) {
	      tv.setText(list.get(lastPosition).getTitle());
	    }
	  }

	  public abstract Drawable makeFocusDrawable();

	  public abstract Drawable makeNormalDrawable();
	}
