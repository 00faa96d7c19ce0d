/*
 * Shows the static about-us layout under a title bar set by initTitileNew; it loads no data and
 * handles no input.
 */
package com.miterel.driver.ui.mine;

import android.os.Bundle;

import com.miterel.driver.R;
import com.miterel.driver.ui.DriverBaseActivity;

/**
 * 关于我们
 */
public class AboutActivity extends DriverBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        initTitileNew("关于我们", 2);
    }
}
