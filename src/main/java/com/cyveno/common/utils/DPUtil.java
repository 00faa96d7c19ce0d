package com.cyveno.common.utils;

import android.content.Context;

public class DPUtil {

    public static int Dp2Px(Context context, int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
