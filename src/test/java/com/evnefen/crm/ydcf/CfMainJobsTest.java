package com.evnefen.crm.ydcf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.LocalActivityManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.widget.RadioButton;
import android.widget.TextView;

import com.evnefen.crm.HostTestBase;
import com.evnefen.crm.R;
import com.evnefen.crm.activity.LoginActivity;
import com.evnefen.crm.activity.ydcfactivity.CFMainActivity;
import com.evnefen.crm.activity.ydcfactivity.FuWuRecordActivity;
import com.evnefen.crm.activity.ydcfactivity.LocalRegisterActivity;
import com.evnefen.crm.activity.ydcfactivity.MessageQueryActivity;
import com.evnefen.crm.activity.ydcfactivity.NewsActivity;
import com.evnefen.crm.activity.ydcfactivity.QingDanActivity;
import com.evnefen.crm.activity.ydcfactivity.ReviseCustomerActivity;
import com.evnefen.crm.activity.ydcfactivity.SetActivity;
import com.evnefen.crm.activity.ydcfactivity.ShouYeActivity;
import com.evnefen.crm.activity.ydcfactivity.UpdatePasswordActivity;

import java.time.LocalDate;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import crmserver.Store;

/** YDCF main screen: pages and tabs, exit, home-page performance (0601), skin, settings and password. */
public class CfMainJobsTest extends HostTestBase {

	private static Activity page(Activity main, String id) {
		LocalActivityManager lam = ReflectionHelpers.getField(main, "manager");
		return lam.getActivity(id);
	}

	private boolean hasSession(String empId) {
		return !server.store().select("sessions", "EMPID", empId).isEmpty();
	}

	private static String text(Activity a, String field) {
		return ((TextView) ReflectionHelpers.getField(a, field)).getText().toString();
	}

	private static void back(Activity main) {
		main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
	}

	private static String nextStarted(Activity a) {
		Intent i = shadowOf(a).getNextStartedActivity();
		return i == null ? null : i.getComponent().getClassName();
	}

	@Test
	public void theMainScreenOpensFivePagesSwitchesByTabAndBackLogsOffOnlyWhenConfirmed() {
		Activity main = loginToMain("cf01", "123456");
		assertTrue(main instanceof CFMainActivity);
		assertTrue(page(main, "ShouYeActivity") instanceof ShouYeActivity);
		assertTrue(page(main, "NewsActivity") instanceof NewsActivity);
		assertTrue(page(main, "QingDanActivity") instanceof QingDanActivity);
		assertTrue(page(main, "ReviseCustomerActivity") instanceof ReviseCustomerActivity);
		assertTrue(page(main, "SetActivity") instanceof SetActivity);
		ViewPager pager = (ViewPager) main.findViewById(R.id.pager);
		tap(main, R.id.rb_qd);
		assertEquals(2, pager.getCurrentItem());
		assertTrue(((RadioButton) main.findViewById(R.id.rb_qd)).isChecked());

		// on a device (touch mode) no page view holds focus, so back reaches the main screen's onKeyDown
		back(main);
		AlertDialog dlg = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(main.getString(R.string.main_exit_confirm), shadowOf(dlg).getMessage().toString());
		dlg.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		waitUntil(() -> true);
		assertTrue(hasSession("2001"));
		assertFalse(ShadowProcess.wasKilled(android.os.Process.myPid()));

		back(main);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitUntil(() -> true);
		assertFalse(hasSession("2001"));
		assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
	}

	@Test
	public void theHomePageShowsThePerformanceOfTheAgentsPoliciesInForceAndOpensItsThreeScreens() {
		Activity home = page(loginToMain("cf01", "123456"), "ShouYeActivity");
		waitUntil(() -> text(home, "tv_yjtx_qjbf_show").length() > 0);
		// in force: yearly 10000 (rate 1) + yearly 5000 (0.5) + single 20000 (0.1); a withdrawn one is left out
		assertEquals("15000.00元", text(home, "tv_yjtx_qjbf_show"));
		assertEquals("2件", text(home, "tv_yjtx_qjjs_show"));
		assertEquals("14500.00元", text(home, "tv_yjtx_jzbf_show"));
		tap(home, R.id.btn_xcqd);
		assertTrue(follow(home) instanceof LocalRegisterActivity);
		tap(home, R.id.btn_fwjl);
		assertTrue(follow(home) instanceof FuWuRecordActivity);
		tap(home, R.id.btn_xxcx);
		assertTrue(follow(home) instanceof MessageQueryActivity);
	}

	@Test
	public void anAgentWithoutPerformanceRecordsIsToldThereIsNoData() {
		Activity home = page(loginToMain("cf02", "123456"), "ShouYeActivity");
		String noData = home.getString(R.string.NoticeTS_wushuju);
		waitUntil(() -> ShadowToast.showedToast(noData));
		assertEquals("", text(home, "tv_yjtx_qjbf_show"));
	}

	@Test
	public void theTabsShowTheSkinsDrawablesAndTheCheckedTabItsColour() {
		// the user last logged in five days ago, when the device counted the skin: skin 2, the drawables with "_l"
		String fiveDaysAgo = LocalDate.now().minusDays(5).toString();
		RuntimeEnvironment.getApplication().getSharedPreferences("", 0).edit().putString("timeRecord", fiveDaysAgo).commit();
		server.store().update("users", Store.row("LASTLOGINTIME", fiveDaysAgo + " 08:00:00"), "EMPID", "2001");
		Activity main = loginToMain("cf01", "123456");
		RadioButton home = (RadioButton) main.findViewById(R.id.rb_home_page);
		assertEquals(R.drawable.xs_home_page_down_l, shadowOf(home.getCompoundDrawables()[1]).getCreatedFromResId());
		RadioButton set = (RadioButton) main.findViewById(R.id.rb_set);
		assertEquals(R.drawable.xs_setting_up_down_l, shadowOf(set.getCompoundDrawables()[1]).getCreatedFromResId());
		assertEquals(main.getResources().getColor(R.color.xs_home_page_btn_color_l), home.getCurrentTextColor());
		assertEquals(main.getResources().getColor(R.color.xs_home_page_btn_color_on), set.getCurrentTextColor());
	}

	@Test
	public void settingsShowTheVersionGoHomeAndLogOffToTheLoginScreen() {
		Activity main = loginToMain("cf01", "123456");
		Activity set = page(main, "SetActivity");
		assertEquals("1.0", ((TextView) set.findViewById(R.id.tv_banbenhao)).getText().toString());
		ViewPager pager = (ViewPager) main.findViewById(R.id.pager);
		tap(main, R.id.rb_set);
		assertEquals(4, pager.getCurrentItem());
		tap(set, R.id.img_jiantou);
		assertEquals(0, pager.getCurrentItem());
		tap(set, R.id.rl_exit);
		AlertDialog dlg = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(main.getString(R.string.main_exit_confirm), shadowOf(dlg).getMessage().toString());
		dlg.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitUntil(() -> true);
		assertFalse(hasSession("2001"));
		Intent next = shadowOf(set).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("1", next.getStringExtra("flag"));
		assertTrue(main.isFinishing());
	}

	@Test
	public void thePasswordChangesOnlyToSixToSixteenLettersAndDigits() {
		Activity main = loginToMain("cf01", "123456");
		Activity set = page(main, "SetActivity");
		tap(set, R.id.rl_password);
		Activity pwd = follow(set);
		assertTrue(pwd instanceof UpdatePasswordActivity);
		type(pwd, R.id.edt_datetime_password, "123456");
		type(pwd, R.id.edt_now_password, "abcdefg");
		type(pwd, R.id.edt_confirm_password, "abcdefg");
		tap(pwd, R.id.ll_update);
		assertEquals("新密码只能为6到16位数字与字母的组合", ShadowToast.getTextOfLatestToast());
		type(pwd, R.id.edt_now_password, "abc12345");
		type(pwd, R.id.edt_confirm_password, "abc12345");
		tap(pwd, R.id.ll_update);
		// md5("abc12345")
		waitUntil(() -> "d6b0ab7f1c8ab8f514db9a6d85de160a".equals(server.store().first("users", "USERID", "cf01").get("PASSWORD")));
		waitUntil(() -> main.isFinishing());
		assertEquals(LoginActivity.class.getName(), nextStarted(pwd));
	}

	@Test
	public void closingTheMainScreenClosesItsPages() {
		login("cf01", "123456");
		ActivityController<CFMainActivity> host = Robolectric.buildActivity(CFMainActivity.class).setup();
		Activity customer = page(host.get(), "ReviseCustomerActivity");
		host.pause().stop().destroy();
		assertTrue(customer.isDestroyed());
	}
}
