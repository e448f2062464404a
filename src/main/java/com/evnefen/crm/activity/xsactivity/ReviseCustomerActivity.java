/*
 * Shows a form for adding a new customer or editing an existing one, plus a tab that searches
 * customers by a date range and a name filter. The setup hooks bind the views and wire the
 * listeners; processLogic then reads the intent extras. In edit mode it fetches the record for a
 * customer number and copies it into the form; in add mode it starts empty, with spinners built
 * from dictionary codes. save() validates the form into the s-prefixed string fields, which worker
 * threads send to CustomerInfoBusiness. Every business-layer reply comes back as a ReturnResult
 * through the shared handler, keyed by message number, and the handler updates the lists and the
 * UI on the main thread.
 */
package com.evnefen.crm.activity.xsactivity;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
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
import com.evnefen.crm.adapter.xsadapter.UserQueryAdapter;
import com.evnefen.crm.business.sys.SysCode;
import com.evnefen.crm.business.xs.customer.CustomerInfoBusiness;
import com.evnefen.crm.business.xs.customer.UserQueryBusiness;
import com.evnefen.crm.entity.xs.customer.CustomerInfoEntity;
import com.evnefen.crm.entity.xs.customer.UserQueryEntity;
import com.evnefen.crm.entity.xs.pf.XSBaseActivity;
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

/**
 * The activity itself is the click listener for the save, tab, date and query buttons, so one
 * onClick dispatches on the view id.
 */
public class ReviseCustomerActivity extends XSBaseActivity {
	private EditText etCustName;// 客户姓名
	private RadioGroup rgCustSex;// 客户性别
	private EditText etCustPhone;// 客户手机号

	private Spinner spCustPaperType;
	private EditText etCustPaperNumber;// 证件号码
	private Spinner spCustKhly;// 客户来源
	private EditText etCustBirthday;// 客户生日
	private Button btnCustBirthday;
	private EditText etCustJtPhone;// 家庭电话
	private EditText etCustDwPhone;// 单位电话
	private EditText etCustAddress;// 联系地址

	private EditText etCustQq;// 客户Q
	private EditText etCustWx;// 客户微信
	private EditText etCustQt;// 其他联系方式
	private EditText etCustMsn;// 客户MSN
	private EditText etCustEmail;// 客户邮箱

	private TextView btnSave;// 保存按钮

	private RelativeLayout rlCustQtInfo;// 高级标题
	private LinearLayout llCustQtInfo;// 显示高级内容显示的布局
	private ImageView imgGdOpen;// 关闭
	private ImageView imgGdClose;// 打开
	private ImageView imgJiantou;
	/**
	 * Customer number of the record being edited. When it is empty, save() adds a new customer
	 * instead of updating one.
	 */
	private String sCustno = "";
	private String sCustName = "";
	/**
	 * These strings hold the validated form values. save() fills them, the save threads read them,
	 * and clearData resets them all to empty.
	 */
	private String sex = "";
	private String sMobile = "";
	private String sParperType = "";
	private String sPaperNo = "";
	private String sKhly = "";
	private String sBirthday = "";
	private String sQQ = "";
	private String sMSN = "";
	private String sWX = "";
	private String sEmail = "";
	private String sQiTa = "";
	private String sAddress = "";
	private String sPhone = "";
	private String sDwdh = "";
	private String sIsModAllMessages = "";
	/**
	 * Second customer number from the edit intent. It is only handed back in the result intent
	 * after a successful update.
	 */
	private String Acccustno = "";
	/**
	 * Shared by both spinners. Each rebuild replaces it, so it refers to whichever spinner was
	 * filled last.
	 */
	private ArrayAdapter<SysCode> adapter;
	private List<CustomerInfoEntity> customers;// 用于添加客户信息
	private List<CustomerInfoEntity> customerList;// 获取的客户信息
	/**
	 * Filled only by handler case 2.
	 */
	private List<CustomerInfoEntity> custinfo = new ArrayList<CustomerInfoEntity>();
	/**
	 * Backing lists built by initData, each with a blank placeholder at position 0.
	 */
	private List<SysCode> zjlxList1;
	private List<SysCode> khlyList1;
	private ProgressDialog dialog;// 滚动的圈
	/**
	 * Intent extra. The value "addflag" selects add mode and any other value selects edit mode;
	 * onKeyDown makes the same test.
	 */
	private String flag = "";
	/**
	 * The value "1" locks the core fields when editing, skips their validation in save(), and
	 * sends the update through UpdateOfficialCustInfo with the contact fields only.
	 */
	private String ISCRMCust;
	/**
	 * Controls what going back does: "NEW" finishes the screen, any other non-empty value resets
	 * the form and refreshes the main screen, and an empty value asks for confirmation.
	 */
	private String sNew;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_save:
			// Save runs at most once per 5000 ms. While firstClickTime is still 0 the first click
			// always passes. A second click 3000 ms later is ignored, and one 6000 ms after the
			// first saves again. Only an accepted click moves firstClickTime.
			long secondClickTime = System.currentTimeMillis();
			if ((Math.abs(secondClickTime - firstClickTime) >= 5000)) {
				firstClickTime = secondClickTime;
				save();
			}
			break;
		// The add tab shows the form and the save button; the query tab hides the save button.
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
			// An empty date field is pre-filled with the default from setUserDateTime before the
			// picker opens, so the field is not left blank.
			if (StringUtil.equals("", etFoundDate.getText().toString())) {
				etFoundDate.setText(ps_startkkrq);
			}
			showDialog(USER_DIALOG_SRART);
			break;
		case R.id.user_query_end_image:
			if (StringUtil.equals("", etTo.getText().toString())) {
				etTo.setText(ps_endkkrq);
			}
			showDialog(USER_DIALOG_END);
			break;
		case R.id.user_query_btn_query:
			query();
			break;
		// Reset clears the query inputs and empties the result list in place. It then notifies the
		// adapter so the list view matches the list.
		case R.id.user_query_btn_reset:
			etFoundDate.setText("");
			etTo.setText("");
			etCustNameID.setText("");
			startDate = "";
			endDate = "";
			sCustNameId = "";
			if (uqlist != null) {
				uqlist.clear();
			}
			if (queryAdapter != null) {
				queryAdapter.notifyDataSetChanged();
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void loadViewLayout() {
		// Android requires requestWindowFeature before setContentView; called afterwards, it
		// throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.xs_activity_revise_customer);
	}

	@Override
	protected void findViewById() {
		// Binds every widget field. setListener and processLogic dereference these fields, so this
		// must already have run.
		etCustName = (EditText) findViewById(R.id.et_cust_name);
		rgCustSex = (RadioGroup) findViewById(R.id.rg_cust_sex);
		etCustPhone = (EditText) findViewById(R.id.et_cust_phone);
		spCustPaperType = (Spinner) findViewById(R.id.sp_cust_papertype);
		etCustPaperNumber = (EditText) findViewById(R.id.et_cust_paper_number);
		spCustKhly = (Spinner) findViewById(R.id.sp_cust_khly);
		etCustJtPhone = (EditText) findViewById(R.id.et_cust_jtphone);
		etCustDwPhone = (EditText) findViewById(R.id.et_cust_dwphone);
		etCustAddress = (EditText) findViewById(R.id.et_cust_address);
		etCustQq = (EditText) findViewById(R.id.et_cust_qq);
		etCustWx = (EditText) findViewById(R.id.et_cust_wx);
		etCustQt = (EditText) findViewById(R.id.et_cust_qt);
		etCustMsn = (EditText) findViewById(R.id.et_cust_msn);
		etCustEmail = (EditText) findViewById(R.id.et_cust_email);
		etCustBirthday = (EditText) findViewById(R.id.et_customerBirthday);
		// The birthday text is disabled, so a date can only be entered through the picker button.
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

	@Override
	protected void setListener() {
		// Publishes this instance through the static field; onDestroy clears it again.
		activity = this;
		btnSave.setOnClickListener(this);
		userAddBtn.setOnClickListener(this);
		userQueryBtn.setOnClickListener(this);
		btnCustBirthday.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// A new Message already has what 0, so the handler always receives 0 here.
				// dateandtimeHandler then marks the birthday as the target and opens dialog 1.
				Message msg = new Message();
				if (btnCustBirthday.equals(v)) {
					msg.what = 0;
				}
				dateandtimeHandler.sendMessage(msg);
			}
		});

		rlCustQtInfo.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// infoFlag records whether the extra section is open. Each tap flips it, swaps the
				// open and close icons, and moves focus into the section or back to the name
				// field.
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
			public void onClick(View v) {
				// The back arrow follows the sNew rules; with no sNew it shows the confirm dialog
				// from setBackDialog.
				if (!StringUtil.isNullOrEmpty(sNew)) {
					if (sNew.equals("NEW")) {
						finish();
					} else {
						XSMainActivity.mainActivity.initData();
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

	}

	/**
	 * Dialog ids for the two query date pickers. Id 1 is the birthday picker; see onCreateDialog.
	 */
	protected static final int USER_DIALOG_SRART = 2;
	protected static final int USER_DIALOG_END = 3;

	@Override
	protected void processLogic() {
		// 获取系统时间
		setDateTime();
		Intent intent = getIntent();
		// Edit mode reads the customer numbers, sets the title and hides the add and query tab
		// buttons. Add mode only sets the title and shows the save button.
		flag = intent.getStringExtra("flag");
		ISCRMCust = intent.getStringExtra("ISCRMCust");
		sNew = intent.getStringExtra("NEW");
		// 如果添加客户传递的参数值不是!addflag时
		if (!flag.equals("addflag")) {
			sCustno = intent.getStringExtra("CUSTNO");// 获取客户号
			Acccustno = intent.getStringExtra("ACCCUSTNO");// 获取客户号
			tvName.setText("编辑客户");
			btnSave.setVisibility(View.VISIBLE);
			buttonLayout.setVisibility(View.GONE);
		} else {
			addcustomer();// 添加客户
		}
		// 通过客户号调用接口获取客户资料
		if (!StringUtil.isNullOrEmpty(sCustno)) {
			ReturnResult result = null;
			try {
				CustomerInfoBusiness custType = new CustomerInfoBusiness();// 业务处理类
				result = custType.getGeRenXinxiById(sCustno);
			} catch (Exception e) {
				result = new ReturnResult("-9", e.getMessage(), null);// 处理错误信息
			}
			// dispatchMessage runs handler case 0 right away on this thread. That fills
			// customerList before getCustomerSource reads it on the next line.
			Message mess = new Message();
			mess.what = 0;
			mess.obj = result;
			handler.dispatchMessage(mess);
			getCustomerSource();// 刷新客户资源显示
		} else {
			// In add mode the sex buttons are built with no preselected code. initData then fills
			// both spinners with their placeholders.
			sexList = SysCode.getCodes("FIN_XContacts_Sex");
			if (sexList == null) {
				Toast.makeText(this, "无数据", Toast.LENGTH_LONG).show();
			} else {
				addView(rgCustSex, sexList, "");
			}
			initData();
		}
		isRefresh = false;
		// 初始化查询日期
		setUserDateTime();
		// Tapping a search result opens the detail screen for that row.
		lvUserList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				particularActivity(position);
			}
		});

	}

	/**
	 * Reads the date range and the name filter, validates them, and then fetches matching
	 * customers on a worker thread. The list arrives through handler case 5.
	 */
	public void query() {
		etCustNameID.setFocusable(true);
		startDate = etFoundDate.getText().toString();
		endDate = etTo.getText().toString();
		sCustNameId = etCustNameID.getText().toString();
		if (!StringUtil.isNullOrEmpty(etCustNameID.getText().toString().trim())) {
			// The name is checked with limit 32. Result "1" and result "2" each show their own
			// message and stop the query.
			String str = SrxUtil.checkStrLegitimacy(etCustNameID.getText().toString(), 32);
			if ("1".equals(str)) {
				Toast.makeText(this, R.string.CustomerName_HaveSpecialCharacter, Toast.LENGTH_LONG).show();
				return;
			}
			if ("2".equals(str)) {
				Toast.makeText(this, R.string.CustomerName_LengthInconformity, Toast.LENGTH_LONG).show();
				return;
			}
			sCustNameId = etCustNameID.getText().toString();


		}

		// The checks run in order and the first one that fails shows its message. Both dates must
		// be given, or neither. Start and end are each compared with ps_endkkrq through
		// StringUtil.isDateQualified, then start is compared with end; each comparison is skipped
		// when its two strings are equal.
		if (StringUtil.isNullOrEmpty(startDate) && !StringUtil.isNullOrEmpty(endDate)) {
			Toast.makeText(context, "请填写开始日期", Toast.LENGTH_LONG).show();

		} else if (!StringUtil.isNullOrEmpty(startDate) && StringUtil.isNullOrEmpty(endDate)) {
			Toast.makeText(context, "请填写结束日期", Toast.LENGTH_LONG).show();
		} else if (!StringUtil.equals(startDate, ps_endkkrq)
				&& StringUtil.isDateQualified(String.valueOf(ps_endkkrq), String.valueOf(startDate))) {
			Toast.makeText(context, Messages.getStringById(R.string.user_query_search_CXRQXYJT), Toast.LENGTH_SHORT)
					.show();
		} else if (!StringUtil.equals(endDate, ps_endkkrq)
				&& StringUtil.isDateQualified(String.valueOf(ps_endkkrq), String.valueOf(endDate))) {
			Toast.makeText(context, Messages.getStringById(R.string.user_query_search_CXRQXYJT), Toast.LENGTH_SHORT)
					.show();
		} else if (!StringUtil.equals(startDate, endDate)
				&& StringUtil.isDateQualified(String.valueOf(endDate), String.valueOf(startDate))) {
			Toast.makeText(context, Messages.getStringById(R.string.user_query_search_startDateDYEndDate),
					Toast.LENGTH_SHORT).show();

		} else {

			// Failing to show the progress dialog is only logged, so the query still runs.
			final ProgressDialog dialogs = new ProgressDialog(this);
			try {
				dialogs.setTitle(R.string.string_dialog_tip);
				dialogs.setMessage(getText(R.string.string_dialog_loading));
				dialogs.setCanceledOnTouchOutside(false);
				dialogs.onStart();
				dialogs.show();
			} catch (Exception e) {
				Log.e("", "xs________" + Log.getStackTraceString(e));
			}
			// The worker takes the dates from the field text again, not from startDate and
			// endDate. Its finally block dismisses the dialog on success and on failure, and any
			// exception becomes a "-9" result.
			new Thread() {
				public void run() {
					ReturnResult result = null;
					try {
						UserQueryBusiness business = new UserQueryBusiness();
						WSUnit info = new WSUnit();
						result = business.getPaySuccessInfo(String.valueOf(etFoundDate.getText()),
								String.valueOf(etTo.getText()), sCustNameId, info);
					} catch (Exception e1) {
						e1.printStackTrace();
						result = new ReturnResult("-9", e1.getMessage(), null);
					} finally {
						dialogs.dismiss();
					}
					Message message = new Message();
					message.what = 5;
					message.obj = result;
					handler.sendMessage(message);
				};
			}.start();
		}
	}

	/**
	 * Add mode keeps the add and query tab buttons visible and shows the save button.
	 */
	private void addcustomer() {
		tvName.setText("新客户");
		btnSave.setVisibility(View.VISIBLE);// 显示保存按钮
	}

	/**
	 * position indexes uqlist, the list the adapter was built from in handler case 5. The detail
	 * screen starts with request code 100 and gets the column titles as "titleString".
	 */
	private void particularActivity(int position) {
		Intent intent = new Intent(this, UserQueryParticularActivity.class);
		activity = this;
		UserQueryEntity entity = uqlist.get(position);
		intent.putExtra("titleString", title);
		intent.putExtra("custno", entity.getCustno());
		intent.putExtra("accCustno", entity.getAccCustno());
		startActivityForResult(intent, 100);
	}

	private void initData() {// 初始化数据源方法
		// 查询证件类型字典表数据
		List<SysCode> zjlxList = SysCode.getCodes("FIN_XContacts_PaperType");
		if (zjlxList != null) {
			zjlxList1 = new ArrayList<SysCode>();
			// The placeholder has an empty CodeId, so save() treats position 0 as "nothing
			// chosen". The dictionary codes follow it in their original order.
			zjlxList1.add(new SysCode("", Messages.getStringById(R.string.NewCustomer_QXZ)));
			Iterator<SysCode> itorCode = zjlxList.iterator();
			while (itorCode.hasNext()) {
				zjlxList1.add(itorCode.next());
			}
			// Each row's label comes from SysCode.toString through the adapter.
			adapter = new ArrayAdapter<SysCode>(this, R.layout.xs_sp_service_record_item, zjlxList1);
			adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			spCustPaperType.setAdapter(adapter);
		} else {
			Toast.makeText(this, R.string.AllCustomer_SJKMYSJ, Toast.LENGTH_LONG).show();
		}

		// 获取客户来源
		List<SysCode> khlyList = SysCode.getCodes("FIN_KHLY");
		if (khlyList != null) {
			khlyList1 = new ArrayList<SysCode>();
			khlyList1.add(new SysCode("", Messages.getStringById(R.string.NewCustomer_QXZ)));
			Iterator<SysCode> itorCode = khlyList.iterator();
			while (itorCode.hasNext()) {
				khlyList1.add(itorCode.next());
			}

			// 去掉客户来源中编码为6的项
			List<SysCode> myList = new ArrayList<SysCode>();
			for (int i = 0; i < khlyList1.size(); i++) {
				if (!"6".equals(khlyList1.get(i).CodeId)) {
					myList.add(khlyList1.get(i));
				}
			}
			// Example: the codes placeholder, 1, 6, 7 become placeholder, 1, 7. The filtered copy
			// replaces the field before the adapter is built.
			khlyList1 = myList;
			adapter = new ArrayAdapter<SysCode>(this, R.layout.xs_sp_service_record_item, khlyList1);
			adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			spCustKhly.setAdapter(adapter);
		} else {
			Toast.makeText(this, R.string.AllCustomer_SJKMYSJ, Toast.LENGTH_LONG).show();
		}

	}

	/**
	 * Validates the form in field order and stops at the first failure, with a toast and sometimes
	 * a focus change. When every check passes it adds or updates on a worker thread.
	 */
	private void save() {
		// The phone values are cleared first, so a number removed from the form is not sent again
		// from an earlier attempt.
		sMobile = sPhone = sDwdh = "";
		// For ISCRMCust "1" the core fields are locked, so only the contact fields further down
		// are validated and read.
		if (!"1".equals(ISCRMCust)) {

			if (StringUtil.isNullOrEmpty(etCustName.getText().toString().trim())) {
				Toast.makeText(this, R.string.CustomerName_IsNullOrEmpty, Toast.LENGTH_LONG).show();
				etCustName.requestFocus();
				return;
			}

			// The same limit and result codes as the name check in query().
			String str = SrxUtil.checkStrLegitimacy(etCustName.getText().toString(), 32);
			if ("1".equals(str)) {
				Toast.makeText(this, R.string.CustomerName_HaveSpecialCharacter, Toast.LENGTH_LONG).show();
				return;
			}
			if ("2".equals(str)) {
				Toast.makeText(this, R.string.CustomerName_LengthInconformity, Toast.LENGTH_LONG).show();
				return;
			}
			sCustName = etCustName.getText().toString();

			if (StringUtil.isNullOrEmpty(getChildView(rgCustSex))) {
				Toast.makeText(this, R.string.CustomerSex_IsNullOrEmpty, Toast.LENGTH_LONG).show();
				return;
			}
			sex = getChildView(rgCustSex);

			// At least one of the mobile, home and work numbers must be filled. Each filled one is
			// then checked on its own.
			if (StringUtil.isNullOrEmpty(etCustPhone.getText().toString().trim())
					&& StringUtil.isNullOrEmpty(etCustJtPhone.getText().toString().trim())
					&& StringUtil.isNullOrEmpty(etCustDwPhone.getText().toString().trim())) {
				Toast.makeText(this, R.string.NewCustomer_LianXi, Toast.LENGTH_LONG).show();
				etCustPhone.requestFocus();
				return;
			}

			if (!StringUtil.isNullOrEmpty(etCustPhone.getText().toString().trim())) {
				if (!SrxUtil.checkMobilePhone(etCustPhone.getText().toString().trim())) {
					Toast.makeText(this, R.string.NewCustomer_MobilePhone, Toast.LENGTH_LONG).show();
					return;
				}
				sMobile = etCustPhone.getText().toString().trim();
			}

			if (!StringUtil.isNullOrEmpty(etCustJtPhone.getText().toString().trim())) {
				if (!SrxUtil.checkWorkPhone(etCustJtPhone.getText().toString().trim())) {
					Toast.makeText(this, R.string.NewCustomer_JiaTDH, Toast.LENGTH_LONG).show();
					return;
				}
				sPhone = etCustJtPhone.getText().toString().trim();
			}

			if (!StringUtil.isNullOrEmpty(etCustDwPhone.getText().toString().trim())) {
				if (!SrxUtil.checkWorkPhone(etCustDwPhone.getText().toString().trim())) {
					Toast.makeText(this, R.string.Newustomer_DWDHBZQ, Toast.LENGTH_LONG).show();
					return;
				}
				sDwdh = etCustDwPhone.getText().toString().trim();
			}

			// Position 0 is the blank placeholder, so an empty CodeId means no paper type. The
			// getCodeId() read after this sets sParperType in every case.
			if (!StringUtil.isNullOrEmpty(((SysCode) spCustPaperType.getSelectedItem()).CodeId)) {
				sParperType = ((SysCode) spCustPaperType.getSelectedItem()).CodeId;
			} else {
				sParperType = "";
			}
			sParperType = ((SysCode) spCustPaperType.getSelectedItem()).getCodeId();

			// A chosen paper type needs a number.
			if (!StringUtil.isNullOrEmpty(sParperType)
					&& StringUtil.isNullOrEmpty(etCustPaperNumber.getText().toString().trim())) {
				Toast.makeText(this, R.string.NewCustomer_PatperTypeKong, Toast.LENGTH_LONG).show();
				return;
			}
			// An entered number needs a type, and then it goes through the duplicate lookup. If
			// checkCust returns true the save stops. When the lookup itself failed, handler case 4
			// has already shown its message, so the duplicate toast is skipped.
			if (!StringUtil.isNullOrEmpty(etCustPaperNumber.getText().toString())) {
				if (StringUtil.isNullOrEmpty(((SysCode) spCustPaperType.getSelectedItem()).CodeId)) {
					Toast.makeText(context, R.string.CustomerPaperType_IsNullOrEmpty, Toast.LENGTH_LONG).show();
					return;
				}
				sPaperNo = etCustPaperNumber.getText().toString();
				boolean flag = checkCust(sParperType, sPaperNo, sCustno);
				if (flag) {
					if (!custCheckFailed) {
						Toast.makeText(this, R.string.NewCustomer_YHCZ, Toast.LENGTH_LONG).show();
					}
					return;
				}
			} else {
				sPaperNo = "";
			}
			// Computed for every number but used only when the paper type code is "0".
			boolean idCard = SrxUtil.checkIdCard(sPaperNo);
			// 身份证时验证身份证位数和格式
			if (sParperType.equals("0") && !StringUtil.isNullOrEmpty(sPaperNo)) {
				if (sPaperNo.length() != 18) {
					Toast.makeText(context, "身份证位数应该为18位!", Toast.LENGTH_SHORT).show();
					return;
				} else if (!idCard) {
					Toast.makeText(context, "身份证号输入有误，请重新输入!", Toast.LENGTH_SHORT).show();
					return;
				}
			}
			// Reads sPaperNo again, with an empty string when the field is blank.
			if (!StringUtil.isNullOrEmpty(etCustPaperNumber.getText().toString().trim())) {
				if (StringUtil.isNullOrEmpty(sParperType)) {
					Toast.makeText(this, R.string.NewCustomer_ParperNoKong, Toast.LENGTH_LONG).show();
					return;
				}
				sPaperNo = etCustPaperNumber.getText().toString();
			} else {
				sPaperNo = "";
			}


			// A customer source is required; the placeholder at position 0 does not count.
			if (StringUtil.isNullOrEmpty(((SysCode) spCustKhly.getSelectedItem()).CodeId)) {
				Toast.makeText(this, R.string.CustomerKhly_IsNullOrEmpty, Toast.LENGTH_LONG).show();
				return;
			}
			sKhly = ((SysCode) spCustKhly.getSelectedItem()).CodeId;

			if (!StringUtil.isNullOrEmpty(etCustBirthday.getText().toString().trim())) {
				sBirthday = etCustBirthday.getText().toString();
			} else {
				sBirthday = "";
			}

			if (!StringUtil.isNullOrEmpty(etCustAddress.getText().toString().trim())) {
				sAddress = etCustAddress.getText().toString();
			} else {
				sAddress = "";
			}
		}


		// The contact fields below are read for every customer, including ISCRMCust "1". MSN and
		// email are checked for format only when they are filled.
		if (!StringUtil.isNullOrEmpty(etCustQq.getText().toString().trim())) {
			sQQ = etCustQq.getText().toString();
		} else {
			sQQ = "";
		}

		if (!StringUtil.isNullOrEmpty(etCustMsn.getText().toString().trim())) {
			if (!SrxUtil.checkMSN(etCustMsn.getText().toString().trim())) {
				Toast.makeText(this, "MSN格式不正确!", Toast.LENGTH_LONG).show();
				return;
			}
			sMSN = etCustMsn.getText().toString();
		} else {
			sMSN = "";
		}

		if (!StringUtil.isNullOrEmpty(etCustWx.getText().toString().trim())) {
			sWX = etCustWx.getText().toString();
		} else {
			sWX = "";
		}

		if (!StringUtil.isNullOrEmpty(etCustEmail.getText().toString().trim())) {
			if (!SrxUtil.checkEmail(etCustEmail.getText().toString().trim())) {
				Toast.makeText(this, "email格式不正确!", Toast.LENGTH_LONG).show();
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

		// A non-empty sCustno means the screen is editing, so the record is updated; otherwise a
		// new customer is inserted.
		if (!StringUtil.isNullOrEmpty(sCustno)) {
			updateCustomer();// 编辑客户资料
		} else {
			addCustomer();// 添加客户
		}

	}

	/**
	 * Returns true when saving must stop. That happens when the lookup reply is not "0", which
	 * also sets custCheckFailed, or when the last returned record's getSfcz() is "0". Without both
	 * a type and a number it returns false and does no lookup.
	 */
	private boolean checkCust(final String parperType, final String parperNo, final String sCustno) {
		ReturnResult result = null;
		if (!StringUtil.isNullOrEmpty(parperType) && !StringUtil.isNullOrEmpty(parperNo)) {
			// The lookup runs on a worker thread, since the network may not be used on the UI
			// thread, and the click waits for its answer.
			final ReturnResult[] reply = new ReturnResult[1];
			Thread lookup = new Thread() {
				public void run() {
					try {
						WSUnit info = new WSUnit();
						CustomerInfoBusiness custTypeBuss = new CustomerInfoBusiness();
						reply[0] = custTypeBuss.getCustNameInfo(parperType, parperNo, info, sCustno);
					} catch (Exception e) {
						reply[0] = new ReturnResult("-9", e.getMessage(), null);
					}
				}
			};
			lookup.start();
			try {
				lookup.join();
				result = reply[0];
			} catch (InterruptedException e) {
				result = new ReturnResult("-9", e.getMessage(), null);
			}
			// dispatchMessage runs handler case 4 right away, so the customer field is refreshed
			// before the loop below reads it.
			Message mess = new Message();
			mess.what = 4;
			mess.obj = result;
			handler.dispatchMessage(mess);
			custCheckFailed = !"0".equals(result.ResultCode);
			if (custCheckFailed) {
				return true;
			}
			// Only the last record counts. Example: records with Sfcz "1" and then "0" leave count
			// "0", so the result is true. No records leave count empty, so the result is false.
			String count = "";
			for (int i = 0; customer != null && i < customer.size(); i++) {
				count = customer.get(i).getSfcz();
			}
			return "0".equals(count);
		}
		return false;
	}

	/**
	 * Shows a progress dialog that cannot be cancelled, inserts the customer on a worker thread,
	 * and posts the reply as message 3.
	 */
	private void addCustomer() {

		dialog = new ProgressDialog(this);
		dialog.setTitle(R.string.Finadiagnosis_Education_TS);
		dialog.setMessage(Messages.getStringById(R.string.Finadiagnosis_Education_JZZ));
		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(false);
		dialog.onStart();
		dialog.show();

		new Thread() {
			public void run() {
				ReturnResult result = null;
				try {
					WSUnit info = new WSUnit();
					CustomerInfoBusiness insertCustInfo = new CustomerInfoBusiness();// 业务类
					result = insertCustInfo.insertCustInfo(sCustName, sex, sKhly, sBirthday, sParperType, sPaperNo,
							sMobile, sPhone, sDwdh, sQQ, sMSN, sWX, sEmail, sQiTa, sAddress, info);
				} catch (Exception e) {
					e.printStackTrace();
					result = new ReturnResult("-9", e.getMessage(), null);
				} finally {
					// The dialog is dismissed in finally, so it closes on success and on exception
					// alike.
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
	 * Shows the progress dialog and updates the record on a worker thread, passing the reply to
	 * handler case 1.
	 */
	private void updateCustomer() {


		dialog = new ProgressDialog(this);
		dialog.setTitle(R.string.Finadiagnosis_Education_TS);
		dialog.setMessage(Messages.getStringById(R.string.Finadiagnosis_Education_JZZ));
		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(false);
		dialog.onStart();
		dialog.show();
		if (!StringUtil.isNullOrEmpty(sCustno)) {
			new Thread() {
				public void run() {
					ReturnResult result = null;
					try {
						WSUnit info = new WSUnit();
						CustomerInfoBusiness custTypeBuss = new CustomerInfoBusiness();
						if ("1".equals(ISCRMCust)) {// 如果是CRM标识的客户，使用(UpdateOfficialCustInfo)修改客户资料的接口
							result = custTypeBuss.UpdateOfficialCustInfo(sQQ, sMSN, sWX, sEmail, sQiTa, sCustno, info);
						} else {// 如果不是CRM标识的客户，使用(updateCust)修改客户资料的接口
							result = custTypeBuss.updateCust(sCustName, sex, sKhly, sBirthday, sParperType, sPaperNo,
									sMobile, sPhone, sDwdh, sQQ, sMSN, sWX, sEmail, sQiTa, sAddress, sCustno, info);
						}
					} catch (Exception e) {
						result = new ReturnResult("-9", e.getMessage(), null);
					}

					finally {
						dialog.dismiss();
					}

					Message mess = new Message();
					mess.what = 1;
					mess.obj = result;
					// The result is handled on the main thread in case 1. The progress dialog
					// was already dismissed in the finally block, on success and on exception alike.
					handler.sendMessage(mess);
				}
			}.start();
		}
	}

	/**
	 * Copies the fetched record into the form and rebuilds the sex buttons and both spinners with
	 * the stored codes selected. With no record it shows a message and closes the screen.
	 */
	private void getCustomerSource() {
		if (customerList != null && customerList.size() > 0) {
			// Every pass writes the same widgets, so when there are several records the form shows
			// the last one.
			for (int i = 0; i < customerList.size(); i++) {
				if ("1".equals(ISCRMCust))// CRM标识的客户(ISCRMCust=1),设置客户信息不可编辑
				{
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

				// 获取用户名
				etCustName.setText(customerList.get(i).getCustName());

				// 获取用户性别
				List<SysCode> sexList = SysCode.getCodes("FIN_XContacts_Sex");
				if (sexList == null) {
					Toast.makeText(this, R.string.AllCustomer_SJKMYSJ, Toast.LENGTH_LONG).show();
				} else {
					// rgCustSex is disabled above before this call, and addView copies the group's
					// enabled state onto each new button. That is how the sex buttons also come
					// out locked for ISCRMCust "1".
					addView(rgCustSex, sexList, customerList.get(i).getSex());
				}

				// 获取证件类型
				List<SysCode> zjlxList = SysCode.getCodes("FIN_XContacts_PaperType");
				List<SysCode> zjlxLista1 = null;
				if (zjlxList != null) {
					zjlxLista1 = new ArrayList<SysCode>();
					zjlxLista1.add(new SysCode("", Messages.getStringById(R.string.NewCustomer_QXZ)));
					Iterator<SysCode> itorCode = zjlxList.iterator();
					while (itorCode.hasNext()) {
						zjlxLista1.add(itorCode.next());
					}
					adapter = new ArrayAdapter<SysCode>(this, R.layout.xs_sp_service_record_item, zjlxLista1);
					adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
					spCustPaperType.setAdapter(adapter);
				} else {
					Toast.makeText(this, R.string.AllCustomer_SJKMYSJ, Toast.LENGTH_LONG).show();
				}

				// Selects the index whose code equals the card type. Example: with codes "", A, B
				// and card type B, index 2 is selected. An empty card type selects the placeholder
				// at 0.
				for (int j = 0; j < zjlxLista1.size(); j++) {
					if (!StringUtil.isNullOrEmpty(customerList.get(i).getCardType())
							&& customerList.get(i).getCardType().equals(zjlxLista1.get(j).getCodeId())) {
						spCustPaperType.setSelection(j);
					}
					if (StringUtil.isNullOrEmpty(customerList.get(i).getCardType())) {
						spCustPaperType.setSelection(0);
					}
				}

				// 获取证件号码
				etCustPaperNumber.setText(customerList.get(i).getCardNo());
				// 获取客户来源
				List<SysCode> khlyList = SysCode.getCodes("FIN_KHLY");
				// This local list shadows the field, so the field list built by initData is left
				// untouched.
				List<SysCode> khlyList1 = null;
				if (khlyList != null) {
					khlyList1 = new ArrayList<SysCode>();
					khlyList1.add(new SysCode("", Messages.getStringById(R.string.NewCustomer_QXZ)));
					Iterator<SysCode> itorCode = khlyList.iterator();
					while (itorCode.hasNext()) {
						khlyList1.add(itorCode.next());
					}

					// 去掉客户来源中编码为6的项
					List<SysCode> myList = new ArrayList<SysCode>();
					for (int i1 = 0; i1 < khlyList1.size(); i1++) {
						if (!"6".equals(khlyList1.get(i1).CodeId)) {
							myList.add(khlyList1.get(i1));
						}
					}
					khlyList1 = myList;

					adapter = new ArrayAdapter<SysCode>(this, R.layout.xs_sp_service_record_item, khlyList1);
					adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
					spCustKhly.setAdapter(adapter);
				} else {
					Toast.makeText(this, R.string.AllCustomer_SJKMYSJ, Toast.LENGTH_LONG).show();
				}

				// The same matching as for the paper type. An empty source selects the
				// placeholder.
				for (int j = 0; j < khlyList1.size(); j++) {
					if (!StringUtil.isNullOrEmpty(customerList.get(i).getCustSource())
							&& customerList.get(i).getCustSource().equals(khlyList1.get(j).getCodeId())) {
						spCustKhly.setSelection(j);
					}
					if (StringUtil.isNullOrEmpty(customerList.get(i).getCustSource())) {
						spCustKhly.setSelection(0);
					}
				}

				etCustBirthday.setText(customerList.get(i).getBirthday());// 获取生日
				etCustPhone.setText(customerList.get(i).getMobile());// 获取手机号
				etCustJtPhone.setText(customerList.get(i).getHomePhone());// 获取家庭电话
				etCustDwPhone.setText(customerList.get(i).getOfficePhone());// 获取单位电话
				etCustQq.setText(customerList.get(i).getQqNo());// 获取QQ
				etCustMsn.setText(customerList.get(i).getMsn());// 获取MSN
				etCustWx.setText(customerList.get(i).getWxNo());// 获取微信
				etCustEmail.setText(customerList.get(i).getEmail());// 获取email
				etCustQt.setText(customerList.get(i).getOther());// 获取其他联系
				etCustAddress.setText(customerList.get(i).getAddress());// 获取联系地址
			}
		} else {
			Toast.makeText(this, "未查询到客户信息！", Toast.LENGTH_LONG).show();
			finish();
		}
	}

	/**
	 * Android calls this only the first time each id is shown; later showDialog calls reuse that
	 * dialog. So the field text set here and the picker's start date take effect only on the first
	 * opening.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog;
		switch (id) {
		case 1:
			// Birthday picker, which starts at mYear, mMonth and mDay and reports through
			// mDateSetListener.
			return new DateDialog(this, mDateSetListener, mYear, mMonth, mDay);
		default:
			if (id == USER_DIALOG_SRART) {
				// The field is set to its default before setUserDialogTime parses it, so the parse
				// always sees a formatted date.
				etFoundDate.setText(ps_startkkrq);
				dialog = setUserDialogTime(etFoundDate);
				return dialog;
			} else if (id == USER_DIALOG_END) {
				etTo.setText(ps_endkkrq);
				dialog = setUserDialogTime(etTo);
				return dialog;
			}
			break;
		}
		return null;
	}

	/**
	 * Parses the field text by fixed positions: characters 0 to 3 give the year, 5 and 6 the
	 * month, 8 and 9 the day. One is taken off the month because DatePicker months count from 0.
	 * Shorter text or non-digits at these positions throw.
	 */
	private DatePickerDialog setUserDialogTime(final EditText editText) {
		String years = editText.getText().toString().trim();
		_year = Integer.parseInt((String) years.subSequence(0, 4));
		_month = Integer.parseInt((String) years.subSequence(5, 7)) - 1;
		_day = Integer.parseInt((String) years.subSequence(8, 10));
		DatePickerDialog dpDialog = new DateDialog(this, new DatePickerDialog.OnDateSetListener() {
			public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
				_year = year;
				_month = monthOfYear;
				_day = dayOfMonth;
				// Each test below rewrites the whole text, so the last write that applies wins.
				// Example: monthOfYear 2 and dayOfMonth 7 end with both parts padded, giving
				// "-03-07". Month index 10 with day 5 only pads the day, giving "-11-05".
				editText.setText(new StringBuilder().append(_year).append("-").append(_month + 1).append("-")
						.append(_day));
				if (_month < 9) {
					editText.setText(new StringBuilder().append(_year).append("-").append("0").append(_month + 1)
							.append("-").append(_day));
				}

				if (_day < 10) {

					editText.setText(new StringBuilder().append(_year).append("-").append(_month + 1).append("-")
							.append("0").append(_day));
				}

				if (_day < 10 && _month < 9) {
					editText.setText(new StringBuilder().append(_year).append("-").append("0").append(_month + 1)
							.append("-").append("0").append(_day));
				}
			}
		}, _year, _month, _day);
		return dpDialog;
	}

	// 生日日期选择回调
	private DatePickerDialog.OnDateSetListener mDateSetListener = new DatePickerDialog.OnDateSetListener() {
		// Stores the chosen birthday and shows it through updateDateDisplay.
		public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
			mYear = year;
			mMonth = monthOfYear;
			mDay = dayOfMonth;
			updateDateDisplay();
		}
	};

	/**
	 * Message 0 comes from the birthday button. It sets date to "0" so that updateDateDisplay
	 * writes into the birthday field.
	 */
	Handler dateandtimeHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				date = "0";
				// 显示时间日期选择控件
				showDialog(1);
				break;

			}
		}
	};

	/**
	 * Marks whether the birthday picker has been opened. updateDateDisplay writes the field only
	 * when this is "0", so the call from setDateTime at startup leaves the birthday empty.
	 */
	private String date = "";

	/**
	 * Loads today into mYear, mMonth and mDay, so the birthday picker first opens on the current
	 * date.
	 */
	private void setDateTime() {
		final Calendar c = Calendar.getInstance();
		mYear = c.get(Calendar.YEAR);
		mMonth = c.get(Calendar.MONTH);
		mDay = c.get(Calendar.DAY_OF_MONTH);
		updateDateDisplay();
	}

	/**
	 * Sets ps_startkkrq to the first day of the current month and ps_endkkrq to today. Here _month
	 * counts from 1; setUserDialogTime later overwrites it with a month that counts from 0.
	 */
	private void setUserDateTime() {

		final Calendar c = Calendar.getInstance();
		_year = c.get(Calendar.YEAR);
		_month = c.get(Calendar.MONTH) + 1;
		_day = c.get(Calendar.DAY_OF_MONTH);

		final SimpleDateFormat sdf = new SimpleDateFormat(StringUtil.SHORT_DATE_FMT);
		// Today has already been read into the underscore fields, so moving the calendar to day 1
		// changes only the start date.
		c.set(Calendar.DAY_OF_MONTH, 1);
		ps_startkkrq = sdf.format(c.getTime());
		// The end string has no padding (month 3 gives "-3-"), so it is parsed and then formatted
		// again with SHORT_DATE_FMT.
		String end_date = new StringBuilder().append(_year).append("-").append(_month).append("-").append(_day)
				.toString();
		ps_endkkrq = StringUtil.getDateByFormat(StringUtil.StringToDate(end_date, StringUtil.SHORT_DATE_FMT),
				StringUtil.SHORT_DATE_FMT);// 初始并格式化日期

	}

	private void updateDateDisplay() {
		if (date.equals("0")) {
			// Pads the month and the day to two digits: mMonth 0 gives "01", mDay 9 gives "09",
			// and mDay 15 stays "15".
			etCustBirthday.setText(new StringBuilder().append(mYear).append("-")
					.append((mMonth + 1) < 10 ? "0" + (mMonth + 1) : (mMonth + 1)).append("-")
					.append((mDay < 10) ? "0" + mDay : mDay));
		}
	}

	/**
	 * With isAll true, an extra button labelled "全部" with an empty tag takes id 0, and the list's
	 * items take ids 1 to n. Otherwise the items take ids 0 to n-1.
	 */
	private void addViewSex(RadioGroup rg, List<SysCode> list, boolean isAll) {
		if (isAll) {
			rg.addView(generateRadioButtonSex("全部", "", 0));
		}
		if (list != null) {
			for (int i = 0; i < list.size(); i++) {
				rg.addView(generateRadioButtonSex(list.get(i).toString(), list.get(i).CodeId, isAll ? i + 1 : i));
			}
		}
	}

	RadioButton rbtn = null;

	/**
	 * The code id goes into the tag and iId becomes the view id, with a left margin of 15.
	 */
	private RadioButton generateRadioButtonSex(String sCodeDescc, String sCodeId, int iId) {
		RadioButton rbtn = new RadioButton(this);
		rbtn.setText(sCodeDescc);
		rbtn.setTextSize(16);
		RadioGroup.LayoutParams layout = new RadioGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		layout.setMargins(15, 0, 0, 0);
		rbtn.setLayoutParams(layout);
		rbtn.setTextColor(getResources().getColor(R.color.xs_new_service_record_edit_textcolor));
		rbtn.setTag(sCodeId);
		rbtn.setId(iId);
		return rbtn;
	}

	/**
	 * Returns the tag of the first checked RadioButton as a string, or "" when no button is
	 * checked. save() uses this as the sex code.
	 */
	private String getChildView(RadioGroup rg) {
		int iChildCount = rg.getChildCount();
		for (int i = 0; i < iChildCount; i++) {
			View view = rg.getChildAt(i);
			if (view instanceof RadioButton) {
				RadioButton radioButton = (RadioButton) view;
				if (radioButton.isChecked()) {
					return radioButton.getTag() + "";
				}
			}
		}
		return "";
	}

	private List<SysCode> sexList = null;

	/**
	 * Appends one button per code to the group, tagged with the code id. The button whose code
	 * equals id is checked.
	 */
	private void addView(RadioGroup rg, List<SysCode> list, String id) {
		boolean isEnable = rg.isEnabled();
		if (list != null) {
			for (int i = 0; i < list.size(); i++) {
				rbtn = new RadioButton(this);
				rbtn.setText(list.get(i).toString());
				rbtn.setTextSize(16);
				rbtn.setTag(list.get(i).CodeId);
				// On displays 480 pixels wide or less the right padding shrinks to 7, and the
				// first button gets none.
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
				// Entries with CodeId "6" get no button. The others take their list index as their
				// view id, which is what rg.check(i) selects by.
				if (!"6".equals(list.get(i).CodeId)) {
					rbtn.setId(i);
					rg.addView(rbtn);
				}
				if (id.equals(list.get(i).CodeId)) {
					rg.check(i);
				}
			}
		}

	}

	/**
	 * Clears the group's selection when id equals any code in list. clearData passes the tag of
	 * the checked button, so a selection present at reset is cleared.
	 */
	private void OnCheckedChangeListener(RadioGroup rg, List<SysCode> list, String id) {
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
		// Back is always consumed, so the default back action never runs. Edit mode finishes the
		// screen; add mode follows sNew as the back arrow does, except that an empty sNew does
		// nothing. Other keys go to super.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
			if (!flag.equals("addflag")) {
				finish();
			} else if (!StringUtil.isNullOrEmpty(sNew)) {
				if ("NEW".equals(sNew)) {
					finish();
				} else {
					XSMainActivity.mainActivity.initData();
					clearData();
				}
			}
		}
		return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
	}

	/**
	 * Returns the screen to a blank add form. Emptying sCustno makes the next save insert a new
	 * customer, and initData rebuilds both spinners with the placeholder at position 0.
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
		etCustMsn.setText("");
		etCustEmail.setText("");
		sCustName = "";
		sAddress = "";
		sBirthday = "";
		sDwdh = "";
		sEmail = "";
		sex = "";
		sIsModAllMessages = "";
		sKhly = "";
		sMobile = "";
		sMSN = "";
		sPaperNo = "";
		sParperType = "";
		sPhone = "";
		sQiTa = "";
		sQQ = "";
		sWX = "";

	}

	/**
	 * Static flag that processLogic sets to false.
	 */
	public static boolean isRefresh;

	/**
	 * Clears the query inputs and results the same way as the reset button. The inputs are touched
	 * only once the date fields are bound.
	 */
	public void setRefresh() {
		if (etFoundDate != null && etTo != null) {
			etFoundDate.setText("");
			etTo.setText("");
			etCustNameID.setText("");
			startDate = "";
			endDate = "";
			sCustNameId = "";
		}

		if (uqlist != null) {
			uqlist.clear();
		}
		if (queryAdapter != null) {
			queryAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Hides the soft keyboard on every touch and then passes the event on unchanged.
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		View view = getCurrentFocus();

		// With nothing focused, focusing the save button provides a view whose window token the
		// keyboard call needs.
		if (view == null) {
			btnSave.requestFocus();
			view = getCurrentFocus();
		}

		if (view != null) {
			InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}

		return super.dispatchTouchEvent(ev);
	}


	private ImageView startBtn;
	private ImageView endBtn;
	private Button btnQuery;
	private TextView tvName;
	private ListView lvUserList;
	private Button btnReset;
	private int mMonth;
	private int mYear;
	private int mDay;
	private String startDate;
	private String endDate;
	private ArrayList<UserQueryEntity> uqlist;
	private UserQueryAdapter queryAdapter;
	private int _month;
	private int _year;
	private int _day;
	private Button userAddBtn;
	private Button userQueryBtn;
	private View userAddLayout;
	private View userQueryLayout;
	private View buttonLayout;
	/** 开始日期：查询页面 */
	private EditText etFoundDate;
	/** 结束日期：查询页面 */
	private EditText etTo;
	private EditText etCustNameID;
	/**
	 * Set in setListener and particularActivity, and cleared in onDestroy only when it still
	 * points at this instance.
	 */
	public static ReviseCustomerActivity activity;
	private String ps_startkkrq;
	private String ps_endkkrq;
	private String sCustNameId;
	/**
	 * Column labels handed to the detail screen as "titleString". They are resolved through
	 * Messages when the activity instance is created.
	 */
	private String[] title = { Messages.getStringById(R.string.message_query_client_name),
			Messages.getStringById(R.string.cont_info_gender), Messages.getStringById(R.string.cont_info_Birthday),
			Messages.getStringById(R.string.cont_info_ID_type), Messages.getStringById(R.string.cont_info_ID_number),
			Messages.getStringById(R.string.user_query_Khly), Messages.getStringById(R.string.cont_info_cellphone),
			Messages.getStringById(R.string.user_query_DWDH), Messages.getStringById(R.string.user_query_JTDH),
			Messages.getStringById(R.string.user_query_QTwlLxfs), Messages.getStringById(R.string.cont_info_location),
			Messages.getStringById(R.string.user_query_Cjrq) };
	/**
	 * Time of the last accepted save click; it starts at 0.
	 */
	private long firstClickTime;
	private boolean infoFlag = false;
	private List<CustomerInfoEntity> customersList;// 修改客户返回的信息
	/**
	 * Every reply is read by ResultCode: "-1" shows the server message, "-2" shows the XS_WLCS
	 * text, "0" takes the result object, and "-9" shows the message of a local exception. msg.what
	 * picks the request the reply belongs to.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				ReturnResult result = (ReturnResult) msg.obj;
				if ("-1".equals(result.ResultCode)) {
					Toast.makeText(ReviseCustomerActivity.this, result.ResultMessage, Toast.LENGTH_LONG).show();
				} else if ("-2".equals(result.ResultCode)) {
					Toast.makeText(ReviseCustomerActivity.this, getString(R.string.XS_WLCS), Toast.LENGTH_LONG).show();
				} else if ("0".equals(result.ResultCode)) {
					// The old list is emptied before it is replaced. Example: when customerList
					// was null and the reply has no object, it stays null, and getCustomerSource
					// then closes the screen.
					if (customerList != null)
						customerList.clear();
					if (result.getResultObject() != null) {
						customerList = (ArrayList<CustomerInfoEntity>) result.getResultObject();
					}
				} else if ("-9".equals(result.ResultCode)) {
					Toast.makeText(ReviseCustomerActivity.this, result.getResultMessage(), Toast.LENGTH_LONG).show();
				}
				break;
			// Reply to an update. A missing result object shows the failure text. Otherwise the
			// screen returns result code 100 with both customer numbers and closes.
			case 1:
				ReturnResult saveResult = (ReturnResult) msg.obj;
				if ("-1".equals(saveResult.ResultCode)) {
					Toast.makeText(ReviseCustomerActivity.this, saveResult.ResultMessage, Toast.LENGTH_LONG).show();
				} else if ("-2".equals(saveResult.ResultCode)) {
					Toast.makeText(ReviseCustomerActivity.this, getString(R.string.XS_WLCS), Toast.LENGTH_LONG).show();
				} else if ("0".equals(saveResult.ResultCode)) {
					if (customersList != null)

						customersList.clear();
					if (saveResult.getResultObject() != null) {
						customersList = (ArrayList<CustomerInfoEntity>) saveResult.getResultObject();
					}
					if (customersList == null) {
						Toast.makeText(ReviseCustomerActivity.this, R.string.NewCustomer_XGSB, Toast.LENGTH_LONG)
								.show();
					} else {
						Intent intent = new Intent(ReviseCustomerActivity.this, UserQueryParticularActivity.class);
						intent.putExtra("CUSTNO", sCustno);
						intent.putExtra("ACCCUSTNO", Acccustno);
						setResult(100, intent);
						finish();
						Toast.makeText(ReviseCustomerActivity.this, R.string.NewCustomer_XGCG, Toast.LENGTH_LONG)
								.show();
					}
				} else if ("-9".equals(saveResult.ResultCode)) {
					Toast.makeText(ReviseCustomerActivity.this, saveResult.getResultMessage(), Toast.LENGTH_LONG)
							.show();
				}
				break;
			// Fills custinfo from the reply.
			case 2:
				ReturnResult custResult = (ReturnResult) msg.obj;
				if ("-1".equals(custResult.ResultCode)) {
					Toast.makeText(ReviseCustomerActivity.this, custResult.ResultMessage, Toast.LENGTH_LONG).show();
				} else if ("-2".equals(custResult.ResultCode)) {
					Toast.makeText(ReviseCustomerActivity.this, getString(R.string.XS_WLCS), Toast.LENGTH_LONG).show();
				} else if ("0".equals(custResult.ResultCode)) {
					if (custinfo != null)
						custinfo.clear();
					if (custResult.getResultObject() != null) {
						custinfo = (ArrayList<CustomerInfoEntity>) custResult.getResultObject();
					}
				} else if ("-9".equals(custResult.ResultCode)) {
					Toast.makeText(ReviseCustomerActivity.this, custResult.getResultMessage(), Toast.LENGTH_LONG)
							.show();
				}
				break;
			// Reply to an insert. Both the success and the failure branch call clearData, so the
			// form is blank for the next customer.
			case 3:
				ReturnResult addResult = (ReturnResult) msg.obj;
				if ("-1".equals(addResult.ResultCode)) {
					Toast.makeText(ReviseCustomerActivity.this, addResult.ResultMessage, Toast.LENGTH_LONG).show();
				} else if ("-2".equals(addResult.ResultCode)) {
					Toast.makeText(ReviseCustomerActivity.this, getString(R.string.XS_WLCS), Toast.LENGTH_LONG).show();
				} else if ("0".equals(addResult.ResultCode)) {
					if (customers != null) {
						customers.clear();
						customers = null;
					}
					if (addResult.getResultObject() != null) {
						customers = (ArrayList<CustomerInfoEntity>) addResult.getResultObject();
					}
					if (customers == null) {
						Toast.makeText(ReviseCustomerActivity.this, R.string.NewCustomer_TJSB, Toast.LENGTH_LONG)
								.show();
						clearData();
					} else {
						Toast.makeText(ReviseCustomerActivity.this, R.string.NewCustomer_TJCG, Toast.LENGTH_LONG)
								.show();
						clearData();
					}
				} else if ("-9".equals(addResult.ResultCode)) {
					Toast.makeText(ReviseCustomerActivity.this, addResult.getResultMessage(), Toast.LENGTH_LONG)
							.show();
				}
				break;
			// Reply to the duplicate lookup. It refreshes the customer list that checkCust reads
			// right after this runs.
			case 4:
				ReturnResult checkResult = (ReturnResult) msg.obj;
				if ("-1".equals(checkResult.ResultCode)) {
					Toast.makeText(ReviseCustomerActivity.this, checkResult.ResultMessage, Toast.LENGTH_LONG).show();
				} else if ("-2".equals(checkResult.ResultCode)) {
					Toast.makeText(ReviseCustomerActivity.this, getString(R.string.XS_WLCS), Toast.LENGTH_LONG).show();
				} else if ("0".equals(checkResult.ResultCode)) {
					if (customer != null)
						customer.clear();
					if (checkResult.getResultObject() != null) {
						customer = (ArrayList<CustomerInfoEntity>) checkResult.getResultObject();
					}
				} else if ("-9".equals(checkResult.ResultCode)) {
					Toast.makeText(ReviseCustomerActivity.this, checkResult.getResultMessage(), Toast.LENGTH_LONG)
							.show();
				}
				break;
			// Search reply. The list is rebuilt with a new adapter, and an empty result shows the
			// no-data warning.
			case 5:
				ReturnResult result5 = (ReturnResult) msg.obj;
				if ("-1".equals(result5.ResultCode)) {
					Toast.makeText(ReviseCustomerActivity.this, result5.ResultMessage, Toast.LENGTH_LONG).show();
				} else if ("-2".equals(result5.ResultCode)) {
					Toast.makeText(ReviseCustomerActivity.this, getString(R.string.XS_WLCS), Toast.LENGTH_LONG).show();
				} else if ("0".equals(result5.ResultCode)) {

					if (uqlist != null) {
						uqlist.clear();
					}
					uqlist = (ArrayList<UserQueryEntity>) result5.getResultObject();
					queryAdapter = new UserQueryAdapter(ReviseCustomerActivity.this, uqlist);
					lvUserList.setAdapter(queryAdapter);
					queryAdapter.notifyDataSetChanged();
					if (uqlist.size() == 0) {
						Toast.makeText(getApplicationContext(),
								Messages.getStringById(R.string.string_warning_nodata), Toast.LENGTH_LONG).show();
					}
				} else if ("-9".equals(result5.ResultCode)) {
					Toast.makeText(ReviseCustomerActivity.this, result5.getResultMessage(), Toast.LENGTH_LONG).show();
				}
				break;

			default:
				break;
			}
		}
	};
	/**
	 * Records from the latest duplicate lookup, written by handler case 4.
	 */
	private List<CustomerInfoEntity> customer;
	/**
	 * True when the latest duplicate lookup did not answer "0". save() then skips the duplicate
	 * message.
	 */
	private boolean custCheckFailed;

	/**
	 * Clears the static reference only when no newer instance has replaced it.
	 */
	@Override
	protected void onDestroy() {
		if (activity == this) {
			activity = null;
		}
		super.onDestroy();
	}

	/** 返回确认对话框 **/
	private void setBackDialog() {
		// OK finishes the screen; Cancel only closes the dialog.
		new AlertDialog.Builder(ReviseCustomerActivity.this)
				.setTitle(R.string.Finadiagnosis_Education_TS).setMessage(R.string.xs_notdata_back)
				.setPositiveButton(R.string.alert_dialog_ok, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						finish();
					}
				}).setNegativeButton(R.string.Finadiagnosis_Cancel, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				}).create().show();
	}

}
