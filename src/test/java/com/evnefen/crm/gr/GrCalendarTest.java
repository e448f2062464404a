package com.evnefen.crm.gr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Vibrator;
import android.widget.CheckBox;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.evnefen.crm.R;
import com.evnefen.crm.activity.gractivity.CalendarActivity;
import com.evnefen.crm.activity.gractivity.CalendarEditActivity;
import com.evnefen.crm.business.calendar.CalendarBusiness;
import com.evnefen.crm.entity.calendar.CalendarEntity;
import com.evnefen.crm.receiver.CallAlarmReceiver;
import com.evnefen.crm.service.AlarmAlertService;
import com.evnefen.crm.util.SrxUtil;
import com.evnefen.crm.util.SystemConfig;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.shadows.ShadowPendingIntent;
import org.robolectric.shadows.ShadowToast;

/** Month grid and day list, add/edit (from a row or its menu) with alarm, complete/delete, the alarm alert. */
public class GrCalendarTest extends GrTestBase {

	private CalendarActivity cal;
	private ListView day;

	private static final String TODAY = new SimpleDateFormat("yyyy-MM-dd").format(new Date());

	private void openCalendar() {
		openMain();
		tap(main, R.id.rb_calendar);
		cal = page("CalendarActivity");
		day = cal.findViewById(R.id.lv_calendar);
	}

	private static ShadowAlarmManager alarms() {
		return shadowOf((AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE));
	}

	/** Adds an event today at 23:59 with the alarm on, through btn_add_calendar; returns the edit screen. */
	private CalendarEditActivity add(String title) {
		tap(cal, R.id.btn_add_calendar);
		Intent started = shadowOf(main).peekNextStartedActivity();
		CalendarEditActivity edit = (CalendarEditActivity) follow(cal);
		assertEquals(TODAY, ((TextView) edit.findViewById(R.id.et_date)).getText().toString());
		type(edit, R.id.et_title, title);
		type(edit, R.id.et_time, "23:59");
		((CheckBox) edit.findViewById(R.id.cb_alarm)).setChecked(true);
		tap(edit, R.id.btn_calendar_save);
		if (edit.isFinishing()) {
			shadowOf(main).receiveResult(started, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
		}
		return edit;
	}

	private Intent opened;

	private CalendarEditActivity openRow(int i) {
		day.getOnItemClickListener().onItemClick(day, null, i, i);
		opened = shadowOf(main).peekNextStartedActivity();
		return (CalendarEditActivity) follow(cal);
	}

	private void back(CalendarEditActivity edit) {
		shadowOf(main).receiveResult(opened, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
	}

	@Test
	public void anAddedEventIsMarkedOnTheMonthGridListedForItsDayAndItsAlarmIsSet() {
		openCalendar();
		assertNull(day.getAdapter());
		CalendarEditActivity empty = add("");
		assertEquals(cal.getString(R.string.calendar_edit_title_null), ShadowToast.getTextOfLatestToast());
		assertFalse(empty.isFinishing());

		CalendarEditActivity edit = add("拜访张小明");
		assertEquals(cal.getString(R.string.string_info_add_success), ShadowToast.getTextOfLatestToast());
		assertEquals(102, shadowOf(edit).getResultCode());
		assertEquals(1, day.getAdapter().getCount());
		assertEquals("23:59  拜访张小明", ((TextView) row(day, 0).findViewById(android.R.id.text1)).getText().toString());
		GridView grid = (GridView) ((ViewFlipper) cal.findViewById(R.id.vf_calendar)).getChildAt(0);
		assertEquals(View.VISIBLE, grid.getVisibility());
		int marked = 0;
		for (int i = 7; i < grid.getAdapter().getCount(); i++) {
			TextView cell = grid.getAdapter().getView(i, null, grid).findViewById(R.id.tvtext);
			if (cell.getBackground() != null && shadowOf(cell.getBackground()).getCreatedFromResId() == R.drawable.marksel) {
				marked++;
			}
		}
		assertEquals(1, marked);

		CalendarEntity saved = new CalendarBusiness().getUserCalendarInfo("3001").get(0);
		ScheduledAlarm alarm = alarms().peekNextScheduledAlarm();
		assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
		Intent fired = ((ShadowPendingIntent) shadowOf(alarm.operation)).getSavedIntent();
		assertEquals(CallAlarmReceiver.class.getName(), fired.getComponent().getClassName());
		assertEquals(saved.getAlarmid(), fired.getIntExtra("ALARMID", -1));
		Calendar at = Calendar.getInstance();
		at.setTimeInMillis(alarm.getTriggerAtMs());
		assertEquals(23, at.get(Calendar.HOUR_OF_DAY));
		assertEquals(59, at.get(Calendar.MINUTE));

		CalendarEditActivity same = add("另一个日程");
		assertEquals(cal.getString(R.string.calendar_edit_same_error), ShadowToast.getTextOfLatestToast());
		assertFalse(same.isFinishing());
		assertEquals(1, new CalendarBusiness().getUserCalendarInfo("3001").size());
	}

	@Test
	public void theAlarmOpensTheAlertWithTheEventsTitleAndTheAlarmSound() {
		openCalendar();
		add("签约面谈");
		alarms().fireAlarm(alarms().peekNextScheduledAlarm());
		waitUntil(() -> true);
		Intent alert = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(AlarmAlertService.class.getName(), alert.getComponent().getClassName());
		String sound = SrxUtil.getLocalPath() + SystemConfig.System_dataBasePath + SystemConfig.System_music;
		assertTrue(new File(sound).length() > 0);
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(sound), new ShadowMediaPlayer.MediaInfo(1000, 0));
		AlarmAlertService screen = Robolectric.buildActivity(AlarmAlertService.class, alert).setup().get();
		android.app.AlertDialog dialog = latestDialog();
		assertTrue(dialog.isShowing());
		assertEquals("未完成的行事历任务：签约面谈", shadowOf(dialog).getMessage().toString());
		Vibrator vibrator = (Vibrator) screen.getSystemService(Context.VIBRATOR_SERVICE);
		assertTrue(shadowOf(vibrator).isVibrating());
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		waitUntil(() -> true);
		assertTrue(screen.isFinishing());
		assertFalse(shadowOf(vibrator).isVibrating());
	}

	@Test
	public void theBackKeyOnTheAlarmAlertStopsItToo() {
		openCalendar();
		add("签约面谈");
		alarms().fireAlarm(alarms().peekNextScheduledAlarm());
		waitUntil(() -> true);
		Intent alert = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		String sound = SrxUtil.getLocalPath() + SystemConfig.System_dataBasePath + SystemConfig.System_music;
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(sound), new ShadowMediaPlayer.MediaInfo(1000, 0));
		AlarmAlertService screen = Robolectric.buildActivity(AlarmAlertService.class, alert).setup().get();
		Vibrator vibrator = (Vibrator) screen.getSystemService(Context.VIBRATOR_SERVICE);
		assertTrue(shadowOf(vibrator).isVibrating());
		latestDialog().onBackPressed();
		waitUntil(() -> true);
		assertTrue(screen.isFinishing());
		assertFalse(shadowOf(vibrator).isVibrating());
	}

	@Test
	public void anEventIsEditedWithoutItsAlarmCompletedAndDeleted() {
		openCalendar();
		add("周会");
		assertEquals(1, alarms().getScheduledAlarms().size());

		menu(day, 0, 0); // 查看详情
		opened = shadowOf(main).peekNextStartedActivity();
		CalendarEditActivity edit = (CalendarEditActivity) follow(cal);
		assertEquals("周会", ((TextView) edit.findViewById(R.id.et_title)).getText().toString());
		type(edit, R.id.et_title, "周会（改）");
		((CheckBox) edit.findViewById(R.id.cb_alarm)).setChecked(false);
		tap(edit, R.id.btn_calendar_save);
		assertEquals(102, shadowOf(edit).getResultCode());
		assertEquals(0, alarms().getScheduledAlarms().size());
		back(edit);
		assertEquals("23:59  周会（改）", ((TextView) row(day, 0).findViewById(android.R.id.text1)).getText().toString());

		CalendarEditActivity complete = openRow(0);
		tap(complete, R.id.calendar_btn_complete);
		assertEquals(cal.getString(R.string.calendar_complete_success), ShadowToast.getTextOfLatestToast());
		back(complete);
		List<CalendarEntity> events = new CalendarBusiness().getUserCalendarInfo("3001");
		assertEquals("1", events.get(0).getStatus());

		// a completed event offers no "complete" in its menu; delete it from there
		day.getOnItemLongClickListener().onItemLongClick(day, null, 0, 0);
		assertEquals(2, latestDialog().getListView().getAdapter().getCount());
		shadowOf(latestDialog()).clickOnItem(1);
		confirm();
		assertEquals(cal.getString(R.string.string_info_delete_success), ShadowToast.getTextOfLatestToast());
		assertEquals(0, day.getAdapter().getCount());
	}
}
