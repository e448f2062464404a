/*
 * Lists the visit records of one customer, given by the CUSTNO and CUSTNAME extras, and opens them
 * for editing. searchOrder shows a blocking progress dialog and starts a VisitRecordListTread.
 * That worker queries VisitRecordBussiness and always posts a ReturnResult with what 1, even on an
 * exception. The handler then rebuilds the adapter from the returned list. Tapping a row or the
 * add button opens VisitRecordMaintainActivity, and a 101 result code from it triggers a fresh
 * search.
 */
package com.evnefen.crm.activity.gractivity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.evnefen.crm.R;
import com.evnefen.crm.activity.BaseActivity;
import com.evnefen.crm.adapter.gradapter.VisitRecordListAdapter;
import com.evnefen.crm.business.visitrecord.VisitRecordBussiness;
import com.evnefen.crm.entity.visit.VisitRecordEntity;
import com.evnefen.crm.util.ReturnResult;
import com.evnefen.crm.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 客情列表页面
 * 
 */
public class VisitRecordListActivity extends BaseActivity {

	// 返回，新增按钮
	private Button btnBack, btnAdd;
	// 客情列表
	private ListView lvRecordList;
	// 提示框
	private ProgressDialog dialog;
	// 客户名称
	private TextView tvCustName;
	// 客户编码
	private String customerId;
	// 客户名称
	private String customerName;
	// 拜访列表数据
	private List<VisitRecordEntity> visitRecordList = new ArrayList<VisitRecordEntity>();
	// 客情列表适配器
	private VisitRecordListAdapter adapter;
	// 客情对象
	private VisitRecordEntity selectedVisitRecord;
	
	/**
	 * Holds the most recently started worker; each search replaces it.
	 */
	private VisitRecordListTread thread;

	@Override
	protected void loadViewLayout() {
		// Must come before setContentView, since Android rejects window features once content is
		// set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// 显示UI页面
		setContentView(R.layout.act_visit_record_list);
	}

	@Override
	protected void findViewById() {
		// 客情列表
		lvRecordList = (ListView) this.findViewById(R.id.visit_record_lv_list);
		// 返回按钮
		btnBack = (Button) this.findViewById(R.id.visit_record_btn_back);
		// 增加按钮
		btnAdd = (Button) findViewById(R.id.visit_record_btn_add);
		// 客户名称
		tvCustName = (TextView) findViewById(R.id.visit_record_tv_customer_name);
	}

	@Override
	protected void setListener() {// 返回，增加，列表按钮注册
		btnBack.setOnClickListener(this);
		btnAdd.setOnClickListener(this);
		
		// 把列表项上的事件注册到监听器
		lvRecordList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				
				// position indexes visitRecordList, the same list the adapter was built from, so
				// it matches the tapped row.
				selectedVisitRecord = visitRecordList.get(position);
				// 修改
				Intent updateIntent = new Intent(
						VisitRecordListActivity.this,
						VisitRecordMaintainActivity.class);
				updateIntent.putExtra("VISITID",
						selectedVisitRecord.getVisitID());
				updateIntent.putExtra("CUSTNO", customerId);
				updateIntent.putExtra("RECORDPATH", selectedVisitRecord.getRecording());
				// The request code is 100 here and for add, but onActivityResult looks only at the
				// result code.
				startActivityForResult(updateIntent, 100);
			}
		});
	}

	@Override
	protected void processLogic() {
		// customerId is passed on to the query and to the maintain screen even when the extra is
		// missing; the name is only shown when non-empty.
		customerId = getIntent().getStringExtra("CUSTNO");
		customerName = getIntent().getStringExtra("CUSTNAME");
		if (!StringUtil.isNullOrEmpty(customerName)) {
			tvCustName.setText(customerName);
		}
		searchOrder();
	}

	// 客情列表绑定
	Handler handler = new Handler() {
		@SuppressWarnings("unchecked")
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				ReturnResult result = (ReturnResult) msg.obj;
				// A null result is treated as no data.
				if (result!=null) {
					// "-9" is sent by the worker when the query throws.
					if ("-1".equals(result.ResultCode) || "-9".equals(result.ResultCode)) {
						Toast.makeText(VisitRecordListActivity.this,
								result.ResultMessage, Toast.LENGTH_LONG).show();
					} else if ("-2".equals(result.ResultCode)) {
						Toast.makeText(
								VisitRecordListActivity.this,
								VisitRecordListActivity.this
										.getString(R.string.string_warning_timeout),
								Toast.LENGTH_LONG).show();
					} else if ("0".equals(result.ResultCode)) {
						if (visitRecordList != null) {
							visitRecordList.clear();
						}
						// A null result object leaves the list cleared but keeps the previous
						// adapter in place.
						if (result.getResultObject() != null) {
							visitRecordList = (List<VisitRecordEntity>) result
									.getResultObject();
							if (visitRecordList == null
									|| visitRecordList.size() == 0) {
								Toast.makeText(
										getApplicationContext(),
										getText(R.string.string_warning_nodata),
										Toast.LENGTH_LONG).show();
							}
							// The adapter is rebuilt even for an empty list, so stale rows are
							// replaced.
							adapter = new VisitRecordListAdapter(
									VisitRecordListActivity.this,
									visitRecordList);
							lvRecordList.setAdapter(adapter);
						}
					}
				}else {
					Toast.makeText(
							getApplicationContext(),
							getText(R.string.string_warning_nodata),
							Toast.LENGTH_LONG).show();
				}
				
				break;
			}
		};
	};

	// 列表按钮
	@Override
	public void onClick(View v) {
		int viewid = v.getId();
		Intent intent;
		switch (viewid) {
		// 新增
		case R.id.visit_record_btn_add:
			intent = new Intent(VisitRecordListActivity.this,
					VisitRecordMaintainActivity.class);
			intent.putExtra("CUSTNO", customerId);
			startActivityForResult(intent, 100);
			break;
		// 返回
		case R.id.visit_record_btn_back:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Runs on every pause, including when the maintain screen is opened, and is skipped before
		// the first successful load.
		if (adapter != null) {
			adapter.close();
		}
	}

	@Override
	protected void onActivityResult(int arg, int result, Intent data) {
		super.onActivityResult(arg, result, data);
		// Switches on the result code: a child that finishes with 101 reloads the list, and any
		// other code, including a plain back press, leaves it as is.
		switch (result) {
		// 刷新列表数据
		case 101:
			searchOrder();
			break;
		default:
			break;
		}
	}

	// 查询方法多线程
	private void searchOrder() {
		this.dialog = new ProgressDialog(VisitRecordListActivity.this);
		dialog.setTitle(R.string.string_dialog_tip);
		dialog.setMessage(getText(R.string.string_dialog_loading));
		// Not cancelable, so the screen stays blocked until the worker dismisses the dialog.
		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(false);
		dialog.onStart();
		dialog.show();
		// Each search starts a new thread, so two quick searches run at the same time and each
		// posts its own result.
		thread= new VisitRecordListTread();
		thread.start();
	}

	
	class VisitRecordListTread extends Thread {

		@Override
		public void run() {
			try {
				VisitRecordBussiness bussiness = new VisitRecordBussiness();
				ReturnResult result = bussiness.getVisitRecordList(customerId);
				// 创建消息对象
				Message mess = new Message();
				// 为消息对象的用户指定整型代号
				mess.what = 1;
				// 添加消息内容
				mess.obj = result;
				// 发送消息到Handler
				handler.sendMessage(mess);
			} catch (Exception e) {
				// 出错时发送错误消息
				Message mess = new Message();
				mess.what = 1;
				// The handler shows "-9" with the exception message, the same way as a server
				// "-1".
				mess.obj = new ReturnResult("-9", e.getMessage(), null);
				handler.sendMessage(mess);
			} finally {
				// Runs after the message is sent and dismisses whichever dialog the field holds at
				// that moment.
				dialog.dismiss();
			}
		}

	}
	
}
