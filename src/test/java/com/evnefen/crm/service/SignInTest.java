package com.evnefen.crm.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.LocalActivityManager;
import android.content.Context;
import android.content.DialogInterface;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.widget.ListView;
import android.widget.TextView;

import com.evnefen.crm.HostTestBase;
import com.evnefen.crm.R;
import com.evnefen.crm.activity.xsactivity.LocalRegisterActivity;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import crmserver.Store;

/** J10 on-site sign-in, J11 deleting one (xs and ydcf LocalRegisterActivity). */
@Config(shadows = SignInTest.GeocoderAt.class)
public class SignInTest extends HostTestBase {

	/** Geocoder results for the tests (Robolectric's own keeps them per instance). */
	@Implements(Geocoder.class)
	public static class GeocoderAt {
		static String address;

		@Resetter
		public static void reset() {
			address = null;
		}

		@Implementation
		protected List<Address> getFromLocation(double lat, double lng, int max) {
			if (address == null) {
				return Collections.emptyList();
			}
			Address a = new Address(Locale.CHINA);
			a.setAddressLine(0, address);
			return Collections.singletonList(a);
		}
	}

	/** The device is at a place with this address (a last known network fix). */
	static void at(String address) {
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
				Manifest.permission.ACCESS_COARSE_LOCATION);
		Location l = new Location(LocationManager.NETWORK_PROVIDER);
		l.setLatitude(39.93);
		l.setLongitude(116.43);
		LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
		shadowOf(lm).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, l);
		GeocoderAt.address = address;
	}

	static Activity home(Activity main) {
		return ((LocalActivityManager) ReflectionHelpers.getField(main, "manager")).getActivity("ShouYeActivity");
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	@Test
	public void signsInWithTheServerTimeAndTheAddressOfTheFix() {
		at("北京市东城区东直门南大街1号");
		Activity home = home(loginToMain("xs01", "123456"));
		tap(home, R.id.btn_xcqd);
		LocalRegisterActivity reg = (LocalRegisterActivity) follow(home);
		waitUntil(() -> !text(reg, R.id.et_shijian).isEmpty() && !text(reg, R.id.et_dizhi).isEmpty());
		tap(reg, R.id.btn_save);
		ListView list = (ListView) reg.findViewById(R.id.lv_xcqd_info);
		waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
		assertEquals("北京市东城区东直门南大街1号", server.store().select("signins", "EMPID", "1001").get(1).get("ADDRESS"));
	}

	@Test
	public void deletesOneOfTodaysSignIns() {
		server.store().insert("signins", Store.row("ID", "9", "EMPID", "1001", "SINGTIME",
				new SimpleDateFormat("yyyy-MM-dd").format(new Date()) + " 09:00:00", "ADDRESS", "北京市东城区和平里街道12号"));
		Activity home = home(loginToMain("xs01", "123456"));
		tap(home, R.id.btn_xcqd);
		Activity reg = follow(home);
		ListView list = (ListView) reg.findViewById(R.id.lv_xcqd_info);
		waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
		list.getAdapter().getView(0, null, list).findViewById(R.id.btn_register).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitUntil(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
		assertNull(server.store().first("signins", "ID", "9"));
	}

	@Test
	public void ydcfSignsInAndDeletesItButNotWithoutAnAddress() throws InterruptedException {
		Activity home = home(loginToMain("cf01", "123456"));
		tap(home, R.id.btn_xcqd);
		Activity reg = follow(home);
		waitUntil(() -> !text(reg, R.id.et_shijian).isEmpty());
		ShadowToast.reset();
		tap(reg, R.id.btn_save);
		assertEquals("签到失败", ShadowToast.getTextOfLatestToast());
		at("北京市西城区金融街9号");
		tap(reg, R.id.btn_refresh);
		waitUntil(() -> !text(reg, R.id.et_dizhi).isEmpty());
		Thread.sleep(2000); // taps within 2 s of the last are ignored
		tap(reg, R.id.btn_save);
		ListView list = (ListView) reg.findViewById(R.id.lv_xcqd_info);
		waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
		assertEquals("北京市西城区金融街9号", server.store().select("signins", "EMPID", "2001").get(1).get("ADDRESS"));
		list.getAdapter().getView(0, null, list).findViewById(R.id.btn_register).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitUntil(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(1, server.store().select("signins", "EMPID", "2001").size());
	}
}
