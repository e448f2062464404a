package com.evnefen.crm.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.LocalActivityManager;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.evnefen.crm.HostTestBase;
import com.evnefen.crm.R;
import com.evnefen.crm.activity.xsactivity.ContInfoActivity;
import com.evnefen.crm.activity.xsactivity.CustInfoInsertActivity;
import com.evnefen.crm.activity.xsactivity.KuaYueActivity;
import com.evnefen.crm.activity.xsactivity.KuaYueDetailActivity;
import com.evnefen.crm.activity.xsactivity.TongZhiDetailActivity;
import com.evnefen.crm.activity.xsactivity.WarningActivity;
import com.evnefen.crm.activity.xsactivity.XSMainActivity;
import com.evnefen.crm.service.ServiceRecordTest;

import java.time.LocalDate;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import crmserver.Store;

/** xs: notices, birthday and service reminders (NewsActivity), cross-month list, warning screen. */
public class XsNewsTest extends HostTestBase {

	static Activity page(Activity main, String id) {
		return ((LocalActivityManager) ReflectionHelpers.getField(main, "manager")).getActivity(id);
	}

	static ListView shownList(Activity a, int id, int rows) {
		ListView lv = (ListView) a.findViewById(id);
		waitUntil(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == rows);
		return lv;
	}

	/** The text of a row's view. */
	static String rowText(ListView lv, int row, int id) {
		return ((TextView) lv.getAdapter().getView(row, null, lv).findViewById(id)).getText().toString();
	}

	/** The first row whose view id shows the text. */
	static View rowWith(ListView lv, int id, String text) {
		for (int row = 0; row < lv.getAdapter().getCount(); row++) {
			View v = lv.getAdapter().getView(row, null, lv);
			if (text.equals(((TextView) v.findViewById(id)).getText().toString())) {
				return v;
			}
		}
		throw new AssertionError(text + " not listed");
	}

	static Intent started(Activity a) {
		return shadowOf(a).getNextStartedActivity();
	}

	@Test
	public void aNoticeOpensItsDetailIsMarkedReadAndBackReturnsToTheNewsPage() {
		Activity main = loginToMain("xs01", "123456");
		Activity news = page(main, "NewsActivity");
		ListView lv = shownList(news, R.id.news_listview, 2);
		assertEquals("new", rowText(lv, 1, R.id.txt_TongZhi_new));
		shadowOf(lv).performItemClick(1);
		Intent next = shadowOf(main).peekNextStartedActivity();
		assertEquals(TongZhiDetailActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("2", next.getStringExtra("NOTICEID"));
		Activity detail = follow(main);
		TextView title = (TextView) detail.findViewById(R.id.editNoticeInfo_TZBT);
		waitUntil(() -> title.getText().length() > 0);
		assertEquals("续期收费专项培训", title.getText().toString());
		assertEquals("培训通知", ((TextView) detail.findViewById(R.id.editNoticeInfo_TZLX)).getText().toString());
		tap(detail, R.id.img_jiantou);
		assertTrue(detail.isFinishing());
		next = shadowOf(detail).peekNextStartedActivity();
		assertEquals("0", next.getStringExtra("newRefresh"));
		Activity again = follow(detail);
		assertEquals(1, ((ViewPager) again.findViewById(R.id.pager)).getCurrentItem());
		lv = shownList(page(again, "NewsActivity"), R.id.news_listview, 2);
		assertEquals("", rowText(lv, 1, R.id.txt_TongZhi_new));

		// Started without NOTICEID: the server's refusal is shown.
		Robolectric.buildActivity(TongZhiDetailActivity.class).setup();
		waitUntil(() -> "未指定通知".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void birthdayRemindersListTodaysBirthdayFirstAndOpenTheCustomer() {
		Activity main = loginToMain("xs01", "123456");
		server.store().update("customers", Store.row("BRITHDAY", LocalDate.now().minusYears(40).toString()), "CUSTNO", "100002");
		Activity news = page(main, "NewsActivity");
		tap(news, R.id.news_query_btn_birthday);
		ListView lv = (ListView) news.findViewById(R.id.news_listview_birthday);
		waitUntil(() -> lv.getAdapter() != null);
		rowWith(lv, R.id.txt_Birthday_name, "陈晓梅").findViewById(R.id.txt_Birthday_name).performClick();
		Intent next = started(main);
		assertEquals(CustInfoInsertActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("8600000102", next.getStringExtra("ACCCUSTNO"));

		// No customers: the list is empty and the page says so.
		server.store().delete("customers", "EMPID", "1001");
		tap(news, R.id.news_query_btn_birthday);
		waitUntil(() -> news.getString(R.string.string_warning_nodata).equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void serviceRemindersListDueFollowUpsAndOpenTheCustomer() {
		Activity main = loginToMain("xs01", "123456");
		Activity news = page(main, "NewsActivity");
		tap(news, R.id.news_query_btn_service);
		ListView lv = (ListView) news.findViewById(R.id.news_listview_service);
		waitUntil(() -> lv.getAdapter() != null && lv.getAdapter().getCount() > 0);
		assertEquals("服务跟进形式：电话", rowText(lv, 0, R.id.txt_Service_fwgjxs));
		TextView name = (TextView) lv.getAdapter().getView(0, null, lv).findViewById(R.id.txt_Service_name);
		assertEquals("陈晓梅", name.getText().toString());
		name.performClick();
		assertEquals("8600000102", started(main).getStringExtra("ACCCUSTNO"));

		server.store().delete("servicerecords", "EMPID", "1001");
		tap(news, R.id.news_query_btn_service);
		waitUntil(() -> news.getString(R.string.string_warning_nodata).equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void aPhoneRecordSavedWithItsNextContactInThreeDaysIsAmongTheServiceReminders() {
		Activity main = loginToMain("xs02", "123456");
		Activity home = page(main, "ShouYeActivity");
		tap(home, R.id.btn_fwjl);
		Activity form = follow(home);
		type(form, R.id.et_bdhm, "2016110100011");
		tap(form, R.id.btn_bd_jiaoyan);
		waitUntil(() -> "孙建华".equals(((TextView) form.findViewById(R.id.et_custname)).getText().toString()));
		ServiceRecordTest.pick(form, R.id.sp_fuwu_type, 5);
		ServiceRecordTest.pick(form, R.id.sp_cust_relation, 2);
		ServiceRecordTest.pick(form, R.id.sp_xdcckhfl, 1);
		ServiceRecordTest.pick(form, R.id.sp_cxjykhfl, 1);
		ServiceRecordTest.pick(form, R.id.sp_cont_sort, 1);
		((CheckBox) form.findViewById(R.id.checkBox2)).setChecked(true);
		type(form, R.id.et_cust_record, "电话提醒客户续期缴费，客户约三天后确认账户余额");
		String next = LocalDate.now().plusDays(3).toString();
		type(form, R.id.et_next_time, next);
		tap(form, R.id.btn_queding);
		waitUntil(() -> server.store().first("servicerecords", "CUSTNO", "100011", "XCLXSJ", next) != null);

		Activity news = page(main, "NewsActivity");
		tap(news, R.id.news_query_btn_service);
		ListView lv = (ListView) news.findViewById(R.id.news_listview_service);
		waitUntil(() -> lv.getAdapter() != null && lv.getAdapter().getCount() > 0);
		View row = rowWith(lv, R.id.txt_Service_name, "孙建华");
		assertEquals("客户当前情况：电话提醒客户续期缴费，客户约三天后确认账户余额", text(row, R.id.txt_Service_khdqqk));
		assertEquals("服务跟进形式：电话", text(row, R.id.txt_Service_fwgjxs));
		assertEquals("服务时间：" + LocalDate.now(), text(row, R.id.txt_Service_fwsj));
		assertEquals("下次联系时间：" + next, text(row, R.id.txt_Service_xclxsj));
	}

	static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void theCrossMonthListShowsOverduePoliciesWithLinksToPolicyAndCustomer() {
		server.store().update("policies", Store.row("PAYTODATE", LocalDate.now().minusMonths(1).toString()), "CONTNO", "2013110100001");
		Activity main = loginToMain("xs01", "123456");
		Activity qd = page(main, "QingDanActivity");
		tap(qd, R.id.rl_kuayue);
		assertEquals(KuaYueActivity.class.getName(), shadowOf(main).peekNextStartedActivity().getComponent().getClassName());
		Activity list = follow(main);
		ListView lv = (ListView) list.findViewById(R.id.kuayue_lv_policy_list);
		waitUntil(() -> lv.getAdapter() != null);
		int row = 0;
		while (!"2013110100001".equals(((KuaYueActivity) list).list.get(row).get_BDH())) {
			row++;
		}
		shadowOf(lv).performItemClick(row);
		Activity detail = follow(list);
		assertTrue(detail instanceof KuaYueDetailActivity);
		assertEquals("王建国", ((TextView) detail.findViewById(R.id.tv_tbr_name_value)).getText().toString());
		assertEquals("是", ((TextView) detail.findViewById(R.id.tv_blbs_value)).getText().toString());
		// the agent's classification of the applicant, from his latest service record
		assertEquals("B类（有意向）", ((TextView) detail.findViewById(R.id.tv_xdcckhfl_value)).getText().toString());
		tap(detail, R.id.tv_bdh_value);
		Intent next = started(detail);
		assertEquals(ContInfoActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("2013110100001", next.getStringExtra("ContNo"));
		tap(detail, R.id.tv_tbr_name_value);
		assertEquals("8600000101", started(detail).getStringExtra("ACCCUSTNO"));

		// No policy in the period: the list says there is no data.
		server.store().delete("policies", "AGENTCODE", "1001");
		Activity empty = Robolectric.buildActivity(KuaYueActivity.class).setup().get();
		waitUntil(() -> empty.getString(R.string.xushou_zanwushuju).equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void theWarningScreenStartedByTheHostTakesTheMainScreenBackToItsFirstPage() {
		Activity main = loginToMain("xs01", "123456");
		ViewPager pager = (ViewPager) main.findViewById(R.id.pager);
		pager.setCurrentItem(2);
		assertEquals(main, XSMainActivity.mainActivity);
		Activity warning = Robolectric.buildActivity(WarningActivity.class).setup().get();
		tap(warning, R.id.img_jiantou);
		assertEquals(0, pager.getCurrentItem());
	}
}
