package com.evnefen.crm.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.evnefen.crm.HostTestBase;
import com.evnefen.crm.R;
import com.evnefen.crm.activity.ydcfactivity.ServiceRegisterActivity;

import java.util.Map;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import crmserver.Store;

/** The ydcf twins of recording a visit, the search, and view, edit and delete. */
public class YdcfServiceRecordTest extends HostTestBase {

	static Activity form(String user) {
		Activity home = SignInTest.home(loginToMain(user, "123456"));
		tap(home, R.id.btn_fwjl);
		return follow(home);
	}

	/** Checks the customer name and picks the first customer the check offers. */
	static void customer(Activity form, String name) {
		PopupWindow before = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		type(form, R.id.et_custname, name);
		tap(form, R.id.btn_xm_jiaoyan);
		waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != before);
		ListView found = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.pop_cust_info_insert_lv_list);
		shadowOf(found).performItemClick(0);
	}

	@Test
	public void recordsAVisitWithAnEarlierSignInButNotForAnotherAgentsCustomer() {
		server.store().insert("signins", Store.row("ID", "9", "EMPID", "2001", "SINGTIME", ServiceRecordTest.today()
				+ " 09:00:00", "ADDRESS", "北京市西城区金融街9号"));
		Activity form = form("cf01");
		customer(form, "吴海涛");
		ServiceRecordTest.pick(form, R.id.sp_fuwu_type, 2);
		ServiceRecordTest.pick(form, R.id.sp_cust_relation, 1);
		((CheckBox) form.findViewById(R.id.checkBox1)).setChecked(true);
		type(form, R.id.et_cust_record, "客户很满意");
		tap(form, R.id.btn_queding);
		assertEquals("客户情况记录长度少于8位！", ShadowToast.getTextOfLatestToast());
		type(form, R.id.et_cust_record, "客户询问万能账户的部分领取规则");
		tap(form, R.id.btn_address_export);
		Activity signIns = follow(form);
		ListView list = (ListView) signIns.findViewById(R.id.lv_xcqd_info);
		waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
		shadowOf(list).performItemClick(0);
		shadowOf(form).receiveResult(new Intent(form, ServiceRegisterActivity.class), shadowOf(signIns).getResultCode(),
				shadowOf(signIns).getResultIntent());
		tap(form, R.id.btn_queding);
		waitUntil(() -> shadowOf(form).peekNextStartedActivity() != null);
		Map<String, String> r = server.store().first("servicerecords", "SIGNID", "9");
		assertEquals("200001", r.get("CUSTNO"));
		assertEquals("北京市西城区金融街9号", r.get("SIGNADDRESS"));
		Activity again = follow(form);
		customer(again, "何静");
		assertEquals("此客户不是自己名下的客户", ShadowToast.getTextOfLatestToast());
		assertEquals(View.GONE, again.findViewById(R.id.btn_queding).getVisibility());
		customer(again, "郑雪");
		assertEquals(View.VISIBLE, again.findViewById(R.id.btn_queding).getVisibility());
	}

	@Test
	public void opensTheArchiveOfTheFirstOfSeveralNamesakesBeforeOneIsPicked() {
		server.store().insert("customers", Store.row("CUSTNO", "200004", "ACCCUSTNO", "", "EMPID", "2001",
				"ISCMBCCUSTOMER", "0", "CUSTNAME", "吴海涛"));
		Activity form = form("cf01");
		PopupWindow before = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		type(form, R.id.et_custname, "吴海涛");
		tap(form, R.id.btn_xm_jiaoyan);
		waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != before);
		tap(form, R.id.service_record_btn_query);
		tap(form, R.id.service_record_btn_add);
		assertEquals(View.VISIBLE, form.findViewById(R.id.btn_custdangan).getVisibility());
		tap(form, R.id.btn_custdangan);
		Intent archive = shadowOf(form).getNextStartedActivity();
		assertEquals("200001", archive.getStringExtra("CUSTNO"));
		assertEquals("8600000201", archive.getStringExtra("ACCCUSTNO"));
	}

	@Test
	public void searchesOpensEditsAndDeletesARecord() {
		Activity form = form("cf01");
		ListView rows = ServiceRecordTest.query(form);
		assertEquals(1, rows.getAdapter().getCount());
		shadowOf(rows).performItemClick(0);
		Activity record = follow(form);
		waitUntil(() -> record.findViewById(R.id.service_record_ll_layout).getVisibility() == View.VISIBLE);
		tap(record, R.id.service_record_btn_update);
		Activity edit = follow(record);
		waitUntil(() -> "上门讲解万能账户结算利率，客户有意追加保费".equals(SignInTest.text(edit, R.id.et_cust_record))
				&& edit.findViewById(R.id.btn_queding).getVisibility() == View.VISIBLE);
		type(edit, R.id.et_cust_record, "讲解结算利率后客户决定下月追加保费");
		tap(edit, R.id.btn_queding);
		waitUntil(edit::isFinishing);
		assertEquals("讲解结算利率后客户决定下月追加保费", server.store().first("servicerecords", "SID", "4").get("KHQKJL"));
		tap(record, R.id.service_record_btn_del);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitUntil(record::isFinishing);
		assertNull(server.store().first("servicerecords", "SID", "4"));
	}
}
