/*
 * Shows a month grid that marks event dates and, below it, a list of the selected day's events for
 * an employee. getData is the central refresh: it clears both lists, loads every event for empId
 * through CalendarBusiness, and calls updateControls, which passes the month and the distinct
 * event dates to the grid adapter and calls showDay to filter events for the selected yyyy-MM-dd
 * day. A grid click replaces dateSelect and redraws the whole view only if the month changed. The
 * editor and long-press actions start CalendarEditActivity through getParent(), so the hosting
 * activity receives the result and calls getData through the static instance.
 */
package com.evnefen.crm.activity.gractivity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.evnefen.crm.R;
import com.evnefen.crm.adapter.gradapter.CalendarAdapter;
import com.evnefen.crm.adapter.gradapter.CalendarInfoAdapter;
import com.evnefen.crm.business.calendar.CalendarBusiness;
import com.evnefen.crm.business.sys.SysEmpuser;
import com.evnefen.crm.entity.calendar.CalendarEntity;
import com.evnefen.crm.util.SrxUtil;
import com.evnefen.crm.util.StringUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 日程显示页面
 */
public class CalendarActivity extends Activity {
	
	private GridView gridView = null;
	private TextView tvDateShow = null;
	private Button btnLeft = null;
	private Button btnRight = null;
	private Button btnAdd = null;
	private ViewFlipper flipper = null;
	/**
	 * The selected day, which sets the month shown and the day listed; it starts at today unless
	 * the "date" extra overrides it, and grid clicks replace it with a clone.
	 */
	private Calendar dateSelect = Calendar.getInstance();
	private ListView listView = null;	
	private CalendarInfoAdapter infoAdapter = null;
	/**
	 * Every event loaded for empId, across all months. It is null until the first load; a failed
	 * load leaves it cleared (or still null), so the grid and list show nothing.
	 */
	private ArrayList<CalendarEntity> listCalendar ;
	private String empId;
	/**
	 * The selected day's events in list order; the list adapter and every item callback index into
	 * it by position.
	 */
	private ArrayList<CalendarEntity>  listDayCalendar = new ArrayList<CalendarEntity>();
	private String scheduleId;
	
	/**
	 * Menu labels loaded in onCreate; the long-press dialog finds the chosen action by comparing
	 * the picked label with these.
	 */
	private static String queryDetails ;	
	private static String deleteCalendar ;
	private static String updateToComplete ;
	/**
	 * Labels of the most recently opened long-press menu; the dialog's which index points into it.
	 */
	private List<String> item;
	/**
	 * Set in onCreate so the hosting activity can call getData after an editor returns.
	 */
	public static CalendarActivity instance = null;
	/**
	 * 网格日历Adapter
	 */
	private CalendarAdapter calAdapter = null;	
	/**
	 * The selected day as yyyy-MM-dd, matched against each event's date string.
	 */
	private String SelectedDayString = "";
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.act_calendar);
		
		//复制数据库
		SrxUtil.copyDataBase(getAssets());
		
		//复制手机铃声MP3
		SrxUtil.copyMusic(getAssets());
		
		instance = this;
		Intent intent = getIntent();
		// The extra is year-month-day with a 1-based month, so 1 is subtracted for Calendar's
		// 0-based field: parts 3 and 5 give month index 2, day 5. A non-numeric part throws
		// NumberFormatException.
		if (intent.getStringExtra("date")!=null){
			String[] dates = intent.getStringExtra("date").split("-");
			if (dates != null && dates.length == 3){
				int year = Integer.parseInt(dates[0]);
				int month = Integer.parseInt(dates[1]) - 1;
				int day = Integer.parseInt(dates[2]);
				dateSelect.set(year, month, day);
			}
		}
		
		listView = (ListView) findViewById(R.id.lv_calendar);
		flipper = (ViewFlipper) findViewById(R.id.vf_calendar);
		// Clears the flipper so the grid added below is its only child.
		flipper.removeAllViews();
		
		btnLeft = (Button) findViewById(R.id.btn_left);
		btnRight = (Button) findViewById(R.id.btn_right);
			
		// Employee whose events are loaded and who is passed to the editor.
		empId = SysEmpuser.getLoginUser().EmpId;
		
		calAdapter = new CalendarAdapter(this, getResources());
		// addGridView creates gridView, so it must run before the adapter is set and the grid is
		// added to the flipper.
		addGridView();
		gridView.setAdapter(calAdapter);
		flipper.addView(gridView);
		
		tvDateShow = (TextView) findViewById(R.id.tv_date_show);
		tvDateShow.setBackgroundDrawable(getResources().getDrawable(R.color.lightblue));
		tvDateShow.setTextColor(Color.BLACK);
		tvDateShow.setTypeface(Typeface.DEFAULT_BOLD);
		
		//添加按钮单击事件
		btnLeft.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Stays disabled until getData re-enables it at the end of the reload, so repeated
				// taps cannot move several months before the view catches up.
				btnLeft.setEnabled(false);
				preMonth();
			}
		});
		btnRight.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				btnRight.setEnabled(false);
				nextMonth();						
			}
		});
		
		// 日历单击Item事件
		calAdapter.setItemListener(new OnClickListener() {
		
			@Override
			public void onClick(View v) {
				Object tagObj = v.getTag();
				if (tagObj != null) {
					// Cells carry their date as a Calendar tag; the clone keeps later changes to
					// dateSelect, such as preMonth's add, from changing the cell's own date.
					Calendar date = (Calendar) ((Calendar) tagObj).clone();
					int monthPre = dateSelect.get(Calendar.MONTH);
					int monthCur = date.get(Calendar.MONTH);
					boolean bChangeMonth = (monthPre != monthCur);
					// 改变数据、适配器
					dateSelect = date;
					// Only a month change needs the grid redrawn; otherwise refreshing the day
					// list is enough.
					if (bChangeMonth) {
						updateControls();
					} else {
						// 如果只是改变选中天，只局部刷新
						showDay();
					}

				}
			}
		});
		
		// add calendar
		calAdapter.setLongClickListener(new OnLongClickListener() {

			@Override
			public boolean onLongClick(View v) {
				Object tagObj = v.getTag();
				if (tagObj != null) {
					Calendar date = (Calendar) ((Calendar) tagObj).clone();
					int monthPre = dateSelect.get(Calendar.MONTH);
					int monthCur = date.get(Calendar.MONTH);
					boolean bChangeMonth = (monthPre != monthCur);
					// 改变数据、适配器
					dateSelect = date;
					if (bChangeMonth) {
						updateControls();
					} else {
						// 如果只是改变选中天，只局部刷新
						showDay();
					}
				}

				// Opens the editor even when the cell had no tag, using the day selected before.
				addCalendar();

				return true;
			}

		});
		
		btnAdd = (Button)findViewById(R.id.btn_add_calendar);
		// Without an employee id the add button is hidden, though its click listener is still set.
		if (StringUtil.isNullOrEmpty(empId)){
			btnAdd.setVisibility(View.GONE);
		}
		btnAdd.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				addCalendar();						
			}
		});
		queryDetails = getString(R.string.calendar_query_details);
		deleteCalendar = getString(R.string.calendar_delete_schedule);
		updateToComplete = getString(R.string.calendar_complete);
		
		dateSelect.setFirstDayOfWeek(Calendar.SUNDAY);
		
		//获取数据、更新屏幕显示
		getData();
		
	}
	
	/**
	 * add calendar
	 * 
	 */
	public void addCalendar() {
		btnAdd.setEnabled(false);
		Intent intent = new Intent();
		// The date goes out as three strings: year, 1-based month and day, so MONTH 11 is sent as
		// "12".
		ArrayList<String> scheduleDate = new ArrayList<String>();
		scheduleDate.add(Integer.toString(dateSelect.get(Calendar.YEAR)));
		scheduleDate.add(Integer.toString(dateSelect.get(Calendar.MONTH) + 1));	
		scheduleDate.add(Integer.toString(dateSelect.get(Calendar.DAY_OF_MONTH)));
		intent.putStringArrayListExtra("selectDate", scheduleDate);
		intent.putExtra("EmpId", empId);
		// Started through getParent() with request code 100, so the hosting activity receives the
		// result.
		intent.setClass(this, CalendarEditActivity.class);
		btnAdd.setEnabled(true);
		// 不能使用context.startActivityForResult（intent,requestCode)
		this.getParent().startActivityForResult(intent, 100);
	}
	
	/**
	 * 重新获取日程数据并刷新显示
	 * 
	 */
	public void getData(){
		// Both lists are cleared first so that the updateControls call right after redraws without
		// stale marks, even if the load below fails.
		if(listDayCalendar != null){
			listDayCalendar.clear();
		}
		if (listCalendar != null){
			listCalendar.clear();
		}
		updateControls(); 
		int year = dateSelect.get(Calendar.YEAR);
    	int month = dateSelect.get(Calendar.MONTH);
    	Calendar dateStart = Calendar.getInstance();
    	dateStart.set(year,month,1);
    	dateStart.setFirstDayOfWeek(Calendar.SUNDAY);
    	dateStart.add(Calendar.DATE,1 - dateStart.get(Calendar.DAY_OF_WEEK));
    	Calendar dateEnd = (Calendar) dateStart.clone();
    	dateEnd.add(Calendar.DATE, 6*7-1); 
    	  		
		//获取查询时间日历信息
		try {
			CalendarBusiness cs = new CalendarBusiness();
			// Loads every event for the employee. Any exception shows a toast and leaves
			// listCalendar cleared, or null on the first load.
			listCalendar = (ArrayList<CalendarEntity>) cs.getUserCalendarInfo(empId);
		} catch (Exception e) {
			Toast.makeText(CalendarActivity.this, "日程加载失败", Toast.LENGTH_SHORT).show();
			e.printStackTrace();
		}
		// Redraws a second time, now with the loaded events.
		updateControls();
		
		// Re-enables the month buttons that their click handlers disabled.
		btnLeft.setEnabled(true);
		btnRight.setEnabled(true);
		gridView.setEnabled(true);
	}

	public void preMonth() {
		// Calendar.add carries into the year and clamps the day: January minus one month gives
		// December of the year before, and day 31 becomes the last day of a shorter month.
		dateSelect.add(Calendar.MONTH, -1);
		getData();
	}
	
	public void nextMonth() {	
			dateSelect.add(Calendar.MONTH, 1);
			getData();
	}
	
	public void updateControls() {
		int year = dateSelect.get(Calendar.YEAR);
		int month = dateSelect.get(Calendar.MONTH);
		
		// MONTH is 0-based, hence month + 1 in the title.
		tvDateShow.setText(String.format("%4d年%d月", year, month + 1));
		
		calAdapter.setDate(dateSelect);
		// Each distinct event date is passed once, in the order first seen; while listCalendar is
		// null, setDataSource is not called.
		if (listCalendar != null) {
			List<String> lstMarket = new ArrayList<String>();
			int count = listCalendar.size();
			for (int i = 0; i < count; i++) {
				CalendarEntity event = listCalendar.get(i);
				String date = event.getEventDate();
				if (!lstMarket.contains(date)) {
					lstMarket.add(date);
				}
			}
			calAdapter.setDataSource(lstMarket);
		}		
		
		// Setting the adapter again makes the grid rebuild every cell for the new date and marks.
		gridView.setAdapter(calAdapter);
		showDay();
	}
	
	public void addGridView() {
		//添加网格样式
		WindowManager windowManager = getWindowManager();
		Display display = windowManager.getDefaultDisplay();
		int width = display.getWidth();
		int height = display.getHeight();
		
		gridView = new GridView(this);
		gridView.setNumColumns(7);
		gridView.setColumnWidth(46);
		// Column width is in pixels: 46 by default, and 69 only when the display is exactly 480 by
		// 800.
		if (width == 480 && height == 800 ) {
			gridView.setColumnWidth(69); 
		}
		gridView.setGravity(Gravity.TOP);
		// 去除黄色背景
		gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
		gridView.setVerticalSpacing(0);
		gridView.setHorizontalSpacing(0);
		gridView.setBackgroundResource(R.drawable.gridview_bk);
		gridView.setLongClickable(true);

		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		gridView.setLayoutParams(params);
	}	
	/**
	 * Calendar转换成2011-08-08字符串
	 * 
	 * @param cal
	 * @return
	 */
	private String calendar2String(Calendar cal) {
		int year = cal.get(Calendar.YEAR);
		int month = cal.get(Calendar.MONTH);
		int day = cal.get(Calendar.DAY_OF_MONTH);
		// The fields are zero-padded and the month is made 1-based, so MONTH 7 and day 8 give
		// "-08-08". The result must match getEventDate exactly, because showDay compares the two
		// with equals.
		String sDate = String.format("%04d-%02d-%02d", year, month + 1, day);
		return sDate;
	}
	
		
	//显示某天的日历
	public void showDay(){
			
			
		// Does nothing while listCalendar is null, so the list keeps its previous adapter.
		if(listCalendar != null){
			// Cleared before refilling so repeated calls do not pile up the same events.
			listDayCalendar.clear();
			//Calendar日期转换成string类型的yyyy-MM-dd
			SelectedDayString = calendar2String(dateSelect);
			int count = listCalendar.size();
			for (int i = 0; i < count; i++) {
				CalendarEntity event = listCalendar.get(i);
				// Exact string match: an event date written without zero padding never matches.
				if(SelectedDayString.equals(event.getEventDate()))
				{
					listDayCalendar.add(event);
				}
			}
			if(listDayCalendar != null && listDayCalendar.size()>0){
				infoAdapter = new CalendarInfoAdapter(CalendarActivity.this,listDayCalendar);
				listView.setAdapter(infoAdapter);
				
				// The long-press menu is set up only when there is no employee id or empId is the
				// logged-in user's own.
				if (StringUtil.isNullOrEmpty(empId)
						|| SysEmpuser.getLoginUser().getEmpId()
						.equals(empId)) {
					listView.setOnItemLongClickListener(new OnItemLongClickListener() {
	
										@Override
										public boolean onItemLongClick(
												AdapterView<?> parent, View view,
												int position, long id) {
											listView.setItemsCanFocus(true);
											item = new ArrayList<String>();
											item.add(getString(R.string.calendar_query_details));
											item.add(getString(R.string.calendar_delete_schedule));
											String scheduleStatus = listDayCalendar.get(position).getStatus();
											// Only status "0" adds the complete option, so the
											// menu has two or three entries.
											if ("0".equals(scheduleStatus))
												item.add(getString(R.string.calendar_complete));
											
											new AlertDialog.Builder(CalendarActivity.this)
													.setIcon(R.drawable.alert_dialog_icon)
													.setAdapter(
															new ArrayAdapter<Object>(CalendarActivity.this,R.layout.alert_spinner__layout,item.toArray(new String[item.size()])),
															new DialogInterface.OnClickListener() {
																public void onClick(
																		DialogInterface dialog,
																		int which) {
																	// Actions are matched by label text rather than by
																	// position, so the optional third entry cannot shift
																	// the others.
																	if(queryDetails.equals(item.toArray(new String[item.size()])[which].toString())){
																		Intent intent = new Intent(CalendarActivity.this,CalendarEditActivity.class);
																		intent.putExtra("EmpId",empId);
																		//判断修改或者新增
																		intent.putExtra("calendarEntity",(Serializable)listDayCalendar.get(position));
																		getParent().startActivityForResult(intent, 200);
																	}
																	
																	//删除日程
																	if (deleteCalendar.equals(item.toArray(new String[item.size()])[which].toString())) {
		
																		AlertDialog.Builder builder = new AlertDialog.Builder(CalendarActivity.this);		
																		builder.setTitle(CalendarActivity.this.getText(R.string.string_dialog_tip));
																		builder.setMessage(CalendarActivity.this.getText(R.string.string_dialog_delete));		
																		
																		//确认用户是否删除
																		builder.setPositiveButton(CalendarActivity.this.getText(R.string.string_confirm),new android.content.DialogInterface.OnClickListener() {
		
																			@Override
																			public void onClick(
																					DialogInterface dialog,
																					int which) {
																				dialog.dismiss();
																				// 第一步：从数据库删掉这条信息
																				scheduleId = listDayCalendar.get(position).getEventId();
																				// 删除数据库中的信息
		
																				try {
																					CalendarBusiness cs = new CalendarBusiness();
																					int flag = cs.delUserCalendar(scheduleId);
																					// A positive count from the business call counts as
																					// success; zero or less shows the failure toast.
																					if (flag > 0) {
																						Toast.makeText(CalendarActivity.this,R.string.string_info_delete_success, Toast.LENGTH_SHORT).show();
																					} else {
																						Toast.makeText(CalendarActivity.this,R.string.string_info_delete_failure, Toast.LENGTH_SHORT).show();
																					}
																				} catch (Exception e) {
																					Toast.makeText(CalendarActivity.this,R.string.string_info_delete_failure, Toast.LENGTH_SHORT).show();
																					e.printStackTrace();
																				}
																				//获取日程
																				getData();					
																			}
		
																		});
		
																		builder.setNegativeButton(CalendarActivity.this.getText(R.string.string_cancel),new android.content.DialogInterface.OnClickListener() {
		
																			@Override
																			public void onClick(
																					DialogInterface dialog,
																					int which) {
																				dialog.dismiss();
																			}
		
																		});
		
																		builder.setIcon(android.R.drawable.ic_dialog_info);
																		builder.show();
																	}
																	
																	//修改日程状态为已完成
																	if (updateToComplete.equals(item.toArray(new String[item.size()])[which].toString())) {		
																		try{
																			CalendarBusiness calBus=new CalendarBusiness();
																			// Sets the event's status to "1" for empId, and the
																			// calendar is then reloaded.
																			int flag = calBus.updateCalendarStatus(listDayCalendar.get(position).getEventId(), "1",empId);
																			if (flag > 0) {
																				Toast.makeText(CalendarActivity.this,R.string.string_info_update_success, Toast.LENGTH_SHORT).show();
																			} else {
																				Toast.makeText(CalendarActivity.this,R.string.string_info_update_failure, Toast.LENGTH_SHORT).show();
																			}
																		}catch(Exception ex){
																			Toast.makeText(CalendarActivity.this,R.string.string_info_update_failure, Toast.LENGTH_SHORT).show();
																			ex.printStackTrace();
																		}
																		//获取日程
																		getData();
																	}
																	// Closes the action menu after any choice; the
																	// delete confirmation is a separate dialog.
																	dialog.cancel();
																}
		
															}).create().show();
											
											return true;
										}
	
									});
				}
	
				// A short tap opens the editor for the tapped event whoever the employee is,
				// unlike the long-press menu above.
				listView.setOnItemClickListener(new OnItemClickListener() {
	
									@Override
									public void onItemClick(AdapterView<?> arg0,View arg1, int arg2, long arg3) {
	
										Intent intent = new Intent(CalendarActivity.this,CalendarEditActivity.class);
										intent.putExtra("EmpId",empId);
										//判断修改或者新增
										intent.putExtra("calendarEntity",(Serializable)listDayCalendar.get(arg2));
										// 不能使用context.startActivityForResult（intent,requestCode)
										getParent().startActivityForResult(intent,200);
									}
	
								});
			}else{
	
				// A day without events still gets a fresh adapter, so the previous day's items are
				// cleared from the list.
				infoAdapter = new CalendarInfoAdapter(CalendarActivity.this,listDayCalendar);
				listView.setAdapter(infoAdapter);
			}
		}
	}

	/*
	 * 单击手机退出按钮时
	 * (non-Javadoc)
	 * @see android.app.Activity#onKeyDown(int, android.view.KeyEvent)
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Same back-key confirmation as the main page: only the first back event is consumed and
		// opens the dialog.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			dialog();
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}

	private void dialog() {

		AlertDialog.Builder builder = new AlertDialog.Builder(
				this);
		builder.setMessage(getString(R.string.main_exit_confirm));
		builder.setTitle(getString(R.string.string_dialog_tip));

		builder
				.setPositiveButton(
						getString(R.string.string_confirm),
						new android.content.DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								// Logs off before killProcess, because nothing runs after it.
								SysEmpuser.logOff();
								dialog.dismiss();
								android.os.Process.killProcess(android.os.Process
										.myPid());
							}
						});

		builder
				.setNegativeButton(
						getString(R.string.string_cancel),
						new android.content.DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
							}
						});

		builder.create().show();
	}	
	
}
