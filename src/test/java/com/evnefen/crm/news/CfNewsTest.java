package com.evnefen.crm.news;

import static com.evnefen.crm.news.XsNewsTest.page;
import static com.evnefen.crm.news.XsNewsTest.rowText;
import static com.evnefen.crm.news.XsNewsTest.rowWith;
import static com.evnefen.crm.news.XsNewsTest.shownList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.Spinner;
import android.widget.TextView;

import com.evnefen.crm.HostTestBase;
import com.evnefen.crm.R;
import com.evnefen.crm.activity.ydcfactivity.ContInfoActivity;
import com.evnefen.crm.activity.ydcfactivity.CustInfoInsertActivity;
import com.evnefen.crm.activity.ydcfactivity.QingDanDetailActivity;
import com.evnefen.crm.activity.ydcfactivity.QingDanLieBiaoActivity;
import com.evnefen.crm.activity.ydcfactivity.TongZhiDetailActivity;
import com.evnefen.crm.entity.ydcf.qingdan.QingDanEntity;
import com.evnefen.crm.service.ServiceRecordTest;

import java.time.LocalDate;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import crmserver.Store;

/** ydcf: notices, birthday and service reminders (NewsActivity), policy lists (QingDanActivity). */
public class CfNewsTest extends HostTestBase {

	void nothingListed(Activity a) {
		waitUntil(() -> a.getString(R.string.string_warning_nodata).equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void aNoticeOpensItsDetailIsMarkedReadAndBackReturnsToTheNewsPage() {
		Activity main = loginToMain("cf01", "123456");
		Activity news = page(main, "NewsActivity");
		ListView lv = shownList(news, R.id.news_listview, 2);
		assertEquals("new", rowText(lv, 0, R.id.txt_TongZhi_new));
		shadowOf(lv).performItemClick(0);
		assertEquals("1", shadowOf(main).peekNextStartedActivity().getStringExtra("NOTICEID"));
		Activity detail = follow(main);
		assertTrue(detail instanceof TongZhiDetailActivity);
		TextView content = (TextView) detail.findViewById(R.id.editNoticeInfo_TZNR);
		waitUntil(() -> content.getText().length() > 0);
		assertTrue(content.getText().toString().contains("查看值班表"));
		assertEquals("高", ((TextView) detail.findViewById(R.id.editNoticeInfo_ZYX)).getText().toString());
		tap(detail, R.id.img_jiantou);
		assertEquals("0", shadowOf(detail).peekNextStartedActivity().getStringExtra("newRefresh"));
		Activity again = follow(detail);
		assertEquals(1, ((ViewPager) again.findViewById(R.id.pager)).getCurrentItem());
		assertEquals("", rowText(shownList(page(again, "NewsActivity"), R.id.news_listview, 2), 0, R.id.txt_TongZhi_new));

		server.store().delete("notices");
		tap(page(again, "NewsActivity"), R.id.news_query_btn_notice);
		nothingListed(again);
	}

	@Test
	public void birthdayRemindersShowTheOnePolicyMarkAndOpenTheCustomer() {
		Activity main = loginToMain("cf01", "123456");
		server.store().update("customers", Store.row("BRITHDAY", LocalDate.now().minusYears(44).toString()), "CUSTNO", "200002");
		Activity news = page(main, "NewsActivity");
		tap(news, R.id.news_query_btn_birthday);
		ListView lv = (ListView) news.findViewById(R.id.news_listview_birthday);
		waitUntil(() -> lv.getAdapter() != null);
		View row = rowWith(lv, R.id.txt_Birthday_name, "郑雪");
		assertEquals("一单客户：是", ((TextView) row.findViewById(R.id.txt_Birthday_ydkh)).getText().toString());
		row.findViewById(R.id.txt_Birthday_name).performClick();
		Intent next = shadowOf(main).getNextStartedActivity();
		assertEquals(CustInfoInsertActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("8600000202", next.getStringExtra("ACCCUSTNO"));

		server.store().delete("customers", "EMPID", "2001");
		tap(news, R.id.news_query_btn_birthday);
		nothingListed(news);
	}

	@Test
	public void serviceRemindersListNewBusinessEventsAndDueCustomers() {
		Activity main = loginToMain("cf01", "123456");
		Activity news = page(main, "NewsActivity");
		tap(news, R.id.news_query_btn_service);
		ListView events = shownList(news, R.id.news_listview_service, 5);
		assertEquals("人工核保结论:加费承保", rowText(events, 0, R.id.txt_geyin_FuWu_rengongjielun));
		assertEquals("初审结论:不通过", rowText(events, 1, R.id.txt_geyin_FuWu_chushenjielun));
		assertEquals("不通过原因:资料不全", rowText(events, 1, R.id.txt_geyin_FuWu_butongguoyuanyin));
		assertEquals("新契约划款不成功催缴", rowText(events, 4, R.id.txt_geyin_FuWu_yewuhuanjie_nr));
		ListView customers = (ListView) news.findViewById(R.id.news_listview_service_customer);
		waitUntil(() -> customers.getAdapter() != null);
		View name = customers.getAdapter().getView(0, null, customers).findViewById(R.id.txt_Service_name);
		assertEquals("吴海涛", ((TextView) name).getText().toString());
		name.performClick();
		assertEquals("8600000201", shadowOf(main).getNextStartedActivity().getStringExtra("ACCCUSTNO"));

		server.store().delete("nbreminders");
		server.store().delete("servicerecords", "EMPID", "2001");
		tap(news, R.id.news_query_btn_service);
		nothingListed(news);
	}

	/** Records a phone call to the customer of this name on the service form of the home page, next contact in days. */
	String recordACall(Activity home, String name, int days) {
		PopupWindow before = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		tap(home, R.id.btn_fwjl);
		Activity form = follow(home);
		type(form, R.id.et_custname, name);
		tap(form, R.id.btn_xm_jiaoyan);
		waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != before);
		shadowOf((ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.pop_cust_info_insert_lv_list)).performItemClick(0);
		ServiceRecordTest.pick(form, R.id.sp_fuwu_type, 5);
		ServiceRecordTest.pick(form, R.id.sp_cust_relation, 2);
		((CheckBox) form.findViewById(R.id.checkBox1)).setChecked(true);
		type(form, R.id.et_cust_record, "电话回访" + name + "，约定再次联系时间");
		String next = LocalDate.now().plusDays(days).toString();
		type(form, R.id.et_next_time, next);
		tap(form, R.id.btn_queding);
		// saved, the form opens a new one
		waitUntil(() -> shadowOf(form).peekNextStartedActivity() != null);
		shadowOf(form).getNextStartedActivity();
		assertEquals("2002", server.store().first("servicerecords", "CUSTNAME", name, "XCLXSJ", next).get("EMPID"));
		return next;
	}

	@Test
	public void phoneRecordsSavedWithTheirNextContactsAreAmongTheServiceReminders() {
		Activity main = loginToMain("cf02", "123456");
		Activity home = page(main, "ShouYeActivity");
		String in5 = recordACall(home, "马超", 5);
		String in3 = recordACall(home, "何静", 3);
		Activity news = page(main, "NewsActivity");
		tap(news, R.id.news_query_btn_service);
		ListView customers = (ListView) news.findViewById(R.id.news_listview_service_customer);
		waitUntil(() -> customers.getAdapter() != null && customers.getAdapter().getCount() == 2);
		assertEquals("何静", rowText(customers, 0, R.id.txt_Service_name));
		assertEquals("下次联系时间：" + in3, rowText(customers, 0, R.id.txt_Service_xclxsj));
		assertEquals("服务跟进形式：电话", rowText(customers, 0, R.id.txt_Service_fwgjxs));
		assertEquals("马超", rowText(customers, 1, R.id.txt_Service_name));
		assertEquals("客户情况记录：电话回访马超，约定再次联系时间", rowText(customers, 1, R.id.txt_Service_khdqqk));
		assertEquals("下次联系时间：" + in5, rowText(customers, 1, R.id.txt_Service_xclxsj));
	}

	/** Opens a list from the QingDan page and waits for its query. */
	Activity openList(Activity main, int entry, String flag) {
		tap(page(main, "QingDanActivity"), entry);
		assertEquals(flag, shadowOf(main).peekNextStartedActivity().getStringExtra("listFlag"));
		Activity list = follow(main);
		waitUntil(() -> ((ListView) list.findViewById(R.id.kuayue_lv_policy_list)).getAdapter() != null);
		return list;
	}

	static int rowOf(Activity list, String contNo) {
		List<QingDanEntity> rows = ReflectionHelpers.getField(list, "list");
		for (int i = 0; i < rows.size(); i++) {
			if (contNo.equals(rows.get(i).get_BDH())) {
				return i;
			}
		}
		throw new AssertionError(contNo + " not listed");
	}

	@Test
	public void thePolicyListsShowCrossMonthDueAndCollectedPolicies() {
		LocalDate today = LocalDate.now();
		Store db = server.store();
		db.update("policies", Store.row("PAYTODATE", today.minusMonths(1).toString()), "CONTNO", "2018110200002");
		db.update("policies", Store.row("PAYTODATE", today.toString()), "CONTNO", "2017110200001");
		db.update("renewalpayments", Store.row("DUEDATE", today.toString(), "PAYDATE", today.toString()), "CONTNO", "2017110200001");
		Activity main = loginToMain("cf01", "123456");

		// 跨月: the policy due last month; its detail links to the policy and the applicant.
		Activity list = openList(main, R.id.rl_kuayue, "0");
		assertEquals("跨月清单列表", ((TextView) list.findViewById(R.id.kuayue_tv_policy_list)).getText().toString());
		shadowOf((ListView) list.findViewById(R.id.kuayue_lv_policy_list)).performItemClick(rowOf(list, "2018110200002"));
		Activity detail = follow(list);
		assertTrue(detail instanceof QingDanDetailActivity);
		ListView lv = (ListView) detail.findViewById(R.id.lv_qingdan_detail);
		assertEquals(15, lv.getAdapter().getCount());
		assertEquals("投保人姓名:  ", rowText(lv, 1, R.id.cust_info_insert_particular_tv_title));
		lv.getAdapter().getView(0, null, lv).findViewById(R.id.cust_info_insert_particular_tv_data).performClick();
		Intent next = shadowOf(detail).getNextStartedActivity();
		assertEquals(ContInfoActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("2018110200002", next.getStringExtra("ContNo"));
		lv.getAdapter().getView(1, null, lv).findViewById(R.id.cust_info_insert_particular_tv_data).performClick();
		assertEquals("8600000202", shadowOf(detail).getNextStartedActivity().getStringExtra("ACCCUSTNO"));

		// 实收月: this month's failed debit, then filtered away by 交费成功 = 缴费成功.
		Activity ssy = openList(main, R.id.rl_ssy, "2");
		rowOf(ssy, "2017110200001");
		assertEquals(View.VISIBLE, ssy.findViewById(R.id.query_rl_layout).getVisibility());
		((Spinner) ssy.findViewById(R.id.sp_jfcgbs)).setSelection(1);
		shadowOf(Looper.getMainLooper()).idle();
		tap(ssy, R.id.bt_query);
		waitUntil(() -> ssy.getString(R.string.xushou_zanwushuju).equals(ShadowToast.getTextOfLatestToast()));

		// 应收月 capped at the server's page size: the list says it shows only part.
		Map<String, String> p = db.first("policies", "CONTNO", "2017110200001");
		for (int i = 0; i < 100; i++) {
			p.put("CONTNO", "99" + i);
			db.insert("policies", p);
		}
		list = openList(main, R.id.rl_ysy, "1");
		assertEquals(100, ((ListView) list.findViewById(R.id.kuayue_lv_policy_list)).getAdapter().getCount());
		assertEquals(list.getString(R.string.YDCF_listnum), ShadowToast.getTextOfLatestToast());

		// Started without listFlag: no title and no query.
		Activity bare = Robolectric.buildActivity(QingDanLieBiaoActivity.class).setup().get();
		waitUntil(() -> true);
		assertEquals("", ((TextView) bare.findViewById(R.id.kuayue_tv_policy_list)).getText().toString());
		assertNull(((ListView) bare.findViewById(R.id.kuayue_lv_policy_list)).getAdapter());
	}
}
