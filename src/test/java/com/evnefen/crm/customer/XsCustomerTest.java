package com.evnefen.crm.customer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.LocalActivityManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;

import com.evnefen.crm.HostTestBase;
import com.evnefen.crm.R;
import com.evnefen.crm.activity.xsactivity.UserQueryParticularActivity;

import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** XS customers: add, edit, search, view/delete. */
public class XsCustomerTest extends HostTestBase {

	static Activity page(Activity main, String id) {
		LocalActivityManager lam = ReflectionHelpers.getField(main, "manager");
		return lam.getActivity(id);
	}

	static void pick(Activity a, int spinner, int position) {
		((Spinner) a.findViewById(spinner)).setSelection(position);
		waitUntil(() -> true);
	}

	static void save(Activity a) {
		ReflectionHelpers.setField(a, "firstClickTime", 0L);
		String before = ShadowToast.getTextOfLatestToast();
		tap(a, R.id.btn_save);
		waitUntil(() -> ShadowToast.getTextOfLatestToast() != before);
	}

	/** Fills the add form: name, sex, mobile, ID card 110101198001010010, source 2. */
	static void fill(Activity rc, String mobile) {
		type(rc, R.id.et_cust_name, "钱进");
		((RadioButton) ((RadioGroup) rc.findViewById(R.id.rg_cust_sex)).getChildAt(0)).setChecked(true);
		type(rc, R.id.et_cust_phone, mobile);
		pick(rc, R.id.sp_cust_papertype, 1);
		type(rc, R.id.et_cust_paper_number, "110101198001010010");
		pick(rc, R.id.sp_cust_khly, 2);
	}

	@Test
	public void addsAPotentialCustomerOnceAndRefusesASecondWithTheSamePaper() {
		Activity rc = page(loginToMain("xs01", "123456"), "ReviseCustomerActivity");
		tap(rc, R.id.new_cust__btn_add);
		fill(rc, "12345");
		save(rc);
		assertEquals(rc.getString(R.string.NewCustomer_MobilePhone), ShadowToast.getTextOfLatestToast());
		type(rc, R.id.et_cust_phone, "13911112222");
		save(rc);
		assertEquals(rc.getString(R.string.NewCustomer_TJCG), ShadowToast.getTextOfLatestToast());
		Map<String, String> c = server.store().first("customers", "CUSTNAME", "钱进");
		assertEquals("1001", c.get("EMPID"));
		assertEquals("13911112222", c.get("MOBILEPHONE"));
		assertEquals("2", c.get("KHLY"));
		fill(rc, "13911113333");
		save(rc);
		assertEquals(rc.getString(R.string.NewCustomer_YHCZ), ShadowToast.getTextOfLatestToast());
		assertEquals(1, server.store().select("customers", "PAPERNO", "110101198001010010").size());
		type(rc, R.id.et_cust_paper_number, "110101198001010037");
		type(rc, R.id.et_cust_phone, "");
		type(rc, R.id.et_cust_jtphone, "010-62345678");
		save(rc);
		assertEquals("", server.store().first("customers", "PAPERNO", "110101198001010037").get("MOBILEPHONE"));
	}

	@Test
	public void searchesTheAgentsCustomersByNameAndOpensTheChosenOne() {
		Activity rc = page(loginToMain("xs01", "123456"), "ReviseCustomerActivity");
		tap(rc, R.id.new_cust_btn_query);
		type(rc, R.id.user_query_et_found_date, "2026-12-01");
		tap(rc, R.id.user_query_btn_query);
		assertEquals("请填写结束日期", ShadowToast.getTextOfLatestToast());
		type(rc, R.id.user_query_et_found_date, "");
		type(rc, R.id.et_custname_id, "刘");
		tap(rc, R.id.user_query_btn_query);
		ListView lv = (ListView) rc.findViewById(R.id.user_query_lv_user_list);
		waitUntil(() -> lv.getAdapter() != null);
		assertEquals(1, lv.getAdapter().getCount());
		lv.performItemClick(null, 0, 0);
		Intent next = shadowOf(rc).getNextStartedActivity();
		assertEquals(UserQueryParticularActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("100003", next.getStringExtra("custno"));
	}

	/** The customer detail as the search list opens it (custno, accCustno and the 12 row titles). */
	static Activity particular(Class<? extends Activity> cls, String custNo) {
		Intent i = new Intent(RuntimeEnvironment.getApplication(), cls).putExtra("custno", custNo).putExtra("accCustno", "")
				.putExtra("titleString", new String[12]);
		Activity a = Robolectric.buildActivity(cls, i).setup().get();
		ListView lv = (ListView) a.findViewById(R.id.user_query_particulars_lv_info);
		waitUntil(() -> lv.getAdapter() != null);
		return a;
	}

	@Test
	public void showsAPotentialCustomerAndDeletesItOnlyWhenConfirmed() {
		loginToMain("xs01", "123456");
		Activity a = particular(UserQueryParticularActivity.class, "100003");
		ListView lv = (ListView) a.findViewById(R.id.user_query_particulars_lv_info);
		assertEquals("刘德明", lv.getAdapter().getItem(0));
		tap(a, R.id.user_query_particular_btn_del);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		assertNotNull(server.store().first("customers", "CUSTNO", "100003"));
		tap(a, R.id.user_query_particular_btn_del);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitUntil(() -> a.isFinishing());
		assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
		assertNull(server.store().first("customers", "CUSTNO", "100003"));
	}

	@Test
	public void editsAPotentialCustomerFromItsDetailAndRefusesAnEmptyName() {
		loginToMain("xs01", "123456");
		Activity a = particular(UserQueryParticularActivity.class, "100004");
		tap(a, R.id.user_query_particular_btn_update);
		Activity rc = follow(a);
		assertEquals("赵丽", ((TextView) rc.findViewById(R.id.et_cust_name)).getText().toString());
		type(rc, R.id.et_cust_name, "");
		save(rc);
		assertEquals(rc.getString(R.string.CustomerName_IsNullOrEmpty), ShadowToast.getTextOfLatestToast());
		type(rc, R.id.et_cust_name, "赵丽华");
		type(rc, R.id.et_cust_address, "北京市朝阳区望京街道8号");
		save(rc);
		assertEquals(rc.getString(R.string.NewCustomer_XGCG), ShadowToast.getTextOfLatestToast());
		Map<String, String> c = server.store().first("customers", "CUSTNO", "100004");
		assertEquals("赵丽华", c.get("CUSTNAME"));
		assertEquals("北京市朝阳区望京街道8号", c.get("ADDRESS"));
		assertEquals("13901010004", c.get("MOBILEPHONE"));
	}

	@Test
	public void theNewCustomerTabStartsAnEmptyFormAndTheListTabLeavesItAlone() {
		Activity main = loginToMain("xs01", "123456");
		Activity rc = page(main, "ReviseCustomerActivity");
		type(rc, R.id.et_cust_name, "钱进");
		tap(main, R.id.rb_qd);
		assertEquals("钱进", ((TextView) rc.findViewById(R.id.et_cust_name)).getText().toString());
		tap(main, R.id.rb_new_customer);
		assertEquals("", ((TextView) rc.findViewById(R.id.et_cust_name)).getText().toString());
	}
}
