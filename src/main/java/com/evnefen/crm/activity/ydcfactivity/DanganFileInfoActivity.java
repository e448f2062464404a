/*
 * Shows one personal archive record of a customer, found by the serial number passed in the
 * launching intent. processLogic reads the intent extras and loads the industry dictionary, then
 * fetches the record on a background thread and posts it to handler as message 0. The handler
 * fills the views through getCustomerSource, which turns codes into names with SysCode and the
 * industry and occupation lists. Delete posts its outcome as message 1; on success the activity
 * returns result 100 and closes. Editing opens DanganFileInfoNewActivity with request code 100,
 * and any return from it reloads the record.
 */
package com.evnefen.crm.activity.ydcfactivity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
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
import com.evnefen.crm.entity.ydcf.customer.GeRenLiuShuiInfoEntity;
import com.evnefen.crm.util.KeyValuePair;
import com.evnefen.crm.util.ReturnResult;
import com.evnefen.crm.util.SrxUtil;
import com.evnefen.crm.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * /客户详情/--成长档案详情
 */
public class DanganFileInfoActivity extends XSBaseActivity {

	private TextView tvTimeValue;
	private TextView tvHangyeValue;
	private TextView tvZhiyeValue;
	private TextView tvZhiwuValue;
	private TextView tvNianshouruValue;
	private TextView tvHunfouValue;
	private TextView tvJtshouruValue;
	private TextView tvShyxlValue;
	private TextView tvZjxliValue;
	private TextView tvAhlxValue;
	private TextView tvAhValue;
	private TextView tvXgrValue;
	private TextView tvBeizhuValue;
	private String AddOrUpdate;
	/**
	 * Serial number of the shown record, read from the "lsbh_GeRenDangAn" extra; it is used to
	 * load the record, passed to the edit screen and sent to the delete call.
	 */
	private String lsbh;
	private Button btnUpdate;
	private Button btnDelete;
	private ImageView imgJiantou;

	/**
	 * Industry key/value dictionary filled by setValue. setHYValue reads it without a null check,
	 * so setValue has to run before any record is displayed; processLogic calls it before starting
	 * the load thread.
	 */
	private List<KeyValuePair<String, String>> lstKv = null;
	/**
	 * Occupations of one industry, replaced on every setZYValue call that gets past its first
	 * guard.
	 */
	private List<KeyValuePair<String, String>> lstKvOcc = null;
	/**
	 * Output fields of setHYValue and setZYValue. When no key matches, they keep whatever they
	 * held before, starting from "".
	 */
	public String vocation = "";
	public String occupation = "";
	/**
	 * Records from the last successful load; only the first element is read for the customer
	 * number and the ISMOD flag.
	 */
	private ArrayList<GeRenLiuShuiInfoEntity> grlslist;
  
	@Override
	public void onClick(View v) {

	}

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.ydcf_activity_dangan_files_info);
	}

	@Override
	protected void findViewById() {
		// 填写时间
		tvTimeValue = (TextView) findViewById(R.id.tv_time_value);
		// 行业名称
		tvHangyeValue = (TextView) findViewById(R.id.tv_hangye_value);
		// 职业名称
		tvZhiyeValue = (TextView) findViewById(R.id.tv_zhiye_value);
		// 职务
		tvZhiwuValue = (TextView) findViewById(R.id.tv_zhiwu_value);
		// 年收入
		tvNianshouruValue = (TextView) findViewById(R.id.tv_nianshouru_value);
		// 婚否
		tvHunfouValue = (TextView) findViewById(R.id.tv_hunfou_value);
		// 家庭收入
		tvJtshouruValue = (TextView) findViewById(R.id.tv_jtshouru_value);
		// 社会影响力
		tvShyxlValue = (TextView) findViewById(R.id.tv_shehuiyingxiangli_value);
		// 资金实力
		tvZjxliValue = (TextView) findViewById(R.id.tv_zjxli_value);
		// 爱好类型
		tvAhlxValue = (TextView) findViewById(R.id.tv_ahlx_value);
		// 爱好
		tvAhValue = (TextView) findViewById(R.id.tv_ah_value);
		// 修改人
		tvXgrValue = (TextView) findViewById(R.id.tv_xiugairen_value);
		// 备注
		tvBeizhuValue = (TextView) findViewById(R.id.tv_beizhu_value);
		btnUpdate = (Button) findViewById(R.id.btn_update);
		btnDelete = (Button) findViewById(R.id.btn_delete);
		imgJiantou = (ImageView) findViewById(R.id.img_jiantou);
	}

	@Override
	protected void setListener() {
		// The edit button starts nothing until a record has loaded. "1" in AddOrUpdate_LS is the
		// mode flag passed to the edit screen, and request code 100 routes its return to
		// onActivityResult.
		btnUpdate.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(DanganFileInfoActivity.this,
						DanganFileInfoNewActivity.class);
				intent.putExtra("AddOrUpdate_LS", "1");
				if (grlslist == null || grlslist.isEmpty())
					return;
				intent.putExtra(
						"CUSTNO",
						grlslist.get(0)
								.get_CUSTNO());
				intent.putExtra("lsbh_GeRenDangAn", lsbh);
				startActivityForResult(intent, 100);
			}
		});

		btnDelete.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Only the positive button calls Delete; the negative button just lets the dialog
				// close.
				new AlertDialog.Builder(DanganFileInfoActivity.this)
						.setIcon(R.drawable.delete_warning)
						.setTitle(R.string.alert_dialog_del_warning_title)
						.setMessage(getString(R.string.CUstomerList_delete))
						.setPositiveButton(R.string.alert_dialog_ok,
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										Delete(lsbh);
									}

								})
						.setNegativeButton(R.string.Finadiagnosis_Cancel,
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int which) {
									}
								}).create().show();
			}

		});

		imgJiantou.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Closes without setting a result, unlike a successful delete.
				finish();
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any return for request 100 reruns processLogic whatever the result code is. The same
		// intent extras are reread, so the same record is fetched again and any edits show up.
		switch (requestCode) {
		case 100:
			processLogic();
			break;

		default:
			break;
		}

	}

	@Override
	protected void processLogic() {
		Intent intent = getIntent();
		AddOrUpdate = intent.getStringExtra("AddOrUpdate_LS");
		lsbh = intent.getStringExtra("lsbh_GeRenDangAn");
		setValue();
		// The network call runs off the main thread. An exception is printed and leaves result
		// null, which the handler reports as a network error.
		new Thread() {
			public void run() {

				ReturnResult result = null;
				try {
					CustomerInfoBusiness liushuiJK = new CustomerInfoBusiness();
					result = liushuiJK.GeRenXiangXiByLSBH(lsbh);

				} catch (Exception e) {
					e.printStackTrace();
				}

				Message message = new Message();
				message.what = 0;
				message.obj = result;
				handler.sendMessage(message);
			};
		}.start();
	}

	/**
	 * The handler is created in a field initializer while the activity is built on the main
	 * thread, so handleMessage runs there and may touch views. what 0 carries the load result and
	 * what 1 the delete result.
	 */
	private Handler handler = new Handler() {
		@SuppressWarnings("unchecked")
		public void handleMessage(Message msg) {

			switch (msg.what) {
			case 0:
				ReturnResult result = (ReturnResult) msg.obj;
				if (result == null) {
					Toast.makeText(DanganFileInfoActivity.this,
							getString(R.string.XS_WLCS), Toast.LENGTH_LONG)
							.show();
				} else if ("-1".equals(result.ResultCode)) {
					Toast.makeText(DanganFileInfoActivity.this,
							result.ResultMessage, Toast.LENGTH_LONG).show();
				} else if ("-2".equals(result.ResultCode)) {
					Toast.makeText(DanganFileInfoActivity.this,
							getString(R.string.XS_WLCS), Toast.LENGTH_LONG)
							.show();
				} else if ("0".equals(result.ResultCode)) {
					// The old list is cleared first. If the result object is null the list stays
					// empty and no view is refilled.
					if (grlslist != null)
						grlslist.clear();
					if (result.getResultObject() != null) {
						grlslist = (ArrayList<GeRenLiuShuiInfoEntity>) result
								.getResultObject();
						// With an empty list, getCustomerSource shows a not-found toast and
						// finishes the activity.
						getCustomerSource();
						// 是否可修改， 0 可修改， 1不可以修改
						if (grlslist != null && !grlslist.isEmpty()
								&& "1".equals(grlslist.get(0).get_ISMOD())) {
							btnUpdate.setEnabled(false);
							btnUpdate.setBackgroundDrawable(getResources()
									.getDrawable(R.drawable.xs_btn_down));
							btnUpdate.setTextColor(getResources().getColor(
									R.color.xs_new_service_record_text_title_color));

							btnDelete.setEnabled(false);
							btnDelete.setBackgroundDrawable(getResources()
									.getDrawable(R.drawable.xs_btn_down));
							btnDelete.setTextColor(getResources().getColor(
									R.color.xs_new_service_record_text_title_color));
						}

					}

				} else if ("-9".equals(result.ResultCode)) {
					Toast.makeText(DanganFileInfoActivity.this,
							result.getResultMessage(), Toast.LENGTH_LONG)
							.show();
				}
				break;
			case 1:

				// Delete outcome: null or "-2" shows the network error, "-1" shows the server
				// message, and any other code, "0" included, counts as success.
				ReturnResult Deleteresult = (ReturnResult) msg.obj;
				if (Deleteresult != null) {

					if ("-2".equals(Deleteresult.getResultCode())) {
						Toast.makeText(
								DanganFileInfoActivity.this.getApplicationContext(),
								getString(R.string.networkException),
								Toast.LENGTH_LONG).show();
					} else if ("-1".equals(Deleteresult.getResultCode())) {
						Toast.makeText(
								DanganFileInfoActivity.this.getApplicationContext(),
								Deleteresult.getResultMessage(),
								Toast.LENGTH_LONG).show();
					} else {
						Toast.makeText(DanganFileInfoActivity.this, "删除成功",
								Toast.LENGTH_SHORT).show();
						// 返回档案列表
						Intent intent = new Intent(DanganFileInfoActivity.this,
								CustomerFileActivity.class);
						// Sends result code 100 back to the caller. The intent's target class is
						// only carried along and starts nothing here.
						DanganFileInfoActivity.this.setResult(100, intent);
						finish();
					}
				} else {
					Toast.makeText(
							DanganFileInfoActivity.this.getApplicationContext(),
							getString(R.string.networkException),
							Toast.LENGTH_LONG).show();
				}
				break;

			}
		}
	};

	/**
	 * The parameter is final so the anonymous thread can capture it.
	 */
	public void Delete(final String lsbh1) {
		new Thread() {
			public void run() {
				ReturnResult result = null;
				try {
					CustomerInfoBusiness liushuiJK = new CustomerInfoBusiness();
					result = liushuiJK.DeleteByLSBH(lsbh1);

				} catch (Exception e) {
					e.printStackTrace();
				}

				Message message = new Message();
				message.what = 1;
				message.obj = result;
				handler.sendMessage(message);
			};
		}.start();
	}

	private void getCustomerSource() {
		if (grlslist != null && grlslist.size() > 0) {
			// Every record writes to the same views, so with several records the last one's values
			// are the ones left shown.
			for (int i = 0; i < grlslist.size(); i++) {
				// 填写日期
				tvTimeValue.setText(grlslist.get(i)
						.get_JLSJ());
				// 行业
				if (!StringUtil.isNullOrEmpty(grlslist.get(i)
						.get_HYLB())) {
					// setHYValue writes the industry name into vocation, which is shown right
					// after.
					setHYValue(grlslist.get(i).get_HYLB());
					tvHangyeValue.setText(vocation);
				} else {
					tvHangyeValue.setText("");
				}
				// 职业
				if (!StringUtil.isNullOrEmpty(grlslist.get(i)
						.get_ZYDM())) {
					// The occupation list depends on the industry, so both codes are passed. With
					// an empty industry code setZYValue returns early and occupation keeps its
					// earlier value.
					setZYValue(grlslist.get(i).get_HYLB(),
							grlslist.get(i).get_ZYDM());
					tvZhiyeValue.setText(occupation);
				} else {
					tvZhiyeValue.setText("");
				}
				// 职务
				tvZhiwuValue.setText(grlslist.get(i).get_ZW());
				// 年收入
				if (!StringUtil.isNullOrEmpty(grlslist.get(i).get_SR())) {
					// Adds the currency unit, so "50000" is shown as "50000元".
					tvNianshouruValue.setText(grlslist.get(i)
							.get_SR() +
							"元");
				} else {
					tvNianshouruValue.setText("");
				}

				// 婚否
				if (SysCode.getCode("FIN_XContacts_CivilState",
						grlslist.get(i).get_MARRIAGE()) != null) {
					tvHunfouValue.setText(SysCode.getCode(
							"FIN_XContacts_CivilState",
							grlslist.get(i).get_MARRIAGE())
							.toString());

				} else {
					tvHunfouValue.setText("");
				}

				// 家庭收入
				if (SysCode.getCode("FIN_JTSR_CODE", grlslist.get(i)
						.get_JTSR()) != null) {
					tvJtshouruValue.setText(SysCode.getCode(
							"FIN_JTSR_CODE",
							grlslist.get(i).get_JTSR())
							.toString());

				} else {
					tvJtshouruValue.setText("");
				}

				// 影响力
				if (SysCode.getCode("FIN_SHYXL_CODE", grlslist.get(i)
						.get_SHYXL()) != null) {
					tvShyxlValue.setText(SysCode.getCode(
							"FIN_SHYXL_CODE",
							grlslist.get(i).get_SHYXL())
							.toString());

				} else {
					tvShyxlValue.setText("");
				}

				// 资金实力
				if (SysCode.getCode("FIN_ZJSNL_CODE", grlslist.get(i)
						.get_ZJSNL()) != null) {
					tvZjxliValue.setText(SysCode.getCode(
							"FIN_ZJSNL_CODE",
							grlslist.get(i).get_ZJSNL())
							.toString());

				} else {
					tvZjxliValue.setText("");
				}

				// 爱好类型
				if (SysCode.getCode("FIN_CUST_FAVORITE", grlslist.get(i)
						.get_AHLX()) != null) {
					tvAhlxValue.setText(SysCode.getCode(
							"FIN_CUST_FAVORITE",
							grlslist.get(i).get_AHLX())
							.toString());

				} else {
					tvAhlxValue.setText("");
				}

				// 爱好SysCode
				if (!StringUtil.isNullOrEmpty(grlslist
						.get(i).get_AH())) {
					// Hobbies are looked up in their own category; a code without an entry shows
					// as blank.
					SysCode aihao = SysCode.getCode("ARCHIVESCUSTINFOXL",
							grlslist.get(i).get_AH());
					tvAhValue.setText(aihao != null ? aihao.toString() : "");
				} else {
					tvAhValue.setText("");
				}

				// 修改人
				if (!StringUtil.isNullOrEmpty(grlslist.get(i)
						.get_USERNAME())) {
					tvXgrValue.setText(grlslist.get(i)
							.get_USERNAME());
				} else {
					tvXgrValue.setText("");
				}

				// 备注
				if (!StringUtil.isNullOrEmpty(grlslist.get(i).get_BZ())) {
					tvBeizhuValue.setText(grlslist.get(i)
							.get_BZ());
				} else {
					tvBeizhuValue.setText("");
				}
			}
		} else {
			// A null or empty list closes the screen after the toast.
			Toast.makeText(this, "未查询到客户信息！", Toast.LENGTH_LONG).show();
			finish();
		}
	}

	// 获取行业数据字典
	public void setValue() {
		// Must run before getCustomerSource, since setHYValue iterates this list directly.
		lstKv = SrxUtil.getAllIndustry();
	}

	/*
	 * 获得行业名字
	 */
	public void setHYValue(String hy) {

		// Linear scan in which the last matching key wins. hy must be non-null; the only caller
		// checks that it is non-empty first.
		for (int i = 0; i < lstKv.size(); i++) {
			if (hy.equals(lstKv.get(i).getKey())) {
				vocation = lstKv.get(i).getValue();
			}
		}
	}

	/*
	 * 获得职业名字
	 */
	public void setZYValue(String hy, String zydm) {
		// Without the industry dictionary or an industry code, occupation is left unchanged.
		if (lstKv == null || lstKv.size() <= 0 || StringUtil.isNullOrEmpty(hy))
			return;
		// The industry code hy is passed on as the industry key.
		lstKvOcc = SrxUtil.getOccupational(hy);
		if (lstKvOcc == null || lstKvOcc.size() <= 0
				|| StringUtil.isNullOrEmpty(zydm))
			return;
		// Linear scan in which the last matching key wins; with no match occupation keeps its
		// previous value.
		for (int i = 0; i < lstKvOcc.size(); i++) {
			if (zydm.equals(lstKvOcc.get(i).getKey())) {

				occupation = lstKvOcc.get(i).getValue();
			}
		}
	}

	/**
	 * Reverse lookup that returns the key of the last entry whose value equals value, or "" when
	 * the list is null or nothing matches. value must be non-null, because equals is called on it.
	 */
	private String getKeyByValue(String value, List<KeyValuePair<String, String>> lstKv) {
		String sKey = "";
		if (lstKv == null)
			return sKey;
		for (int i = 0; i < lstKv.size(); i++) {
			if (value.equals(lstKv.get(i).getValue())) {
				sKey = lstKv.get(i).getKey();
			}
		}
		return sKey;
	}
}
