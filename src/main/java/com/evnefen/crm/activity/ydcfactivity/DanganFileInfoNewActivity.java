/*
 * Shows and saves one customer archive record: industry, occupation, position, hobby type and
 * hobby, marital status, household income, yearly income, social influence, referral ability and a
 * remark. processLogic reads the customer number, the add/update flag and the record number from
 * the intent. In update mode it starts a background load whose result reaches the handler as
 * message 2, and FanXian writes it into the widgets. initData fills every spinner and radio group
 * from code tables and chains the industry→occupation and hobby type→hobby spinners, reselecting
 * the loaded record's codes. The save button validates the fields, builds an entity and posts it
 * from a worker thread; handler message 1 reports the outcome and closes the screen on success.
 */
package com.evnefen.crm.activity.ydcfactivity;

import android.content.Context;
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
import com.evnefen.crm.business.ydcf.customer.CustomerInfoBusiness;
import com.evnefen.crm.entity.xs.pf.XSBaseActivity;
import com.evnefen.crm.entity.ydcf.customer.GeRenLiuShuiInfoEntity;
import com.evnefen.crm.util.KeyValuePair;
import com.evnefen.crm.util.Messages;
import com.evnefen.crm.util.ReturnResult;
import com.evnefen.crm.util.SrxUtil;
import com.evnefen.crm.util.StringUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Its onClick override serves as the save button's click listener; the fields below are shared by
 * the spinner listeners, Save, the handler and FanXian.
 */
public class DanganFileInfoNewActivity extends XSBaseActivity {
    private Spinner spHangye;
    private Spinner spZhiye;
    private EditText etZhiwu;
    private Spinner spAihao;
    private Spinner spAihaoType;
    private Spinner spHunfou; // 婚否
    private Spinner spNianshouru; // 家庭年收入
    private RadioGroup rgYingxiangli; // 社会影响力
    private RadioGroup rgZhuanjieshao; // 转介绍能力
    private EditText etBeizhu;
    private TextView btnSave;
    private ImageView imgJiantou; // 返回

    private ArrayAdapter<String> professionNameAdapter;
    private ArrayAdapter<String> workTradeAdapter;
    /**
     * Industry code/name pairs; because lstKv1 starts with a "please select" entry, element i here
     * is shown at industry spinner position i+1.
     */
    private List<KeyValuePair<String, String>> lstKv = null;
    /**
     * Occupation pairs for the currently selected industry, replaced whenever the industry
     * changes; Save maps the selected occupation name back to its code through this list.
     */
    private List<KeyValuePair<String, String>> lstKvOcc = null;
    private List<String> lstKv1 = new ArrayList<String>();
    /**
     * Display names for the occupation spinner, prompt first.
     */
    private List<String> lstKvOcc1 = new ArrayList<String>();
    /**
     * Raw hobby type codes; element i appears at position i+1 of the hobby type spinner, whose
     * list is lst.
     */
    private List<SysCode> AHLXlist = new ArrayList<SysCode>();
    /**
     * Hobby codes for the current hobby type, with the prompt inserted at index 0 so list index
     * equals spinner position.
     */
    private List<SysCode> AHlist = new ArrayList<SysCode>();
    /**
     * Backing list of the hobby type spinner: prompt with an empty code id at index 0, then every
     * entry of AHLXlist.
     */
    private List<SysCode> lst = new ArrayList<SysCode>();
    private ArrayAdapter<SysCode> hahaoleixingAdapter;
    private ArrayAdapter<SysCode> aihaoAdapter;
    /**
     * Time of the last accepted save click, used by Save to ignore clicks less than 2000 ms apart.
     */
    private long firstClickTime = 0;
    
    private String custno = "";
    private String lsbh = "";
    /**
     * Record time; only set from a loaded record in FanXian, so it stays empty in add mode.
     */
    private String jlsj = "";
    /**
     * "0" means a new record; any other value is treated as an update of the record numbered lsbh.
     */
    private String AddOrUpdate = "";
    
    private GeRenLiuShuiInfoEntity grlsObj;
    /**
     * Loaded records; only element 0 is used. It stays empty until message 2 arrives, which is why
     * the spinner listeners check it before reselecting.
     */
    private ArrayList<GeRenLiuShuiInfoEntity> grlslist = new ArrayList<GeRenLiuShuiInfoEntity>();
    
    private List<SysCode> hfList1;
    /**
     * Shared by the marital status and household income spinners; it is reassigned for each.
     */
    private ArrayAdapter<SysCode> adapter;
    private List<SysCode> jtnsrList1;
    @Override
    public void onClick(View v) {
    	switch (v.getId()) {
    	case R.id.btn_save:{
    		// Both branches pass the same flag on to Save, which forwards it to the business call.
    		if ("0".equals(AddOrUpdate)) {
    			Save("0");
			} else {
				Save("1");
			}
			break;
    	}
    	}
    }

    @Override
    protected void loadViewLayout() {
        // Pan mode moves the window instead of resizing it when the soft keyboard opens.
        this.getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.ydcf_activity_new_files_info);
    }

    @Override
    protected void findViewById() {
        spHangye = (Spinner) findViewById(R.id.sp_hangye_type);
        spZhiye = (Spinner) findViewById(R.id.sp_zhiye_type);
        etZhiwu = (EditText) findViewById(R.id.et_zhiwu);
        spAihao = (Spinner) findViewById(R.id.sp_aihao);
        spAihaoType = (Spinner) findViewById(R.id.sp_aihao_type);
        etShouru = (EditText) findViewById(R.id.et_nianshouru);
        // 家庭年收入
        spNianshouru = (Spinner) findViewById(R.id.sp_nianshouru);
        spHunfou=(Spinner) findViewById(R.id.sp_hunfou);
        // 社会影响力
        rgYingxiangli = (RadioGroup) findViewById(R.id.rg_yingxiangli);
        // 转介绍能力
        rgZhuanjieshao = (RadioGroup) findViewById(R.id.rg_zhuanjieshao);
        etBeizhu = (EditText) findViewById(R.id.et_beizhu);
        btnSave = (TextView) findViewById(R.id.btn_save);
        imgJiantou = (ImageView) findViewById(R.id.img_jiantou);
    }

    @Override
    protected void setListener() {
        btnSave.setOnClickListener(this);
        
        imgJiantou.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
    }

    @Override
    protected void processLogic() {
        // Reads the three extras that select add or update mode and identify the customer and
        // record.
        Intent intent = getIntent();
        custno = intent.getStringExtra("CUSTNO");
        AddOrUpdate = intent.getStringExtra("AddOrUpdate_LS");
        lsbh = intent.getStringExtra("lsbh_GeRenDangAn");
        
        if("0".equals(AddOrUpdate)){
        	// finish() only schedules closing, so initData below still runs even when the required
        	// identifier is missing.
        	if (StringUtil.isNullOrEmpty(custno)) {
        		finish();
        	}
        }else{
        	if (StringUtil.isNullOrEmpty(lsbh)) {
        		finish();
        	}else{
        		// The load runs on its own thread, but its result is handled through handler on
        		// the thread that created it, so FanXian runs after this method and initData have
        		// finished filling the lists it searches.
        		FindXiangxiByLSBH(lsbh);
        	}
        }
        initData();
    }

    private void initData() {
        // 行业类别
        lstKv = SrxUtil.getAllIndustry();
        // The prompt goes first so position 0 means "nothing chosen"; the name at position p comes
        // from lstKv.get(p-1).
        lstKv1.add(getString(R.string.NewCustomer_QXZ));
        for (int i = 0; i < lstKv.size(); i++) {
            KeyValuePair<String, String> kvp = lstKv.get(i);
            lstKv1.add(kvp.getValue());
        }
        workTradeAdapter = new ArrayAdapter<String>(this,
                R.layout.xs_sp_service_record_item, lstKv1);
        workTradeAdapter
                .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spHangye.setAdapter(workTradeAdapter);
        //加载职业代码
        lstKvOcc = SrxUtil.getOccupational(getKeyByValue(String
                .valueOf(spHangye.getSelectedItem()), lstKv));
        
        spZhiye.setAdapter(professionNameAdapter);
        
        // Rebuilds the occupation spinner for each industry choice and, in update mode, reselects
        // the loaded occupation code.
        spHangye.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view,
                    int position, long id) {
                lstKvOcc.clear();
                lstKvOcc1.clear();
                // With the prompt selected, the occupation spinner offers only the prompt.
                if (spHangye.getSelectedItemPosition() == 0) {
                    lstKvOcc1.add(getString(R.string.NewCustomer_QXZ));
                    // 选择职业
                    professionNameAdapter = new ArrayAdapter<String>(
                            DanganFileInfoNewActivity.this,
                            R.layout.xs_sp_service_record_item, lstKvOcc1);
                    professionNameAdapter
                            .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    spZhiye.setAdapter(professionNameAdapter);
                } else {
                	lstKvOcc.clear();
                    lstKvOcc1.clear();
                    lstKvOcc = SrxUtil.getOccupational(getKeyByValue(String
                            .valueOf(spHangye.getSelectedItem()), lstKv));
                    
                    lstKvOcc1.add(getString(R.string.NewCustomer_QXZ));
                    // Copying starts at index 1 and the prompt fills position 0, so spinner
                    // position p shows lstKvOcc.get(p); e.g. with entries [a, b, c] the spinner
                    // shows [prompt, b, c] and position 2 is c.
                    for (int i = 1; i < lstKvOcc.size(); i++) {
                        lstKvOcc1.add(lstKvOcc.get(i).getValue());
                    }
                    professionNameAdapter = new ArrayAdapter<String>(
                        DanganFileInfoNewActivity.this,
                        R.layout.xs_sp_service_record_item, lstKvOcc1);
	                professionNameAdapter
	                        .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
	                spZhiye.setAdapter(professionNameAdapter);
                    
                    // In add mode, or when the loaded record has no occupation code, the freshly
                    // built list is left at the prompt.
                    if(grlslist == null ||  grlslist.size() <= 0 ||StringUtil.isNullOrEmpty(grlslist.get(0).get_ZYDM())){
                    	return;
                    }else{
                    	if(lstKvOcc == null ||lstKvOcc.size() <= 0){
                            return;
                    	}else{
	                    	// Because positions line up with lstKvOcc indexes, i is used without
	                    	// an offset; the loop does not stop, so the last matching key wins.
	                    	for (int i = 0; i < lstKvOcc.size(); i++) {
								if(grlslist.get(0).get_ZYDM().equals(lstKvOcc.get(i).getKey())){
									spZhiye.setSelection(i);
								}
							}
                    	}
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        //加载爱好类型
        if (AHLXlist != null) {
			AHLXlist.clear();
        
        // Hobby types come from the code table; a null result skips the prompt's siblings but the
        // prompt entry is still added.
        AHLXlist = SysCode.getCodes("ARCHIVESCUSTINFODL");
        lst.add(new SysCode("", getString(R.string.NewCustomer_QXZ)));
        if (AHLXlist != null) {
			for (SysCode sysCode : AHLXlist) {
				lst.add(sysCode);
			}
		}
        
        hahaoleixingAdapter = new ArrayAdapter<SysCode>(this, R.layout.xs_sp_service_record_item, lst);
        hahaoleixingAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spAihaoType.setAdapter(hahaoleixingAdapter);
        
        // Rebuilds the hobby spinner whenever the hobby type changes.
        spAihaoType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
				@Override
				public void onItemSelected(AdapterView<?> arg0, View view, int position, long id) {
					if (AHlist != null) {
						AHlist.clear();
					}
					
					if(spAihaoType.getSelectedItemPosition() == 0){
						// lst is this spinner's own list, so lst.get(position) is the chosen type,
						// and its code id selects the child hobby codes; for the prompt that id is
						// empty.
						AHlist = SysCode.getCodes("ARCHIVESCUSTINFOXL", lst.get(position).getCodeId());
						SysCode sysCode = new SysCode("",getString(R.string.NewCustomer_QXZ));
						// Inserting the prompt at index 0 makes AHlist index equal to the hobby
						// spinner position.
						AHlist.add(0, sysCode);
						
						aihaoAdapter = new ArrayAdapter<>(DanganFileInfoNewActivity.this, R.layout.xs_sp_service_record_item, AHlist);
				        aihaoAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				        spAihao.setAdapter(aihaoAdapter);
					}else {
						AHlist = SysCode.getCodes("ARCHIVESCUSTINFOXL", lst.get(position).getCodeId());
						SysCode sysCode = new SysCode("",getString(R.string.NewCustomer_QXZ));
						AHlist.add(0, sysCode);
						
						aihaoAdapter = new ArrayAdapter<>(DanganFileInfoNewActivity.this, R.layout.xs_sp_service_record_item, AHlist);
				        aihaoAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				        spAihao.setAdapter(aihaoAdapter);
					}
					
					if(grlslist == null ||  grlslist.size() <= 0 || StringUtil.isNullOrEmpty(grlslist.get(0).get_AH())){
	                	return;
	                }else{
	                	if(AHLXlist == null ||AHLXlist.size() <= 0){
	                        return;
	                	}else{
	                    	// Searching AHlist directly gives spinner positions that already
	                    	// include the prompt, so no offset is needed.
	                    	for (int i = 0; i < AHlist.size(); i++) {
								if(grlslist.get(0).get_AH().equals(AHlist.get(i).getCodeId())){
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
			if(hfList!=null){
				hfList1 = new ArrayList<SysCode>();
				hfList1.add(new SysCode("", Messages.getStringById(R.string.NewCustomer_QXZ)));
				Iterator<SysCode> itorCode = hfList.iterator();
				while(itorCode.hasNext()){
					hfList1.add(itorCode.next());
				}
			adapter = new ArrayAdapter<SysCode>(DanganFileInfoNewActivity.this, R.layout.xs_sp_service_record_item, hfList1);
			adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			spHunfou.setAdapter(adapter);
			}else{
				Toast.makeText(this, R.string.AllCustomer_SJKMYSJ, Toast.LENGTH_LONG).show();
			}
			// 家庭年收入
			List<SysCode> jtnsrList = SysCode.getCodes("FIN_JTSR_CODE");
			if(jtnsrList!=null){
				jtnsrList1 = new ArrayList<SysCode>();
				jtnsrList1.add(new SysCode("", Messages.getStringById(R.string.NewCustomer_QXZ)));
				Iterator<SysCode> itorCode = jtnsrList.iterator();
				while(itorCode.hasNext()){
					jtnsrList1.add(itorCode.next());
				}
				adapter = new ArrayAdapter<SysCode>(DanganFileInfoNewActivity.this, R.layout.xs_sp_service_record_item, jtnsrList1);
				adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				spNianshouru.setAdapter(adapter);
			}else{
				Toast.makeText(this, R.string.AllCustomer_SJKMYSJ, Toast.LENGTH_LONG).show();
			}
        // 社会影响力
        List<SysCode> influenceList = SysCode.getCodes("FIN_SHYXL_CODE");
        if (influenceList == null) {
            Toast.makeText(this, getString(R.string.AllCustomer_SJKMYSJ), Toast.LENGTH_LONG).show();
        } else {
            addView(rgYingxiangli, influenceList, false);
        }
        // 转介绍能力
        List<SysCode> referralList = SysCode.getCodes("FIN_ZJSNL_CODE");
        if (referralList == null) {
            Toast.makeText(this, getString(R.string.AllCustomer_SJKMYSJ), Toast.LENGTH_LONG).show();
        } else {
            addView(rgZhuanjieshao, referralList, false);
        }
    }
    /**
     * Validates the form, fills a new entity and saves it on a worker thread; the flag becomes the
     * business call's add/update argument.
     */
    private void Save(final String AddOrUpdate) {
        long ltmp = System.currentTimeMillis();
        // Debounce: a click at 10000 ms is accepted, one at 11500 ms is ignored (1500 < 2000), and
        // one at 12100 ms is accepted. The time is updated before validation, so a click that
        // fails validation still blocks the next two seconds.
        if (Math.abs(ltmp - firstClickTime) >= 2000) {
            firstClickTime = ltmp;
            grlsObj = new GeRenLiuShuiInfoEntity();
            // The record number is set only when one was passed in, as in update mode.
            if(!StringUtil.isNullOrEmpty(lsbh)){
            	grlsObj.set_LSBH(lsbh);
            }
            grlsObj.set_CUSTNO(custno);
            grlsObj.set_JLSJ(jlsj);
            // Names are mapped back to codes; the prompt matches nothing, so it yields "".
            grlsObj.set_HYLB(getKeyByValue(spHangye.getSelectedItem().toString(), lstKv));
            grlsObj.set_ZYDM(getKeyByValue(spZhiye.getSelectedItem().toString(), lstKvOcc));
            grlsObj.set_AHLX(((SysCode) spAihaoType.getSelectedItem()).CodeId.toString());
            // The hobby spinner may still have no adapter, in which case the hobby code is left
            // unset.
            if(spAihao.getSelectedItem()!=null){
            	grlsObj.set_AH(((SysCode) spAihao.getSelectedItem()).CodeId.toString());
            }
            // Checks run in order and the first failing one shows its message and stops the save.
            if (SrxUtil.checkSpecialchar(etZhiwu.getText().toString())) {
                Toast.makeText(getApplicationContext(), getString(R.string.NoticeTS_teshuzifu), Toast.LENGTH_SHORT).show();
            } else if (SrxUtil.checkSpecialchar(etShouru.getText().toString())) {
                Toast.makeText(getApplicationContext(), getString(R.string.NoticeTS_teshuzifu), Toast.LENGTH_SHORT).show();
            } else if (etShouru.getText().toString().length() > 12) {
                Toast.makeText(getApplicationContext(), getString(R.string.NoticeTS_jineguoda), Toast.LENGTH_SHORT).show();
            } else if (etZhiwu.getText().toString().length()*3 > 20) {
                Toast.makeText(getApplicationContext(), getString(R.string.xushou_zhiwuguochang), Toast.LENGTH_SHORT).show();
            } else if (etBeizhu.getText().toString().length()*3 > 500) {
                Toast.makeText(getApplicationContext(), getString(R.string.xushou_beizhuguochang), Toast.LENGTH_SHORT).show();
            } else {
            	grlsObj.set_ZW(etZhiwu.getText().toString());
            	grlsObj.set_SR(etShouru.getText().toString());
            	grlsObj.set_BZ(etBeizhu.getText().toString());
            	SysCode codehunfou=(SysCode)spHunfou.getSelectedItem();
            	// A spinner without an adapter returns null here, so the code falls back to "".
            	grlsObj.set_MARRIAGE(codehunfou!=null?codehunfou.getCodeId():"");
            	SysCode codejtsr=(SysCode)spNianshouru.getSelectedItem();
            	grlsObj.set_JTSR(codejtsr!=null?codejtsr.getCodeId():"");
            	// Each radio group yields the tag of its checked button, or "" when none is
            	// checked.
            	grlsObj.set_SHYXL(getChildView(rgYingxiangli));
            	grlsObj.set_ZJSNL(getChildView(rgZhuanjieshao));
            	
                new Thread() {
                    @Override
                    public void run() {
                        // Stays null if the business call throws, and the handler reports a null
                        // result as a network error.
                        ReturnResult result = null;
                        try {
                        	CustomerInfoBusiness liushuiJK = new CustomerInfoBusiness();
                            result = liushuiJK.SaveGeRenLiuShuiInfo(grlsObj,AddOrUpdate);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        Message message = new Message();
                        message.what = 1;
                        message.obj = result;
                        handler.sendMessage(message);
                    }
                }.start();
            }
        }

    }
    
	/**
	 * Loads the record with the given number off the main thread and delivers the result, possibly
	 * null, as message 2.
	 */
	public void FindXiangxiByLSBH(final String lsbh) {
		new Thread() {
			@Override
			public void run() {
				ReturnResult result = null;
				try {
					CustomerInfoBusiness liushuiJK = new CustomerInfoBusiness();
					result = liushuiJK.GeRenXiangXiByLSBH(lsbh);
				} catch (Exception e) {
					e.printStackTrace();
				}
				Message message = new Message();
				message.what = 2;
				message.obj = result;
				handler.sendMessage(message);
			}
		}.start();

	}
	
    /**
     * Built when the activity is constructed, so it processes worker results on the activity's
     * thread. Result code "-2" means a network error, "-1" shows the server's message, and any
     * other code is success.
     */
    private Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
            case 1: {
                ReturnResult result = (ReturnResult) msg.obj;
                if (result != null) {
                    if ("-2".equals(result.getResultCode())) {
                        Toast.makeText(getApplicationContext(),
                        		getString(R.string.networkException),
                                Toast.LENGTH_LONG).show();
                    } else if ("-1".equals(result.getResultCode())) {
                        Toast.makeText(getApplicationContext(),
                                result.getResultMessage(),
                                Toast.LENGTH_LONG).show();
                    } else {
                    	Toast.makeText(getApplicationContext(), "保存成功",
                                Toast.LENGTH_LONG).show();
                    	// Returns result code 100 to the caller before closing.
                    	Intent intent=new Intent(DanganFileInfoNewActivity.this,CustomerFileActivity.class);
                    	DanganFileInfoNewActivity.this.setResult(100,intent);
                        finish();
                    }
                } else {
                    Toast.makeText(getApplicationContext(),
                        getString(R.string.networkException),
                            Toast.LENGTH_LONG).show();
                }
                break;
            }
            case 2:{
            	
	            	ReturnResult result = (ReturnResult) msg.obj;
	                if (result != null) {
	                    if ("-2".equals(result.getResultCode())) {
	                        Toast.makeText(getApplicationContext(),
	                        		getString(R.string.networkException),
	                                Toast.LENGTH_LONG).show();
	                    } else if ("-1".equals(result.getResultCode())) {
	                    	 Toast.makeText(getApplicationContext(),
	                                 result.getResultMessage(),
	                                 Toast.LENGTH_LONG).show();
	                    } else {
	                    	// Any other result code is taken as success and the result object is
	                    	// cast to a record list; an empty list leaves the form untouched.
	                    	grlslist = (ArrayList<GeRenLiuShuiInfoEntity>) result.getResultObject();
	                    	if(grlslist.size()!=0){
	                    		FanXian();
	                    	}
	                    }
	                } else {
	                    Toast.makeText(getApplicationContext(),
	                        getString(R.string.networkException),
	                            Toast.LENGTH_LONG).show();
	                }
            	}
            }
        }

		// Writes record 0 into the form; the industry and hobby type positions add 1 to skip the
		// prompt, e.g. an industry code matching lstKv.get(3) selects position 4.
		private void FanXian() {	
			if(lstKv == null ||lstKv.size() <= 0){
            }else{
            	for (int i = 0; i < lstKv.size(); i++) {
					if(grlslist.get(0).get_HYLB().equals(lstKv.get(i).getKey())){
						// When the industry listener reacts to this selection, it rebuilds the
						// occupation list and reselects the saved occupation code itself.
						spHangye.setSelection(i+1);
					}
				}
            }
			
			if(lstKvOcc == null ||lstKvOcc.size() <= 0){
            }else{
            	for (int i = 0; i < lstKvOcc.size(); i++) {
					if(grlslist.get(0).get_ZYDM().equals(lstKvOcc.get(i).getKey())){
						spZhiye.setSelection(i+1);
					}
				}
            }
			
			if(AHLXlist == null ||AHLXlist.size() <= 0){
			}else{
				// AHLXlist index i sits at lst index i+1 because of the prompt, hence the offset.
				for (int i = 0; i < AHLXlist.size(); i++) {
					if(grlslist.get(0).get_AHLX().equals(AHLXlist.get(i).getCodeId())){
						spAihaoType.setSelection(i+1);
					}
				}
			}
			
			etZhiwu.setText(grlslist.get(0).get_ZW());
			etShouru.setText(grlslist.get(0).get_SR());
			etBeizhu.setText(grlslist.get(0).get_BZ());
			// Customer number and record time are taken from the loaded record so that Save sends
			// them back unchanged.
			custno = grlslist.get(0).get_CUSTNO();
			jlsj = grlslist.get(0).get_JLSJ();
			
			// A matching marital code selects its position, which already includes the prompt; an
			// empty code resets the spinner to the prompt.
			for(int i=0; hfList1 != null && i<hfList1.size(); i++){
				if(!StringUtil.isNullOrEmpty(grlslist.get(0).get_MARRIAGE()) && grlslist.get(0).get_MARRIAGE().equals(hfList1.get(i).getCodeId())){
					spHunfou.setSelection(i);
				}
				if(StringUtil.isNullOrEmpty(grlslist.get(0).get_MARRIAGE())){
					spHunfou.setSelection(0);
				}
			}
			
			for(int j=0; jtnsrList1 != null && j<jtnsrList1.size(); j++){
				if(!StringUtil.isNullOrEmpty(grlslist.get(0).get_JTSR()) && grlslist.get(0).get_JTSR().equals(jtnsrList1.get(j).getCodeId())){
					spNianshouru.setSelection(j);
				}
				if(StringUtil.isNullOrEmpty(grlslist.get(0).get_JTSR())){
					spNianshouru.setSelection(0);
				}
			}
			// Checks the radio button whose tag equals the stored code; an empty code leaves the
			// group unchecked.
			ShowView(rgYingxiangli, grlslist.get(0).get_SHYXL());
			ShowView(rgZhuanjieshao, grlslist.get(0).get_ZJSNL());
		}
    };

    /**
     * 根据value获取key
     */
    private String getKeyByValue(String value, List<KeyValuePair<String, String>> lstKv) {
        // Scans the whole list and returns the key of the last pair whose value equals the name;
        // no match or a null list gives "". For example, "Retail" against pairs (01, Farming) and
        // (02, Retail) returns "02".
        String sKey = "";
        if(lstKv != null){
            for (int i = 0; i < lstKv.size(); i++) {
                if (value.equals(lstKv.get(i).getValue())) {
                    sKey = lstKv.get(i).getKey();
                }
            }
            return sKey;
        }
        return sKey;
    }   
    
    /**
     * With isAll, an "all" button with an empty code and id 0 goes first and the rest shift by
     * one: 3 codes give ids 0..3, or 0..2 without it.
     */
    private void addView(RadioGroup rg, List<SysCode> list, boolean isAll) {
        if (isAll) {
            rg.addView(generateRadioButton(getString(R.string.NoticeAll), "",
                    0));
        }
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                rg.addView(generateRadioButton(list.get(i).toString(), list.get(i).CodeId, isAll ? (i + 1) : i));
            }
        }
    }

    /**
     * The tag carries the code id that getChildView and ShowView read back; the id is only the
     * button's index within its group.
     */
    private RadioButton generateRadioButton(String sCodeDescc, String sCodeId, int iId) {
        RadioButton rbtn = new RadioButton(this);
        rbtn.setText(sCodeDescc);
        rbtn.setTextSize(16);
        RadioGroup.LayoutParams layout = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.WRAP_CONTENT,
                RadioGroup.LayoutParams.WRAP_CONTENT);
        layout.setMargins(15, 0, 0, 0);
        rbtn.setLayoutParams(layout);
        rbtn.setTextColor(getResources()
                .getColor(R.color.xs_new_service_record_edit_textcolor));
        rbtn.setTag(sCodeId);
        rbtn.setId(iId);
        return rbtn;
    }
    
    /**
     * Returns the tag of the first checked radio button, converted to a string by concatenation.
     */
    private String getChildView(RadioGroup rg) { // 获取选中项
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
    
	/**
	 * Stops at the first button whose tag equals id; a null group or empty id changes nothing.
	 */
	private void ShowView(RadioGroup rg, String id) {//选中与id对应的选项
		if(rg != null && !StringUtil.isNullOrEmpty(id)) {
			int iChildCount = rg.getChildCount();
			for(int i = 0; i< iChildCount; i++) {
				View view = rg.getChildAt(i);
				if (view instanceof RadioButton) { 
					RadioButton rbtn = (RadioButton) view;
					String sRbtnTag = (String)rbtn.getTag();
					if(id.equals(sRbtnTag)) {
						rbtn.setChecked(true);
						break;
					}
				}

			}
		}
	}
    
    /**
     * Yearly income field, assigned in findViewById together with the other views.
     */
    private EditText etShouru;

	/**
	 * Hides the soft keyboard on every touch, then passes the event on normally.
	 */
	@Override
	 public boolean dispatchTouchEvent(MotionEvent ev)
	 {

	 View v = getCurrentFocus();//查找焦点
	 // If nothing has focus, the save button takes focus so that there is a view whose window
	 // token can be used to hide the keyboard.
	 if (v == null)
	 {
	  btnSave.requestFocus();//让保存按钮获取焦点
	  v = getCurrentFocus();//再取焦点
	 }
	 if (v != null)//隐藏软键盘
	 {
	  InputMethodManager inputMethodManager = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);

	  inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

	 }
	 return super.dispatchTouchEvent(ev);
	 }

}
