/*
 * Adds the openFileChooser overloads that older WebView versions call for a file input. The two-
 * and three-argument forms ignore their extra arguments and forward to the one-argument form,
 * which is empty here, so a subclass overrides only that one to get the callback.
 */
package com.syretix.util;

import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;

/**
 * @Description: 声明旧版 WebView 选择文件的回调，供子类重写
 */
public class TestWebChromeClient extends WebChromeClient {

	private WebChromeClient mWrappedClient;

	public TestWebChromeClient(WebChromeClient wrappedClient) {
		mWrappedClient = wrappedClient;
	}

	/** Android 3.0 以下 */
	public void openFileChooser(ValueCallback<Uri> uploadMsg) {
	}

	/** Android 3.0+ */
	public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
		openFileChooser(uploadMsg);
	}

	/** Android 4.1+ */
	public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
		openFileChooser(uploadMsg);
	}
}
