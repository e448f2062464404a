package com.evnefen.crm.customer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.evnefen.crm.HostTestBase;
import com.evnefen.crm.R;
import com.evnefen.crm.activity.ydcfactivity.ContInfoActivity;
import com.evnefen.crm.activity.ydcfactivity.CustInfoInsertActivity;
import com.evnefen.crm.activity.ydcfactivity.CustomerFileActivity;
import com.evnefen.crm.activity.ydcfactivity.DanganFileInfoActivity;
import com.evnefen.crm.activity.ydcfactivity.FamilyEnsureInfoActivity;
import com.evnefen.crm.activity.ydcfactivity.MessageContListActivity;
import com.evnefen.crm.activity.ydcfactivity.ReviseCustomerActivity;
import com.evnefen.crm.activity.ydcfactivity.UserQueryParticularActivity;
import com.evnefen.crm.entity.ydcf.continfo.BeiBaoXianRenXiangXiInfo;

import java.util.Map;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The YDCF twins of the customer and policy jobs, one test each. */
public class YdcfCustomerTest extends HostTestBase {

	static Activity open(Class<? extends Activity> cls, String... extras) {
		return XsPolicyTest.open(cls, extras);
	}

	static String text(Activity a, int id) {
		return XsCustomerFileTest.text(a, id);
	}

	@Test
	public void addsAPotentialCustomerOnceAndChecksTheName() {
		Activity rc = XsCustomerTest.page(loginToMain("cf01", "123456"), "ReviseCustomerActivity");
		tap(rc, R.id.new_cust__btn_add);
		type(rc, R.id.et_cust_name, "Qian1");
		((RadioButton) ((RadioGroup) rc.findViewById(R.id.rg_cust_sex)).getChildAt(0)).setChecked(true);
		type(rc, R.id.et_cust_phone, "13911114444");
		XsCustomerTest.pick(rc, R.id.sp_cust_papertype, 1);
		type(rc, R.id.et_cust_paper_number, "110101198001010010");
		XsCustomerTest.pick(rc, R.id.sp_cust_khly, 1);
		XsCustomerTest.save(rc);
		assertEquals("客户姓名有误，请输入2-8个汉字或2-16个英文字母", ShadowToast.getTextOfLatestToast());
		type(rc, R.id.et_cust_name, "钱多多");
		XsCustomerTest.save(rc);
		assertEquals(rc.getString(R.string.NewCustomer_TJCG), ShadowToast.getTextOfLatestToast());
		Map<String, String> c = server.store().first("customers", "CUSTNAME", "钱多多");
		assertEquals("2001", c.get("EMPID"));
		assertEquals("110101198001010010", c.get("PAPERNO"));
	}

	@Test
	public void searchesTheAgentsCustomersAndOpensOne() {
		Activity rc = XsCustomerTest.page(loginToMain("cf01", "123456"), "ReviseCustomerActivity");
		tap(rc, R.id.new_cust_btn_query);
		type(rc, R.id.user_query_et_found_to, "2026-12-01");
		tap(rc, R.id.user_query_btn_query);
		assertEquals("请填写开始日期", ShadowToast.getTextOfLatestToast());
		type(rc, R.id.user_query_et_found_to, "");
		tap(rc, R.id.user_query_btn_query);
		ListView lv = XsPolicyTest.loaded(rc, R.id.user_query_lv_user_list);
		assertEquals(3, lv.getAdapter().getCount());
		lv.performItemClick(null, 2, 2);
		Intent next = shadowOf(rc).getNextStartedActivity();
		assertEquals(UserQueryParticularActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("200003", next.getStringExtra("custno"));
	}

	@Test
	public void showsAndDeletesAPotentialCustomerOnlyWhenConfirmed() {
		loginToMain("cf01", "123456");
		Activity a = XsCustomerTest.particular(UserQueryParticularActivity.class, "200003");
		ListView lv = (ListView) a.findViewById(R.id.user_query_particulars_lv_info);
		assertEquals("冯磊", lv.getAdapter().getItem(0));
		tap(a, R.id.user_query_particular_btn_del);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		assertEquals(1, server.store().select("customers", "CUSTNO", "200003").size());
		tap(a, R.id.user_query_particular_btn_del);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitUntil(() -> a.isFinishing());
		assertNull(server.store().first("customers", "CUSTNO", "200003"));
	}

	@Test
	public void editsAPotentialCustomerAndRefusesABadMobile() {
		loginToMain("cf01", "123456");
		Activity a = XsCustomerTest.particular(UserQueryParticularActivity.class, "200003");
		tap(a, R.id.user_query_particular_btn_update);
		Activity rc = follow(a);
		assertEquals("冯磊", text(rc, R.id.et_cust_name));
		type(rc, R.id.et_cust_phone, "1390102");
		XsCustomerTest.save(rc);
		assertEquals(rc.getString(R.string.NewCustomer_MobilePhone), ShadowToast.getTextOfLatestToast());
		type(rc, R.id.et_cust_phone, "13901029999");
		type(rc, R.id.et_cust_bz, "周末有空");
		XsCustomerTest.save(rc);
		waitUntil(() -> rc.isFinishing());
		Map<String, String> c = server.store().first("customers", "CUSTNO", "200003");
		assertEquals("13901029999", c.get("MOBILEPHONE"));
		assertEquals("周末有空", c.get("BZ"));
		assertEquals("冯磊", c.get("CUSTNAME"));
	}

	@Test
	public void showsACustomersPoliciesAndServiceRecords() {
		loginToMain("cf01", "123456");
		Activity a = open(CustInfoInsertActivity.class, "ACCCUSTNO", "8600000201");
		ListView policies = XsPolicyTest.loaded(a, R.id.cust_info_insert_lv_list);
		assertEquals(2, policies.getAdapter().getCount());
		policies.performItemClick(null, 0, 0);
		Activity p = follow(a);
		assertTrue(p instanceof com.evnefen.crm.activity.ydcfactivity.CustInfoInsertParticularActivity);
		assertEquals("2017110200001", p.getIntent().getStringArrayListExtra("data").get(0));
		tap(a, R.id.cust_info_insert_btn_service_record);
		ListView records = XsPolicyTest.loaded(a, R.id.cust_info_insert_lv_record);
		assertEquals(server.store().select("servicerecords", "CUSTNO", "200001").size(), records.getAdapter().getCount());
		tap(a, R.id.cust_info_insert_btn_client_file);
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals("200001", next.getStringExtra("CUSTNO"));
		assertEquals("1", next.getStringExtra("IsSelf"));
		assertTrue(open(CustInfoInsertActivity.class).isFinishing());
	}

	@Test
	public void showsTheCustomerFileAndEditsAFormalCustomersContacts() {
		loginToMain("cf01", "123456");
		Activity f = open(CustomerFileActivity.class, "CUSTNO", "200001", "ACCCUSTNO", "8600000201", "IsSelf", "1");
		XsPolicyTest.loaded(f, R.id.family_ensure_list);
		assertEquals("吴海涛", text(f, R.id.tv_custName_value));
		assertEquals("是", text(f, R.id.tv_ydkh_value));
		assertEquals(2, XsCustomerFileTest.count(f, R.id.ins_list));
		assertEquals(1, XsCustomerFileTest.count(f, R.id.dang_files_list));
		assertEquals(1, XsCustomerFileTest.count(f, R.id.family_ensure_list));
		tap(f, R.id.bianji_button);
		Activity rc = follow(f);
		assertTrue(rc instanceof ReviseCustomerActivity);
		type(rc, R.id.et_cust_email, "wu@ht");
		XsCustomerTest.save(rc);
		assertEquals("email格式不正确!", ShadowToast.getTextOfLatestToast());
		type(rc, R.id.et_cust_email, "wu@example.net");
		XsCustomerTest.save(rc);
		waitUntil(() -> rc.isFinishing());
		assertEquals("wu@example.net", server.store().first("customers", "CUSTNO", "200001").get("EMAIL"));
		assertEquals("060004", server.store().first("customers", "CUSTNO", "200001").get("ZYDM"));
	}

	@Test
	public void addsViewsAndDeletesAnArchiveRecord() {
		loginToMain("cf01", "123456");
		Activity n = open(com.evnefen.crm.activity.ydcfactivity.DanganFileInfoNewActivity.class, "CUSTNO", "200002",
				"AddOrUpdate_LS", "0");
		type(n, R.id.et_nianshouru, "1234567890123");
		XsCustomerFileTest.save(n);
		assertEquals(n.getString(R.string.NoticeTS_jineguoda), ShadowToast.getTextOfLatestToast());
		type(n, R.id.et_nianshouru, "260000");
		type(n, R.id.et_zhiwu, "主任医师");
		XsCustomerFileTest.save(n);
		waitUntil(() -> n.isFinishing());
		String lsbh = server.store().first("archives", "CUSTNO", "200002").get("LSBH");
		Activity v = open(DanganFileInfoActivity.class, "lsbh_GeRenDangAn", lsbh, "AddOrUpdate_LS", "1");
		waitUntil(() -> text(v, R.id.tv_zhiwu_value).length() > 0);
		assertTrue(text(v, R.id.tv_nianshouru_value).startsWith("260000"));
		tap(v, R.id.btn_delete);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitUntil(() -> v.isFinishing());
		assertNull(server.store().first("archives", "LSBH", lsbh));
	}

	@Test
	public void addsViewsAndDeletesAFamilyRecord() {
		loginToMain("cf01", "123456");
		Activity n = open(com.evnefen.crm.activity.ydcfactivity.FamilyEnsureInfoNewActivity.class, "CUSTNO", "200002",
				"addorupdate", "0");
		tap(n, R.id.btn_save);
		assertEquals(n.getString(R.string.xushou_kehuxingmingnotnull), ShadowToast.getTextOfLatestToast());
		type(n, R.id.et_cust_name, "郑小雪");
		type(n, R.id.et_cust_age, "8");
		tap(n, R.id.btn_save);
		waitUntil(() -> n.isFinishing());
		String lsbh = server.store().first("families", "CUSTNO", "200002").get("LSBH");
		Activity v = open(FamilyEnsureInfoActivity.class, "jtbz_lsbh", lsbh, "addorupdate", "1");
		waitUntil(() -> text(v, R.id.tv_cust_name_value).length() > 0);
		assertEquals("8", text(v, R.id.tv_cust_age_value));
		tap(v, R.id.btn_delete);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitUntil(() -> v.isFinishing());
		assertNull(server.store().first("families", "LSBH", lsbh));
	}

	@Test
	public void searchesAPolicyByNumber() {
		Activity home = XsCustomerTest.page(loginToMain("cf01", "123456"), "ShouYeActivity");
		tap(home, R.id.btn_xxcx);
		Activity mq = follow(home);
		tap(mq, R.id.message_query_btn_query);
		assertEquals("保单不能为空", ShadowToast.getTextOfLatestToast());
		type(mq, R.id.message_query_et_policy_number, "2018110200002");
		tap(mq, R.id.message_query_btn_query);
		ListView lv = XsPolicyTest.loaded(mq, R.id.message_query_lv_policy_list);
		assertEquals(1, lv.getAdapter().getCount());
		lv.performItemClick(null, 0, 0);
		Activity cont = follow(mq);
		assertTrue(cont instanceof MessageContListActivity);
		assertEquals("郑雪", XsPolicyTest.loaded(cont, R.id.cust_info_lv_info).getAdapter().getItem(1));
	}

	@Test
	public void showsAPolicysInsuredAndNeedsItsNumber() {
		loginToMain("cf01", "123456");
		Activity a = open(ContInfoActivity.class, "ContNo", "2019110200003");
		ListView lv = XsPolicyTest.loaded(a, R.id.cont_info_lv_message_list);
		((GridView) a.findViewById(R.id.cont_info_gv_title)).performItemClick(null, 3, 3);
		BeiBaoXianRenXiangXiInfo insured = (BeiBaoXianRenXiangXiInfo) lv.getAdapter().getItem(0);
		assertEquals("郑雪", insured.getStbrxm());
		assertEquals("配偶", insured.getSytbrgx());
		((GridView) a.findViewById(R.id.cont_info_gv_title)).performItemClick(null, 0, 0);
		lv.performItemClick(null, 0, 0);
		Activity risk = follow(a);
		assertTrue(risk instanceof com.evnefen.crm.activity.ydcfactivity.ContParticularInfoActivity);
		assertEquals("安心意外伤害保险", risk.getIntent().getStringArrayListExtra("data").get(0));
		assertTrue(open(ContInfoActivity.class).isFinishing());
		assertTrue(ShadowToast.showedToast(a.getString(R.string.cont_info_policy_number_no_null)));
		assertFalse(a.isFinishing());
	}

	@Test
	public void aTabChosenBeforeThePolicyArrivesShowsThatTabsRows() {
		loginToMain("cf01", "123456");
		Activity a;
		// The stand-in answers only once the store is free, so the insured tab is chosen before the reply.
		synchronized (server.store()) {
			a = open(ContInfoActivity.class, "ContNo", "2019110200003");
			((GridView) a.findViewById(R.id.cont_info_gv_title)).performItemClick(null, 3, 3);
		}
		ListView lv = XsPolicyTest.loaded(a, R.id.cont_info_lv_message_list);
		assertEquals("郑雪", ((BeiBaoXianRenXiangXiInfo) lv.getAdapter().getItem(0)).getStbrxm());
	}
}
