/*
 * Lets the user pick a start and end date, checks the dates against each other and against today,
 * and fetches a matching customer list on a worker thread. processLogic calls setDateTime once,
 * which sets the defaults: the start is the first day of the current month and the end is today.
 * query validates the dates, shows a progress dialog and starts the thread, whose result reaches
 * the main thread through handler as message 1; the handler then fills the list view. Tapping a
 * row opens the detail screen, and the list reloads on a result code of 100, when the launching
 * intent has a SAVE extra, or when the static isRefresh flag is set.
 */
package com.evnefen.crm.activity.xsactivity;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import com.evnefen.crm.R;
import com.evnefen.crm.adapter.xsadapter.UserQueryAdapter;
import com.evnefen.crm.business.xs.customer.UserQueryBusiness;
import com.evnefen.crm.entity.xs.customer.UserQueryEntity;
import com.evnefen.crm.entity.xs.pf.XSBaseActivity;
import com.evnefen.crm.util.Messages;
import com.evnefen.crm.util.ReturnResult;
import com.evnefen.crm.util.StringUtil;
import com.evnefen.crm.util.WSUnit;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * 用戶查詢界面
 */
public class UserQueryActivity extends XSBaseActivity {

	private Button btnBack; 																										// 返回鍵
	private Button btnNew; 																											// 新建鍵
	private Button btnQuery;																										// 查詢的button
	private Button btnReset;																										// 重置的button

	private EditText etFoundDate;																										// 开始日期
	private EditText etTo;																											// 结束日期

	/**
	 * Copied from the two fields at the start of query and used only for its checks; the worker
	 * thread reads the fields again itself.
	 */
	private String startDate;																										// 起始时间
	private String endDate;																											// 结束时间
	/**
	 * Default start date: the first day of the current month, in StringUtil.SHORT_DATE_FMT. It is
	 * written into the start field when that field's picker is first created.
	 */
	private String ps_startkkrq; 																									// 开始日期
	/**
	 * Today's date in the same format; it is the default end date and the upper bound that query
	 * compares both dates against.
	 */
	private String ps_endkkrq; 																										// 结束日期

	private ListView lvUserList; 																									// 用戶列表
	private UserQueryAdapter adapter;																								// 用戶列表Adapter
	/**
	 * Replaced as a whole by each successful query and read by particularActivity, so a row
	 * position indexes straight into it.
	 */
	private ArrayList<UserQueryEntity> uqlist;																						// ListView 数据源
	private ProgressDialog dialog;																									// ProgressDialog
	/**
	 * Static, so it outlives this instance and any class can set it; onResume reloads when it is
	 * true, and this class only ever clears it.
	 */
	public static boolean isRefresh = false;

	/**
	 * Scratch values for the date picker. setDateTime stores a one-based month here, but
	 * onCreateDialog overwrites all three from the field text, with a zero-based month, before the
	 * picker uses them.
	 */
	private int _year;																												// 当前年份
	private int _month;																												// 当前月份
	private int _day;																												// 当前天数

	/**
	 * Twelve field labels passed to the detail screen; their order must match the twelve values
	 * UserQueryParticularActivity.setList adds, since the two are paired by position.
	 */
	private String[] title = new String[] { 
		  										Messages.getStringById(R.string.message_query_client_name),
		  										Messages.getStringById(R.string.cont_info_gender),
		  										Messages.getStringById(R.string.cont_info_Birthday),
		  										Messages.getStringById(R.string.cont_info_ID_type),
		  										Messages.getStringById(R.string.cont_info_ID_number), 
		  										Messages.getStringById(R.string.user_query_Khly),
		  										Messages.getStringById(R.string.cont_info_cellphone),
		  										Messages.getStringById(R.string.user_query_DWDH),
		  										Messages.getStringById(R.string.user_query_JTDH),
		  										Messages.getStringById(R.string.user_query_QTwlLxfs),
		  										Messages.getStringById(R.string.cont_info_location),
		  										Messages.getStringById(R.string.user_query_Cjrq) 
											};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Dialog id 1 means the start field; onCreateDialog treats every other id as the end
		// field.
		case R.id.user_query_et_found_date:																			// 开始日期
			showDialog(1); 
			break;
		case R.id.user_query_et_found_to: 																			// 结束日期
			showDialog(0);
			break;
		case R.id.user_query_btn_query:																				// 查询
			query();
			break;
		// Clears both fields and empties the current list in place, so the existing adapter shows
		// no rows; no query is made.
		case R.id.user_query_btn_reset:																				// 重置
			etFoundDate.setText("");
			etTo.setText("");
			if (uqlist != null) {
				uqlist.clear();
			}
			if (adapter != null) {
				adapter.notifyDataSetChanged();
			}
			break;
		case R.id.user_query_btn_back: 																				// 返回
			finish();
			break;
		case R.id.user_query_btn_new: 																				// 新建
			// Opens the customer editor in create mode with startActivity, so no result comes back
			// to onActivityResult.
			Intent intent = new Intent(UserQueryActivity.this,ReviseCustomerActivity.class);
			intent.putExtra("flag", "addflag");
			intent.putExtra("NEW", "NEW");
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	@Override
	protected void loadViewLayout() {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.xs_act_user_query);
	}

	@Override
	protected void findViewById() {
		etFoundDate = (EditText) findViewById(R.id.user_query_et_found_date);
		etTo = (EditText) findViewById(R.id.user_query_et_found_to);
		btnBack = (Button) findViewById(R.id.user_query_btn_back);
		btnNew = (Button) findViewById(R.id.user_query_btn_new);
		btnQuery = (Button) findViewById(R.id.user_query_btn_query);
		lvUserList = (ListView) findViewById(R.id.user_query_lv_user_list);
		btnReset = (Button) findViewById(R.id.user_query_btn_reset);
	}

	@Override
	protected void setListener() {
		etFoundDate.setOnClickListener(this);
		etTo.setOnClickListener(this);
		btnBack.setOnClickListener(this);
		btnNew.setOnClickListener(this);
		btnQuery.setOnClickListener(this);
		btnReset.setOnClickListener(this);
	}

	@Override
	protected void processLogic() {
		// Cleared on creation so that a value left from an earlier instance does not trigger a
		// reload in onResume.
		isRefresh = false;
		setDateTime();
		lvUserList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {

				// The position indexes uqlist, which must be the same list the current adapter was
				// built from.
				particularActivity(position);

			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only the result code is checked, not the request code; 100 re-runs the query with the
		// dates still in the fields.
		switch (resultCode) {
		// 这个就是上面传进来的标志
		case 100:
			isRefresh = false;
			query();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// getIntent returns the same launching intent on every resume, so a non-empty SAVE extra
		// makes each resume re-run the query.
		String save = getIntent().getStringExtra("SAVE");
		if (!StringUtil.isNullOrEmpty(save)) {
			query();
		}
		
		if(isRefresh){
			query();
		}
		
}
	
	@Override
	protected Dialog onCreateDialog(int id) {
		EditText editText;
		// Android calls onCreateDialog only the first time a given id is shown and reuses that
		// dialog afterwards, so this default text is written into the field once, not on every
		// tap.
		if (id == 1) {
			etFoundDate.setText(ps_startkkrq);
			editText = etFoundDate;
		} else {
			etTo.setText(ps_endkkrq);
			editText = etTo;
		}

		// The text is parsed by fixed positions (characters 0-4 year, 5-7 month, 8-10 day). It
		// must be at least ten characters long with a two-digit month and day, or subSequence or
		// parseInt throws.
		String years = editText.getText().toString().trim();
		_year = Integer.parseInt((String) years.subSequence(0, 4));
		// Minus one because DatePickerDialog takes a zero-based month; a month field of 03 becomes
		// 2.
		_month = Integer.parseInt((String) years.subSequence(5, 7)) - 1;
		_day = Integer.parseInt((String) years.subSequence(8, 10));
		
		// Captured by the listener so the chosen date goes back into the field that opened this
		// picker.
		EditText text = editText;
		    return new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {

			@Override
			public void onDateSet(DatePicker view, int year, int monthOfYear,int dayOfMonth) {
				_year = year;
				_month = monthOfYear;
				_day = dayOfMonth;
				// Each later setText overwrites this one, so the final text depends on which
				// padding checks match. Month index 2 with day 7 ends as year-03-07, while index
				// 10 with day 15 stays year-11-15.
				text.setText(_year + "-" + (_month + 1)+ "-" + _day);

				// _month is zero-based, so an index below 9 means a displayed month below 10,
				// which needs a leading zero.
				if (_month < 9) {
					text.setText(_year + "-" + "0"+ (_month + 1)+ "-" + _day);
				}

				if (_day < 10) {
					text.setText(_year + "-" + (_month + 1)+ "-" + "0" + _day);
				}

				// Needed because each branch above pads only one part, and the day branch would
				// overwrite the month padding.
				if (_day < 10 && _month < 9) {
					text.setText(_year + "-" + "0"+ (_month + 1)+ "-" + "0" + _day);
				}

			}
		}, _year, _month, _day);
	
	}

	/**
	 * <p>
	 * 查询
	 * </p>
	 */
	private void query() {
		startDate = etFoundDate.getText().toString();
		endDate = etTo.getText().toString();
		
		// If exactly one field is empty, the query stops with a prompt; if both are filled or both
		// are empty, it goes on to the date checks.
		if (StringUtil.isNullOrEmpty(startDate) && !StringUtil.isNullOrEmpty(endDate)) {
			Toast.makeText(context, "请填写开始日期", Toast.LENGTH_LONG).show();
		}else if(!StringUtil.isNullOrEmpty(startDate) && StringUtil.isNullOrEmpty(endDate)){
			Toast.makeText(context, "请填写结束日期", Toast.LENGTH_LONG).show();
		} else {
			// Three checks run in order: start against today, end against today, then start
			// against end. The first that fails shows its toast and nothing is fetched. Equal
			// strings skip the isDateQualified comparison, so a date equal to today, or a start
			// equal to the end, passes that check.
			if (!StringUtil.equals(startDate, ps_endkkrq)&& StringUtil.isDateQualified(String.valueOf(ps_endkkrq),String.valueOf(startDate))) {
				Toast.makeText(context,Messages.getStringById(R.string.user_query_search_CXRQXYJT), Toast.LENGTH_SHORT).show();
			
			} else {
				if (!StringUtil.equals(endDate, ps_endkkrq)&& StringUtil.isDateQualified(String.valueOf(ps_endkkrq),String.valueOf(endDate))) {
					Toast.makeText(context,Messages.getStringById(R.string.user_query_search_CXRQXYJT), Toast.LENGTH_SHORT).show();
				} else {
					if (!StringUtil.equals(startDate, endDate)&& StringUtil.isDateQualified(String.valueOf(endDate),String.valueOf(startDate))) {
						Toast.makeText(context,Messages.getStringById(R.string.user_query_search_startDateDYEndDate), Toast.LENGTH_SHORT).show();
					
					} else {
						// A new dialog is made for each query and kept in the field so that
						// handler and onKeyDown can close it.
						dialog = new ProgressDialog(this);
						dialog.setTitle(R.string.string_dialog_tip);
						dialog.setMessage(getText(R.string.string_dialog_loading));
						dialog.setCanceledOnTouchOutside(false);
						dialog.onStart();
						dialog.show();

						new Thread() {
							@Override
							public void run() {
								// what stays 1 and obj stays null if the call throws, and handler
								// reports a null result as a timeout.
								Message message = new Message();
								message.what = 1;
								ReturnResult ra = null;
								try {
									UserQueryBusiness business = new UserQueryBusiness();
									WSUnit info = new WSUnit();
									// The dates are read from the fields again here rather than
									// from startDate and endDate; the third argument is always
									// empty.
									ra = business.getPaySuccessInfo(
											String.valueOf(etFoundDate.getText()),
											String.valueOf(etTo.getText()),
											"",
											info);
								} catch (Exception e) {
									e.printStackTrace();
									
								} finally {
									// The dialog is closed here and again in handler, whichever
									// runs first; the handler checks isShowing before closing it.
									dialog.dismiss();
								}
								message.obj = ra;
								handler.sendMessage(message);
							}
						}.start();
					}
				}
			}
		}
	}

	/**
	 * Created on the main thread together with the activity, so handleMessage runs there and may
	 * touch views.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			if (dialog != null && dialog.isShowing()) {
				dialog.dismiss();
			}
			switch (msg.what) {
			case 1:
				ReturnResult ra = (ReturnResult) msg.obj;
				if (ra != null) {
					// Both -2 and a null result show the timeout warning, and -1 shows the server
					// message. Any other code counts as success, and its result object is cast to
					// the list.
					if ("-2".equals(ra.getResultCode())) {
						Toast.makeText(
								getApplicationContext(),
								Messages.getStringById(R.string.string_warning_timeout),
								Toast.LENGTH_LONG).show();
					} else if ("-1".equals(ra.getResultCode())) {
						Toast.makeText(getApplicationContext(),
								ra.getResultMessage(), Toast.LENGTH_LONG).show();
					} else {
						uqlist = (ArrayList<UserQueryEntity>) ra.getResultObject();
						adapter = new UserQueryAdapter(UserQueryActivity.this, uqlist);
						lvUserList.setAdapter(adapter);
						adapter.notifyDataSetChanged();
						// An empty result still replaces the list and the adapter, so old rows are
						// cleared before the no-data toast.
						if(uqlist.size()==0){
							Toast.makeText(getApplicationContext(), Messages.getStringById(R.string.string_warning_nodata), Toast.LENGTH_LONG).show();
							
						}
					}
				} else {
					Toast.makeText(
							getApplicationContext(),
							Messages.getStringById(R.string.string_warning_timeout),
							Toast.LENGTH_LONG).show();
				}
				break;
			}

		}
	};

	/**
	 * <p>
	 * 详细页面
	 * </p>
	 * 
	 * @param position
	 */
	private void particularActivity(int position) {
		// Passes the label array and both customer keys of the tapped row; request code 100 is
		// set, but onActivityResult looks only at the result code.
		Intent intent = new Intent(UserQueryActivity.this,UserQueryParticularActivity.class);
		UserQueryEntity entity = uqlist.get(position);
		intent.putExtra("titleString", title);
		intent.putExtra("custno", entity.getCustno());
		intent.putExtra("accCustno", entity.getAccCustno());
		// 可以携带参数传进Activity
		startActivityForResult(intent, 100);
	}

	/**
	 * <p>
	 * 获取当前时间
	 * </p>
	 */
	private void setDateTime() {
		Calendar c = Calendar.getInstance(); 																		// 当前日期
		_year = c.get(Calendar.YEAR); 																				// 获取当前年份
		_month = c.get(Calendar.MONTH) + 1; 																		// 获取当前月份
		_day = c.get(Calendar.DAY_OF_MONTH); 																		// 获取当前月份的日期号码

		SimpleDateFormat sdf = new SimpleDateFormat(StringUtil.SHORT_DATE_FMT);

		// c is moved to day 1 only after the three reads above, so those reads still hold today.
		c.set(Calendar.DAY_OF_MONTH, 1);																			// 获取当前月第一天这是设置
		ps_startkkrq = sdf.format(c.getTime());

		// Built without zero padding (month 3, day 7 give 3-7), then parsed and re-formatted so
		// that ps_endkkrq has the same layout as ps_startkkrq.
		String end_date = _year + "-" + _month + "-" + _day;
		// 当前日期
		Date currentDate = StringUtil.StringToDate(end_date, StringUtil.SHORT_DATE_FMT);
		ps_endkkrq = StringUtil.getDateByFormat(currentDate,StringUtil.SHORT_DATE_FMT);
	}

	// 触摸时隐藏软键盘
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Runs for every touch before the views see it, and hides the keyboard whenever any view
		// has focus.
		InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		View focused = getCurrentFocus();
		if (focused != null) {
			imm.hideSoftInputFromWindow(focused
					.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
		return super.dispatchTouchEvent(ev);
	}

	// 触摸时隐藏软键盘，无焦点时将焦点移到开始日期
	@Override 
	public boolean onTouchEvent(MotionEvent event) {
		View v = getCurrentFocus();
		// When no view has focus, focus moves to the start field so there is a window token to
		// hide the keyboard from.
		if (v == null) {
			etFoundDate.requestFocus();
			v = etFoundDate;
		}
		if (v != null) {
			InputMethodManager imm = (InputMethodManager) 
						getSystemService(INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(v.getWindowToken(), 
					InputMethodManager.HIDE_NOT_ALWAYS);
		}
		return super.onTouchEvent(event);
	}

	// 按返回键时关闭进度框
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Closes a showing progress dialog, then passes the key on to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (dialog != null && dialog.isShowing()) {
				dialog.dismiss();
			}
		}
		return super.onKeyDown(keyCode, event);
	}
}
