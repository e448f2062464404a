/*
 * Collects a new customer's name, sex, mobile number, optional ID document and customer source on
 * one screen, then submits them as a new record. The option lists come from SysCode code tables.
 * Sex codes become radio buttons whose tags hold the code ids. Each of the two spinners gets a
 * placeholder entry with an empty id ahead of its codes. A throttled save click runs save, which
 * validates the fields in order, makes a blocking duplicate lookup through checkCust when an ID
 * document is given, and then calls addCustomer; both remote calls report through the shared
 * handler.
 */
package com.evnefen.crm.activity.xsactivity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.Toast;

import com.evnefen.crm.R;
import com.evnefen.crm.business.sys.SysCode;
import com.evnefen.crm.business.xs.customer.CustomerInfoBusiness;
import com.evnefen.crm.entity.xs.customer.CustomerInfoEntity;
import com.evnefen.crm.entity.xs.pf.XSBaseActivity;
import com.evnefen.crm.util.Messages;
import com.evnefen.crm.util.ReturnResult;
import com.evnefen.crm.util.SrxUtil;
import com.evnefen.crm.util.StringUtil;
import com.evnefen.crm.util.WSUnit;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 新增客户信息
 */
public class NewCustomerActivity extends XSBaseActivity {

	/**
	 * 客户姓名
	 */
	private EditText etCustName;
	/**
	 * 客户性别 单选按钮
	 */
	private RadioGroup rgCustSex;
	/**
	 * 手机号码
	 */
	private EditText etCustPhone;
	/**
	 * 证件类型
	 */
	private Spinner spCustPaperType;

	/**
	 * Reassigned for each spinner in initData, so after it runs it refers to the customer source
	 * adapter.
	 */
	private ArrayAdapter<SysCode> adapter;
	/**
	 * 证件号码
	 */
	private EditText etCustPaperNumber;
	/**
	 * 客户来源
	 */
	private Spinner spCustKhly;

	/**
	 * 保存
	 */
	private Button btnSave;

	/**
	 * Paper type choices as shown in the spinner: index 0 is a placeholder with an empty CodeId,
	 * followed by the table's codes in order.
	 */
	private List<SysCode> zjlxList1;

	/**
	 * Customer source choices, built the same way as zjlxList1, with the empty-id placeholder at
	 * index 0.
	 */
	private List<SysCode> khlyList1;

	/**
	 * Records returned by the last successful insert (handler message 1); stays null when that
	 * result carried no object.
	 */
	private List<CustomerInfoEntity> customers;
	/**
	 * 客户列表
	 */
	private Button btnCustList;

	/**
	 * Passed as the customer number to the duplicate lookup; nothing in this class assigns it, so
	 * it stays empty.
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
	private String sMSN = "";
	private String sWX = "";
	private String sEmail = "";
	private String sQiTa = "";
	private String sAddress = "";
	private String sPhone = "";
	private String sDwdh = "";
	private String sIsModAllMessages = "";
	private ProgressDialog dialog;
	/**
	 * Time in milliseconds of the last accepted save click; it starts at 0, so the first click is
	 * accepted.
	 */
	private long firstClickTime;
	/**
	 * Result list of the latest successful duplicate lookup, replaced by handler message 0;
	 * checkCust reads it right after that message is handled.
	 */
	private List<CustomerInfoEntity> customer;
	/**
	 * Set by checkCust: true when the lookup returned any code other than "0", so that save skips
	 * its own "customer exists" toast.
	 */
	private boolean custCheckFailed;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_save:
			long ltmp = System.currentTimeMillis();
			// A save is accepted only when at least 5000 ms have passed since the last accepted
			// one. For example, clicks at 10000 and 12000 ms drop the second (2000 < 5000), and a
			// click at 15000 ms goes through. Math.abs also lets a click through when the clock
			// has moved back by 5000 ms or more.
			if (Math.abs((ltmp - firstClickTime)) >= 5000) {
				firstClickTime = ltmp;
				save();
			}
			break;
		case R.id.btn_cust_lb:
			Intent intent = new Intent(NewCustomerActivity.this, UserQueryActivity.class);
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.xs_activity_new_customer);
	}

	@Override
	protected void findViewById() {
		etCustName = (EditText) findViewById(R.id.et_cust_name);
		rgCustSex = (RadioGroup) findViewById(R.id.rg_cust_sex);
		etCustPhone = (EditText) findViewById(R.id.et_cust_phone);
		spCustPaperType = (Spinner) findViewById(R.id.sp_cust_papertype);
		etCustPaperNumber = (EditText) findViewById(R.id.et_cust_paper_number);
		spCustKhly = (Spinner) findViewById(R.id.sp_cust_khly);
		btnSave = (Button) findViewById(R.id.btn_save);
		btnCustList = (Button) findViewById(R.id.btn_cust_lb);
	}

	@Override
	protected void setListener() {
		btnSave.setOnClickListener(this);
		btnCustList.setOnClickListener(this);
	}

	@Override
	protected void processLogic() {
		initData();
	}

	/**
	 * A null code table shows a toast and leaves that control unfilled.
	 */
	private void initData() {
		/**
		 * 选择性别
		 */
		List<SysCode> sexList = SysCode.getCodes("FIN_XContacts_Sex");
		if (sexList == null) {
			Toast.makeText(this, "无数据", Toast.LENGTH_LONG).show();
		} else {
			addViewSex(rgCustSex, sexList, false);
		}
		/**
		 * 选择证件类型
		 */
		List<SysCode> zjlxList = SysCode.getCodes("FIN_XContacts_PaperType");
		if (zjlxList != null) {
			zjlxList1 = new ArrayList<SysCode>();
			// The placeholder goes first, so each spinner starts on an entry whose empty CodeId
			// means no choice; save relies on this to tell "nothing selected" from a real code.
			zjlxList1.add(new SysCode("", Messages.getStringById(R.string.NewCustomer_QXZ)));
			for (Iterator<SysCode> itorCode = zjlxList.iterator(); itorCode.hasNext();) {
				zjlxList1.add(itorCode.next());
			}
			adapter = new ArrayAdapter<SysCode>(this, android.R.layout.simple_spinner_item, zjlxList1);
			// 设置下拉列表的风格
			adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			// 将adapter 添加到spinner中
			spCustPaperType.setAdapter(adapter);
		} else {
			Toast.makeText(this, R.string.AllCustomer_SJKMYSJ, Toast.LENGTH_LONG).show();
		}
		/**
		 * 客户来源
		 */
		List<SysCode> khlyList = SysCode.getCodes("FIN_KHLY");
		if (khlyList != null) {
			khlyList1 = new ArrayList<SysCode>();
			khlyList1.add(new SysCode("", Messages.getStringById(R.string.NewCustomer_QXZ)));
			for (Iterator<SysCode> itorCode = khlyList.iterator(); itorCode.hasNext();) {
				khlyList1.add(itorCode.next());
			}
			adapter = new ArrayAdapter<SysCode>(this, android.R.layout.simple_spinner_item, khlyList1);
			// 设置下拉列表的风格
			adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			// 将adapter 添加到spinner中
			spCustKhly.setAdapter(adapter);
		} else {
			Toast.makeText(this, R.string.AllCustomer_SJKMYSJ, Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Each failed check shows a toast and returns before anything is sent. Values are copied into
	 * the s* fields only as their checks pass, and addCustomer's worker thread reads those fields.
	 */
	private void save() {
		if (!StringUtil.isNullOrEmpty(etCustName.getText().toString().trim())) {
			// A return of "1" maps to the special-character message and "2" to the length message;
			// any other value is accepted. The untrimmed text is what gets stored.
			String str = SrxUtil.checkStrLegitimacy(etCustName.getText().toString(), 32);
			if ("1".equals(str)) {
				Toast.makeText(this, R.string.CustomerName_HaveSpecialCharacter, Toast.LENGTH_LONG).show();
				return;
			} else if ("2".equals(str)) {
				Toast.makeText(this, R.string.CustomerName_LengthInconformity, Toast.LENGTH_LONG).show();
				return;
			} else {
				sCustName = etCustName.getText().toString();
			} 
		} else {
			Toast.makeText(this, R.string.CustomerName_IsNullOrEmpty, Toast.LENGTH_LONG).show();
			etCustName.requestFocus();
			return;
		} 
		// An empty string from getChildView means no radio button is checked.
		if (StringUtil.isNullOrEmpty(getChildView(rgCustSex))) {
			Toast.makeText(this, R.string.CustomerSex_IsNullOrEmpty, Toast.LENGTH_LONG).show();
			return;
		} else {
			sex = getChildView(rgCustSex);
		}
		if (!StringUtil.isNullOrEmpty(etCustPhone.getText().toString())) {
			if (SrxUtil.checkMobilePhone(etCustPhone.getText().toString())) {
				sMobile = etCustPhone.getText().toString();
			} else {
				Toast.makeText(this, R.string.NewCustomer_MobilePhone, Toast.LENGTH_SHORT).show();
				return;
			}
		} else {
			Toast.makeText(this, R.string.MobilePhone_IsNullOrEmpty, Toast.LENGTH_LONG).show();
			etCustPhone.requestFocus();
			return;
		}
		if (!StringUtil.isNullOrEmpty((((SysCode) spCustPaperType.getSelectedItem()).CodeId))) {
			sParperType = ((SysCode) spCustPaperType.getSelectedItem()).CodeId;
		} else {
			sParperType = "";
		}
		// From here on the value used is getCodeId of the selected item; the placeholder entry
		// yields an empty id.
		sParperType = ((SysCode) spCustPaperType.getSelectedItem()).getCodeId();
		// A chosen type needs a number that is not blank after trimming, and this runs first. So a
		// whitespace-only number with a type selected stops here.
		if (!StringUtil.isNullOrEmpty(sParperType) && StringUtil.isNullOrEmpty(etCustPaperNumber.getText().toString().trim())) {
			Toast.makeText(this, R.string.NewCustomer_PatperTypeKong, Toast.LENGTH_LONG).show();
			return;
		}
		// A number entered with no type chosen stops here. The test does not trim, so whitespace
		// alone counts as a number at this step.
		if (!StringUtil.isNullOrEmpty(etCustPaperNumber.getText().toString())) {
			if (!StringUtil.isNullOrEmpty((((SysCode) spCustPaperType.getSelectedItem()).CodeId))) {
				sPaperNo = etCustPaperNumber.getText().toString();
			} else {
				Toast.makeText(context, R.string.CustomerPaperType_IsNullOrEmpty, Toast.LENGTH_LONG).show();
				return;
			}
		} else {
			sPaperNo = "";
		}

		// Only a number that is not blank triggers the duplicate lookup. checkCust returns true
		// both for a found duplicate and for a failed lookup, and custCheckFailed tells the two
		// apart.
		if (!StringUtil.isNullOrEmpty(etCustPaperNumber.getText().toString().trim())) {
			if (StringUtil.isNullOrEmpty(sParperType)) {
				Toast.makeText(this, R.string.NewCustomer_ParperNoKong, Toast.LENGTH_LONG).show();
				return;
			}
			sPaperNo = etCustPaperNumber.getText().toString();
			if (checkCust(sParperType, sPaperNo, sCustno)) {
				if (!custCheckFailed) {
					Toast.makeText(this, R.string.NewCustomer_YHCZ, Toast.LENGTH_LONG).show();
				}
				return;
			}
		} else {
			sPaperNo = "";
		}
		if (!StringUtil.isNullOrEmpty((((SysCode) spCustKhly.getSelectedItem()).CodeId))) {
			sKhly = ((SysCode) spCustKhly.getSelectedItem()).CodeId;
		} else {
			Toast.makeText(this, R.string.CustomerKhly_IsNullOrEmpty, Toast.LENGTH_LONG).show();
			return;
		}
		// Fields that are not on this screen are sent as empty strings.
		sBirthday = "";
		sQQ = "";
		sMSN = "";
		sWX = "";
		sEmail = "";
		sQiTa = "";
		sAddress = "";
		sPhone = "";
		sDwdh = "";
		addCustomer();
	}

	/**
	 * 查重检测
	 */
	private boolean checkCust(final String parperType, final String parperNo, final String sCustno) {
		// Without both a type and a number no lookup is made, and false lets the save continue.
		if (StringUtil.isNullOrEmpty(parperType)) {
			return false;
		}
		if (StringUtil.isNullOrEmpty(parperNo)) {
			return false;
		}
		ReturnResult result = null;
		// The lookup runs on a worker thread, since the network may not be used on the UI thread,
		// and the click waits for its answer.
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
		// join makes the call synchronous, so reply[0] is filled before it is read. An exception
		// inside the lookup becomes a "-9" result.
		lookup.start();
		try {
			lookup.join();
			result = reply[0];
		} catch (InterruptedException e) {
			result = new ReturnResult("-9", e.getMessage(), null);
		}
		Message mess = new Message();
		mess.what = 0;
		mess.obj = result;
		// dispatchMessage runs handleMessage at once on this thread instead of queueing it, so
		// customer is already updated when the loop below reads it.
		handler.dispatchMessage(mess);
		// Any code other than "0" counts as a failed check and blocks the save. For "-1", "-2" and
		// "-9" the handler has already shown a toast.
		custCheckFailed = !"0".equals(result.ResultCode);
		if (custCheckFailed) {
			return true;
		}
		String count = "";
		// Only the last entry's getSfcz value is kept. For example, entries with "1" and then "0"
		// give "0", so the method returns true. A null or empty list leaves count empty, which
		// gives false.
		for (int i = 0; customer != null && i < customer.size(); i++) {
			count = customer.get(i).getSfcz();
		}
		return "0".equals(count);
	}

	/**
	 * 新增客户
	 */
	private void addCustomer() {
		// The dialog cannot be cancelled, so the form stays covered until the worker thread
		// dismisses it in finally, whether or not the insert threw.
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
					CustomerInfoBusiness insertCustInfo = new CustomerInfoBusiness();
					result = insertCustInfo.insertCustInfo(sCustName, sex, sKhly, sBirthday, sParperType, sPaperNo, sMobile, sPhone, sDwdh, sQQ,
							sMSN, sWX, sEmail, sQiTa, sAddress, info);
				} catch (Exception e) {
					e.printStackTrace();
					result = new ReturnResult("-9", e.getMessage(), null);
				} finally {
					dialog.dismiss();
				}
				Message msg = new Message();
				msg.what = 1;
				msg.obj = result;
				// Unlike checkCust, this queues through sendMessage, so the outcome is handled on
				// the handler's thread after run returns.
				handler.sendMessage(msg);

			}
		}.start();
	}

	/**
	 * Created in a field initializer, so it runs on the looper of the thread that builds the
	 * activity. Both cases show the server message for "-1", a network message for "-2" and the
	 * exception text for "-9"; other codes show nothing.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				ReturnResult result = (ReturnResult) msg.obj;
				if ("-1".equals(result.ResultCode)) {
					Toast.makeText(NewCustomerActivity.this, result.ResultMessage, Toast.LENGTH_LONG).show();
				} else if ("-2".equals(result.ResultCode)) {
					Toast.makeText(NewCustomerActivity.this, getString(R.string.XS_WLCS), Toast.LENGTH_LONG).show();
				} else if ("0".equals(result.ResultCode)) {
					// The old list is cleared and is replaced only when the result carries an
					// object. So a "0" with no object leaves customer empty, and the duplicate
					// check then returns false.
					if (customer != null) {
						customer.clear();
					}
					if (result.getResultObject() != null) {
						customer = (ArrayList<CustomerInfoEntity>) result.getResultObject();
					}
				} else if ("-9".equals(result.ResultCode)) {
					Toast.makeText(NewCustomerActivity.this, result.getResultMessage(), Toast.LENGTH_LONG).show();
				}
				break;
			case 1:
				ReturnResult result1 = (ReturnResult) msg.obj;
				if ("-1".equals(result1.ResultCode)) {
					Toast.makeText(NewCustomerActivity.this, result1.ResultMessage, Toast.LENGTH_LONG).show();
				} else if ("-2".equals(result1.ResultCode)) {
					Toast.makeText(NewCustomerActivity.this, getString(R.string.XS_WLCS), Toast.LENGTH_LONG).show();
				} else if ("0".equals(result1.ResultCode)) {
					// customers is reset to null first, so a "0" result without an object is
					// reported as a failed insert.
					if (customers != null) {
						customers.clear();
						customers = null;
					}
					if (result1.getResultObject() != null) {
						customers = (ArrayList<CustomerInfoEntity>) result1.getResultObject();
					}
					if (customers == null) {
						Toast.makeText(NewCustomerActivity.this, R.string.NewCustomer_TJSB, Toast.LENGTH_LONG).show();
						return;
					} else {
						Toast.makeText(NewCustomerActivity.this, R.string.NewCustomer_TJCG, Toast.LENGTH_LONG).show();
					}
				} else if ("-9".equals(result1.ResultCode)) {
					Toast.makeText(NewCustomerActivity.this, result1.getResultMessage(), Toast.LENGTH_LONG).show();
				}
				break;
			default:
				break;
			}

		};
	};

	/**
	 * With isAll, a leading option with an empty tag and id 0 is added and the code buttons shift
	 * to ids 1..n; without it they take ids 0..n-1. For example, two codes with isAll false get
	 * ids 0 and 1.
	 */
	private void addViewSex(RadioGroup rg, List<SysCode> list, boolean isAll) {
		if (isAll) {
			rg.addView(generateRadioButtonSex("全部", "", 0));
		}
		if (null != list) {
			for (int i = 0; i < list.size(); i++) {
				rg.addView(generateRadioButtonSex(list.get(i).toString(), list.get(i).getCodeId(), isAll ? i + 1 : i));
			}
		}
	}

	/**
	 * The tag carries the code id that getChildView and ShowView read back; the view id is the
	 * small index chosen by addViewSex.
	 */
	private RadioButton generateRadioButtonSex(String sCodeDescc, String sCodeId, int iId) {
		RadioButton rbtn = new RadioButton(this);
		rbtn.setButtonDrawable(R.drawable.xs_rb_login_bg);
		rbtn.setText(sCodeDescc);
		rbtn.setTextSize(18);
		rbtn.setWidth(120);
		rbtn.setTag(sCodeId);
		rbtn.setId(iId);
		return rbtn;
	}

	/**
	 * Returns the tag of the first checked button as a string, or an empty string when none is
	 * checked.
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

	@SuppressWarnings("unused")
	private void ShowView(RadioGroup rg, String id) {
		// Checks the first button whose tag equals id; a null group or an empty id does nothing.
		if (rg == null || StringUtil.isNullOrEmpty(id)) {
			return;
		}
		int iChildCount = rg.getChildCount();
		for (int i = 0; i < iChildCount; i++) {
			View view = rg.getChildAt(i);
			if (view instanceof RadioButton) {
				RadioButton rbtn = (RadioButton) view;
				String sRbtnTag = (String) rbtn.getTag();
				if (id.equals(sRbtnTag)) {
					rbtn.setChecked(true);
					break;
				}
			}
		}
	}
}
