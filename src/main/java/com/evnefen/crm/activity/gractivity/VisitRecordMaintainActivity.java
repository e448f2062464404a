/*
 * Lets the user create or edit one customer visit record with a date, a theme, content and an
 * optional voice recording. processLogic reads the customer, visit and recording-path extras; in
 * edit mode a worker thread loads the record and posts it to the handler, which fills the form.
 * Save and delete validate on the UI thread, call the business layer on a worker thread and report
 * back through handler messages 1 and 3. The record button alternates between starting a
 * MediaRecorder fragment with a countdown and pausing it, which queues the fragment's path. The
 * cease button, or the countdown running out on the Timer thread, merges the queued fragments into
 * newFilePathRoot, and Save then attaches that file. The flags, the countdown and the fragment
 * list are shared between the UI thread and the Timer thread.
 */
package com.evnefen.crm.activity.gractivity;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.media.MediaRecorder;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.evnefen.crm.R;
import com.evnefen.crm.activity.BaseActivity;
import com.evnefen.crm.activity.DateDialog;
import com.evnefen.crm.business.visitrecord.VisitRecordBussiness;
import com.evnefen.crm.entity.visit.VisitRecordEntity;
import com.evnefen.crm.util.Messages;
import com.evnefen.crm.util.ReturnResult;
import com.evnefen.crm.util.SrxUtil;
import com.evnefen.crm.util.StringUtil;
import com.evnefen.crm.util.SystemConfig;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Fills in BaseActivity's layout, view lookup, listener and logic hooks, and takes the clicks of
 * all six buttons through its onClick.
 */
public class VisitRecordMaintainActivity extends BaseActivity {
	/**
	 * Reused by load, save and delete; each worker thread dismisses it in a finally block.
	 */
	private ProgressDialog dialog;
	private Button btnBack;
	private Button btnSave;
	private Button btnDelete;
	private Button btnCalendar;
	private Button btnStart;
	private Button btnEnd;
	private EditText etVisitDate;
	private EditText etVisitTheme;
	private EditText etVisitContent;
	private TextView tvRecordingTime;
	private TextView tvVisitPrompt;

	private String customerId;
	private String visitID;
	private VisitRecordEntity selectedVisitRecord;

	/**
	 * Folder for the raw fragments, set by init only when external storage is mounted and null
	 * otherwise.
	 */
	private File file = null;
	/**
	 * Comes from the RECORDPATH extra; when that is empty, init replaces it with the fragment
	 * folder.
	 */
	private String recordingPath;
	private MediaRecorder mRecorder = null;
	/**
	 * Minutes left in the countdown; the TimerTask lowers it together with second, and message 4
	 * shows both as mm:ss.
	 */
	private int minute = SystemConfig.System_minute;// 设置录音时长为System_minute分钟
	private int second = 0;
	/**
	 * File name of the fragment being recorded, renewed by each start_voice call.
	 */
	private String recordorName;// 录音名称
	/**
	 * True when the next press of the record button starts a fragment, false while one is
	 * recording.
	 */
	private boolean isStartOnClick = true;// 监听开始录音按钮是否被点击
	/**
	 * True when no recording session is open; a session opens on the first start and closes on
	 * cease or when the countdown expires.
	 */
	private boolean isEndOnClick = true;// 监听停止录音按钮是否被点击
	/**
	 * Set when the RECORDPATH extra is present, so that merges overwrite that file instead of
	 * creating a new one.
	 */
	private boolean isRecordingPath = false;// 是否带付录音文件路径
	/**
	 * Set by any press of the record button and cleared by stop_voice and by countdown expiry;
	 * stop_voice refuses to run while it is false.
	 */
	private boolean isRecordingOnClick = false;  //监听录音按钮是否被点击

	private Timer timer;
	/**
	 * Paths of finished fragments waiting to be merged, in recording order.
	 */
	private ArrayList<String> list;
	/**
	 * The date being edited; _month is zero-based, as DatePicker expects.
	 */
	private int _year;
	private int _month;
	private int _day;
	/**
	 * Merged recording file; null until the first merge. Save stores its absolute path on the
	 * record.
	 */
	private File newFilePathRoot;

	/**
	 * Created on the UI thread, so every case below runs there: 1 is the save result, 2 the loaded
	 * record, 3 the delete result, 4 a countdown tick and 5 the end of a recording.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1: {
				ReturnResult resultInsertBack = (ReturnResult) msg.obj;
				// Code "-1" shows the server's message, "-2" a timeout warning, "0" means the call
				// went through, and "-9" carries the message of an exception caught in the worker.
				if ("-1".equals(resultInsertBack.ResultCode)) {
					Toast.makeText(getApplicationContext(),
							resultInsertBack.getResultMessage(),
							Toast.LENGTH_LONG).show();
				} else if ("-2".equals(resultInsertBack.ResultCode)) {
					Toast.makeText(getApplicationContext(),
							getText(R.string.string_warning_timeout),
							Toast.LENGTH_LONG).show();
				} else if ("0".equals(resultInsertBack.ResultCode)) {
					if (resultInsertBack.getResultObject() != null) {
						String resultFlag = (String) resultInsertBack
								.getResultObject();
						// A result object of "0" means the record was stored; result code 101 goes
						// back to the calling screen before this one closes.
						if ("0".equals(resultFlag)) {
							Toast.makeText(
									VisitRecordMaintainActivity.this,
									R.string.visit_record_update_success,
									Toast.LENGTH_LONG).show();
							setResult(101);
							finish();
						} else {
							Toast.makeText(
									VisitRecordMaintainActivity.this,
									R.string.visit_record_update_failure,
									Toast.LENGTH_LONG).show();
						}

					} else {
						Toast.makeText(VisitRecordMaintainActivity.this,
								R.string.visit_record_update_failure,
								Toast.LENGTH_LONG).show();
					}
				}
				else if ("-9".equals(resultInsertBack.ResultCode)) {
					Toast.makeText(VisitRecordMaintainActivity.this,resultInsertBack.getResultMessage(),Toast.LENGTH_LONG).show();
				}
				break;
			}
			case 2: {
				ReturnResult result = (ReturnResult) msg.obj;
				// A null result only shows a warning and keeps the screen open.
				if (result != null) {
					if ("-2".equals(result.getResultCode())) {
						Toast.makeText(getApplicationContext(),
								getText(R.string.string_warning_timeout),
								Toast.LENGTH_LONG).show();
					} else if ("-1".equals(result.getResultCode())) {
						Toast.makeText(getApplicationContext(),
								result.getResultMessage(), Toast.LENGTH_LONG)
								.show();
					} else if ("-9".equals(result.getResultCode())) {
						Toast.makeText(getApplicationContext(),
								result.getResultMessage(), Toast.LENGTH_LONG)
								.show();
					} else {
						// Any code other than the three error codes is treated as success; a null
						// entity closes the screen.
						selectedVisitRecord = (VisitRecordEntity) result
								.getResultObject();
						if (selectedVisitRecord == null) {
							Toast.makeText(
									getApplicationContext(),
									getText(R.string.string_warning_nodata),
									Toast.LENGTH_LONG).show();
							finish();
						} else {
							setValueToControls();
						}
					}
				} else {
					Toast
							.makeText(getApplicationContext(),
									getText(R.string.string_warning_nodata),
									Toast.LENGTH_LONG).show();
				}
				break;
			}
			case 3: {
				ReturnResult delResult = (ReturnResult) msg.obj;
				if ("-1".equals(delResult.ResultCode)) {
					Toast.makeText(getApplicationContext(),
							delResult.getResultMessage(), Toast.LENGTH_LONG)
							.show();
				} else if ("-2".equals(delResult.ResultCode)) {
					Toast.makeText(getApplicationContext(),
							getText(R.string.string_warning_nodata),
							Toast.LENGTH_LONG).show();
				} else if ("0".equals(delResult.ResultCode)) {
					// Same contract as the save result: the result object "0" marks a successful
					// delete.
					if (delResult.getResultObject() != null) {
						String resultFlag = (String) delResult
								.getResultObject();
						if ("0".equals(resultFlag)) {
							Toast.makeText(VisitRecordMaintainActivity.this,
									R.string.visit_record_delete_success,
									Toast.LENGTH_LONG).show();
							setResult(101);
							finish();
						} else {
							Toast.makeText(
									VisitRecordMaintainActivity.this,
									R.string.visit_record_delete_failure,
									Toast.LENGTH_LONG).show();
						}

					} else {
						Toast.makeText(VisitRecordMaintainActivity.this,
								R.string.visit_record_delete_failure,
								Toast.LENGTH_LONG).show();
					}
				}else if ("-9".equals(delResult.ResultCode)) {
					Toast.makeText(VisitRecordMaintainActivity.this,delResult.getResultMessage(),Toast.LENGTH_LONG).show();
				}
				break;
			}
			case 4:
				// Pads each part to two digits, so minute 2 and second 5 show as 02:05.
				String showTime = new StringBuilder().append(minute < 10 ? "0" : "").append(minute).append(":").append(
						second < 10 ? "0" : "").append(second).toString();
				tvRecordingTime.setText(showTime);
				break;
			case 5:
				btnStart.setBackgroundResource(R.drawable.btn_recording_start);
				// Shows where the merged recording was written.
				Toast.makeText(VisitRecordMaintainActivity.this,newFilePathRoot.getPath(),Toast.LENGTH_SHORT).show();
				break;
			}
		};
	};

	@Override
	protected void loadViewLayout() {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.act_visit_record_maintain);
	}

	@Override
	protected void findViewById() {
		btnBack = (Button) findViewById(R.id.visit_record_btn_back);
		btnSave = (Button) findViewById(R.id.visit_record_btn_save);
		btnDelete = (Button) findViewById(R.id.visit_record_btn_delete);
		btnCalendar = (Button) findViewById(R.id.visit_record_btn_calendar);
		btnStart = (Button) findViewById(R.id.visit_record_btn_recording);
		btnEnd = (Button) findViewById(R.id.visit_record_btn_cease);
		etVisitDate = (EditText) findViewById(R.id.visit_record_et_date);
		etVisitTheme = (EditText) findViewById(R.id.visit_record_et_theme);
		etVisitContent = (EditText) findViewById(R.id.visit_record_et_content);
		tvRecordingTime = (TextView) findViewById(R.id.visit_record_tv_recording_time);
		tvVisitPrompt = (TextView) findViewById(R.id.visit_record_tv_prompt);

	}

	@Override
	protected void setListener() {
		btnBack.setOnClickListener(VisitRecordMaintainActivity.this);
		btnDelete.setOnClickListener(VisitRecordMaintainActivity.this);
		btnSave.setOnClickListener(VisitRecordMaintainActivity.this);
		btnCalendar.setOnClickListener(VisitRecordMaintainActivity.this);
		btnStart.setOnClickListener(VisitRecordMaintainActivity.this);
		btnEnd.setOnClickListener(VisitRecordMaintainActivity.this);
	}

	@Override
	protected void processLogic() {
		// All three extras may be absent; an empty VISITID means a new record.
		customerId = getIntent().getStringExtra("CUSTNO");
		visitID = getIntent().getStringExtra("VISITID");
		recordingPath = getIntent().getStringExtra("RECORDPATH");
		// A non-empty path here makes every later merge overwrite that file.
		if(!StringUtil.isNullOrEmpty(recordingPath))
			isRecordingPath = true;
		// New record: the date defaults to today in yyyy-MM-dd, the fixed layout that
		// onCreateDialog parses by position.
		if (StringUtil.isNullOrEmpty(visitID)) {
			Date now = new Date();
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			String str = sdf.format(now);
			etVisitDate.setText(str);
			// 新增，隐藏删除按钮
			btnDelete.setVisibility(View.GONE);
		} else {
			dialog = new ProgressDialog(this);
			dialog.setTitle(R.string.string_dialog_tip);
			dialog.setMessage(getText(R.string.string_dialog_loading));
			dialog.setCancelable(false);
			dialog.setCanceledOnTouchOutside(false);
			dialog.onStart();
			dialog.show();
			// Loads on a worker thread and sends the result as message 2; any exception becomes
			// code "-9" with the exception's message.
			new Thread() {
				public void run() {
					ReturnResult result;
					VisitRecordBussiness bussiness = new VisitRecordBussiness();
					try {
						result = bussiness.getRecordById(visitID);
					} catch (Exception e) {
						result = new ReturnResult("-9", e.getMessage(), null);
					} finally {
						// Runs in finally, so the dialog closes even when the lookup throws.
						dialog.dismiss();
					}
					Message mess = new Message();
					mess.what = 2;
					mess.obj = result;
					handler.sendMessage(mess);
				}
			}.start();

		}
		// With a System_minute of 5 this reads 05:00.
		tvRecordingTime.setText("0"+minute+":00");
		//内容录音提示语
		tvVisitPrompt.setText(String.format(getText(R.string.visit_record_recording_prompt).toString(),SystemConfig.System_minute));
		// Must come after the extras are read, because init checks recordingPath.
		init();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.visit_record_btn_back:
			finish();
			break;
		case R.id.visit_record_btn_calendar:
			showDialog(0);
			break;
		case R.id.visit_record_btn_recording:
			// Set on every press, so the cease button is accepted after any start or pause.
			isRecordingOnClick =true;
			if (isStartOnClick) {
				btnStart.setBackgroundResource(R.drawable.btn_recording_stop);
				// The countdown is reset only when no session is open; after a pause it resumes
				// from the time left, so pausing at 03:20 and starting again continues from 03:20.
				if (isEndOnClick) {
					// 初始化时间
					second = 0;
					minute = SystemConfig.System_minute;
				}
				start_voice();
				isStartOnClick = false;
				// Opening the session blocks Save until cease or expiry closes it.
				isEndOnClick = false;
			} else {
				// Pause: the fragment is queued but not merged, and the Timer is cancelled; the
				// next start creates a new one.
				btnStart.setBackgroundResource(R.drawable.btn_recording_start);
				// 当按下录音停止按钮时，将当前录音文件添加到录音集合中
				list.add(file.getPath() + "/" + recordorName);
				// 停止录音取消计数
				if (mRecorder != null) {
					try {
						mRecorder.stop(); // 停止刻录
					} catch (RuntimeException e) {
						// stop() throws when nothing has been recorded yet, as right after start.
					}
					mRecorder.release(); // 刻录完成一定要释放资源
					mRecorder = null; // 一定要释放，否则不能下次录音
				}
				timer.cancel();
				isStartOnClick = true;
				// The session stays open, so Save is still refused until cease merges the
				// fragments.
				isEndOnClick = false;
			}
			break;
		case R.id.visit_record_btn_cease:
			// Ends the session: queues any running fragment and merges all queued fragments.
			stop_voice();
			isEndOnClick = true;
			isStartOnClick = true;
			break;
		case R.id.visit_record_btn_save:
			// 保存拜访记录
			Save();
			break;
		case R.id.visit_record_btn_delete:
			// Asks for confirmation; delete runs only on the positive button.
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage("确认删除此记录？");
			builder.setTitle("提示");
			builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					delete();
				}
			});
			builder.setNegativeButton("取消", null);
			builder.create().show();
			break;
		default:
			break;
		}

	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (event.getKeyCode()) {
		case KeyEvent.KEYCODE_0:
			break;
		}
		return super.onKeyDown(keyCode, event);
	};

	@Override
	protected Dialog onCreateDialog(int id) {
		// Expects the date text in yyyy-MM-dd form: characters 0-3 are the year, 5-6 the month and
		// 8-9 the day; other text throws while parsing.
		String years = etVisitDate.getText().toString().trim();
		_year = Integer.parseInt((String) years.subSequence(0, 4));
		// Minus one because DatePicker months run from 0 to 11.
		_month = Integer.parseInt((String) years.subSequence(5, 7))-1;
		_day = Integer.parseInt((String) years.subSequence(8, 10));

		return new DateDialog(this, new DatePickerDialog.OnDateSetListener() {
			public void onDateSet(DatePicker view, int year, int monthOfYear,
					int dayOfMonth) {
				_year = year;
				_month = monthOfYear;
				_day = dayOfMonth;
				// Each later branch overwrites the text, and the last matching one wins; with
				// month index 2 and day 7 the text goes from Y-3-7 to Y-03-7 to Y-3-07 and ends as
				// Y-03-07.
				etVisitDate.setText(_year + "-" + (_month + 1) + "-" + _day);
				if (_month < 9) {
					etVisitDate.setText(_year + "-" + "0" + (_month + 1) + "-"
							+ _day);
				}
				if (_day < 10) {
					etVisitDate.setText(_year + "-" + (_month + 1) + "-" + "0"
							+ _day);
				}
				if (_day < 10 && _month < 9) {
					etVisitDate.setText(_year + "-" + "0" + (_month + 1) + "-"
							+ "0" + _day);
				}

			}
		}, _year, _month, _day);

	}

	private void init() {
		// Starts an empty fragment queue for this screen.
		list = new ArrayList<String>();
		// If storage is not mounted, file stays null and only a warning is shown.
		if (!retrieve()) {
			Toast.makeText(this, R.string.visit_record_sdcard_null,
					Toast.LENGTH_LONG).show();
		} else {
			File eFile = Environment.getExternalStorageDirectory();
			if(StringUtil.isNullOrEmpty(recordingPath))
			{
				// With no path given, recordingPath becomes the fragment folder itself.
				recordingPath = eFile.getPath() + "/voice";
				file = new File(recordingPath);
				if (!file.exists()) {
					file.mkdirs();
				}
			}
			else
			{
				// Fragments always go to the voice folder; a given recordingPath is used only as
				// the merge target.
				String path = eFile.getPath() + "/voice";
				file = new File(path);
				if (!file.exists()) {
					file.mkdirs();
				}
			}

		}
	}

	private boolean retrieve() {
		// True only when the external storage state is MEDIA_MOUNTED.
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			return true;
		}
		return false;
	}

	private void setValueToControls() {
		// Copies the loaded record into the form; the date must be in yyyy-MM-dd form for the date
		// dialog.
		etVisitDate.setText(selectedVisitRecord.getVisitTime());
		etVisitTheme.setText(selectedVisitRecord.getTheme());
		etVisitContent.setText(selectedVisitRecord.getContent());
	}

	private void Save() {
		// A new record gets a fresh entity; in edit mode the loaded entity is updated in place.
		if (selectedVisitRecord == null) {
			selectedVisitRecord = new VisitRecordEntity();
		}

		// Validation runs in order (date, theme, content, recording), and the first failure shows
		// a message and stops the save.
		if(StringUtil.isNullOrEmpty(etVisitDate.getText().toString().trim())) {
			Toast.makeText(this, R.string.visit_record_data_no_null, Toast.LENGTH_LONG).show();
			etVisitDate.requestFocus();
			return;
		} else {
			// Stores the untrimmed text.
			selectedVisitRecord.setVisitTime(etVisitDate.getText().toString());
		}

		if(StringUtil.isNullOrEmpty(etVisitTheme.getText().toString().trim())) {
			Toast.makeText(this, R.string.visit_record_theme_no_null, Toast.LENGTH_LONG).show();
			etVisitTheme.requestFocus();
			return;
		} else {
			//校验内容是否合法
			String str = SrxUtil.checkStrLegitimacy(etVisitTheme.getText().toString(),200);
			if("1".equals(str))
			{
				Toast.makeText(this, Messages.getStringById(R.string.visit_record_theme_special_char),
						Toast.LENGTH_LONG).show();
				return;
			}
			else if("2".equals(str))
			{
				Toast.makeText(this, Messages.getStringById(R.string.visit_record_theme_add_length),
						Toast.LENGTH_LONG).show();
				return;
			} else {
				selectedVisitRecord.setTheme(etVisitTheme.getText().toString());
			}
		}

		//校验内容是否合法
		String str = SrxUtil.checkStrLegitimacy(etVisitContent.getText().toString(),3000);
		if("1".equals(str))
		{
			Toast.makeText(this, Messages.getStringById(R.string.visit_record_content_special_char),
					Toast.LENGTH_LONG).show();
			return;
		}
		else if("2".equals(str))
		{
			Toast.makeText(this, Messages.getStringById(R.string.visit_record_content_add_length),
					Toast.LENGTH_LONG).show();
			return;
		}
		else {
			selectedVisitRecord.setContent(etVisitContent.getText().toString());
		}


		// A session that is still open (paused or recording) blocks the save.
		if(!isEndOnClick)
		{
			Toast.makeText(this, R.string.visit_record_playing, Toast.LENGTH_LONG).show();
			return;
		}
		else {
			// A merged recording, once made, is attached whatever the content holds.
			if (newFilePathRoot!=null&&!StringUtil.isNullOrEmpty(newFilePathRoot.getAbsolutePath()))
			{
				selectedVisitRecord.setRecording(newFilePathRoot.getAbsolutePath());
			} else if (StringUtil.isNullOrEmpty(etVisitContent.getText().toString().trim())) {
				//修改时，录音内容清空后，录音路径也为空：1.录音内容为空，录音路径不为空；2.录音内容不为空，录音路径为空
				//新增时
				if(StringUtil.isNullOrEmpty(visitID)) {
					Toast.makeText(this, R.string.visit_record_content_record_both_null, Toast.LENGTH_LONG).show();
					return;
				} else {
					//修改时
					if(StringUtil.isNullOrEmpty(selectedVisitRecord.getRecording())) {
						Toast.makeText(this, R.string.visit_record_content_record_both_null, Toast.LENGTH_LONG).show();
						return;
					}
				}
			}
		}
		dialog = new ProgressDialog(this);
		dialog.setTitle(R.string.string_dialog_tip);
		dialog.setMessage(getText(R.string.string_dialog_loading));
		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(false);
		dialog.onStart();
		dialog.show();

		new Thread() {
			public void run() {
				ReturnResult result;
				VisitRecordBussiness bussiness = new VisitRecordBussiness();
				try {
					// One call serves both insert and update, tied to customerId; the result
					// arrives as message 1.
					result = bussiness.insertBaiFangInfo(customerId,
							selectedVisitRecord);
				} catch (Exception e) {
					result = new ReturnResult("-9", e.getMessage(), null);
				} finally {
					dialog.dismiss();
				}
				Message mess = new Message();
				mess.what = 1;
				mess.obj = result;
				handler.sendMessage(mess);
			}
		}.start();
	}

	private void delete() {
		if (StringUtil.isNullOrEmpty(visitID)) {
			finish();
		}
		// Removes the local file at recordingPath before the server call, whatever the server
		// later answers.
		if(!StringUtil.isNullOrEmpty(recordingPath))
		{
			File fi = new File(recordingPath);
			if(fi.exists())
				fi.delete();
		}

		dialog = new ProgressDialog(this);
		dialog.setTitle(R.string.string_dialog_tip);
		dialog.setMessage(getText(R.string.string_dialog_loading));
		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(false);
		dialog.onStart();
		dialog.show();

		new Thread() {
			public void run() {
				ReturnResult result;
				VisitRecordBussiness bussiness = new VisitRecordBussiness();
				try {
					// The result arrives as message 3.
					result = bussiness.deleteVisitInfoById(visitID);
				} catch (Exception e) {
					result = new ReturnResult("-9", e.getMessage(), null);
				} finally {
					dialog.dismiss();
				}
				Message mess = new Message();
				mess.what = 3;
				mess.obj = result;
				handler.sendMessage(mess);
			}
		}.start();
	}

	@Override
	protected void onDestroy() {
		// Leaving the screen while recording releases the microphone and stops the countdown.
		if (timer != null) {
			// timer and mRecorder are null when no recording was ever started.
			timer.cancel();
		}
		if (mRecorder != null) {
			mRecorder.release();
			mRecorder = null;
		}
		super.onDestroy();
	}

	// 开始录音
	public void start_voice() {
		// 启动定时器
		TimerTask timerTask = new TimerTask() {
			@Override
			public void run() {
				if (second == 0) {
					minute--;
					second = 59;
				} else {
					second--;
				}
				// When time runs out, the recorder is stopped, the current fragment is queued, the
				// fragments are merged, and the countdown and flags are reset to the idle state. The
				// merge runs on the Timer thread, so the UI is only touched through message 5.
				if (minute < 0) {
					// 录音时长用完，合并片段并重置
					if (mRecorder != null) {
						try {
							mRecorder.stop();
						} catch (RuntimeException e) {
							// stop() throws when nothing has been recorded.
						}
						mRecorder.release();
						mRecorder = null;
					}
					list.add(file.getPath() + "/" + recordorName);
					isRecordingOnClick = false;
					getInputCollection();
					timer.cancel();
					second = 0;
					minute = SystemConfig.System_minute;
					isStartOnClick = true;
					isEndOnClick = true;
					handler.sendEmptyMessage(5);
				}
				// Sent after expiry too, so the display shows the reset countdown.
				handler.sendEmptyMessage(4);
			}
		};
		// A new Timer is needed for each start, because a cancelled Timer cannot schedule tasks
		// again; the first tick comes after one second.
		timer = new Timer();
		timer.schedule(timerTask, 1000, 1000);
		try {
			// Releases any recorder left from before, so only one holds the microphone.
			if (mRecorder != null) {
				mRecorder.release();
				mRecorder = null;
			}
			mRecorder = new MediaRecorder();
			mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);// 从哪里录
			mRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB); // 存储格式
			mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);// 编码
			// A millisecond timestamp gives each fragment its own file in the voice folder.
			recordorName = System.currentTimeMillis() + ".wav";
			mRecorder.setOutputFile(file.getPath() + "/" + recordorName);// 存储位置
			btnEnd.setEnabled(true);
			// prepare must succeed before start; if either fails, only a warning is shown.
			mRecorder.prepare();
			mRecorder.start(); // 开始录音
			Toast.makeText(this, R.string.visit_record_start_tip,
					Toast.LENGTH_SHORT).show();
		} catch (IllegalStateException | IOException e1) {
			Toast.makeText(this, R.string.visit_record_restored_failure,
					Toast.LENGTH_LONG).show();
		}
	}

	// 录音文件合并
	public void getInputCollection() {
		FileOutputStream fileOutputStream = null;
		File newFiles;
		// Without a RECORDPATH extra, each merge writes a new timestamped file in a hidden folder;
		// with one, it overwrites that file.
		if(!isRecordingPath)
		{
			newFiles = Environment.getExternalStorageDirectory();
			String newFilePath = newFiles.getPath() + "/.NCICDIPhone/visitrecord";
			File newFile = new File(newFilePath);
			if (!newFile.exists()) {
				newFile.mkdirs();
			}
			newFilePathRoot = new File(newFilePath, System
					.currentTimeMillis()
					+ ".wav");
		}
		else
		{
			newFilePathRoot = new File(recordingPath);
		}
		// A failed createNewFile is only printed; opening the stream below then decides the
		// outcome.
		if (!newFilePathRoot.exists()) {
			try {
				newFilePathRoot.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		try {
			// Opening the stream truncates the target, so it ends up holding just this merge.
			fileOutputStream = new FileOutputStream(
					newFilePathRoot);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			// The fragments stay queued and on disk for the next merge.
			return;
		}
		for (int i = 0; i < list.size(); i++) {
			File segmentFile = new File(list.get(i));
			FileInputStream fileInputStream;
			try {
				fileInputStream = new FileInputStream(segmentFile);
				int length = 0;
				// Reads each fragment into one buffer sized by available().
				byte[] myByte = new byte[fileInputStream.available()];
				length = myByte.length;
				// 第一个片段整体写入，其后片段跳过6字节文件头
				if (i == 0) {
					while (fileInputStream.read(myByte) > 0) {
						fileOutputStream.write(myByte, 0, length);
					}
				} else {
					while (fileInputStream.read(myByte) > 0) {
						fileOutputStream.write(myByte, 6, length - 6);
					}
				}

				fileOutputStream.flush();
				fileInputStream.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// 由于用于记录多段暂停录音的集合里面，是每次启动录音，重新添加，所以需要清空，下次录音继续用该集合
		list.clear();
		// Clears the fragment folder once the merge is done.
		deleteFile();
	}

	// 删除缓存文件
	private void deleteFile() {
		// 每次保存文件后，要保证下次刻录是重新建立的文件，所以删除原来的文件
		if (file.exists()) { // 判断文件是否存在
			// Deletes every entry in the fragment folder, not only the queued fragments.
			File[] files = file.listFiles(); // 声明目录下所有的文件 files[];
			if (files != null) {
				for (File f : files) { // 遍历目录下所有的文件
					f.delete();
				}
			}
		}
	}

	// 停止录音
	public void stop_voice() {
		// Refuses when the record button has not been pressed since the last stop.
		if(!isRecordingOnClick)
		{
			Toast.makeText(this, R.string.visit_record_nostart_tip, Toast.LENGTH_SHORT).show();
			return;
		}
		// A running fragment is queued here; a paused one was already queued by the pause branch.
		if (!isStartOnClick) {
			list.add(file.getPath() + "/" + recordorName);
		}
		if (mRecorder != null) {
			try {
				mRecorder.stop(); // 停止刻录
			} catch (RuntimeException e) {
				// stop() throws when nothing has been recorded yet, as right after start.
			}
			mRecorder.release(); // 刻录完成一定要释放资源
			mRecorder = null; // 一定要释放，否则不能下次录音
		}
		// Disabled until the next start_voice enables it again.
		btnEnd.setEnabled(false);

		// 将录音集合中的片段组合到一起
		getInputCollection();
		// timer is null only if recording never started; message 5 resets the record button and
		// shows the merged path.
		if (timer != null) {
			timer.cancel();
			handler.sendEmptyMessage(5);
			Toast.makeText(this, R.string.visit_record_stop_tip,
					Toast.LENGTH_SHORT).show();
			Toast.makeText(this, newFilePathRoot.getAbsolutePath(), Toast.LENGTH_SHORT).show();
		}
		//当停止录音时，不管如何改变录音标识为false
		isRecordingOnClick = false;
	}

	public boolean onTouchEvent(MotionEvent event)
	{
		// Reached for touches that no child view handles, such as taps on empty space, and hides
		// the soft keyboard.
		View view = getCurrentFocus();
		if (view != null)
		{
			InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(view.getWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);
		}
		return super.onTouchEvent(event);
	}
}
