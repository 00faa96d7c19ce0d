/*
 * Scrolling tab strip whose tabs are inflated RelativeLayouts holding a title and a count badge,
 * with optional hidden tabs. resetText fills three parallel lists (containers, titles and badges),
 * hides badges whose count is 0 and highlights the first tab with a non-zero count. setOk makes
 * the next onMeasure attach the containers centered in a new LinearLayout and record their widths.
 * onClick sums those widths to scroll, highlights the tapped title and notifies the listener, and
 * setindexFlags changes one badge later on.
 */
package com.miterel.driver.view;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.miterel.driver.R;

import java.util.ArrayList;
import java.util.List;

public class ViewPagerIndicateTwo extends HorizontalScrollView implements
        View.OnClickListener {

    private LinearLayout mWapper;
    private ArrayList<TextView> mTextViews;
    private ArrayList<TextView> mTextViews2;
    private ArrayList<RelativeLayout> mTextViews1;
    private Context mContext;
    private int mTextNormalColor;
    private int mTextHighlightColor;
    private LayoutInflater mInflater;
    private List<Fragment> list;
    private FragmentTransaction transaction;
    private setIndexClick click;
    private boolean isMeasureOk;
    private int mTabWidth;
    private int mTabHeight;
    private List<Integer> widthList = new ArrayList<>();
    private int mTotalWidth;
    // 第一个角标数不为0的标签下标，初始高亮
    int highlightIndex = 0;

    public ViewPagerIndicateTwo(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
        isMeasureOk = false;
        mTextNormalColor = context.getResources().getColor(
                R.color.text_black);
        mTextHighlightColor = context.getResources().getColor(
                R.color.black);

    }

    /**
     * Shows every tab by passing all-true visibility flags; num must be at least as long as
     * strings.
     */
    public void resetText(int layoutId, String[] strings, int[] num) {
    	boolean[] blearr=new boolean[num.length];
    	for( int i=0;i<blearr.length;i++){
    		blearr[i]=true;
    	}
    	resetText(layoutId,strings,num,blearr);
    }
    
    public void resetText(int layoutId, String[] strings, int[] num,boolean[] strings2) {
    	mTextViews1 = new ArrayList<RelativeLayout>();
        mTextViews = new ArrayList<TextView>();
        mTextViews2 = new ArrayList<TextView>();
		// flags starts at 1 and grows with each non-zero count, so only the first non-zero badge
		// sets highlightIndex. Example: num [0, 3, 5] gives highlightIndex 1.
		int flags = 1;
        for (int i = 0; i < strings.length; i++) {
        	//add 红点
            RelativeLayout v = (RelativeLayout) mInflater.inflate(layoutId, null);
        	TextView v2 = (TextView) v.findViewById(R.id.indicate_title);
        	TextView v3 = (TextView) v.findViewById(R.id.indicate_flags);
            v2.setText(strings[i]);
            v3.setText(num[i]+"");
            if (num[i]==0){
            	v3.setVisibility(View.GONE);
            }else{
            	if (flags==1){
            		highlightIndex=i;
            	}
            	flags++;
            }
            v.setTag(i);
            v.setOnClickListener(this);
            mTextViews1.add(v);
            mTextViews.add(v2);
            mTextViews2.add(v3);
            // A false flag hides the whole tab, but the tab keeps its list slot and tag, so
            // indexes still match strings.
            if(!(strings2[i])){
            	v.setVisibility(View.GONE);
            	v2.setVisibility(View.GONE);
            	v3.setVisibility(View.GONE);
            }
        }
        setTextHighlight(highlightIndex);
    }

    private void setTextHighlight(int index) {
        for (int i = 0; i < mTextViews.size(); i++) {

            if (i == index) {
                mTextViews.get(index).setTextColor(mTextHighlightColor);
                mTextViews.get(index).setTextSize(18);
            } else {

                mTextViews.get(i).setTextColor(mTextNormalColor);
                mTextViews.get(i).setTextSize(14);
            }

        }
    }

    public void setOk() {
        isMeasureOk = true;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        if (isMeasureOk) {
            removeAllViews();
            mWapper = new LinearLayout(mContext);
            for (RelativeLayout v : mTextViews1) {
                mWapper.addView(v);
                // Copies the child's existing params so its size settings are kept and only the
                // gravity changes to centered.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(v.getLayoutParams());
                params.gravity = Gravity.CENTER;
                v.setLayoutParams(params);
            }
            addView(mWapper);
            setHorizontalScrollBarEnabled(false);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (isMeasureOk) {
            if (mTextViews1.size() > 0) {
                mTotalWidth = getMeasuredWidth();
                widthList.clear();
                for (int i = 0; i < mTextViews1.size(); i++) {
                    RelativeLayout v = (RelativeLayout) mWapper.getChildAt(i);
                    mTabWidth = v.getMeasuredWidth();
                    mTabHeight = v.getMeasuredHeight();
                    widthList.add(mTabWidth);
                }
            }
            isMeasureOk = false;
        }
    }

	/**
	 * index must be a valid tab index; a count of 0 hides the badge, and any other count shows it
	 * with the number.
	 */
	public void setindexFlags(int index,int num){
		mTextViews2.get(index).setText(num+"");
		if (num==0){
			mTextViews2.get(index).setVisibility(GONE);
		}else{
			mTextViews2.get(index).setVisibility(VISIBLE);
		}
	}	    

    public void setClick(setIndexClick click) {
        this.click = click;
    }

    @Override
    public void onClick(View v) {
        // Example: with widths [120, 90], tapping index 2 gives x = 210, and then 190 after the 20
        // is subtracted.
        int index = (int) v.getTag();
        int x = 0;
        for (int i = 0; i < index; i++) {
            x += widthList.get(i);
        }
        x = x - 20;
        smoothScrollTo(x, 0);
        setTextHighlight(index);
        click.setindicateClisk(index);
    }

    public interface setIndexClick {
        void setindicateClisk(int index);
    }
}
