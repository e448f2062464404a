package com.evnefen.crm.gr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.evnefen.crm.R;
import com.evnefen.crm.activity.gractivity.CustMaintenanceActivity;
import com.evnefen.crm.activity.gractivity.CustOperationActivity;
import com.evnefen.crm.activity.gractivity.VisitRecordListActivity;
import com.evnefen.crm.activity.gractivity.VisitRecordMaintainActivity;
import com.evnefen.crm.entity.customer.CustomerEntity;

import java.io.File;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

/** Search, delete, add, edit, lock of gr customers; visit records. */
public class GrCustomerTest extends GrTestBase {

	private CustOperationActivity cust;
	private ListView list;

	private void openCustomers() {
		openMain();
		tap(main, R.id.rb_cust_operation);
		cust = page("CustOperationActivity");
		list = cust.findViewById(R.id.lv_customer);
		tap(cust, R.id.btn_search);
		waitRows(list, 3);
	}

	private static String name(ListView lv, int i) {
		return ((TextView) row(lv, i).findViewById(R.id.tv_cust_name)).getText().toString();
	}

	/** The lock flag that the list holds for row i, which the lock reply sets. */
	private String locked(int i) {
		return ((CustomerEntity) list.getAdapter().getItem(i)).getIsLock();
	}

	private Map<String, String> stored(String custNo) {
		return server.store().first("grcustomers", "CUSTNO", custNo);
	}

	@Test
	public void searchLockAndDeleteButNotWhileLocked() {
		openCustomers();
		type(cust, R.id.et_search, "13833334444");
		tap(cust, R.id.btn_search);
		waitRows(list, 1);
		assertEquals("李红", name(list, 0));
		assertEquals("转介绍", ((TextView) row(list, 0).findViewById(R.id.tv_source)).getText().toString());

		row(list, 0).findViewById(R.id.iv_lock_flag).performClick();
		waitUntil(() -> "1".equals(locked(0)));
		assertEquals("1", stored("9002").get("LOCKEDFLAG"));
		menu(list, 0, 1);
		waitToast(cust.getString(R.string.cust_check_delete_lock_error));
		assertTrue(stored("9002") != null);

		row(list, 0).findViewById(R.id.iv_lock_flag).performClick();
		waitUntil(() -> "0".equals(locked(0)));
		assertEquals("0", stored("9002").get("LOCKEDFLAG"));
		menu(list, 0, 1);
		confirm();
		waitUntil(() -> ShadowToast.showedToast(cust.getString(R.string.string_info_delete_success)));
		assertNull(stored("9002"));
		waitRows(list, 0);
	}

	@Test
	public void anAddedCustomerAppearsInTheListAfterANameIsGiven() {
		openCustomers();
		tap(cust, R.id.btn_add_cust);
		Intent started = shadowOf(main).peekNextStartedActivity();
		CustMaintenanceActivity add = (CustMaintenanceActivity) follow(cust);
		waitUntil(() -> true);
		type(add, R.id.et_cust_mobile, "13612345678");
		((RadioButton) ((RadioGroup) add.findViewById(R.id.rg_cust_maintenance_sex)).getChildAt(1)).setChecked(true);
		((Spinner) add.findViewById(R.id.sp_cust_maintenance_source)).setSelection(2);
		tap(add, R.id.btn_cust_save);
		waitToast(add.getString(R.string.cust_check_name_null));

		type(add, R.id.et_cust_name, "赵六");
		tap(add, R.id.btn_cust_save);
		waitToast(add.getString(R.string.string_info_add_success));
		assertTrue(add.isFinishing());
		assertEquals(103, shadowOf(add).getResultCode());
		Map<String, String> c = server.store().first("grcustomers", "CUSTNAME", "赵六");
		assertEquals("3001", c.get("EMPID"));
		assertEquals("1", c.get("SEX"));
		assertEquals("2", c.get("KHLY"));

		shadowOf(main).receiveResult(started, 103, shadowOf(add).getResultIntent());
		waitRows(list, 4);
	}

	@Test
	public void anEditSavesTheChangesAndALockedCustomerIsReadOnly() {
		openCustomers();
		menu(list, 0, 0);
		Intent started = shadowOf(main).peekNextStartedActivity();
		CustMaintenanceActivity edit = (CustMaintenanceActivity) follow(cust);
		waitUntil(() -> ((EditText) edit.findViewById(R.id.et_cust_name)).getText().length() > 0);
		EditText mobile = edit.findViewById(R.id.et_cust_mobile);
		assertEquals("张小明", ((EditText) edit.findViewById(R.id.et_cust_name)).getText().toString());
		assertEquals("13911112222", mobile.getText().toString());
		assertEquals("1980-01-01", ((EditText) edit.findViewById(R.id.et_cust_birthday)).getText().toString());
		mobile.setText("13900001111");
		tap(edit, R.id.btn_cust_save);
		waitToast(edit.getString(R.string.string_info_update_success));
		assertEquals(103, shadowOf(edit).getResultCode());
		Map<String, String> c = stored("9001");
		assertEquals("13900001111", c.get("MOBILEPHONE"));
		assertEquals("110101198001010018", c.get("PAPERNO"));
		assertEquals("060002", c.get("ZYDM"));
		shadowOf(main).receiveResult(started, 103, shadowOf(edit).getResultIntent());
		waitUntil(() -> ((TextView) row(list, 0).findViewById(R.id.tv_phone_no)).getText().toString().startsWith("13900001111"));

		menu(list, 2, 0);
		CustMaintenanceActivity locked = (CustMaintenanceActivity) follow(cust);
		waitUntil(() -> ((EditText) locked.findViewById(R.id.et_cust_name)).getText().length() > 0);
		assertEquals("王刚", ((EditText) locked.findViewById(R.id.et_cust_name)).getText().toString());
		assertFalse(locked.findViewById(R.id.et_cust_name).isEnabled());
		assertFalse(locked.findViewById(R.id.sp_cust_maintenance_source).isEnabled());
		assertEquals(View.GONE, locked.findViewById(R.id.btn_cust_save).getVisibility());
	}

	@Test
	public void anEditWhoseCustomerCannotBeLoadedCloses() {
		openCustomers();
		server.stop();
		menu(list, 0, 0);
		CustMaintenanceActivity edit = (CustMaintenanceActivity) follow(cust);
		waitToast(edit.getString(R.string.string_warning_timeout));
		assertTrue(edit.isFinishing());
	}

	@Test
	public void visitRecordsAreListedAddedWithARecordingEditedAndDeleted() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		openCustomers();
		menu(list, 0, 2);
		VisitRecordListActivity visits = (VisitRecordListActivity) follow(cust);
		ListView lv = visits.findViewById(R.id.visit_record_lv_list);
		waitRows(lv, 2);
		assertEquals("张小明", ((TextView) visits.findViewById(R.id.visit_record_tv_customer_name)).getText().toString());
		assertEquals("方案讲解", ((TextView) row(lv, 0).findViewById(R.id.visit_record_tv_theme)).getText().toString());
		assertEquals(View.GONE, row(lv, 0).findViewById(R.id.visit_record_iv_recording).getVisibility());

		// Add, with a recording; a theme is required
		tap(visits, R.id.visit_record_btn_add);
		Intent addIntent = shadowOf(visits).peekNextStartedActivity();
		VisitRecordMaintainActivity add = (VisitRecordMaintainActivity) follow(visits);
		type(add, R.id.visit_record_et_content, "客户同意投保");
		tap(add, R.id.visit_record_btn_save);
		waitToast(add.getString(R.string.visit_record_theme_no_null));
		type(add, R.id.visit_record_et_theme, "签单");
		tap(add, R.id.visit_record_btn_recording);
		tap(add, R.id.visit_record_btn_cease);
		tap(add, R.id.visit_record_btn_save);
		waitToast(add.getString(R.string.visit_record_update_success));
		assertEquals(101, shadowOf(add).getResultCode());
		Map<String, String> v = server.store().first("grvisits", "THEME", "签单");
		assertEquals("9001", v.get("CUSTNO"));
		assertTrue(new File(v.get("RECORDPATH")).exists());
		shadowOf(visits).receiveResult(addIntent, 101, null);
		waitRows(lv, 3);
		int withRecording = -1;
		for (int i = 0; i < 3; i++) {
			if (row(lv, i).findViewById(R.id.visit_record_iv_recording).getVisibility() == View.VISIBLE) {
				withRecording = i;
			}
		}
		// an empty recording cannot be played; a recorded one can
		View play = row(lv, withRecording).findViewById(R.id.visit_record_iv_recording);
		play.performClick();
		waitToast("播放文件不存在！");
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(v.get("RECORDPATH")), new ShadowMediaPlayer.MediaInfo(1000, 0));
		play.performClick();
		assertEquals(R.drawable.btn_recording_stop, shadowOf(play.getBackground()).getCreatedFromResId());

		// Edit and delete, from a row
		lv.getOnItemClickListener().onItemClick(lv, null, 0, 0);
		VisitRecordMaintainActivity edit = (VisitRecordMaintainActivity) follow(visits);
		EditText theme = edit.findViewById(R.id.visit_record_et_theme);
		waitUntil(() -> theme.getText().length() > 0);
		String id = server.store().first("grvisits", "THEME", theme.getText().toString()).get("VISITID");
		theme.setText("方案讲解（二）");
		tap(edit, R.id.visit_record_btn_save);
		waitToast(edit.getString(R.string.visit_record_update_success));
		assertEquals("方案讲解（二）", server.store().first("grvisits", "VISITID", id).get("THEME"));

		lv.getOnItemClickListener().onItemClick(lv, null, 0, 0);
		VisitRecordMaintainActivity del = (VisitRecordMaintainActivity) follow(visits);
		waitUntil(() -> ((EditText) del.findViewById(R.id.visit_record_et_theme)).getText().length() > 0);
		tap(del, R.id.visit_record_btn_delete);
		confirm();
		waitToast(del.getString(R.string.visit_record_delete_success));
		assertEquals(101, shadowOf(del).getResultCode());
		assertEquals(2, server.store().select("grvisits", "CUSTNO", "9001").size());
		assertNull(server.store().first("grvisits", "VISITID", id));
	}

	@Test
	public void leavingAVisitWhileRecordingStopsTheCountdown() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		login("gr01", "123456");
		ActivityController<VisitRecordMaintainActivity> c = Robolectric.buildActivity(VisitRecordMaintainActivity.class,
				new Intent().putExtra("CUSTNO", "9001")).setup();
		TextView time = c.get().findViewById(R.id.visit_record_tv_recording_time);
		tap(c.get(), R.id.visit_record_btn_recording);
		tap(c.get(), R.id.visit_record_btn_back);
		c.pause().stop().destroy();
		String shown = time.getText().toString();
		Thread.sleep(1500);
		waitUntil(() -> true);
		assertEquals(shown, time.getText().toString());
	}
}
