/*
 * Shows one customer's policies and service records, fetched for the ACCCUSTNO extra of the
 * launching intent. processLogic checks that number and calls searchData, which shows a progress
 * dialog and runs two business calls on a worker thread. Their results reach the handler as
 * message 1 (policies) and message 2 (service records, plus CrmCustNo and IsSelf), where adapters
 * are built. Two buttons swap which ListView is visible, remembered in sign; once isUser is true
 * they only refresh adapters instead of refetching. Tapping a row opens a detail screen, and a
 * child result code of 100 clears isUser and reloads both lists.
 */
package com.evnefen.crm.activity.ydcfactivity;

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
import com.evnefen.crm.adapter.ydcfadapter.CustInfoInsertAdapter;
import com.evnefen.crm.adapter.ydcfadapter.CustinfoInsertRecordAdapter;
import com.evnefen.crm.business.sys.SysCode;
import com.evnefen.crm.business.ydcf.custinfoinsert.CustInfoInsertRecordBussniess;
import com.evnefen.crm.business.ydcf.custinfoinsert.CustInfoinsertContListBussiness;
import com.evnefen.crm.entity.xs.pf.XSBaseActivity;
import com.evnefen.crm.entity.ydcf.custinfoinsert.CustInfoInsertListEntity;
import com.evnefen.crm.entity.ydcf.custinfoinsert.CustInfoInsertServiceRecordEntity;
import com.evnefen.crm.util.Messages;
import com.evnefen.crm.util.ReturnResult;
import com.evnefen.crm.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CustInfoInsertActivity extends XSBaseActivity {
	boolean bflag = false;
	/** 返回、客户、保单列表、服务记录 */
	private Button btnBack, btnClientFile, btnPolicyList, btnServiceRecord;
	/** 保单信息列表、服务记录列表 */
	private ListView lvMessageList, lvRecordList;
	/** 新客户无数据时的提示 */
	private TextView isNewUserText;
	/** 保单信息、服务记录对象数据 */
	private List<CustInfoInsertListEntity> lstUser = new ArrayList<CustInfoInsertListEntity>();
	private List<CustInfoInsertServiceRecordEntity> lstServer = new ArrayList<CustInfoInsertServiceRecordEntity>();
	private CustInfoInsertAdapter userAdapter;
	private ProgressDialog dialog;
	private CustinfoInsertRecordAdapter recordAdapter;
	/** 客户号 */
	private String CustNo, isSelf, accCustNo;
	/**
	 * Set true by the worker thread after both result messages are posted; while true, the list
	 * buttons only call setListView instead of searchData.
	 */
	private boolean isUser = false;
	private boolean sign = false; // 当前显示的列表 true为服务记录列表
									// false为保单信息列表

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.cust_info_insert_btn_back:
			finish();
			break;
		// Shows the policy list and shows the no-policies notice when lstUser is empty, then
		// refreshes it through setListView(1) if data was loaded, else fetches again.
		case R.id.cust_info_insert_btn_policy_list:
			lvRecordList.setVisibility(View.GONE);
			lvMessageList.setVisibility(View.VISIBLE);
			if (lstUser != null && lstUser.size() != 0) {
				isNewUserText.setVisibility(View.GONE);
			} else {
				isNewUserText.setText("新客户暂无保单信息");
				isNewUserText.setVisibility(View.VISIBLE);
			}
			sign = false;
			if (isUser) {
				setListView(1);
			} else {
				searchData();
			}

			break;
		// Mirror of the policy case for the service-record list, using setListView(0).
		case R.id.cust_info_insert_btn_service_record:
			lvMessageList.setVisibility(View.GONE);
			lvRecordList.setVisibility(View.VISIBLE);
			sign = true;
			if (lstServer != null && lstServer.size() != 0) {
				isNewUserText.setVisibility(View.GONE);
			} else {
				isNewUserText.setText("新客户暂无服务记录信息");
				isNewUserText.setVisibility(View.VISIBLE);
			}
			if (isUser) {
				setListView(0);
			} else {
				searchData();
			}

			break;
		case R.id.cust_info_insert_btn_client_file:
			Intent intent = new Intent(this, CustomerFileActivity.class);
			// isSelf is only filled by handler message 2, so this button does nothing until
			// service records have loaded; request code 100 pairs with onActivityResult.
			if (isSelf != null) {
				intent.putExtra("CUSTNO", CustNo);
				intent.putExtra("ACCCUSTNO", accCustNo);
				intent.putExtra("IsSelf", isSelf);
				 startActivityForResult(intent, 100);
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void loadViewLayout() {
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.cf_activity_cust_info_insert);

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Re-applies the list choice kept in sign, so returning from a child screen shows the same
		// list as before.
		if (sign) {
			lvMessageList.setVisibility(View.GONE);
			lvRecordList.setVisibility(View.VISIBLE);
		} else {
			lvRecordList.setVisibility(View.GONE);
			lvMessageList.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void findViewById() {
		btnBack = (Button) findViewById(R.id.cust_info_insert_btn_back);
		btnClientFile = (Button) findViewById(R.id.cust_info_insert_btn_client_file);
		btnPolicyList = (Button) findViewById(R.id.cust_info_insert_btn_policy_list);
		btnServiceRecord = (Button) findViewById(R.id.cust_info_insert_btn_service_record);
		lvMessageList = (ListView) findViewById(R.id.cust_info_insert_lv_list);
		lvRecordList = (ListView) findViewById(R.id.cust_info_insert_lv_record);
		isNewUserText = (TextView) findViewById(R.id.is_new_user);

	}

	@Override
	protected void setListener() {
		btnBack.setOnClickListener(this);
		btnClientFile.setOnClickListener(this);
		btnPolicyList.setOnClickListener(this);
		btnServiceRecord.setOnClickListener(this);
	}

	@Override
	protected void processLogic() {
		Intent intent = getIntent();
		accCustNo = intent.getStringExtra("ACCCUSTNO");
		// Without a customer number there is nothing to query, so the screen shows a message and
		// closes instead of loading.
		if (!StringUtil.isNullOrEmpty(accCustNo)) {
			searchData();

			lvMessageList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					// Index 1 opens the policy detail for lstUser[position]; index 2 below opens
					// the service-record detail for lstServer[position].
					particularActivity(position, 1);
				}
			});
			lvRecordList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					particularActivity(position, 2);
				}
			});
		} else {
			Toast.makeText(
					CustInfoInsertActivity.this,
					Messages.getStringById(R.string.cust_info_user_number_no_null),
					100).show();
			finish();
		}

	}

	/** 保单信息、服务记录详情 1 保单详情--2.服务记录详情 */
	private void particularActivity(int position, int index) {
		Intent intent = null;
		switch (index) {
		case 1:

			intent = new Intent(this, CustInfoInsertParticularActivity.class);
			CustInfoInsertListEntity listEntity = lstUser.get(position);
			ArrayList<String> list = new ArrayList<String>();
			list.add(listEntity.getContNo());
			list.add(listEntity.getINSUREDNAME());
			list.add(listEntity.getRELATIONTOAPPNTNAME());
			list.add(listEntity.getRISKNAME());
			list.add(listEntity.getAMNT());
			list.add(listEntity.getSUMPREM());
			// If the payment-interval label equals the Jfqx_dj string, the paid-to-date slot is
			// left empty; otherwise PAYTODATE is reformatted from yyyy/MM/dd HH:mm:ss to
			// SHORT_DATE_FMT. Either way one entry is added, keeping slot 7 aligned with its
			// label.
			SysCode code = SysCode.getCode("FIN_PAYINTV_FLAG",
					listEntity.getpayintv());
			
		
			if(Messages.getStringById(R.string.Jfqx_dj).equals(code.toString())){
				list.add("");
			}else{
				
				String date = listEntity.getPAYTODATE();
				date  = StringUtil.formatToStr(date, "yyyy/MM/dd HH:mm:ss", StringUtil.SHORT_DATE_FMT);
				
				list.add(date);
			}
			
			
			
			code = SysCode.getCode("FIN_SERVICESTATE_FLAG",
					listEntity.getServiceState());
			// Each code is shown as its SysCode label when one exists, otherwise as the raw code,
			// so an unknown code still fills its slot.
			list.add(code != null ? code.toString() : listEntity
					.getServiceState());
			code = SysCode.getCode("FIN_CONTSTATE_FLAG",
					listEntity.getContState());
			list.add(code != null ? code.toString() : listEntity
					.getContState());
			code = SysCode.getCode("FIN_PAYINTV_FLAG",
					listEntity.getpayintv());
			list.add(code != null ? code.toString() : listEntity.getpayintv());
			code = SysCode.getCode("FIN_ISLOCK_FLAG",
					listEntity.getisLock());
			list.add(code != null ? code.toString() : listEntity.getisLock());
			list.add(listEntity.getUSERNAME());
			intent.putExtra("sign", 1);
			intent.putStringArrayListExtra("data", list);
			intent.putExtra("title", "保单列表详情");
			intent.putExtra("titleString", userString);
			// The detail screen compares agentCode with the logged-in user's EmpId to decide
			// whether the policy number is clickable.
			intent.putExtra("agentCode", listEntity.getAGENTCODE());
			break;
		case 2:
			// Service-record detail receives only identifying fields (date, copy ID, record ID),
			// not the row values.
			intent = new Intent(this, ServiceRecordParticularsAvtivity.class);
			CustInfoInsertServiceRecordEntity serviceRecordEntity = lstServer
					.get(position);
			intent.putExtra("title", "服务记录详情");
			intent.putExtra("sJLRQ", serviceRecordEntity.getJLRQ());
			intent.putExtra("copyID", serviceRecordEntity.getCOPYID());
			intent.putExtra("sID", serviceRecordEntity.getSID());
			break;

		default:
			break;
		}
		startActivityForResult(intent, 100);
	}

	/**
	 * Labels for the service-record adapter, in column order.
	 */
	private String[] serviceString = new String[] {
			Messages.getStringById(R.string.ydcf_cust_info_insert_service_date),
			Messages.getStringById(R.string.cust_info_insert_policy_number),
			Messages.getStringById(R.string.cust_info_insert_service_form),
			Messages.getStringById(R.string.cust_info_insert_service_content),
			Messages.getStringById(R.string.cust_info_insert_user_relations),
			Messages.getStringById(R.string.cust_info_insert_accompany_to_visit),
			Messages.getStringById(R.string.cust_info_insert_temporality_of_association),
			Messages.getStringById(R.string.cust_info_insert_user_case_record),
			Messages.getStringById(R.string.cust_info_insert_recorder_person) };
	/**
	 * Labels for policy rows; also sent as "titleString" to the detail screen, where index i
	 * labels data entry i.
	 */
	private String[] userString = new String[] {
			Messages.getStringById(R.string.cust_info_insert_policy_number),
			Messages.getStringById(R.string.cust_info_insert_insured_name),// 被保人姓名
			Messages.getStringById(R.string.cust_info_insert_relation_name), // 与客户关系
			Messages.getStringById(R.string.cust_info_insert_risk_code),
			Messages.getStringById(R.string.cust_info_insert_coverage),
			Messages.getStringById(R.string.cust_info_insert_premium),
			Messages.getStringById(R.string.cust_info_insert_pay_corresponding), // 缴费截止日期
			Messages.getStringById(R.string.cust_info_insert_service_status), // 保单服务状态
			Messages.getStringById(R.string.cust_info_insert_state_policy),
			Messages.getStringById(R.string.cust_info_insert_fee_type),
			Messages.getStringById(R.string.cust_info_insert_locktopic),
			Messages.getStringById(R.string.cust_info_insert_service_personnel) }; // 个人营销员

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Switches on resultCode, so any child that finishes with result 100 forces a full reload
		// of both lists.
		switch (resultCode) {
		case 100:
			isUser = false;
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

	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			// Message 1 carries the policy result: codes -9 and -1 show the server's message, -2
			// shows the fixed XS_WLCS string, and only 0 rebuilds the list.
			case 1:
				@SuppressWarnings("unchecked")
				ReturnResult result = (ReturnResult) msg.obj;
				if ("-9".equals(result.ResultCode)) {
					Toast.makeText(CustInfoInsertActivity.this,
							result.getResultMessage(), Toast.LENGTH_LONG)
							.show();
				} else if ("-2".equals(result.ResultCode)) {
					Toast.makeText(
							CustInfoInsertActivity.this,
							CustInfoInsertActivity.this
									.getString(R.string.XS_WLCS),
							Toast.LENGTH_LONG).show();
				} else if ("-1".equals(result.ResultCode)) {
					Toast.makeText(CustInfoInsertActivity.this,
							result.getResultMessage(), Toast.LENGTH_LONG)
							.show();
				} else if ("0".equals(result.ResultCode)) {
					if (lstUser != null) {
						lstUser = new ArrayList<CustInfoInsertListEntity>();
					}
					// 得到list
					if (result.getResultObject() != null) {
						// Replaces the field with the returned list, so later taps in
						// particularActivity index into this new list.
						lstUser = (ArrayList) result.getResultObject();
					}
					// An empty or missing result still gets an empty list and an adapter, so the
					// ListView is reset and the notice shown.
					if (lstUser == null || lstUser.size() == 0) {
						// 新客户
						lstUser = new ArrayList<CustInfoInsertListEntity>();
						isNewUserText.setVisibility(View.VISIBLE);
						isNewUserText.setText("新客户暂无保单信息 ");
					}
					userAdapter = new CustInfoInsertAdapter(
							1, userString,
							lstUser, CustInfoInsertActivity.this);
					lvMessageList.setAdapter(userAdapter);
				}
				break;
			// Message 2 carries a map: CrmCustNo and IsSelf feed the client-file button, and
			// ServerList holds the service records.
			case 2:
				@SuppressWarnings("unchecked")
				ReturnResult resultServer = (ReturnResult) msg.obj;
				if ("-9".equals(resultServer.ResultCode)) {
					Toast.makeText(CustInfoInsertActivity.this,
							resultServer.getResultMessage(), Toast.LENGTH_LONG)
							.show();
				} else if ("-2".equals(resultServer.ResultCode)) {
					Toast.makeText(
							CustInfoInsertActivity.this,
							CustInfoInsertActivity.this
									.getString(R.string.XS_WLCS),
							Toast.LENGTH_LONG).show();
				} else if ("-1".equals(resultServer.ResultCode)) {
					Toast.makeText(CustInfoInsertActivity.this,
							resultServer.getResultMessage(), Toast.LENGTH_LONG)
							.show();
				} else if ("0".equals(resultServer.ResultCode)) {
					if (lstServer != null) {
						lstServer.clear();
					}
					HashMap<String, Object> map = (HashMap<String, Object>) resultServer
							.getResultObject();

					CustNo = (String) map.get("CrmCustNo");
					isSelf = (String) map.get("IsSelf");
					// The client-file button is only made visible when IsSelf is "1"; it is never
					// hidden here.
					if (StringUtil.equals("1", isSelf)) {
						btnClientFile.setVisibility(View.VISIBLE);
					}
					if (map.get("ServerList") != null) {
						lstServer = (ArrayList<CustInfoInsertServiceRecordEntity>) map
								.get("ServerList");
						// The record adapter is only created for a non-empty list.
						if (lstServer != null && lstServer.size() != 0) {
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

			default:
				break;
			}
		};

	};

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back dismisses a running progress dialog and then still passes the key on to the default
		// handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (dialog != null && dialog.isShowing()) {
				dialog.dismiss();
			}
		}

		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Index 0 refreshes the service-record adapter and 1 the policy adapter; each refresh only
	 * happens when that adapter exists and its list is non-empty.
	 */
	private void setListView(int index) {
		switch (index) {
		case 0:
			if (recordAdapter != null && lstServer != null
					&& lstServer.size() != 0) {
				recordAdapter.notifyDataSetChanged();
			}
			break;
		case 1:
			if (userAdapter != null && lstUser != null && lstUser.size() != 0) {
				userAdapter.notifyDataSetChanged();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 检索数据
	 */
	protected void searchData() {
		// A new dialog is created on each call and kept in the field, so onKeyDown and the
		// worker's finally block dismiss the latest one.
		dialog = new ProgressDialog(this);
		dialog.setTitle(R.string.string_dialog_tip);
		dialog.setMessage(getText(R.string.string_dialog_loading));
		dialog.setCanceledOnTouchOutside(false);
		dialog.onStart();
		dialog.show();

		new Thread() {
			public void run() {
				Looper.prepare();
				try {
					// Once isUser is true the thread fetches nothing and only dismisses the
					// dialog.
					if (!isUser) {
						ReturnResult resultCont = CustInfoinsertContListBussiness
								.getBDInfoDataTableByCustNo(accCustNo);

						Message message = new Message();
						message.what = 1;
						message.obj = resultCont;
						// The policy result is posted before the service-record call starts, so
						// the policy list can show while records still load.
						handler.sendMessage(message);

						resultCont = CustInfoInsertRecordBussniess
								.getServerStepsListByCustNo(accCustNo);
						Message serverMessage = new Message();
						serverMessage.what = 2;
						serverMessage.obj = resultCont;
						handler.sendMessage(serverMessage);

						isUser = true;
					}

				} catch (Exception e) {
					ReturnResult result = new ReturnResult("-9",
							e.getMessage(), null);
					handler.obtainMessage(1, result).sendToTarget();
				} finally {
					// Runs on success and failure alike, so the dialog never stays up after the
					// thread ends.
					dialog.dismiss();

				}
			}
		}.start();
	}
}
