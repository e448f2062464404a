/*
 * Customer maintenance screen: the user searches customers by the text in the search box, then
 * long-presses a row for a menu to edit, delete, list visits or add a visit. Searches and
 * deletions run on worker threads that post a ReturnResult to one handler, with what 1 for a
 * search and 2 for a delete; a successful delete starts a new search. The search thread reads its
 * key from a field set just before it starts, and all background paths share the single
 * progress-dialog field. Back asks whether to log off and then kills the process.
 */
package com.evnefen.crm.activity.gractivity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.Toast;

import com.evnefen.crm.R;
import com.evnefen.crm.activity.BaseActivity;
import com.evnefen.crm.adapter.gradapter.CustOperationAdapter;
import com.evnefen.crm.business.customer.CustomerBussiness;
import com.evnefen.crm.business.sys.SysEmpuser;
import com.evnefen.crm.entity.customer.CustomerEntity;
import com.evnefen.crm.util.ReturnResult;
import com.evnefen.crm.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 *         客户维护
 * 
 */
public class CustOperationActivity extends BaseActivity {

	// 当前实例
	public static CustOperationActivity instance = null;

	private ImageButton btnSearch;// 搜索

	private Button btnAdd;// 添加客户

	private EditText etSearch;// 姓名，手机号码过滤

	private ListView lvCustomer;// 客户列表

	/**
	 * Replaced wholesale by each successful search; the long-press menu indexes into it by row
	 * position, so it must stay the list the adapter was built over.
	 */
	private List<CustomerEntity> customerList = new ArrayList<CustomerEntity>();

	private CustOperationAdapter adapter;

	/**
	 * Set true when a search starts and never cleared in this class.
	 */
	public boolean searchFlg = false;// 搜索标识

	private ProgressDialog dialog;

	/**
	 * Written on the main thread right before CustomerSearchThread starts; the thread reads it for
	 * the query.
	 */
	private String searchKey;

	private CustomerSearchThread thread;

	/**
	 * The four menu labels are filled in processLogic; the long-press menu identifies the chosen
	 * item by comparing its text with these, not by index.
	 */
	private String updateStr = null;// 修改

	private String deleteStr = null;// 删除

	private String showVisitListStr = null;// 显示拜访记录

	private String addVisitStr = null;// 添加拜访记录

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.act_cust_operation);
	}

	@Override
	protected void findViewById() {
		etSearch = (EditText) findViewById(R.id.et_search);
		btnSearch = (ImageButton) findViewById(R.id.btn_search);
		btnAdd = (Button) findViewById(R.id.btn_add_cust);
		lvCustomer = (ListView) findViewById(R.id.lv_customer);
		lvCustomer.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				adapter.set(position);
			}
		});

		lvCustomer.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> parent, final View view,
					int position, long id) {
				lvCustomer.setItemsCanFocus(true);
				Dialog dialog = null;
				// Copied into a final local so the nested click listeners can use the position.
				final int postion = position;

				final String[] menuItems = new String[] { updateStr, deleteStr,
						showVisitListStr, addVisitStr };
				AlertDialog.Builder builder = new AlertDialog.Builder(
						CustOperationActivity.this)
						.setIcon(R.drawable.alert_dialog_icon)
						.setAdapter(
								new ArrayAdapter<String>(
										CustOperationActivity.this,
										R.layout.alert_spinner__layout,
										menuItems),
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int which) {
										// Each branch tests the chosen label on its own, so if two
										// labels resolved to the same text, every matching branch
										// would run.
										if (updateStr.equals(menuItems[which])) {
											Intent intent = new Intent(CustOperationActivity.this, CustMaintenanceActivity.class);
											intent.putExtra("CUSTNO", customerList.get(postion).getCustomerId());
											intent.putExtra("ISLOCK", customerList.get(postion).getIsLock());
											// Started through the parent activity, so the result
											// for request 101 is delivered to the parent's
											// onActivityResult, not to this activity.
											getParent().startActivityForResult(intent, 101);
										}
										if (deleteStr.equals(menuItems[which])) {
											// A customer whose lock flag is "1" cannot be deleted;
											// any other value, including null or empty, leads to
											// the confirmation dialog.
											if(!StringUtil.isNullOrEmpty(customerList.get(postion).getIsLock())&& "1".equals(customerList.get(postion).getIsLock())){
										        Toast.makeText(CustOperationActivity.this,
										        R.string.cust_check_delete_lock_error
										        ,Toast.LENGTH_SHORT).show();
											}else{
											
											// 删除客户
											AlertDialog.Builder builder = new AlertDialog.Builder(
													CustOperationActivity.this);
											builder.setTitle(getText(R.string.string_dialog_tip));
											builder.setMessage(getText(R.string.string_dialog_delete));
											builder.setPositiveButton(
													getText(R.string.string_confirm),
													new DialogInterface.OnClickListener() {
														public void onClick(
																DialogInterface dialog,
																int which) {
															// Deletion runs only after the user confirms; the
															// cancel button just closes the dialog.
															dialog.dismiss();
															// 删除客户
															delCustomer(customerList.get(postion)
																	.getCustomerId());
														}
													});
											builder.setNegativeButton(
													getText(R.string.string_cancel),
													new DialogInterface.OnClickListener() {
														public void onClick(
																DialogInterface dialog,
																int which) {
															dialog.dismiss();
														}
													});
											builder.setIcon(android.R.drawable.ic_dialog_info);
											builder.show();
										}}
											
										// Unlike editing and adding a customer, these screens are
										// started from this activity itself, with request code 101
										// for the visit list and 100 for adding a visit.
										if (showVisitListStr.equals(menuItems[which])) {
											Intent intent = new Intent(CustOperationActivity.this, VisitRecordListActivity.class);
											intent.putExtra("CUSTNO", customerList.get(postion).getCustomerId());
											intent.putExtra("CUSTNAME", customerList.get(postion).getCustName());
											startActivityForResult(intent, 101);
										}
										if (addVisitStr.equals(menuItems[which])) {
											Intent intent = new Intent(CustOperationActivity.this, VisitRecordMaintainActivity.class);
											intent.putExtra("CUSTNO", customerList.get(postion).getCustomerId());
											startActivityForResult(intent, 100);
										}
									}
								});
				dialog = builder.create();
				dialog.show();
				// Returns false, reporting the long press as not consumed.
				return false;
			}
		});
		
	}

	@Override
	protected void setListener() {
		btnSearch.setOnClickListener(this);
		btnAdd.setOnClickListener(this);

	}

	protected void processLogic() {
		instance = this;

		updateStr = getText(R.string.string_btn_update).toString();
		deleteStr = getText(R.string.string_btn_del).toString();
		showVisitListStr = getText(R.string.cust_oper_visit).toString();
		addVisitStr = getText(R.string.cust_oper_visit_add).toString();
	}

	public void searchCustomer() {
		// The trimmed text is stored before the thread starts; an empty key is passed on
		// unchanged.
		searchKey = etSearch.getText().toString().trim();

		dialog = new ProgressDialog(this);
		dialog.setTitle(R.string.string_dialog_tip);
		dialog.setMessage(getText(R.string.string_dialog_loading));
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(false);
		dialog.onStart();
		dialog.show();

		// A new thread is created for each search; the previous one in the field is overwritten
		// without being stopped.
		thread = new CustomerSearchThread();
		thread.start();
		searchFlg = true;

	}

	// 用消息处理返回信息和客户列表数据
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// 查询
			case 1:
				ReturnResult result = (ReturnResult) msg.obj;
				if ("-1".equals(result.ResultCode)) {
					Toast.makeText(CustOperationActivity.this,
							result.ResultMessage, Toast.LENGTH_LONG).show();
				} else if ("-2".equals(result.ResultCode)) {
					Toast.makeText(CustOperationActivity.this,
							getString(R.string.string_warning_timeout),
							Toast.LENGTH_LONG).show();
				} else if ("-9".equals(result.ResultCode)) {
					Toast.makeText(CustOperationActivity.this,
							result.getResultMessage(), Toast.LENGTH_LONG)
							.show();
				} else if ("0".equals(result.ResultCode)) {
					// The old list is cleared first, so when the payload is null the new adapter
					// is built over this emptied list and the view shows no rows.
					if (customerList != null) {
						customerList.clear();
					}
					if (result.getResultObject() != null) {
						customerList = (List<CustomerEntity>) result
								.getResultObject();
						// An empty result still gets an adapter so old rows are removed; only the
						// toast differs.
						if (customerList == null || customerList.size() == 0) {
							Toast.makeText(CustOperationActivity.this,
									R.string.string_warning_nodata,
									Toast.LENGTH_SHORT).show();

						}
						adapter = new CustOperationAdapter(
								CustOperationActivity.this, customerList);
						lvCustomer.setAdapter(adapter);
					} else {
						adapter = new CustOperationAdapter(
								CustOperationActivity.this, customerList);
						lvCustomer.setAdapter(adapter);
					}
				}
				break;
			
				// 删除
			case 2:
				ReturnResult delResult = (ReturnResult) msg.obj;
				if ("-1".equals(delResult.ResultCode)) {
					Toast.makeText(CustOperationActivity.this,
							delResult.ResultMessage, Toast.LENGTH_LONG).show();
				} else if ("-2".equals(delResult.ResultCode)) {
					Toast.makeText(CustOperationActivity.this,
							R.string.string_warning_timeout, Toast.LENGTH_LONG)
							.show();
				} else if ("-9".equals(delResult.getResultCode())) {
					Toast.makeText(CustOperationActivity.this,
							delResult.getResultMessage(), Toast.LENGTH_LONG)
							.show();
				} else if ("0".equals(delResult.ResultCode)) {
					String flag = (String) delResult.getResultObject();
					// A delete counts as successful only when the code is "0" and the payload
					// string is also "0"; any other payload shows the failure toast.
					if (!StringUtil.isNullOrEmpty(flag) && "0".equals(flag)) {
						// After success the search reruns with the current search-box text, which
						// may differ from the key used for the list on screen.
						Toast.makeText(CustOperationActivity.this,
								R.string.string_info_delete_success,
								Toast.LENGTH_LONG).show();
						// 刷新界面，重新查询
						searchCustomer();
					} else {
						Toast.makeText(CustOperationActivity.this,
								R.string.string_info_delete_failure,
								Toast.LENGTH_LONG).show();
					}
				}
				break;
			}
		}
	};

	/**
	 * 客户查询
	 */
	class CustomerSearchThread extends Thread {

		public void run() {
			// Gives this worker thread a Looper; the thread never calls Looper.loop.
			Looper.prepare();
			ReturnResult result;
			try {
				CustomerBussiness customerBuss = new CustomerBussiness();
				result = customerBuss.getCustomerList(searchKey);

			} catch (Exception e) {
				result = new ReturnResult("-9", e.getMessage(), null);
			} finally {
				// Dismisses whatever dialog the shared field holds when the call finishes, which
				// is the one shown by the latest request.
				dialog.dismiss();
			}

			Message mess = new Message();
			mess.what = 1;
			mess.obj = result;
			handler.sendMessage(mess);
		}
	}

	private void delCustomer(final String custno) {

		dialog = new ProgressDialog(this);
		dialog.setTitle(R.string.string_dialog_tip);
		dialog.setMessage(getText(R.string.string_dialog_loading));
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(false);
		dialog.onStart();
		dialog.show();

		// 客户删除
		new Thread() {
			public void run() {
				Looper.prepare();

				CustomerBussiness custBussiness = new CustomerBussiness();
				ReturnResult result;
				try {
					// An exception becomes code "-9" carrying its message, shown by the handler as
					// a toast.
					result = custBussiness.deleteCustomer(custno);
				} catch (Exception e) {
					result = new ReturnResult("-9", e.getMessage(), null);
				} finally {
					dialog.dismiss();
				}

				Message mess = new Message();
				mess.what = 2;
				mess.obj = result;
				handler.sendMessage(mess);
			}
		}.start();

	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		// 添加客户
		case R.id.btn_add_cust:
			Intent intent = new Intent(this, CustMaintenanceActivity.class);
			// Opens the maintenance screen without the CUSTNO or ISLOCK extras that the edit entry
			// sends, again through the parent with request 101.
			getParent().startActivityForResult(intent, 101);
			
			break;

		// 用户查询
		case R.id.btn_search:
			searchCustomer();
			break;
		default:
			break;
		}

	}

	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Every touch hides the soft keyboard; when nothing has focus, the search box is focused
		// first so a window token is available.
		View view = getCurrentFocus();
		if (view == null) {
			etSearch.requestFocus();
			view = getCurrentFocus();
		}

		if (view != null) {
			InputMethodManager mInputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			mInputMethodManager.hideSoftInputFromWindow(view.getWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);
		}

		// The event is still passed on, so taps reach the views as usual.
		return super.dispatchTouchEvent(ev);
	}
	
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back event of a press opens the exit prompt and is consumed; repeats from
		// holding the key go to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {

			dialog();
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 退出时的系统提示
	 */
	private void dialog() {

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(getString(R.string.main_exit_confirm));
		builder.setTitle(getString(R.string.string_dialog_tip));
		builder.setPositiveButton(getString(R.string.string_confirm),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// 状态设置为离线
						SysEmpuser.logOff();
						// The user is logged off before killProcess because nothing after that
						// call runs.
						dialog.dismiss();
						// 销毁程序，强制关闭
						android.os.Process.killProcess(android.os.Process
								.myPid());
					}
				});
		builder.setNegativeButton(getString(R.string.string_cancel),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
		builder.create().show();
	}

}
