/*
 * Shows one customer's details as a list and lets the user edit or delete that customer.
 * processLogic reads the titles, custno and accCustno from the starting intent and calls
 * queryCust, whose worker thread posts message 0; a "0" result is turned into rows by setList.
 * Delete asks for confirmation, runs on a worker thread and posts message 1. The edit button opens
 * ReviseCustomerActivity for a result, and a returned result code of 100 triggers a fresh query.
 * The isRefresh and isUpdate flags decide whether leaving this screen sends
 * ReviseCustomerActivity's broadcast.
 */
package com.evnefen.crm.activity.ydcfactivity;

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
import com.evnefen.crm.adapter.ydcfadapter.UserQueryParticularAdapter;
import com.evnefen.crm.business.ydcf.customer.CustomerInfoBusiness;
import com.evnefen.crm.business.ydcf.customer.UserQueryBusiness;
import com.evnefen.crm.entity.xs.pf.XSBaseActivity;
import com.evnefen.crm.entity.ydcf.customer.UserQueryEntity;
import com.evnefen.crm.util.Messages;
import com.evnefen.crm.util.ReturnResult;
import com.evnefen.crm.util.WSUnit;

import java.util.ArrayList;

/**
 * @ClassName: UserQueryParticularActivity：用户信息查询的详情列表
 * @Description:
 */
public class UserQueryParticularActivity extends XSBaseActivity {
	private Button btnBack;
	private Button btnDel; // 删除按钮
	private Button btnUpdate; // 修改按钮
	private ListView lvInfo;// 详情列表

	private String[] titleStrings; // 详情的标题
	private ArrayList<String> list; // 详情的内容
	private UserQueryParticularAdapter adapter; // 详情列表的适配器

	private ProgressDialog pdialog; // 加载进度条
	private String accCustno;
	private String custno;
	/**
	 * Set after a successful edit returns or after a delete. It means the screen behind this one
	 * should refresh.
	 */
	private boolean isRefresh = false;
	/**
	 * False only between launching the edit screen and the next onResume.
	 */
	private boolean isUpdate = true;
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.cust_info_btn_back:
			// The broadcast goes out here and isRefresh is cleared. When finish then reaches
			// onStop, the check there fails, so the broadcast is sent only once.
			if (isRefresh && isUpdate) {
				ReviseCustomerActivity.sendBroadCasts(this);
				isRefresh = false;
			}
			finish();
			break;

		case R.id.user_query_particular_btn_update: // 详情更新客户信息
			Intent updateIntent = new Intent(UserQueryParticularActivity.this,
					ReviseCustomerActivity.class);
			// Clearing isUpdate before launching makes onStop skip the broadcast while the edit
			// screen covers this one. onResume sets it back.
			isUpdate = false;
			updateIntent.putExtra("CUSTNO", custno);
			updateIntent.putExtra("ACCCUSTNO", accCustno);
			updateIntent.putExtra("flag", "updateflag");
			// onActivityResult switches on the result code, not this request code 100. Requerying
			// happens only if the edit screen returns result code 100.
			startActivityForResult(updateIntent, 100);
			break;
		case R.id.user_query_particular_btn_del:
			customerDelete();
			break;
		default:
			break;
		}
	}

	@Override
	protected void loadViewLayout() {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.cf_activity_user_query_particular);

	}

	@Override
	protected void findViewById() {
		btnBack = (Button) findViewById(R.id.cust_info_btn_back); // 返回键图标
		btnDel = (Button) findViewById(R.id.user_query_particular_btn_del); // 删除按钮
		btnUpdate = (Button) findViewById(R.id.user_query_particular_btn_update); // 修改按钮

		lvInfo = (ListView) findViewById(R.id.user_query_particulars_lv_info); // 详情列表

	}

	@Override
	protected void setListener() {
		btnBack.setOnClickListener(this);
		btnDel.setOnClickListener(this);
		btnUpdate.setOnClickListener(this);

	}

	@Override
	protected void processLogic() {
		/*
		 * 从启动意图中获取详情标题与客户号
		 */
		Intent intent = this.getIntent();
		titleStrings = intent.getStringArrayExtra("titleString");
		custno = intent.getStringExtra("custno");
		accCustno = intent.getStringExtra("accCustno");

		queryCust();
	}

	@Override
	protected void onResume() {
		super.onResume();
		isUpdate = true;
	}

	@Override
	protected void onStop() {
		// This covers exits other than the back button. For example, after a delete isRefresh is
		// true and isUpdate is true from onResume, so finish leads here and the broadcast is sent.
		if (isRefresh && isUpdate) {
			ReviseCustomerActivity.sendBroadCasts(this);
		}
		super.onStop();
	}

	/**
	 * @Description:实现点击删除按钮的事件
	 */
	private void customerDelete() {
		new AlertDialog.Builder(UserQueryParticularActivity.this)
				.setTitle(R.string.Finadiagnosis_Education_TS)
				.setMessage(R.string.CUstomerList_delete)
				.setPositiveButton(R.string.alert_dialog_ok,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
								// A new dialog replaces the pdialog field, which queryCust also
								// uses. The worker thread dismisses whichever dialog the field
								// holds when the thread ends.
								pdialog = new ProgressDialog(
										UserQueryParticularActivity.this);
								pdialog.setTitle(R.string.Finadiagnosis_Education_TS);
								pdialog.setMessage(Messages
										.getStringById(R.string.Finadiagnosis_Education_JZZ));
								pdialog.setCanceledOnTouchOutside(false);
								pdialog.onStart();
								pdialog.show();

								// This runs on a worker thread, and the progress dialog is dismissed
								// when it ends. Any exception becomes a "-9" result carrying its
								// message, which the handler shows as a toast.
								new Thread() {
									public void run() {
										ReturnResult result;
										try {
											WSUnit info = new WSUnit();
											CustomerInfoBusiness custTypeBuss = new CustomerInfoBusiness();
											result = custTypeBuss.deleteCust(accCustno,
													custno, info);
										} catch (Exception e) {
											result = new ReturnResult("-9",
													e.getMessage(), null);
										} finally {
											pdialog.dismiss();
										}
										Message mess = new Message();
										mess.what = 1;
										mess.obj = result;
										// sendMessage queues the result, so handleMessage runs on the
										// UI thread.
										handler.sendMessage(mess);
									}
								}.start();
							}
						})
				.setNegativeButton(R.string.Finadiagnosis_Cancel,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
							}
						}).create().show();

	}

	/**
	 * msg.what 0 carries the query result and 1 the delete result. In both, "-1" shows the server
	 * message, "-2" the XS_WLCS string, and "-9" the exception message; codes not listed are
	 * ignored.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// 客户信息查询
			case 0:

				ReturnResult result = (ReturnResult) msg.obj;
				if ("-1".equals(result.ResultCode)) {
					Toast.makeText(UserQueryParticularActivity.this,
							result.ResultMessage, Toast.LENGTH_LONG).show();
				} else if ("-2".equals(result.ResultCode)) {
					Toast.makeText(UserQueryParticularActivity.this,
							getString(R.string.XS_WLCS), Toast.LENGTH_LONG)
							.show();
				} else if ("0".equals(result.ResultCode)) {
					// A "0" result with no object leaves the current list unchanged.
					if (result.getResultObject() != null) {

						setList((UserQueryEntity) result.getResultObject());

					}
				} else if ("-9".equals(result.ResultCode)) {
					Toast.makeText(UserQueryParticularActivity.this,
							result.getResultMessage(), Toast.LENGTH_LONG)
							.show();

				}
				break;

			// 删除客户
			case 1:
				ReturnResult result1 = (ReturnResult) msg.obj;
				if ("-1".equals(result1.ResultCode)) {
					Toast.makeText(UserQueryParticularActivity.this,
							result1.ResultMessage, Toast.LENGTH_LONG).show();
				} else if ("-2".equals(result1.ResultCode)) {
					Toast.makeText(UserQueryParticularActivity.this,
							getString(R.string.XS_WLCS), Toast.LENGTH_LONG)
							.show();
				} else if ("0".equals(result1.ResultCode)) {

					Toast.makeText(UserQueryParticularActivity.this, "删除成功",
							Toast.LENGTH_LONG).show();
					isRefresh = true;
					// Result code 101 tells the calling screen that the customer was deleted.
					setResult(101);
					finish();
				} else if ("-9".equals(result1.ResultCode)) {
					Toast.makeText(UserQueryParticularActivity.this,
							result1.getResultMessage(), Toast.LENGTH_LONG)
							.show();
				}
				break;

			default:
				break;
			}

		}
	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (resultCode) {
		case 100:
			// Both the static flag on ReviseCustomerActivity and this screen's flag are set before
			// the list is reloaded.
			ReviseCustomerActivity.isRefresh = true;
			isRefresh = true;
			queryCust();
			
			break;
		default:
			break;
		}
		
	}
	/**
	 * @Description:查询用户信息
	 */
	private void queryCust() {

		pdialog = new ProgressDialog(UserQueryParticularActivity.this);
		pdialog.setTitle(R.string.string_dialog_tip);
		pdialog.setMessage(getText(R.string.string_dialog_loading));
		pdialog.setCanceledOnTouchOutside(false);
		pdialog.onStart();
		pdialog.show();

		new Thread() {
			public void run() {
				// The message below goes to the handler created with this activity, so setList and
				// the toasts run on the UI thread.
				Looper.prepare();

				ReturnResult resultCont = null;
				try {
					UserQueryBusiness custType = new UserQueryBusiness();
					resultCont = custType.selectCustInfo(custno);

					// The message is sent when the query returns. On an exception the "-9"
					// result is sent instead, and the dialog closes.
					Message message = new Message();
					message.what = 0;
					message.obj = resultCont;
					handler.sendMessage(message);

				} catch (Exception e) {
					resultCont = new ReturnResult("-9", e.getMessage(), null);
					handler.sendMessage(handler.obtainMessage(0, resultCont));

				} finally {
					pdialog.dismiss();
				}

			}
		}.start();
	}

	/**
	 * @Description:解析数据
	 */
	private void setList(UserQueryEntity entity) {
		// The list is rebuilt with twelve values in a fixed order, and a new adapter is set each
		// time. A requery after an edit therefore replaces the old rows instead of appending to
		// them.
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
		adapter = new UserQueryParticularAdapter(
				UserQueryParticularActivity.this, list, accCustno, titleStrings);
		lvInfo.setAdapter(adapter);
	}
}
