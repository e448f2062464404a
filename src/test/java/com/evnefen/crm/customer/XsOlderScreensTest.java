package com.evnefen.crm.customer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.evnefen.crm.HostTestBase;
import com.evnefen.crm.R;
import com.evnefen.crm.activity.xsactivity.CustomerFilesViewActivity;
import com.evnefen.crm.activity.xsactivity.NewCustomerActivity;
import com.evnefen.crm.activity.xsactivity.UserQueryActivity;
import com.evnefen.crm.activity.xsactivity.UserQueryParticularActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The older XS screens nothing starts, opened as their starters would: NewCustomer → UserQuery, CustomerFilesView. */
public class XsOlderScreensTest extends HostTestBase {

	@Test
	public void theOldAddFormNeedsAMobileSavesAndItsListFindsTheCustomer() {
		loginToMain("xs01", "123456");
		Activity n = XsPolicyTest.open(NewCustomerActivity.class);
		type(n, R.id.et_cust_name, "孙悦");
		((RadioButton) ((RadioGroup) n.findViewById(R.id.rg_cust_sex)).getChildAt(1)).setChecked(true);
		XsCustomerTest.pick(n, R.id.sp_cust_khly, 1);
		XsCustomerTest.save(n);
		assertEquals(n.getString(R.string.MobilePhone_IsNullOrEmpty), ShadowToast.getTextOfLatestToast());
		type(n, R.id.et_cust_phone, "13912345678");
		XsCustomerTest.save(n);
		assertEquals(n.getString(R.string.NewCustomer_TJCG), ShadowToast.getTextOfLatestToast());
		assertEquals("1001", server.store().first("customers", "CUSTNAME", "孙悦").get("EMPID"));

		tap(n, R.id.btn_cust_lb);
		Activity q = follow(n);
		assertTrue(q instanceof UserQueryActivity);
		tap(q, R.id.user_query_btn_query);
		ListView lv = XsPolicyTest.loaded(q, R.id.user_query_lv_user_list);
		assertEquals(server.store().select("customers", "EMPID", "1001").size(), lv.getAdapter().getCount());
		lv.performItemClick(null, 0, 0);
		assertEquals(UserQueryParticularActivity.class.getName(), XsPolicyTest.started(q));
		ListView rows = XsPolicyTest.loaded(follow(q), R.id.user_query_particulars_lv_info);
		TextView last = (TextView) rows.getAdapter().getView(11, null, rows)
				.findViewById(R.id.cust_info_insert_particular_tv_title);
		assertEquals(q.getString(R.string.user_query_Cjrq) + ":  ", last.getText().toString());
	}

	@Test
	public void theOldCustomerFileShowsItsFourPages() {
		loginToMain("xs01", "123456");
		Activity f = XsPolicyTest.open(CustomerFilesViewActivity.class, "CUSTNO", "100001", "ACCCUSTNO", "8600000101", "IsSelf", "1");
		waitUntil(() -> XsCustomerFileTest.text(f, R.id.tv_custName_value).length() > 0);
		assertEquals("王建国", XsCustomerFileTest.text(f, R.id.tv_custName_value));
		ViewPager pager = (ViewPager) f.findViewById(R.id.pager);
		int[] lists = { R.id.ins_list, R.id.dang_files_list, R.id.family_ensure_list };
		for (int page = 1; page <= 3; page++) {
			pager.setCurrentItem(page);
			ListView lv = XsPolicyTest.loaded(f, lists[page - 1]);
			assertEquals(2, lv.getAdapter().getCount());
		}
	}

	@Test
	public void theOldCustomerFileClosedWhileAPageLoadsClosesQuietly() throws Exception {
		loginToMain("xs01", "123456");
		Intent i = new Intent(RuntimeEnvironment.getApplication(), CustomerFilesViewActivity.class).putExtra("CUSTNO", "100001")
				.putExtra("ACCCUSTNO", "8600000101").putExtra("IsSelf", "1");
		// the server answers slowly, and the network fails after the screen has closed
		synchronized (server.store()) {
			ActivityController<CustomerFilesViewActivity> c = Robolectric.buildActivity(CustomerFilesViewActivity.class, i).setup();
			((ViewPager) c.get().findViewById(R.id.pager)).setCurrentItem(3);
			c.pause().stop().destroy();
			server.stop();
		}
		Thread.sleep(1500);
		waitUntil(() -> true);
	}
}
