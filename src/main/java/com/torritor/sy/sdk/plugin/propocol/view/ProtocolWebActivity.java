/*
 * Shows a protocol page. skip starts the activity with the URL in an Intent extra, and onCreate
 * loads that URL into a WebView that fills the screen.
 */
package com.torritor.sy.sdk.plugin.propocol.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

/**
 * 协议网页
 */
public class ProtocolWebActivity extends Activity {
    /**
     * Extra key shared by skip and onCreate; GuidanceFragmentTest reads the URL back under the
     * same name.
     */
    private static final String URL = "url";

    public static void skip(Activity activity, String url) {
        activity.startActivity(new Intent(activity, ProtocolWebActivity.class).putExtra(URL, url));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        setContentView(webView);
        webView.loadUrl(getIntent().getStringExtra(URL));
    }
}
