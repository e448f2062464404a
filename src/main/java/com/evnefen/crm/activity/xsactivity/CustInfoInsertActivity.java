/*
 * Shows one customer's policy list and service records, looked up by the customer number passed in
 * the "ACCCUSTNO" intent extra. processLogic reads that number and calls searchData, which runs
 * both lookups in order on a worker thread and posts each result to the handler. The handler
 * checks the result code and, on success, builds the list adapters on the activity's thread. The
 * two buttons swap which ListView is visible, and the sign flag records that choice so onResume
 * and onActivityResult can restore it. The isUser flag marks data as loaded, so later button
 * presses only refresh the adapters until a child screen returns result code 100 and forces a
 * reload.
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
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.evnefen.crm.R;
import com.evnefen.crm.adapter.xsadapter.CustInfoInsertAdapter;
import com.evnefen.crm.adapter.xsadapter.CustinfoInsertRecordAdapter;
import com.evnefen.crm.business.sys.SysCode;
import com.evnefen.crm.business.xs.customer.CustInfoInsertBusiness;
import com.evnefen.crm.entity.xs.custinfoinsert.CustInfoInsertListEntity;
import com.evnefen.crm.entity.xs.custinfoinsert.CustInfoInsertServiceRecordEntity;
import com.evnefen.crm.entity.xs.pf.XSBaseActivity;
import com.evnefen.crm.util.Messages;
import com.evnefen.crm.util.ReturnResult;
import com.evnefen.crm.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 客户信息查询 (我的保单)
 * 
 */
public class CustInfoInsertActivity extends XSBaseActivity 
{
	private Button btnBack;//返回
	private Button btnClientFile;//客户档案
	private Button btnPolicyList;//保单列表
	private Button btnServiceRecord;//服务记录
	private TextView isNewUserText;//新用户提醒文字
	private ListView lvMessageList;	//保单列表
	private ListView lvRecordList;//服务记录列表listview
	private CustinfoInsertRecordAdapter recordAdapter;//服务记录适配器
	private CustInfoInsertAdapter userAdapter;//保单列表适配器
    private ProgressDialog dialog;
    boolean bflag=false;
    
    /**
     * Read once from the "ACCCUSTNO" extra in processLogic, passed to both business lookups, and
     * forwarded as "ACCCUSTNO" to the client file screen.
     */
    private String accCustNo;//用户客户号
    /**
     * Filled from the "CrmCustNo" key of the service-record result map and forwarded as "CUSTNO"
     * when the client file button is pressed.
     */
    private String CustNo;
    /**
     * Taken from the "IsSelf" key of the service-record result. The value "1" reveals the client
     * file button, and a non-null value is required before that screen opens.
     */
    private String isSelf;
    
    private List<CustInfoInsertListEntity> lstUser = new ArrayList<CustInfoInsertListEntity>();//保单列表
	private List<CustInfoInsertServiceRecordEntity> lstServer = new ArrayList<CustInfoInsertServiceRecordEntity>();//服务记录
	/**
	 * Set true by the worker thread only after both requests have been posted. While it is true,
	 * the list buttons call setListView instead of fetching again.
	 */
	private boolean isUser = false;
	/**
	 * True while the service record list is the visible one, false for the policy list.
	 */
	private boolean sign=false;		//当前listview的标记
	
	/**
	 * 服务记录字符串
	 */
	private String[] serviceString = new String[] { 
			Messages.getStringById(R.string.cust_info_insert_service_date),
			Messages.getStringById(R.string.cust_info_insert_policy_number),
			Messages.getStringById(R.string.cust_info_insert_service_form),
			Messages.getStringById(R.string.cust_info_insert_service_content),
			Messages.getStringById(R.string.cust_info_insert_user_relations),
			Messages.getStringById(R.string.cust_info_insert_accompany_to_visit), 
			Messages.getStringById(R.string.cust_info_insert_temporality_of_association),
			Messages.getStringById(R.string.cust_info_insert_user_case_record),
			Messages.getStringById(R.string.cust_info_insert_recorder_person) };
	
	/**
	 * 用户字符串
	 */
	private String[] userString = new String[] {
			Messages.getStringById(R.string.cust_info_insert_policy_number),
			Messages.getStringById(R.string.cust_info_insert_insured_name),
			Messages.getStringById(R.string.cust_info_insert_relation_name),
			Messages.getStringById(R.string.cust_info_insert_risk_code),
			Messages.getStringById(R.string.cust_info_insert_coverage),
			Messages.getStringById(R.string.cust_info_insert_premium),
			Messages.getStringById(R.string.cust_info_insert_pay_corresponding),
			Messages.getStringById(R.string.cust_info_insert_service_status),
			Messages.getStringById(R.string.cust_info_insert_state_policy),
			Messages.getStringById(R.string.cust_info_insert_fee_type),
			Messages.getStringById(R.string.cust_info_insert_locktopic),
			Messages.getStringById(R.string.cust_info_insert_service_personnel)

	};

	/**
	 * The handler is created in a field initializer, so it is bound to the thread that builds the
	 * activity and handleMessage runs there. Message what 1 carries the policy result and 2 the
	 * service-record result. Codes -9 and -1 toast the server message, -2 toasts a fixed string
	 * resource, and any other code is ignored without feedback.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1: //加载保单方法 
				ReturnResult resultCont = (ReturnResult) msg.obj;
				if ("-9".equals(resultCont.ResultCode)) // 系统异常
				{

					Toast.makeText(CustInfoInsertActivity.this,
							resultCont.getResultMessage(), Toast.LENGTH_LONG)
							.show();

				} else if ("-2".equals(resultCont.ResultCode)) {
					Toast.makeText(CustInfoInsertActivity.this,
							getString(R.string.XS_WLCS), Toast.LENGTH_LONG)
							.show();

				} else if ("-1".equals(resultCont.ResultCode)) // 业务失败
				{
					Toast.makeText(CustInfoInsertActivity.this,
							resultCont.getResultMessage(), Toast.LENGTH_LONG)
							.show();
				} else if ("0".equals(resultCont.ResultCode)) // 成功
				{
					// The old list is replaced by a new one, so if the result object is
					// null the policy list stays empty.
					if (lstUser != null)
						lstUser = new ArrayList<CustInfoInsertListEntity>();
					// On success the result object must be an ArrayList of policy entities,
					// because it is cast without a type check.
					if (resultCont.getResultObject() != null) {
						lstUser = (ArrayList<CustInfoInsertListEntity>) resultCont
								.getResultObject();
					}
					// An empty or null result shows the new-user text with an empty list.
					if (lstUser == null || lstUser.size() == 0) {
						lstUser = new ArrayList<CustInfoInsertListEntity>();
						isNewUserText.setVisibility(View.VISIBLE);
					}
					// A new adapter is built on every successful load instead of updating the old
					// one, so setListView later notifies whichever instance was set last.
					userAdapter = new CustInfoInsertAdapter(1,
							userString, lstUser,
							CustInfoInsertActivity.this);
					lvMessageList.setAdapter(userAdapter);

				}

				break;
			case 2: // 加载加载服务记录方法
				ReturnResult resultServer = (ReturnResult) msg.obj;
				if ("-9".equals(resultServer.ResultCode)) // 系统异常
				{
					Toast.makeText(CustInfoInsertActivity.this,
							resultServer.getResultMessage(), Toast.LENGTH_LONG)
							.show();

				} else if ("-2".equals(resultServer.ResultCode)) {
					Toast.makeText(CustInfoInsertActivity.this,
							getString(R.string.XS_WLCS), Toast.LENGTH_LONG)
							.show();
				} else if ("-1".equals(resultServer.ResultCode)) // 业务失败
				{
					Toast.makeText(CustInfoInsertActivity.this,
							resultServer.getResultMessage(), Toast.LENGTH_LONG)
							.show();
				} else if ("0".equals(resultServer.ResultCode)) // 成功
				{
					// A success result must carry a HashMap, because the map below is cast and
					// read with no null check.
					if (lstServer != null)
						lstServer.clear();
					
					HashMap<String, Object> map = (HashMap<String, Object>) resultServer
							.getResultObject();
					CustNo = (String) map.get("CrmCustNo");
					isSelf = (String) map.get("IsSelf");
					// Only the exact string "1" shows the client file button. Any other value
					// leaves the button in its layout state.
					if(StringUtil.equals("1", isSelf)){
						btnClientFile.setVisibility(View.VISIBLE);
					}
					if (map.get("ServerList") != null) {
						lstServer = (ArrayList<CustInfoInsertServiceRecordEntity>) map
								.get("ServerList");
							// An adapter is built only for a non-empty record list. For an empty
							// list, any adapter left from an earlier load is set again, and on a
							// first load nothing is set.
							if (lstServer != null
									&& lstServer.size() != 0) {
								recordAdapter = new CustinfoInsertRecordAdapter(
										CustInfoInsertActivity.this,
										(ArrayList<CustInfoInsertServiceRecordEntity>) lstServer,
										serviceString);
							}
							if (lstServer != null && recordAdapter != null) {
								lvRecordList.setAdapter(recordAdapter);
							}
						}

				}

				break;
			}
		}
	};

	/**
	 * All four buttons share this listener, and the dispatch is on the view id.
	 */
	@Override
	public void onClick(View v) {
		
		
		switch (v.getId()) {
		case R.id.cust_info_insert_btn_client_file:
			Intent intent = new Intent(this,CustomerFileActivity.class);
			// isSelf is only non-null after a successful service-record load, so a click that
			// comes earlier does nothing. Request code 100 is used for every child screen.
			if(isSelf!=null){
			intent.putExtra("CUSTNO", CustNo);
			intent.putExtra("ACCCUSTNO", accCustNo);
			intent.putExtra("IsSelf", isSelf);
			 startActivityForResult(intent,100);
			}
			break;
		case R.id.cust_info_insert_btn_back:	//返回
			finish();
			break;
		case R.id.cust_info_insert_btn_policy_list:	//保单列表
			lvRecordList.setVisibility(View.GONE);
			lvMessageList.setVisibility(View.VISIBLE);
			// The new-user text is shown again if the policy list is still empty when switching
			// back to it.
			if (lstUser == null || lstUser.size() == 0) {
				isNewUserText.setVisibility(View.VISIBLE);
			}
			sign = false;
			if (isUser) {
				setListView(1);	
			} else {
				searchData();
			}
			break;
		case R.id.cust_info_insert_btn_service_record:	//服务记录
			lvMessageList.setVisibility(View.GONE);
			lvRecordList.setVisibility(View.VISIBLE);
			sign = true;
			// The new-user text is hidden only when service records exist, so it stays visible
			// over an empty record list.
			if (lstServer != null && lstServer.size() != 0) {
				isNewUserText.setVisibility(View.GONE);
			}
			if (isUser) {
				setListView(0);	
			} else {
				searchData();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * requestWindowFeature has to be called before setContentView, because Android rejects window
	 * features once content has been added.
	 */
	@Override
	protected void loadViewLayout() 
	{
		requestWindowFeature( Window.FEATURE_NO_TITLE);
		setContentView(R.layout.xs_act_cust_info_insert);
	}

	@Override
	protected void onResume() 
	{
		super.onResume();
		// Restores the list chosen before the activity was paused, using the sign flag.
		if(sign){	
			lvMessageList.setVisibility(View.GONE);
			lvRecordList.setVisibility(View.VISIBLE);
		}else{
			lvRecordList.setVisibility(View.GONE);
			lvMessageList.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Binds the widgets that setListener and processLogic use. Those methods need these fields to
	 * be set first.
	 */
	@Override
	protected void findViewById() 
	{
		btnBack = (Button) findViewById(R.id.cust_info_insert_btn_back);
		btnClientFile = (Button) findViewById(R.id.cust_info_insert_btn_client_file);
		btnPolicyList = (Button) findViewById(R.id.cust_info_insert_btn_policy_list);
		btnServiceRecord = (Button) findViewById(R.id.cust_info_insert_btn_service_record);
		lvMessageList =(ListView) findViewById(R.id.cust_info_insert_lv_list);
		lvRecordList = (ListView) findViewById(R.id.cust_info_insert_lv_record);
		isNewUserText = (TextView) findViewById(R.id.is_new_user);
	}

	@Override
	protected void setListener() 
	{
		btnBack.setOnClickListener(this);
		btnClientFile.setOnClickListener(this);
		btnPolicyList.setOnClickListener(this);
		btnServiceRecord.setOnClickListener(this);
	}

	@Override
	protected void processLogic() 
	{
		// A missing or empty customer number shows a toast and closes the screen, so no lookup
		// runs and no item listeners are attached.
		accCustNo = this.getIntent().getStringExtra("ACCCUSTNO");
		if(StringUtil.isNullOrEmpty(accCustNo))
		{
			Toast.makeText(this, Messages.getStringById(R.string.cust_info_user_number_no_null), 100).show();
			this.finish();
		}
		else
		{
			searchData();
			
			lvMessageList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					// Index 1 opens policy details. The position indexes lstUser, which must match
					// the list the current adapter shows.
					particularActivity(position,1);
				}
			});
			lvRecordList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					particularActivity(position,2);
				}
			});
		}
	}

	/**
	 *  详情页
	 */
	@SuppressWarnings("unchecked")
	private void particularActivity(int position,int index)
	{
		// Policy details are sent as twelve strings in the same order as userString, which goes
		// along as "titleString", so each value lines up with its title by position. Adding a
		// field means changing both lists together.
		Intent intent = null;
		switch (index) {
		case 1:
			intent = new Intent(this, CustInfoInsertParticularActivity.class);
			CustInfoInsertListEntity listEntity = lstUser.get(position);
			ArrayList<String> arrayList = new ArrayList<String>();
			arrayList.add(listEntity.getContNo());
			arrayList.add(listEntity.getINSUREDNAME());
			arrayList.add(listEntity.getRELATIONTOAPPNTNAME());
			arrayList.add(listEntity.getRISKNAME());
			arrayList.add(listEntity.getAMNT());
			arrayList.add(listEntity.getSUMPREM());
			// When the payment-interval code text equals the Jfqx_dj string, the pay-to date is
			// left blank. Otherwise PAYTODATE is reformatted from "yyyy/MM/dd HH:mm:ss" to the
			// short date format.
			SysCode code = SysCode.getCode("FIN_PAYINTV_FLAG",listEntity.getpayintv());
			if(code != null && Messages.getStringById(R.string.Jfqx_dj).equals(code.toString())){
				arrayList.add("");
			}else{
				
			String date = listEntity.getPAYTODATE();
				date = StringUtil.formatToStr(date, "yyyy/MM/dd HH:mm:ss", StringUtil.SHORT_DATE_FMT);
			arrayList.add(date);
			}
			// Each code lookup shows the code's text when SysCode finds it and falls back to the
			// raw field value when it does not. For example, an unknown contract state appears as
			// its raw code.
			code = SysCode.getCode("FIN_SERVICESTATE_FLAG",listEntity.getServiceState());
			arrayList.add(code != null ? code.toString() : listEntity.getServiceState());
			code = SysCode.getCode("FIN_CONTSTATE_FLAG",listEntity.getContState());
			arrayList.add(code != null ? code.toString() : listEntity.getContState());
			code = SysCode.getCode("FIN_PAYINTV_FLAG", listEntity.getpayintv());
			arrayList.add(code != null ? code.toString() : listEntity.getpayintv());
			code = SysCode.getCode("FIN_ISLOCK_FLAG", listEntity.getisLock());
			arrayList.add(code != null ? code.toString() : listEntity.getisLock());
			arrayList.add(listEntity.getUSERNAME());
			intent.putExtra("sign", 1);
			intent.putStringArrayListExtra("data", arrayList);
			intent.putExtra("title", "保单列表详情");
			intent.putExtra("titleString", userString);
			intent.putExtra("agentCode",listEntity.getAGENTCODE());
			break;
		case 2:
			// Service-record details pass only the record date, copy ID and ID, and the detail
			// screen works from these keys.
			intent = new Intent(this, ServiceRecordParticularsAvtivity.class);
			CustInfoInsertServiceRecordEntity serviceRecordEntity = lstServer.get(position);
			intent.putExtra("title", "服务记录详情");
			intent.putExtra("sJLRQ", serviceRecordEntity.getJLRQ());
			intent.putExtra("copyID", serviceRecordEntity.getCOPYID());
			intent.putExtra("sID", serviceRecordEntity.getSID());
			
			break;
		default:
			break;
		}
		
		
		 startActivityForResult(intent,100);
	}
	
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The switch is on the result code, not the request code, so any child screen that
		// finishes with code 100 triggers the reload.
		switch (resultCode) {
		case 100:
			// 返回后重新加载数据
			isUser = false;
			
			// Puts back the list that was visible before the child screen opened, then reloads
			// both data sets.
			if (sign) {
				lvMessageList.setVisibility(View.GONE);
				lvRecordList.setVisibility(View.VISIBLE);
			} else {
				lvRecordList.setVisibility(View.GONE);
				lvMessageList.setVisibility(View.VISIBLE);
			}
			searchData();
			break;

		default:
			break;
		}
	}
	
	
	
	
	/**
	 * 适配器显示
	 * @param index 0 ：服务记录 1：保单列表
	 */
	private void setListView(int index) {

		// Only an existing adapter with a non-empty list is notified. Otherwise the call does
		// nothing.
		switch (index) {
		case 0:
			if (recordAdapter != null && lstServer != null && lstServer.size() != 0)
				recordAdapter.notifyDataSetChanged();
			break;
		case 1:
			if (userAdapter != null && lstUser != null && lstUser.size() != 0) 
				userAdapter.notifyDataSetChanged();
			break;

		default:
			break;
		}
	}
	
	/**
	 *  单独的获取数据函数 
	 */
	protected void searchData(){
		 // A new dialog is created on each call and kept in the field so that onKeyDown can
		 // dismiss it.
		 dialog = new ProgressDialog(this);
		 dialog.setTitle(R.string.string_dialog_tip);
		 dialog.setMessage(getText(R.string.string_dialog_loading));
	     dialog.setCanceledOnTouchOutside (false);
	     dialog.onStart();
		 dialog.show();
		 // Policies are fetched first and service records second, one after the other on the same
		 // worker thread, and each result is posted as soon as it arrives.
		 new Thread()
		 {
			 public void run()
			 {
					 Looper.prepare();
						try {
							// 已加载过则不再加载
							if(isUser){
								return;
							}
							// 加载保单
							ReturnResult resultCont = CustInfoInsertBusiness.getBDInfoDataTableByCustNo(accCustNo);
							Message messageCont = new Message();
							messageCont.what = 1;
							messageCont.obj = resultCont;
							handler.sendMessage(messageCont);

							// 加载服务记录
							resultCont = CustInfoInsertBusiness.getServerStepsListByCustNo(accCustNo);
							Message messageServer = new Message();
							messageServer.what = 2;
							messageServer.obj = resultCont;
							handler.sendMessage(messageServer);
							
							// This is reached only when both requests complete without throwing.
							// An exception leaves isUser false, so the next button press fetches
							// again.
							isUser = true;

						} catch (Exception e) {
							// 异常处理
							ReturnResult rs = new ReturnResult("-9",
									e.getMessage(), null);
							// On an exception the error result is posted to the handler, so the
							// message is shown.
							Message messageErr = new Message();
							// The failure is posted with what 1, so the policy branch handles it
							// as code -9 and toasts the exception message.
							messageErr.what = 1;
							messageErr.obj = rs;
							handler.sendMessage(messageErr);
							return;
						} finally {
							// Runs on every path, including the early return and the exception, so
							// the loading dialog is always closed.
							dialog.dismiss();

						}
			 }
		 }.start();
		 
	}
	
	 /**
	  * When the back key arrives while the loading dialog is showing, the dialog is closed first.
	  * The key is then passed on to default handling, which still finishes the activity.
	  */
	 @Override	// 按返回键时关闭加载框
	    public boolean onKeyDown(int keyCode, KeyEvent event) {  

	        if (keyCode == KeyEvent.KEYCODE_BACK  
	                && dialog != null  
	                && dialog.isShowing()) {  
	            dialog.dismiss(); 
	        }  

	        return super.onKeyDown(keyCode, event);  
	    }  
}
