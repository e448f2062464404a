/*
 * Runs a form for adding or editing one personal record for a customer and sending it to the
 * server through CustomerInfoBusiness. processLogic reads the mode, customer number and record
 * number from the intent. In edit mode it starts a background fetch, then initData fills the
 * spinners and radio groups from code tables and the industry and occupation lists. Both
 * background threads report back through the handler, whose case 2 stores the fetched record in
 * grlslist and shows it on screen. The spinner listeners also read grlslist to re-select the saved
 * occupation and hobby. Save builds a GeRenLiuShuiInfoEntity from the widgets, checks the input
 * and posts it off the main thread.
 */
package com.evnefen.crm.activity.xsactivity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.evnefen.crm.R;
import com.evnefen.crm.business.sys.SysCode;
import com.evnefen.crm.business.xs.customer.CustomerInfoBusiness;
import com.evnefen.crm.entity.xs.customer.GeRenLiuShuiInfoEntity;
import com.evnefen.crm.entity.xs.pf.XSBaseActivity;
import com.evnefen.crm.util.KeyValuePair;
import com.evnefen.crm.util.Messages;
import com.evnefen.crm.util.ReturnResult;
import com.evnefen.crm.util.SrxUtil;
import com.evnefen.crm.util.StringUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 档案管理 --新增档案
 */
public class DanganFileInfoNewActivity extends XSBaseActivity {

	private TextView btnSave;// 保存btn
	private ImageView imgJiantou;// 返回btn
	private EditText etZhiwu;// 职务
	private EditText etShouru;// 年收入
	private EditText etBeizhu;// 备注

	private Spinner spHangye;// 工作行业
	private Spinner spZhiye;// 职业
	private Spinner spAihaoType;// 爱好类型
	private Spinner spAihao;// 爱好

	private Spinner spHunfou;// 婚否
	private Spinner spNianshouru;// 家庭年收入

	private RadioGroup rgYingxiangli;// 影响力
	private RadioGroup rgZhuanjieshao;// 转介绍能力"ZJSNL"

	/**
	 * Shared by the marital-status and household-income spinners; after initData it holds the
	 * income adapter.
	 */
	private ArrayAdapter<SysCode> adapter;// 适配器
	private List<SysCode> hfList1;// 婚否 FIN_XContacts_CivilState
	private List<SysCode> jtnsrList1;// 家庭年收入 FIN_JTSR_CODE

	/**
	 * Industry key/value pairs, in the same order as lstKv1 minus its prompt, so spinner position
	 * n is lstKv index n-1.
	 */
	private List<KeyValuePair<String, String>> lstKv = null;// 行业
	/**
	 * Replaced on every industry change; Save and FanXian resolve occupation keys against its
	 * current contents.
	 */
	private List<KeyValuePair<String, String>> lstKvOcc = null;// 职业

	private List<String> lstKv1 = new ArrayList<String>();// 行业(java.lang.String)
	private List<String> lstKvOcc1 = new ArrayList<String>();// 职业

	private List<SysCode> AHLXlist = new ArrayList<SysCode>();// 爱好类型
	private List<SysCode> AHlist = new ArrayList<SysCode>();// 爱好
	private ArrayAdapter<SysCode> hahaoleixingAdapter;// 爱好类型
	private ArrayAdapter<SysCode> aihaoAdapter;// 爱好
	/**
	 * Prompt entry at index 0 followed by the AHLXlist codes, so a hobby-type spinner position
	 * indexes this list directly.
	 */
	private List<SysCode> lst = new ArrayList<SysCode>();// 爱好类型下拉项(含请选择)

	private ArrayAdapter<String> workTradeAdapter;// 行业适配器
	private ArrayAdapter<String> professionNameAdapter;// 职业名称适配器

	/**
	 * Time in milliseconds of the last accepted save attempt, used by Save to ignore repeated
	 * taps.
	 */
	private long firstClickTime = 0;
	private String custno = "";// custno
	private String lsbh = "";// lsbh
	private String jlsj = "";
	/**
	 * "0" means a new record; any other value, including null, is treated as an edit.
	 */
	private String AddOrUpdate = "";// 新增还是修改流水

	private GeRenLiuShuiInfoEntity grlsObj;// 保存个人流水

	/**
	 * Filled by the fetch result in handler case 2; only element 0 is ever read, and it stays
	 * empty in add mode.
	 */
	private ArrayList<GeRenLiuShuiInfoEntity> grlslist = new ArrayList<GeRenLiuShuiInfoEntity>();// 流水

	@Override
	public void onClick(View v) {
		// Only the save button uses this listener; the mode string from the intent is mapped to
		// "0" or "1" for Save.
		switch (v.getId()) {
		case R.id.btn_save:/*
							 * 保存
							 */
			if ("0".equals(AddOrUpdate))/* 新增 */{
				Save("0");
			} else
				/* 修改 */{
				Save("1");
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void loadViewLayout() {
		// 软键盘弹出时平移界面
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		setContentView(R.layout.xs_activity_new_files_info);

	}

	@Override
	protected void findViewById() {
		spHangye = (Spinner) findViewById(R.id.sp_hangye_type);
		spZhiye = (Spinner) findViewById(R.id.sp_zhiye_type);
		etZhiwu = (EditText) findViewById(R.id.et_zhiwu);

		spAihao = (Spinner) findViewById(R.id.sp_aihao);
		spAihaoType = (Spinner) findViewById(R.id.sp_aihao_type);

		etShouru = (EditText) findViewById(R.id.et_nianshouru);
		spHunfou = (Spinner) findViewById(R.id.sp_hunfou);

		spNianshouru = (Spinner) findViewById(R.id.sp_nianshouru);
		rgYingxiangli = (RadioGroup) findViewById(R.id.rg_yingxiangli);
		rgZhuanjieshao = (RadioGroup) findViewById(R.id.rg_zhuanjieshao);
		etBeizhu = (EditText) findViewById(R.id.et_beizhu);

		btnSave = (TextView) findViewById(R.id.btn_save);
		imgJiantou = (ImageView) findViewById(R.id.img_jiantou);

	}

	@Override
	protected void setListener() {
		btnSave.setOnClickListener(this);// 保存
		imgJiantou.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();

			}
		});
	}

	@Override
	protected void processLogic() {
		// finish() only schedules the activity to close, so initData below still runs even when a
		// required extra is missing.
		Intent intent = getIntent();
		custno = intent.getStringExtra("CUSTNO");
		AddOrUpdate = intent.getStringExtra("AddOrUpdate_LS");
		lsbh = intent.getStringExtra("lsbh_GeRenDangAn");

		if ("0".equals(AddOrUpdate)) {
			if (StringUtil.isNullOrEmpty(custno)) {
				this.finish();
			}
		} else {
			if (StringUtil.isNullOrEmpty(lsbh)) {
				this.finish();
			} else {

				// The fetch result comes back through a handler bound to the main thread, so it is
				// handled only after this method returns, by which time initData has built the
				// lists that FanXian searches.
				FindXiangxiByLSBH(lsbh);
			}

		}

		initData();
	}

	/*
	 * 初始化数据
	 */
	private void initData() {
		// 行业
		lstKv = SrxUtil.getAllIndustry();

		// The prompt takes position 0 and each industry value follows in lstKv order, e.g. lstKv
		// index 2 shows at spinner position 3.
		lstKv1.add(getString(R.string.NewCustomer_QXZ));
		for (int i = 0; i < lstKv.size(); i++) {
			KeyValuePair<String, String> kvp = lstKv.get(i);
			lstKv1.add(kvp.getValue());
		}

		workTradeAdapter = new ArrayAdapter<String>(this, R.layout.xs_sp_service_record_item, lstKv1);

		workTradeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		spHangye.setAdapter(workTradeAdapter);

		// Right after setAdapter the spinner shows position 0, the prompt, so this lookup uses the
		// prompt text and gives "" when no industry carries that value.
		lstKvOcc = SrxUtil.getOccupational(getKeyByValue(String.valueOf(spHangye.getSelectedItem()), lstKv));

		spZhiye.setAdapter(professionNameAdapter);

		// The occupation spinner depends on the industry, so its list and adapter are rebuilt on
		// every industry selection.
		spHangye.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				// 职业

				lstKvOcc.clear();
				lstKvOcc1.clear();
				if (spHangye.getSelectedItemPosition() != 0) {
					lstKvOcc.clear();
					lstKvOcc1.clear();
					lstKvOcc = SrxUtil.getOccupational(getKeyByValue(String.valueOf(spHangye.getSelectedItem()), lstKv));
					lstKvOcc1.add(getString(R.string.NewCustomer_QXZ));
					// Starting at 1 skips lstKvOcc entry 0 and puts the prompt in its place, so
					// spinner position k (k ≥ 1) shows lstKvOcc index k.
					for (int i = 1; i < lstKvOcc.size(); i++) {
						lstKvOcc1.add(lstKvOcc.get(i).getValue());
					}

					professionNameAdapter = new ArrayAdapter<String>(DanganFileInfoNewActivity.this, R.layout.xs_sp_service_record_item, lstKvOcc1);
					professionNameAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
					spZhiye.setAdapter(professionNameAdapter);

					// setAdapter resets the selection, so in edit mode the saved occupation code
					// is searched again and selected; e.g. a match at lstKvOcc index 4 selects
					// position 4.
					if (grlslist != null && grlslist.size() > 0 && !StringUtil.isNullOrEmpty(grlslist.get(0).get_ZYDM())) {
						if (lstKvOcc != null && lstKvOcc.size() > 0) {
							for (int i = 0; i < lstKvOcc.size(); i++) {
								if (grlslist.get(0).get_ZYDM().equals(lstKvOcc.get(i).getKey())) {
									// 回显已保存的职业
									spZhiye.setSelection(i);
								}
							}

						}
					}
				} else {
					// With the industry prompt chosen, the occupation spinner offers only the
					// prompt.
					lstKvOcc1.add(getString(R.string.NewCustomer_QXZ));
					professionNameAdapter = new ArrayAdapter<String>(DanganFileInfoNewActivity.this, R.layout.xs_sp_service_record_item, lstKvOcc1);
					professionNameAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
					spZhiye.setAdapter(professionNameAdapter);
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});
		// 爱好类型
		if (AHLXlist != null) {
			AHLXlist.clear();
			// Hobby-type codes come from the "ARCHIVESCUSTINFODL" table; lst gets the prompt
			// first, then those codes.
			AHLXlist = SysCode.getCodes("ARCHIVESCUSTINFODL");
			lst.add(new SysCode("", getString(R.string.NewCustomer_QXZ)));
			if (AHLXlist != null) {
				for (SysCode sysCode : AHLXlist) {
					lst.add(sysCode);
				}
			}

			hahaoleixingAdapter = new ArrayAdapter<SysCode>(DanganFileInfoNewActivity.this, R.layout.xs_sp_service_record_item, lst);
			hahaoleixingAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			spAihaoType.setAdapter(hahaoleixingAdapter);
			// Each hobby-type change reloads the hobby codes filtered by the chosen type's CodeId
			// and gives the hobby spinner a new adapter.
			spAihaoType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
				@Override
				public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {

					if (AHlist != null) {
						AHlist.clear();
					}
					// 按所选爱好类型取爱好
					if (spAihaoType.getSelectedItemPosition() == 0) {
						// arg2 is the selected position, which indexes lst directly because both
						// share the prompt at 0; the prompt's CodeId is "".
						AHlist = SysCode.getCodes("ARCHIVESCUSTINFOXL", lst.get(arg2).getCodeId());
						SysCode sysCode = new SysCode("", getString(R.string.NewCustomer_QXZ));
						// Putting the prompt at index 0 keeps hobby spinner positions equal to
						// AHlist indices, which the re-selection below relies on.
						AHlist.add(0, sysCode);
						aihaoAdapter = new ArrayAdapter<SysCode>(DanganFileInfoNewActivity.this, R.layout.xs_sp_service_record_item, AHlist);
						aihaoAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
						spAihao.setAdapter(aihaoAdapter);
					} else {
						AHlist = SysCode.getCodes("ARCHIVESCUSTINFOXL", lst.get(arg2).getCodeId());
						SysCode sysCode = new SysCode("", getString(R.string.NewCustomer_QXZ));
						AHlist.add(0, sysCode);
						aihaoAdapter = new ArrayAdapter<SysCode>(DanganFileInfoNewActivity.this, R.layout.xs_sp_service_record_item, AHlist);
						aihaoAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
						spAihao.setAdapter(aihaoAdapter);
					}
					// In edit mode the saved hobby code is matched against the freshly loaded
					// AHlist and selected, since setAdapter cleared the previous choice.
					if (grlslist != null && grlslist.size() > 0 && !StringUtil.isNullOrEmpty(grlslist.get(0).get_AH())) {
						if (AHLXlist != null && AHLXlist.size() > 0) {
							for (int i = 0; i < AHlist.size(); i++) {
								if (grlslist.get(0).get_AH().equals(AHlist.get(i).CodeId)) {
									// 回显已保存的爱好
									spAihao.setSelection(i);
								}
							}

						}
					}

				}

				@Override
				public void onNothingSelected(AdapterView<?> arg0) {
				}
			});
		}

		// 婚否
		List<SysCode> hfList = SysCode.getCodes("FIN_XContacts_CivilState");
		// hfList1 holds the prompt, then the codes, so a spinner position equals an hfList1 index,
		// which FanXian uses when selecting.
		if (hfList != null) {
			hfList1 = new ArrayList<SysCode>();
			hfList1.add(new SysCode("", Messages.getStringById(R.string.NewCustomer_QXZ)));
			for (Iterator<SysCode> itorCode = hfList.iterator(); itorCode.hasNext();) {
				SysCode code = itorCode.next();

				hfList1.add(code);
			}

			adapter = new ArrayAdapter<SysCode>(DanganFileInfoNewActivity.this, R.layout.xs_sp_service_record_item, hfList1);
			adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			spHunfou.setAdapter(adapter);
		} else {
			// A missing code table leaves the spinner without an adapter; Save then reads a null
			// item and stores "".
			Toast.makeText(this, R.string.AllCustomer_SJKMYSJ, Toast.LENGTH_LONG).show();
		}

		// 家庭年收入("FIN_JTSR_CODE")
		List<SysCode> jtnsrList = SysCode.getCodes("FIN_JTSR_CODE");
		if (jtnsrList != null) {
			jtnsrList1 = new ArrayList<SysCode>();
			jtnsrList1.add(new SysCode("", Messages.getStringById(R.string.NewCustomer_QXZ)));
			for (Iterator<SysCode> itorCode = jtnsrList.iterator(); itorCode.hasNext();) {
				SysCode code = itorCode.next();
				jtnsrList1.add(code);
			}
			adapter = new ArrayAdapter<SysCode>(DanganFileInfoNewActivity.this, R.layout.xs_sp_service_record_item, jtnsrList1);
			adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			spNianshouru.setAdapter(adapter);
		} else {
			Toast.makeText(this, R.string.AllCustomer_SJKMYSJ, Toast.LENGTH_LONG).show();
		}

		// 影响力("FIN_SHYXL_CODE")
		List<SysCode> influenceList = SysCode.getCodes("FIN_SHYXL_CODE");
		if (influenceList == null) {
			Toast.makeText(this, getString(R.string.AllCustomer_SJKMYSJ), Toast.LENGTH_LONG).show();
		} else {
			// isAll is false, so button ids run 0..n-1 in list order and each button's tag is its
			// code's CodeId.
			addView(rgYingxiangli, influenceList, false);
		}

		// 转介绍能力("FIN_ZJSNL_CODE")
		List<SysCode> referralList = SysCode.getCodes("FIN_ZJSNL_CODE");
		if (referralList == null) {
			Toast.makeText(this, getString(R.string.AllCustomer_SJKMYSJ), Toast.LENGTH_LONG).show();
		} else {
			addView(rgZhuanjieshao, referralList, false);
		}

	}

	/*
	 * 保存
	 */
	private void Save(final String AddOrUpdate) {

		long ltmp = System.currentTimeMillis();
		// Taps within 2000 ms of the last accepted one are dropped, e.g. a tap at 10000 ms then
		// one at 11500 ms (difference 1500) is ignored.
		if (Math.abs(ltmp - firstClickTime) < 2000) {
			return;
		}
		// The time is recorded before validation, so a save rejected below also blocks another try
		// for two seconds.
		firstClickTime = ltmp;
		grlsObj = new GeRenLiuShuiInfoEntity();
		if (!StringUtil.isNullOrEmpty(lsbh)) {

			// Only an edit has a record number; a new record is sent without one.
			grlsObj.set_LSBH(lsbh);
		}
		grlsObj.set_CUSTNO(custno);
		grlsObj.set_JLSJ(jlsj);
		// Keys are found by display text; the prompt text gives "" unless a list value equals it.
		grlsObj.set_HYLB(getKeyByValue(spHangye.getSelectedItem().toString(), lstKv));
		grlsObj.set_ZYDM(getKeyByValue(spZhiye.getSelectedItem().toString(), lstKvOcc));
		grlsObj.set_AHLX(((SysCode) spAihaoType.getSelectedItem()).CodeId.toString());
		// The hobby spinner can lack a selection, e.g. when its list was never built, so the hobby
		// code is set only when an item exists.
		if (spAihao.getSelectedItem() != null) {
			grlsObj.set_AH(((SysCode) spAihao.getSelectedItem()).CodeId.toString());
		}
		// Checks run in order and the first failure shows its message and stops; nothing is sent
		// until all pass.
		if (SrxUtil.checkSpecialchar(etZhiwu.getText().toString())) {
			Toast.makeText(getApplicationContext(), getString(R.string.NoticeTS_teshuzifu), Toast.LENGTH_SHORT).show();
		} else if (SrxUtil.checkSpecialchar(etShouru.getText().toString())) {
			Toast.makeText(getApplicationContext(), getString(R.string.NoticeTS_teshuzifu), Toast.LENGTH_SHORT).show();
		} else if (etShouru.getText().toString().length() > 12) {
			Toast.makeText(getApplicationContext(), getString(R.string.NoticeTS_jineguoda), Toast.LENGTH_SHORT).show();
		} else if (etZhiwu.getText().toString().length() * 3 > 20) {
			Toast.makeText(getApplicationContext(), getString(R.string.xushou_zhiwuguochang), Toast.LENGTH_SHORT).show();
		} else if (etBeizhu.getText().toString().length() * 3 > 500) {
			Toast.makeText(getApplicationContext(), getString(R.string.xushou_beizhuguochang), Toast.LENGTH_SHORT).show();
		} else {
			grlsObj.set_ZW(etZhiwu.getText().toString());
			grlsObj.set_SR(etShouru.getText().toString());
			grlsObj.set_BZ(etBeizhu.getText().toString());
			SysCode codehunfou = (SysCode) spHunfou.getSelectedItem();
			// The prompt entry's CodeId is "", so leaving the prompt selected also stores "".
			grlsObj.set_MARRIAGE(codehunfou != null ? codehunfou.getCodeId() : "");

			SysCode codejtsr = (SysCode) spNianshouru.getSelectedItem();
			grlsObj.set_JTSR(codejtsr != null ? codejtsr.getCodeId() : "");
			// Each radio value is the tag of the checked button, or "" when none is checked.
			grlsObj.set_SHYXL(getChildView(rgYingxiangli));
			grlsObj.set_ZJSNL(getChildView(rgZhuanjieshao));

			// The network call runs off the main thread; any exception leaves result null, which
			// the handler reports as a network error.
			new Thread() {
				public void run() {
					ReturnResult result = null;
					try {
						CustomerInfoBusiness liushuiJK = new CustomerInfoBusiness();
						result = liushuiJK.SaveGeRenLiuShuiInfo(grlsObj, AddOrUpdate);
					} catch (Exception e) {
						e.printStackTrace();
					}
					Message message = new Message();
					// what = 1 routes the result to the save branch of the handler.
					message.what = 1;
					message.obj = result;
					handler.sendMessage(message);
				}
			}.start();
		}
	}

	/*
	 * 查询 个人流水 详细 ==修改个人流水
	 */
	public void FindXiangxiByLSBH(final String lsbh) {
		new Thread() {
			public void run() {
				ReturnResult result = null;
				try {
					CustomerInfoBusiness liushuiJK = new CustomerInfoBusiness();
					result = liushuiJK.GeRenXiangXiByLSBH(lsbh);
				} catch (Exception e) {
					e.printStackTrace();
				}
				Message message = new Message();
				// what = 2 routes the result to the detail branch, which fills grlslist and the
				// form.
				message.what = 2;
				message.obj = result;
				handler.sendMessage(message);
			}
		}.start();
	}

	/*
	 * handler
	 */
	private Handler handler = new Handler() {
		@SuppressWarnings("unchecked")
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1: // 保存
				ReturnResult result1 = (ReturnResult) msg.obj;
				if (result1 != null) {
					// "-2" shows the network error text, "-1" shows the server's own message, and
					// any other code counts as success.
					if ("-2".equals(result1.getResultCode())) {
						Toast.makeText(getApplicationContext(), getString(R.string.networkException), Toast.LENGTH_LONG).show();
					} else if ("-1".equals(result1.getResultCode())) {
						Toast.makeText(getApplicationContext(), result1.getResultMessage(), Toast.LENGTH_LONG).show();
					} else {
						Toast.makeText(getApplicationContext(), "保存成功", Toast.LENGTH_LONG).show();
						Intent intent = new Intent(DanganFileInfoNewActivity.this, CustomerFileActivity.class);
						// Result code 100 with an intent naming CustomerFileActivity is returned
						// to the caller before this screen closes.
						setResult(100, intent);// 返回页面的意图
						finish();
					}
				} else {
					Toast.makeText(getApplicationContext(), getString(R.string.networkException), Toast.LENGTH_LONG).show();
				}
				break;
			case 2: // 查询 个人流水 详细
				ReturnResult result3 = (ReturnResult) msg.obj;
				if (result3 != null) {
					if ("-2".equals(result3.getResultCode())) {
						Toast.makeText(getApplicationContext(), getString(R.string.networkException), Toast.LENGTH_LONG).show();
					} else if ("-1".equals(result3.getResultCode())) {
						Toast.makeText(getApplicationContext(), result3.getResultMessage(), Toast.LENGTH_LONG).show();
					} else {

						// The result object is cast unchecked; only element 0 is read, and an
						// empty list leaves the form untouched.
						grlslist = (ArrayList<GeRenLiuShuiInfoEntity>) result3.getResultObject();
						if (grlslist.size() != 0) {
							FanXian();
						}

					}
				} else {
					Toast.makeText(getApplicationContext(), getString(R.string.networkException), Toast.LENGTH_LONG).show();
				}

				break;
			default:
				break;
			}
		}

		// Industry and hobby-type positions are list index + 1 because of the prompt at position
		// 0. Changing those selections triggers their listeners, which rebuild the occupation and
		// hobby spinners and re-select the saved codes from grlslist.
		private void FanXian() {// 页面回显数据

			// 行业 回显
			if (lstKv != null && lstKv.size() > 0) {
				for (int i = 0; i < lstKv.size(); i++) {
					if (grlslist.get(0).get_HYLB().equals(lstKv.get(i).getKey())) {
						spHangye.setSelection(i + 1);
					}
				}
			}
			// 职业 回显
			if (lstKvOcc != null && lstKvOcc.size() > 0) {
				for (int i = 0; i < lstKvOcc.size(); i++) {
					if (grlslist.get(0).get_ZYDM().equals(lstKvOcc.get(i).getKey())) {
						spZhiye.setSelection(i + 1);
					}
				}
			}

			if (AHLXlist != null && AHLXlist.size() > 0) {
				for (int i = 0; i < AHLXlist.size(); i++) {
					if (grlslist.get(0).get_AHLX().equals(AHLXlist.get(i).CodeId)) {
						spAihaoType.setSelection(i + 1);
					}
				}
			}
			// 职务
			etZhiwu.setText(grlslist.get(0).get_ZW());

			// 年收入
			etShouru.setText(grlslist.get(0).get_SR());
			// 备注
			etBeizhu.setText(grlslist.get(0).get_BZ());
			// custno
			custno = grlslist.get(0).get_CUSTNO();
			// 记录时间
			jlsj = grlslist.get(0).get_JLSJ();

			// Selects the entry whose CodeId matches the saved status; an empty saved value
			// selects the prompt at 0.
			for (int i = 0; hfList1 != null && i < hfList1.size(); i++) {
				if (!StringUtil.isNullOrEmpty(grlslist.get(0).get_MARRIAGE())) {
					if (grlslist.get(0).get_MARRIAGE().equals(hfList1.get(i).getCodeId())) {
						spHunfou.setSelection(i);
					}
				}
				if (StringUtil.isNullOrEmpty(grlslist.get(0).get_MARRIAGE())) {
					spHunfou.setSelection(0);
				}
			}
			for (int i = 0; jtnsrList1 != null && i < jtnsrList1.size(); i++) {
				if (!StringUtil.isNullOrEmpty(grlslist.get(0).get_JTSR())) {
					if (grlslist.get(0).get_JTSR().equals(jtnsrList1.get(i).getCodeId())) {

						spNianshouru.setSelection(i);
					}
				}
				if (StringUtil.isNullOrEmpty(grlslist.get(0).get_JTSR())) {
					spNianshouru.setSelection(0);
				}
			}

			// Radio groups are restored by matching the saved code against each button's tag.
			ShowView(rgYingxiangli, grlslist.get(0).get_SHYXL());
			ShowView(rgZhuanjieshao, grlslist.get(0).get_ZJSNL());

		}

	};

	/*
	 * 根据value取key
	 */
	private String getKeyByValue(String value, List<KeyValuePair<String, String>> lstKv) {
		// Scans the whole list, so the last pair with an equal value wins; no match or a null list
		// returns "".
		String sKey = "";
		if (lstKv != null) {
			for (int i = 0; i < lstKv.size(); i++) {
				if (value.equals(lstKv.get(i).getValue())) {
					sKey = lstKv.get(i).getKey();
				}
			}
			return sKey;
		} else {
			return sKey;
		}
	}

	/**
	 * 根据代码列表,生成单选按钮
	 * 
	 * @param rg
	 *            单选组件
	 * @param list
	 *            代码列表
	 * @param isAll
	 *            是否添加"全部"按钮
	 */
	private void addView(RadioGroup rg, List<SysCode> list, boolean isAll) {
		// With isAll, an extra button with empty tag takes id 0 and the code buttons shift to ids
		// 1..n.
		if (isAll)
			rg.addView(generateRadioButton(getString(R.string.NoticeAll), "", 0));
		if (list != null) {
			for (int i = 0; i < list.size(); i++) {
				rg.addView(generateRadioButton(list.get(i).toString(), list.get(i).CodeId, isAll ? (i + 1) : i));
			}
		}
	}

	/**
	 * 生成一个radiobutton
	 * 
	 * @param sCodeDescc
	 *            描述
	 * @param sCodeId
	 *            Codeid,作为Tag
	 * @param iId
	 *            按钮的id
	 * @return 生成的单选按钮
	 */
	private RadioButton generateRadioButton(String sCodeDescc, String sCodeId, int iId) {
		// The CodeId is stored as the tag, which getChildView and ShowView use; the id is the
		// button's position, not the code.
		RadioButton rbtn = new RadioButton(this);
		rbtn.setText(sCodeDescc);
		rbtn.setTextSize(16);
		RadioGroup.LayoutParams layout = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.WRAP_CONTENT, RadioGroup.LayoutParams.WRAP_CONTENT);
		// The left margin of 15 is in pixels, as setMargins takes pixel values.
		layout.setMargins(15, 0, 0, 0);
		rbtn.setLayoutParams(layout);
		// 设置单选按钮文字颜色
		rbtn.setTextColor(getResources().getColor(R.color.xs_new_service_record_edit_textcolor));
		rbtn.setTag(sCodeId);
		rbtn.setId(iId);
		return rbtn;
	}

	/**
	 * 取出RadioGroup选中值的Tag
	 * 
	 * @param rg
	 *            单选组件
	 * @return 选中值的Tag
	 */
	private String getChildView(RadioGroup rg) {
		// Returns the tag of the first checked RadioButton as a string, or "" when none is
		// checked; a null tag becomes "null" through string concatenation.
		int iChildCount = rg.getChildCount();
		View view;
		for (int i = 0; i < iChildCount; i++) {
			view = rg.getChildAt(i);
			if (view instanceof RadioButton) {
				RadioButton radioButton = (RadioButton) view;
				if (radioButton.isChecked()) {
					return radioButton.getTag() + "";
				}
			}
		}
		return "";
	}

	/**
	 * 根据数据设置单选按钮
	 * 
	 * @param rg
	 *            单选组件
	 * @param id
	 *            选中的id
	 */
	private void ShowView(RadioGroup rg, String id) {
		// A null group or an empty code leaves the buttons unchanged; otherwise the first button
		// whose tag equals the code is checked.
		if (rg != null && !StringUtil.isNullOrEmpty(id)) {
			int iChildCount = rg.getChildCount();
			View view;
			for (int i = 0; i < iChildCount; i++) {
				view = rg.getChildAt(i);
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
	}

	/*
	 * 点击软键盘画面以外的时候隐藏
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Every touch hides the soft keyboard; when nothing has focus, focus moves to the save
		// button so a window token is available.
		View view = getCurrentFocus();
		if (view == null) {
			btnSave.requestFocus();
			view = getCurrentFocus();
		}
		if (view != null) {
			InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}

		// The event still goes to the normal dispatch, so taps on widgets work as usual after the
		// keyboard is hidden.
		return super.dispatchTouchEvent(ev);
	}

}
