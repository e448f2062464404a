/*
 * Shows a form for adding a personal customer, or for loading, editing or viewing an existing one,
 * chosen by whether the starting intent carries a non-empty CUSTNO. The widgets are bound in
 * findViewById, so that hook must run before setListener and processLogic, which both use those
 * fields. Lookup, insert and update each run on a worker thread and post a ReturnResult to the
 * handler, whose what code (3 lookup, 2 insert, 1 update) picks the branch that fills the form or
 * reports the outcome. Radio groups and spinners are built from SysCode lists, and the two
 * occupation spinners are linked so that the first-level choice rebuilds the second-level list. An
 * ISLOCK of "1" turns the loaded form read-only.
 */
package com.evnefen.crm.activity.gractivity;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.Toast;

import com.evnefen.crm.R;
import com.evnefen.crm.activity.BaseActivity;
import com.evnefen.crm.activity.DateDialog;
import com.evnefen.crm.business.customer.CustomerBussiness;
import com.evnefen.crm.business.sys.SysCode;
import com.evnefen.crm.business.sys.SysIndOcc;
import com.evnefen.crm.entity.customer.CustomerEntity;
import com.evnefen.crm.util.ReturnResult;
import com.evnefen.crm.util.SrxUtil;
import com.evnefen.crm.util.StringUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/*
 * 个人客户信息维护页面
 */
public class CustMaintenanceActivity extends BaseActivity {


	/**
	 * ivDetailShow swaps between a show and a hide icon as rlDetailInfo is toggled by tapping
	 * rlDetailInfoTitle.
	 */
	private ImageView ivBack, ivDetailShow;
	private RelativeLayout rlDetailInfo, rlDetailInfoTitle;
	private Button btnSave;
	private EditText etCustName, etMobile, etEmail, etBirthday, etCardNo, etHomePhone, etOfficPhone, etAddress, etQQ, etWeixin, etComment, etOther, etDriveLevel;
	private ImageButton imgBtnDate;
	private RadioGroup rgSex, rgSmokeStatus, rgSbFlag, rgDriveLicense;
	private Spinner spSource, spCardType, spCareer, spCareerSecond;
	/**
	 * Filled by addView with the codes whose buttons were added, so list position i matches the
	 * radio button id i.
	 */
	private List<SysCode> sexList = new ArrayList<SysCode>();
	private List<SysCode> somkeStatusList = new ArrayList<SysCode>();
	private List<SysCode> sbFlagList = new ArrayList<SysCode>();
	private List<SysCode> driveLicenseList = new ArrayList<SysCode>();
	private ArrayAdapter<SysCode> spAdapter;
	/**
	 * Index 0 is always a placeholder with an empty occupational code, inserted after the
	 * industries are loaded.
	 */
	private List<SysIndOcc> careerList = new ArrayList<SysIndOcc>(); //一级职业
	/**
	 * Rebuilt by the first-level spinner's listener, and always starts with a placeholder whose
	 * code is empty.
	 */
	private List<SysIndOcc> careerSecondList = new ArrayList<SysIndOcc>(); //二级职业
	private ArrayAdapter<SysIndOcc> spCareerAdapter, spCareerSecondAdapter;

	/**
	 * Starts false to match processLogic hiding rlDetailInfo; onClick flips it together with the
	 * visibility.
	 */
	private boolean isShowDetailInfo = false;
	private ProgressDialog dialog;
	/**
	 * One instance is reused on every save attempt; custSave overwrites each field from the form
	 * before validating.
	 */
	private CustomerEntity saveCustomer = new CustomerEntity();
	/**
	 * Stays null in add mode; the first-level spinner listener uses it to reselect the loaded
	 * second-level code.
	 */
	private CustomerEntity showCustomer = null; //查询到的客户信息
	/**
	 * Only the value "1" locks the loaded form, checked at the end of setCustInfo.
	 */
	private String isLock = null;
	/**
	 * Also read by custSave, where a non-empty value makes the save an update of this customer
	 * instead of an insert.
	 */
	private String custno = null;

	/**
	 * 点击事件
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.iv_cust_add_back: //返回按钮
				finish();
				break;
			case R.id.btn_cust_save: //保存客户信息
				custSave();
				break;
			// Each tap flips the detail panel between GONE and VISIBLE and swaps the arrow icon to
			// match.
			case R.id.rl_detail_info_title: { //显示、隐藏客户详细信息
				if(isShowDetailInfo) {
					rlDetailInfo.setVisibility(View.GONE);
					ivDetailShow.setImageResource(R.drawable.cust_detail_show);
					isShowDetailInfo = false;
				} else {
					rlDetailInfo.setVisibility(View.VISIBLE);
					ivDetailShow.setImageResource(R.drawable.cust_detail_hide);
					isShowDetailInfo = true;
				}
				break;
			}
			case R.id.btn_birthday:
				// The id 1 is passed on to onCreateDialog, which builds the date picker; the
				// Activity keeps the managed dialog after the first showing.
				showDialog(1);
				break;
			default:
				break;
		}
	}

	/**
	 * 加载视图
	 */
	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.act_cust_maintenance);
	}

	/**
	 * 控件赋值
	 */
	@Override
	protected void findViewById() {
		ivBack = (ImageView) this
				.findViewById(R.id.iv_cust_add_back);
		btnSave = (Button) this
				.findViewById(R.id.btn_cust_save);
		rgSex = (RadioGroup) this
				.findViewById(R.id.rg_cust_maintenance_sex);
		spSource = (Spinner) this
				.findViewById(R.id.sp_cust_maintenance_source);
		spCardType = (Spinner) this
				.findViewById(R.id.sp_cust_maintenance_card_type);
		rgSmokeStatus = (RadioGroup) this
				.findViewById(R.id.rg_cust_maintenance_smoke_status);
		rgSbFlag = (RadioGroup) this
				.findViewById(R.id.rg_cust_maintenance_sb_flag);
		rgDriveLicense = (RadioGroup) this
				.findViewById(R.id.rg_cust_maintenance_drive_license);
		spCareer = (Spinner) this
				.findViewById(R.id.sp_cust_maintenance_career);
		spCareerSecond = (Spinner) this
				.findViewById(R.id.sp_cust_maintenance_career_second);
		ivDetailShow = (ImageView) this
				.findViewById(R.id.iv_show_detail);
		rlDetailInfo = (RelativeLayout) this
				.findViewById(R.id.rl_detail_info);
		rlDetailInfoTitle = (RelativeLayout) this
				.findViewById(R.id.rl_detail_info_title);
		etCustName = (EditText) this
				.findViewById(R.id.et_cust_name);
		imgBtnDate = (ImageButton) this
				.findViewById(R.id.btn_birthday);
		etMobile = (EditText) this
				.findViewById(R.id.et_cust_mobile);
		etEmail = (EditText) this
				.findViewById(R.id.et_cust_email);
		etBirthday = (EditText) this
				.findViewById(R.id.et_cust_birthday);
		etCardNo = (EditText) this
				.findViewById(R.id.et_cust_card_no);
		etHomePhone = (EditText) this
				.findViewById(R.id.et_cust_home_phone);
		etOfficPhone = (EditText) this
				.findViewById(R.id.et_cust_office_phone);
		etAddress = (EditText) this
				.findViewById(R.id.et_cust_address);
		etQQ = (EditText) this
				.findViewById(R.id.et_cust_qq);
		etWeixin = (EditText) this
				.findViewById(R.id.et_cust_weixin);
		etComment = (EditText) this
				.findViewById(R.id.et_cust_comment);
		etOther = (EditText) this
				.findViewById(R.id.et_cust_other);
		etDriveLevel = (EditText) this
				.findViewById(R.id.et_cust_drive_license_level);
	}

	/**
	 * 设置监听
	 */
	@Override
	protected void setListener() {
		ivBack.setOnClickListener(this);
		btnSave.setOnClickListener(this);
		rlDetailInfoTitle.setOnClickListener(this);
		imgBtnDate.setOnClickListener(this);
		// Any first-level selection, including the one the spinner reports after an adapter is
		// set, replaces the second-level choices with those of the chosen industry.
		spCareer.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				// The placeholder at index 0 has an empty code, so choosing it leaves only the
				// second-level placeholder.
				SysIndOcc entity = (SysIndOcc) spCareer.getSelectedItem();
				String careerCode = entity.getOccupationalCode();
				careerSecondList.clear();
				SysIndOcc so = new SysIndOcc();
				so.setOccupationalCode("");
				so.setOccupationalTitle(getText(R.string.cust_maintenance_career_tip2).toString());
				careerSecondList.add(so);
				if(!StringUtil.isNullOrEmpty(careerCode)) careerSecondList.addAll(SysIndOcc.getOccupational(careerCode));
				// Defaults to the placeholder; without a loaded customer, or when no code matches,
				// position 0 is selected.
				int index = 0;
				if(showCustomer != null && !StringUtil.isNullOrEmpty(showCustomer.getCareerSecond())) {
					// The loop has no break, so if the same code appeared twice the last position
					// would be the one selected.
					for(int i=0;i<careerSecondList.size();i++) {
						if(showCustomer.getCareerSecond().equals(careerSecondList.get(i).getOccupationalCode())) {
							index = i;
						}
					}
				}
				// The selection is set first and the adapter is then notified, because the list
				// was changed in place and the adapter holds this same list object.
				spCareerSecond.setSelection(index);
				spCareerSecondAdapter.notifyDataSetChanged();
			}
			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
	}

	/**
	 * Activity上的逻辑实现
	 */
	@Override
	protected void processLogic() {
		//获取传递过来的值
		Intent reqIntent = getIntent();
		// A non-empty CUSTNO means edit mode and a null or empty one means add mode. In edit mode
		// the lookup below runs on a worker thread, and its result goes through the handler, so
		// setCustInfo runs only after this method has returned.
		custno = reqIntent.getStringExtra("CUSTNO");
		isLock = reqIntent.getStringExtra("ISLOCK");
		if(!StringUtil.isNullOrEmpty(custno)) {
			// Unlike the save dialog, the back key may cancel this one; the lookup still finishes
			// and posts its result.
			dialog = new ProgressDialog(this);
			dialog.setTitle(R.string.string_dialog_tip);
			dialog.setMessage(getText(R.string.string_dialog_loading));
			dialog.setCancelable(true);  //设置对话框是否可以按退回按键取消
			dialog.setCanceledOnTouchOutside(false);
			dialog.onStart();
			dialog.show();
			new Thread() {
				@Override
				public void run() {
					ReturnResult result;
					try {
						CustomerBussiness custbus = new CustomerBussiness();
						result = custbus.getGeRenXinxiById(custno); //获取指定客户编号的客户信息
					} catch (Exception e) {
						// Any exception becomes a local "-9" result carrying the exception
						// message, which the handler shows and then closes the screen.
						result = new ReturnResult("-9", e.getMessage(), null);
					} finally {
						// In finally, so the progress dialog is dismissed whether the lookup
						// returned or threw.
						dialog.dismiss();
					}
					Message mess = new Message();
					// Code 3 routes the result to the lookup branch of the handler, which calls
					// setCustInfo on success.
					mess.what = 3;
					mess.obj = result;
					handler.sendMessage(mess);
				}
			}.start();
		} else { //进行客户添加操作
			// Add mode fills the widgets at once with nothing preselected; edit mode defers all of
			// this to setCustInfo.
			initValue();
		}
		rlDetailInfo.setVisibility(View.GONE); //默认隐藏详细信息
	}

	/**
	 * 初始化控件值
	 */
	private void initValue() {
		// The false overload adds no "all" button and checks nothing, so the user must pick a sex
		// before checkInput passes.
		addView("FIN_XContacts_Sex", rgSex, sexList, false);
		// The true flag puts a "please select" entry with an empty code id first, which checkInput
		// rejects for the source.
		createSpinner("FIN_KHLY", spSource, true, null); //客户来源
		createSpinner("FIN_XContacts_PaperType", spCardType, true, null); //证件类型
		addView("GY_SMOKE_FLAG", rgSmokeStatus, somkeStatusList, false);  //吸烟状况
		addView("GY_SOCIAL_INSU_FLAG", rgSbFlag, sbFlagList, false); //社保标志
		addView("GY_ID_TYPE", rgDriveLicense, driveLicenseList, false); //有效驾照

		List<SysIndOcc> industries = SysIndOcc.getAllIndustry();
		// A null industry list leaves only the placeholder added below.
		if(industries != null) careerList.addAll(industries); //一级职业
		SysIndOcc entity = new SysIndOcc();
		entity.setOccupationalCode("");
		entity.setOccupationalTitle(getText(R.string.cust_maintenance_career_tip).toString());
		// Inserted at 0 after the industries are added, so the placeholder comes first and is the
		// default choice.
		careerList.add(0, entity);
		spCareerAdapter = new ArrayAdapter<SysIndOcc>(this, android.R.layout.simple_spinner_item, careerList);
		spCareerAdapter.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line);
		spCareer.setAdapter(spCareerAdapter);

		SysIndOcc entity1 = new SysIndOcc();
		entity1.setOccupationalCode("");
		entity1.setOccupationalTitle(getText(R.string.cust_maintenance_career_tip2).toString());
		careerSecondList.add(entity1);
		spCareerSecondAdapter = new ArrayAdapter<SysIndOcc>(this, android.R.layout.simple_spinner_item, careerSecondList);
		spCareerSecondAdapter.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line);
		spCareerSecond.setAdapter(spCareerSecondAdapter);

	}

	/**
	 * 客户信息维护时，设置值
	 */
	private void setCustInfo() {
		// Runs only from the lookup branch of the handler, after showCustomer has been checked for
		// a non-empty customer id.
		etCustName.setText(showCustomer.getCustName());
		// The String overload checks the button whose code id equals the loaded sex; a null or
		// unmatched value leaves the group unchecked.
		addView("FIN_XContacts_Sex", rgSex, sexList, showCustomer.getSex());
		// Passing the stored code id selects its spinner position; with no match the placeholder
		// at 0 stays selected.
		createSpinner("FIN_KHLY", spSource, true, showCustomer.getCustSource());
		etMobile.setText(showCustomer.getMobile());
		etBirthday.setText(showCustomer.getBirthday());
		createSpinner("FIN_XContacts_PaperType", spCardType, true, showCustomer.getCardType());
		etCardNo.setText(showCustomer.getCardNo());
		etHomePhone.setText(showCustomer.getHomePhone());
		etOfficPhone.setText(showCustomer.getOfficePhone());
		etAddress.setText(showCustomer.getAddress());
		etQQ.setText(showCustomer.getQqNo());
		etEmail.setText(showCustomer.getEmail());
		etWeixin.setText(showCustomer.getWxNo());
		etComment.setText(showCustomer.getComment());
		etOther.setText(showCustomer.getOther());
		addView("GY_SMOKE_FLAG", rgSmokeStatus, somkeStatusList, showCustomer.getSmokeStatus());
		addView("GY_SOCIAL_INSU_FLAG", rgSbFlag, sbFlagList, showCustomer.getSocialSecurityFlag());
		addView("GY_ID_TYPE", rgDriveLicense, driveLicenseList, showCustomer.getDriveLicenseFlag());
		etDriveLevel.setText(showCustomer.getDriveLicenseLevel());
		List<SysIndOcc> industries = SysIndOcc.getAllIndustry();
		if(industries != null) careerList.addAll(industries); //一级职业
		SysIndOcc entity = new SysIndOcc();
		entity.setOccupationalCode("");
		entity.setOccupationalTitle(getText(R.string.cust_maintenance_career_tip).toString());
		careerList.add(0, entity);
		spCareerAdapter = new ArrayAdapter<SysIndOcc>(this, android.R.layout.simple_spinner_item, careerList);
		spCareerAdapter.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line);
		spCareer.setAdapter(spCareerAdapter);
		// Cleared here because this path did not go through initValue, and the placeholder must
		// end up at index 0.
		careerSecondList.clear();
		SysIndOcc entity1 = new SysIndOcc();
		entity1.setOccupationalCode("");
		entity1.setOccupationalTitle(getText(R.string.cust_maintenance_career_tip2).toString());
		careerSecondList.add(entity1);
		// The first level is found from the second-level code by prefix; for example a
		// second-level code "0203" would match an industry with code "02".
		if(!StringUtil.isNullOrEmpty(showCustomer.getCareerSecond())) {
			for(int i=0;i<careerList.size();i++) {
				SysIndOcc entitySo = careerList.get(i);
				// Placeholders have empty codes and are skipped, since every string starts with
				// the empty string and they would otherwise always match.
				if(!StringUtil.isNullOrEmpty(entitySo.getOccupationalCode()) && showCustomer.getCareerSecond().startsWith(entitySo.getOccupationalCode())) {
					spCareer.setSelection(i);
					// Each matching industry appends its occupations, and the last match decides
					// the first-level selection.
					careerSecondList.addAll(SysIndOcc.getOccupational(entitySo.getOccupationalCode()));
				}
			}
		}
		spCareerSecondAdapter = new ArrayAdapter<SysIndOcc>(this, android.R.layout.simple_spinner_item, careerSecondList);
		spCareerSecondAdapter.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line);
		spCareerSecond.setAdapter(spCareerSecondAdapter);
		// Selects the position whose code equals the stored second-level code; without a match the
		// placeholder at 0 stays.
		for(int j=0;j<careerSecondList.size();j++) {
			if(!StringUtil.isNullOrEmpty(showCustomer.getCareerSecond()) && showCustomer.getCareerSecond().equals(careerSecondList.get(j).getOccupationalCode())) {
				spCareerSecond.setSelection(j);
			}
		}
		// Locking is applied only after all values are filled, so the disabled widgets still show
		// the loaded data.
		if(!StringUtil.isNullOrEmpty(isLock) && "1".equals(isLock)) setDisableAll();
	}

	/**
	 * 将所有的EditText和按钮都置为不可操作状态
	 */
	private void setDisableAll() {
		etCustName.setEnabled(false);
		RadioButton rbtn;
		// The cast holds because every child of these groups was created by generateRadioButton.
		for(int i=0;i<rgSex.getChildCount();i++) {
			rbtn = (RadioButton) rgSex.getChildAt(i);
			rbtn.setEnabled(false);
		}
		spSource.setEnabled(false);
		etMobile.setEnabled(false);
		imgBtnDate.setEnabled(false);
		spCardType.setEnabled(false);
		etCardNo.setEnabled(false);
		etHomePhone.setEnabled(false);
		// Hints are cleared so the empty, disabled phone fields show nothing instead of input
		// prompts.
		etHomePhone.setHint("");
		etOfficPhone.setEnabled(false);
		etOfficPhone.setHint("");
		etAddress.setEnabled(false);
		etQQ.setEnabled(false);
		etEmail.setEnabled(false);
		etWeixin.setEnabled(false);
		etComment.setEnabled(false);
		etOther.setEnabled(false);
		for(int i=0;i<rgSmokeStatus.getChildCount();i++) {
			rbtn = (RadioButton) rgSmokeStatus.getChildAt(i);
			rbtn.setEnabled(false);
		}
		for(int i=0;i<rgSbFlag.getChildCount();i++) {
			rbtn = (RadioButton) rgSbFlag.getChildAt(i);
			rbtn.setEnabled(false);
		}
		for(int i=0;i<rgDriveLicense.getChildCount();i++) {
			rbtn = (RadioButton) rgDriveLicense.getChildAt(i);
			rbtn.setEnabled(false);
		}
		etDriveLevel.setEnabled(false);
		spCareer.setEnabled(false);
		spCareerSecond.setEnabled(false);
		// With the save button gone, custSave cannot be reached from this screen.
		btnSave.setVisibility(View.GONE); //将保存按钮隐藏
	}

	/**
	 * 创建Spinner控件的方法
	 * @param codeKey
	 * @param sp
	 */
	private void createSpinner(String codeKey, Spinner sp, boolean isSelect, String id) {
		// A fresh list per call, so the spinner adapters do not share the code lists kept for the
		// radio groups.
		List<SysCode> list = new ArrayList<SysCode>();
		list.addAll(SysCode.getCodes(codeKey));
		if(list != null && list.size() > 0) {
			// The placeholder has an empty code id, which custSave copies and checkInput treats as
			// no choice.
			if(isSelect) list.add(0, new SysCode("", getText(R.string.string_select_tip).toString()));
			spAdapter = new ArrayAdapter<SysCode>(this, android.R.layout.simple_spinner_item, list);
			spAdapter.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line);
			sp.setAdapter(spAdapter);
			// A null id selects nothing here; without a loop break, the last matching position
			// wins.
			if(id != null) {
				for(int i=0;i<list.size();i++) {
					if(id.equals(list.get(i).getCodeId())) {
						sp.setSelection(i);
					}
				}
			}
		} else {
			// With no codes the spinner gets no adapter, and only this short notice is shown.
			Toast.makeText(this, R.string.string_warning_nodata, Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * RadioGroup添加RadioButton
	 * @param codeKey
	 * @param rg
	 * @param list
	 * @param isAll
	 */
	private void addView(String codeKey, RadioGroup rg, List<SysCode> list, boolean isAll) {
		// Appends to the caller's list field, which then holds the same codes, in the same order,
		// as the buttons being added.
		list.addAll(SysCode.getCodes(codeKey));
		if(list != null && list.size() > 0) {
			// With isAll, an "all" button with an empty tag takes id 0 and each code's id moves up
			// by one; it is then checked.
			if(isAll) rg.addView(generateRadioButton(getString(R.string.string_all), "", 0));
			if(list != null) {
				for (int i=0; i<list.size(); i++) {
					rg.addView(generateRadioButton(list.get(i).toString(), list.get(i).CodeId, isAll ? i + 1 : i));
				}
			} else {
				return;
			}
			if(isAll) rg.check(0);
		} else {
			return;
		}
	}
	/**
	 * Used when loading a customer: each button's id is its list index, so rg.check(i) checks the
	 * button whose code id equals the stored value.
	 */
	private void addView(String codeKey, RadioGroup rg, List<SysCode> list, String id) {
		list.addAll(SysCode.getCodes(codeKey));
		if(list != null && list.size() > 0) {
			for(int i=0;i<list.size();i++) {
				rg.addView(generateRadioButton(list.get(i).toString(), list.get(i).CodeId, i));
				if(id != null && id.equals(list.get(i).CodeId)) {
					rg.check(i);
				}
			}
		}

	}

	/**
	 * 生成RadioButton
	 * @param sCodeDescc
	 * @param sCodeId
	 * @param iId
	 * @return
	 */
	private RadioButton generateRadioButton(String sCodeDescc, String sCodeId, int iId) {
		// The tag holds the code id that getChildView returns on save, and the view id holds the
		// position that the addView overloads pass to RadioGroup.check.
		RadioButton rbtn = new RadioButton(this);
		rbtn.setButtonDrawable(R.drawable.radio_btn_style);
		rbtn.setText(sCodeDescc);
		// setTextSize with one argument takes scaled pixels, so 18 follows the user's font
		// scaling, while the padding is given in plain pixels.
		rbtn.setTextSize(18); //单位为sp
		rbtn.setTag(sCodeId);
		rbtn.setId(iId);
		rbtn.setPadding(15, 0, 15, 0);
		return rbtn;
	}

	/**
	 * 获取选中的RadioButton
	 * @param rg
	 * @return
	 */
	private String getChildView(RadioGroup rg) {
		// Returns the tag of the first checked RadioButton, or "" when none is checked, which
		// checkInput reads as a missing value.
		int iChildCount = rg.getChildCount();
		for(int i=0;i<iChildCount;i++) {
			View view = rg.getChildAt(i);
			if (view instanceof RadioButton) {
				RadioButton radioButton = (RadioButton) view;
				if(radioButton.isChecked()) {
					return radioButton.getTag().toString();
				}
			}
		}
		return "";
	}

	/**
	 * 返回日期选择对话框，并添加监听（DatePickerDialog）
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		// The picker opens on today's date the first time it is built; after that the Activity
		// reuses the same managed dialog.
		Calendar c = Calendar.getInstance();
		//需要五个参数、分别是Context对象，时间事件DateSetListener对象，还有三个整型数值（年、月、日）
		return new DateDialog(this, dateSetListener, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
	}

	/**
	 * 时间选择器界面发生改变时调用的方法
	 */
	private DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {
		@Override
		public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
			// Builds a yyyy-MM-dd string with zero padding; for example year 1990, monthOfYear 2,
			// dayOfMonth 5 gives "1990-03-05".
			StringBuffer dateSb = new StringBuffer();
			String month = "";
			String day = "";
			// monthOfYear counts from 0, so the test uses monthOfYear + 1 to decide whether a
			// leading zero is needed.
			if((monthOfYear+1) > 9) month = String.valueOf(monthOfYear + 1);
			else month = "0" + String.valueOf(monthOfYear+1);
			if(dayOfMonth > 9) day = String.valueOf(dayOfMonth);
			else day = "0" + String.valueOf(dayOfMonth);
			//monthOfYear中月份从0开始，需要+1
			dateSb.append(year).append("-").append(month).append("-").append(day);
			// The field is only filled from the picker here, and custSave reads it back trimmed.
			etBirthday.setText(dateSb.toString());
		}
	};

	/**
	 * Handler，主要用于异步刷新
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {

			// Update (1) and insert (2) show any non-"0" code and keep the form open; lookup (3)
			// closes the screen for every code other than "0".
			switch (msg.what) {
				case 1: { //修改客户信息
					ReturnResult updateResult = (ReturnResult) msg.obj;
					// "-1" shows the message returned with the result, "-2" the timeout text, and
					// "-999" and "-9" their result messages.
					if("-1".equals(updateResult.ResultCode)) {
						Toast.makeText(CustMaintenanceActivity.this, updateResult.ResultMessage, Toast.LENGTH_LONG).show();
						//更新失败
					} else if ("-2".equals(updateResult.ResultCode)) {
						Toast.makeText(CustMaintenanceActivity.this, getString(R.string.string_warning_timeout), Toast.LENGTH_LONG).show();
						//超时
					} else if ("-999".equals(updateResult.ResultCode)) {
						Toast.makeText(CustMaintenanceActivity.this, updateResult.getResultMessage(), Toast.LENGTH_LONG).show();

					} else if ("-9".equals(updateResult.ResultCode)) {
						Toast.makeText(CustMaintenanceActivity.this, updateResult.getResultMessage(), Toast.LENGTH_LONG).show();

					} else if ("0".equals(updateResult.ResultCode)) {
						if (updateResult.getResultObject() != null) {
							if ("0".equals(updateResult.getResultObject().toString())) {
								Toast.makeText(CustMaintenanceActivity.this, R.string.string_info_update_success, Toast.LENGTH_LONG).show();

								Intent intent = new Intent(CustMaintenanceActivity.this, CustOperationActivity.class);
								// Result code 103 signals the calling screen that the customer
								// changed, then this screen closes.
								setResult(103, intent);
								finish();
							} else {
								Toast.makeText(CustMaintenanceActivity.this, R.string.string_info_update_failure, Toast.LENGTH_LONG).show();
							}
						} else {
							Toast.makeText(CustMaintenanceActivity.this, R.string.string_info_update_failure, Toast.LENGTH_LONG).show();
						}
					}
					break;
				}
				case 2: { //保存客户信息
					ReturnResult resultInsertBack = (ReturnResult) msg.obj;
					// The same code handling as the update branch, with the add-success and
					// add-failure texts.
					if ("-1".equals(resultInsertBack.ResultCode)) {
						Toast.makeText(CustMaintenanceActivity.this, resultInsertBack.ResultMessage, Toast.LENGTH_LONG).show();
					} else if ("-2".equals(resultInsertBack.ResultCode)) {
						Toast.makeText(CustMaintenanceActivity.this, getText(R.string.string_warning_timeout), Toast.LENGTH_LONG).show();
					} else if ("-999".equals(resultInsertBack.ResultCode)) {
						Toast.makeText(CustMaintenanceActivity.this, resultInsertBack.getResultMessage(), Toast.LENGTH_LONG).show();
					}
					else if ("-9".equals(resultInsertBack.ResultCode)) {
						Toast.makeText(CustMaintenanceActivity.this, resultInsertBack.getResultMessage(), Toast.LENGTH_LONG).show();
					} else if ("0".equals(resultInsertBack.ResultCode)) {
						if (resultInsertBack.getResultObject() != null) {
							if ("0".equals(resultInsertBack.getResultObject().toString())) {
								Toast.makeText(CustMaintenanceActivity.this, R.string.string_info_add_success, Toast.LENGTH_LONG).show();
								//客户添加完毕后，回到上一页
								Intent intent = new Intent(CustMaintenanceActivity.this, CustOperationActivity.class);
								setResult(103, intent);
								finish();
							} else {
								Toast.makeText(CustMaintenanceActivity.this, R.string.string_info_add_failure, Toast.LENGTH_LONG).show();
							}
						} else {
							Toast.makeText(CustMaintenanceActivity.this, R.string.string_info_add_failure, Toast.LENGTH_LONG).show();
						}
					}
					break;
				}
				case 3: { //客户信息查询
					ReturnResult resultCustomer = (ReturnResult) msg.obj;
					if ("-1".equals(resultCustomer.ResultCode)) {
						Toast.makeText(CustMaintenanceActivity.this, resultCustomer.ResultMessage, Toast.LENGTH_LONG).show();
					} else if ("-2".equals(resultCustomer.ResultCode)) {
						Toast.makeText(CustMaintenanceActivity.this, R.string.string_warning_timeout, Toast.LENGTH_LONG).show();
					} else if ("-9".equals(resultCustomer.ResultCode)) {
						Toast.makeText(CustMaintenanceActivity.this, resultCustomer.getResultMessage(), Toast.LENGTH_LONG).show();
					} else if ("0".equals(resultCustomer.ResultCode)) {
						// Success still needs a non-null entity with a non-empty customer id;
						// otherwise the no-data notice is shown and the screen closes.
						showCustomer = (CustomerEntity)resultCustomer.getResultObject();
						if (showCustomer != null && !StringUtil.isNullOrEmpty(showCustomer.getCustomerId())) {
							//客户信息显示在页面上
							setCustInfo();
						} else {
							Toast.makeText(CustMaintenanceActivity.this, R.string.string_warning_nodata, Toast.LENGTH_LONG).show();
							finish();
						}
					}
					// Catches every code other than "0", including codes no branch above handles,
					// so a failed lookup never leaves an empty edit form.
					if (!"0".equals(resultCustomer.ResultCode)) finish();
					break;
				}
				default:
					break;
			}
		}
	};

	/**
	 * 保存客户信息
	 */
	private void custSave() {
		// Every field is copied before validation, so a failed check still leaves saveCustomer
		// holding the current form values.
		saveCustomer.setCustName(etCustName.getText().toString().trim());
		saveCustomer.setSex(getChildView(rgSex));
		// Reads the code id of the selected SysCode; the "please select" placeholder gives an
		// empty string here.
		saveCustomer.setCustSource(((SysCode)spSource.getSelectedItem()).getCodeId());
		saveCustomer.setMobile(etMobile.getText().toString().trim());
		saveCustomer.setBirthday(etBirthday.getText().toString().trim());
		saveCustomer.setCardType(((SysCode)spCardType.getSelectedItem()).getCodeId());
		saveCustomer.setCardNo(etCardNo.getText().toString().trim());
		saveCustomer.setHomePhone(etHomePhone.getText().toString().trim());
		saveCustomer.setOfficePhone(etOfficPhone.getText().toString().trim());
		saveCustomer.setAddress(etAddress.getText().toString().trim());
		saveCustomer.setQqNo(etQQ.getText().toString().trim());
		saveCustomer.setEmail(etEmail.getText().toString().trim());
		saveCustomer.setWxNo(etWeixin.getText().toString().trim());
		saveCustomer.setComment(etComment.getText().toString().trim());
		saveCustomer.setOther(etOther.getText().toString().trim());
		//吸烟状况、社保标志、有效驾照、职业等保存项
		saveCustomer.setSmokeStatus(getChildView(rgSmokeStatus));
		saveCustomer.setSocialSecurityFlag(getChildView(rgSbFlag));
		saveCustomer.setDriveLicenseFlag(getChildView(rgDriveLicense));
		saveCustomer.setDriveLicenseLevel(etDriveLevel.getText().toString().trim());
		// Either placeholder of the occupation spinners gives an empty occupational code.
		saveCustomer.setCareerFirst(((SysIndOcc)spCareer.getSelectedItem()).getOccupationalCode());
		saveCustomer.setCareerSecond(((SysIndOcc)spCareerSecond.getSelectedItem()).getOccupationalCode());

		// checkInput shows its own message on failure, and no thread is started.
		if(checkInput()) { //数据校验
			dialog = new ProgressDialog(this);
			dialog.setTitle(R.string.string_dialog_tip);
			dialog.setMessage(getText(R.string.string_dialog_loading));
			// Not cancelable here, so the user cannot leave the progress state until the worker
			// dismisses it.
			dialog.setCancelable(false); //设置对话框是否可以按退回按键取消
			dialog.setCanceledOnTouchOutside(false);
			dialog.onStart();
			dialog.show();
			// The same custno test as processLogic picks an update of the loaded customer or an
			// insert of a new one.
			if(!StringUtil.isNullOrEmpty(custno)) { //修改客户
				// The id comes from the intent, not from the form, so an update always targets the
				// customer that was loaded.
				saveCustomer.setCustomerId(custno);
				new Thread() {
					@Override
					public void run() {
						Looper.prepare();
						ReturnResult result;
						CustomerBussiness custBussiness = new CustomerBussiness();
						try {
							result = custBussiness.updateCust(saveCustomer);
						} catch (Exception e) {
							result = new ReturnResult("-9", e.getMessage(), null);
						} finally {
							// Dismissed in finally, so a thrown exception still closes the dialog
							// before the "-9" result is posted.
							dialog.dismiss();
						}
						Message mess = new Message();
						// Code 1 routes to the update branch of the handler.
						mess.what = 1; //修改客户的消息值为1
						mess.obj = result;
						handler.sendMessage(mess);
					}
				}.start();
			} else { //插入客户信息
				new Thread() {
					@Override
					public void run() {
						Looper.prepare();
						ReturnResult result;
						CustomerBussiness custBussiness = new CustomerBussiness();
						try {
							result = custBussiness.insertCustInfo(saveCustomer);
						} catch (Exception e) {
							result = new ReturnResult("-9", e.getMessage(), null);
						} finally {
							dialog.dismiss();
						}
						Message mess = new Message();
						//保存客户信息时，消息值为2
						mess.what = 2;
						mess.obj = result;
						handler.sendMessage(mess);
					}
				}.start();
			}
		}
	}

	/**
	 * 数据校验规则
	 * @return
     */
	private boolean checkInput() {
		// Checks stop at the first failing rule in the order name, sex, source, mobile, email;
		// only that rule's message is shown, and flag stays false.
		boolean flag = false;
		if(!StringUtil.isNullOrEmpty(saveCustomer.getCustName())) {
			// The trimmed name is checked with a length limit of 100; a return of "1" shows the
			// name-error text and "2" the name-too-long text.
			String str = SrxUtil.checkStrLegitimacy(saveCustomer.getCustName(), 100);
			if("1".equals(str)) {
				Toast.makeText(this, R.string.cust_check_name_error, Toast.LENGTH_SHORT).show();
			} else if("2".equals(str)) {
				Toast.makeText(this, R.string.cust_check_name_long, Toast.LENGTH_SHORT).show();
			} else if(StringUtil.isNullOrEmpty(saveCustomer.getSex())) {
				Toast.makeText(this, R.string.cust_check_sex_null, Toast.LENGTH_SHORT).show();
			} else if(StringUtil.isNullOrEmpty(saveCustomer.getCustSource())) {
				Toast.makeText(this, R.string.cust_check_source_null, Toast.LENGTH_SHORT).show();
			} else if(StringUtil.isNullOrEmpty(saveCustomer.getMobile())) {
				Toast.makeText(this, R.string.cust_check_mobile_null, Toast.LENGTH_SHORT).show();
				// The mobile is required and must pass SrxUtil.checkMobilePhone; both failures
				// move focus to its field.
				etMobile.requestFocus();
			} else if(!SrxUtil.checkMobilePhone(saveCustomer.getMobile())) {
				Toast.makeText(this, R.string.cust_check_mobile_formart_error, Toast.LENGTH_SHORT).show();
				etMobile.requestFocus();
			} else if(!StringUtil.isNullOrEmpty(saveCustomer.getEmail()) && !SrxUtil.checkEmail(saveCustomer.getEmail())) {
				Toast.makeText(this, R.string.cust_check_email_formart_error, Toast.LENGTH_SHORT).show();
			} else {
				flag = true;
			}
		} else {
			// An empty name is caught before any other rule, and focus moves to the name field.
			Toast.makeText(this, R.string.cust_check_name_null, Toast.LENGTH_SHORT).show();
			etCustName.requestFocus();
		}
		return flag;
	}

	/**
	 * 点击空白处，隐藏键盘或者其他操作
	 * @param ev
	 * @return
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Runs on every touch anywhere on the screen and hides the soft keyboard before the touch
		// is passed on.
		View view = getCurrentFocus();
		if(null == view) {
			// With nothing focused, the name field is focused so a view exists whose window token
			// can be used to hide the keyboard.
			etCustName.requestFocus();
			view = getCurrentFocus();
		}
		if (view != null) {
			InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			//隐藏键盘
			imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
		// The event is always passed on, so hiding the keyboard never swallows the tap.
		return super.dispatchTouchEvent(ev);
	}
}
