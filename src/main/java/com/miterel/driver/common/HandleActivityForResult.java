package com.miterel.driver.common;

import android.content.Intent;

/**
 * Return a current activity to get an activity result
 * 获取当前Activity,以得到Activity结果
 *
 */
public interface HandleActivityForResult {

    /**
     * Same signature as Activity.startActivityForResult, so position takes the request-code slot.
     */
    void startActivityForResult(Intent pickIntent, int position);
}
