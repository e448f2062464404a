package com.evnefen.crm.customer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RadioGroup;

import com.evnefen.crm.HostTestBase;
import com.evnefen.crm.R;
import com.evnefen.crm.activity.xsactivity.ContInfoActivity;
import com.evnefen.crm.activity.xsactivity.ContParticularInfoActivity;
import com.evnefen.crm.activity.xsactivity.CustInfoInsertActivity;
import com.evnefen.crm.activity.xsactivity.CustInfoInsertParticularActivity;
import com.evnefen.crm.activity.xsactivity.MessageContListActivity;
import com.evnefen.crm.entity.xs.continfo.TouBaoRenXiangXiInfo;

import java.util.ArrayList;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import crmserver.Store;

/** XS policies: information search, policy detail, customer overview. */
public class XsPolicyTest extends HostTestBase {

	static <T extends Activity> T open(Class<T> cls, String... extras) {
		Intent i = new Intent(RuntimeEnvironment.getApplication(), cls);
		for (int k = 0; k + 1 < extras.length; k += 2) {
			i.putExtra(extras[k], extras[k + 1]);
		}
		return Robolectric.buildActivity(cls, i).setup().get();
	}

	static ListView loaded(Activity a, int id) {
		ListView lv = (ListView) a.findViewById(id);
		waitUntil(() -> lv.getAdapter() != null);
		return lv;
	}

	static String started(Activity a) {
		Intent i = shadowOf(a).peekNextStartedActivity();
		return i == null ? null : i.getComponent().getClassName();
	}

	@Test
	public void searchesTheAgentsPoliciesByCustomerNameAndShowsOne() {
		Activity home = XsCustomerTest.page(loginToMain("xs01", "123456"), "ShouYeActivity");
		tap(home, R.id.btn_xxcx);
		Activity mq = follow(home);
		tap(mq, R.id.message_query_btn_query);
		assertEquals("保单不能为空", ShadowToast.getTextOfLatestToast());
		((RadioGroup) mq.findViewById(R.id.message_query_rG)).check(R.id.message_query_rdoBtn_client_name);
		type(mq, R.id.message_query_et_client_name, "赵丽");
		tap(mq, R.id.message_query_btn_query);
		waitUntil(() -> "此客户为新客户".equals(ShadowToast.getTextOfLatestToast()));
		type(mq, R.id.message_query_et_client_name, "王建国");
		tap(mq, R.id.message_query_btn_query);
		ListView lv = loaded(mq, R.id.message_query_lv_policy_list);
		assertEquals(2, lv.getAdapter().getCount());
		lv.performItemClick(null, 0, 0);
		Activity cont = follow(mq);
		assertTrue(cont instanceof MessageContListActivity);
		ListView info = loaded(cont, R.id.cust_info_lv_info);
		assertEquals("2013110100001", info.getAdapter().getItem(0));
		assertEquals("本人", info.getAdapter().getItem(3));
	}

	@Test
	public void aPolicySearchWithNoMatchAfterOneWithRowsLeavesNoRows() {
		Activity home = XsCustomerTest.page(loginToMain("xs01", "123456"), "ShouYeActivity");
		tap(home, R.id.btn_xxcx);
		Activity mq = follow(home);
		type(mq, R.id.message_query_et_policy_number, "2013110100001");
		tap(mq, R.id.message_query_btn_query);
		ListView lv = loaded(mq, R.id.message_query_lv_policy_list);
		assertEquals(1, lv.getAdapter().getCount());
		type(mq, R.id.message_query_et_policy_number, "2099010100001");
		tap(mq, R.id.message_query_btn_query);
		waitUntil(() -> "未查到此保单".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(0, lv.getCount());
	}

	@Test
	public void showsAPolicysDetailTabsAndRefusesAnotherAgentsPolicyOrNone() {
		loginToMain("xs01", "123456");
		ContInfoActivity a = open(ContInfoActivity.class, "ContNo", "2013110100001");
		ListView lv = (ListView) a.findViewById(R.id.cont_info_lv_message_list);
		waitUntil(() -> lv.getAdapter() != null);
		assertEquals(2, lv.getAdapter().getCount());
		GridView grid = (GridView) a.findViewById(R.id.cont_info_gv_title);
		grid.performItemClick(null, 2, 2);
		assertEquals("王建国", ((TouBaoRenXiangXiInfo) lv.getAdapter().getItem(0)).getStbrxm());
		grid.performItemClick(null, 6, 6);
		assertEquals(3, lv.getAdapter().getCount());
		lv.performItemClick(null, 0, 0);
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(ContParticularInfoActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(next.getStringArrayListExtra("data").contains("JF202312280001"));

		ContInfoActivity other = open(ContInfoActivity.class, "ContNo", "2017110200001");
		waitUntil(() -> other.isFinishing());
		assertEquals(other.getString(R.string.xushou_gbdbsdqdlrwh), ShadowToast.getTextOfLatestToast());
		assertTrue(open(ContInfoActivity.class).isFinishing());
		assertTrue(ShadowToast.showedToast(other.getString(R.string.cont_info_policy_number_no_null)));
	}

	@Test
	public void aTabChosenBeforeThePolicyArrivesShowsThatTabsRows() {
		loginToMain("xs01", "123456");
		ContInfoActivity a;
		// The stand-in answers only once the store is free, so the fee tab is chosen before the reply.
		synchronized (server.store()) {
			a = open(ContInfoActivity.class, "ContNo", "2013110100001");
			((GridView) a.findViewById(R.id.cont_info_gv_title)).performItemClick(null, 6, 6);
		}
		ListView lv = loaded(a, R.id.cont_info_lv_message_list);
		assertEquals(3, lv.getAdapter().getCount());
		lv.performItemClick(null, 0, 0);
		assertTrue(shadowOf(a).getNextStartedActivity().getStringArrayListExtra("data").contains("JF202312280001"));
	}

	@Test
	public void showsACustomersPoliciesAndServiceRecordsAndNeedsItsNumber() {
		server.store().insert("servicerecords", Store.row("SID", "1", "COPYID", "1", "EMPID", "1001", "USERNAME", "张伟",
				"CUSTNO", "100001", "CUSTNAME", "王建国", "BDH", "2013110100001", "FWXS", "1", "FWNR", "1", "KHQKJL", "续期提醒",
				"JLRQ", "2026-12-01 10:00:00", "MOD_UID", "1001", "MOD_DATE", "2026-12-01"));
		loginToMain("xs01", "123456");
		CustInfoInsertActivity a = open(CustInfoInsertActivity.class, "ACCCUSTNO", "8600000101");
		ListView policies = loaded(a, R.id.cust_info_insert_lv_list);
		ListView records = loaded(a, R.id.cust_info_insert_lv_record);
		assertEquals(2, policies.getAdapter().getCount());
		assertEquals(server.store().select("servicerecords", "CUSTNO", "100001").size(), records.getAdapter().getCount());
		assertEquals(View.VISIBLE, a.findViewById(R.id.cust_info_insert_btn_client_file).getVisibility());
		policies.performItemClick(null, 1, 1);
		Activity p = follow(a);
		assertTrue(p instanceof CustInfoInsertParticularActivity);
		ArrayList<String> data = p.getIntent().getStringArrayListExtra("data");
		assertEquals("2014110100002", data.get(0));
		assertEquals("陈晓梅", data.get(1));
		assertEquals("2027-01-15", data.get(6));
		tap(a, R.id.cust_info_insert_btn_client_file);
		assertEquals("com.evnefen.crm.activity.xsactivity.CustomerFileActivity", started(a));

		assertTrue(open(CustInfoInsertActivity.class).isFinishing());
		assertEquals(a.getString(R.string.cust_info_user_number_no_null), ShadowToast.getTextOfLatestToast());
	}
}
