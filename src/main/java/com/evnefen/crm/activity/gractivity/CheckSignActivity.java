/*
 * Shows which customers have and have not signed in, together with the server's time. Startup
 * fetches the server time and the unsigned list, and the radio group then switches between the two
 * lists, reloading from the server on each switch. Each fetch runs on its own thread, turns any
 * exception into a result with code "-9", and posts it to one handler with what 1 (time), 2
 * (unsigned) or 3 (signed). The handler runs on the main thread and is the only place the list
 * adapters and the date text are set.
 */
package com.evnefen.crm.activity.gractivity;

import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.evnefen.crm.R;
import com.evnefen.crm.activity.BaseActivity;
import com.evnefen.crm.adapter.gradapter.CheckSignAdapter;
import com.evnefen.crm.adapter.gradapter.UnSignedAdapter;
import com.evnefen.crm.business.usersign.UserSignBussiness;
import com.evnefen.crm.entity.usersign.UserLocationEntity;
import com.evnefen.crm.util.ReturnResult;
import com.evnefen.crm.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class CheckSignActivity extends BaseActivity {

	private ImageView ivBack;

	private RadioGroup rgCheckSign;

	private TextView tvDate;

	private ListView lvCheckSign;

	private ListView lvCheckUnsign;

	/**
	 * Holds whichever list the handler received last, signed or unsigned. Both result branches
	 * replace it rather than add to it, so it never mixes the two.
	 */
	private List<UserLocationEntity> userSignList = new ArrayList<UserLocationEntity>();

	/**
	 * Points only at the most recently created progress dialog; onDestroy dismisses this one if it
	 * is still showing.
	 */
	private ProgressDialog dialog;

	private UnSignedAdapter unsignedAdapter;

	private CheckSignAdapter signedAdapter;


	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.act_check_sign);
	}

	@Override
	protected void findViewById() {
		ivBack = (ImageView) findViewById(R.id.iv_check_sign_back);
		tvDate = (TextView) findViewById(R.id.tv_check_sign_date);
		rgCheckSign = (RadioGroup) findViewById(R.id.rg_check_sign);
		lvCheckSign = (ListView) findViewById(R.id.lv_check_sign);
		lvCheckUnsign = (ListView) findViewById(R.id.lv_check_unsign);

	}

	@Override
	protected void setListener() {
		ivBack.setOnClickListener(this);
		rgCheckSign.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {
						// Every change of the checked button starts a fresh server request, so
						// switching back to a list already shown fetches it again.
						switch (checkedId) {
						case R.id.rb_unsigned:
							searchUnsignedUser();
							break;
						case R.id.rb_signed:
							searchSignedUser();
							break;
						default:
							break;
						}
					}

				});

	}

	@Override
	protected void processLogic() {
		// Both requests start at once on separate threads, so their results can reach the handler
		// in either order.
		getServiceTime();
		searchUnsignedUser();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_check_sign_back:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
		// Removes result messages already queued at this point so they are not handled after
		// destruction; a thread that finishes later can still post a new one.
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}
	
	private void getServiceTime(){
		new Thread() {
			
				public void run() {
				ReturnResult result;
				try {
					UserSignBussiness signBuss = new UserSignBussiness();
					result = signBuss.getSysTime();
					
				} catch (Exception e) {
					// An exception from the business call becomes code "-9" carrying the
					// exception's message, which the handler shows as a toast.
					result = new ReturnResult("-9", e.getMessage(), null);
				}

				Message mess = new Message();
				mess.what = 1;
				mess.obj = result;
				handler.sendMessage(mess);
			}
		}.start();
	}
	/**
	 *  查询已签到客户
	 */
	private void searchSignedUser() {
		lvCheckUnsign.setVisibility(View.GONE);
		lvCheckSign.setVisibility(View.VISIBLE);

		dialog = new ProgressDialog(this);
		dialog.setTitle(R.string.string_dialog_tip);
		dialog.setMessage(getText(R.string.string_dialog_loading));
		dialog.setCancelable(true);
		// Unlike the unsigned-list dialog, this one ignores touches outside it; it can still be
		// cancelled with back because it is cancelable.
		dialog.setCanceledOnTouchOutside(false);
		dialog.onStart();
		dialog.show();
		// Each request keeps its own reference, so its thread dismisses the dialog it was started
		// with even if a later switch has already replaced the dialog field.
		final ProgressDialog loadingDialog = dialog;

		new Thread() {
			public void run() {
				ReturnResult result;
				try {
					UserSignBussiness signBuss = new UserSignBussiness();
					result = signBuss.getAllSignedList();
				} catch (Exception e) {
					result = new ReturnResult("-9", e.getMessage(), null);
				} finally {
					// Dismissed in finally so the dialog closes whether the call returned or
					// threw.
					loadingDialog.dismiss();
				}

				Message mess = new Message();
				mess.what = 3;
				mess.obj = result;
				handler.sendMessage(mess);
			}
		}.start();
	}

	/**
	 * 查询未签到客户
	 */
	private void searchUnsignedUser() {
		lvCheckSign.setVisibility(View.GONE);
		lvCheckUnsign.setVisibility(View.VISIBLE);

		dialog = new ProgressDialog(this);
		dialog.setTitle(R.string.string_dialog_tip);
		dialog.setMessage(getText(R.string.string_dialog_loading));
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(true);
		dialog.onStart();
		dialog.show();
		final ProgressDialog loadingDialog = dialog;

		new Thread() {
			public void run() {
				ReturnResult result;
				try {
					UserSignBussiness signBuss = new UserSignBussiness();
					result = signBuss.getAllUnsignedUser();
				} catch (Exception e) {
					result = new ReturnResult("-9", e.getMessage(), null);
				} finally {
					loadingDialog.dismiss();
					Log.d("dismiss", "dialogExecute");
				}

				Message mess = new Message();
				mess.what = 2;
				mess.obj = result;
				handler.sendMessage(mess);

			}
		}.start();
	}

	// 用消息处理服务器时间和签到查询结果
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			// In every case "-1" shows the server's message, "-2" a timeout warning, "-9" the
			// exception message and "0" means success; any other code is ignored without a
			// message.
			switch (msg.what) {
			// 获取服务器时间
			case 1:
				ReturnResult systimeResult = (ReturnResult) msg.obj;
				if ("-1".equals(systimeResult.ResultCode)) {
					Toast.makeText(CheckSignActivity.this,
							systimeResult.ResultMessage, Toast.LENGTH_LONG).show();
				} else if ("-2".equals(systimeResult.ResultCode)) {
					Toast.makeText(CheckSignActivity.this,
							getString(R.string.string_warning_timeout),
							Toast.LENGTH_LONG).show();
				} else if ("-9".equals(systimeResult.ResultCode)) {
					Toast.makeText(CheckSignActivity.this,
							systimeResult.getResultMessage(), Toast.LENGTH_LONG)
							.show();
				} else if ("0".equals(systimeResult.ResultCode)) {
					String sysTime = (String) systimeResult.getResultObject();
					if (StringUtil.isNullOrEmpty(sysTime)) {
						Toast.makeText(CheckSignActivity.this, R.string.user_sign_check_systime_error,
								Toast.LENGTH_LONG).show();
					} else {
						// Cuts the last five characters off the server string, e.g. a 19-character
						// value is shown as its first 14.
						tvDate.setText(sysTime.substring(0, sysTime.length() - 5));
					}
				}
				break;
				// 未签到
			case 2:
				ReturnResult result = (ReturnResult) msg.obj;
				if ("-1".equals(result.ResultCode)) {
					Toast.makeText(CheckSignActivity.this,
							result.ResultMessage, Toast.LENGTH_LONG).show();
				} else if ("-2".equals(result.ResultCode)) {
					Toast.makeText(CheckSignActivity.this,
							getString(R.string.string_warning_timeout),
							Toast.LENGTH_LONG).show();
				} else if ("-9".equals(result.ResultCode)) {
					Toast.makeText(CheckSignActivity.this,
							result.getResultMessage(), Toast.LENGTH_LONG)
							.show();
				} else if ("0".equals(result.ResultCode)) {
					// The list and adapter are reset before the payload is inspected, so the
					// previous rows disappear even when the new result is empty or missing.
					userSignList = new ArrayList<UserLocationEntity>();
					lvCheckUnsign.setAdapter(null);
					// A null payload leaves the list empty with no toast, while an empty list
					// shows the no-data toast.
					if (result.getResultObject() != null) {
						userSignList = (List<UserLocationEntity>) result.getResultObject();
						if (userSignList == null || userSignList.size() == 0) {
							Toast.makeText(CheckSignActivity.this, R.string.string_warning_nodata,
									Toast.LENGTH_SHORT).show();
							// Returning early on an empty result leaves the list without an
							// adapter.
							return;
						}
						unsignedAdapter = new UnSignedAdapter(CheckSignActivity.this,
								userSignList);
						lvCheckUnsign.setAdapter(unsignedAdapter);
					}
				}
				break;
				// 已签到
			case 3:
				ReturnResult signResult = (ReturnResult) msg.obj;
				if ("-1".equals(signResult.ResultCode)) {
					Toast.makeText(CheckSignActivity.this,
							signResult.ResultMessage, Toast.LENGTH_LONG)
							.show();
				} else if ("-2".equals(signResult.ResultCode)) {
					Toast.makeText(CheckSignActivity.this,
							getString(R.string.string_warning_timeout),
							Toast.LENGTH_LONG).show();
				} else if ("-9".equals(signResult.ResultCode)) {
					Toast.makeText(CheckSignActivity.this,
							signResult.getResultMessage(), Toast.LENGTH_LONG)
							.show();
				} else if ("0".equals(signResult.ResultCode)) {
					// Same handling as the unsigned branch, applied to the signed list view.
					userSignList = new ArrayList<UserLocationEntity>();
					lvCheckSign.setAdapter(null);
					if (signResult.getResultObject() != null) {
						userSignList = (List<UserLocationEntity>) signResult.getResultObject();
						if (userSignList == null || userSignList.size() == 0) {
							Toast.makeText(CheckSignActivity.this, R.string.string_warning_nodata,
									Toast.LENGTH_SHORT).show();
							return;
						}

						signedAdapter = new CheckSignAdapter(CheckSignActivity.this,
								userSignList);
						lvCheckSign.setAdapter(signedAdapter);
					}
				}
				break;
			}
		}
	};

}
