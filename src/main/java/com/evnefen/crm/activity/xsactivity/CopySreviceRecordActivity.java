/*
 * Copies an existing service record onto other policies of the same customer. Setup reads the
 * source record id, customer number, an excluded policy number and an optional lapse reason from
 * the intent, then loads the customer's policies on a worker thread. The handler keeps the
 * logged-in agent's policies, fills the checkbox list and decides whether the lapse-reason spinner
 * is shown. Saving gathers the checked policies, resolves the lapse reason and submits the copy on
 * another worker thread. Message what 1 carries the load result and 2 the save result, and
 * success, close or back returns to the service record screen.
 */
package com.evnefen.crm.activity.xsactivity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.Toast;

import com.evnefen.crm.R;
import com.evnefen.crm.adapter.xsadapter.CopyServerAdapter;
import com.evnefen.crm.business.sys.SysCode;
import com.evnefen.crm.business.sys.SysEmpuser;
import com.evnefen.crm.business.xs.customer.CustInfoInsertBusiness;
import com.evnefen.crm.business.xs.shouye.AddFuWuRecordBusiness;
import com.evnefen.crm.entity.xs.custinfoinsert.CustInfoInsertListEntity;
import com.evnefen.crm.entity.xs.pf.XSBaseActivity;
import com.evnefen.crm.util.Messages;
import com.evnefen.crm.util.ReturnResult;
import com.evnefen.crm.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * 
 * CopySreviceRecordActivity.java
 * 服务记录复制弹出页面
 */
public class CopySreviceRecordActivity extends XSBaseActivity {

	/**
	 * Static, so it is shared by every instance; setCheckAll uses it as a scratch variable for the
	 * row being toggled.
	 */
	public static CustInfoInsertListEntity lccontEntity = new CustInfoInsertListEntity();
	//复制保单信息
	public static List<CustInfoInsertListEntity> lstUserAgentLCCont = new ArrayList<CustInfoInsertListEntity>();
	private Button closeBtn;
	private Button saveBtn;
	private Button backBtn;
	private ListView listCopyContContent;
	private CheckBox checkAllBox;
	private View copyLayout;
	private CopyServerAdapter adapter;
	private RelativeLayout rlCopyServerSXYY;//失效原因
	private Spinner spCopyServerSXYY;
	private String sSourceServerSid;//上一页原服务记录SID
	private String sSXYY;//失效原因
	private String accCustNo;
	/**
	 * Policy number from the "BDH" extra; the load handler leaves this policy out of the copy
	 * targets.
	 */
	private String bdhString;
	// 存放所有保单是否选中
	private HashMap<String, Boolean> mapContIsSelect = new HashMap<String, Boolean>();
	/**
	 * Full, unfiltered policy list from the last successful load; saveCopyServer walks this list
	 * and keeps the entries whose numbers are marked selected.
	 */
	private List<CustInfoInsertListEntity> lstCont;
	
	private ProgressDialog dialog;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.service_record_btn_back:
            	setRefreshActivity();
                break;
            case R.id.service_record_btn_update:
            	saveCopyServer();
                break;
            case R.id.service_record_btn_del:
            	setRefreshActivity();
                break;
            case R.id.copy_Layout:
            	setCheckAll();
                break;
        }
    }

    @Override
    protected void loadViewLayout() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.xs_service_record_copy_bd_popup);
    }

    /**
     * 初始化控件
     */
    protected void findViewById() {
        closeBtn = (Button) findViewById(R.id.service_record_btn_del);
        saveBtn = (Button) findViewById(R.id.service_record_btn_update);
        backBtn = (Button) findViewById(R.id.service_record_btn_back);
        rlCopyServerSXYY = (RelativeLayout) findViewById(R.id.rl_copyServerSXYY);
        spCopyServerSXYY = (Spinner) findViewById(R.id.spCopyServerSXYY);
        listCopyContContent = (ListView) findViewById(R.id.cpoy_listView);
        checkAllBox = (CheckBox) findViewById(R.id.copy_tvSelectItem);
        copyLayout = findViewById(R.id.copy_Layout);
        
		// Lapse reasons come from the "MGT_SERVERSTEPS_SXYY" code table; the spinner is only read
		// in saveCopyServer when no reason was passed in.
		List<SysCode> list0 = SysCode.getCodes("MGT_SERVERSTEPS_SXYY");
		ArrayAdapter<SysCode> adapter = 
				new ArrayAdapter<SysCode>(
						this, 
						R.layout.xs_sp_service_record_item,
						list0);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spCopyServerSXYY.setAdapter(adapter);
		
		Intent intent = this.getIntent();//获取activity传递过来的值
		bdhString = intent.getStringExtra("BDH");
		sSourceServerSid = intent.getStringExtra("SID");
		sSXYY = intent.getStringExtra("SXYY");
		accCustNo = intent.getStringExtra("AccCustNo");
		
		// Each missing extra shows its own message and sends the user back to the service record
		// page; neither check returns, so setup continues past them.
		if (StringUtil.isNullOrEmpty(sSourceServerSid)) {
			
			Toast.makeText(this, Messages.getStringById(R.string.xushou_yfwjlbhbnwk), Toast.LENGTH_LONG).show();
			setRefreshActivity();
		}
		
		if(StringUtil.isNullOrEmpty(accCustNo)){
			Toast.makeText(this,
					Messages.getStringById(R.string.cust_info_user_number_no_null),
					Toast.LENGTH_LONG).show();
			setRefreshActivity();
		}
    }

    protected void setListener() {
        closeBtn.setOnClickListener(this);
        saveBtn.setOnClickListener(this);
        backBtn.setOnClickListener(this);
        copyLayout.setOnClickListener(this);

    }

    protected void processLogic() {
    	searchData();
    }
    
    /**
     * Acts as a toggle: when the box is already checked every listed policy is deselected and the
     * box cleared, otherwise all are selected and the box set. Each policy's new state is recorded
     * in mapContIsSelect by contract number. The null check matters because the adapter is only
     * created for a non-empty list.
     */
    private void setCheckAll(){
		 // 列表未加载时无可选保单
		 if (adapter == null) {
			 return;
		 }
		 if(checkAllBox.isChecked()){
				 for (int j = 0; j < lstUserAgentLCCont.size(); j++) {
					 lccontEntity = (CustInfoInsertListEntity)adapter.getItem(j);
					 lccontEntity.setSelect(false);
					 checkAllBox.setChecked(false);
					 mapContIsSelect.put(lstUserAgentLCCont.get(j).getContNo(), lccontEntity
								.isSelect());
					}
		 }else{
			 for (int j = 0; j < lstUserAgentLCCont.size(); j++) {
				 lccontEntity = (CustInfoInsertListEntity)adapter.getItem(j);
				 lccontEntity.setSelect(true);
				 checkAllBox.setChecked(true);
				 mapContIsSelect.put(lstUserAgentLCCont.get(j).getContNo(), lccontEntity
								.isSelect());
				}
		 }
			adapter.notifyDataSetChanged();
	}
    
    private void setSpinner(){  	
    	// A policy counts as lapsed when its contract state is "1"; one lapsed policy among the
    	// listed ones is enough.
    	boolean isSX = false;
		if (lstUserAgentLCCont != null
				&& lstUserAgentLCCont.size() != 0) {
			for (CustInfoInsertListEntity lcCont : lstUserAgentLCCont) {
				String sContState = lcCont.getContState();
				if ("1".equals(sContState)) {
					isSX = true;
					break;
				}
			}
		}
		// The reason spinner is shown when a listed contract is lapsed and no reason was passed in.
		if (isSX && StringUtil.isNullOrEmpty(sSXYY)) {
			rlCopyServerSXYY.setVisibility(View.VISIBLE);
		} else {
			rlCopyServerSXYY.setVisibility(View.GONE);
		}
    }
    
    private void searchData(){
    	// The dialog is dismissed in the worker's finally block, so it closes whether the query
    	// succeeds or throws.
    	dialog = new ProgressDialog(this);
    	// 设置标题
    	dialog.setTitle(R.string.string_dialog_tip);
    	dialog.setMessage(getText(R.string.string_dialog_loading));
    	dialog.setCanceledOnTouchOutside(false);
    	dialog.onStart();
    	dialog.show();
    	new Thread() {
    		public void run() {
    			// 为当前线程准备消息循环
    			Looper.prepare();
    			try {
    				ReturnResult resultCont = CustInfoInsertBusiness.getBDInfoDataTableByCustNo(accCustNo);
    				Message message = new Message();
    				message.what = 1;
    				message.obj = resultCont;
    				handler.sendMessage(message);
    			} catch (Exception e) {
    				// Exceptions are wrapped as result code "-9" with the exception text, so the
    				// handler reports them the same way as a server error.
    				handler.sendMessage(handler.obtainMessage(1, new ReturnResult("-9", e.getMessage(), null)));
    			} finally {
    				dialog.dismiss();
    			}
    		};
    	}.start();
    }
    
    private void setRefreshActivity(){
    	// Opens a new service record screen and finishes this one; used for close, back, the
    	// hardware back key, setup checks and a successful save.
    	Intent intent = new Intent(this, FuWuRecordActivity.class);//上一页面服务页面
		startActivity(intent);
		finish();
    }
    
    private void saveCopyServer(){
    	if (!StringUtil.isNullOrEmpty(sSourceServerSid)) {
			List<CustInfoInsertListEntity> lstSelectCont = new ArrayList<CustInfoInsertListEntity>();
			boolean isSX = false;
			String sContNo;
			CustInfoInsertListEntity mod;
			for (int i = 0; lstCont != null && i < lstCont.size(); i++) {
				mod = lstCont.get(i);
				sContNo = mod.getContNo();
				// The local map decides selection when it has entries; if nothing was toggled
				// through setCheckAll it is empty, and the adapter's static map is consulted
				// instead, where a policy counts only if that map holds both the adapter's cuntNo
				// key and the policy's number.
				if (mapContIsSelect.size() > 0) {
					if (mapContIsSelect.containsKey(sContNo)
							&& mapContIsSelect.get(sContNo)) {
						lstSelectCont.add(mod);
						if ("1".equals(mod.getContState())) {
							isSX = true;
						}
					}
				} else {
					if (CopyServerAdapter.mapContIsSelect.containsKey(CopyServerAdapter.cuntNo) && CopyServerAdapter.mapContIsSelect.containsKey(sContNo)) {
						lstSelectCont.add(mod);
						if ("1".equals(mod.getContState())) {
							isSX = true;
						}
					}
				}
			}
			// With nothing selected the save stops with a prompt and no request is sent.
			if (lstSelectCont.size() <= 0) {
				Toast.makeText(this,Messages.getStringById(R.string.xushou_zsxzyz),Toast.LENGTH_LONG).show();
				return;
			}
			// Example: policies A (state "0") and B (state "1") are selected and no SXYY extra
			// came in, so the reason becomes the code id of the spinner's current item; the save
			// is refused only if that id is empty.
			if (isSX && StringUtil.isNullOrEmpty(sSXYY)) {
				SysCode sysCode = (SysCode) spCopyServerSXYY.getSelectedItem();
				sSXYY = sysCode.getCodeId();
			}
			if (isSX && StringUtil.isNullOrEmpty(sSXYY)) {
				Toast.makeText(this,Messages.getStringById(R.string.xushou_xzsxyy),Toast.LENGTH_LONG).show();
				return;
			}
			
			dialog = new ProgressDialog(this);
			// 设置标题
			dialog.setTitle(Messages
					.getStringById(R.string.Finadiagnosis_Education_TS));
			dialog.setMessage(Messages
					.getStringById(R.string.Finadiagnosis_Education_JZZ));
			dialog.setCanceledOnTouchOutside(false);

			dialog.onStart();
			dialog.show();
			new Thread() {
				public void run() {
					// 为当前线程准备消息循环
					Looper.prepare();
					try {
						// lstSelectCont and the resolved sSXYY are handed to the copy call, and
						// the outcome is posted as what 2.
						ReturnResult resultCont = AddFuWuRecordBusiness
								.copyServerSteps(lstSelectCont,
										sSourceServerSid, sSXYY);
						Message message = new Message();
						message.what = 2;
						message.obj = resultCont;
						handler.sendMessage(message);
					} catch (Exception e) {
						handler.sendMessage(handler.obtainMessage(2, new ReturnResult("-9", e.getMessage(), null)));
					} finally {
						dialog.dismiss();
					}
				};
			}.start();

		} else {
			Toast.makeText(this,Messages.getStringById(R.string.xushou_yfwjlbhbnwk), Toast.LENGTH_LONG).show();
		}
    }
    
    /**
     * Turns worker results into UI updates: codes "-9", "-2" and "-1" only show a message, and "0"
     * carries the payload.
     */
    private Handler handler = new Handler() {
    	public void handleMessage(Message msg) {
    		switch (msg.what) {
    		case 1:
    			ReturnResult result = (ReturnResult) msg.obj;
    			if ("-9".equals(result.ResultCode)) {
    				Toast.makeText(CopySreviceRecordActivity.this,result.getResultMessage(), Toast.LENGTH_LONG).show();
    			} else if ("-2".equals(result.ResultCode)) {
    				Toast.makeText(CopySreviceRecordActivity.this,getString(R.string.XS_WLCS), Toast.LENGTH_LONG).show();
    			} else if ("-1".equals(result.ResultCode)) {
    				Toast.makeText(CopySreviceRecordActivity.this,result.getResultMessage(), Toast.LENGTH_LONG).show();
    			} else if ("0".equals(result.ResultCode) && result.getResultObject() != null) {
					lstCont = ((ArrayList<CustInfoInsertListEntity>) result.getResultObject());
					lstUserAgentLCCont = new ArrayList<CustInfoInsertListEntity>();
    				// A policy is kept only if it is not the excluded BDH policy and its agent
    				// code matches the logged-in employee id; repeats are dropped by contract
    				// number, so two rows for policy A yield one entry.
    				String sLoginEmpid = SysEmpuser.getLoginUser().EmpId;
					boolean isAdd;
    				for (CustInfoInsertListEntity _LCCont : lstCont) {
    					if(!bdhString.equals(_LCCont.getContNo())&&sLoginEmpid.equals(_LCCont.getAGENTCODE())){
    						isAdd = true;
    						CustInfoInsertListEntity lcCont;
    						for(int i=0;i<lstUserAgentLCCont.size();i++){
    							lcCont = lstUserAgentLCCont.get(i);
    							if(lcCont.getContNo().equals(_LCCont.getContNo())){
    								isAdd = false;
    							}
    						}
    						if(isAdd){
    							lstUserAgentLCCont.add(_LCCont);

    						}	
						}
    				}

    				// With no eligible policies no adapter is set, which leaves the list empty and
    				// makes setCheckAll return at once.
    				if(lstUserAgentLCCont!=null&& lstUserAgentLCCont.size()!=0){
    				adapter = new CopyServerAdapter(CopySreviceRecordActivity.this, listCopyContContent, lstUserAgentLCCont);
    				listCopyContContent.setAdapter(adapter);
    				}
	
    				// Runs after the list is rebuilt, so the spinner decision uses the filtered
    				// policies.
    				setSpinner();

    			}
	    			break;
    		case 2:
    			ReturnResult commitResult = (ReturnResult) msg.obj;
    			if ("-9".equals(commitResult.ResultCode)) {
    				Toast.makeText(CopySreviceRecordActivity.this,commitResult.getResultMessage(), Toast.LENGTH_LONG).show();
    			} else if ("-2".equals(commitResult.ResultCode)) {
    				Toast.makeText(CopySreviceRecordActivity.this,
    						getString(R.string.XuShou_WLCS), Toast.LENGTH_LONG)
    						.show();
    			} else if ("-1".equals(commitResult.ResultCode)) {
    				Toast.makeText(CopySreviceRecordActivity.this,
    						commitResult.getResultMessage(), Toast.LENGTH_LONG)
    						.show();
    			} else if ("0".equals(commitResult.ResultCode)) {
    				Toast.makeText(CopySreviceRecordActivity.this, "保存成功！",
    						Toast.LENGTH_SHORT).show();
    				// Only a code "0" save leaves the screen; other results keep the current
    				// selection for another attempt.
    				setRefreshActivity();
    			} 
    			break;
    		}
    	}
    };
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
    	// Back goes to the service record page, and the key event is still passed on to the
    	// superclass.
    	if (keyCode == KeyEvent.KEYCODE_BACK) {
    		// 点击了退回
    		setRefreshActivity();
    	}
    	return super.onKeyDown(keyCode, event);
    }
}
