package com.evnefen.crm.xs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.view.ViewPager;

import com.evnefen.crm.HostTestBase;
import com.evnefen.crm.R;
import com.evnefen.crm.activity.LoginActivity;
import com.evnefen.crm.activity.xsactivity.SetActivity;
import com.evnefen.crm.activity.xsactivity.UpdatePasswordActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Change password, settings page and log off. */
public class XsSettingsJobsTest extends HostTestBase {

	@Test
	public void passwordChangeChecksTheConfirmationThenStoresTheNewPasswordAndRestartsTheApp() {
		Activity main = loginToMain("xs01", "123456");
		XsHomeJobsTest.home(main);
		SetActivity set = XsHomeJobsTest.page(main, "SetActivity");
		tap(set, R.id.rl_password);
		Activity pwd = follow(set);
		assertTrue(pwd instanceof UpdatePasswordActivity);
		type(pwd, R.id.edt_datetime_password, "123456");
		type(pwd, R.id.edt_now_password, "654321");
		type(pwd, R.id.edt_confirm_password, "654320");
		tap(pwd, R.id.ll_update);
		assertEquals("新密码与确认密码应保存一致", ShadowToast.getTextOfLatestToast());
		assertEquals(null, shadowOf(pwd).peekNextStartedActivity());

		type(pwd, R.id.edt_confirm_password, "654321");
		tap(pwd, R.id.ll_update);
		waitUntil(() -> shadowOf(pwd).peekNextStartedActivity() != null);
		Intent restart = shadowOf(pwd).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), restart.getComponent().getClassName());
		assertTrue(main.isFinishing());
		// 654321's md5
		assertEquals("c33367701511b4f6020ec61ded352059", server.store().first("users", "USERID", "xs01").get("PASSWORD"));
	}

	@Test
	public void settingsShowTheVersionAndLogOffReturnsToTheLoginScreen() {
		Activity main = loginToMain("xs01", "123456");
		XsHomeJobsTest.home(main);
		SetActivity set = XsHomeJobsTest.page(main, "SetActivity");
		assertEquals("1.0", XsHomeJobsTest.text(set, R.id.tv_banbenhao));
		tap(main, R.id.rb_set);
		tap(set, R.id.img_jiantou);
		assertEquals(0, ((ViewPager) main.findViewById(R.id.pager)).getCurrentItem());
		tap(set, R.id.rl_exit);
		AlertDialog dlg = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(set.getString(R.string.main_exit_confirm), shadowOf(dlg).getMessage().toString());
		dlg.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitUntil(() -> true);
		Intent next = shadowOf(set).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("1", next.getStringExtra("flag"));
		assertTrue(main.isFinishing());
		assertTrue(server.store().select("sessions", "EMPID", "1001").isEmpty());
	}
}
