/*
 * Shows a form for adding or editing one family-member record of a customer and sends it through
 * CustomerInfoBusiness. processLogic reads the mode from the intent. In add mode initData builds
 * empty widgets from SysCode lists; in edit mode a worker thread loads the record and FanXian
 * rebuilds the widgets with its values. On save, save() copies widget state into the string
 * fields, checkInputDate validates them, and a second worker thread submits them. Both threads
 * pass their ReturnResult to handler (what 2 for the load, 1 for the save), which reports errors
 * or, after a successful save, finishes with result code 200.
 */
package com.evnefen.crm.activity.xsactivity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.evnefen.crm.R;
import com.evnefen.crm.business.sys.SysCode;
import com.evnefen.crm.business.xs.customer.CustomerInfoBusiness;
import com.evnefen.crm.entity.xs.customer.JiaTingBaoZhangInfoEntity;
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
 * The overridden XSBaseActivity hooks supply the layout, view lookup, listeners and startup logic.
 * Everything else is private helpers reached from those hooks and from handler.
 */
public class FamilyEnsureInfoNewActivity extends XSBaseActivity{

	private EditText etCustName, etCustAge, etBeizhu;
	private RadioGroup rgCustSex;
	private Spinner spJuese, spHunfou, spNjBf;
	private TextView btnSave;
	
	/**
	 * These are the request values the save thread sends. save() refreshes all of them except
	 * sCustNo and sLsbh, which come from the intent. getStringExtra replaces the empty-string
	 * defaults with null when an extra is absent.
	 */
	private String sCustNo = "", sCyxm = "", sSex = "", sAge = "", sHyzk = "", sRole = "", sBzlx = "", sNjbf = "", sBz = "", sLsbh = "";

	/**
	 * Receives the serial number string returned by a save. A value of "-1" is reported as a
	 * failed insert instead of a success.
	 */
	private String isNullLsbh = "";
	/**
	 * Mode from the "addorupdate" extra: "0" for add, "1" for edit. It is also passed unchanged to
	 * the save call.
	 */
	private String sAddOrUpdate = "";
	
	/**
	 * The first layout serves only as an identity to compare against in addViewCheckBox. The
	 * checkboxes themselves go into the two row layouts ll1 and ll2.
	 */
	private LinearLayout nf_family_jiatingbaozhang_ll, nf_family_jiatingbaozhang_ll1, nf_family_jiatingbaozhang_ll2;
	private ImageView imgJiantou;
	/**
	 * One field is reused for every spinner. Each assignment creates a new adapter, so the field
	 * ends up holding the last one built.
	 */
	private ArrayAdapter<SysCode> adapter;
	/**
	 * Add-mode spinner contents: a placeholder with an empty code id at index 0, followed by the
	 * codes from SysCode.
	 */
	private List<SysCode> jsList1, hfList1, njbfList1;
	
	/**
	 * Record loaded in edit mode. handler case 2 sets it before FanXian runs.
	 */
	private JiaTingBaoZhangInfoEntity familyentity;
	
	/**
	 * Shared by the load and save threads. Each thread dismisses it in finally, so it closes
	 * whether the call returns or throws.
	 */
	private ProgressDialog myDialog;
	
	/**
	 * Does nothing. The two clickable views get their own anonymous listeners in setListener.
	 */
	@Override
	public void onClick(View v) {
		
	}

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.xs_activity_new_family_info);
	}

	@Override
	protected void findViewById() {
		etCustName = (EditText) findViewById(R.id.et_cust_name);
		etCustAge = (EditText) findViewById(R.id.et_cust_age);
		etBeizhu = (EditText) findViewById(R.id.et_beizhu);
		rgCustSex = (RadioGroup) findViewById(R.id.rg_cust_sex);
		spJuese = (Spinner) findViewById(R.id.sp_juese);
		spHunfou = (Spinner) findViewById(R.id.sp_hunfou);
		spNjBf = (Spinner) findViewById(R.id.sp_nianjiao_baofei);
		btnSave = (TextView) findViewById(R.id.btn_save);
		
		nf_family_jiatingbaozhang_ll = (LinearLayout) findViewById(R.id.nf_family_jiatingbaozhang_ll);
		nf_family_jiatingbaozhang_ll1 = (LinearLayout) findViewById(R.id.nf_family_jiatingbaozhang_ll1);
		nf_family_jiatingbaozhang_ll2 = (LinearLayout) findViewById(R.id.nf_family_jiatingbaozhang_ll2);
		
		imgJiantou = (ImageView) findViewById(R.id.img_jiantou);
	}

	/**
	 * Uses imgJiantou and btnSave, so findViewById must have run before this.
	 */
	@Override
	protected void setListener() {
		
		imgJiantou.setOnClickListener(new View.OnClickListener() {
	
			@Override
			public void onClick(View v) {
				// The arrow image closes the screen without saving and without setting a result.
				FamilyEnsureInfoNewActivity.this.finish();
			}
		});
		
		btnSave.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				//保存
				save();
				// save() runs before validation so the fields mirror the widgets. The fields are
				// therefore updated even when validation then fails.
				if (checkInputDate()) {
					// A non-cancelable dialog blocks further taps, including a second save, until
					// the worker thread dismisses it.
					myDialog = ProgressDialog.show(FamilyEnsureInfoNewActivity.this,
							Messages.getStringById(R.string.Finadiagnosis_Education_TS),
							Messages.getStringById(R.string.public_load), true);
					myDialog.setCancelable(false);

					new Thread() {
						public void run() {
							// Stays null if the call throws, and handler then shows the network
							// error message.
							ReturnResult returnResult = null;
							try {
								CustomerInfoBusiness cfab = new CustomerInfoBusiness();
								WSUnit info = new WSUnit();
								returnResult = cfab.getCustFamilyAddInfo(sLsbh, sCustNo, sCyxm, sSex, sAge, sHyzk, sRole, sBzlx, sNjbf, sBz, sAddOrUpdate, info);
							} catch (Exception e) {
								e.printStackTrace();
							} finally {
								myDialog.dismiss(); // 通知关闭
							}
							// handler is bound to the main thread, so the result is processed
							// there rather than on this worker thread.
							Message msg = new Message();
							// Code 1 routes the result to the save branch of handler.
							msg.what = 1;
							msg.obj = returnResult;
							handler.sendMessage(msg);
						}
					}.start();
					
				}
				
			}
		});
	}

	@Override
	protected void processLogic() {
		Intent intent = getIntent();
		sCustNo = intent.getStringExtra("CUSTNO");
		sLsbh = intent.getStringExtra("jtbz_lsbh");

		sAddOrUpdate = intent.getStringExtra("addorupdate");

		// A value other than "0" or "1", including a missing extra, matches neither branch. The
		// form is then left without its radio, spinner and checkbox entries.
		if("1".equals(sAddOrUpdate)) {

			// Edit mode needs the record serial number. Without it the screen closes at once.
			if(!StringUtil.isNullOrEmpty(sLsbh)) {
				//修改，获取原数据
				myDialog = ProgressDialog.show(this,
						Messages.getStringById(R.string.Finadiagnosis_Education_TS),
						Messages.getStringById(R.string.public_load), true);
				myDialog.setCancelable(false);
				new Thread() {
					public void run() {
						ReturnResult returnResult = null;
						try {
							CustomerInfoBusiness cfup = new CustomerInfoBusiness();
							WSUnit info = new WSUnit();
							returnResult = cfup.getCustFamilyUpdateInfo(sLsbh, info);
						} catch (Exception e) {
							e.printStackTrace();
						} finally {
							myDialog.dismiss(); // 通知关闭
						}
						Message msg = new Message();
						// Code 2 routes the loaded record to the FanXian branch of handler.
						msg.what = 2;
						msg.obj = returnResult;
						handler.sendMessage(msg);
					}
				}.start();
			} else {
				finish();
			}

		} else if("0".equals(sAddOrUpdate)){

			// Add mode needs a customer number to attach the new entry to. Otherwise the screen
			// closes.
			if (!StringUtil.isNullOrEmpty(sCustNo)) {
				//新增，页面初始化
				initData();
			} else {
				finish();
			}

		}
		
	}
	
	/**
	 * Builds the empty add-mode widgets from four SysCode lists. A list that comes back null
	 * leaves only its own widget empty and shows a toast; the other widgets are still built.
	 */
	private void initData() {
		
		//性别
		List<SysCode> sexList = SysCode.getCodes("FIN_XContacts_Sex");
		if (sexList == null) {
			//获取数据失败，提示无数据
			Toast.makeText(this, "无数据", Toast.LENGTH_LONG).show();
		} else {
			//成功
			addViewSex(rgCustSex, sexList, false);
		}

		//家庭角色
		List<SysCode> jsList = SysCode.getCodes("FIN_CUST_JTChY");
		if ( jsList != null ) {
			jsList1 = new ArrayList<SysCode>();
			// The placeholder sits at index 0 with an empty code id, so a spinner left on it gives
			// "" to save().
			jsList1.add(new SysCode("", Messages.getStringById(R.string.NewCustomer_QXZ)));
			Iterator<SysCode> itorCode = jsList.iterator();
			while(itorCode.hasNext()){
				jsList1.add(itorCode.next());
			}

			adapter = new ArrayAdapter<SysCode>(this,
					R.layout.xs_sp_service_record_item, jsList1);
			adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			spJuese.setAdapter(adapter);
		} else {
			//获取数据失败，提示无数据
			Toast.makeText(this, R.string.AllCustomer_SJKMYSJ, Toast.LENGTH_LONG).show();
		}

		//婚姻状况
		List<SysCode> hfList = SysCode.getCodes("FIN_XContacts_CivilState");
		if ( hfList != null ) {
			hfList1 = new ArrayList<SysCode>();
			hfList1.add(new SysCode("", Messages.getStringById(R.string.NewCustomer_QXZ)));
			Iterator<SysCode> itorCode = hfList.iterator();
			while(itorCode.hasNext()){
				hfList1.add(itorCode.next());
			}

			adapter = new ArrayAdapter<SysCode>(this,
					R.layout.xs_sp_service_record_item, hfList1);
			adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			spHunfou.setAdapter(adapter);
		} else {
			//获取数据失败，提示无数据
			Toast.makeText(this, R.string.AllCustomer_SJKMYSJ, Toast.LENGTH_LONG).show();
		}

		//家庭保障类型
		List<SysCode> familybzList = SysCode.getCodes("FIN_CUST_JTBZLX");
		// The false argument adds no "all" box, so checkbox ids and positions follow the code list
		// order starting at 0.
		if (familybzList == null) {
			//获取数据失败，提示无数据
			Toast.makeText(this, R.string.AllCustomer_SJKMYSJ, Toast.LENGTH_LONG).show();
		} else {
			//成功
			addViewCheckBox(nf_family_jiatingbaozhang_ll, familybzList, false);
		}

		//年缴保费
		List<SysCode> njbfList = SysCode.getCodes("FIN_CUST_INFO_SUB_NJBF");
		if ( njbfList != null ) {
			njbfList1 = new ArrayList<SysCode>();
			njbfList1.add(new SysCode("", Messages.getStringById(R.string.NewCustomer_QXZ)));
			Iterator<SysCode> itorCode = njbfList.iterator();
			while(itorCode.hasNext()){
				njbfList1.add(itorCode.next());
			}

			adapter = new ArrayAdapter<SysCode>(this,
					R.layout.xs_sp_service_record_item, njbfList1);
			adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			spNjBf.setAdapter(adapter);
		} else {
			//获取数据失败，提示无数据
			Toast.makeText(this, R.string.AllCustomer_SJKMYSJ, Toast.LENGTH_LONG).show();
		}

	}

	//保存
	private void save() {
		
		// The name is only overwritten when non-empty; age and remark always take the current text.
		if (!StringUtil.isNullOrEmpty(String.valueOf(etCustName.getText()))) sCyxm = String.valueOf(etCustName.getText());
		// Tag of the checked sex button, or "" when none is checked. Add mode preselects none.
		sSex = getChildView(rgCustSex);
		SysCode code = (SysCode) spHunfou.getSelectedItem();
		sHyzk = (code != null) ? code.getCodeId() : "";
		SysCode codeJs = (SysCode) spJuese.getSelectedItem();
		sRole = (codeJs != null) ? codeJs.getCodeId() : "";
		// Encodes the coverage checkboxes as one '0'/'1' character per box, in display order.
		sBzlx = getChildView(nf_family_jiatingbaozhang_ll);
		SysCode codeNj = (SysCode) spNjBf.getSelectedItem();
		sNjbf = (codeNj != null) ? codeNj.getCodeId() : "";
		// Age is sent as the typed text; nothing here checks that it is numeric.
		sAge = String.valueOf(etCustAge.getText());
		sBz = String.valueOf(etBeizhu.getText());

	}

	//判断必输项
	private boolean checkInputDate(){
		
		// Checks stop at the first failure, so each tap shows at most one toast and returns false.
		boolean checkbj = false;

		if (StringUtil.isNullOrEmpty(etCustName.getText().toString())) {
			Toast.makeText(getApplicationContext(), Messages.getStringById(R.string.xushou_kehuxingmingnotnull),
					Toast.LENGTH_SHORT).show();
		} else {

			// The second argument is the limit passed to SrxUtil (200 for the name). Results "1"
			// and "2" each fail with their own message; any other result passes.
			String nameCheck = SrxUtil.checkStrLegitimacy(etCustName.getText().toString(), 200);
			if ("1".equals(nameCheck)) {
				Toast.makeText(getApplicationContext(), Messages.getStringById(R.string.public_custname_intszf),
						Toast.LENGTH_SHORT).show();
			} else if ("2".equals(nameCheck)) {
				Toast.makeText(getApplicationContext(), Messages.getStringById(R.string.public_custname_length_more_yslength),
						Toast.LENGTH_SHORT).show();
			} else {

				// The remark is checked only after the name passes, with a limit of 500.
				String remarkCheck = SrxUtil.checkStrLegitimacy(etBeizhu.getText().toString(), 500);
				if ("1".equals(remarkCheck)) {
					Toast.makeText(getApplicationContext(), Messages.getStringById(R.string.public_beizhu_intszf),
							Toast.LENGTH_SHORT).show();
				} else if ("2".equals(remarkCheck)) {
					Toast.makeText(getApplicationContext(), Messages.getStringById(R.string.public_beizhu_length_more_yslength),
							Toast.LENGTH_SHORT).show();
				} else {
					checkbj = true;
				}
			}

		}
		
		return checkbj;
	}
	
	//获取数据
	private Handler handler = new Handler() {
		// The Handler is created in a field initializer while the activity is constructed, so it
		// runs on the main looper and may touch views. Messages whose what is neither 1 nor 2 are
		// ignored.
		@Override
		public void handleMessage(Message msg) {
			ReturnResult returnResult;
			switch (msg.what) {
			case 1:
				returnResult = (ReturnResult)msg.obj;
				if (returnResult != null) {
					// A result code of "-2" and a null result both show the network error. "-1"
					// shows the server's own message. Any other code counts as success.
					if ("-2".equals(returnResult.getResultCode())) {
						//网络异常
						Toast.makeText(
								getApplicationContext(),
								Messages.getStringById(R.string.networkException),
								Toast.LENGTH_LONG).show();
					} else if ("-1".equals(returnResult.getResultCode())) {
						//服务器异常
						Toast.makeText(getApplicationContext(),
								returnResult.getResultMessage(),
								Toast.LENGTH_LONG).show();
					} else {

						//返回的流水号
						isNullLsbh = (String)returnResult.getResultObject();
						
						// The cast above assumes the save call returns a String as its result
						// object.
						if ("-1".equals(isNullLsbh)) {
							//数据库数据未插入
							Toast.makeText(getApplicationContext(), Messages.getStringById(R.string.public_data_no_insert),
									Toast.LENGTH_LONG).show();
						} else {
							//正常
							Toast.makeText(getApplicationContext(), Messages.getStringById(R.string.public_save_prompt),
									Toast.LENGTH_LONG).show();
							
							// Returns the customer number to the caller with result code 200. Only
							// this path finishes the screen; after any error the form stays open
							// for another try.
							Intent intent = new Intent();
							Bundle bundle = new Bundle();
							bundle.putString("CRMCustNo", sCustNo);
							intent.putExtras(bundle);
							FamilyEnsureInfoNewActivity.this.setResult(200, intent);
							
							FamilyEnsureInfoNewActivity.this.finish();
						}

					}
				} else {
					Toast.makeText(getApplicationContext(),
							Messages.getStringById(R.string.networkException),
							Toast.LENGTH_LONG).show();
				}
				break;
			case 2:
				returnResult = (ReturnResult)msg.obj;
				if (returnResult != null) {
					if ("-2".equals(returnResult.getResultCode())) {
						//网络异常
						Toast.makeText(
								getApplicationContext(),
								Messages.getStringById(R.string.networkException),
								Toast.LENGTH_LONG).show();
					} else if ("-1".equals(returnResult.getResultCode())) {
						//服务器异常
						Toast.makeText(getApplicationContext(),
								returnResult.getResultMessage(),
								Toast.LENGTH_LONG).show();
					} else {

						// The cast assumes the load call returns a JiaTingBaoZhangInfoEntity as
						// its result object.
						familyentity = (JiaTingBaoZhangInfoEntity) returnResult.getResultObject();
						FanXian(familyentity);

					}
				} else {
					Toast.makeText(getApplicationContext(),
							Messages.getStringById(R.string.networkException),
							Toast.LENGTH_LONG).show();
				}
				break;
			}
		}
	};

	/**
	 * Refills the form from a loaded record and builds every radio, spinner and checkbox itself,
	 * because initData does not run in edit mode. Each spinner list is rebuilt with the
	 * placeholder at index 0, then the item whose code id equals the stored code is selected. For
	 * example, a stored role equal to the third code from SysCode selects index 3, because the
	 * placeholder shifts every code by one.
	 */
	private void FanXian(JiaTingBaoZhangInfoEntity familyentity) {

		// Replaces the intent's customer number, so both the save and the returned result use the
		// record's own.
		sCustNo = familyentity.get_CUSTNO();
		etCustName.setText(familyentity.get_CYXM());
		etCustAge.setText(familyentity.get_NL());
		etBeizhu.setText(familyentity.get_BZ());

		List<SysCode> sexList = SysCode.getCodes("FIN_XContacts_Sex");
		if (sexList == null) {
			Toast.makeText(this, R.string.AllCustomer_SJKMYSJ, Toast.LENGTH_LONG).show();
		} else {
			// Unlike add mode, addView also checks the button whose code id equals the stored sex.
			addView(rgCustSex, sexList, familyentity.get_XB());
		}

		List<SysCode> jsList = SysCode.getCodes("FIN_CUST_JTChY");
		List<SysCode> jsLists = null;
		if ( jsList != null ) {
			jsLists = new ArrayList<SysCode>();
			jsLists.add(new SysCode("", Messages.getStringById(R.string.NewCustomer_QXZ)));
			Iterator<SysCode> itorCode = jsList.iterator();
			while(itorCode.hasNext()){
				jsLists.add(itorCode.next());
			}

			adapter = new ArrayAdapter<SysCode>(this,
					R.layout.xs_sp_service_record_item, jsLists);
			adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			spJuese.setAdapter(adapter);
		} else {
			Toast.makeText(this, R.string.AllCustomer_SJKMYSJ, Toast.LENGTH_LONG).show();
		}
		// An empty stored code selects the placeholder. A code that matches no item makes no
		// setSelection call, so the spinner keeps the position the new adapter gave it.
		for (int j = 0; jsLists != null && j < jsLists.size(); j++) {
			if (!StringUtil.isNullOrEmpty(familyentity.get_JS()) && (familyentity.get_JS()).equals(jsLists.get(j).getCodeId())) {
				spJuese.setSelection(j);
			}
			// 为空时默认选第一项
			if (StringUtil.isNullOrEmpty(familyentity.get_JS())) {
				spJuese.setSelection(0);
			}
		}
		
		List<SysCode> hunfouList = SysCode.getCodes("FIN_XContacts_CivilState");
		List<SysCode> hunfouLists = null;
		if ( hunfouList != null ) {
			hunfouLists = new ArrayList<SysCode>();
			hunfouLists.add(new SysCode("", Messages.getStringById(R.string.NewCustomer_QXZ)));
			Iterator<SysCode> itorCode = hunfouList.iterator();
			while(itorCode.hasNext()){
				hunfouLists.add(itorCode.next());
			}

			adapter = new ArrayAdapter<SysCode>(this,
					R.layout.xs_sp_service_record_item, hunfouLists);
			adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			spHunfou.setAdapter(adapter);
		} else {
			Toast.makeText(this, R.string.AllCustomer_SJKMYSJ, Toast.LENGTH_LONG).show();
		}
		for (int j = 0; hunfouLists != null && j < hunfouLists.size(); j++) {
			if (!StringUtil.isNullOrEmpty(familyentity.get_HYZK()) && (familyentity.get_HYZK()).equals(hunfouLists.get(j).getCodeId())) {
				spHunfou.setSelection(j);
			}
			// 为空时默认选第一项
			if (StringUtil.isNullOrEmpty(familyentity.get_HYZK())) {
				spHunfou.setSelection(0);
			}
		}
		
		List<SysCode> familybzList = SysCode.getCodes("FIN_CUST_JTBZLX");
		if (familybzList == null) {
			Toast.makeText(this, R.string.AllCustomer_SJKMYSJ, Toast.LENGTH_LONG).show();
		} else {
			addViewCheckBox(nf_family_jiatingbaozhang_ll, familybzList, false);
			
			// The stored '0'/'1' string is applied only after the boxes are built, because it
			// marks existing children by position.
			addViewCheckBox(nf_family_jiatingbaozhang_ll, familyentity.get_BZLX());
		}
		
		List<SysCode> nianjiaobaofeiList = SysCode.getCodes("FIN_CUST_INFO_SUB_NJBF");
		List<SysCode> nianjiaobaofeilists = null;
		if ( nianjiaobaofeiList != null ) {
			nianjiaobaofeilists = new ArrayList<SysCode>();
			nianjiaobaofeilists.add(new SysCode("", Messages.getStringById(R.string.NewCustomer_QXZ)));
			Iterator<SysCode> itorCode = nianjiaobaofeiList.iterator();
			while(itorCode.hasNext()){
				nianjiaobaofeilists.add(itorCode.next());
			}

			adapter = new ArrayAdapter<SysCode>(this,
					R.layout.xs_sp_service_record_item, nianjiaobaofeilists);
			adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			spNjBf.setAdapter(adapter);
		} else {
			Toast.makeText(this, R.string.AllCustomer_SJKMYSJ, Toast.LENGTH_LONG).show();
		}
		for (int j = 0; nianjiaobaofeilists != null && j < nianjiaobaofeilists.size(); j++) {
			if (!StringUtil.isNullOrEmpty(familyentity.get_NJBF()) && (familyentity.get_NJBF()).equals(nianjiaobaofeilists.get(j).getCodeId())) {
				spNjBf.setSelection(j);
			}
			// 为空时默认选第一项
			if (StringUtil.isNullOrEmpty(familyentity.get_NJBF())) {
				spNjBf.setSelection(0);
			}
		}

	}
	
	/**
	 * Adds one radio button per code, with a view id equal to its list index and a tag equal to
	 * its code id. It then checks the button whose code id equals id; rg.check(i) finds that
	 * button through the index id. Example: codes [A, B] with id "B" checks the button whose id is
	 * 1.
	 */
	private void addView(RadioGroup rg, List<SysCode> list, String id) {
		
		if (list == null) {
			return;
		}
		for (int i = 0; i < list.size(); i++) {
			RadioButton rbtn = new RadioButton(this);
			rbtn.setText(list.get(i).toString());
			rbtn.setTextSize(16);
			
			RadioGroup.LayoutParams layout = new RadioGroup.LayoutParams(
		            RadioGroup.LayoutParams.WRAP_CONTENT, RadioGroup.LayoutParams.WRAP_CONTENT);
			layout.setMargins(15, 0, 0, 0);
			
			rbtn.setLayoutParams(layout);
			rbtn.setTextColor(getResources().getColor(R.color.xs_new_service_record_edit_textcolor));
			rbtn.setTag(list.get(i).CodeId);
			rbtn.setId(i);
			rg.addView(rbtn);
			
			if (id.equals(list.get(i).CodeId)) {
				rg.check(i);
			}
		}
	}
	
	/**
	 * With isAll true, a "全部" button with an empty code id takes id 0 and the code buttons shift
	 * to ids 1 through n. This class always passes false.
	 */
	private void addViewSex(RadioGroup rg, List<SysCode> list, boolean isAll) {
		if (isAll) {
			rg.addView(generateRadioButtonSex("全部", "", 0));
		}

		if (list == null) {
			return;
		}
		for (int i = 0; i < list.size(); i++) {
			rg.addView(generateRadioButtonSex(list.get(i).toString(), list
					.get(i).CodeId, isAll ? i + 1 : i));
		}
	}
	
	/**
	 * The tag carries the code id that getChildView reads back on save.
	 */
	private RadioButton generateRadioButtonSex(String sCodeDescc, String sCodeId, int iId) {
		RadioButton rbtn = new RadioButton(this);
		rbtn.setText(sCodeDescc);
		rbtn.setTextSize(16);
		
		RadioGroup.LayoutParams layout = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.WRAP_CONTENT, RadioGroup.LayoutParams.WRAP_CONTENT);
		layout.setMargins(10, 0, 0, 0);
		
		rbtn.setLayoutParams(layout);
		rbtn.setTextColor(getResources().getColor(R.color.xs_new_service_record_edit_textcolor));
		rbtn.setTag(sCodeId);
		rbtn.setId(iId);
		
		return rbtn;
	}

	/**
	 * Scans children in order and returns the first checked RadioButton's tag as text, or "" when
	 * none is checked. Children that are not RadioButtons are skipped.
	 */
	private String getChildView(RadioGroup rg) {
		String sRbtnTag = "";
		int iChildCount = rg.getChildCount();
		for(int i = 0; i < iChildCount; i++) {
			View view = rg.getChildAt(i);
			if (view instanceof RadioButton) {
				RadioButton radioButton = (RadioButton) view;
				if (radioButton.isChecked()) {
					sRbtnTag = radioButton.getTag() + "";
					return sRbtnTag;
				}
			}
		}
		return sRbtnTag;
	}
	
	/**
	 * Checks the first RadioButton whose tag equals id and stops there. A null group or an empty
	 * id does nothing.
	 */
	private void ShowView(RadioGroup rg, String id) {
		if(rg == null || StringUtil.isNullOrEmpty(id)){
			return;
		}
		
		int iChildCount = rg.getChildCount();
		for(int i = 0; i < iChildCount; i++) {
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

	/**
	 * Builds boxes only when ll is the coverage layout. The boxes go into the two row layouts, not
	 * into ll itself.
	 */
	private void addViewCheckBox(LinearLayout ll, List<SysCode> list, boolean isAll) {
		
		if (isAll) {
			ll.addView(generateCheckBox(Messages.getStringById(R.string.NoticeAll), "", 0));
		}

		if (ll.getId() == nf_family_jiatingbaozhang_ll.getId()) {
			
			// Pixel width of the default display; 540 or less splits the boxes into two rows.
			// Example: with 6 codes at width 480, codes 0-3 go to row one and 4-5 to row two. At
			// width 720 all 6 go to row one.
			int width = getWindowManager().getDefaultDisplay().getWidth(); 
			int input = 540;
			if (width <= input) {
				// 窄屏：前4个放第1排
				if (list == null) {
					return;
				}
				
				for (int i = 0; i < list.size(); i++) {
					if (i < 4) {
						nf_family_jiatingbaozhang_ll1.addView(generateCheckBox(list
								.get(i).getCodeDesc(), list.get(i).getCodeId(),
								isAll ? i + 1 : i));
					} else {
						// 窄屏：其余放第2排
						nf_family_jiatingbaozhang_ll2.addView(generateCheckBox(list
								.get(i).getCodeDesc(), list.get(i).getCodeId(),
								isAll ? i + 1 : i));
					}
				}
			} else {
				for (int i = 0; i < list.size(); i++) {
					// 宽屏：全部放1排
					nf_family_jiatingbaozhang_ll1.addView(generateCheckBox(list
							.get(i).getCodeDesc(), list.get(i).getCodeId(),
							isAll ? i + 1 : i));
				}
			}

		}

	}
			
			
	/**
	 * RadioGroup.LayoutParams extends LinearLayout.LayoutParams, so these params also fit the
	 * LinearLayout rows. The tag holds the code id and the view id holds the position.
	 */
	private CheckBox generateCheckBox(String sCodeDescc, String sCodeId, int iId) {
		CheckBox cb = new CheckBox(this);
		
		RadioGroup.LayoutParams layout = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.WRAP_CONTENT, RadioGroup.LayoutParams.WRAP_CONTENT);
		layout.setMargins(2, 0, 0, 0);
		
		cb.setLayoutParams(layout);
		cb.setText(sCodeDescc);
		cb.setTextSize(13);
		cb.setTextColor(getResources().getColor(R.color.xs_new_service_record_edit_textcolor));
		cb.setTag(sCodeId);
		cb.setId(iId);
		
		return cb;
	}
	
	/**
	 * Marks boxes from a '0'/'1' string by position, the inverse of getChildView(LinearLayout). An
	 * empty second row means every box is in row one. Otherwise positions 0-3 are in row one and
	 * position j from 4 onward is child j-4 of row two. Example: "010110" checks row-one children
	 * 1 and 3 and row-two child 0. A '0' never unchecks a box. getChildAt returns null past the
	 * last child, so extra characters fail the instanceof test and are skipped.
	 */
	private void addViewCheckBox(LinearLayout ll, String sIsCheck) {
		
		if (!StringUtil.isNullOrEmpty(sIsCheck)) {
			
			char[] ischeck = sIsCheck.toCharArray();
			
			if (nf_family_jiatingbaozhang_ll2.getChildCount() == 0) {
				
				for (int j = 0; j < ischeck.length; j++) {
					
					View view = nf_family_jiatingbaozhang_ll1.getChildAt(j);
					
					if (view instanceof CheckBox) {
						CheckBox checkbox = (CheckBox) view;
						
						if ("1".equals(String.valueOf(ischeck[j]))) {
							checkbox.setChecked(true);
						}
						
					}
					
				}
				
			} else {
				
				for (int j = 0; j < ischeck.length; j++) {

					if (j < 4) {
						View view = nf_family_jiatingbaozhang_ll1.getChildAt(j);
						
						if (view instanceof CheckBox) {
							CheckBox checkbox = (CheckBox) view;
							
							if ("1".equals(String.valueOf(ischeck[j]))) {
								checkbox.setChecked(true);
							}
						}
					} else {
						View view = nf_family_jiatingbaozhang_ll2.getChildAt(j - 4);
						
						if (view instanceof CheckBox) {
							CheckBox checkbox = (CheckBox) view;
							
							if ("1".equals(String.valueOf(ischeck[j]))) {
								checkbox.setChecked(true);
							}
						}
					}
					
					
				}
			}
			
		}
		
	}

	/**
	 * Produces one character per checkbox across both rows, '1' if checked and '0' if not.
	 * Example: six boxes with the third and fifth checked give "001010".
	 */
	private String getChildView(LinearLayout ll) {

		String sIsCheck = "";
		
		int iChildCount = nf_family_jiatingbaozhang_ll1.getChildCount();
		// An empty second row is taken as the one-row layout. Otherwise row one holds four boxes
		// and the second row the rest.
		if (nf_family_jiatingbaozhang_ll2.getChildCount() == 0) {
			
			for (int i = 0; i < iChildCount; i++) {
				
				View view = nf_family_jiatingbaozhang_ll1.getChildAt(i);
				
				if (view instanceof CheckBox) {
					CheckBox checkbox = (CheckBox) view;
					if (checkbox.isChecked()) {
						sIsCheck += "1";
					} else {
						sIsCheck += "0";
					}
				}
				
				
			}
			
			return sIsCheck;
			
		} else {

			// The combined count of both rows drives the loop. Positions 4 and up map to row-two
			// child i-4, which matches the four-box split made in addViewCheckBox.
			iChildCount += nf_family_jiatingbaozhang_ll2.getChildCount();

			for (int i = 0; i < iChildCount; i++) {

				if (i < 4) {
					View view = nf_family_jiatingbaozhang_ll1.getChildAt(i);

					if (view instanceof CheckBox) {
						CheckBox checkbox = (CheckBox) view;
						if (checkbox.isChecked()) {
							sIsCheck += "1";
						} else {
							sIsCheck += "0";
						}
					}

				} else {
					View view = nf_family_jiatingbaozhang_ll2.getChildAt(i - 4);

					if (view instanceof CheckBox) {
						CheckBox checkbox = (CheckBox) view;
						if (checkbox.isChecked()) {
							sIsCheck += "1";
						} else {
							sIsCheck += "0";
						}
					}
				}
					
			}

			return sIsCheck;

		}
		
	}
	
	/**
	 * Hides the soft keyboard on every touch, then dispatches the event as usual. If no view holds
	 * focus, focus first moves to the save button so a window token is available.
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		View v = getCurrentFocus();

		if (v == null) {
			btnSave.requestFocus();
			v = getCurrentFocus();
		}

		if (v != null) {
			InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}

		return super.dispatchTouchEvent(ev);
	}
	
}
