/*
 * Shows one location on a bundled HTML map page inside a WebView. processLogic reads the
 * LONGITUDE, LETITUDE and ADDRESS extras from the launching intent. It loads the map page, turns
 * on JavaScript and DOM storage, and exposes a ConectToJs built from those values and the handler
 * to the page as "locationShow". The back image only closes the screen.
 */
package com.evnefen.crm.activity.gractivity;

import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.evnefen.crm.R;
import com.evnefen.crm.activity.BaseActivity;
import com.evnefen.crm.business.usersign.ConectToJs;

/**
 * @description 地图查询
 *
 */
public class LocationShowActivity extends BaseActivity {

	// 查询地图标识
	private WebView wvMap;
	private ImageView ivBack;

	/**
	 * Passed to ConectToJs together with the WebView. It is created during construction, so it
	 * posts to the thread that built the activity.
	 */
	public Handler handler = new Handler();

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.iv_back:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.act_location_show);
	}

	@Override
	protected void findViewById() {
		wvMap = (WebView) this.findViewById(R.id.wv_map);
		ivBack = (ImageView) findViewById(R.id.iv_back);
	}

	@Override
	protected void setListener() {
		ivBack.setOnClickListener(this);
	}

	@Override
	protected void processLogic() {
		Intent intent = getIntent();
		// getStringExtra gives null for any extra the caller did not put, and that null is handed
		// to ConectToJs as is.
		String longitude = intent.getStringExtra("LONGITUDE");
		String letitude = intent.getStringExtra("LETITUDE");
		String address = intent.getStringExtra("ADDRESS");
		// 加载地图
		wvMap.loadUrl("file:///android_asset/html/map.html");
		// 获取webview控件的设置对象
		WebSettings webSets = wvMap.getSettings();
		// 使webview能够执行js文件
		webSets.setJavaScriptEnabled(true);
		// 使webview能够支持DOM storage API
		webSets.setDomStorageEnabled(true);

		ConectToJs ctjs = new ConectToJs(wvMap, handler, longitude, letitude, address);
		wvMap.addJavascriptInterface(ctjs, "locationShow");

		// Setting a plain WebViewClient keeps page navigation inside this WebView instead of
		// handing links to another app.
		WebViewClient wvc = new WebViewClient();
		wvMap.setWebViewClient(wvc);
	}

}
