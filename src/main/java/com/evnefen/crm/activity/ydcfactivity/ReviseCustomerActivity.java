/*
 * Runs one screen that edits or adds a customer record and, in add mode, also searches customers
 * by a date range and a name. The launching intent picks the mode: edit mode loads the record
 * through a synchronous handler dispatch into customerList, and getCustomerSource copies it into
 * the form, while add mode builds empty radio groups and spinners from SysCode lists. save
 * validates the form into the s-prefixed fields, and addCustomer or updateCustomer send them from
 * a worker thread, with the outcome arriving in handler case 3 or 1. The search runs on a worker
 * thread and lands in case 5, and the industry and occupation codes arrive in case 6, where
 * setHyDm splits them into two linked spinners. findViewById must run before setListener and
 * processLogic, since both use the view fields it fills.
 */
package com.evnefen.crm.activity.ydcfactivity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.evnefen.crm.R;
import com.evnefen.crm.activity.DateDialog;
import com.evnefen.crm.adapter.ydcfadapter.UserQueryAdapter;
import com.evnefen.crm.business.sys.SysCode;
import com.evnefen.crm.business.ydcf.customer.CustomerInfoBusiness;
import com.evnefen.crm.business.ydcf.customer.UserQueryBusiness;
import com.evnefen.crm.entity.xs.pf.XSBaseActivity;
import com.evnefen.crm.entity.ydcf.customer.CustomerInfoEntity;
import com.evnefen.crm.entity.ydcf.customer.UserQueryEntity;
import com.evnefen.crm.util.CheckBoxPo;
import com.evnefen.crm.util.KeyValuePair;
import com.evnefen.crm.util.Messages;
import com.evnefen.crm.util.ReturnResult;
import com.evnefen.crm.util.SrxUtil;
import com.evnefen.crm.util.StringUtil;
import com.evnefen.crm.util.WSUnit;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Pattern;

/**
 * 修改、新建客户
 *
 */
public class ReviseCustomerActivity extends XSBaseActivity {

	/**
	 * Holds the last live instance that ran setListener or opened a detail screen.
	 */
	public static ReviseCustomerActivity activity;

	public static boolean isRefresh;

	private EditText etCustName;

	private RadioGroup rgCustSex;

	private EditText etCustPhone;

	private Spinner spCustPaperType;

	private EditText etCustPaperNumber;

	private Spinner spCustKhly;

	private EditText etCustJtPhone;

	private EditText etCustDwPhone;

	private EditText etCustAddress;

	private EditText etCustQq;

	private EditText etCustWx;

	private EditText etCustEmail;

	private EditText etCustQt;

	private EditText etCustBirthday;

	private TextView btnSave;

	private TextView tvName;

	/**
	 * Customer number of the record being edited. Empty means save inserts a new customer, and
	 * clearData empties it after every insert result, so the next save inserts again.
	 */
	private String sCustno = "";

	private String sCustName = "";

	private String sex = "";

	private String sMobile = "";

	private String sParperType = "";

	private String sPaperNo = "";

	private String sKhly = "";

	private String sBirthday = "";

	private String sQQ = "";

	private String sWX = "";

	private Button btnCustBirthday;

	private String sBZ = "";

	private String sEmail = "";

	private String sQiTa = "";

	private String sAddress = "";

	private String sPhone = "";

	private String sDwdh = "";

	private LinearLayout llCustQtInfo;

	private RelativeLayout rlCustQtInfo;

	private ImageView imgGdOpen;

	private ImageView imgGdClose;

	private ImageView imgJiantou;

	private EditText etCustBz;

	private String sSmokeStatus = "";

	private RadioGroup rgSmokeStatus;

	private String sCustSbFlag = "";

	private RadioGroup rgCustSbFlag;

	private String sCustDriveLicense = "";

	private RadioGroup rgCustDriveLicense;

	private String sCustDriveLicenseLevel = "";

	private EditText etCustDriveLicenseLevel;

	private Button userAddBtn;

	private Button userQueryBtn;

	private View userAddLayout;

	private View userQueryLayout;

	private View buttonLayout;

	private EditText etFoundDate;

	private EditText etTo;

	private Button btnQuery;

	private ListView lvUserList;

	private ImageView startBtn;

	private ImageView endBtn;

	private UserQueryAdapter queryAdapter;

	private Button btnReset;

	private String endDate;

	private String startDate;

	/**
	 * Value of the NEW extra. "NEW" makes back and the arrow close the screen, and any other
	 * non-empty value makes them reset the main screen and this form instead.
	 */
	private String sNew;

	/**
	 * Value of the ISCRMCust extra. "1" locks the core identity fields, skips their checks in save
	 * and sends updates through UpdateOfficialCustInfo.
	 */
	private String ISCRMCust = "";

	/**
	 * Filled by handler case 4 during checkCust. The getSfcz values of its entries decide whether
	 * a paper number is already taken.
	 */
	private List<CustomerInfoEntity> customer;
	/**
	 * True when the last checkCust lookup returned a code other than "0". save then shows no
	 * duplicate toast of its own and leaves any message to the handler.
	 */
	private boolean custCheckFailed;

	/**
	 * Shared by the paper-type and source spinners, so it holds only the adapter built last.
	 */
	private ArrayAdapter<SysCode> adapter;

	private List<SysCode> zjlxList1;

	private List<SysCode> khlyList1;

	/**
	 * Search results shown in lvUserList. particularActivity reads it by list position, so it must
	 * be the same list the case 5 adapter was built on.
	 */
	private ArrayList<UserQueryEntity> uqlist;

	/**
	 * Insert result list from handler case 3. It is reset to null first, so a missing result
	 * object reads as a failed insert.
	 */
	private List<CustomerInfoEntity> customers;

	/**
	 * Update result list from handler case 1. A null value is reported as a failed update.
	 */
	private List<CustomerInfoEntity> customersList;

	/**
	 * Value of the flag extra. "addflag" selects add mode and anything else selects edit mode.
	 * processLogic and onKeyDown call equals on it, so the extra must be present.
	 */
	private String flag = "";

	/**
	 * Record loaded for editing by handler case 0. getCustomerSource fills the form from it, and
	 * setHyDm reads it to restore the saved occupation code.
	 */
	private List<CustomerInfoEntity> customerList;

	private EditText etCustNameID;

	private String sCustNameId;

	/**
	 * Tracks whether the extra-info block llCustQtInfo is open. Each tap on rlCustQtInfo flips it.
	 */
	private boolean infoFlag = false;

	/**
	 * Action string for the refresh broadcast. registerReceivers listens for it and sendBroadCasts
	 * sends it.
	 */
	public static final String REFRESH_ACTION = "com.evnefen.crm.activity.ydcfactivity.ReviseCustomerActivity";

	/**
	 * Progress dialog shared by addCustomer and updateCustomer. Each call builds a new one and the
	 * worker thread dismisses it.
	 */
	private ProgressDialog dialog;

	/**
	 * Occupation code sent on save. It holds the chosen occupation code, or the industry code when
	 * only an industry is chosen, or empty when neither is chosen.
	 */
	private String strZydm = "";

	private Spinner spCustomerInfoZydl;

	private Spinner spCustomerInfoZyxl;

	/**
	 * Raw code pairs from handler case 6. setHyDm and setHyZyValue put keys of length 4 into
	 * listHy and longer keys into listZy.
	 */
	private List<KeyValuePair<String, String>> listHyZy = new ArrayList<KeyValuePair<String, String>>(); // 行业职业编码（查询）

	private List<CheckBoxPo> listHy = new ArrayList<CheckBoxPo>(); // 行业

	private List<CheckBoxPo> listZy = new ArrayList<CheckBoxPo>();  // 职业

	/**
	 * Backs adapterZy and is refilled in place, so notifyDataSetChanged on that adapter shows the
	 * occupations for the chosen industry.
	 */
	private List<CheckBoxPo> listZyAdapter = new ArrayList<CheckBoxPo>(); //页面显示职业

	private ArrayAdapter<CheckBoxPo> adapterHy = null; // 行业Adapter

	private ArrayAdapter<CheckBoxPo> adapterZy = null; // 职业Adapter

	/**
	 * False until the industry spinner first reports a non-empty selection. That first callback
	 * keeps the occupation selection so a restored value survives, and later callbacks reset it to
	 * the placeholder.
	 */
	private boolean firstLoad = false;

	private List<SysCode> sexList = null;

	private List<SysCode> smokeStatusList = null;

	private List<SysCode> sbList = null;

	private List<SysCode> driveList = null;

	private List<CustomerInfoEntity> custinfo = new ArrayList<CustomerInfoEntity>();

	/**
	 * Receives each service result as a ReturnResult in msg.obj, chosen by msg.what: 0 loaded
	 * record, 1 update, 2 customer info, 3 insert, 4 paper-number check, 5 search, 6 industry and
	 * occupation codes. "-1" shows the server message, "-2" a network-error string, "-9" the text
	 * of a locally caught exception, and "-999" in cases 1 and 3 also shows the message. Only "0"
	 * changes state. It is built without a Looper, so it runs on the thread that creates the
	 * activity.
	 */
	private Handler handler = new Handler() {

		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				ReturnResult result = (ReturnResult) msg.obj;

				if ("-1".equals(result.ResultCode)) {
					Toast.makeText(ReviseCustomerActivity.this,
							result.ResultMessage, Toast.LENGTH_LONG).show();
				} else if ("-2".equals(result.ResultCode)) {
					Toast.makeText(ReviseCustomerActivity.this,
							getString(R.string.XS_WLCS), Toast.LENGTH_LONG)
							.show();
				} else if ("0".equals(result.ResultCode)) {
					// If the result object is null, customerList stays null or empty, and
					// getCustomerSource then shows a not-found toast and closes the screen.
					if (customerList != null) {
						customerList.clear();
					}
					if (result.getResultObject() != null) {
						customerList = (ArrayList<CustomerInfoEntity>) result
								.getResultObject();
					}

				} else if ("-9".equals(result.ResultCode)) {
					Toast.makeText(ReviseCustomerActivity.this,
							result.getResultMessage(), Toast.LENGTH_LONG)
							.show();
				}
				break;
			case 1:
				ReturnResult updateResult = (ReturnResult) msg.obj;
				if ("-1".equals(updateResult.ResultCode)) {
					Toast.makeText(ReviseCustomerActivity.this,
							updateResult.ResultMessage, Toast.LENGTH_LONG)
							.show();
				} else if ("-2".equals(updateResult.ResultCode)) {
					Toast.makeText(ReviseCustomerActivity.this,
							getString(R.string.XS_WLCS), Toast.LENGTH_LONG)
							.show();
				} else if ("-999".equals(updateResult.ResultCode)) {
					Toast.makeText(ReviseCustomerActivity.this,
							updateResult.ResultMessage, Toast.LENGTH_LONG)
							.show();
				} else if ("0".equals(updateResult.ResultCode)) {
					if (customersList != null) {
						customersList.clear();
					}
					if (updateResult.getResultObject() != null) {
						customersList = (ArrayList<CustomerInfoEntity>) updateResult
								.getResultObject();
					}
					// On success the caller gets result code 100 with CUSTNO and ACCCUSTNO, and
					// this screen closes.
					if (customersList == null) {
						Toast.makeText(ReviseCustomerActivity.this,
								R.string.NewCustomer_XGSB, Toast.LENGTH_LONG)
								.show();
					} else {
						Intent intent = new Intent(ReviseCustomerActivity.this,
								UserQueryParticularActivity.class);
						intent.putExtra("CUSTNO", sCustno);
						intent.putExtra("ACCCUSTNO", Acccustno);
						setResult(100, intent);
						finish();
						Toast.makeText(ReviseCustomerActivity.this,
								R.string.NewCustomer_XGCG, Toast.LENGTH_LONG)
								.show();
					}
				} else if ("-9".equals(updateResult.ResultCode)) {
					Toast.makeText(ReviseCustomerActivity.this,
							updateResult.getResultMessage(), Toast.LENGTH_LONG)
							.show();
				}
				break;
			case 2:
				ReturnResult custInfoResult = (ReturnResult) msg.obj;
				if ("-1".equals(custInfoResult.ResultCode)) {
					Toast.makeText(ReviseCustomerActivity.this,
							custInfoResult.ResultMessage, Toast.LENGTH_LONG)
							.show();
					break;
				} else if ("-2".equals(custInfoResult.ResultCode)) {
					Toast.makeText(ReviseCustomerActivity.this,
							getString(R.string.XS_WLCS), Toast.LENGTH_LONG)
							.show();
					break;
				} else if ("0".equals(custInfoResult.ResultCode)) {
					if (custinfo != null) {
						custinfo.clear();
					}
					if (custInfoResult.getResultObject() != null) {
						custinfo = (ArrayList<CustomerInfoEntity>) custInfoResult
								.getResultObject();
			
					}
					break;
				} else if ("-9".equals(custInfoResult.ResultCode)) {
					Toast.makeText(ReviseCustomerActivity.this,
							custInfoResult.getResultMessage(),
							Toast.LENGTH_LONG).show();
					break;
				}
				// any other result code is handled as in case 3
			case 3:
				ReturnResult insertResult = (ReturnResult) msg.obj;
				if ("-1".equals(insertResult.ResultCode)) {
					Toast.makeText(ReviseCustomerActivity.this,
							insertResult.ResultMessage, Toast.LENGTH_LONG)
							.show();
				} else if ("-2".equals(insertResult.ResultCode)) {
					Toast.makeText(ReviseCustomerActivity.this,
							getString(R.string.XS_WLCS), Toast.LENGTH_LONG)
							.show();
				} else if ("-999".equals(insertResult.ResultCode)) {
					Toast.makeText(ReviseCustomerActivity.this,
							insertResult.ResultMessage, Toast.LENGTH_LONG)
							.show();
				} else if ("0".equals(insertResult.ResultCode)) {
					// Nulling the old list first means a null result object reaches the failure
					// toast below instead of reusing an earlier list.
					if (customers != null) {
						customers.clear();
						customers = null;
					}
					if (insertResult.getResultObject() != null) {
						customers = (ArrayList<CustomerInfoEntity>) insertResult
								.getResultObject();
					}
					// Both outcomes clear the form and reset sCustno, so the next save is another
					// insert.
					if (customers == null) {
						Toast.makeText(ReviseCustomerActivity.this,
								R.string.NewCustomer_TJSB, Toast.LENGTH_LONG)
								.show();
						clearData();
					} else {
						Toast.makeText(ReviseCustomerActivity.this,
								R.string.NewCustomer_TJCG, Toast.LENGTH_LONG)
								.show();
						clearData();
					}
				} else if ("-9".equals(insertResult.ResultCode)) {
					Toast.makeText(ReviseCustomerActivity.this,
							insertResult.getResultMessage(), Toast.LENGTH_LONG)
							.show();
				}
				break;
			case 4:
				ReturnResult customerResult = (ReturnResult) msg.obj;
				if ("-1".equals(customerResult.ResultCode)) {
					Toast.makeText(ReviseCustomerActivity.this,
							customerResult.ResultMessage, Toast.LENGTH_LONG)
							.show();
				} else if ("-2".equals(customerResult.ResultCode)) {
					Toast.makeText(ReviseCustomerActivity.this,
							getString(R.string.XS_WLCS), Toast.LENGTH_LONG)
							.show();
				} else if ("0".equals(customerResult.ResultCode)) {
					// The list left here is read by checkCust right after its synchronous dispatch
					// returns.
					if (customer != null) {
						customer.clear();
					}
					if (customerResult.getResultObject() != null) {
						customer = (ArrayList<CustomerInfoEntity>) customerResult
								.getResultObject();
					}

				} else if ("-9".equals(customerResult.ResultCode)) {
					Toast.makeText(ReviseCustomerActivity.this,
							customerResult.getResultMessage(),
							Toast.LENGTH_LONG).show();
				}
				break;
			
			case 5:
				ReturnResult result1 = (ReturnResult) msg.obj;
				if ("-1".equals(result1.ResultCode)) {
					Toast.makeText(ReviseCustomerActivity.this,
							result1.ResultMessage, Toast.LENGTH_LONG).show();
				} else if ("-2".equals(result1.ResultCode)) {
					Toast.makeText(ReviseCustomerActivity.this,
							getString(R.string.XS_WLCS), Toast.LENGTH_LONG)
							.show();
				} else if ("0".equals(result1.ResultCode)) {
					// The old list is emptied and a new adapter is built over the returned list,
					// so particularActivity and the shown rows use the same positions.
					if (uqlist != null) {
						uqlist.clear();
					}
					uqlist = (ArrayList<UserQueryEntity>) result1
							.getResultObject();
					queryAdapter = new UserQueryAdapter(ReviseCustomerActivity.this,
							uqlist);
					lvUserList.setAdapter(queryAdapter);
					queryAdapter.notifyDataSetChanged();
					
					// An empty result shows a blank list and a no-data toast.
					if(uqlist.size() == 0) {
						Toast.makeText(
								getApplicationContext(),
								Messages.getStringById(R.string.string_warning_nodata),
								Toast.LENGTH_LONG).show();
					}
				} else if ("-9".equals(result1.ResultCode)) {
					Toast.makeText(ReviseCustomerActivity.this,
							result1.getResultMessage(), Toast.LENGTH_LONG)
							.show();
				}
				break;
			case 6:
				ReturnResult resultHyZy = (ReturnResult) msg.obj;
				if ("-1".equals(resultHyZy.ResultCode)) {
					Toast.makeText(ReviseCustomerActivity.this,
							resultHyZy.ResultMessage, Toast.LENGTH_LONG).show();
				} else if ("-2".equals(resultHyZy.ResultCode)) {
					Toast.makeText(ReviseCustomerActivity.this,
							getString(R.string.XuShou_WLCS), Toast.LENGTH_LONG)
							.show();
				} else if ("0".equals(resultHyZy.ResultCode)) {
					if (listHyZy != null && listHyZy.size() > 0) {
						listHyZy.clear();
					}
					// setHyDm runs only when the result object is present, so a failed fetch
					// leaves both spinners as they were.
					if (resultHyZy.getResultObject() != null) {
						listHyZy = (ArrayList<KeyValuePair<String, String>>) resultHyZy
								.getResultObject();
						setHyDm();
					}

				} else if ("-9".equals(resultHyZy.ResultCode)) {
					Toast.makeText(ReviseCustomerActivity.this,
							resultHyZy.getResultMessage(), Toast.LENGTH_LONG)
							.show();
				}
				break;
			}
		}
	};

	/**
	 * Account customer number from the ACCCUSTNO extra. It is passed back to the caller after a
	 * successful update.
	 */
	private String Acccustno = "";

	/**
	 * Set to "0" when the birthday picker is first opened. Until then updateDateDisplay leaves the
	 * birthday text alone.
	 */
	private String date = "";

	/**
	 * Opens the birthday picker. Setting date to "0" first lets updateDateDisplay write to
	 * etCustBirthday, so the setDateTime call in processLogic leaves the field empty.
	 */
	android.os.Handler dateandtimeHandler = new android.os.Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				date = "0";
				showDialog(1);
				break;
			}
		}
	};

	/**
	 * Date preset in the birthday picker, with a 0-based month. It is today until the user picks a
	 * date.
	 */
	private int mYear;

	private int mMonth;

	private int mDay;

	/**
	 * Birthday picker callback. It stores the 0-based month as given, and updateDateDisplay adds
	 * one when it formats the text.
	 */
	private DatePickerDialog.OnDateSetListener mDateSetListener = new DatePickerDialog.OnDateSetListener() {

		public void onDateSet(DatePicker view, int year, int monthOfYear,
				int dayOfMonth) {
			mYear = year;
			mMonth = monthOfYear;
			mDay = dayOfMonth;
			updateDateDisplay();
		}
	};

	/**
	 * _year, _month and _day are shared working values. setUserDateTime stores a 1-based month in
	 * _month, while setUserDialogTime and its listener use the 0-based month that DatePicker
	 * expects.
	 */
	private int _year;

	/**
	 * First day of the current month in StringUtil.SHORT_DATE_FMT. It is the default start of a
	 * search.
	 */
	private String ps_startkkrq;

	/**
	 * Today in the same format. It is the default end of a search and the date that query checks
	 * both ends against.
	 */
	private String ps_endkkrq;

	private int _month;

	private int _day;

	/**
	 * Time of the last accepted save click in milliseconds. It starts at 0, so the first click
	 * always passes.
	 */
	private long firstClickTime;

	/**
	 * A broadcast with REFRESH_ACTION reruns query with whatever the search fields hold at that
	 * moment.
	 */
	public BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			if (REFRESH_ACTION.equals(intent.getAction())) {
				query();
			}
		}

	};

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_save:

			// Saves at most once per 5000 ms: a click at t saves, one at t+3000 is dropped, and
			// one at t+5000 saves. firstClickTime is set before validation, so after a rejected
			// form the corrected click also has to wait out the 5 s. Math.abs also lets a click
			// through once the clock moves back by 5 s or more.
			long ltmp = System.currentTimeMillis();
			if (Math.abs(ltmp - firstClickTime) >= 5000) {
				firstClickTime = ltmp;
				save();
			}
			break;
		// The add and query buttons swap the two layouts. The save button shows only with the add
		// form.
		case R.id.new_cust__btn_add:
			userQueryLayout.setVisibility(View.GONE);
			userAddLayout.setVisibility(View.VISIBLE);
			btnSave.setVisibility(View.VISIBLE);
			break;
		case R.id.new_cust_btn_query:
			userAddLayout.setVisibility(View.GONE);
			userQueryLayout.setVisibility(View.VISIBLE);
			btnSave.setVisibility(View.GONE);
			break;
		case R.id.user_query_start_image:
			// An empty date field gets the default before the picker opens, because
			// setUserDialogTime parses the field's text.
			if (StringUtil.equals("", etFoundDate.getText().toString())) {
				etFoundDate.setText(ps_startkkrq);
			}
			showDialog(2);
			break;
		case R.id.user_query_end_image:
			if (StringUtil.equals("", etTo.getText().toString())) {
				etTo.setText(ps_endkkrq);
			}
			showDialog(3);
			break;
		case R.id.user_query_btn_query:
			query();
			break;
		case R.id.user_query_btn_reset:
			// Reset clears the filters and the shown results but does not start a search.
			setRefresh();
			break;
		}
	}

	@Override
	protected void loadViewLayout() {
		// The receiver is registered together with the layout, and onDestroy unregisters it.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.cf_activity_revise_customer);
		registerReceivers();
	}

	protected void findViewById() {
		etCustBz = ((EditText) findViewById(R.id.et_cust_bz));
		etCustDriveLicenseLevel = ((EditText) findViewById(R.id.et_cust_drive_license_level));
		rgSmokeStatus = ((RadioGroup) findViewById(R.id.rg_cust_smoke_status));
		rgCustSbFlag = ((RadioGroup) findViewById(R.id.rg_cust_sb_flag));
		rgCustDriveLicense = ((RadioGroup) findViewById(R.id.rg_cust_drive_license));

		spCustomerInfoZydl = (Spinner) findViewById(R.id.sp_customerinfo_zydl);
		spCustomerInfoZyxl = (Spinner) findViewById(R.id.sp_customerinfo_zyxl);

		etCustName = ((EditText) findViewById(R.id.et_cust_name));
		rgCustSex = ((RadioGroup) findViewById(R.id.rg_cust_sex));
		etCustPhone = ((EditText) findViewById(R.id.et_cust_phone));
		spCustPaperType = ((Spinner) findViewById(R.id.sp_cust_papertype));
		etCustPaperNumber = ((EditText) findViewById(R.id.et_cust_paper_number));
		spCustKhly = ((Spinner) findViewById(R.id.sp_cust_khly));
		etCustJtPhone = ((EditText) findViewById(R.id.et_cust_jtphone));
		etCustDwPhone = ((EditText) findViewById(R.id.et_cust_dwphone));
		etCustAddress = ((EditText) findViewById(R.id.et_cust_address));
		etCustQq = ((EditText) findViewById(R.id.et_cust_qq));
		// etCustQq and etCustWx each get a watcher that clears text starting with 0.
		etCustQq.addTextChangedListener(new myTextWatcher(this, etCustQq));
		
		etCustWx = ((EditText) findViewById(R.id.et_cust_wx));
		etCustWx.addTextChangedListener(new myTextWatcher(this, etCustWx));
		
		etCustQt = ((EditText) findViewById(R.id.et_cust_qt));
		etCustEmail = ((EditText) findViewById(R.id.et_cust_email));
		
		etCustBirthday = (EditText) findViewById(R.id.et_customerBirthday);
		// The birthday field is disabled, so it changes only through the picker behind
		// btnCustBirthday.
		etCustBirthday.setEnabled(false);
		btnCustBirthday = (Button) findViewById(R.id.btn_custBirthday);

		btnSave = (TextView) findViewById(R.id.btn_save);
		tvName = (TextView) findViewById(R.id.tvname);

		llCustQtInfo = (LinearLayout) findViewById(R.id.ll_cust_qi_info);
		rlCustQtInfo = (RelativeLayout) findViewById(R.id.rl_cust_qi_info);

		imgGdOpen = (ImageView) findViewById(R.id.img_gd_open);
		imgGdClose = (ImageView) findViewById(R.id.img_gd_close);
		imgJiantou = (ImageView) findViewById(R.id.img_jiantou);

		userAddBtn = (Button) findViewById(R.id.new_cust__btn_add);
		userQueryBtn = (Button) findViewById(R.id.new_cust_btn_query);
		userAddLayout = findViewById(R.id.new_user_add_layout);
		userQueryLayout = findViewById(R.id.cust_query_layout);
		buttonLayout = findViewById(R.id.new_cust_btn_layout);

		etFoundDate = (EditText) findViewById(R.id.user_query_et_found_date);
		etTo = (EditText) findViewById(R.id.user_query_et_found_to);
		btnQuery = (Button) findViewById(R.id.user_query_btn_query);
		lvUserList = (ListView) findViewById(R.id.user_query_lv_user_list);
		btnReset = (Button) findViewById(R.id.user_query_btn_reset);

		startBtn = (ImageView) findViewById(R.id.user_query_start_image);
		endBtn = (ImageView) findViewById(R.id.user_query_end_image);

		etCustNameID = (EditText) findViewById(R.id.et_custname_id);
	}

	protected void setListener() {
		// Stores this instance in the static field that other screens read. onDestroy clears it.
		activity = this;

		btnSave.setOnClickListener(this);
		userAddBtn.setOnClickListener(this);
		userQueryBtn.setOnClickListener(this);

		btnCustBirthday.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				// msg.what keeps its default 0 when the check fails, so the picker opens either
				// way.
				Message msg = new Message();
				if (btnCustBirthday.equals(view)) {
					msg.what = 0;
				}
				dateandtimeHandler.sendMessage(msg);
			}

		});

		rlCustQtInfo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Opening the block moves focus to the birthday field, and closing it moves focus
				// back to the name field.
				if (!infoFlag) {
					llCustQtInfo.setVisibility(View.VISIBLE);
					imgGdOpen.setVisibility(View.VISIBLE);
					etCustBirthday.requestFocus();
					imgGdClose.setVisibility(View.GONE);
					infoFlag = true;
				} else {
					llCustQtInfo.setVisibility(View.GONE);
					imgGdOpen.setVisibility(View.GONE);
					etCustName.requestFocus();
					imgGdClose.setVisibility(View.VISIBLE);
					infoFlag = false;
				}

			}
		});
		imgJiantou.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The arrow: with NEW equal to "NEW" it closes the screen, with another non-empty
				// NEW it resets the main screen and this form, and with no NEW it asks before
				// closing, in either mode.
				if (!StringUtil.isNullOrEmpty(sNew)) {
					if (sNew.equals("NEW")) {
						finish();
					} else {
						CFMainActivity.mainActivity.initData();
						clearData();
					}
				} else {
					setBackDialog();
				}
			}
		});
		startBtn.setOnClickListener(this);
		endBtn.setOnClickListener(this);

		btnQuery.setOnClickListener(this);
		btnReset.setOnClickListener(this);

		/** 职业大类 事件获取 */
		spCustomerInfoZydl
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

					@Override
					public void onItemSelected(AdapterView<?> parent,
							View view, int position, long id) {
						CheckBoxPo c = (CheckBoxPo) spCustomerInfoZydl
								.getSelectedItem();

						// A chosen industry code filters listZy by prefix. An occupation is listed
						// when its code starts with the industry code, so industry 0101 lists
						// 010101 and 010102 but not 010201.
						String zydm = c.value;
						// The empty placeholder leaves only the placeholder in the occupation
						// spinner and clears strZydm.
						if (StringUtil.isNullOrEmpty(zydm)) {
							if (listZyAdapter != null
									&& listZyAdapter.size() > 0) {
								listZyAdapter.clear();
							}
							listZyAdapter.add(new CheckBoxPo("", "请选择"));
							adapterZy.notifyDataSetChanged();
							spCustomerInfoZyxl.setSelection(0);
							strZydm = zydm;
						} else if (!StringUtil.isNullOrEmpty(zydm)) {

							if (listZyAdapter != null
									&& listZyAdapter.size() > 0) {
								listZyAdapter.clear();
							}

							listZyAdapter.add(new CheckBoxPo("", "请选择"));
							for (int i = 0; i < listZy.size(); i++) {
								// subSequence needs each occupation code to be at least as long as
								// the industry code. setHyDm keeps only industry keys of length 4
								// and occupation keys longer than 4, so this holds.
								if (!StringUtil.isNullOrEmpty(listZy.get(i).value)
										&& zydm.equals(listZy.get(i).value
												.subSequence(0, zydm.length()))) {
									listZyAdapter.add(new CheckBoxPo(listZy
											.get(i).value, listZy.get(i).text));
								}
							}
							adapterZy.notifyDataSetChanged();

							// The first non-empty selection keeps the occupation position, so the
							// occupation setHyZyValue restored is not reset. Later industry
							// changes go back to the placeholder.
							if (firstLoad) {
								spCustomerInfoZyxl.setSelection(0);
							}

							// Until an occupation is picked, the industry code itself is what save
							// sends.
							strZydm = zydm;
							firstLoad = true;
						}
					}

					@Override
					public void onNothingSelected(AdapterView<?> arg0) {
					}
				});

		/** 职业小类事件获取 */
		spCustomerInfoZyxl
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

					@Override
					public void onItemSelected(AdapterView<?> parent,
							View view, int position, long id) {
						CheckBoxPo selectedZyxl = (CheckBoxPo) spCustomerInfoZyxl
								.getSelectedItem();
						// The saved code is the most specific choice: the occupation code when one
						// is chosen, otherwise the industry code, which is empty for the
						// placeholder.
						if (!StringUtil.isNullOrEmpty(selectedZyxl.value)) {
							strZydm = selectedZyxl.value;
						} else {
							CheckBoxPo selectedZydl = (CheckBoxPo) spCustomerInfoZydl
									.getSelectedItem();
							strZydm = selectedZydl.value;
						}
					}

					@Override
					public void onNothingSelected(AdapterView<?> arg0) {
					}
				});
	}

	@Override
	protected void processLogic() {
		setDateTime();

		Intent intent = this.getIntent();
		flag = intent.getStringExtra("flag");
		ISCRMCust = intent.getStringExtra("ISCRMCust");
		// setUnChecked runs before any radio group is built, because addView copies each group's
		// enabled state into the buttons it creates.
		setUnChecked(ISCRMCust);
		sNew = intent.getStringExtra("NEW");

		// Edit mode hides the add/query switch, so only the form is reachable.
		if (!flag.equals("addflag")) {
			sCustno = intent.getStringExtra("CUSTNO");
			Acccustno = intent.getStringExtra("ACCCUSTNO");
			tvName.setText("编辑客户");
			btnSave.setVisibility(View.VISIBLE);
			buttonLayout.setVisibility(View.GONE);
		} else {

			addcustomer();
		}
		// Only edit mode has a customer number here. The load runs on this thread, and
		// dispatchMessage calls handleMessage directly, so customerList is filled before
		// getCustomerSource reads it.
		if (!StringUtil.isNullOrEmpty(sCustno)) {
			ReturnResult result;
			try {
				CustomerInfoBusiness custType = new CustomerInfoBusiness();
				result = custType.getGeRenXinxiById(sCustno);
			} catch (Exception e) {
				result = new ReturnResult("-9", e.getMessage(), null);
			}
			Message mess = new Message();
			mess.what = 0;
			mess.obj = result;
			handler.dispatchMessage(mess);
			
			getCustomerSource();
			// The codes are fetched after the record is loaded, because case 6 reads customerList
			// to restore the saved occupation.
			getHyzy();
		} else {
			// Add mode builds the radio groups and spinners with nothing chosen.
			initData();
			getHyzy();
		}
		isRefresh = false;
		setUserDateTime();
		lvUserList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				// Tapping a search result opens its detail screen.
				particularActivity(position);

			}
		});
	}

	/**
	 * 查询
	 */
	public void query() {
		etCustNameID.setFocusable(true);
		startDate = etFoundDate.getText().toString();
		endDate = etTo.getText().toString();
		sCustNameId = etCustNameID.getText().toString();
		// A name filter must pass SrxUtil.checkStrLegitimacy with a limit of 32. "1" stops the
		// search with the special-character message and "2" with the length message.
		if (!StringUtil.isNullOrEmpty(etCustNameID.getText().toString().trim())) {
			String str = SrxUtil.checkStrLegitimacy(etCustNameID.getText().toString(),32);
			if("1".equals(str)){
				Toast.makeText(ReviseCustomerActivity.this,
						R.string.CustomerName_HaveSpecialCharacter, Toast.LENGTH_LONG)
						.show();
				return;
			}else if ("2".equals(str)) {
				Toast.makeText(ReviseCustomerActivity.this,
						R.string.CustomerName_LengthInconformity,
						Toast.LENGTH_LONG).show();
				return;
			}
			sCustNameId = etCustNameID.getText().toString();
		}
		// A date range needs both ends, so exactly one filled field stops the search.
		if (StringUtil.isNullOrEmpty(startDate)
				&& !StringUtil.isNullOrEmpty(endDate)) {
			Toast.makeText(context, "请填写开始日期", Toast.LENGTH_LONG).show();
		} else if (!StringUtil.isNullOrEmpty(startDate)
				&& StringUtil.isNullOrEmpty(endDate)) {
			Toast.makeText(context, "请填写结束日期", Toast.LENGTH_LONG).show();
		} else {
			// Each date other than today is tested against today with StringUtil.isDateQualified,
			// and then the start against the end. A true result stops the search with a toast.
			// Equal values skip that test, so today as an end or a one-day range pass it.
			if (!StringUtil.equals(startDate, ps_endkkrq)
					&& StringUtil.isDateQualified(String.valueOf(ps_endkkrq),
							String.valueOf(startDate))) {
				Toast.makeText(
						context,
						Messages.getStringById(R.string.user_query_search_CXRQXYJT),
						Toast.LENGTH_SHORT).show();
			} else if (!StringUtil.equals(endDate, ps_endkkrq)
					&& StringUtil.isDateQualified(String.valueOf(ps_endkkrq),
							String.valueOf(endDate))) {
				Toast.makeText(
						context,
						Messages.getStringById(R.string.user_query_search_CXRQXYJT),
						Toast.LENGTH_SHORT).show();
			} else if (!StringUtil.equals(startDate, endDate)
					&& StringUtil.isDateQualified(String.valueOf(endDate),
							String.valueOf(startDate))) {
				Toast.makeText(
						context,
						Messages.getStringById(R.string.user_query_search_startDateDYEndDate),
						Toast.LENGTH_SHORT).show();
			} else {
				// The progress dialog is closed in the worker's finally block, whether the call
				// succeeded or threw.
				final ProgressDialog dialogs = new ProgressDialog(this);
				try {
					dialogs.setTitle(R.string.string_dialog_tip);
					dialogs.setMessage(getText(R.string.string_dialog_loading));
					dialogs.setCanceledOnTouchOutside(false);
					dialogs.onStart();
					dialogs.show();
				} catch (Exception ex) {

					Log.e("", "xs________" + Log.getStackTraceString(ex));
				}
				// The search runs off the UI thread and posts its result, or a "-9" result on an
				// exception, to handler case 5.
				new Thread() {
					public void run() {
						ReturnResult result1 = null;
						try {
							UserQueryBusiness business = new UserQueryBusiness();
							WSUnit info = new WSUnit();
							result1 = business.getPaySuccessInfo(String
									.valueOf(etFoundDate.getText()), String
									.valueOf(etTo.getText()),sCustNameId, info);
						} catch (Exception e) {
							e.printStackTrace();
							result1 = new ReturnResult("-9", e.getMessage(), null);
						} finally {
							dialogs.dismiss();
						}

						Message message = new Message();
						message.what = 5;
						message.obj = result1;
						handler.sendMessage(message);
					}
				}.start();
			}
		}
	}

	private void addcustomer() {
		// Only sets the add-mode title and shows the save button. The form is filled by initData.
		tvName.setText("新客户");
		btnSave.setVisibility(View.VISIBLE);
	}

	/**
	 * 跳转
	 * 
	 * @param position
	 */
	private void particularActivity(int position) {
		// Opens the detail screen for the tapped row with request code 100. onActivityResult
		// reruns the search when a screen returns 101.
		Intent intent = new Intent(ReviseCustomerActivity.this,
				UserQueryParticularActivity.class);
		activity = this;
		UserQueryEntity entity = uqlist.get(position);
		intent.putExtra("titleString", title);
		intent.putExtra("custno", entity.getCustno());
		intent.putExtra("accCustno", entity.getAccCustno());
		startActivityForResult(intent, 100);
	}

	/**
	 * Column labels passed to the detail screen as titleString. They are read when the activity
	 * object is constructed.
	 */
	private String[] title = {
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
			Messages.getStringById(R.string.user_query_Cjrq) };

	/**
	 * 初始化 数据
	 */
	private void initData() {
		// 性别
		sexList = SysCode.getCodes("FIN_XContacts_Sex");
		// Each code list fills its radio group with nothing checked. A missing list shows a
		// no-data toast and leaves the group as it was.
		if (sexList == null) {
			Toast.makeText(ReviseCustomerActivity.this, "无数据",
					Toast.LENGTH_LONG).show();
		} else {
			addView(rgCustSex, sexList, "");
		}

		// 吸烟状况
		smokeStatusList = SysCode.getCodes("GY_SMOKE_FLAG");
		if (smokeStatusList == null) {
			Toast.makeText(ReviseCustomerActivity.this, "无数据",
					Toast.LENGTH_LONG).show();
		} else {
			addView(rgSmokeStatus, smokeStatusList, "");
		}

		// 社保标志
		sbList = SysCode.getCodes("GY_SOCIAL_INSU_FLAG");
		if (sbList == null) {
			Toast.makeText(ReviseCustomerActivity.this, "无数据",
					Toast.LENGTH_LONG).show();
		} else {
			addView(rgCustSbFlag, sbList, "");
		}

		// 驾照类型
		driveList = SysCode.getCodes("GY_ID_TYPE");
		if (driveList == null) {
			Toast.makeText(ReviseCustomerActivity.this, "无数据",
					Toast.LENGTH_LONG).show();
		} else {
			addView(rgCustDriveLicense, driveList, "");
		}

		List<SysCode> zjlxList = SysCode.getCodes("FIN_XContacts_PaperType");
		if (zjlxList != null) {
			// Each spinner list starts with an empty-code placeholder, so save can tell no choice
			// from a real one.
			zjlxList1 = new ArrayList<SysCode>();
			zjlxList1.add(new SysCode("", Messages.getStringById(R.string.NewCustomer_QXZ)));

			Iterator<SysCode> itorCode = zjlxList.iterator();
			while (itorCode.hasNext()) {
				zjlxList1.add(itorCode.next());
			}
			adapter = new ArrayAdapter<SysCode>(this,
					R.layout.cf_sp_service_record_item, zjlxList1);
			adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			spCustPaperType.setAdapter(adapter);
		} else {
			Toast.makeText(ReviseCustomerActivity.this,
					R.string.AllCustomer_SJKMYSJ, Toast.LENGTH_LONG).show();
		}
		// 数据字典客户来源
		List<SysCode> khlyList = SysCode.getCodes("FIN_KHLY");
		if (khlyList != null) {
			khlyList1 = new ArrayList<SysCode>();
			khlyList1.add(new SysCode("", Messages.getStringById(R.string.NewCustomer_QXZ)));

			Iterator<SysCode> itorCode = khlyList.iterator();
			while (itorCode.hasNext()) {
				khlyList1.add(itorCode.next());
			}
			// Code "6" is left out of the source list. getCustomerSource leaves it out too, so
			// positions match in both modes.
			List<SysCode> myList = new ArrayList<SysCode>();
			for (int i = 0; i < khlyList1.size(); i++) {
				if (!"6".equals(khlyList1.get(i).CodeId)) {
					myList.add(khlyList1.get(i));
				}
			}
			khlyList1 = myList;
			adapter = new ArrayAdapter<SysCode>(this,
					R.layout.cf_sp_service_record_item, khlyList1);
			adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			spCustKhly.setAdapter(adapter);
		} else {
			Toast.makeText(ReviseCustomerActivity.this,
					R.string.AllCustomer_SJKMYSJ, Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * 保存 判断方法
	 */
	private void save() {
		// Identity, contact and paper fields are checked only when ISCRMCust is not "1". In that
		// mode they are locked and the update does not send them.
		if (!"1".equals(ISCRMCust)) {
			if (StringUtil.isNullOrEmpty(etCustName.getText().toString()
					.trim())) {
				Toast.makeText(ReviseCustomerActivity.this,
						R.string.CustomerName_IsNullOrEmpty, Toast.LENGTH_LONG)
						.show();
				etCustName.requestFocus();
				return;
			}
			// The name must be 2 to 8 characters in U+4E00–U+9FA5 or 2 to 16 ASCII letters, not
			// mixed. It is matched untrimmed, so "Ab" passes while " Ab" and "Ab Cd" fail.
			String reg = "^(([\u4e00-\u9fa5]{2,8})|([a-zA-Z]{2,16}))$";
			boolean isName = Pattern.matches(reg, etCustName.getText()
					.toString());
			if (!isName) {
				Toast.makeText(ReviseCustomerActivity.this,
						"客户姓名有误，请输入2-8个汉字或2-16个英文字母",
						Toast.LENGTH_LONG).show();
				return;
			}

			sCustName = etCustName.getText().toString();

			// getChildView returns the tag of the checked button, so empty means no sex button was
			// chosen.
			if (StringUtil.isNullOrEmpty(getChildView(rgCustSex))) {
				Toast.makeText(ReviseCustomerActivity.this,
						R.string.CustomerSex_IsNullOrEmpty, Toast.LENGTH_LONG)
						.show();

				return;
			} else {
				sex = getChildView(rgCustSex);
			}
			// At least one of the three phone fields must be filled. Each filled one must then
			// pass its SrxUtil check before its value is stored.
			if (StringUtil
					.isNullOrEmpty(etCustPhone.getText().toString().trim())
					&& StringUtil.isNullOrEmpty(etCustJtPhone.getText()
							.toString().trim())
					&& StringUtil.isNullOrEmpty(etCustDwPhone.getText()
							.toString().trim())) {
				Toast.makeText(ReviseCustomerActivity.this,
						R.string.NewCustomer_LianXi, Toast.LENGTH_LONG).show();
				etCustPhone.requestFocus();
				return;
			}
			if (!StringUtil
					.isNullOrEmpty(etCustPhone.getText().toString().trim())) {
				if (!SrxUtil
						.checkMobilePhone(etCustPhone.getText().toString()
								.trim())) {
					Toast.makeText(ReviseCustomerActivity.this,
							R.string.NewCustomer_MobilePhone,
							Toast.LENGTH_LONG).show();

					return;
				}
				sMobile = etCustPhone.getText().toString().trim();
			}
			
			if (!StringUtil
					.isNullOrEmpty(etCustJtPhone.getText().toString().trim())) {
				if (!SrxUtil.checkWorkPhone(etCustJtPhone.getText().toString()
						.trim())) {
					Toast.makeText(ReviseCustomerActivity.this,
							R.string.NewCustomer_JiaTDH, Toast.LENGTH_LONG)
							.show();

					return;
				}
				sPhone = etCustJtPhone.getText().toString().trim();
			}

			if (!StringUtil
					.isNullOrEmpty(etCustDwPhone.getText().toString().trim())) {
				if (!SrxUtil.checkWorkPhone(etCustDwPhone.getText().toString()
						.trim())) {
					Toast.makeText(ReviseCustomerActivity.this,
							R.string.Newustomer_DWDHBZQ, Toast.LENGTH_LONG)
							.show();

					return;
				}
				sDwdh = etCustDwPhone.getText().toString().trim();
			}

			if (!StringUtil.isNullOrEmpty(((SysCode) spCustPaperType
					.getSelectedItem()).CodeId)) {
				sParperType = ((SysCode) spCustPaperType.getSelectedItem()).CodeId;
			} else {
				sParperType = "";
			}

			sParperType = ((SysCode) spCustPaperType.getSelectedItem())
					.getCodeId();
			// A chosen paper type needs a number.
			if (!StringUtil.isNullOrEmpty(sParperType)
					&& StringUtil.isNullOrEmpty(etCustPaperNumber.getText()
							.toString().trim())) {
				Toast.makeText(ReviseCustomerActivity.this,
						R.string.NewCustomer_PatperTypeKong, Toast.LENGTH_LONG)
						.show();

				return;
			}
			// A number needs a type and then a server check. checkCust returns true when the
			// number is taken or the check failed, and either stops the save.
			if (!StringUtil.isNullOrEmpty(etCustPaperNumber.getText().toString())) {

				
			if (StringUtil.isNullOrEmpty(((SysCode) spCustPaperType
					.getSelectedItem()).CodeId)) {
				Toast
						.makeText(context,
								R.string.CustomerPaperType_IsNullOrEmpty,
								Toast.LENGTH_LONG).show();
				return;
			}
					sPaperNo = etCustPaperNumber.getText().toString();

					boolean flag = checkCust(sParperType,sPaperNo,sCustno);
					if(flag) {
						if (!custCheckFailed) {
							Toast.makeText(ReviseCustomerActivity.this, R.string.NewCustomer_YHCZ,
									Toast.LENGTH_LONG).show();
						}
						return;
					}
			} else {
				sPaperNo = "";

			}
			
			boolean idCard = SrxUtil.checkIdCard(sPaperNo);
			// For type "0" the number must be exactly 18 characters and must pass
			// SrxUtil.checkIdCard.
			if (sParperType.equals("0")
					&& !StringUtil.isNullOrEmpty(sPaperNo)) {
				if (sPaperNo.length() != 18) {
					Toast.makeText(context, "身份证位数应该为18位!",
							Toast.LENGTH_SHORT).show();

					return;
				} else if (!idCard) {
					Toast
							.makeText(context, "身份证号输入有误，请重新输入!",
									Toast.LENGTH_SHORT).show();
					return;
				}
			}
			if (!StringUtil.isNullOrEmpty(etCustPaperNumber.getText()
					.toString().trim())) {
				if (StringUtil.isNullOrEmpty(sParperType)) {
					Toast.makeText(ReviseCustomerActivity.this,
							R.string.NewCustomer_ParperNoKong, Toast.LENGTH_LONG)
							.show();

					return;
				} else {
					sPaperNo = etCustPaperNumber.getText().toString();
				}
			} else {
				sPaperNo = "";
			}

			// A customer source must be chosen, and the placeholder has an empty code.
			if (StringUtil.isNullOrEmpty(((SysCode) spCustKhly
					.getSelectedItem()).CodeId)) {
				Toast.makeText(ReviseCustomerActivity.this,
						R.string.CustomerKhly_IsNullOrEmpty, Toast.LENGTH_LONG)
						.show();

				return;
			}
			sKhly = ((SysCode) spCustKhly.getSelectedItem()).CodeId;

			if (!StringUtil.isNullOrEmpty(etCustBirthday.getText().toString()
					.trim())) {
				sBirthday = etCustBirthday.getText().toString();
			} else {
				sBirthday = "";
			}

			if (!StringUtil.isNullOrEmpty(etCustAddress.getText().toString()
					.trim())) {
				sAddress = etCustAddress.getText().toString();
			} else {
				sAddress = "";
			}
		}

		// The fields from here on are optional and are read in every mode. Empty or blank input is
		// stored as an empty string, and a filled email must pass SrxUtil.checkEmail.
		if (!StringUtil.isNullOrEmpty(etCustQq.getText().toString().trim())) {
			sQQ = etCustQq.getText().toString();
		} else {
			sQQ = "";
		}
		if (!StringUtil.isNullOrEmpty(etCustWx.getText().toString().trim())) {
			sWX = etCustWx.getText().toString();
		} else {
			sWX = "";
		}
		if (!StringUtil
				.isNullOrEmpty(etCustEmail.getText().toString().trim())) {
			if (!SrxUtil.checkEmail(etCustEmail.getText().toString().trim())) {
				Toast.makeText(ReviseCustomerActivity.this, "email格式不正确!",
						Toast.LENGTH_LONG).show();
				return;
			}
			sEmail = etCustEmail.getText().toString();
		} else {
			sEmail = "";
		}
		if (!StringUtil.isNullOrEmpty(etCustQt.getText().toString().trim())) {
			sQiTa = etCustQt.getText().toString();
		} else {
			sQiTa = "";
		}
		if (!StringUtil.isNullOrEmpty(etCustBz.getText().toString().trim())) {
			sBZ = etCustBz.getText().toString();
		} else {
			sBZ = "";
		}
		if (!StringUtil.isNullOrEmpty(getChildView(rgSmokeStatus))) {
			sSmokeStatus = getChildView(rgSmokeStatus);
		} else {
			sSmokeStatus = "";
		}

		if (!StringUtil.isNullOrEmpty(getChildView(rgCustSbFlag))) {
			sCustSbFlag = getChildView(rgCustSbFlag);
		} else {
			sCustSbFlag = "";
		}
		if (!StringUtil.isNullOrEmpty(getChildView(rgCustDriveLicense))) {
			sCustDriveLicense = getChildView(rgCustDriveLicense);
		} else {
			sCustDriveLicense = "";
		}
		if (!StringUtil.isNullOrEmpty(etCustDriveLicenseLevel.getText()
				.toString().trim())) {
			sCustDriveLicenseLevel = etCustDriveLicenseLevel.getText()
					.toString();
		} else {
			sCustDriveLicenseLevel = "";
		}
		// A non-empty customer number sends an update, otherwise an insert.
		if (!StringUtil.isNullOrEmpty(sCustno)) {
			updateCustomer();
		} else {
			addCustomer();
		}
	}

	private boolean checkCust(final String parperType, final String parperNo, final String sCustno) {
		// Without both a type and a number there is nothing to look up, and the save goes on.
		if(!StringUtil.isNullOrEmpty(parperType) && !StringUtil.isNullOrEmpty(parperNo)) {
		} else {
			return false;
		}
		ReturnResult result;
		// The lookup runs on a worker thread, since the network may not be used on the UI thread,
		// and the click waits for its answer.
		final ReturnResult[] reply = new ReturnResult[1];
		Thread lookup = new Thread() {
			public void run() {
				try {
					WSUnit info = new WSUnit();
					
					CustomerInfoBusiness custTypeBuss = new CustomerInfoBusiness();
					reply[0] = custTypeBuss.getCustNameInfo(parperType,parperNo, info, sCustno);
					
				} catch (Exception ex) {
					reply[0] = new ReturnResult("-9", ex.getMessage(), null);
				}
			}
		};
		lookup.start();
		try {
			lookup.join();
			result = reply[0];
		} catch (InterruptedException ex) {
			result = new ReturnResult("-9", ex.getMessage(), null);
		}
		// dispatchMessage runs case 4 on this thread, so customer is filled before it is read
		// below.
		Message mess = new Message();
			mess.what = 4;
			mess.obj = result;
			handler.dispatchMessage(mess);
			// Any code other than "0" blocks the save.
			custCheckFailed = !"0".equals(result.ResultCode);
			if (custCheckFailed) {
				return true;
			}
			
			// Only the last entry's getSfcz value counts, and "0" means the number is taken. With
			// entries "1" then "0" this returns true, and with an empty or null list it returns
			// false.
			String count = "";
			if (customer != null) {
				for (int i = 0; i < customer.size(); i++ ) {
					count = customer.get(i).getSfcz();
				}
			}
			return "0".equals(count);
	}

	/**
	 * 添加客户
	 */
	private void addCustomer() {

		// The dialog cannot be cancelled, so it blocks input until the worker closes it in
		// finally.
		dialog = new ProgressDialog(this);
		dialog.setTitle(R.string.Finadiagnosis_Education_TS);
		dialog.setMessage(Messages
				.getStringById(R.string.Finadiagnosis_Education_JZZ));
		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(false);
		dialog.onStart();
		dialog.show();
		// The worker sends every s-prefixed form value plus strZydm and posts the outcome to
		// handler case 3. A thrown exception becomes a "-9" result.
		new Thread() {
			public void run() {
				ReturnResult result = null;
				try {
					WSUnit info = new WSUnit();
					CustomerInfoBusiness insertCustInfo = new CustomerInfoBusiness();
					result = insertCustInfo.insertCustInfo(
							sCustName, sex, sKhly, sBirthday, sParperType,
							sPaperNo, sMobile, sPhone, sDwdh, sQQ, sWX,
							sEmail, sQiTa, sAddress, sBZ, sSmokeStatus,
							sCustSbFlag, sCustDriveLicense,
							sCustDriveLicenseLevel, strZydm, info);
				} catch (Exception e) {
					e.printStackTrace();
					result = new ReturnResult("-9", e.getMessage(), null);
				} finally {
					dialog.dismiss();
				}
				Message msg = new Message();
				msg.what = 3;
				msg.obj = result;
				handler.sendMessage(msg);
			}
		}.start();

	}

	/**
	 * 修改客户
	 */

	private void updateCustomer() {
		dialog = new ProgressDialog(this);
		dialog.setTitle(R.string.Finadiagnosis_Education_TS);
		dialog.setMessage(Messages
				.getStringById(R.string.Finadiagnosis_Education_JZZ));
		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(false);
		dialog.onStart();
		dialog.show();
		if (!StringUtil.isNullOrEmpty(sCustno)) {
			new Thread() {
				public void run() {
			ReturnResult result;
			try {
				WSUnit info = new WSUnit();

				CustomerInfoBusiness custTypeBuss = new CustomerInfoBusiness();
				// With ISCRMCust "1" only the optional fields, the occupation code and the
				// customer number go to UpdateOfficialCustInfo. Otherwise updateCust gets the full
				// set.
				if ("1".equals(ISCRMCust)) {
					result = custTypeBuss.UpdateOfficialCustInfo(sQQ, sWX,
							sEmail, sQiTa, sBZ, sSmokeStatus, sCustSbFlag,
							sCustDriveLicense, sCustDriveLicenseLevel,
							strZydm, sCustno, info);
				} else {
					result = custTypeBuss.updateCust(sCustName, sex, sKhly,
							sBirthday, sParperType, sPaperNo, sMobile, sPhone,
							sDwdh, sQQ, sWX, sEmail, sQiTa, sAddress, sBZ,
							sSmokeStatus, sCustSbFlag, sCustDriveLicense,
							sCustDriveLicenseLevel, strZydm, sCustno, info);
				}
			} catch (Exception ex) {
				result = new ReturnResult("-9", ex.getMessage(), null);
			} finally {
				dialog.dismiss();
			}
			Message mess = new Message();
			mess.what = 1;
			mess.obj = result;
			// The update runs on a worker thread and its result is posted to the handler. The
			// dialog is dismissed in finally, before the result is handled.
			handler.sendMessage(mess);
				}
			}.start();
		}
	}

	/**
	 * 回显客户信息
	 */
	private void getCustomerSource() {
		// Each entry overwrites the form, so with several entries the last one shows. With no
		// entry a not-found toast shows and the screen closes.
		if (customerList != null && customerList.size() > 0) {
			for (int i = 0; i < customerList.size(); i++) {
				// With ISCRMCust "1" the name, sex, paper, source, birthday, phone and address
				// inputs are locked.
				if ("1".equals(ISCRMCust)) {
					etCustName.setEnabled(false);
					rgCustSex.setEnabled(false);
					spCustPaperType.setEnabled(false);
					etCustPaperNumber.setEnabled(false);
					spCustKhly.setEnabled(false);
					btnCustBirthday.setEnabled(false);
					etCustPhone.setEnabled(false);
					etCustJtPhone.setEnabled(false);
					etCustDwPhone.setEnabled(false);
					etCustAddress.setEnabled(false);
				}
				etCustName.setText(customerList.get(i).getCustName());
				// 性别
				List<SysCode> sexList = SysCode
						.getCodes("FIN_XContacts_Sex");
				if (sexList == null) {
					Toast.makeText(ReviseCustomerActivity.this,
							R.string.AllCustomer_SJKMYSJ, Toast.LENGTH_LONG).show();
				} else {
					// addView rebuilds the group and checks the button whose code equals the
					// stored value.
					addView(rgCustSex, sexList, customerList.get(i).getSex());
				}

				List<SysCode> zjlxList = SysCode
						.getCodes("FIN_XContacts_PaperType");
				List<SysCode> zjlxLista1 = null;
				if (zjlxList != null) {
					zjlxLista1 = new ArrayList<SysCode>();
					zjlxLista1.add(new SysCode("", Messages.getStringById(R.string.NewCustomer_QXZ)));

					Iterator<SysCode> itorCode = zjlxList.iterator();
					while (itorCode.hasNext()) {
						zjlxLista1.add(itorCode.next());
					}
					adapter = new ArrayAdapter<SysCode>(this,
							R.layout.cf_sp_service_record_item, zjlxLista1);
					adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
					spCustPaperType.setAdapter(adapter);
				} else {
					Toast.makeText(ReviseCustomerActivity.this,
							R.string.AllCustomer_SJKMYSJ, Toast.LENGTH_LONG).show();
				}

				
			// The spinner ends on the last position whose code equals the stored card type. An
			// empty card type selects the placeholder at position 0.
			for (int j = 0; j < zjlxLista1.size(); j++) {
				if ((!StringUtil.isNullOrEmpty(customerList.get(i).getCardType()))
						&& customerList.get(i).getCardType().equals(
								zjlxLista1.get(j).getCodeId())) {
					spCustPaperType.setSelection(j);
				}
				if (StringUtil.isNullOrEmpty(customerList.get(i).getCardType())) {

					spCustPaperType.setSelection(0);
				}
			}

			etCustPaperNumber.setText(customerList.get(i).getCardNo());

				// The source list is built as in initData, leaving out code "6", so its positions
				// match an add-mode form.
				List<SysCode> khlyList = SysCode.getCodes("FIN_KHLY");
				List<SysCode> khlyList1 = null;
				if (khlyList != null) {
					khlyList1 = new ArrayList<SysCode>();
					khlyList1
							.add(new SysCode("", Messages.getStringById(R.string.NewCustomer_QXZ)));

					Iterator<SysCode> itorCode = khlyList.iterator();
					while (itorCode.hasNext()) {
						khlyList1.add(itorCode.next());
					}
					
					List<SysCode> myList = new ArrayList<SysCode>();
					for (int i2 = 0; i2 < khlyList1.size(); i2++) {
						if (!"6".equals(khlyList1.get(i2).CodeId)) {
							myList.add(khlyList1.get(i2));
						}
					}
					khlyList1 = myList;
					adapter = new ArrayAdapter<SysCode>(this,
							R.layout.cf_sp_service_record_item, khlyList1);
					adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
					spCustKhly.setAdapter(adapter);
				} else {
					Toast.makeText(ReviseCustomerActivity.this,
							R.string.AllCustomer_SJKMYSJ, Toast.LENGTH_LONG).show();
				}
				// As with the paper type, the last matching position wins, and an empty source
				// selects the placeholder.
				for (int j = 0; j < khlyList1.size(); j++) {
					if (!StringUtil.isNullOrEmpty(customerList.get(i)
							.getCustSource())
							&& customerList.get(i).getCustSource().equals(
									khlyList1.get(j).getCodeId())) {
						spCustKhly.setSelection(j);
					}
					if (StringUtil.isNullOrEmpty(customerList.get(i)
							.getCustSource())) {
						spCustKhly.setSelection(0);
					}
				}

				etCustBirthday.setText(customerList.get(i).getBirthday());
				etCustPhone.setText(customerList.get(i).getMobile());
				etCustJtPhone.setText(customerList.get(i).getHomePhone());
				etCustDwPhone.setText(customerList.get(i).getOfficePhone());
				etCustQq.setText(customerList.get(i).getQqNo());
				etCustWx.setText(customerList.get(i).getWxNo());
				etCustEmail.setText(customerList.get(i).getEmail());
				etCustQt.setText(customerList.get(i).getOther());
				etCustAddress.setText(customerList.get(i).getAddress());
				etCustBz.setText(customerList.get(i).getComment());

				List<SysCode> smokeStatusList = SysCode
						.getCodes("GY_SMOKE_FLAG");
				if (smokeStatusList == null) {
					Toast.makeText(ReviseCustomerActivity.this,
							R.string.AllCustomer_SJKMYSJ, Toast.LENGTH_LONG).show();
				} else {
					addView(rgSmokeStatus, smokeStatusList, customerList.get(i)
							.getSmokeStatus());
				}

				List<SysCode> SbFlagList = SysCode
						.getCodes("GY_SOCIAL_INSU_FLAG");
				if (SbFlagList == null) {
					Toast.makeText(ReviseCustomerActivity.this,
							R.string.AllCustomer_SJKMYSJ, Toast.LENGTH_LONG).show();
				} else {
					addView(rgCustSbFlag, SbFlagList, customerList.get(i)
							.getSocialSecurityFlag());
				}

				List<SysCode> driveList = SysCode.getCodes("GY_ID_TYPE");
				if (driveList == null) {
					Toast.makeText(ReviseCustomerActivity.this,
							R.string.AllCustomer_SJKMYSJ, Toast.LENGTH_LONG).show();
				} else {
					addView(rgCustDriveLicense, driveList, customerList.get(i)
							.getDriveLicenseFlag());
				}
				etCustDriveLicenseLevel.setText(customerList.get(i)
						.getDriveLicenseLevel());
			}
		} else {
			Toast.makeText(ReviseCustomerActivity.this, "未查询到客户信息！",
					Toast.LENGTH_LONG).show();
			finish();
		}
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		DatePickerDialog dialog = null;
		// Id 1 is the birthday picker, and ids 2 and 3 are the start and end pickers. showDialog
		// creates each id's dialog once and reuses it, so the field text set here applies only on
		// the first open, and later opens rely on onClick filling an empty field.
		switch (id) {
		case 1:
			dialog = new DateDialog(this, mDateSetListener, mYear, mMonth,
					mDay);
			break;
		case 2:
			etFoundDate.setText(ps_startkkrq);
			dialog = setUserDialogTime(etFoundDate);
			break;
		case 3:
			etTo.setText(ps_endkkrq);
			dialog = setUserDialogTime(etTo);
			break;
		default:
			dialog = null;
			break;
		}
		return dialog;
	}

	private DatePickerDialog setUserDialogTime(final EditText editText) {
		// Reads year, month and day from character positions 0–3, 5–6 and 8–9 of the field's text,
		// so the text must be a zero-padded year-month-day. The month is made 0-based for
		// DatePicker.
		final String years = editText.getText().toString().trim();
		_year = Integer.parseInt((String) years.subSequence(0, 4));
		_month = Integer.parseInt((String) years.subSequence(5, 7)) - 1;
		_day = Integer.parseInt((String) years.subSequence(8, 10));
		return new DateDialog(this, new DatePickerDialog.OnDateSetListener() {
			public void onDateSet(DatePicker view, int year, int monthOfYear,
					int dayOfMonth) {
				_year = year;
				_month = monthOfYear;
				_day = dayOfMonth;
				// The listener rebuilds the text with the month padded when monthOfYear is below 9
				// and the day padded when below 10, and each later setText replaces the earlier.
				// monthOfYear 2 with day 7 ends as year-03-07 through the last branch, and
				// monthOfYear 10 with day 5 ends as year-11-05.
				editText.setText(new StringBuilder().append(_year).append("-")
						.append(_month + 1).append("-").append(_day));
				if (_month < 9) {
					editText.setText(new StringBuilder().append(_year).append(
							"-").append("0").append(_month + 1).append("-")
							.append(_day));
				}
				if (_day < 10) {
					editText.setText(new StringBuilder().append(_year).append(
							"-").append(_month + 1).append("-").append("0")
							.append(_day));
				}

				if (_day < 10 && _month < 9) {
					editText.setText(new StringBuilder().append(_year).append(
							"-").append("0").append(_month + 1).append("-")
							.append("0").append(_day));
				}
			}
		}, _year, _month, _day);
	}

	/**
	 * 初始化日期
	 */
	private void setDateTime() {
		final Calendar c = Calendar.getInstance();
		mYear = c.get(Calendar.YEAR);
		mMonth = c.get(Calendar.MONTH);
		mDay = c.get(Calendar.DAY_OF_MONTH);
		// Nothing is written here while date is still empty.
		updateDateDisplay();
	}

	private void updateDateDisplay() {
		// Writes year-MM-dd with month and day padded to two digits: mMonth 2 and mDay 7 give
		// year-03-07.
		if (date.equals("0")) {
			etCustBirthday.setText(new StringBuilder().append(mYear).append(
					"-").append(
					(mMonth + 1) < 10 ? ("0" + (mMonth + 1))
							: (mMonth + 1)).append("-").append(
					(mDay < 10) ? ("0" + mDay) : mDay));
		}
	}

	@SuppressLint("SimpleDateFormat")
	private void setUserDateTime() {
		Calendar c = Calendar.getInstance();
		_year = c.get(Calendar.YEAR);
		// _month is 1-based here, unlike in the pickers.
		_month = c.get(Calendar.MONTH) + 1;
		_day = c.get(Calendar.DAY_OF_MONTH);
		SimpleDateFormat sdf = new SimpleDateFormat(StringUtil.SHORT_DATE_FMT);
		// Moving the calendar to day 1 gives the first day of the current month for the start
		// default.
		c.set(Calendar.DAY_OF_MONTH, 1);
		ps_startkkrq = sdf.format(c.getTime());
		// Today is built as an unpadded year-month-day text and passed through
		// StringUtil.StringToDate and getDateByFormat with SHORT_DATE_FMT, so both defaults come
		// out in one format.
		String end_date = new StringBuilder().append(_year).append("-").append(
				_month).append("-").append(_day).toString();
		ps_endkkrq = StringUtil.getDateByFormat(StringUtil
				.StringToDate(end_date, StringUtil.SHORT_DATE_FMT),
				StringUtil.SHORT_DATE_FMT);
	}

	private void addViewSex(RadioGroup rg, List<SysCode> list, boolean isAll) {
		if (isAll)// 全部按钮
		{
			// With isAll, a first button with an empty tag takes id 0, and the ids of the code
			// buttons shift up by one.
			rg.addView(generateRadioButtonSex("全部", "", 0));
		}
		if (list != null) {
			for (int i = 0; i < list.size(); i++) {
				rg.addView(generateRadioButtonSex(list.get(i).toString(),
						list.get(i).CodeId, isAll ? (i + 1) : i));
			}
		}
	}

	private RadioButton generateRadioButtonSex(String sCodeDescc,
			String sCodeId, int iId) {
		RadioButton rbtn = new RadioButton(this);
		rbtn.setText(sCodeDescc);
		rbtn.setTextSize(16);
		RadioGroup.LayoutParams layout = new RadioGroup.LayoutParams(
				RadioGroup.LayoutParams.WRAP_CONTENT,
				RadioGroup.LayoutParams.WRAP_CONTENT);
		layout.setMargins(15, 0, 0, 0);
		rbtn.setLayoutParams(layout);
		rbtn.setTextColor(getResources().getColor(
				R.color.xs_new_service_record_edit_textcolor));
		// The tag carries the code, which getChildView reads back.
		rbtn.setTag(sCodeId);
		rbtn.setId(iId);
		return rbtn;
	}

	/**
	 * Returns the tag of the first checked RadioButton child as a string, or empty when none is
	 * checked.
	 */
	private String getChildView(RadioGroup rg) {
		int iChildCount = rg.getChildCount();
		for (int i = 0; i < iChildCount; i++) {
			View view = rg.getChildAt(i);
			if (view instanceof RadioButton) {
				RadioButton radioButton = (RadioButton) view;
				if (radioButton.isChecked()) {
					return "" + radioButton.getTag();
				}
			}
		}
		return "";
	}

	private void addView(RadioGroup rg, List<SysCode> list, String id) {
		// Old buttons are removed first, so repeated calls rebuild the group instead of adding to
		// it.
		if (rg.getChildCount() != 0) {
			rg.clearCheck();
			rg.removeAllViews();
		}
		// New buttons copy the group's enabled state, so a group disabled earlier gets disabled
		// buttons.
		boolean isEnable = rg.isEnabled();
		if (list != null) {
			for (int i = 0; i < list.size(); i++) {
				RadioButton rbtn = new RadioButton(this);

				rbtn.setText(list.get(i).toString());
				rbtn.setTextSize(16);
				rbtn.setTag(list.get(i).CodeId);
				// Screens up to 480 px wide get less right padding: none on the first button and 7
				// on the rest, against 10 on wider screens.
				if (getWindowManager().getDefaultDisplay().getWidth() <= 480) {
					if (i == 0) {
						rbtn.setPadding(rbtn.getPaddingLeft(), 0, 0, 0);
					} else {
						rbtn.setPadding(rbtn.getPaddingLeft(), 0, 7, 0);
					}
				} else {
					rbtn.setPadding(rbtn.getPaddingLeft(), 0, 10, 0);
				}
				rbtn.setEnabled(isEnable);
				rbtn.setTextColor(getResources().getColor(R.color.xs_new_service_record_edit_textcolor));
				// Button ids are list positions. An entry with code "6" is not added but still
				// uses its position, so later ids skip one.
				if (!"6".equals(list.get(i).CodeId)) {
					rbtn.setId(i);
					rg.addView(rbtn);
				}
				// The button whose code equals id is checked, so an empty id checks nothing unless
				// a code in the list is empty.
				if (list.get(i).CodeId.equals(id)) {
					rg.check(i);
				}
			}
		}
	}

	/**
	 * Clears the group's check when id matches a code in the list. clearData uses it this way with
	 * the value getChildView reports.
	 */
	private void OnCheckedChangeListener(RadioGroup rg, List<SysCode> list,
			String id) {
		if (list != null) {
			for (int i = 0; i < list.size(); i++) {
				if (id.equals(list.get(i).CodeId)) {
					rg.clearCheck();
				}
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first event of a held back key acts. Edit mode asks before closing. Add mode
		// closes when NEW is "NEW", resets the main screen and this form for any other non-empty
		// NEW, and does nothing when NEW is empty.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
			if (!flag.equals("addflag")) {
				setBackDialog();
			} else if (!StringUtil.isNullOrEmpty(sNew)) {
				if (sNew.equals("NEW")) {
					finish();
				} else {
					CFMainActivity.mainActivity.initData();
					clearData();
				}
			}
		}
		// Every back event is consumed, so the default back handling never closes the screen.
		// Other keys go to the superclass.
		return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
	}

	/**
	 * Returns the screen to an empty add form. sCustno is emptied so the next save inserts,
	 * initData rebuilds the radio groups and spinners, setHyDm rebuilds the industry and
	 * occupation spinners, and the saved form values and strZydm are reset.
	 */
	public void clearData() {
		sCustno = "";
		etCustName.setText("");
		initData();
		OnCheckedChangeListener(rgCustSex, sexList, getChildView(rgCustSex));
		etCustPaperNumber.setText("");
		etCustPhone.setText("");
		etCustBirthday.setText("");
		etCustJtPhone.setText("");
		etCustDwPhone.setText("");
		etCustAddress.setText("");
		etCustQq.setText("");
		etCustWx.setText("");
		etCustQt.setText("");
		etCustEmail.setText("");
		sCustName = "";
		sAddress = "";
		sBirthday = "";
		sDwdh = "";
		sEmail = "";
		sex = "";
		sKhly = "";
		sMobile = "";
		sPaperNo = "";
		sParperType = "";
		sPhone = "";
		sQiTa = "";
		sQQ = "";
		sWX = "";

		etCustBz.setText("");
		OnCheckedChangeListener(rgSmokeStatus, smokeStatusList,
				getChildView(rgSmokeStatus));
		OnCheckedChangeListener(rgCustSbFlag, sbList, getChildView(rgCustSbFlag));
		OnCheckedChangeListener(rgCustDriveLicense, driveList,
				getChildView(rgCustDriveLicense));
		etCustDriveLicenseLevel.setText("");
		setHyDm();

		sBZ = "";
		sSmokeStatus = "";
		sCustSbFlag = "";
		sCustDriveLicense = "";
		sCustDriveLicenseLevel = "";
		strZydm = "";
	}

	private void setUnChecked(String index) {
		// With index "1", disables etCustDriveLicenseLevel, rgSmokeStatus, rgCustSbFlag,
		// rgCustDriveLicense and both occupation spinners. Any other value leaves them enabled.
		if ("1".equals(index)) {
			etCustDriveLicenseLevel.setEnabled(false);
			rgSmokeStatus.setEnabled(false);
			rgCustSbFlag.setEnabled(false);
			rgCustDriveLicense.setEnabled(false);

			spCustomerInfoZydl.setEnabled(false);
			spCustomerInfoZyxl.setEnabled(false);
		}
	}

	/**
	 * 重置查询条件
	 */
	public void setRefresh() {
		// The null check covers a call before findViewById has run, and then only the results are
		// cleared.
		if (etFoundDate == null || etTo == null) {

		} else {
			etFoundDate.setText("");
			etTo.setText("");
			etCustNameID.setText("");
			startDate = "";
			endDate = "";
			sCustNameId = "";
		}
		// The list queryAdapter holds is emptied in place, so notifyDataSetChanged shows an empty
		// list.
		if (uqlist != null) {
			uqlist.clear();
		}
		if (queryAdapter != null) {
			queryAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * 获取所在焦点之外的空间进行隐藏键盘
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Every touch hides the soft keyboard before normal dispatch. With nothing focused,
		// btnSave is asked for focus only to get a window token, and if it cannot take focus
		// nothing is hidden.
		View view = getCurrentFocus();
		if (view == null) {
			btnSave.requestFocus();
			view = getCurrentFocus();

		}
		if (view != null) {
				InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(view.getWindowToken(),
						InputMethodManager.HIDE_NOT_ALWAYS);
		}
		return super.dispatchTouchEvent(ev);
	}

	/**
	 * 对话框提示
	 */
	private void setBackDialog() {
		// Confirm closes the screen, and cancel only dismisses the dialog.
		new AlertDialog.Builder(this)
				.setTitle(R.string.Finadiagnosis_Education_TS)
				.setMessage(R.string.xs_notdata_back)
				.setPositiveButton(R.string.alert_dialog_ok,
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								finish();
							}
						})
				.setNegativeButton(R.string.Finadiagnosis_Cancel,
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
							}
						}).create().show();
	}

	/**
	 * 行业？职业对应
	 */
	public void getHyzy() {

		new Thread() {
			public void run() {
				// This runs off the UI thread. The result reaches handler case 6 on the thread the
				// handler was built on. On an exception the error result is sent, so the industry
				// spinners stay unfilled.
				Looper.prepare();

				ReturnResult result;
				try {
					CustomerInfoBusiness custbus = new CustomerInfoBusiness();
					result = custbus.getHyZyDm();

				} catch (Exception e) {
					// 异常
					result = new ReturnResult("-9", e.getMessage(), null);
				}
				Message msg = new Message();
				msg.what = 6;
				msg.obj = result;
				handler.sendMessage(msg);
			}
		}.start();
	}

	public void setHyDm() {
		// Rebuilds both code spinners from listHyZy. Keys of exactly 4 characters become
		// industries, longer keys become occupations, and empty or shorter keys are dropped, so
		// 0101 is an industry and 010101 an occupation under it.
		if (listHyZy != null && listHyZy.size() > 0) {
			if (listHy != null && listHy.size() > 0)
				listHy.clear();
			if (listZy != null && listZy.size() > 0)
				listZy.clear();

			listHy.add(new CheckBoxPo("", "请选择"));
			for (int i = 0; i < listHyZy.size(); i++) {
				KeyValuePair<String, String> key = listHyZy.get(i);
				if (!StringUtil.isNullOrEmpty(key.getKey())
						&& key.getKey().length() == 4) {
					listHy.add(new CheckBoxPo(key.getKey(), key.getValue()));
				} else {
					if (!StringUtil.isNullOrEmpty(key.getKey())
							&& key.getKey().length() > 4) {
						listZy.add(new CheckBoxPo(key.getKey(), key.getValue()));
					}
				}
			}

			adapterHy = new ArrayAdapter<CheckBoxPo>(this,
					R.layout.cf_sp_service_record_item, listHy);
			adapterHy
					.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			spCustomerInfoZydl.setAdapter(adapterHy);
			spCustomerInfoZydl.setSelection(0);
		}

		// The occupation spinner gets a new adapter over listZyAdapter with the placeholder added.
		// It gets entries once an industry is chosen.
		listZyAdapter.add(new CheckBoxPo("", "请选择"));
		adapterZy = new ArrayAdapter<CheckBoxPo>(this,
				R.layout.cf_sp_service_record_item, listZyAdapter);
		adapterZy
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spCustomerInfoZyxl.setAdapter(adapterZy);
		spCustomerInfoZyxl.setSelection(0);

		// In edit mode the saved occupation code is restored through setHyZyValue.
		if (customerList != null && customerList.size() > 0) {
			if (!StringUtil.isNullOrEmpty(customerList.get(0).getCustomerId())) {
				setHyZyValue(customerList.get(0));
			}

		}

	}

	/**
	 * 给编辑页面的行业和职业复值
	 * 
	 * @param cust
	 */
	public void setHyZyValue(CustomerInfoEntity cust) {
		if (listHyZy != null && listHyZy.size() > 0) {
			if (listHy != null && listHy.size() > 0)
				listHy.clear();
			if (listZy != null && listZy.size() > 0)
				listZy.clear();

			listHy.add(new CheckBoxPo("", "请选择"));
			listZy.add(new CheckBoxPo("", "请选择"));
			for (int i = 0; i < listHyZy.size(); i++) {
				KeyValuePair<String, String> key = listHyZy.get(i);
				if (!StringUtil.isNullOrEmpty(key.getKey())
						&& key.getKey().length() == 4) {
					listHy.add(new CheckBoxPo(key.getKey(), key.getValue()));
				} else {
					if (!StringUtil.isNullOrEmpty(key.getKey())
							&& key.getKey().length() > 4) {
						listZy.add(new CheckBoxPo(key.getKey(), key.getValue()));
					}
				}
			}

			adapterHy = new ArrayAdapter<CheckBoxPo>(this,
					R.layout.cf_sp_service_record_item, listHy);

			adapterHy
					.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			spCustomerInfoZydl.setAdapter(adapterHy);

			// The industry is the first 4 characters of the saved code. For 010101 the industry
			// 0101 is selected and its occupations listed, and then 010101 is selected among them.
			String zydm = cust.getZydm();
			if (!StringUtil.isNullOrEmpty(zydm)) {
				strZydm = zydm;
				String hydm = "";
				// A code shorter than 4 leaves hydm empty, so no industry is selected and every
				// occupation matches the empty prefix.
				if (zydm.length() >= 4) {
					hydm = zydm.substring(0, 4);
					for (int j = 0; j < listHy.size(); j++) {
						if (hydm.equals(listHy.get(j).value)) {
							spCustomerInfoZydl.setSelection(j);
						}
					}
				}

				if (listZyAdapter != null && listZyAdapter.size() > 0) {
					listZyAdapter.clear();
				}

				listZyAdapter.add(new CheckBoxPo("", "请选择"));
				// listZy starts with an empty placeholder here, and the filter skips it.
				for (int k = 0; k < listZy.size(); k++) {
					if (!StringUtil.isNullOrEmpty(listZy.get(k).value)
							&& hydm.equals(listZy.get(k).value.substring(0, hydm
									.length()))) {
						listZyAdapter.add(new CheckBoxPo(listZy.get(k).value,
								listZy.get(k).text));
					}
				}
				adapterZy = new ArrayAdapter<CheckBoxPo>(this,
						R.layout.cf_sp_service_record_item, listZyAdapter);
				adapterZy
						.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				spCustomerInfoZyxl.setAdapter(adapterZy);
				for (int l = 0; l < listZyAdapter.size(); l++) {
					if (zydm.equals(listZyAdapter.get(l).value)) {
						spCustomerInfoZyxl.setSelection(l);
					}
				}

			} else {
				// With no saved code, both spinners go back to the placeholder.
				spCustomerInfoZydl.setSelection(0);

				if (listZyAdapter != null && listZyAdapter.size() > 0) {
					listZyAdapter.clear();
				}

				listZyAdapter.add(new CheckBoxPo("", "请选择"));
				adapterZy = new ArrayAdapter<CheckBoxPo>(this,
						R.layout.cf_sp_service_record_item, listZyAdapter);
				adapterZy
						.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				spCustomerInfoZyxl.setAdapter(adapterZy);

				spCustomerInfoZyxl.setSelection(0);
			}

		}
	}

	@Override
	protected void onActivityResult(int requsetCode, int resultCode, Intent data) {
		super.onActivityResult(requsetCode, resultCode, data);
		// Only the result code is checked, so 101 from any started screen reruns the search.
		switch (resultCode) {
		case 101:
			query();
			break;
		default:
			break;
		}

	}

	private void registerReceivers() {
		IntentFilter filter = new IntentFilter();
		filter.addAction(REFRESH_ACTION);
		registerReceiver(broadcastReceiver, filter);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(broadcastReceiver);
		// The static field is cleared only while it still points here, so a newer instance keeps
		// its reference.
		if (activity == this) {
			activity = null;
		}
	}

	/**
	 * Lets other screens ask every registered instance to rerun its search. Nothing happens when
	 * none is registered.
	 */
	public static void sendBroadCasts(Context context) {
		Intent intent = new Intent();
		intent.setAction(REFRESH_ACTION);
		context.sendBroadcast(intent);
	}
	
	/**
	 * Rejects input that starts with 0 in the field it watches.
	 */
	private class myTextWatcher implements TextWatcher {

		private EditText editText;
		private Context context;

		public myTextWatcher(Context context, EditText editText) {
			this.editText = editText;
			this.context = context;
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			// Checks the whole field text, not only the change: typing 0 into an empty field
			// clears it and shows a toast. The clearing setText calls this method again with empty
			// text, and that call stops at the length check.
			if (s.length() > 0 && editText.getText().toString().indexOf('0') == 0) {
				editText.setText("");
				Toast.makeText(context, "不能以0开头", Toast.LENGTH_SHORT).show();
           }
		}

		@Override
		public void afterTextChanged(Editable s) {
		}

	}
}
