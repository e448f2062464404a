/*
 * Shows one family-protection record, lets the user open it for editing, and lets the user delete
 * it. processLogic reads the record's serial number from the launching intent and queries it on a
 * worker thread, which posts the result to the handler as what 0. The handler stores the record in
 * jtlist, fills the views through getCustomerSource, and may disable both buttons. A confirmed
 * delete posts what 1 from another thread. On success the screen finishes with result 200 and the
 * customer number, and returning from the edit screen reruns processLogic to reload the record.
 */
package com.evnefen.crm.activity.ydcfactivity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.evnefen.crm.R;
import com.evnefen.crm.business.sys.SysCode;
import com.evnefen.crm.business.ydcf.customer.CustomerInfoBusiness;
import com.evnefen.crm.entity.xs.pf.XSBaseActivity;
import com.evnefen.crm.entity.ydcf.customer.JiaTingBaoZhangInfoEntity;
import com.evnefen.crm.util.Messages;
import com.evnefen.crm.util.ReturnResult;
import com.evnefen.crm.util.StringUtil;
import com.evnefen.crm.util.WSUnit;

/**
 * 家庭保障信息详情
 */
public class FamilyEnsureInfoActivity extends XSBaseActivity {

	private ImageView imgJiantou;
	private TextView time, custName, custSex, custAge, custMarry, custBf, custjtType,
			custUpdatePer, custBz, custJs;
	private Button btnDelete, btnUpdate;

	/**
	 * Starts as an empty entity, so the update and delete paths can read get_CUSTNO before any
	 * query has answered; case 0 of the handler replaces it with the loaded record.
	 */
	private JiaTingBaoZhangInfoEntity jtlist = new JiaTingBaoZhangInfoEntity();

	/**
	 * Filled from the "jtbz_lsbh" extra in processLogic; it is the key for both the query and the
	 * delete, and it is passed on to the edit screen.
	 */
	private String sLsbh;// 家庭保障流水编号
	private String sAddOrUpdate;// 标识变量

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.ydcf_activity_jtbz_files_info);
	}// end LoadViewLayout

	@Override
	protected void findViewById() {
		time = (TextView) findViewById(R.id.tv_time_value);
		custName = (TextView) findViewById(R.id.tv_cust_name_value);
		custSex = (TextView) findViewById(R.id.tv_cust_sex_value);
		custAge = (TextView) findViewById(R.id.tv_cust_age_value);
		custMarry = (TextView) findViewById(R.id.tv_marry_value);
		custJs = (TextView) findViewById(R.id.tv_js_value);
		custjtType = (TextView) findViewById(R.id.tv_jtbz_value);
		custBf = (TextView) findViewById(R.id.tv_njbf_value);
		custUpdatePer = (TextView) findViewById(R.id.tv_xgr_value);
		custBz = (TextView) findViewById(R.id.tv_bz_value);

		btnUpdate = (Button) findViewById(R.id.btn_update);
		btnDelete = (Button) findViewById(R.id.btn_delete);

		imgJiantou = (ImageView) findViewById(R.id.img_jiantou);
	}// end FindViewById

	@Override
	protected void setListener() {
		// 修改方法事件
		btnUpdate.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				// Opens the edit screen in update mode ("1") with request code 100; whatever that
				// screen returns, onActivityResult reloads this record.
				Intent intent = new Intent(FamilyEnsureInfoActivity.this,
						FamilyEnsureInfoNewActivity.class);
				intent.putExtra("CUSTNO", jtlist.get_CUSTNO());
				intent.putExtra("jtbz_lsbh", sLsbh);
				intent.putExtra("addorupdate", "1");
				startActivityForResult(intent, 100);
			}

		});

		// 删除方法事件
		btnDelete.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				AlertDialog dialog = new AlertDialog.Builder(
						FamilyEnsureInfoActivity.this)
						.setIcon(R.drawable.delete_warning)
						.setTitle(
								Messages.getStringById(R.string.alert_dialog_del_warning_title))
						.setMessage(
								Messages.getStringById(R.string.public_delete_prompt))
						.setPositiveButton(
								Messages.getStringById(R.string.alert_dialog_ok),
								new DialogInterface.OnClickListener() {
									public void onClick(
											DialogInterface dialogInterface, int i) {
										// The delete call runs off the main thread, and its result
										// is handed to the handler as what 1 so that toasts and
										// finish() happen on the handler's thread.
										new Thread() {
											public void run() {
												CustomerInfoBusiness cfub = new CustomerInfoBusiness();
												WSUnit infos = new WSUnit();
												ReturnResult results = cfub
														.DeleteCustFamilyUpdateInfo(
																sLsbh, infos);
												Message msg = new Message();
												msg.what = 1;
												msg.obj = results;
												handler.sendMessage(msg);
											};
										}.start();
									}
								})
						.setNegativeButton(
								Messages.getStringById(R.string.Finadiagnosis_Cancel),
								new DialogInterface.OnClickListener() {
									// Cancel does nothing beyond letting the dialog close, so no
									// request is sent.
									public void onClick(DialogInterface dialog,
											int which) {
									}
								}).create();
				dialog.show();
			}
		});

		// imgjiantou返回事件
		imgJiantou.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}// end setListener

	/**
	 * Created with the activity, so messages from both worker threads are handled on the
	 * activity's thread: what 0 carries the query result and what 1 carries the delete result.
	 */
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0: {
				ReturnResult results = (ReturnResult) msg.obj;
				// A null result means the query threw (the exception is caught in processLogic) or
				// returned nothing, and both cases are shown as a network error; a result code
				// other than -1, -2, 0 or -9 shows nothing.
				if (results == null) {
					Toast.makeText(FamilyEnsureInfoActivity.this,
							Messages.getStringById(R.string.networkException),
							Toast.LENGTH_LONG).show();
				}
				else if ("-1".equals(results.ResultCode)) {
					Toast.makeText(FamilyEnsureInfoActivity.this,
							results.ResultMessage, Toast.LENGTH_LONG).show();
				}// end if

				else if ("-2".equals(results.ResultCode)) {
					Toast.makeText(FamilyEnsureInfoActivity.this,
							getString(R.string.XS_WLCS), Toast.LENGTH_LONG)
							.show();

				}// end else if

				// 查询成功
				else if ("0".equals(results.ResultCode)) {

					// A "0" result with no object leaves the views and buttons unchanged.
					if (results.getResultObject() != null) {
						jtlist = (JiaTingBaoZhangInfoEntity) results
								.getResultObject();
						getCustomerSource();

						// Only ISMOD "1" locks the record: both buttons are disabled and restyled
						// with the pressed background and title colour; any other value leaves
						// them as the layout set them.
						String isShow = jtlist.get_ISMOD();
						// 1,禁用修改删除按钮
						if ("1".equals(isShow)) {
							btnUpdate.setEnabled(false);
							btnUpdate
									.setBackgroundDrawable(getResources()
											.getDrawable(
													R.drawable.xs_btn_down));
							btnUpdate
									.setTextColor(getResources()
											.getColor(
													R.color.xs_new_service_record_text_title_color));
							btnDelete.setEnabled(false);
							btnDelete
									.setBackgroundDrawable(getResources()
											.getDrawable(
													R.drawable.xs_btn_down));
							btnDelete
									.setTextColor(getResources()
											.getColor(
													R.color.xs_new_service_record_text_title_color));
						}
					}

				}// end else if
					// 其他异常
				else if ("-9".equals(results.ResultCode)) {
					Toast.makeText(FamilyEnsureInfoActivity.this,
							results.getResultMessage(), Toast.LENGTH_LONG)
							.show();
				}// end else if
				break;
			}// end case0
			case 1: {
				ReturnResult del_results = (ReturnResult) msg.obj;
				// Only -2 and -1 are treated as failures; any other code, such as "0" or "-9",
				// counts as a successful delete.
				if (del_results != null) {
					if ("-2".equals(del_results.getResultCode())) {
						Toast.makeText(getApplicationContext(),
								Messages.getStringById(R.string.networkException),
								Toast.LENGTH_LONG).show();
					} else if ("-1".equals(del_results.getResultCode())) {
						Toast.makeText(getApplicationContext(),
								del_results.getResultMessage(),
								Toast.LENGTH_LONG).show();
					} else {
						Intent intent = new Intent();
						Bundle bundle = new Bundle();
						// jtlist is the last record loaded; if no query has succeeded yet, this is
						// the empty initial entity's customer number.
						bundle.putString("CRMCustNo", jtlist.get_CUSTNO());
						intent.putExtras(bundle);
						setResult(200, intent);
						finish();
					}
				} else {
					Toast.makeText(getApplicationContext(),
							Messages.getStringById(R.string.networkException),
							Toast.LENGTH_LONG).show();
				}
				break;
			}
			default:
				break;
			}
		}// end handleMessage

	};// end handler


	@Override
	public void onClick(View v) {

	}

	/**
	 * 返回回调方法
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Switches on the constant 100 rather than requestCode, so processLogic runs on every
		// return from any started activity, even when the edit screen was cancelled.
		switch (100) {
		case 100:
			processLogic();
			break;

		default:
			break;
		}
	}

	@Override
	protected void processLogic() {
		// The extras are read again from the original launching intent, so a reload after editing
		// queries the same serial number.
		Intent intent = this.getIntent();
		sLsbh = intent.getStringExtra("jtbz_lsbh");
		sAddOrUpdate = intent.getStringExtra("addorupdate");

		new Thread() {

			public void run() {
				ReturnResult results = null;
				// Exceptions are caught so that a message is still always sent; the handler then
				// receives null.
				try {
					CustomerInfoBusiness liushuiJK = new CustomerInfoBusiness();
					WSUnit infos = new WSUnit();
					results = liushuiJK.getCustFamilyUpdateInfo(sLsbh, infos);
				} catch (Exception e) {
					e.printStackTrace();
				}
				Message msg = new Message();
				msg.what = 0;
				msg.obj = results;
				handler.sendMessage(msg);
			}
		}.start();

	}

	private void getCustomerSource() {
		// When no record is held, the user sees a message and the screen closes.
		if (jtlist != null) {
			
			if (!StringUtil.isNullOrEmpty(jtlist.get_JLSJ())) {
				time.setText(jtlist.get_JLSJ());
			} else {
				time.setText("");
			}
			
			if (!StringUtil.isNullOrEmpty(jtlist.get_CYXM())) {
				custName.setText(jtlist.get_CYXM());
			} else {
				custName.setText("");
			}
			
			// Coded fields are turned into text through SysCode.getCode with a code-table name,
			// and a code with no entry leaves the field blank.
			if (SysCode.getCode("FIN_XContacts_Sex", jtlist.get_XB()) != null) {
				custSex.setText(SysCode.getCode("FIN_XContacts_Sex",
						jtlist.get_XB()).toString());
			} else {
				custSex.setText("");
			}
			
			if (!StringUtil.isNullOrEmpty(jtlist.get_NL())) {
				custAge.setText(jtlist.get_NL());
			} else {
				custAge.setText("");
			}
			
			if (SysCode.getCode("FIN_XContacts_CivilState", jtlist.get_HYZK()) != null) {
				custMarry.setText(SysCode.getCode(
						"FIN_XContacts_CivilState", jtlist.get_HYZK()).toString());
			} else {
				custMarry.setText("");
			}
			
			if (SysCode.getCode("FIN_CUST_JTChY", jtlist.get_JS()) != null) {
				custJs.setText(SysCode.getCode("FIN_CUST_JTChY",
						jtlist.get_JS()).toString());
			} else {
				custJs.setText("");
			}
			
			// BZLX is a flag string: each character position j that holds '1' selects code j in
			// FIN_CUST_JTBZLX. For example, "0101" looks up codes "1" and "3", and their names are
			// joined as "A,B". Characters other than '1' and codes with no entry are skipped.
			if (!StringUtil.isNullOrEmpty(jtlist.get_BZLX())) {
				String str_bzlx = "";
				      char[] ischeck = jtlist.get_BZLX().toCharArray();
				      for (int j = 0; j < ischeck.length; j++) {
				       if ("1".equals(String.valueOf(ischeck[j]))) {
				        SysCode baozhangleixing = SysCode.getCode(
				          "FIN_CUST_JTBZLX", String.valueOf(j));// 对应个险家庭保障中可选择的业务
				        if (baozhangleixing != null) {
				         // The SysCode is appended through its toString, followed by a separator
				         // comma.
				         str_bzlx += baozhangleixing + ",";
				        }
				       }
				      }
				      // The trailing comma is cut only when at least one name was added; otherwise
				      // the field is set to empty text.
				      if (!StringUtil.isNullOrEmpty(str_bzlx)) {
				       str_bzlx = str_bzlx.substring(0, str_bzlx.length() - 1);
				      }
				custjtType.setText(str_bzlx.toString());
			} else {
				custjtType.setText("");
			}
			
			// The yearly premium is shown as the FIN_CUST_INFO_SUB_NJBF name for the stored code
			// rather than the raw value.
			if (SysCode.getCode("FIN_CUST_INFO_SUB_NJBF", jtlist.get_NJBF()) != null) {
				custBf.setText(SysCode.getCode("FIN_CUST_INFO_SUB_NJBF",
						jtlist.get_NJBF()).toString());
			} else {
				custBf.setText("");
			}
			
			if (!StringUtil.isNullOrEmpty(jtlist.get_USERNAME())) {
				custUpdatePer.setText(jtlist.get_USERNAME());
			} else {
				custUpdatePer.setText("");
			}
			
			if (!StringUtil.isNullOrEmpty(jtlist.get_BZ())) {
				custBz.setText(jtlist.get_BZ());
			} else {
				custBz.setText("");
			}

		} else {
			Toast.makeText(this, "未查询到客户信息！", Toast.LENGTH_LONG).show();
			finish();
		}
	}
}
