package com.evnefen.crm.customer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.widget.ListView;
import android.widget.TextView;

import com.evnefen.crm.HostTestBase;
import com.evnefen.crm.R;
import com.evnefen.crm.activity.xsactivity.CustomerFileActivity;
import com.evnefen.crm.activity.xsactivity.DanganFileInfoActivity;
import com.evnefen.crm.activity.xsactivity.FamilyEnsureInfoActivity;
import com.evnefen.crm.activity.xsactivity.FamilyEnsureInfoNewActivity;
import com.evnefen.crm.activity.xsactivity.ReviseCustomerActivity;

import java.time.LocalDate;
import java.util.Map;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** XS customer file: tabs (and a formal customer's edit), archive records, family records. */
public class XsCustomerFileTest extends HostTestBase {

	static Activity file(Class<? extends Activity> cls, String custNo, String accCustNo) {
		Activity a = XsPolicyTest.open(cls, "CUSTNO", custNo, "ACCCUSTNO", accCustNo, "IsSelf", "1");
		XsPolicyTest.loaded(a, R.id.family_ensure_list);
		return a;
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	static void save(Activity a) {
		ReflectionHelpers.setField(a, "firstClickTime", 0L);
		String before = ShadowToast.getTextOfLatestToast();
		tap(a, R.id.btn_save);
		waitUntil(() -> ShadowToast.getTextOfLatestToast() != before);
	}

	static int count(Activity a, int list) {
		return ((ListView) a.findViewById(list)).getAdapter().getCount();
	}

	@Test
	public void showsTheFourTabsAndEditsAFormalCustomersContactsOnly() {
		loginToMain("xs01", "123456");
		Activity f = file(CustomerFileActivity.class, "100001", "8600000101");
		assertEquals("王建国", text(f, R.id.tv_custName_value));
		assertEquals("110101197503121234", text(f, R.id.tv_custTypeNumber_value));
		assertEquals(2, count(f, R.id.ins_list));
		assertEquals(2, count(f, R.id.dang_files_list));
		assertEquals("2026-03-15 14:10", rowText(f, R.id.dang_files_list, 0, R.id.tv_dangan_files_time));
		assertEquals(2, count(f, R.id.family_ensure_list));
		assertEquals("记录时间：2025-06-10 09:40", rowText(f, R.id.family_ensure_list, 0, R.id.tv_time_title));
		tap(f, R.id.bianji_button);
		Activity rc = follow(f);
		assertTrue(rc instanceof ReviseCustomerActivity);
		assertFalse(rc.findViewById(R.id.et_cust_name).isEnabled());
		type(rc, R.id.et_cust_email, "wang@");
		XsCustomerTest.save(rc);
		assertEquals("email格式不正确!", ShadowToast.getTextOfLatestToast());
		type(rc, R.id.et_cust_email, "wang@example.org");
		type(rc, R.id.et_cust_qq, "88886666");
		XsCustomerTest.save(rc);
		assertEquals(rc.getString(R.string.NewCustomer_XGCG), ShadowToast.getTextOfLatestToast());
		Map<String, String> c = server.store().first("customers", "CUSTNO", "100001");
		assertEquals("wang@example.org", c.get("EMAIL"));
		assertEquals("88886666", c.get("QQ"));
		assertEquals("王建国", c.get("CUSTNAME"));
	}

	@Test
	public void addsAnArchiveRecordAndRefusesATooLongPosition() {
		loginToMain("xs01", "123456");
		Activity f = file(CustomerFileActivity.class, "100002", "8600000102");
		tap(f, R.id.dangan_button);
		Activity n = follow(f);
		type(n, R.id.et_zhiwu, "高级教师兼教研组长");
		save(n);
		assertEquals(n.getString(R.string.xushou_zhiwuguochang), ShadowToast.getTextOfLatestToast());
		type(n, R.id.et_zhiwu, "教研组长");
		type(n, R.id.et_nianshouru, "180000");
		XsCustomerTest.pick(n, R.id.sp_hunfou, 2);
		save(n);
		assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
		assertTrue(n.isFinishing());
		Map<String, String> r = server.store().first("archives", "CUSTNO", "100002", "ZW", "教研组长");
		assertEquals("180000", r.get("SR"));
		assertEquals("2", r.get("MARRIAGE"));
		assertEquals("1001", r.get("MOD_UID"));

		// the customer's archive list shows the new record first, with its record time
		Activity again = file(CustomerFileActivity.class, "100002", "8600000102");
		String shown = rowText(again, R.id.dang_files_list, 0, R.id.tv_dangan_files_time);
		assertTrue(shown, shown.matches(LocalDate.now() + " \\d{2}:\\d{2}"));
		assertEquals(r.get("JLSJ").substring(0, 16), shown);
	}

	/** The text of a view in a row of a list. */
	static String rowText(Activity a, int list, int row, int id) {
		ListView lv = (ListView) a.findViewById(list);
		return ((TextView) lv.getAdapter().getView(row, null, lv).findViewById(id)).getText().toString();
	}

	@Test
	public void viewsEditsAndDeletesAnArchiveRecordButNotALockedOne() {
		loginToMain("xs01", "123456");
		Activity v = XsPolicyTest.open(DanganFileInfoActivity.class, "lsbh_GeRenDangAn", "1", "AddOrUpdate_LS", "1");
		waitUntil(() -> text(v, R.id.tv_zhiwu_value).length() > 0);
		assertEquals("厂长", text(v, R.id.tv_zhiwu_value));
		assertEquals("制造业", text(v, R.id.tv_hangye_value));
		tap(v, R.id.btn_update);
		Activity e = follow(v);
		waitUntil(() -> text(e, R.id.et_zhiwu).length() > 0);
		type(e, R.id.et_zhiwu, "董事长");
		save(e);
		assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
		Map<String, String> r = server.store().first("archives", "LSBH", "1");
		assertEquals("董事长", r.get("ZW"));
		assertEquals("0300", r.get("HYLB"));
		assertEquals("105", r.get("AH"));

		tap(v, R.id.btn_delete);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		assertNotNull(server.store().first("archives", "LSBH", "1"));
		tap(v, R.id.btn_delete);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitUntil(() -> v.isFinishing());
		assertNull(server.store().first("archives", "LSBH", "1"));

		Activity locked = XsPolicyTest.open(DanganFileInfoActivity.class, "lsbh_GeRenDangAn", "2", "AddOrUpdate_LS", "1");
		waitUntil(() -> text(locked, R.id.tv_zhiwu_value).length() > 0);
		assertFalse(locked.findViewById(R.id.btn_update).isEnabled());
		assertFalse(locked.findViewById(R.id.btn_delete).isEnabled());
	}

	@Test
	public void closesAnArchiveRecordDeletedSinceTheListWasShown() {
		loginToMain("xs01", "123456");
		server.store().delete("archives", "LSBH", "3");
		Activity v = XsPolicyTest.open(DanganFileInfoActivity.class, "lsbh_GeRenDangAn", "3", "AddOrUpdate_LS", "1");
		waitUntil(() -> v.isFinishing());
		assertEquals("未查询到客户信息！", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void addsAFamilyMemberAndNeedsAName() {
		loginToMain("xs01", "123456");
		Activity f = file(CustomerFileActivity.class, "100002", "8600000102");
		tap(f, R.id.jiating_button);
		Activity n = follow(f);
		tap(n, R.id.btn_save);
		assertEquals(n.getString(R.string.xushou_kehuxingmingnotnull), ShadowToast.getTextOfLatestToast());
		type(n, R.id.et_cust_name, "陈国华");
		type(n, R.id.et_cust_age, "70");
		XsCustomerTest.pick(n, R.id.sp_juese, 4);
		tap(n, R.id.btn_save);
		waitUntil(() -> n.isFinishing());
		assertEquals(n.getString(R.string.public_save_prompt), ShadowToast.getTextOfLatestToast());
		Map<String, String> r = server.store().first("families", "CUSTNO", "100002");
		assertEquals("陈国华", r.get("CYXM"));
		assertEquals("70", r.get("NL"));
		assertEquals("4", r.get("JS"));
	}

	@Test
	public void savesAFamilyMemberWithTheRemarkClearedAfterARefusedSave() {
		loginToMain("xs01", "123456");
		Activity n = XsPolicyTest.open(FamilyEnsureInfoNewActivity.class, "CUSTNO", "100002", "addorupdate", "0");
		type(n, R.id.et_beizhu, "退休在家");
		tap(n, R.id.btn_save);
		assertEquals(n.getString(R.string.xushou_kehuxingmingnotnull), ShadowToast.getTextOfLatestToast());
		type(n, R.id.et_beizhu, "");
		type(n, R.id.et_cust_name, "陈国华");
		tap(n, R.id.btn_save);
		waitUntil(() -> n.isFinishing());
		assertEquals("", server.store().first("families", "CUSTNO", "100002").get("BZ"));
	}

	@Test
	public void viewsEditsAndDeletesAFamilyRecord() {
		loginToMain("xs01", "123456");
		Activity v = XsPolicyTest.open(FamilyEnsureInfoActivity.class, "jtbz_lsbh", "2", "addorupdate", "1");
		waitUntil(() -> text(v, R.id.tv_cust_name_value).length() > 0);
		assertEquals("王小明", text(v, R.id.tv_cust_name_value));
		assertEquals("子女", text(v, R.id.tv_js_value));
		tap(v, R.id.btn_update);
		Activity e = follow(v);
		waitUntil(() -> text(e, R.id.et_cust_age).length() > 0);
		type(e, R.id.et_cust_age, "16");
		tap(e, R.id.btn_save);
		waitUntil(() -> e.isFinishing());
		Map<String, String> r = server.store().first("families", "LSBH", "2");
		assertEquals("16", r.get("NL"));
		assertEquals("王小明", r.get("CYXM"));
		assertEquals("00110", r.get("BZLX"));

		tap(v, R.id.btn_delete);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitUntil(() -> v.isFinishing());
		assertNull(server.store().first("families", "LSBH", "2"));
	}
}
