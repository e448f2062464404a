/*
 * Shows one service record as a list of title and value rows, and lets the user edit or delete it.
 * processLogic reads the launch extras. When sign is 1, a ready string list is shown directly.
 * When sign is 2, the record is fetched by SID on a worker thread and passed through the handler
 * to setData. setData builds the list, sets copyID and sJLRQ for deletion, and decides which list
 * view and buttons appear. Deletion also runs on a worker thread and posts back to the handler.
 * The inner adapter reads the shared titleStrings and list fields, so both must be set before a
 * list view gets the adapter.
 */
package com.evnefen.crm.activity.xsactivity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.evnefen.crm.R;
import com.evnefen.crm.business.sys.SysCode;
import com.evnefen.crm.business.sys.SysEmpuser;
import com.evnefen.crm.business.xs.customer.CustInfoInsertBusiness;
import com.evnefen.crm.entity.xs.custinfoinsert.CustInfoInsertServiceRecordEntity;
import com.evnefen.crm.entity.xs.pf.XSBaseActivity;
import com.evnefen.crm.entity.xs.pf.XSBaseAdapter;
import com.evnefen.crm.util.Messages;
import com.evnefen.crm.util.ReturnResult;
import com.evnefen.crm.util.StringUtil;

import java.util.ArrayList;

/**
 * 服务记录
 *
 */
public class CustInfoInsertParticularActivity extends XSBaseActivity {
	
	private Button btnBack;
	private Button btnUpdate;
	private Button btnDel;
	private TextView tvTitle;
	private ListView lvInfo;
	private ListView lvRecord;
	private View rlCust;
	private View rlRecord;
	/**详细的标题**/
	private String[] titleStrings;
	/**适配器**/
	private ContParticularInfoAdapter adapter;
	/**
	 * Display values, matched by position to titleStrings; setData replaces it with a freshly
	 * built list when the record is fetched.
	 */
	private ArrayList<String> list;
	/**
	 * Taken from the "sign" extra, defaulting to 3 when absent; with 3, processLogic neither shows
	 * data nor fetches a record.
	 */
	private int sign;
	/**
	 * In the sign 2 path, setData overwrites this and copyID from the fetched entity; deleteServer
	 * sends both as its keys.
	 */
	private String sJLRQ = "";
	private String copyID = "";
	private String sID = "";
	/**
	 * Shared by the query and the delete; each call creates a new dialog and replaces the field.
	 */
	private ProgressDialog dialog;
	private String sAgentCode;
	private CustInfoInsertServiceRecordEntity serviceRecordEntity;
	/**服务记录更新登录的工号名称**/
	private String userName;
	

	@Override
	public void onClick(View v) {
        switch (v.getId()) {
		case R.id.cust_info_btn_back:
			finish();
			break;
		// Opens the editor with SID, COPYID and addOrUpdate "1" under request code 100;
		// onActivityResult reloads when the editor finishes with result code 100.
		case R.id.cust_info_particular_btn_update:// 修改
			Intent intent = new Intent(CustInfoInsertParticularActivity.this,
					FuWuRecordActivity.class);
			intent.putExtra("SID", sID);
			intent.putExtra("COPYID", copyID);
			intent.putExtra("addOrUpdate", "1");
			startActivityForResult(intent, 100);
			break;
		case R.id.cust_info_particular_btn_del:// 删除
			// The delete runs only after the positive button; the negative button has no listener
			// and just closes the dialog.
			new AlertDialog.Builder(this)
					.setTitle(
							Messages.getStringById(R.string.Finadiagnosis_Education_TS))
					.setMessage(
							Messages.getStringById(R.string.CUstomerList_delete))
					.setPositiveButton(
							Messages.getStringById(R.string.alert_dialog_ok),
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									deleteServer();
								}
							})
					.setNegativeButton(
							Messages.getStringById(R.string.Finadiagnosis_Cancel),
							null).create().show();
			break;
		default:
			break;
		}
	}


	@Override
	protected void loadViewLayout() {
		// Must come before setContentView, because Android rejects window feature requests once
		// content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.xs_act_cust_info_particular);

	}

	@Override
	protected void findViewById() {
		this.btnBack = (Button) this.findViewById(R.id.cust_info_btn_back);
		this.btnUpdate = (Button) this.findViewById(R.id.cust_info_particular_btn_update);
		this.btnDel = (Button) this.findViewById(R.id.cust_info_particular_btn_del);
		this.tvTitle = (TextView) this.findViewById(R.id.cust_info_tv_tetle);
		this.lvInfo = (ListView) this.findViewById(R.id.cust_info_lv_info);
		this.lvRecord = (ListView) this.findViewById(R.id.cust_info_lv_record);
		this.rlCust = this.findViewById(R.id.cust_info_rl_cust);
		this.rlRecord = this.findViewById(R.id.cust_info_rl_record);
		
	}

	@Override
	protected void setListener() {
		this.btnBack.setOnClickListener(this);
		this.btnDel.setOnClickListener(this);
		this.btnUpdate.setOnClickListener(this);

	}

	@Override
	protected void processLogic() {

		Intent intent = getIntent();
		this.sAgentCode = intent.getStringExtra("agentCode");
		String title = intent.getStringExtra("title");
		if (!StringUtil.isNullOrEmpty(title)) {
			tvTitle.setText(title);
		}
		sign = intent.getIntExtra("sign", 3);
		titleStrings = intent.getStringArrayExtra("titleString");
		adapter = new ContParticularInfoAdapter(this);
		// Both branches rely on the "titleString" extra, since the adapter takes its row count
		// from titleStrings.
		if (sign == 1) {
			list = intent.getStringArrayListExtra("data");
			lvInfo.setAdapter(adapter);
			rlRecord.setVisibility(View.GONE);
		} else if (sign == 2) {

			// Deletion needs these keys; setData later replaces JLRQ and COPYID with values from
			// the fetched record.
			sJLRQ = intent.getStringExtra("JLRQ");
			copyID = intent.getStringExtra("COPYID");
			sID = intent.getStringExtra("SID");
			userName = intent.getStringExtra("USERNAME");
			modGetdData(sID);
		}

	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Switches on the result code only, so any child that finishes with 100 triggers a reload;
		// sign is forced to 2 so the adapter skips the sign 1 policy link.
		switch (resultCode) {
		case 100:
			sign = 2;
			if (sID != null) {
				modGetdData(sID);
			}
			break;

		default:
			break;
		}

	}


	/****
	 * 服务记录查询
	 ****/
	private void modGetdData(final String sSid) {
		// Without an SID the record cannot be fetched, so a message is shown and the screen
		// closes.
		if (StringUtil.isNullOrEmpty(sSid)) {
			Toast.makeText(this,
					Messages.getStringById(R.string.service_record_queshaocanshu), Toast.LENGTH_LONG).show();
			this.finish();
			return;
		}
		dialog = new ProgressDialog(this);
		dialog.setTitle(Messages
				.getStringById(R.string.Finadiagnosis_Education_TS));
		dialog.setMessage(Messages
				.getStringById(R.string.Finadiagnosis_Education_JZZ));
		dialog.setCanceledOnTouchOutside(false);
		dialog.onStart();
		dialog.show();
		new Thread() {

			@Override
			public void run() {
				// Prepares a looper for the worker thread; the result is delivered to the main
				// thread only through handler.
				Looper.prepare();
				ReturnResult resultCont = null;
				try {
				resultCont = CustInfoInsertBusiness.getServerStepsInfoBySid(sSid);
				Message message = new Message();
				message.what = 2;
				message.obj = resultCont;
				handler.sendMessage(message);
			} catch (Exception e) {
				// Any exception becomes ResultCode "-9" carrying the exception message, so the
				// handler shows it like a server error.
				handler.sendMessage(handler.obtainMessage(2, new ReturnResult("-9", e.getMessage(), null)));
			}finally {
				 // Runs on success and on failure alike, so the dialog closes either way.
				 dialog.dismiss();
			}
		}

		}.start();
	}
	/****
	 * 服务记录删除
	 ****/
	private void deleteServer() {
		
		
		dialog = new ProgressDialog(this);
		dialog.setTitle(Messages
				.getStringById(R.string.Finadiagnosis_Education_TS));
		dialog.setMessage(Messages
				.getStringById(R.string.Finadiagnosis_Education_JZZ));
		dialog.setCanceledOnTouchOutside(false);
		dialog.onStart();
		dialog.show();
		// Sends copyID and sJLRQ as they stand; in the sign 2 path setData has already filled them
		// from the record.
		new Thread() {

			@Override
			public void run() {
				Looper.prepare();
				ReturnResult resultCont = null;
				try {
					resultCont = CustInfoInsertBusiness.deleteServerStepsById(
							copyID, sJLRQ);
					Message message = new Message();
					message.what = 3;
					message.obj = resultCont;
					handler.sendMessage(message);
				} catch (Exception e) {
					handler.sendMessage(handler.obtainMessage(3, new ReturnResult("-9", e.getMessage(), null)));
				} finally {
					dialog.dismiss();
				}
			}

		}.start();
	}
	/**
	 * Created during construction on the main thread, so handleMessage runs there and can touch
	 * views and show toasts.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 2:// 查询
				ReturnResult result1 = (ReturnResult) msg.obj;
				// "-9" and "-1" show the returned message, "-2" shows a fixed string, "0" fills
				// the screen, and any other code does nothing.
				if ("-9".equals(result1.ResultCode)) {

					
					Toast.makeText(CustInfoInsertParticularActivity.this, result1.getResultMessage(), Toast.LENGTH_LONG)
							.show();

				} else if ("-2".equals(result1.ResultCode)) {
					Toast.makeText(
							CustInfoInsertParticularActivity.this,
							getString(R.string.XuShou_WLCS),
							Toast.LENGTH_LONG).show();

				} else if ("-1".equals(result1.ResultCode)) {
					Toast.makeText(CustInfoInsertParticularActivity.this, result1.getResultMessage(), Toast.LENGTH_LONG)
							.show();

				} else if ("0".equals(result1.ResultCode)) {

					setData((CustInfoInsertServiceRecordEntity)result1.getResultObject());
					


				}
				
				
				break;
			case 3:// 删除
				ReturnResult result2 = (ReturnResult) msg.obj;
				if ("-9".equals(result2.ResultCode)) {

					Toast.makeText(CustInfoInsertParticularActivity.this,
							result2.getResultMessage(), Toast.LENGTH_LONG)
							.show();

				} else if ("-2".equals(result2.ResultCode)) {
					Toast.makeText(
							CustInfoInsertParticularActivity.this,
							getString(R.string.XuShou_WLCS),
							Toast.LENGTH_LONG).show();

				} else if ("-1".equals(result2.ResultCode)) {
					Toast.makeText(CustInfoInsertParticularActivity.this,
							result2.getResultMessage(), Toast.LENGTH_LONG)
							.show();

				} else if ("0".equals(result2.ResultCode)) {
					// Only a "0" result closes the screen; every error code leaves the record on
					// view.
					Toast.makeText(CustInfoInsertParticularActivity.this,
							   Messages.getStringById(R.string.CustomerList_deleteCG), Toast.LENGTH_LONG).show();
					closeActivity();
				}

				break;
			default:
				break;
			}
		}
	};
	/**
	 * 用查询到的服务记录填充列表数据
	 * @param entity
	 */
	private void setData(CustInfoInsertServiceRecordEntity entity){
		serviceRecordEntity = entity;
		// Builds nine values in a fixed order that must match titleStrings; index 3 is the service
		// content, which the adapter makes tappable.
		list = new ArrayList<String>();
		// Parses with SHORT_DATE_FMT and formats again with the same pattern, so the value is
		// shown in one consistent short date form.
		String data = StringUtil.getDateByFormat(StringUtil.StringToDate(serviceRecordEntity.getMOD_DATE(), StringUtil.SHORT_DATE_FMT), StringUtil.SHORT_DATE_FMT);
		list.add(data);// 服务日期
		list.add(serviceRecordEntity.getBDH());// 保单号
		SysCode code;
		code = SysCode.getCode("FIN_FWXS_FLAG", serviceRecordEntity.getFWXS());
	
		// Shows the code's display text when the lookup finds it, and otherwise the raw stored
		// value.
		list.add(code!=null?code.toString():serviceRecordEntity.getFWXS());// 服务形式
			
		 // Splits on the full-width comma, looks up each piece, skips pieces with no code or an
		 // empty name, and joins the rest with "、". For example, "a，b" with only "a" known gives
		 // a's name alone, with no separator.
		 String[] spriFWNRs = serviceRecordEntity.getFWNR().split("，");
		 String spriTmp1 = "";
		 if(spriFWNRs.length > 0){

		 for(int i = 0; i < spriFWNRs.length; i++){
			 code = SysCode.getCode("MGT_SERVERSTEPS_FWNR", spriFWNRs[i]);
			 if(code != null && !StringUtil.isNullOrEmpty(code.toString())){
		     spriTmp1 = String.format("%s%s%s",spriTmp1,StringUtil.isNullOrEmpty(spriTmp1)?"":"、",code.toString());
			 }
		 }
		 }
		 list.add(spriTmp1);// 服务内容
		code = SysCode.getCode("FIN_KHGX_CODE", serviceRecordEntity.getKHGX());
		list.add(code!=null?code.toString():serviceRecordEntity.getKHGX());// 客户关系
		code = SysCode.getCode("MGT_SERVERSTEPS_SFXYZGPF", serviceRecordEntity.getSFXYZGPF());
		list.add(code!=null?code.toString():serviceRecordEntity.getSFXYZGPF());// 主管是否需要电访
		String spriTmp = StringUtil.getDateByFormat(StringUtil.StringToDate(serviceRecordEntity.getXCLXSJ(), StringUtil.SHORT_DATE_FMT), StringUtil.SHORT_DATE_FMT);
		list.add(spriTmp);// 下次联系时间
		list.add(serviceRecordEntity.getKHQKJL());// 客户情况记录
		list.add(userName);// 登录工号名称
		
		// Normalised the same way as the displayed dates, so deleteServer sends a short-format
		// date.
		sJLRQ = serviceRecordEntity.getJLRQ();
		sJLRQ = StringUtil.getDateByFormat(StringUtil.StringToDate(sJLRQ, StringUtil.SHORT_DATE_FMT), StringUtil.SHORT_DATE_FMT);
		copyID = serviceRecordEntity.getCOPYID();
		String isMod = serviceRecordEntity.getISMOD();
		// ISMOD "0" shows the editable record section with both buttons, bound to lvRecord; any
		// other value hides the buttons and binds the read-only lvInfo.
		if("0".equals(isMod)){// 显示修改按钮
			rlRecord.setVisibility(View.VISIBLE);
			rlCust.setVisibility(View.GONE);
			btnUpdate.setVisibility(View.VISIBLE);
			btnDel.setVisibility(View.VISIBLE);
			if (adapter != null) {
				lvRecord.setAdapter(adapter);
			}else {
				adapter = new ContParticularInfoAdapter(CustInfoInsertParticularActivity.this);
				lvRecord.setAdapter(adapter);
			}
		}else{
			btnUpdate.setVisibility(View.GONE);
			btnDel.setVisibility(View.GONE);
			rlRecord.setVisibility(View.GONE);
			if (adapter != null) {
				lvInfo.setAdapter(adapter);
			}else {
				adapter = new ContParticularInfoAdapter(CustInfoInsertParticularActivity.this);
				lvInfo.setAdapter(adapter);
			}
		}
	}
	/**
	 * 关闭当前 Activity
	 */
	private void closeActivity() {
		// Sets the static flag on FuWuRecordActivity and result code 100, so the caller can tell
		// it must reload.
		FuWuRecordActivity.isRefresh = true;
		setResult(100);
		finish();
	}
	
	/***
	 * 获取保全item详情适配器
	 * 
	 */
	class ContParticularInfoAdapter extends XSBaseAdapter {
		private Intent intent;
		public ContParticularInfoAdapter(Activity context) {
			super(context);
		}

		@Override
		public int getCount() {
			// The row count follows titleStrings, so list needs at least as many entries or
			// getView fails with an index error.
			return titleStrings.length;
		}

		@Override
		public Object getItem(int position) {
			return titleStrings[position];
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Each call inflates a new row and ignores convertView, so no listener or paint flag
			// carries over between rows.
			View view = View.inflate(CustInfoInsertParticularActivity.this.context,
					R.layout.xs_li_cust_info_insert_particular_item, null);
			pf((ViewGroup) view);
			ViewHolder holder = new ViewHolder();
			holder.tvTitle = (TextView)view.findViewById(R.id.cust_info_insert_particular_tv_title);
			holder.tvData = (TextView)view.findViewById(R.id.cust_info_insert_particular_tv_data);
			holder.line = view.findViewById(R.id.view_cust_one);
			
			final String data = list.get(position);
			holder.tvTitle.setText(titleStrings[position] + ":  ");
			holder.tvData.setText(data);
			// Tapping row 3 shows its full value in a toast; in the setData order this is the
			// joined service content.
			if (position == 3) {
				holder.tvData.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						Toast.makeText(CustInfoInsertParticularActivity.this, data, Toast.LENGTH_SHORT).show();
						
					}
				});
			}
			// Row 0 is linked only when the logged-in user's EmpId equals the agentCode extra; a
			// tap opens ContInfoActivity with list[0] as ContNo.
			if (sign == 1 && position == 0) {// 需要显示的保单号
				if (SysEmpuser.getLoginUser().EmpId.equals(sAgentCode)) 
				{holder.tvData.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);// 下划线
					holder.tvData.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							intent = new Intent(CustInfoInsertParticularActivity.this,ContInfoActivity.class);
							intent.putExtra("ContNo", list.get(0));
							startActivity(intent);
						}
					});
				}else {
					// setFlags replaces the whole flag set, so this row keeps only
					// DEV_KERN_TEXT_FLAG and shows no underline.
					holder.tvData.getPaint().setFlags(Paint.DEV_KERN_TEXT_FLAG);// 清除所有画笔标志
				}
			}
			holder.line.setVisibility(View.VISIBLE);
			// The divider is hidden on the last entry of list, not the last title, so the two
			// counts are expected to match.
			if (list.size()-1 == position) {
				holder.line.setVisibility(View.GONE);
			}

			return view;
		}
		
		
		/**
		 * Only groups the three view lookups inside getView; it is not attached to the row as a
		 * tag.
		 */
		class ViewHolder{
			TextView tvTitle;
			TextView tvData;
			View line;
		}

	}

	
	
	
	
}
