/*
 * Shows a WebView that fills the activity and loads the "url" string extra with JavaScript turned
 * on. Without that extra, the view stays empty.
 */
package com.syretix.util;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

/**
 * @Description: H5 支付页面，用 WebView 打开传入的 "url"
 */
public class H5PayDemoActivity extends Activity {

	private WebView mWebView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		mWebView = new WebView(this);
		setContentView(mWebView);
		mWebView.getSettings().setJavaScriptEnabled(true);

		Bundle extras = getIntent().getExtras();
		String url = extras == null ? null : extras.getString("url");
		if (url != null) {
			mWebView.loadUrl(url);
		}
	}
}
