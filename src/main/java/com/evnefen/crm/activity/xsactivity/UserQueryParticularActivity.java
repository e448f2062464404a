/*
 * Shows one customer's details and lets the user edit or delete that customer. processLogic reads
 * the label array and both customer keys from the launching intent and calls queryCust, which
 * fetches the record on a worker thread. handler receives the record as message 0, and setList
 * lines the values up with the labels. A delete runs on another worker thread and comes back as
 * message 1; on success the screen sets result 101 and finishes. In onStop, isRefresh and isUpdate
 * decide whether ReviseCustomerActivity.activity is asked to query again.
 */
package com.evnefen.crm.activity.xsactivity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import com.evnefen.crm.R;
import com.evnefen.crm.adapter.xsadapter.UserQueryParticularAdapter;
import com.evnefen.crm.business.xs.customer.CustomerInfoBusiness;
import com.evnefen.crm.business.xs.customer.UserQueryBusiness;
import com.evnefen.crm.entity.xs.customer.UserQueryEntity;
import com.evnefen.crm.entity.xs.pf.XSBaseActivity;
import com.evnefen.crm.util.Messages;
import com.evnefen.crm.util.ReturnResult;
import com.evnefen.crm.util.WSUnit;

import java.util.ArrayList;

/**
 * 用戶查詢詳細
 * 
 */
public class UserQueryParticularActivity extends XSBaseActivity {

	private Button btnBack; 									 									// 返回鍵
	private Button btnDel; 										 									// 删除鍵
	private Button btnUpdate; 										 								// 修改鍵

	/**
	 * custno alone is passed to selectCustInfo; both keys go to deleteCust and to the editor.
	 */
	private String custno;
	private String accCustno;
	private ListView lvInfo; 									 									// 用戶信息列表
	private ArrayList<String> list; 							 									// ListView 数据源
	private UserQueryParticularAdapter adapter; 				 									// ListView Adapter
	/**
	 * Labels from the list screen, kept in the same order as the values setList builds.
	 */
	private String[] titleStrings; 								 									// 从user_query页面传过来的数据
	private ProgressDialog pdialog; 							 									// 加载进度框
	/**
	 * Set once this screen has changed the customer, either by an edit returning 100 or by a
	 * successful delete; read in onStop.
	 */
	private boolean isRefresh = false;
	/**
	 * False only from launching the editor until the next onResume, so onStop skips the refresh
	 * while the editor is on top.
	 */
	private boolean isUpdate = true;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.cust_info_btn_back: 							 										// 返回键
			finish();
			break;
		case R.id.user_query_particular_btn_update: 															// 修改顾客信息
			Intent UpdateIntent = new Intent(UserQueryParticularActivity.this,ReviseCustomerActivity.class);
			// Cleared before the editor starts so that the onStop that follows does not call
			// ReviseCustomerActivity.activity.query().
			isUpdate = false;
			UpdateIntent.putExtra("CUSTNO", custno);
			UpdateIntent.putExtra("ACCCUSTNO", accCustno);
			UpdateIntent.putExtra("flag", "updateflag");
			// 可以携带参数传进Activity
			startActivityForResult(UpdateIntent, 100);
			break;
		case R.id.user_query_particular_btn_del: 															// 删除顾客
			customerDelete();
			break;
		default:
			break;
		}
	}

	@Override
	protected void loadViewLayout() {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.xs_act_user_query_particular);
	}

	@Override
	protected void findViewById() {
		btnBack = (Button) findViewById(R.id.cust_info_btn_back);
		btnDel = (Button) findViewById(R.id.user_query_particular_btn_del);
		btnUpdate = (Button) findViewById(R.id.user_query_particular_btn_update);
		lvInfo = (ListView) findViewById(R.id.user_query_particulars_lv_info);
	}

	@Override
	protected void setListener() {
		btnBack.setOnClickListener(this);
		btnDel.setOnClickListener(this);
		btnUpdate.setOnClickListener(this);
	}

	@Override
	protected void processLogic() {
		Intent intent = getIntent(); 								 									// 获取跳转Activity传过来的值
		titleStrings = intent.getStringArrayExtra("titleString");
		custno = intent.getStringExtra("custno");
		accCustno = intent.getStringExtra("accCustno");
		queryCust();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// onActivityResult runs before onResume, so the flag is restored only after the editor's
		// result has been handled.
		isUpdate = true;
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		// The refresh runs only after a change and not while the editor is being opened;
		// ReviseCustomerActivity.activity is a static reference and may be null.
		if(isRefresh && isUpdate && ReviseCustomerActivity.activity != null){
			ReviseCustomerActivity.activity.query();
		}
	}
	
	/**
	 * <p>
	 * 刪除用戶
	 * </p>
	 */
	private void customerDelete() {
		// The delete starts only after the user confirms; cancelling just closes the dialog.
		new AlertDialog.Builder(this)
				.setTitle(R.string.Finadiagnosis_Education_TS)
				.setMessage(R.string.CUstomerList_delete)
				.setPositiveButton(R.string.alert_dialog_ok,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int whichButton) {
								dialog.dismiss();

								// The delete call runs on a worker thread started by this listener;
								// the progress dialog stays visible until that call ends.
								pdialog = new ProgressDialog(UserQueryParticularActivity.this);
								pdialog.setTitle(R.string.Finadiagnosis_Education_TS);
								pdialog.setMessage(Messages.getStringById(R.string.Finadiagnosis_Education_JZZ));
								pdialog.setCanceledOnTouchOutside(false);
								pdialog.onStart();
								pdialog.show();
								new Thread() {
									@Override
									public void run() {
										ReturnResult ra = null;
										try {
											WSUnit info = new WSUnit();
											CustomerInfoBusiness custTypeBuss = new CustomerInfoBusiness();
											// The argument order is accCustno first, then custno.
											ra = custTypeBuss.deleteCust(accCustno,
													custno, 
													info);
										} catch (Exception e) {
											// An exception becomes a -9 result carrying its
											// message, which the handler shows as a toast.
											ra = new ReturnResult("-9", e.getMessage(),
													null);
										} finally {
											pdialog.dismiss();
										}
										Message mess = new Message();
										mess.what = 1;
										mess.obj = ra;
										// sendMessage queues the result so handleMessage runs on the
										// main thread.
										handler.sendMessage(mess);
									}
								}.start();
							}
						})
				.setNegativeButton(R.string.Finadiagnosis_Cancel,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int whichButton) {
								dialog.dismiss();
							}
						}).create().show();
	}

	/**
	 * Created on the main thread together with the activity, so both result paths update views
	 * there. Both paths read the codes the same way: -1 shows the server message, -2 a network
	 * string and -9 the exception message; any other code is ignored.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0: 
				ReturnResult ra = (ReturnResult) msg.obj;
				if ("-1".equals(ra.ResultCode)) {
					Toast.makeText(UserQueryParticularActivity.this,
							ra.ResultMessage, Toast.LENGTH_LONG).show();
				} else if ("-2".equals(ra.ResultCode)) {
					Toast.makeText(UserQueryParticularActivity.this,
							getString(R.string.XS_WLCS), Toast.LENGTH_LONG)
							.show();
				} else if ("0".equals(ra.ResultCode)) {
					// A success without a result object leaves the list as it was.
					if (ra.getResultObject() != null) {
						UserQueryEntity entity = (UserQueryEntity) ra.getResultObject();
						setList(entity);
					}
				} else if ("-9".equals(ra.ResultCode)) {
					Toast.makeText(UserQueryParticularActivity.this,
							ra.getResultMessage(), Toast.LENGTH_LONG).show();
				}
				break;
			case 1: 
				ReturnResult re = (ReturnResult) msg.obj;
				if ("-1".equals(re.ResultCode)) {
					Toast.makeText(UserQueryParticularActivity.this,
							re.ResultMessage, Toast.LENGTH_LONG).show();

				} else if ("-2".equals(re.ResultCode)) {
					Toast.makeText(UserQueryParticularActivity.this,
							getString(R.string.XS_WLCS), Toast.LENGTH_LONG)
							.show();

				} else if ("0".equals(re.ResultCode)) {
					Toast.makeText(UserQueryParticularActivity.this, "删除成功",
							Toast.LENGTH_LONG).show();
					// Marks the change so that onStop asks the editor to reload; setResult must
					// come before finish to reach the caller.
					isRefresh = true;
					setResult(101);
					finish();
				} else if ("-9".equals(re.ResultCode)) {
					Toast.makeText(UserQueryParticularActivity.this,
							re.getResultMessage(), Toast.LENGTH_LONG).show();
				}
				break;
			}
		}
	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (resultCode) {
		// 这个就是上面传进来的标志
		case 100:
			ReviseCustomerActivity.isRefresh = true;
			isRefresh = true;
			queryCust();
			break;
		default:
			break;
		}
	}
	
	/**
	 * <p>
	 * 查询
	 * </p>
	 */
	private void queryCust() {
		pdialog = new ProgressDialog(this);
		pdialog.setTitle(R.string.string_dialog_tip);
		pdialog.setMessage(getText(R.string.string_dialog_loading));
		pdialog.setCanceledOnTouchOutside(false);
		pdialog.onStart();
		pdialog.show();

		new Thread() {
			@Override
			public void run() {
				// Gives the worker thread its own message queue; the results are still posted to
				// handler, which belongs to the main thread.
				Looper.prepare();
				ReturnResult resultCont = null;
				try {
					UserQueryBusiness custType = new UserQueryBusiness();
					resultCont = custType.selectCustInfo(custno);
					// A message is sent when the call returns; on an exception the -9 result
					// is sent instead.
					Message message = new Message();
					message.what = 0;
					message.obj = resultCont;
					handler.sendMessage(message);

				} catch (Exception e) {
					resultCont = new ReturnResult("-9", e.getMessage(), null);
					handler.sendMessage(handler.obtainMessage(0, resultCont));
				} finally {
					// The dialog is closed whether the call succeeds or throws.
					pdialog.dismiss();
				}
			}
		}.start();
	}
	
	/**
	 * The twelve values follow the order of the label array built on the list screen, and both are
	 * handed to the adapter together, so the two orders must stay in step.
	 */
	private void setList(UserQueryEntity entity){
		list = new ArrayList<String>();
		list.add(entity.getUserName());
		list.add(entity.getGender());
		list.add(entity.getBrithday());
		list.add(entity.getIdType());
		list.add(entity.getIdNumber());
		list.add(entity.getClientOrigine());
		list.add(entity.getCellphone());
		list.add(entity.getWorkPhone());
		list.add(entity.getHomePhone());
		list.add(entity.getOtherNetworks());
		list.add(entity.getLocation());
		list.add(entity.getCreateTime());

		adapter = new UserQueryParticularAdapter(UserQueryParticularActivity.this, list,accCustno,titleStrings);
		lvInfo.setAdapter(adapter);
	}
}
