package com.evnefen.crm.gr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.evnefen.crm.R;
import com.evnefen.crm.activity.MainActivity;
import com.evnefen.crm.activity.gractivity.CheckSignActivity;
import com.evnefen.crm.activity.gractivity.LocationShowActivity;
import com.evnefen.crm.activity.gractivity.UserSignActivity;
import com.evnefen.crm.business.usersign.ConectToJs;
import com.evnefen.crm.service.BaiduMapService;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import crmserver.Store;

/** Sign in with location, team sign-in status, a sign-in on the map. */
public class GrSignTest extends GrTestBase {

	private static String daysAgo(int days) {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() - days * 86400000L));
	}

	@Before
	public void noFixYet() {
		BaiduMapService.address = "";
		BaiduMapService.longitude = "";
		BaiduMapService.latitude = "";
	}

	/** Taps the sign button and runs the location service the page starts, as the system would. */
	private static void signIn(UserSignActivity sign) {
		Application app = RuntimeEnvironment.getApplication();
		tap(sign, R.id.btn_user_sign);
		assertTrue(!sign.findViewById(R.id.btn_user_sign).isEnabled());
		Intent service = shadowOf(app).getNextStartedService();
		assertEquals(BaiduMapService.class.getName(), service.getComponent().getClassName());
		Robolectric.buildService(BaiduMapService.class, service).create().startCommand(0, 1);
	}

	@Test
	public void signingInUploadsTheLocationAndListsTodaysAndTheLastSevenDaysSignIns() {
		server.store().insert("grsigns", Store.row("ID", "50", "EMPID", "3001", "SIGNTIME", daysAgo(3), "ADDRESS", "北京市西城区金融街1号"));
		Application app = RuntimeEnvironment.getApplication();
		deviceAt(39.9402, 116.4338, "北京市东城区东直门南大街5号");

		openMain();
		UserSignActivity sign = page("UserSignActivity");
		TextView time = sign.findViewById(R.id.tv_user_sign_date);
		ListView list = sign.findViewById(R.id.lv_user_sign);
		waitUntil(() -> time.getText().length() == 19);
		waitRows(list, 0);

		signIn(sign);
		waitToast("签到成功");
		waitRows(list, 1);
		assertTrue(sign.findViewById(R.id.btn_user_sign).isEnabled());
		assertEquals("北京市东城区东直门南大街5号", ((TextView) row(list, 0).findViewById(R.id.tv_address)).getText().toString());
		Map<String, String> stored = server.store().first("grsigns", "ADDRESS", "北京市东城区东直门南大街5号", "EMPID", "3001");
		assertEquals("116.4338", stored.get("LONGITUDE"));
		assertEquals("39.9402", stored.get("LATITUDE"));

		((RadioButton) sign.findViewById(R.id.rb_seven_day)).setChecked(true);
		waitRows(list, 2);
	}

	@Test
	public void withoutALocationTheSignInIsRefusedAndNothingIsUploaded() {
		openMain();
		UserSignActivity sign = page("UserSignActivity");
		signIn(sign);
		waitToast("网络连接异常，定位失败！");
		assertTrue(sign.findViewById(R.id.btn_user_sign).isEnabled());
		assertEquals(2, server.store().select("grsigns").size());
	}

	@Test
	public void theTeamViewListsWhoHasNotSignedInWithACallAndShowsASignInOnTheMap() throws Exception {
		server.store().insert("grsigns", Store.row("ID", "60", "EMPID", "3101", "SIGNTIME", daysAgo(0), "ADDRESS", "北京市朝阳区工体北路8号",
				"LONGITUDE", "116.4477", "LATITUDE", "39.9338"));
		openMain();
		UserSignActivity sign = page("UserSignActivity");
		tap(sign, R.id.btn_check_sign);
		CheckSignActivity check = (CheckSignActivity) follow(sign);
		ListView unsigned = check.findViewById(R.id.lv_check_unsign);
		waitRows(unsigned, 2);
		waitUntil(() -> ((TextView) check.findViewById(R.id.tv_check_sign_date)).getText().length() == 14);
		View sun = row(unsigned, 0);
		assertEquals("孙丽", ((TextView) sun.findViewById(R.id.tv_user_name)).getText().toString());
		// no phone number, no call
		assertEquals(View.GONE, row(unsigned, 1).findViewById(R.id.iv_phone).getVisibility());
		sun.findViewById(R.id.iv_phone).performClick();
		confirm();
		Intent call = shadowOf(check).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel://13800000002", call.getDataString());

		((RadioButton) check.findViewById(R.id.rb_signed)).setChecked(true);
		ListView signed = check.findViewById(R.id.lv_check_sign);
		waitRows(signed, 1);
		View qian = row(signed, 0);
		assertEquals("钱进", ((TextView) qian.findViewById(R.id.tv_sign_user)).getText().toString());

		qian.findViewById(R.id.tv_address).performClick();
		LocationShowActivity map = (LocationShowActivity) follow(check);
		WebView web = map.findViewById(R.id.wv_map);
		assertEquals("file:///android_asset/html/map.html", shadowOf(web).getLastLoadedUrl());
		try (InputStream page = map.getAssets().open("html/map.html")) {
			assertTrue(new String(page.readAllBytes(), StandardCharsets.UTF_8).contains("function showAddress(longitude, latitude, address)"));
		}
		((ConectToJs) shadowOf(web).getJavascriptInterface("locationShow")).init();
		waitUntil(() -> true);
		assertEquals("javascript:showAddress('116.4477', '39.9338', '北京市朝阳区工体北路8号')", shadowOf(web).getLastLoadedUrl());
		tap(map, R.id.iv_back);
		assertTrue(map.isFinishing());
		assertNull(shadowOf(map).getNextStartedActivity());
	}

	@Test
	public void closingTheMainScreenClosesItsPages() {
		login("gr01", "123456");
		ActivityController<MainActivity> host = Robolectric.buildActivity(MainActivity.class).setup();
		main = host.get();
		UserSignActivity sign = page("UserSignActivity");
		host.pause().stop().destroy();
		assertTrue(sign.isDestroyed());
	}
}
