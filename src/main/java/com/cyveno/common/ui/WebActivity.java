/*
 * Displays a web page inside the app: onCreate loads the launching intent's "url" extra into the
 * layout's WebView. requestData is left empty, so this activity fetches no data of its own.
 */
package com.cyveno.common.ui;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.cyveno.common.baseclass.BaseActivity;
import com.cyveno.driver_common.R;

/**
 * Shows the page of the extra "url"; links open in the same view.
 */
public class WebActivity extends BaseActivity {

    protected WebView wv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        wv = (WebView) findViewById(R.id.wv1);
        wv.setWebViewClient(new WebViewClient());
        wv.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    protected void requestData() {
    }
}
