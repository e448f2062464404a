package com.evnefen.crm.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.evnefen.crm.HostTestBase;
import com.evnefen.crm.R;
import com.evnefen.crm.activity.xsactivity.CopySreviceRecordActivity;
import com.evnefen.crm.activity.xsactivity.CustInfoInsertActivity;
import com.evnefen.crm.activity.xsactivity.FuWuRecordActivity;
import com.evnefen.crm.activity.xsactivity.ServiceRecordParticularsAvtivity;
import com.evnefen.crm.activity.xsactivity.ServiceRegisterActivity;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import crmserver.Store;

/** Record a service visit, copy it, edit, search, view/delete (xs). */
public class ServiceRecordTest extends HostTestBase {

	public static void pick(Activity a, int spinner, int position) {
		((Spinner) a.findViewById(spinner)).setSelection(position);
		waitUntil(() -> true);
	}

	/** Fills the form as a face-to-face visit (service form 上门拜访) with contents 0 and 1. */
	static void fill(Activity form) {
		pick(form, R.id.sp_fuwu_type, 2);
		pick(form, R.id.sp_cust_relation, 1);
		pick(form, R.id.sp_xdcckhfl, 1);
		pick(form, R.id.sp_cxjykhfl, 1);
		pick(form, R.id.sp_cont_sort, 1);
		((CheckBox) form.findViewById(R.id.checkBox1)).setChecked(true);
		((CheckBox) form.findViewById(R.id.checkBox2)).setChecked(true);
		type(form, R.id.et_cust_record, "客户关心续期缴费方式，已说明银行代扣流程");
	}

	/** From the home page, records a visit (fill) with an on-site sign-in to the customer of policy 2013110100001. */
	public static FuWuRecordActivity recordVisit(Activity home) {
		SignInTest.at("北京市东城区和平里街道12号");
		tap(home, R.id.btn_fwjl);
		FuWuRecordActivity form = (FuWuRecordActivity) follow(home);
		tap(form, R.id.btn_bd_jiaoyan);
		assertEquals("保单号为空", ShadowToast.getTextOfLatestToast());
		type(form, R.id.et_bdhm, "2013110100001");
		tap(form, R.id.btn_bd_jiaoyan);
		waitUntil(() -> "王建国".equals(SignInTest.text(form, R.id.et_custname)));
		fill(form);
		tap(form, R.id.btn_xianchang_qiandao);
		waitUntil(() -> !SignInTest.text(form, R.id.et_xianchangqiandao).isEmpty());
		tap(form, R.id.btn_queding);
		waitUntil(() -> shadowOf(form).peekNextStartedActivity() != null);
		return form;
	}

	@Test
	public void recordsAVisitToTheCustomerOfAPolicyWithAnOnSiteSignIn() {
		FuWuRecordActivity form = recordVisit(SignInTest.home(loginToMain("xs01", "123456")));
		Map<String, String> r = server.store().first("servicerecords", "KHQKJL", "客户关心续期缴费方式，已说明银行代扣流程");
		assertEquals("100001", r.get("CUSTNO"));
		assertEquals("0，1", r.get("FWNR"));
		assertEquals("1", r.get("BDTYPE"));
		assertEquals("北京市东城区和平里街道12号", r.get("SIGNADDRESS"));
		assertEquals(FuWuRecordActivity.class.getName(), shadowOf(form).getNextStartedActivity().getComponent().getClassName());
		Activity cust = Robolectric.buildActivity(CustInfoInsertActivity.class,
				new Intent().putExtra("ACCCUSTNO", "8600000101")).setup().get();
		tap(cust, R.id.cust_info_insert_btn_service_record);
		ListView records = (ListView) cust.findViewById(R.id.cust_info_insert_lv_record);
		waitUntil(() -> records.getAdapter() != null
				&& records.getAdapter().getCount() == server.store().select("servicerecords", "CUSTNO", "100001").size());
	}

	@Test
	public void recordsAVisitOnAPolicyPickedByNameWithAnEarlierSignInAndCopiesItToTheOtherPolicy() {
		server.store().insert("signins", Store.row("ID", "9", "EMPID", "1001", "SINGTIME", today() + " 09:00:00",
				"ADDRESS", "北京市东城区和平里街道12号"));
		Activity home = SignInTest.home(loginToMain("xs01", "123456"));
		tap(home, R.id.btn_fwjl);
		FuWuRecordActivity form = (FuWuRecordActivity) follow(home);
		type(form, R.id.et_custname, "王建国");
		tap(form, R.id.btn_xm_jiaoyan);
		waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
		ListView policies = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.pop_cust_info_insert_lv_list);
		assertEquals(2, policies.getAdapter().getCount());
		shadowOf(policies).performItemClick(0);
		assertEquals("2013110100001", SignInTest.text(form, R.id.et_bdhm));
		tap(form, R.id.btn_queding);
		assertEquals("服务形式不能为空！", ShadowToast.getTextOfLatestToast());
		fill(form);
		tap(form, R.id.btn_address_export);
		Activity signIns = follow(form);
		ListView list = (ListView) signIns.findViewById(R.id.lv_xcqd_info);
		waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
		shadowOf(list).performItemClick(0);
		shadowOf(form).receiveResult(new Intent(form, ServiceRegisterActivity.class), shadowOf(signIns).getResultCode(),
				shadowOf(signIns).getResultIntent());
		tap(form, R.id.btn_queding);
		waitUntil(() -> shadowOf(form).peekNextStartedActivity() != null);
		// the other policy has lapsed, so the copy asks for the lapse reason
		server.store().update("policies", Store.row("CONTSTATE", "1"), "CONTNO", "2014110100002");
		Activity copy = follow(form);
		assertEquals("9", server.store().first("servicerecords", "BDH", "2013110100001", "KHGX", "1", "SIGNID", "9").get("SIGNID"));
		ListView others = (ListView) copy.findViewById(R.id.cpoy_listView);
		waitUntil(() -> others.getAdapter() != null);
		assertEquals(1, others.getAdapter().getCount());
		assertEquals(View.VISIBLE, copy.findViewById(R.id.rl_copyServerSXYY).getVisibility());
		tap(copy, R.id.service_record_btn_update);
		assertEquals(copy.getString(R.string.xushou_zsxzyz), ShadowToast.getTextOfLatestToast());
		((Spinner) copy.findViewById(R.id.spCopyServerSXYY)).setSelection(1);
		tap(copy, R.id.copy_Layout);
		tap(copy, R.id.service_record_btn_update);
		waitUntil(() -> "保存成功！".equals(ShadowToast.getTextOfLatestToast()) && copy.isFinishing());
		Map<String, String> copied = server.store().first("servicerecords", "BDH", "2014110100002");
		assertEquals(server.store().first("servicerecords", "SIGNID", "9").get("COPYID"), copied.get("COPYID"));
		assertEquals("2", copied.get("SXYY"));
	}

	@Test
	public void aCopyWhosePoliciesCouldNotBeLoadedAsksForAPolicy() {
		loginToMain("xs01", "123456");
		server.stop();
		Activity copy = Robolectric.buildActivity(CopySreviceRecordActivity.class, new Intent().putExtra("SID", "1")
				.putExtra("AccCustNo", "8600000101").putExtra("BDH", "2013110100001")).setup().get();
		waitUntil(() -> copy.getString(R.string.XS_WLCS).equals(ShadowToast.getTextOfLatestToast()));
		tap(copy, R.id.service_record_btn_update);
		assertEquals(copy.getString(R.string.xushou_zsxzyz), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void listsANoonSignInAtNoon() {
		server.store().insert("signins", Store.row("ID", "9", "EMPID", "1001", "SINGTIME", today() + " 12:30:00",
				"ADDRESS", "北京市东城区和平里街道12号"));
		loginToMain("xs01", "123456");
		Activity signIns = Robolectric.buildActivity(ServiceRegisterActivity.class).setup().get();
		ListView list = (ListView) signIns.findViewById(R.id.lv_xcqd_info);
		waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
		String time = ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.tv_sign_time)).getText().toString();
		assertTrue(time, time.endsWith(" 12:30"));
	}

	static String today() {
		return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
	}

	/** The query panel of the xs service-record screen with the agent's records of 1 to 15 December 2026. */
	static ListView query(Activity form) {
		tap(form, R.id.service_record_btn_query);
		type(form, R.id.service_record_query_et_found_date, "2026-12-01");
		type(form, R.id.service_record_query_et_found_to, "2026-12-15");
		tap(form, R.id.service_record_query_btn_query);
		ListView rows = (ListView) form.findViewById(R.id.service_record_query_lv_user_list);
		waitUntil(() -> rows.getAdapter() != null);
		return rows;
	}

	@Test
	public void searchesRecordsByDateAndOpensARecordItsPolicyAndItsCustomer() {
		Activity home = SignInTest.home(loginToMain("xs01", "123456"));
		tap(home, R.id.btn_fwjl);
		Activity form = follow(home);
		tap(form, R.id.service_record_btn_query);
		Calendar tomorrow = Calendar.getInstance();
		tomorrow.add(Calendar.DAY_OF_MONTH, 1);
		type(form, R.id.service_record_query_et_found_date, new SimpleDateFormat("yyyy-MM-dd").format(tomorrow.getTime()));
		tap(form, R.id.service_record_query_btn_query);
		assertEquals(form.getString(R.string.user_query_search_CXRQXYJT), ShadowToast.getTextOfLatestToast());
		ListView rows = query(form);
		assertEquals(2, rows.getAdapter().getCount());
		View row = rows.getAdapter().getView(0, null, rows);
		assertEquals("2013110100001", ((TextView) row.findViewById(R.id.service_record_query_tv_contno)).getText().toString());
		row.findViewById(R.id.service_record_query_tv_contno).performClick();
		assertEquals("2013110100001", shadowOf(form).getNextStartedActivity().getStringExtra("ContNo"));
		row.findViewById(R.id.service_record_query_tv_user_name).performClick();
		assertEquals(CustInfoInsertActivity.class.getName(), shadowOf(form).getNextStartedActivity().getComponent().getClassName());
		shadowOf(rows).performItemClick(0);
		Activity record = follow(form);
		ListView lines = (ListView) record.findViewById(R.id.service_record_lv_info);
		waitUntil(() -> lines.getAdapter().getCount() > 0);
		assertEquals("王建国", lines.getAdapter().getItem(0));
	}

	@Test
	public void aRecordOpenedFromItsCustomerIsDeleted() {
		loginToMain("xs01", "123456");
		Activity cust = Robolectric.buildActivity(CustInfoInsertActivity.class,
				new Intent().putExtra("ACCCUSTNO", "8600000101")).setup().get();
		tap(cust, R.id.cust_info_insert_btn_service_record);
		ListView records = (ListView) cust.findViewById(R.id.cust_info_insert_lv_record);
		waitUntil(() -> records.getAdapter() != null
				&& records.getAdapter().getCount() == server.store().select("servicerecords", "CUSTNO", "100001").size());
		shadowOf(records).performItemClick(0);
		Activity record = follow(cust);
		waitUntil(() -> record.findViewById(R.id.service_record_ll_layout).getVisibility() == View.VISIBLE);
		tap(record, R.id.service_record_btn_del);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitUntil(record::isFinishing);
		assertNull(server.store().first("servicerecords", "SID", "1"));
	}

	@Test
	public void editsARecordButKeepsAPhoneCallFromBecomingAVisit() {
		loginToMain("xs01", "123456");
		Activity record = Robolectric.buildActivity(ServiceRecordParticularsAvtivity.class, new Intent()
				.putExtra("accCustno", "100003").putExtra("sJLRQ", "2026-12-03").putExtra("copyID", "2").putExtra("sID", "2"))
				.setup().get();
		waitUntil(() -> record.findViewById(R.id.service_record_ll_layout).getVisibility() == View.VISIBLE);
		tap(record, R.id.service_record_btn_update);
		Activity form = follow(record);
		waitUntil(() -> "刘德明".equals(SignInTest.text(form, R.id.et_custname))
				&& "电话沟通家庭保障需求，约定下周当面详谈".equals(SignInTest.text(form, R.id.et_cust_record)));
		pick(form, R.id.sp_fuwu_type, 1);
		assertEquals("服务形式不能改成面访", ShadowToast.getTextOfLatestToast());
		type(form, R.id.et_cust_record, "客户同意下周到网点面谈家庭保障方案");
		tap(form, R.id.btn_queding);
		waitUntil(form::isFinishing);
		assertEquals(100, shadowOf(form).getResultCode());
		Map<String, String> r = server.store().first("servicerecords", "SID", "2");
		assertEquals("客户同意下周到网点面谈家庭保障方案", r.get("KHQKJL"));
		assertEquals("4", r.get("FWXS"));
	}
}
