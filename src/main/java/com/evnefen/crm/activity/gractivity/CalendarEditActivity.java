/*
 * Screen for creating, editing, completing and deleting one calendar entry with an optional alarm.
 * processLogic fills the type spinner. It then loads the form either from a CalendarEntity passed
 * in the launching intent, or from the selectDate extra and the current clock time. onClick routes
 * button taps to the date and time picker dialogs, or to save, delete and complete; each of those
 * writes through CalendarBusiness, returns result code 102 and finishes. After a save, strDate,
 * strTime, alarmid and alarmEventId carry the chosen moment to setAlarmManager, which schedules a
 * CallAlarmReceiver broadcast keyed by alarmid.
 */
package com.evnefen.crm.activity.gractivity;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.PendingIntent;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TimePicker;
import android.widget.Toast;

import com.evnefen.crm.R;
import com.evnefen.crm.activity.BaseActivity;
import com.evnefen.crm.activity.DateDialog;
import com.evnefen.crm.activity.TimeDialog;
import com.evnefen.crm.business.calendar.CalendarBusiness;
import com.evnefen.crm.business.sys.SysCode;
import com.evnefen.crm.business.sys.SysEmpuser;
import com.evnefen.crm.entity.calendar.CalendarEntity;
import com.evnefen.crm.receiver.CallAlarmReceiver;
import com.evnefen.crm.util.SrxUtil;
import com.evnefen.crm.util.StringUtil;
import com.evnefen.crm.util.UuidUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class CalendarEditActivity extends BaseActivity {
	
	private Spinner spType;
	private EditText etTitle;
	private EditText etDescription;
	private EditText etDate;
	private EditText etTime;
	private CheckBox cbAlarm;
	private ImageButton btnDate;
	private ImageButton btnTime;
	private ImageView btnBack;
	private Button btnSave;
	private Button btnDel;
	private Button btnComplete;
	
	/**
	 * Codes of type FIN_CALENDAR_TYPE; spinner positions follow this list's order, which
	 * getCalendar relies on when it selects the stored type by index.
	 */
	private List<SysCode> type_list;
	private ArrayAdapter<SysCode> type_adapter;
	/**
	 * Entry passed in the launching intent; null, or an empty event id, makes calendarSave insert
	 * a new record instead of updating.
	 */
	private CalendarEntity calendarEntity;
	private Intent receiveIntent;
	private static ArrayList<String> scheduleDate=null;
	private String scheduleYear="",scheduleMonth="",scheduleDay = "";
	/**
	 * Picker state: _month is 0-based as the date picker counts it, and alarmid is the
	 * PendingIntent request code that identifies this entry's alarm.
	 */
	private int _year, _month, _day, _hour, _minute,alarmid;
	/**
	 * Written by calendarSave once the record is stored and read back by setAlarmManager to build
	 * the alarm time.
	 */
	public static String strDate,strTime;
	// 获取日历、时间等对象
	private Calendar c;
	/**
	 * -1 means not yet set; processLogic replaces both with the current clock time before initTime
	 * formats them.
	 */
	private int hour=-1,minute=-1;
	/**
	 * Event id that setAlarmManager uses to re-read the stored completion and alarm flags.
	 */
	private String alarmEventId;
	public String empId;
	
	@Override
	public void onClick(View v){
		// Dialog ids 0 and 1 reach onCreateDialog, which builds the date picker for 0 and the time
		// picker for any other id.
		switch (v.getId()) {
		case R.id.iv_back:
			hideInputMethod();
			finish();
			break;
		case R.id.btn_date:
			showDialog(0);
			break;
		case R.id.btn_time:
			showDialog(1);
			break ;
		case R.id.btn_calendar_save:
			calendarSave();
			break;
		case R.id.calendar_btn_del:
			scheduleDelete();
			break;
		case R.id.calendar_btn_complete:
			scheduleComplete();
			break;
		default:
			break;
		}
	}
	
	/**
	 * Saves the form as a completed entry (status "1") over the existing event id, after the same
	 * validation as a save.
	 */
	private void scheduleComplete() {
		// 取得各个输入框的值
		String title = etTitle.getText().toString().trim();
		String describe = etDescription.getText().toString().trim();
		// 校验
		if (checkInput(title, describe)) {
			CalendarEntity entity = new CalendarEntity();
			// Needs calendarEntity to be non-null; processLogic hides this button when there is no
			// entry or its event id is empty.
			entity.setEventId(calendarEntity.getEventId());
			entity.setTitle(title);
			entity.setContent(describe);
			SysCode typeCode = (SysCode) spType.getSelectedItem();
			entity.setType(typeCode.getCodeId());
			entity.setTypeName(typeCode.getCodeDesc());
			entity.setEventDate(etDate.getText().toString());
			entity.setEventTime(etTime.getText().toString().trim());
			String isAlarm = "0";
			if (cbAlarm.isChecked()) {
				isAlarm = "1";
			}
			entity.setIsAlarm(isAlarm);
			entity.setUpdateUser(SysEmpuser.getLoginUser().getEmpId());
			entity.setStatus("1");
			try {
				CalendarBusiness cs = new CalendarBusiness();
				int cnt = cs.modUserCalendar(entity);
				if (cnt > 0) {
					Toast.makeText(this, R.string.calendar_complete_success,
							Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(this, R.string.calendar_complete_failure,
							Toast.LENGTH_SHORT).show();
				}
			} catch (Exception e) {
				Toast.makeText(this, R.string.calendar_complete_failure,
						Toast.LENGTH_SHORT).show();
				e.printStackTrace();
				// Only an exception keeps the screen open; a count of zero shows the failure toast
				// and still returns 102 and finishes.
				return;
			}
			// 返回至日程列表
			Intent intent = new Intent(this, CalendarActivity.class);
			setResult(102, intent);
			hideInputMethod();
			finish();
		}
	}

	/**
	 * Validates, then inserts a new entry or updates the existing one, and afterwards schedules
	 * the alarm when the box is checked.
	 */
	private void calendarSave(){
		String title = etTitle.getText().toString().trim();
		String describe = etDescription.getText().toString().trim();
		String calendarDate = etDate.getText().toString().trim();
		String calendarTime = etTime.getText().toString().trim();
		CalendarBusiness cs = new CalendarBusiness();
		if(checkInput(title, describe)){
			if(this.calendarEntity==null || StringUtil.isNullOrEmpty(this.calendarEntity.getEventId())){
				// A new entry is refused when getUserCalendarDateTime reports true for the same
				// date and time, so one slot holds one new entry.
				if(cs.getUserCalendarDateTime(calendarDate,calendarTime)){
					Toast.makeText(this, getText(R.string.calendar_edit_same_error), Toast.LENGTH_SHORT).show();
					return;
				}else{
					CalendarEntity entity2 = new CalendarEntity();// 需要保存的用户日程表整条记录的实体
					entity2.setEventId(UuidUtil.getUUID());
					// The alarm id takes nine digits of the millisecond clock, dropping the last
					// one: "1234567890123" gives substring(3, 12) = "456789012", which always fits
					// in an int.
					String time = new StringBuilder(System.currentTimeMillis()+"").toString();
					time = time.substring(time.length()-10,time.length()-1);
					alarmid = new Integer(time);
					entity2.setAlarmid(alarmid);
					entity2.setTitle(title);
					entity2.setContent(describe);
					SysCode typeCode = (SysCode) spType.getSelectedItem();
					entity2.setType(typeCode.getCodeId());
					entity2.setTypeName(typeCode.getCodeDesc());
					entity2.setEventDate(etDate.getText().toString().trim());
					entity2.setEventTime(etTime.getText().toString().trim());
					String isAlarm = "0";
					if(cbAlarm.isChecked()){
						isAlarm = "1";
					}
					entity2.setIsAlarm(isAlarm);
					entity2.setCreateUser(SysEmpuser.getLoginUser().getEmpId());
					entity2.setUpdateUser(SysEmpuser.getLoginUser().getEmpId());
					entity2.setStatus("0");
					try{
						int cnt = cs.insertUserCalendar(entity2);
						if(cnt>0){
							Toast.makeText(this, R.string.string_info_add_success, Toast.LENGTH_SHORT).show();
						}else{
							Toast.makeText(this, R.string.string_info_add_failure, Toast.LENGTH_SHORT).show();
							// Returning here leaves the screen open and skips alarm scheduling,
							// because alarmEventId is not set.
							return;
						}
					}catch(Exception e){
						Toast.makeText(this, R.string.string_info_add_failure, Toast.LENGTH_SHORT).show();
						e.printStackTrace();
						return;
					}
					alarmEventId = entity2.getEventId();
					Intent intent = new Intent(this, CalendarActivity.class); 
					setResult(102, intent);
					hideInputMethod();
					finish();
				}
			}else{
				CalendarEntity entity = new CalendarEntity();
				entity.setEventId(calendarEntity.getEventId());
				entity.setAlarmid(calendarEntity.getAlarmid());
				// An update keeps the stored alarm id, so any rescheduled alarm replaces the
				// earlier PendingIntent rather than adding a second one.
				alarmid = calendarEntity.getAlarmid();
				entity.setTitle(title);
				entity.setContent(describe);
				SysCode typeCode = (SysCode) spType.getSelectedItem();
				entity.setType(typeCode.getCodeId());
				entity.setTypeName(typeCode.getCodeDesc());
				entity.setEventDate(etDate.getText().toString().trim());
				entity.setEventTime(etTime.getText().toString().trim());
				String isAlarm = "0";
				if(cbAlarm.isChecked()){
					isAlarm = "1";
				}
				entity.setIsAlarm(isAlarm);
				entity.setUpdateUser(SysEmpuser.getLoginUser().getEmpId());
				entity.setStatus("0");
				// Unchecking the box cancels the pending alarm; a PendingIntent matches on request
				// code and intent target, and extras play no part, so this finds the one set in
				// setAlarmManager.
				if(!cbAlarm.isChecked()){
					Intent intent = new Intent(this, CallAlarmReceiver.class);
					PendingIntent sender = PendingIntent.getBroadcast(this, alarmid, intent, 0);
					AlarmManager am = (AlarmManager)getSystemService(Context.ALARM_SERVICE);
					am.cancel(sender);
				}
				
				try{
					int cnt = cs.modUserCalendar(entity);
					if(cnt>0){
						Toast.makeText(this, R.string.string_info_update_success, Toast.LENGTH_SHORT).show();
					}else{
						Toast.makeText(this, R.string.string_info_update_failure, Toast.LENGTH_SHORT).show();
						return;
					}
				}catch(Exception e){
					Toast.makeText(this, R.string.string_info_update_failure, Toast.LENGTH_SHORT).show();
					e.printStackTrace();
					return;
				}
				alarmEventId = calendarEntity.getEventId();
				Intent intent = new Intent(this, CalendarActivity.class); 
				setResult(102, intent);
				hideInputMethod();
				finish();
			}
			// finish() does not end the method, so the fields below are set and the alarm is
			// scheduled after either successful branch has already called finish.
			strDate = etDate.getText().toString().trim();
			strTime = etTime.getText().toString().trim();
			if(cbAlarm.isChecked()){
				setAlarmManager();
			}
		}
	}

	/**
	 * Asks for confirmation, then deletes the entry by event id; cancelling only dismisses the
	 * dialog.
	 */
	private void scheduleDelete(){
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(getText(R.string.string_dialog_tip));
		builder.setMessage(getText(R.string.string_dialog_delete));
		builder.setPositiveButton(getText(R.string.string_confirm), new DialogInterface.OnClickListener(){
			@Override
			public void onClick(DialogInterface dialog, int which) {
				try{
					CalendarBusiness cs = new CalendarBusiness();
					int flag = cs.delUserCalendar(calendarEntity.getEventId());
					if(flag>0){
						Toast.makeText(CalendarEditActivity.this, R.string.string_info_delete_success, Toast.LENGTH_SHORT).show();
					}else{
						Toast.makeText(CalendarEditActivity.this, R.string.string_info_delete_failure, Toast.LENGTH_SHORT).show();
					}
				}catch(Exception e){
					Toast.makeText(CalendarEditActivity.this, R.string.string_info_delete_failure, Toast.LENGTH_SHORT).show();
					e.printStackTrace();
				}
				// 返回至日程列表
				Intent intent = new Intent(CalendarEditActivity.this, CalendarActivity.class); 
				// The screen returns 102 and finishes whether the delete succeeded or failed.
				setResult(102, intent);
				hideInputMethod();
				finish();
			}
		});
		builder.setNegativeButton(getText(R.string.string_cancel), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.setIcon(android.R.drawable.ic_dialog_info);
		builder.show();
	}
	
	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.act_calendar_edit);
	}

	@Override
	protected void findViewById() {
		spType = (Spinner) findViewById(R.id.sp_type);
		etTitle = (EditText) findViewById(R.id.et_title);
		etDescription = (EditText) findViewById(R.id.et_description);
		etDate = (EditText) findViewById(R.id.et_date);
		etTime = (EditText) findViewById(R.id.et_time);
		cbAlarm = (CheckBox) findViewById(R.id.cb_alarm);
		
		btnDate = (ImageButton) findViewById(R.id.btn_date);
		btnTime = (ImageButton) findViewById(R.id.btn_time);
		btnBack = (ImageView) findViewById(R.id.iv_back);
		btnSave = (Button) findViewById(R.id.btn_calendar_save);
		btnDel = (Button) findViewById(R.id.calendar_btn_del);
		btnComplete = (Button) findViewById(R.id.calendar_btn_complete);
		
	}

	@Override
	protected void setListener() {
		btnDate.setOnClickListener(this);
		btnTime.setOnClickListener(this);
		btnBack.setOnClickListener(this);
		btnSave.setOnClickListener(this);
		btnDel.setOnClickListener(this);
		btnComplete.setOnClickListener(this);
	}

	@Override
	protected void processLogic() {
		// 加载日程类型列表
		type_list = SysCode.getCodes("FIN_CALENDAR_TYPE");
		// The spinner shows SysCode.toString() for each code, and the selected item is cast back
		// to SysCode on save.
		type_adapter = new ArrayAdapter<SysCode>(this, android.R.layout.simple_spinner_item, type_list);
		type_adapter.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line);
		spType.setAdapter(type_adapter);
		
		receiveIntent = this.getIntent();
		empId = receiveIntent.getStringExtra("EmpId");
		calendarEntity = (CalendarEntity) receiveIntent.getSerializableExtra("calendarEntity");
		// 获取得时间
		c = Calendar.getInstance();
		// 获得年份
		_year = c.get(Calendar.YEAR);
		// 当前月份为0~11，要+1
		_month = c.get(Calendar.MONTH);
		// 号
		_day = c.get(Calendar.DAY_OF_MONTH);
		// 获取时间,小时 以12小时计算
		_hour = c.get(Calendar.HOUR);
		// 分
		_minute = c.get(Calendar.MINUTE);
		Date date = new Date();//取时间    
		// Fills the time only on the first pass; later calls keep a value already set.
		if(hour==-1 && minute==-1){
			hour = date.getHours(); 
			minute = date.getMinutes();
		}
		// An entry passed in fills the form from stored values; otherwise the date comes from the
		// selectDate extra and the time from the clock.
		if(calendarEntity!=null){
			etDate.setText("");
			etTime.setText("");
			getCalendar();
		}else{
			etDate.setText(initDate());
			etTime.setText(initTime());
		}
		// Delete and Complete need a stored event id, so both are hidden for a new entry.
		if(calendarEntity==null || (calendarEntity!=null && StringUtil.isNullOrEmpty(this.calendarEntity.getEventId()) )){
			btnDel.setVisibility(View.GONE);
			btnComplete.setVisibility(View.GONE);
		}
	}

	private void getCalendar() {
		// Title and content of the passed entry must be non-null, or toString throws here.
		etTitle.setText(calendarEntity.getTitle().toString().trim());
		etDescription.setText(calendarEntity.getContent().toString().trim());
		String sType = calendarEntity.getType();
		// The loop has no break, so the last matching code wins; with no match the spinner keeps
		// position 0.
		for (int i = 0; i <type_list.size(); i++) {
			String stype = type_list.get(i).getCodeId().toString();
			if (stype.equals(sType)) {
				spType.setSelection(i);
			}
		}
		etDate.setText(calendarEntity.getEventDate());
		etTime.setText(calendarEntity.getEventTime());
		if("1".equals(calendarEntity.getIsAlarm())){
			cbAlarm.setChecked(true);
		}
		// A completed entry is shown read-only: inputs are disabled and all three action buttons
		// hidden.
		if("1".equals(calendarEntity.getStatus().toString())){
			etTitle.setEnabled(false);
			etDescription.setEnabled(false);
			spType.setEnabled(false);
			etDate.setEnabled(false);
			etTime.setEnabled(false);
			btnDate.setEnabled(false);
			btnTime.setEnabled(false);
			cbAlarm.setEnabled(false);
			btnSave.setVisibility(View.GONE);
			btnDel.setVisibility(View.GONE);
			btnComplete.setVisibility(View.GONE);
			etTitle.setFocusable(false);
			etDescription.setFocusable(false);
		}
	}
	
	
	
	/**
	 * 页面数据初始化
	 */
	public String initDate(){
		// Builds yyyy-MM-dd from the selectDate extra list of year, month and day, padding single
		// digits, so month "3" and day "7" become "03" and "07"; without the extra it returns an
		// empty string.
		StringBuffer scheduleDateStr = new StringBuffer();
		if ( receiveIntent.getStringArrayListExtra("selectDate")!=null){
			scheduleDate =  receiveIntent.getStringArrayListExtra("selectDate");
			scheduleYear = scheduleDate.get(0);
			scheduleMonth = scheduleDate.get(1);
			if ( Integer.parseInt(scheduleMonth)<10){
				scheduleMonth = "0"+ scheduleMonth;
			}
			scheduleDay = scheduleDate.get(2);
			if( Integer.parseInt(scheduleDay)<10){
				scheduleDay = "0"+scheduleDay;
			}
			scheduleDateStr.append(scheduleYear).append("-").append(scheduleMonth).append("-").append(scheduleDay);
		}
		return scheduleDateStr.toString();
	}
	
	/**
	 * Zero-pads both parts into HH:mm, so hour 9 and minute 5 give "09:05".
	 */
	public String initTime(){
		String hour_c = String.valueOf(hour);
		String minute_c = String.valueOf(minute);
     	if ( hour < 10){
     		hour_c = "0" + hour_c;			
		}
		if ( minute < 10 ){
			minute_c =  "0" + minute_c;	
		}
		StringBuffer scheduleDateStr = new StringBuffer();
		scheduleDateStr.append(hour_c).append(":").append(minute_c);
		return scheduleDateStr.toString();
	}
	
	// 根据id创建日期或时间选择对话框
	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog1 = null;
		if (id == 0) {
			String years = etDate.getText().toString().trim();
			// Fixed offsets need a zero-padded "yyyy-MM-dd": year 0-4, month 5-7, day 8-10. The
			// month is reduced by 1 because the picker counts months 0-11. With showDialog, this
			// runs only the first time each dialog id is shown.
			// Any other text opens the picker on the current date.
			try {
				_year = Integer.parseInt(years.subSequence(0, 4).toString());
				_month = Integer.parseInt(years.subSequence(5, 7).toString()) - 1;//当前月份为0~11，要+1
				_day = Integer.parseInt(years.subSequence(8, 10).toString());
			} catch (NumberFormatException e) {
				setTodayForPicker();
			} catch (IndexOutOfBoundsException e) {
				setTodayForPicker();
			}
			// The later setText calls override the earlier ones, so the last matching case sets
			// the final text: picker month 2 and day 7 give "-03-07", matching the yyyy-MM-dd form
			// the offsets above expect.
			dialog1 = new DateDialog(this, new DatePickerDialog.OnDateSetListener() {
				@Override
				public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
					_year = year;
					_month = monthOfYear;
					_day = dayOfMonth;
					etDate.setText(new StringBuilder().append(_year)
						.append("-").append((_month + 1))
						.append("-").append(_day));
					if(_month < 9){
						etDate.setText(new StringBuilder().append(_year)
						.append("-").append("0").append((_month + 1))
						.append("-").append(_day));
					}
					if(_day < 10){
						etDate.setText(new StringBuilder().append(_year)
						.append("-").append((_month + 1))
						.append("-").append("0").append(_day));
					}
					// Both-small case must come last so it wins over the two single-padding cases.
					if(_day < 10 && _month < 9){
						etDate.setText(new StringBuilder().append(_year)
						.append("-").append("0").append((_month + 1))
						.append("-").append("0").append(_day));
					}
				}
			}, _year, _month, _day);
		} else {
			String date = etTime.getText().toString().trim();
			// Unlike the date branch, this parse has no fallback: the time text must hold two
			// digits, a separator and two digits, or the dialog cannot be built.
			_hour = Integer.parseInt(date.subSequence(0, 2).toString());
			_minute =  Integer.parseInt(date.subSequence(3, 5).toString());
			// The final argument opens the picker in 24-hour mode, matching the HH values parsed
			// above.
			dialog1 = new TimeDialog(this, new TimePickerDialog.OnTimeSetListener() {
				@Override
				public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
					_hour = hourOfDay;
					_minute = minute;
					etTime.setText(new StringBuilder().append(_hour)
						.append(":").append(_minute));
					// Same override order as the date listener: hour 9 and minute 5 end as "09:05"
					// through the last check.
					if(_hour < 10){
						etTime.setText("0" + _hour + ":" + _minute);
					}
					if(_minute < 10){
						etTime.setText(new StringBuilder().append(_hour)
						.append(":").append("0").append(_minute));
					}
					if(_hour < 10 && _minute < 10){
						etTime.setText("0" + _hour + ":"+ "0" + _minute);
					}
				}
			}, _hour, _minute, true);
	
		}
		return dialog1;

	}
	
	/**
	 * Fallback for unreadable date text: opens the picker on today, with the month 0-based as the
	 * picker expects.
	 */
	private void setTodayForPicker() {
		Calendar now = Calendar.getInstance();
		_year = now.get(Calendar.YEAR);
		_month = now.get(Calendar.MONTH);
		_day = now.get(Calendar.DAY_OF_MONTH);
	}
	
	/**
	 * Returns true only when the title is non-empty and both checkStrLegitimacy results pass; each
	 * failure shows its own toast, and the title is checked first.
	 */
	private boolean checkInput(String title ,String content) {
		boolean flag = false;
		if(StringUtil.isNullOrEmpty(title)){
			Toast.makeText(this, getText(R.string.calendar_edit_title_null), Toast.LENGTH_SHORT).show();
		}else{
			// Result "1" maps to the invalid-content message and "2" to the too-long message, with
			// limits of 200 for the title and 1000 for the description.
			String scheduleTitle = SrxUtil.checkStrLegitimacy(title,200);
			if("1".equals(scheduleTitle)){
				Toast.makeText(this, R.string.calendar_edit_title_error, Toast.LENGTH_SHORT).show();
			}else if("2".equals(scheduleTitle)){
				Toast.makeText(this, R.string.calendar_edit_title_long, Toast.LENGTH_SHORT).show();
			}else{
				String scheduleContent = SrxUtil.checkStrLegitimacy(content,1000);
				if("1".equals(scheduleContent)){
					Toast.makeText(this, R.string.calendar_edit_description_error, Toast.LENGTH_SHORT).show();
				}else if("2".equals(scheduleContent)){
					Toast.makeText(this, R.string.calendar_edit_description_long, Toast.LENGTH_SHORT).show();
				}else{
					flag = true;
				}
			}
		}
		return flag;
	}
	
	// 设置日程提醒闹钟
	private void  setAlarmManager(){
		// Schedules the alarm only when the entry time compares as 1 or 0 against now (both as
		// yyyy-MM-dd HH:mm) and the stored record is not complete and has its alarm on; any parse
		// or lookup error is printed and no alarm is set.
		try {
			Date now = new Date();
			SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
			String nowDate = dateFormat.format(now);
			if(StringUtil.compareDateTime(strDate + " " + strTime, nowDate ) ==1 || StringUtil.compareDateTime(strDate + " " + strTime, nowDate ) ==0  ){
				CalendarBusiness cs = new CalendarBusiness();
				// Flags are read back from storage by alarmEventId rather than taken from the
				// form, so they reflect what was just saved.
				String strCompleteFlag = cs.getUserIsComplete(alarmEventId);
				String strAlarmFlag = cs.getUserIsAlarm(alarmEventId);
				if("0".equals(strCompleteFlag) && "1".equals(strAlarmFlag)){
					Intent intent = new Intent(this, CallAlarmReceiver.class);
					intent.putExtra("ALARMID", alarmid);
					PendingIntent sender = PendingIntent.getBroadcast(this, alarmid, intent, 0);
					AlarmManager am = (AlarmManager)getSystemService(Context.ALARM_SERVICE);
					// Cancelling first clears any alarm already set under this request code before
					// the new time is set.
					am.cancel(sender);
					// Adds ":00" so the HH:mm text matches the seconds pattern below; RTC_WAKEUP
					// fires at that wall-clock time even when the device sleeps.
					String time =  strDate + " " + strTime +":00";
					SimpleDateFormat  sdf =  new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
					Date  date = sdf.parse(time);
					Calendar calendar = Calendar.getInstance();
					calendar.setTime(date);
					am.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), sender);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		View v = getCurrentFocus();
		if (v == null){
			etTitle.requestFocus();
			v = getCurrentFocus();
		}
		if (v != null) {
			// 收起键盘
			InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
		return super.onTouchEvent(event);
	}
	
	/**
	 * Does nothing when no view has focus, since the keyboard needs a focused view's window token
	 * to hide.
	 */
	protected void hideInputMethod() {
		View v = getCurrentFocus();
		if (v != null) {
			// 收起键盘
			InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}
}
