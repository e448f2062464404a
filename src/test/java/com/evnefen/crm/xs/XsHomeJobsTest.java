package com.evnefen.crm.xs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.LocalActivityManager;
import android.content.DialogInterface;
import android.support.v4.view.ViewPager;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.evnefen.crm.R;
import com.evnefen.crm.activity.xsactivity.NewsActivity;
import com.evnefen.crm.activity.xsactivity.QingDanActivity;
import com.evnefen.crm.activity.xsactivity.ReviseCustomerActivity;
import com.evnefen.crm.activity.xsactivity.SetActivity;
import com.evnefen.crm.activity.xsactivity.ShouYeActivity;
import com.evnefen.crm.activity.xsactivity.XSMainActivity;
import com.evnefen.crm.activity.xsactivity.XdzbzzbbYjActivity;
import com.evnefen.crm.activity.xsactivity.XqzbzzYjActivity;
import com.evnefen.crm.HostTestBase;
import com.evnefen.crm.entity.xs.pf.XSDermaEntity;
import com.evnefen.crm.service.ServiceRecordTest;

import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.Calendar;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import crmserver.Store;

/** XSMainActivity, home page reports, indicator reports, skin. */
public class XsHomeJobsTest extends HostTestBase {

	@SuppressWarnings("unchecked")
	static <T extends Activity> T page(Activity main, String id) {
		LocalActivityManager m = ReflectionHelpers.getField(main, "manager");
		return (T) m.getActivity(id);
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** The home page once both of its reports (0412, then 040012) have been shown. */
	static ShouYeActivity home(Activity main) {
		ShouYeActivity home = page(main, "ShouYeActivity");
		waitUntil(() -> text(home, R.id.tv_yjtx_show).contains("FYC") && !text(home, R.id.tv_jbztx_info).isEmpty());
		return home;
	}

	/** Taps the performance text's link with this href ("1" or "2") and opens the report it starts. */
	static Activity followLink(ShouYeActivity home, int index) {
		TextView tv = (TextView) home.findViewById(R.id.tv_yjtx_show);
		ClickableSpan[] links = ((Spanned) tv.getText()).getSpans(0, tv.getText().length(), ClickableSpan.class);
		assertEquals(2, links.length);
		links[index].onClick(tv);
		assertEquals("tixing", shadowOf(home).peekNextStartedActivity().getStringExtra("sign"));
		Activity report = follow(home);
		waitUntil(() -> true);
		return report;
	}

	@Test
	public void mainScreenHoldsFivePagesSwitchesByTabAndBackAsksBeforeLoggingOff() {
		Activity main = loginToMain("xs01", "123456");
		assertTrue(home(main) instanceof ShouYeActivity);
		assertTrue(page(main, "NewsActivity") instanceof NewsActivity);
		assertTrue(page(main, "QingDanActivity") instanceof QingDanActivity);
		assertTrue(page(main, "ReviseCustomerActivity") instanceof ReviseCustomerActivity);
		assertTrue(page(main, "SetActivity") instanceof SetActivity);
		tap(main, R.id.rb_set);
		assertEquals(4, ((ViewPager) main.findViewById(R.id.pager)).getCurrentItem());
		assertTrue(((RadioButton) main.findViewById(R.id.rb_set)).isChecked());

		main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		AlertDialog dlg = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(main.getString(R.string.main_exit_confirm), shadowOf(dlg).getMessage().toString());
		assertEquals(1, server.store().select("sessions", "EMPID", "1001").size());
		dlg.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitUntil(() -> true);
		assertTrue(server.store().select("sessions", "EMPID", "1001").isEmpty());
		assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
	}

	@Test
	public void homePageShowsTheAgentsRenewalRatesAndFycFromTheServer() {
		ShouYeActivity home = home(loginToMain("xs01", "123456"));
		String s = text(home, R.id.tv_yjtx_show);
		assertTrue(s, s.contains("转正月达成率:0.00%") && s.contains("过渡月达成率:80.0%") && s.contains("本月达成率:66.0%"));
		assertTrue(s, s.contains("预收FYC:5100") && s.contains("预收到账FYC:4050") && s.contains("FYC:3300"));
	}

	@Test
	public void goldStandardIsQueriedForAPickedDateAndADateAfterYesterdayIsRefused() {
		ShouYeActivity home = home(loginToMain("xs01", "123456"));
		tap(home, R.id.rg_jinbiaozhun);
		assertEquals(View.VISIBLE, home.findViewById(R.id.time_ll_layout).getVisibility());
		String yesterday = text(home, R.id.tv_time_display);
		Calendar today = Calendar.getInstance();
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DATE, -1);
		assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(c.getTime()), yesterday);

		pickDate(home, today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH));
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("不能大于"));
		assertEquals(yesterday, text(home, R.id.tv_time_display));

		pickDate(home, 2015, 5, 15);
		assertEquals("2015-06-15", text(home, R.id.tv_time_display));
		tap(home, R.id.hdgl_query_btn_query);
		waitUntil(() -> text(home, R.id.tv_jbztx_info).contains("月访量:5"));
		String s = text(home, R.id.tv_jbztx_info);
		assertTrue(s, s.contains("月有效访量:3") && s.contains("上月及本月保单量:2") && s.contains("当月转介绍占比:40.00%")
				&& s.contains("全访抽检:2") && s.contains("团队活动抽检:1"));
	}

	@Test
	public void aGoldStandardQueryThatFailsShowsTheFaultInsteadOfTheEarlierReport() {
		ShouYeActivity home = home(loginToMain("xs01", "123456"));
		tap(home, R.id.rg_jinbiaozhun);
		pickDate(home, 2015, 5, 15);
		server.stop();
		tap(home, R.id.hdgl_query_btn_query);
		// the text shown is XuShou_WLCS with its full-width comma made half-width
		waitUntil(() -> text(home, R.id.tv_jbztx_info).equals("网络连接超时,请稍后重试"));
	}

	/** The number that follows a name in the gold standard's text, e.g. figure(s, "月访量:"). */
	static int figure(String s, String name) {
		Matcher m = Pattern.compile(Pattern.quote(name) + "(\\d+)").matcher(s);
		assertTrue(s, m.find());
		return Integer.parseInt(m.group(1));
	}

	@Test
	public void aVisitRecordedInTheAppCountsInTheGoldStandardOfItsDay() {
		ShouYeActivity home = home(loginToMain("xs01", "123456"));
		String before = text(home, R.id.tv_jbztx_info);
		ServiceRecordTest.recordVisit(home);
		// the report takes no day after yesterday: the visit is moved to yesterday
		String yesterday = LocalDate.now().minusDays(1).toString();
		assertEquals(1, server.store().update("servicerecords", Store.row("JLRQ", yesterday + " 10:30:00"),
				"KHQKJL", "客户关心续期缴费方式，已说明银行代扣流程"));
		tap(home, R.id.rg_jinbiaozhun);
		assertEquals(yesterday, text(home, R.id.tv_time_display));
		((TextView) home.findViewById(R.id.tv_jbztx_info)).setText("");
		tap(home, R.id.hdgl_query_btn_query);
		waitUntil(() -> !text(home, R.id.tv_jbztx_info).isEmpty());
		String after = text(home, R.id.tv_jbztx_info);
		assertEquals(after, figure(before, "月访量:") + 1, figure(after, "月访量:"));
		assertEquals(after, figure(before, "月有效访量:") + 1, figure(after, "月有效访量:"));
	}

	private static void pickDate(ShouYeActivity home, int year, int month, int day) {
		tap(home, R.id.tv_time_display);
		DatePickerDialog dlg = (DatePickerDialog) ShadowDialog.getLatestDialog();
		dlg.updateDate(year, month, day);
		dlg.onClick(dlg, DialogInterface.BUTTON_POSITIVE);
		waitUntil(() -> true);
	}

	@Test
	public void renewalLinkOpensTheAgentsOwnRenewalIndicators() {
		Activity report = followLink(home(loginToMain("xs01", "123456")), 0);
		assertTrue(report instanceof XqzbzzYjActivity);
		tap(report, R.id.xqzb_query_btn_query);
		waitUntil(() -> !text(report, R.id.tv_jxl_value).isEmpty());
		assertEquals("业务员名称:", text(report, R.id.tv_jigou_name));
		assertEquals("张伟", text(report, R.id.tv_jigou_value));
		assertEquals("62.29%", text(report, R.id.tv_jxl_value));
		assertEquals("20000", text(report, R.id.tv_byec_ysbf_value));
		assertEquals("66.00%", text(report, R.id.tv_byec_bfdc_value));
		assertEquals("1", text(report, R.id.tv_byec_wsjs_value));
	}

	@Test
	public void newBusinessLinkOpensTheOrganisationsIndicatorsForOfficeStaff() {
		Activity report = followLink(home(loginToMain("xs02", "123456")), 1);
		assertTrue(report instanceof XdzbzzbbYjActivity);
		tap(report, R.id.xqzb_query_btn_query);
		waitUntil(() -> !text(report, R.id.tv_jigou_value).isEmpty());
		assertEquals("机构名称:", text(report, R.id.tv_jigou_name));
		assertEquals("东城区支公司", text(report, R.id.tv_jigou_value));
		assertEquals("26600", text(report, R.id.tv_ys_jb_value));
		assertEquals("7", text(report, R.id.tv_ys_js_value));
		assertEquals("8300", text(report, R.id.tv_qy_jb_value));
		assertEquals("6", text(report, R.id.tv_kh_jls_value));
	}

	@Test
	public void officeStaffLoggingInAfterAnotherChannelsAgentGetsNoneOfTheAgentsRights() {
		// cf01's rights are in module YDCF, which xs02 does not have at all
		loginToMain("cf01", "123456");
		Activity report = followLink(home(loginToMain("xs02", "123456")), 1);
		tap(report, R.id.xqzb_query_btn_query);
		waitUntil(() -> !text(report, R.id.tv_jigou_value).isEmpty());
		assertEquals("机构名称:", text(report, R.id.tv_jigou_name));
		assertEquals("东城区支公司", text(report, R.id.tv_jigou_value));
	}

	@Test
	public void aLoginTwoDaysAfterTheLastPicksTheSecondSkinThatTheMainTabsShow() {
		// the device counted the skin two days ago, when the user last logged in
		String twoDaysAgo = LocalDate.now().minusDays(2).toString();
		RuntimeEnvironment.getApplication().getSharedPreferences("", 0).edit().putString("timeRecord", twoDaysAgo).commit();
		server.store().update("users", Store.row("LASTLOGINTIME", twoDaysAgo + " 18:30:00"), "EMPID", "1001");
		Activity main = loginToMain("xs01", "123456");
		assertTrue(main instanceof XSMainActivity);
		assertEquals(1, XSDermaEntity.PIFUFLAG);
		RadioButton home = (RadioButton) main.findViewById(R.id.rb_home_page);
		assertEquals(R.drawable.xs_home_page_down_h, shadowOf(home.getCompoundDrawables()[1]).getCreatedFromResId());
	}
}
