package com.evnefen.crm.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.app.LocalActivityManager;
import android.content.DialogInterface;
import android.widget.ListView;
import android.widget.TextView;

import com.evnefen.crm.HostTestBase;
import com.evnefen.crm.R;
import com.evnefen.crm.activity.xsactivity.LocalRegisterActivity;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import crmserver.Store;

/** On-site sign-in, deleting one (xs and ydcf LocalRegisterActivity). */
public class SignInTest extends HostTestBase {

	/** The device is at a place with this address (a last known network fix). */
	static void at(String address) {
		deviceAt(39.93, 116.43, address);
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
		waitUntil(() -> list.getAdapter().getCount() == 0); // the list is asked for again
	}

	@Test
	public void ydcfSignsInAndDeletesItButNotWithoutAnAddress() throws InterruptedException {
		Activity home = home(loginToMain("cf01", "123456"));
		tap(home, R.id.btn_xcqd);
		Activity reg = follow(home);
		waitUntil(() -> !text(reg, R.id.et_shijian).isEmpty() && "无数据".equals(ShadowToast.getTextOfLatestToast()));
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
		waitUntil(() -> list.getAdapter().getCount() == 0);
	}
}
