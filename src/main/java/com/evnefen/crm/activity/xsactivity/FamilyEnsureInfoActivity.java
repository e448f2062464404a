/*
 * Shows one JiaTingBaoZhangInfoEntity record, fetched by the key in the launching intent's
 * "jtbz_lsbh" extra, and lets the user edit or delete it. processLogic runs
 * getCustFamilyUpdateInfo on a worker thread and posts the result to handler as message 0. The
 * handler then stores the entity in jtlist and fills the labels through getCustomerSource. The
 * delete button runs DeleteCustFamilyUpdateInfo on another thread and posts message 1; when that
 * succeeds, the screen returns result code 200 carrying the customer number. Editing opens
 * FamilyEnsureInfoNewActivity, and when it returns processLogic runs again to reload.
 */
package com.evnefen.crm.activity.xsactivity;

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
import com.evnefen.crm.business.xs.customer.CustomerInfoBusiness;
import com.evnefen.crm.entity.xs.customer.JiaTingBaoZhangInfoEntity;
import com.evnefen.crm.entity.xs.pf.XSBaseActivity;
import com.evnefen.crm.util.Messages;
import com.evnefen.crm.util.ReturnResult;
import com.evnefen.crm.util.StringUtil;
import com.evnefen.crm.util.WSUnit;

public class FamilyEnsureInfoActivity extends XSBaseActivity{
	/**
	 * Starts as an empty entity so it is not null before the first load; it is replaced only when
	 * message 0 reports code "0" with a non-null object.
	 */
	private JiaTingBaoZhangInfoEntity jtlist =new JiaTingBaoZhangInfoEntity();
	private TextView time,custName,custSex,custAge,custMarry,custJs,custjtType,custUpdatePer,custBz;
	private TextView custBf;
	private Button btnUpdate,btnDelete;
	private ImageView imgJiantou;
	/**
	 * Key of the shown record, read from the "jtbz_lsbh" extra in processLogic and used for both
	 * the fetch and the delete.
	 */
	private String sLsbh;
	private String sAddOrUpdate;
	
	@Override
	public void onClick(View v) {

	}

	@Override
	protected void loadViewLayout() {
		 setContentView(R.layout.xs_activity_jtbz_files_info);
		
	}

	@Override
	protected void findViewById(){
		time=(TextView)findViewById(R.id.tv_time_value);
		custName=(TextView)findViewById(R.id.tv_cust_name_value);
		custSex=(TextView)findViewById(R.id.tv_cust_sex_value);
		custAge=(TextView)findViewById(R.id.tv_cust_age_value);
		custMarry=(TextView)findViewById(R.id.tv_marry_value);
		custJs=(TextView)findViewById(R.id.tv_js_value);
		custjtType=(TextView)findViewById(R.id.tv_jtbz_value);
		custBf=(TextView)findViewById(R.id.tv_njbf_value);
		custUpdatePer=(TextView)findViewById(R.id.tv_xgr_value);
		custBz=(TextView)findViewById(R.id.tv_bz_value);
		btnUpdate=(Button)findViewById(R.id.btn_update);
		btnDelete=(Button)findViewById(R.id.btn_delete);
		imgJiantou=(ImageView)findViewById(R.id.img_jiantou);
		
	}

	@Override
	protected void setListener() {
		btnUpdate.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(FamilyEnsureInfoActivity.this, FamilyEnsureInfoNewActivity.class);
				intent.putExtra("CUSTNO", jtlist.get_CUSTNO());// 跳转activity传值
				intent.putExtra("jtbz_lsbh", sLsbh);
				// The "1" flag opens the form on this record; request code 100 leads back to
				// onActivityResult, which reloads.
				intent.putExtra("addorupdate", "1");
				startActivityForResult(intent, 100);
			}
		});
		btnDelete.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				new AlertDialog.Builder(FamilyEnsureInfoActivity.this)
				.setIcon(R.drawable.delete_warning)
				.setTitle(Messages.getStringById(R.string.alert_dialog_del_warning_title))
				.setMessage(Messages.getStringById(R.string.public_delete_prompt))
				.setPositiveButton(Messages.getStringById(R.string.alert_dialog_ok),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									                int which) {
								// The delete call blocks on the network, so it runs off the UI
								// thread and hands its result to handler as message 1.
								new Thread() {
									  public void run() {

										CustomerInfoBusiness cfub = new CustomerInfoBusiness();
										WSUnit info = new WSUnit();
										ReturnResult result=cfub.DeleteCustFamilyUpdateInfo(sLsbh,info);
										
										Message message = new Message();
										message.what = 1;
										message.obj = result;
										handler.sendMessage(message);
									  }
									}.start();
							}
						})
				.setNegativeButton(
						Messages.getStringById(R.string.Finadiagnosis_Cancel),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									                int which) {
							}
						}).create().show();
			}
		});
		imgJiantou.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The arrow closes the screen without setting a result.
				finish();
			}
		});
	
	}
	
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// reloads after any returning activity
		switch (100) {
		case 100:
			// processLogic re-reads the key from the original intent and refetches that record, so
			// changes saved in the form show here.
			processLogic();
			break;
		default:
			break;
		}
	
	}

	@Override
	protected void processLogic() {
		Intent intent=this.getIntent();
		sLsbh=intent.getStringExtra("jtbz_lsbh");
		sAddOrUpdate=intent.getStringExtra("addorupdate");
		new Thread() {
			public void run() {
				// Stays null if the business call throws; handler then shows the network-exception
				// toast.
				ReturnResult result = null;
				try {
					CustomerInfoBusiness liushuiJK = new CustomerInfoBusiness();
					WSUnit info = new WSUnit();
					result = liushuiJK.getCustFamilyUpdateInfo(sLsbh,info);
				} catch (Exception e) {
					e.printStackTrace();
				}

				Message message = new Message();
				message.what = 0;
				message.obj = result;
				handler.sendMessage(message);
			}
		}.start();
	

	}
	/**
	 * Built during construction on the UI thread, so handleMessage runs there and may touch the
	 * views; what 0 carries a fetch result and what 1 a delete result.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				ReturnResult result = (ReturnResult)msg.obj;
				if (result == null) {
					Toast.makeText(getApplicationContext(),
							Messages.getStringById(R.string.networkException),
							Toast.LENGTH_LONG).show();
					break;
				}
				// Code "-1" and "-9" show the server's message, "-2" a fixed network string, "0"
				// the record; any other code leaves the screen unchanged.
				if ("-1".equals(result.ResultCode)) {
					Toast.makeText(FamilyEnsureInfoActivity.this,
							result.ResultMessage, Toast.LENGTH_LONG).show();
				} else if ("-2".equals(result.ResultCode)) {
					Toast.makeText(FamilyEnsureInfoActivity.this,
							getString(R.string.XS_WLCS), Toast.LENGTH_LONG).show();
				} else if ("0".equals(result.ResultCode)) {
					if (result.getResultObject() != null) {
					 jtlist = (JiaTingBaoZhangInfoEntity) result
								.getResultObject();
							getCustomerSource();
						// An _ISMOD of "1" locks the record: both buttons are disabled and
						// restyled with the down background and title colour.
						if("1".equals(jtlist.get_ISMOD())){
							btnUpdate.setEnabled(false);
							btnUpdate.setBackgroundDrawable(getResources().getDrawable(R.drawable.xs_btn_down));
							btnUpdate.setTextColor(getResources().getColor(R.color.xs_new_service_record_text_title_color));
							btnDelete.setEnabled(false);
							btnDelete.setBackgroundDrawable(getResources().getDrawable(R.drawable.xs_btn_down));
							btnDelete.setTextColor(getResources().getColor(R.color.xs_new_service_record_text_title_color));
						}
					}
					
				}else if ("-9".equals(result.ResultCode)) {
					Toast.makeText(FamilyEnsureInfoActivity.this,
							result.getResultMessage(), Toast.LENGTH_LONG)
							.show();
				}
				break;
			case 1:
				ReturnResult del_results = (ReturnResult)msg.obj;
				if (del_results != null) {
					if ("-2".equals(del_results.getResultCode())) {// 网络异常
						Toast.makeText(getApplicationContext(),
								Messages.getStringById(R.string.networkException),
								Toast.LENGTH_LONG).show();
					} else if ("-1".equals(del_results.getResultCode())) {// 删除失败
						Toast.makeText(getApplicationContext(),
								del_results.getResultMessage(), Toast.LENGTH_LONG)
								.show();
					} else {
						// Any code other than "-2" or "-1" counts as deleted: result 200 with the
						// customer number under "CRMCustNo" goes to the caller and the screen
						// closes.
						Intent intent = new Intent();
						Bundle bundle=new Bundle();
						bundle.putString("CRMCustNo", jtlist.get_CUSTNO());
						intent.putExtras(bundle);
						 FamilyEnsureInfoActivity.this.setResult(200, intent);
						FamilyEnsureInfoActivity.this.finish();
					}

				} else {
					Toast.makeText(getApplicationContext(),
							Messages.getStringById(R.string.networkException),
							Toast.LENGTH_LONG).show();
				}
				break;
			}
		}
	};
	/**
	 * Every label is set in both branches, to the field value or to an empty string when the field
	 * is null or empty or the SysCode lookup gives null, so text from an earlier load never stays.
	 */
	private void getCustomerSource() {
		if (jtlist == null) {
			Toast.makeText(this, "未查询到客户信息！", Toast.LENGTH_LONG).show();
			FamilyEnsureInfoActivity.this.finish();
		} else {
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
			// Coded fields show the SysCode entry for their category and stored value, not the raw
			// value.
			if (SysCode.getCode("FIN_XContacts_Sex", jtlist.get_XB()) != null) {
				custSex.setText(SysCode.getCode("FIN_XContacts_Sex", jtlist.get_XB())
						.toString());
			} else {
				custSex.setText("");
			}
			if (!StringUtil.isNullOrEmpty(jtlist.get_NL())) {
				custAge.setText(jtlist.get_NL());
			} else {
				custAge.setText("");
			}
			if (SysCode.getCode("FIN_XContacts_CivilState",jtlist.get_HYZK()) != null) {
				custMarry.setText(SysCode.getCode("FIN_XContacts_CivilState",
						jtlist.get_HYZK()).toString());
			} else {
				custMarry.setText("");
			}
			if (SysCode.getCode("FIN_CUST_JTChY", jtlist.get_JS()) != null) {
				custJs.setText(SysCode.getCode("FIN_CUST_JTChY",
						jtlist.get_JS()).toString());
			} else {
				custJs.setText("");
			}
			// _BZLX is read as a row of flags: each '1' at index j adds the FIN_CUST_JTBZLX entry
			// keyed by j. For "0101" the keys "1" and "3" are looked up, giving "A,B" if they map
			// to A and B; indexes with no entry are skipped.
			if (!StringUtil.isNullOrEmpty(jtlist.get_BZLX())) {
				String str_bzlx = "";
				char[] ischeck = jtlist.get_BZLX().toCharArray();
				for (int j = 0; j < ischeck.length; j++) {
					if ("1".equals(String.valueOf(ischeck[j]))) {
						SysCode baozhangleixing = SysCode.getCode("FIN_CUST_JTBZLX",
								String.valueOf(j));
						if (baozhangleixing != null) {
							str_bzlx += baozhangleixing + ",";
						}
					}
				}
				// Drops the trailing comma left by the loop; skipped when no flag matched, so an
				// empty string is never cut.
				if(!StringUtil.isNullOrEmpty(str_bzlx)){
					str_bzlx = str_bzlx.substring(0, str_bzlx.length() - 1);
				}
				custjtType.setText(str_bzlx.toString());
			} else {
				custjtType.setText("");
			}
			if (SysCode.getCode("FIN_CUST_INFO_SUB_NJBF",jtlist.get_NJBF()) != null) {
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
		}
	
	}
}
