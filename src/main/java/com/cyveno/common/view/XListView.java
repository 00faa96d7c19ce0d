package com.cyveno.common.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The shared library's name for mylib's XListView (pull-down refresh, pull-up load-more).
 */
public class XListView extends com.miterel.driver.mylib.popupwindow.XListView {

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
