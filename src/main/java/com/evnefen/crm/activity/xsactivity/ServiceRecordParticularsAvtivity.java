package com.evnefen.crm.activity.xsactivity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.evnefen.crm.R;
import com.evnefen.crm.business.sys.SysCode;
import com.evnefen.crm.business.xs.customer.CustInfoInsertBusiness;
import com.evnefen.crm.business.xs.shouye.AddFuWuRecordBusiness;
import com.evnefen.crm.entity.xs.custinfoinsert.CustInfoInsertServiceRecordEntity;
import com.evnefen.crm.entity.xs.pf.XSBaseActivity;
import com.evnefen.crm.entity.xs.pf.XSBaseAdapter;
import com.evnefen.crm.util.ReturnResult;
import com.evnefen.crm.util.StringUtil;

import java.util.ArrayList;

/**
 * 服务记录详情：按 sID 查询一条服务记录并逐行显示；可修改（FuWuRecordActivity）或删除。
 * 启动方：FuWuRecordActivity（extras accCustno、sJLRQ、copyID、sID）和
 * CustInfoInsertActivity（extras title、sJLRQ、copyID、sID），请求码都是 100。
 * 删除或修改后返回结果码 100，并置 FuWuRecordActivity.isRefresh，启动方据此刷新列表。
 * ydcf 的同名界面继承本类，换用自己的布局、业务类和目标界面。
 */
public class ServiceRecordParticularsAvtivity extends XSBaseActivity {
	private Button btnBack, btnUpdate, btnDel;
	private TextView tvTitle;
	private ListView lvInfo;
	/** 修改、删除按钮所在布局，仅 ISMOD 为 "0" 时显示 */
	private View llButtons;
	/** 客户号：有值时客户姓名行可打开客户信息 */
	private String accCustno;
	private String sJLRQ = "";
	private String copyID = "";
	private String sID = "";
	/** 行标题与行数据，按位置对应 */
	private ArrayList<String> titleList = new ArrayList<String>();
	private ArrayList<String> dataList = new ArrayList<String>();
	private ParticularAdapter adapter;
	/** 详情行布局与记录日期行标题 */
	protected int rowLayout = R.layout.xs_li_cust_info_insert_particular_item;
	protected int dateTitle = R.string.cust_info_insert_service_date;

	/** 查询服务记录（0433） */
	protected ReturnResult load(String sID) throws Exception {
		return CustInfoInsertBusiness.getServerStepsInfoBySid(sID);
	}

	/** 删除服务记录（0434） */
	protected ReturnResult delete(String copyID, String sJLRQ) throws Exception {
		return AddFuWuRecordBusiness.deleteServerStepsById(copyID, sJLRQ);
	}

	/** 修改服务记录的界面 */
	protected Class<?> editScreen() {
		return FuWuRecordActivity.class;
	}

	/** 客户信息界面 */
	protected Class<?> customerScreen() {
		return CustInfoInsertActivity.class;
	}

	/** 让启动方（FuWuRecordActivity）回到前台时刷新 */
	protected void refreshStarter() {
		FuWuRecordActivity.isRefresh = true;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.service_record_btn_back:
			finish();
			break;
		case R.id.service_record_btn_update:// 修改
			Intent intent = new Intent(this, editScreen());
			intent.putExtra("SID", sID);
			intent.putExtra("COPYID", copyID);
			intent.putExtra("addOrUpdate", "1");
			startActivityForResult(intent, 100);
			break;
		case R.id.service_record_btn_del:// 删除
			new AlertDialog.Builder(this)
					.setTitle(R.string.Finadiagnosis_Education_TS)
					.setMessage(R.string.CUstomerList_delete)
					.setPositiveButton(R.string.alert_dialog_ok, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							deleteServer();
						}
					})
					.setNegativeButton(R.string.Finadiagnosis_Cancel, null).create().show();
			break;
		default:
			break;
		}
	}

	@Override
	protected void loadViewLayout() {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.xs_act_service_record_particular);
	}

	@Override
	protected void findViewById() {
		btnBack = (Button) findViewById(R.id.service_record_btn_back);
		btnUpdate = (Button) findViewById(R.id.service_record_btn_update);
		btnDel = (Button) findViewById(R.id.service_record_btn_del);
		tvTitle = (TextView) findViewById(R.id.service_record_tv_tetle);
		lvInfo = (ListView) findViewById(R.id.service_record_lv_info);
		llButtons = findViewById(R.id.service_record_ll_layout);
	}

	@Override
	protected void setListener() {
		btnBack.setOnClickListener(this);
		btnUpdate.setOnClickListener(this);
		btnDel.setOnClickListener(this);
		lvInfo.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Row 0 is the customer name.
				if (position == 0 && !StringUtil.isNullOrEmpty(accCustno)) {
					Intent intent = new Intent(ServiceRecordParticularsAvtivity.this, customerScreen());
					intent.putExtra("ACCCUSTNO", accCustno);
					startActivity(intent);
				}
			}
		});
	}

	@Override
	protected void processLogic() {
		Intent intent = getIntent();
		String title = intent.getStringExtra("title");
		if (!StringUtil.isNullOrEmpty(title)) {
			tvTitle.setText(title);
		}
		accCustno = intent.getStringExtra("accCustno");
		sJLRQ = intent.getStringExtra("sJLRQ");
		copyID = intent.getStringExtra("copyID");
		sID = intent.getStringExtra("sID");
		llButtons.setVisibility(View.GONE);
		adapter = new ParticularAdapter(this);
		lvInfo.setAdapter(adapter);
		loadRecord();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// FuWuRecordActivity returns 100 after saving the record: reload it and pass 100 on.
		if (resultCode == 100) {
			refreshStarter();
			setResult(100);
			loadRecord();
		}
	}

	private void loadRecord() {
		if (StringUtil.isNullOrEmpty(sID)) {
			Toast.makeText(this, R.string.service_record_queshaocanshu, Toast.LENGTH_LONG).show();
			finish();
			return;
		}
		final ProgressDialog dialog = showDialog();
		new Thread() {
			@Override
			public void run() {
				ReturnResult result;
				try {
					result = load(sID);
				} catch (Exception e) {
					result = new ReturnResult("-9", e.getMessage(), null);
				} finally {
					dialog.dismiss();
				}
				sendResult(1, result);
			}
		}.start();
	}

	private void deleteServer() {
		final ProgressDialog dialog = showDialog();
		new Thread() {
			@Override
			public void run() {
				ReturnResult result;
				try {
					result = delete(copyID, sJLRQ);
				} catch (Exception e) {
					result = new ReturnResult("-9", e.getMessage(), null);
				} finally {
					dialog.dismiss();
				}
				sendResult(2, result);
			}
		}.start();
	}

	private ProgressDialog showDialog() {
		ProgressDialog dialog = new ProgressDialog(this);
		dialog.setTitle(R.string.Finadiagnosis_Education_TS);
		dialog.setMessage(getText(R.string.Finadiagnosis_Education_JZZ));
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
		return dialog;
	}

	private void sendResult(int what, ReturnResult result) {
		Message message = new Message();
		message.what = what;
		message.obj = result;
		handler.sendMessage(message);
	}

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			ReturnResult result = (ReturnResult) msg.obj;
			if ("-2".equals(result.ResultCode)) {
				Toast.makeText(ServiceRecordParticularsAvtivity.this, getString(R.string.XuShou_WLCS),
						Toast.LENGTH_LONG).show();
				return;
			}
			if (!"0".equals(result.ResultCode)) {
				Toast.makeText(ServiceRecordParticularsAvtivity.this, result.getResultMessage(),
						Toast.LENGTH_LONG).show();
				return;
			}
			if (msg.what == 1) {// 查询
				if (result.getResultObject() == null) {
					Toast.makeText(ServiceRecordParticularsAvtivity.this, R.string.string_warning_nodata,
							Toast.LENGTH_LONG).show();
					return;
				}
				setData((CustInfoInsertServiceRecordEntity) result.getResultObject());
			} else {// 删除
				Toast.makeText(ServiceRecordParticularsAvtivity.this, R.string.CustomerList_deleteCG,
						Toast.LENGTH_LONG).show();
				refreshStarter();
				setResult(100);
				finish();
			}
		}
	};

	/**
	 * 用查询到的服务记录填充列表。代码类字段已由业务类译成文字。
	 */
	private void setData(CustInfoInsertServiceRecordEntity entity) {
		titleList.clear();
		dataList.clear();
		addRow(R.string.message_query_client_name, entity.getCUSTNAME());
		addRow(dateTitle, shortDate(entity.getJLRQ()));
		addRow(R.string.cust_info_insert_policy_number, entity.getBDH());
		addRow(R.string.cust_info_insert_service_form, entity.getFWXS());
		addRow(R.string.cust_info_insert_service_content, entity.getFWNR());
		addRow(R.string.cust_info_insert_user_relations, entity.getKHGX());
		addRow(R.string.cust_info_insert_accompany_to_visit, entity.getSFXYZGPF());
		addRow(R.string.cust_info_insert_temporality_of_association, shortDate(entity.getXCLXSJ()));
		addRow(R.string.cust_info_insert_user_case_record, entity.getKHQKJL());
		addRow(R.string.cust_info_insert_sign_in_address, entity.getSIGNADDRESS());
		addRow(R.string.cust_info_insert_sign_in_time, entity.getSIGNTIME());
		SysCode code = SysCode.getCode("FIN_WQDYY", entity.getNOSIGNREASON());
		addRow(R.string.cust_info_insert_sign_in_yuanying,
				StringUtil.isNullOrEmpty(code.toString()) ? entity.getNOSIGNREASON() : code.toString());
		addRow(R.string.beizhu, entity.getREMARK());
		addRow(R.string.cust_info_insert_recorder_person, entity.getUSERNAME());
		adapter.notifyDataSetChanged();

		// The delete is keyed by the loaded record's number and its date as a short date.
		copyID = entity.getCOPYID();
		sJLRQ = shortDate(entity.getJLRQ());
		llButtons.setVisibility("0".equals(entity.getISMOD()) ? View.VISIBLE : View.GONE);
	}

	private void addRow(int titleId, String data) {
		titleList.add(getString(titleId));
		dataList.add(data == null ? "" : data);
	}

	/** 截成短日期（去掉时间部分） */
	private String shortDate(String date) {
		return StringUtil.formatToStr(date, StringUtil.SHORT_DATE_FMT, StringUtil.SHORT_DATE_FMT);
	}

	/** 详情行适配器 */
	class ParticularAdapter extends XSBaseAdapter {
		public ParticularAdapter(Activity context) {
			super(context);
		}

		@Override
		public int getCount() {
			return dataList.size();
		}

		@Override
		public Object getItem(int position) {
			return dataList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = View.inflate(ServiceRecordParticularsAvtivity.this.context,
					rowLayout, null);
			pf((ViewGroup) view);
			TextView tvTitle = (TextView) view.findViewById(R.id.cust_info_insert_particular_tv_title);
			TextView tvData = (TextView) view.findViewById(R.id.cust_info_insert_particular_tv_data);
			View line = view.findViewById(R.id.view_cust_one);
			tvTitle.setText(titleList.get(position) + ":  ");
			tvData.setText(dataList.get(position));
			if (position == 0 && !StringUtil.isNullOrEmpty(accCustno)) {
				tvData.getPaint().setFlags(tvData.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG);// 客户姓名可点击
			}
			line.setVisibility(position == dataList.size() - 1 ? View.GONE : View.VISIBLE);
			return view;
		}
	}
}
