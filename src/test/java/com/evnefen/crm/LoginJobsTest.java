package com.evnefen.crm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.evnefen.crm.activity.LoginActivity;
import com.evnefen.crm.activity.xsactivity.XSMainActivity;
import com.evnefen.crm.activity.ydcfactivity.CFMainActivity;
import com.evnefen.crm.util.SystemConfig;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import crmserver.Store;

/** Log in, update prompt, initial password. */
public class LoginJobsTest extends HostTestBase {

	private static String started(LoginActivity login) {
		Intent next = shadowOf(login).getNextStartedActivity();
		return next == null ? null : next.getComponent().getClassName();
	}

	@Test
	public void channelFourOpensTheXsMainScreenAndKeepsTheUserName() {
		LoginActivity login = login("xs01", "123456");
		assertEquals(XSMainActivity.class.getName(), started(login));
		assertEquals("xs01", login.getSharedPreferences("userInfo", Context.MODE_PRIVATE).getString("et_username", ""));
	}

	@Test
	public void channelEightOpensTheYdcfMainScreenAndChannelOneIsNotOpen() {
		assertEquals(CFMainActivity.class.getName(), started(login("cf01", "123456")));
		LoginActivity login = login("gr01", "123456");
		assertNull(started(login));
		assertEquals("此渠道暂未开放，敬请期待！", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aWrongPasswordShowsTheServersMessageAndAnEmptyOneIsCaughtFirst() {
		LoginActivity login = login("xs01", "654321");
		assertNull(started(login));
		assertTrue(ShadowToast.getTextOfLatestToast().contains("密码"));
		login = openLogin();
		type(login, R.id.et_username, "xs01");
		tap(login, R.id.iv_login);
		assertEquals(login.getString(R.string.login_pwd_null), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void anUnreachableServerIsReportedAsANetworkFault() {
		server.stop();
		LoginActivity login = login("xs01", "123456");
		assertNull(started(login));
		assertEquals(SystemConfig.Login_NetworkAnomaly, ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aNewerServerVersionShowsTheUpdateDialogInsteadOfTheMainScreen() {
		server.store().update("appversion", Store.row("SERVERSOFTVERSIONNCICDI", "2"));
		LoginActivity login = login("xs01", "123456");
		assertNull(started(login));
		assertNotNull(ShadowAlertDialog.getLatestAlertDialog());
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
	}

	@Test
	public void anInitialPasswordMustBeChangedBeforeTheOldOneStopsWorking() {
		LoginActivity login = login("xs03", "111111");
		assertNull(started(login));
		AlertDialog first = ShadowAlertDialog.getLatestAlertDialog();
		type(first, R.id.et_pwd1, "111111");
		type(first, R.id.et_new_pwd1, "222222");
		type(first, R.id.et_confirm_pwd1, "222221");
		first.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		tap(login, R.id.iv_login);
		waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != first
				&& ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.et_pwd1) != null);
		AlertDialog dlg = ShadowAlertDialog.getLatestAlertDialog();
		type(dlg, R.id.et_pwd1, "111111");
		type(dlg, R.id.et_new_pwd1, "222222");
		type(dlg, R.id.et_confirm_pwd1, "222222");
		type(dlg, R.id.et_new_pwd2, "333333");
		type(dlg, R.id.et_confirm_pwd2, "333333");
		dlg.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitUntil(() -> "0".equals(server.store().first("users", "USERID", "xs03").get("ISFPWD")));
		assertEquals(XSMainActivity.class.getName(), started(login("xs03", "222222")));
		assertFalse(XSMainActivity.class.getName().equals(started(login("xs03", "111111"))));
	}

	private static void type(AlertDialog dlg, int id, String text) {
		((android.widget.TextView) dlg.findViewById(id)).setText(text);
	}
}
