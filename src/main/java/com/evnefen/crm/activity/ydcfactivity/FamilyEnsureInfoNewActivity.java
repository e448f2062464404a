/*
 * Shows a form for adding or editing one family-protection member of a customer. processLogic
 * reads the intent extras: add mode ("0") builds empty code-driven widgets through initData, and
 * edit mode ("1") fetches the record on a worker thread, after which handler message 2 calls
 * FanXian to rebuild the widgets with the stored values. On save, save() copies the widgets into
 * the string fields and checkInputDate validates the name and remark. A worker thread then sends
 * everything to getCustFamilyAddInfo, and handler message 1 reports the outcome and, on success,
 * returns result code 200. Protection types travel as a string of '1'/'0' characters, one per
 * checkbox in code-list order.
 */
package com.evnefen.crm.activity.ydcfactivity;

import android.app.ProgressDialog;
import android.content.Context;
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
import com.evnefen.crm.business.ydcf.customer.CustomerInfoBusiness;
import com.evnefen.crm.entity.xs.pf.XSBaseActivity;
import com.evnefen.crm.entity.ydcf.customer.JiaTingBaoZhangInfoEntity;
import com.evnefen.crm.util.Messages;
import com.evnefen.crm.util.ReturnResult;
import com.evnefen.crm.util.SrxUtil;
import com.evnefen.crm.util.StringUtil;
import com.evnefen.crm.util.WSUnit;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class FamilyEnsureInfoNewActivity extends XSBaseActivity {

	private String sCustNo = "";//客户号
	private String sCyxm = "";//成员姓名
	private String sSex = "";//性别
	private String sAge = "";//年龄
	private String sHyzk = "";//婚姻状况
	private String sRole = "";//角色
	private String sBzlx = "";//保障类型
	private String sNjbf = "";//年交保费
	private String sBz = "";//备注
	private String sLsbh = "";//流水号
	
	/**
	 * Receives the result object of the save call; "-1" there means the record was not inserted,
	 * and any other value is taken as success.
	 */
	private String isNullLsbh = "";
	
	/**
	 * "1" means edit an existing row by serial number and "0" means add a new row; the same value
	 * is passed to the save service.
	 */
	private String sAddOrUpdate = "";
	
	private EditText 
	etCustName,//客户姓名
	etCustAge,//客户年龄
	etBeizhu;// 备注
	
	/**
	 * The first layout is only used to pick the protection-type path by its id; the checkboxes
	 * themselves go into ll1 (the first four, or all of them on wide screens) and ll2 (the rest on
	 * narrow screens).
	 */
	private LinearLayout nf_family_jiatingbaozhang_ll,
	nf_family_jiatingbaozhang_ll1, nf_family_jiatingbaozhang_ll2;
	
	private Spinner spJuese,spHunfou,spNjBf;
	
	/**
	 * Spinner backing lists; in each one index 0 is a placeholder with an empty code id.
	 */
	private List<SysCode> jsList1,hfList1,njbfList1;
	
	private RadioGroup rgCustSex; //性别
	private TextView btnSave;	//保存
	private ImageView imgJiantou;	//返回
	
	private ProgressDialog myDialog;
	
	private JiaTingBaoZhangInfoEntity familyentity;
	
	/**
	 * A single adapter field reused for each spinner in turn; each spinner keeps its own adapter
	 * instance once set.
	 */
	private ArrayAdapter<SysCode> adapter;

	// 设置布局
	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.ydcf_activity_new_family_info);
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

	// 设置监听
	@Override
	protected void setListener() {
		imgJiantou.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		btnSave.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Fields are filled before validation, so they are overwritten even when
				// validation then fails. Validation reads the EditTexts directly, so the order
				// does not change its verdict.
				save();
				if (!checkInputDate()) {
					return;
				}
				
				myDialog = ProgressDialog.show(FamilyEnsureInfoNewActivity.this,Messages.getStringById(R.string.Finadiagnosis_Education_TS),
						Messages.getStringById(R.string.public_load), true);
				// The dialog blocks the form until the worker's finally block dismisses it, which
				// runs whether or not the service call throws.
				myDialog.setCancelable(false);
				new Thread(){
					@Override
					public void run() {
						// Stays null if the call throws; handler case 1 then treats null as a
						// network error.
						ReturnResult rr = null;
						try {
							CustomerInfoBusiness cfab = new CustomerInfoBusiness();
							WSUnit info = new WSUnit();
							//家庭信息新增
							   rr = cfab.getCustFamilyAddInfo(sLsbh,sCustNo,
									sCyxm,sSex,sAge,sHyzk,
									sRole,sBzlx,sNjbf,sBz,sAddOrUpdate,info);
						} catch (Exception e) {
							e.printStackTrace();
						}finally{
							myDialog.dismiss();
						}
						Message message = new Message();
						message.what = 1;
						message.obj = rr;
						handler.sendMessage(message);
					}
				}.start();
				
			}
		});
	}
	
	@Override
	public void onClick(View v) {
		
	}

	@Override
	protected void processLogic() {
		Intent intent = getIntent();
		sCustNo = intent.getStringExtra("CUSTNO");
		sLsbh = intent.getStringExtra("jtbz_lsbh");
		sAddOrUpdate = intent.getStringExtra("addorupdate");
		//1为修改（按流水号加载已有信息），0为新增
		if ("1".equals(sAddOrUpdate)) {
			// Edit mode without a serial number cannot load anything, so the screen closes at
			// once.
			if (!StringUtil.isNullOrEmpty(sLsbh)) {
				myDialog = ProgressDialog.show(FamilyEnsureInfoNewActivity.this,Messages.getStringById(R.string.Finadiagnosis_Education_TS),
						Messages.getStringById(R.string.public_load), true);
				myDialog.setCancelable(false);
				new Thread(){
					@Override
					public void run() {
						ReturnResult rr = null;
						try {
							CustomerInfoBusiness cfup = new CustomerInfoBusiness();
							WSUnit info = new WSUnit();
							
							rr = cfup.getCustFamilyUpdateInfo(sLsbh, info);
						} catch (Exception e) {
							e.printStackTrace();
						}finally{
							myDialog.dismiss();
						}
						Message message = new Message();
						message.what = 2;
						message.obj = rr;
						handler.sendMessage(message);
					}
				}.start();
			}else{
				finish();
			}
		}else if ("0".equals(sAddOrUpdate)) {
			if (!StringUtil.isNullOrEmpty(sCustNo)) {
				initData();
			}else{
				finish();
			}
		}
	}
	
	/**
	 * Builds the four code-driven inputs with nothing preselected. Each spinner gets a placeholder
	 * with an empty code id at index 0, so an untouched spinner yields "" in save().
	 */
	private void initData(){
		
		//动态加载性别
		List<SysCode> sexList =SysCode.getCodes("FIN_XContacts_Sex");
		// A missing sex code list leaves the radio group empty, so getChildView returns "" for the
		// sex.
		if(sexList == null){
			Toast.makeText(FamilyEnsureInfoNewActivity.this, "无数据", Toast.LENGTH_LONG) .show();
		}else{
			// With isAll false the radio buttons get ids 0..n-1 matching their list positions.
			this.addViewSex(rgCustSex,sexList,false);
		}
		
		
		//动态加载角色
		List<SysCode> jsList = SysCode.getCodes("FIN_CUST_JTChY");
		if (jsList != null) {
			jsList1 = new ArrayList<SysCode>();
			jsList1.add(new SysCode("",Messages.getStringById(R.string.NewCustomer_QXZ)));
			Iterator<SysCode> itorCode = jsList.iterator();
			while(itorCode.hasNext()){
				jsList1.add(itorCode.next());
			}
			adapter = new ArrayAdapter<SysCode>(FamilyEnsureInfoNewActivity.this,R.layout.xs_sp_service_record_item,jsList1);
			adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			spJuese.setAdapter(adapter);
		}else{
			Toast.makeText(FamilyEnsureInfoNewActivity.this,
					R.string.AllCustomer_SJKMYSJ,
					Toast.LENGTH_LONG).show();
		}
		
		//动态加载婚否
		List<SysCode>  hfList = SysCode.getCodes("FIN_XContacts_CivilState");
		if (hfList != null) {
			hfList1 = new ArrayList<SysCode>();
			hfList1.add(new SysCode("",Messages.getStringById(R.string.NewCustomer_QXZ)));
			Iterator<SysCode> itorCode = hfList.iterator();
			while(itorCode.hasNext()){
				hfList1.add(itorCode.next());
			}
			adapter = new ArrayAdapter<SysCode>(FamilyEnsureInfoNewActivity.this,R.layout.xs_sp_service_record_item,hfList1);
			adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			spHunfou.setAdapter(adapter);
		}else{
			Toast.makeText(FamilyEnsureInfoNewActivity.this,
					R.string.AllCustomer_SJKMYSJ,
					Toast.LENGTH_LONG).show();
		}
		
		//动态加载家庭保障类型
		List<SysCode> familybzList = SysCode.getCodes("FIN_CUST_JTBZLX");
		if(familybzList == null){
			Toast.makeText(FamilyEnsureInfoNewActivity.this,
					R.string.AllCustomer_SJKMYSJ,
					Toast.LENGTH_LONG).show();
		}else{
			// With isAll false no "all" checkbox is added, so checkbox ids and bit positions both
			// start at 0.
			this.addViewCheckBox(nf_family_jiatingbaozhang_ll,familybzList,false);
		}
		
		//动态加载年交保费
		List<SysCode> njbfList = SysCode.getCodes("FIN_CUST_INFO_SUB_NJBF");
		if (njbfList != null) {
			njbfList1 = new ArrayList<SysCode>();
			njbfList1.add(new SysCode("",Messages.getStringById(R.string.NewCustomer_QXZ)));
			Iterator<SysCode> itorCode = njbfList.iterator();
			while(itorCode.hasNext()){
				njbfList1.add(itorCode.next());
			}
			adapter = new ArrayAdapter<SysCode>(FamilyEnsureInfoNewActivity.this,R.layout.xs_sp_service_record_item,njbfList1);
			adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			spNjBf.setAdapter(adapter);
		}else{
			Toast.makeText(FamilyEnsureInfoNewActivity.this,
					R.string.AllCustomer_SJKMYSJ,
					Toast.LENGTH_LONG).show();
		}
	}
	
	/**
	 * The name is copied only when non-empty; age and remark always take the current text. A
	 * spinner left on the placeholder yields "".
	 */
	private void save(){
		// The name is read twice in the same way: the isNullOrEmpty check guards the copy, and
		// checkInputDate repeats the test on the live text.
		if (!StringUtil.isNullOrEmpty(String.valueOf(etCustName.getText()))) {
			sCyxm = String.valueOf(etCustName.getText());
		}
		// Returns the code id stored as the tag of the checked radio button, or "" if none is
		// checked.
		sSex = getChildView(rgCustSex);//性别
		
		SysCode code = (SysCode) spHunfou.getSelectedItem();
		// The null check covers a spinner that never got an adapter because its code list was
		// missing.
		sHyzk = code != null ? code.getCodeId() : "";
		
		SysCode codeJs = (SysCode) spJuese.getSelectedItem();
		sRole = codeJs != null ? codeJs.getCodeId() : "";
		
		// Example: five protection types on a narrow screen (four in ll1, one in ll2) with the
		// first and fifth ticked gives "10001".
		sBzlx = getChildView(nf_family_jiatingbaozhang_ll);
		
		SysCode codeNj = (SysCode) spNjBf.getSelectedItem();
		sNjbf = codeNj != null ? codeNj.getCodeId() : "";
		
		sAge = String.valueOf(etCustAge.getText());
		sBz = String.valueOf(etBeizhu.getText());
	}
	
	//验证
	private boolean checkInputDate() {
		
		//验证客户姓名
		if (StringUtil.isNullOrEmpty(etCustName.getText().toString())) {
			Toast.makeText(getApplicationContext(),
					Messages.getStringById(R.string.xushou_kehuxingmingnotnull),
					Toast.LENGTH_SHORT).show();
			return false;
		}else {
			// checkStrLegitimacy is given the limit 200 for the name and 500 for the remark; a
			// return of "1" or "2" each selects its own toast and rejects the input, and any other
			// value passes. Age and the spinners are not validated.
			String nameCheck = SrxUtil.checkStrLegitimacy(etCustName.getText().toString(),200);
			 if("1".equals(nameCheck)){
				 Toast.makeText(getApplicationContext(),
							Messages.getStringById(R.string.public_custname_intszf),
							Toast.LENGTH_SHORT).show();
					return false;
			 }else if("2".equals(nameCheck)){
				 Toast.makeText(getApplicationContext(),
							Messages.getStringById(R.string.public_custname_length_more_yslength),
							Toast.LENGTH_SHORT).show();
					return false;
			 }
		}
		
		//验证备注
		String remarkCheck = SrxUtil.checkStrLegitimacy(etBeizhu.getText().toString(),500);
		if("1".equals(remarkCheck)){
			Toast.makeText(getApplicationContext(), Messages.getStringById(R.string.public_beizhu_intszf),
					Toast.LENGTH_SHORT).show();
			return false;
		}else if("2".equals(remarkCheck)){
			Toast.makeText(getApplicationContext(),
					Messages.getStringById(R.string.public_beizhu_length_more_yslength),
					Toast.LENGTH_SHORT).show();
			return false;
		}
		
		return true;
	}
	
	/**
	 * Rebuilds the same widgets as initData but applies the fetched record's values. sCustNo is
	 * replaced by the record's customer number, which is then returned to the caller after a
	 * successful save.
	 */
	private void FanXian(JiaTingBaoZhangInfoEntity familyentity){
		
			sCustNo = familyentity.get_CUSTNO();
			
			etCustName.setText(familyentity.get_CYXM());
			
			etCustAge.setText(familyentity.get_NL());
			
			etBeizhu.setText(familyentity.get_BZ());
			
			List<SysCode> sexList =SysCode.getCodes("FIN_XContacts_Sex");
			if(sexList == null){
				Toast.makeText(FamilyEnsureInfoNewActivity.this, R.string.AllCustomer_SJKMYSJ, Toast.LENGTH_LONG) .show();
			}else{
				// addView checks the radio button whose code id equals the stored sex.
				this.addView(rgCustSex,sexList,familyentity.get_XB());
			}
			
			List<SysCode> jsList = SysCode.getCodes("FIN_CUST_JTChY");
			List<SysCode> jsLists = null;
			if (jsList != null) {
				jsLists = new ArrayList<SysCode>();
				jsLists.add(new SysCode("",Messages.getStringById(R.string.NewCustomer_QXZ)));
				Iterator<SysCode> itorCode = jsList.iterator();
				while(itorCode.hasNext()){
					jsLists.add(itorCode.next());
				}
				adapter = new ArrayAdapter<SysCode>(FamilyEnsureInfoNewActivity.this,R.layout.xs_sp_service_record_item,jsLists);
				adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				spJuese.setAdapter(adapter);
			}else{
				Toast.makeText(FamilyEnsureInfoNewActivity.this,
						R.string.AllCustomer_SJKMYSJ,
						Toast.LENGTH_LONG).show();
			}
			if (jsLists != null) {
				// The selection is applied after setAdapter so that the index refers to the new
				// list. Each index whose code id matches the stored role is selected; an empty
				// stored role selects the placeholder at 0. If nothing matches, the spinner keeps
				// its default first item, which is the placeholder.
				for (int j = 0; j < jsLists.size(); j++) {
					if (!StringUtil.isNullOrEmpty(familyentity.get_JS())) {
						if (familyentity.get_JS().equals(jsLists.get(j).getCodeId())) {
							spJuese.setSelection(j);
						}
					}
					if (StringUtil.isNullOrEmpty(familyentity.get_JS())) {
						spJuese.setSelection(0);
					}
				}
			}
			
			List<SysCode> hunfouList = SysCode.getCodes("FIN_XContacts_CivilState");
			List<SysCode> hunfouLists = null;
			if (hunfouList != null) {
				hunfouLists = new ArrayList<SysCode>();
				hunfouLists.add(new SysCode("",Messages.getStringById(R.string.NewCustomer_QXZ)));
				Iterator<SysCode> itorCode = hunfouList.iterator();
				while(itorCode.hasNext()){
					hunfouLists.add(itorCode.next());
				}
				adapter = new ArrayAdapter<SysCode>(FamilyEnsureInfoNewActivity.this,R.layout.xs_sp_service_record_item,hunfouLists);
				adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				spHunfou.setAdapter(adapter);
			}else{
				Toast.makeText(FamilyEnsureInfoNewActivity.this,
						R.string.AllCustomer_SJKMYSJ,
						Toast.LENGTH_LONG).show();
			}
			if (hunfouLists != null) {
				for (int j = 0; j < hunfouLists.size(); j++) {
					if (!StringUtil.isNullOrEmpty(familyentity.get_HYZK())) {
						if (familyentity.get_HYZK().equals(hunfouLists.get(j).getCodeId())) {
							spHunfou.setSelection(j);
						}
					}
					if (StringUtil.isNullOrEmpty(familyentity.get_HYZK())) {
						spHunfou.setSelection(0);
					}
				}
			}
			
			List<SysCode> familybzList = SysCode.getCodes("FIN_CUST_JTBZLX");
			if(familybzList == null){
				Toast.makeText(FamilyEnsureInfoNewActivity.this,
						R.string.AllCustomer_SJKMYSJ,
						Toast.LENGTH_LONG).show();
			}else{
				// The checkboxes must exist before the stored bit string can tick them.
				this.addViewCheckBox(nf_family_jiatingbaozhang_ll,familybzList,false);
				
				// Example: a stored "0110" ticks the second and third protection types.
				this.addViewCheckBox(nf_family_jiatingbaozhang_ll,familyentity.get_BZLX());
			}
			
			List<SysCode> nianjiaobaofeiList = SysCode.getCodes("FIN_CUST_INFO_SUB_NJBF");
			List<SysCode> nianjiaobaofeilists = null;
			if (nianjiaobaofeiList != null) {
				nianjiaobaofeilists = new ArrayList<SysCode>();
				nianjiaobaofeilists.add(new SysCode("",Messages.getStringById(R.string.NewCustomer_QXZ)));
				Iterator<SysCode> itorCode = nianjiaobaofeiList.iterator();
				while(itorCode.hasNext()){
					nianjiaobaofeilists.add(itorCode.next());
				}
				adapter = new ArrayAdapter<SysCode>(FamilyEnsureInfoNewActivity.this,R.layout.xs_sp_service_record_item,nianjiaobaofeilists);
				adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				spNjBf.setAdapter(adapter);
			}else{
				Toast.makeText(FamilyEnsureInfoNewActivity.this,
						R.string.AllCustomer_SJKMYSJ,
						Toast.LENGTH_LONG).show();
			}
			if (nianjiaobaofeilists != null) {
				// Same matching as the role spinner: the entry equal to the stored premium code is
				// selected, otherwise the placeholder stays selected.
				for (int j = 0; j < nianjiaobaofeilists.size(); j++) {
					if (!StringUtil.isNullOrEmpty(familyentity.get_NJBF())) {
						if (familyentity.get_NJBF().equals(nianjiaobaofeilists.get(j).getCodeId())) {
							spNjBf.setSelection(j);
						}
					}
					if (StringUtil.isNullOrEmpty(familyentity.get_NJBF())) {
						spNjBf.setSelection(0);
					}
				}
			}
	}
	

	/**
	 * 查询所有数据返回 （性别）
	 * 
	 * @param rg
	 * @param list
	 * @param id
	 */
	private void addView(RadioGroup rg, List<SysCode> list,String id) {
		// Each button's id is set to its list position, so rg.check(i) targets the button just
		// added. The tag holds the code id that getChildView later reads back.
		if (list != null) {
			for (int i = 0; i < list.size(); i++) {
				RadioButton rbtn = new RadioButton(this);
				rbtn.setText(list.get(i).toString());
				rbtn.setTextSize(16f);
				RadioGroup.LayoutParams layout = new RadioGroup.LayoutParams(
						RadioGroup.LayoutParams.WRAP_CONTENT, RadioGroup.LayoutParams.WRAP_CONTENT);
				layout.setMargins(15, 0, 0, 0);
				rbtn.setLayoutParams(layout);
				rbtn.setTextColor(getResources().getColor(
						R.color.xs_new_service_record_edit_textcolor));
				rbtn.setTag(list.get(i).CodeId);
				rbtn.setId(i);
				rg.addView(rbtn);
				
				if (id.equals(list.get(i).CodeId)) {
					rg.check(i);
				}
			}
		}
	}
	
	private void addViewSex(RadioGroup rg, List<SysCode> list, boolean isAll) {
		if (isAll) {
			//全部
			rg.addView(generateRadioButtonSex("全部","",0));
		}

		if (list != null) {
			for (int i = 0; i < list.size(); i++) {
				// When "all" is present it takes id 0, so the real codes shift to ids 1..n.
				rg.addView(generateRadioButtonSex(list.get(i).toString(), list.get(i).CodeId, isAll ? i+1 : i));
			}
		}
	}
	
	private RadioButton generateRadioButtonSex(String sCodeDescc, String sCodeId,int iId) {
		RadioButton rbtn = new RadioButton(this);

		rbtn.setText(sCodeDescc);
		rbtn.setTextSize(16f);
		RadioGroup.LayoutParams layout = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.WRAP_CONTENT,RadioGroup.LayoutParams.WRAP_CONTENT);
		layout.setMargins(10, 0, 0, 0);
		rbtn.setLayoutParams(layout);
		rbtn.setTextColor(getResources().getColor(R.color.xs_new_service_record_edit_textcolor));

		rbtn.setTag(sCodeId);
		
		rbtn.setId(iId);
		return rbtn;
	}

	/**
	 * 获取选中项的编码
	 * 
	 * @param rg
	 * @return String
	 */
	private String getChildView(RadioGroup rg) {
		// Walks the children in order and returns the tag of the first checked RadioButton as a
		// string; with no checked button it returns "".
		int iChildCount = rg.getChildCount();
		for (int i = 0; i < iChildCount; i++) {
			View view = rg.getChildAt(i);
			if (view instanceof RadioButton) {
				RadioButton rbtn = (RadioButton) view;
				if (rbtn.isChecked()) {
					return "" + rbtn.getTag();
				}
			}
		}

		return "";
	}

	/**
	 * 筛选中选择页面编码后显示勾选
	 * 
	 * @param rg
	 * @param id
	 */
	private void ShowView(RadioGroup rg, String id) {
		// Ticks the first radio button whose tag equals id and stops there; it does nothing for a
		// null group or an empty id.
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
					return;
				}
			}
		}
	}
	
	private void addViewCheckBox(LinearLayout ll, List<SysCode> list,	boolean isAll) {
		if (isAll) {
			//全部
			ll.addView(generateCheckBox(Messages.getStringById(R.string.NoticeAll),"",0));
		}
		// Only the protection-type layout is filled; any other layout passed in gets at most the
		// "all" box added to itself.
		if (ll.getId() == nf_family_jiatingbaozhang_ll.getId()) {
			// 判断手机的分辨率
			if (getWindowManager().getDefaultDisplay().getWidth() <= 540) {
				if (list != null) {
					for (int i = 0; i < list.size(); i++) {
						if (i < 4) {
							nf_family_jiatingbaozhang_ll1.addView(generateCheckBox(list.get(i).getCodeDesc(), list.get(i).getCodeId(),isAll ? i+1 : i));
						} else {
							nf_family_jiatingbaozhang_ll2.addView(generateCheckBox(list.get(i).getCodeDesc(), list.get(i).getCodeId(),isAll ? i+1 : i));
						}
					}
				}
			} else {
				for (int i = 0; i < list.size(); i++) {
					nf_family_jiatingbaozhang_ll1.addView(generateCheckBox(list.get(i).getCodeDesc(),list.get(i).getCodeId(), isAll ? i + 1 : i));
				}
			}
		}
	}
	/**
	 * 生成checkBox
	 * 
	 * @param sCodeDescc
	 * @param sCodeId
	 * @param iId
	 */
	private CheckBox generateCheckBox(String sCodeDescc, String sCodeId,
			int iId) {
		// The checkbox carries its code id as its tag and its list position as its id; the other
		// getChildView reads checked state only, by position.
		CheckBox cb = new CheckBox(this);
		RadioGroup.LayoutParams layout = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.WRAP_CONTENT,
				RadioGroup.LayoutParams.WRAP_CONTENT);
		layout.setMargins(2, 0, 0, 0);
		cb.setLayoutParams(layout);
		cb.setText(sCodeDescc);
		cb.setTextSize(13f);
		cb.setTextColor(getResources().getColor(
				R.color.xs_new_service_record_edit_textcolor));

		cb.setTag(sCodeId);
		cb.setId(iId);
		return cb;
	}

	/**
	 * Applies a '1'/'0' string in which character j maps to the j-th checkbox across ll1 then ll2.
	 * Only '1' ticks a box and no box is ever unticked. Characters beyond the number of checkboxes
	 * land on missing children and are ignored.
	 */
	private void addViewCheckBox(LinearLayout ll, String sIsCheck) {
		if (StringUtil.isNullOrEmpty(sIsCheck)) {
			return;
		}
		char[] ischeck = sIsCheck.toCharArray();
		// 判断手机的分辨率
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
					// On the narrow layout positions 4 and above live in ll2, offset by the four
					// boxes held in ll1.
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

	/**
	 * 获取家庭保障类型的勾选状态（勾选为1，未勾选为0）
	 * 
	 * @param ll
	 * @return String
	 */
	private String getChildView(LinearLayout ll) {
		// Reads ll1 and ll2 directly rather than the argument, producing one character per
		// checkbox in code-list order, so the string has the same layout as the one
		// addViewCheckBox(ll, String) consumes.
		String sIsCheck = "";
		int iChildCount = nf_family_jiatingbaozhang_ll1.getChildCount();
		// 判断手机的分辨率
		if (nf_family_jiatingbaozhang_ll2.getChildCount() == 0) {
			for (int i = 0; i < iChildCount; i++) {
				View view = nf_family_jiatingbaozhang_ll1.getChildAt(i);
				if (view instanceof CheckBox) {
					CheckBox checkbox = (CheckBox) view;
					if (checkbox.isChecked()) {
						sIsCheck += "1";
					} else
						sIsCheck += "0";
				}
			}
		} else {
			// On narrow screens the total covers both rows, and indices of 4 or more are mapped
			// into ll2 by subtracting four.
			iChildCount += nf_family_jiatingbaozhang_ll2.getChildCount();
			for (int i = 0; i < iChildCount; i++) {
				if (i < 4) {
					View view = nf_family_jiatingbaozhang_ll1.getChildAt(i);
					if (view instanceof CheckBox) {
						CheckBox checkbox = (CheckBox) view;
						if (checkbox.isChecked()) {
							sIsCheck += "1";
						} else
							sIsCheck += "0";
					}
				} else {
					View view = nf_family_jiatingbaozhang_ll2.getChildAt(i - 4);
					if (view instanceof CheckBox) {
						CheckBox checkbox = (CheckBox) view;
						if (checkbox.isChecked()) {
							sIsCheck += "1";
						} else
							sIsCheck += "0";
					}
				}
			}
		}
		return sIsCheck;
	}
	
	/**
	 * Created on the main thread, so it runs there and can touch the widgets that the worker
	 * threads post results for. what 1 carries the save result and what 2 carries the loaded
	 * record.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
		
				case 1:
				{
					ReturnResult result = (ReturnResult) msg.obj;
					if (result != null) {
						//请求异常
						if ("-2".equals(result.getResultCode())) {
							Toast.makeText(FamilyEnsureInfoNewActivity.this.getApplicationContext(),
								Messages.getStringById(R.string.networkException),
								Toast.LENGTH_LONG).show();
							break;
						} else if ("-1".equals(result.getResultCode())) {
							Toast.makeText(FamilyEnsureInfoNewActivity.this.getApplicationContext(), 
								result.getResultMessage(),
							Toast.LENGTH_LONG).show();
							break;
						} else {
							
							//判断是否保存成功
							isNullLsbh = (String) result.getResultObject();
							if ("-1".equals(isNullLsbh)) {
								Toast.makeText(FamilyEnsureInfoNewActivity.this.getApplicationContext(), Messages.getStringById(R.string.public_data_no_insert),
										Toast.LENGTH_LONG).show();
								break;
							}else{
								Toast.makeText(FamilyEnsureInfoNewActivity.this.getApplicationContext(), Messages.getStringById(R.string.public_save_prompt),
										Toast.LENGTH_LONG).show();
								//返回列表
								Intent intent = new Intent();
								Bundle bundle = new Bundle();
								bundle.putString("CRMCustNo", sCustNo);
								intent.putExtras(bundle);
								// Result code 200 with CRMCustNo in the extras is returned to the
								// starting activity before the screen closes.
								setResult(200, intent);
								finish();
								break;
							}
						}
					} else {
						Toast.makeText(FamilyEnsureInfoNewActivity.this.getApplicationContext(),
							Messages.getStringById(R.string.networkException), Toast.LENGTH_LONG).show();
						break;
					}
				}
				
				case 2:
				{
					ReturnResult results = (ReturnResult) msg.obj;
					if (results != null) {
						//请求异常
						if ("-2".equals(results.getResultCode())) {
							Toast.makeText(FamilyEnsureInfoNewActivity.this.getApplicationContext(),
								Messages.getStringById(R.string.networkException),
								Toast.LENGTH_LONG).show();
							break;
						} else if ("-1".equals(results.getResultCode())) {
							Toast.makeText(FamilyEnsureInfoNewActivity.this.getApplicationContext(), 
								results.getResultMessage(),
							Toast.LENGTH_LONG).show();
							break;
						} else {
							// The result object is cast to the record entity and passed straight
							// to FanXian to fill the form.
							familyentity = (JiaTingBaoZhangInfoEntity) results.getResultObject();
							
							//反显
							FanXian(familyentity);
						
							break;
						}
					} else {
						Toast.makeText(FamilyEnsureInfoNewActivity.this.getApplicationContext(),
							Messages.getStringById(R.string.networkException), Toast.LENGTH_LONG).show();
						break;
					}
				}
					
			}
		};
	};
	
	//自动隐藏键盘
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Every touch hides the soft keyboard before normal dispatch. If nothing has focus, the
		// save button is focused to get a view whose window token can be passed to
		// hideSoftInputFromWindow.
		View v = this.getCurrentFocus();
		if (v == null) {
			btnSave.requestFocus();
			v = this.getCurrentFocus();
		}
		if (v != null)
		{
			InputMethodManager imm = (InputMethodManager)getSystemService(
				    Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(v.getWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);
		}
		return super.dispatchTouchEvent(ev);
	}

}
