/*
 * Passes a fixed location to a WebView page. When the page calls init through the JavaScript
 * bridge, the longitude, latitude and address given at construction go to the page's showAddress
 * function.
 */
package com.evnefen.crm.business.usersign;

import android.os.Handler;
import android.webkit.WebView;

public class ConectToJs {
	private Handler handler = null;
	private WebView webView = null;
	private String longitude = null;
	private String letitude = null;
	private String address = null;

	// 初始化
	public ConectToJs(WebView webView, Handler handler, String longitude,
			String letitude, String address) {
		this.handler = handler;
		this.webView = webView;
		this.longitude = longitude;
		this.letitude = letitude;
		this.address = address;
	}

	@android.webkit.JavascriptInterface
	public void init() {
		// Posted so that loadUrl runs on the handler's thread, not on the bridge thread that calls
		// init.
		handler.post(new Runnable() {

			@Override
			public void run() {
				webView.loadUrl("javascript:showAddress('" + escapeJs(longitude) + "', '"
						+ escapeJs(letitude) + "', '" + escapeJs(address) + "')");
			}
		});
	}

	// 转义字符串，使其可安全放入单引号括起的脚本参数中
	private static String escapeJs(String value) {
		if (value == null) {
			return null;
		}
		return value.replace("\\", "\\\\").replace("'", "\\'")
				.replace("\n", "\\n").replace("\r", "\\r");
	}
}
