/*
 * Shows one personal-flow record, identified by the lsbh_GeRenDangAn intent extra, and offers
 * update and delete. processLogic loads the industry list and then fetches the record on a worker
 * thread, posting it to handler as what 0. getCustomerSource maps the record's coded fields to
 * display text through the industry and occupation lists and SysCode tables. Update opens the edit
 * screen with request 100 and reloads when it returns. Delete asks for confirmation, deletes on a
 * worker thread, posts what 1, then sets result 100 and finishes.
 */
package com.evnefen.crm.activity.xsactivity;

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
import com.evnefen.crm.business.xs.customer.CustomerInfoBusiness;
import com.evnefen.crm.entity.xs.customer.GeRenLiuShuiInfoEntity;
import com.evnefen.crm.entity.xs.pf.XSBaseActivity;
import com.evnefen.crm.util.KeyValuePair;
import com.evnefen.crm.util.ReturnResult;
import com.evnefen.crm.util.SrxUtil;
import com.evnefen.crm.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class DanganFileInfoActivity extends XSBaseActivity {
	/**************************变量********************************************************************/
	private ArrayList<GeRenLiuShuiInfoEntity> grlslist;
	private String AddOrUpdate;
	/**
	 * Record key read from the intent in processLogic. The detail fetch, the update intent and the
	 * delete confirmation all use it.
	 */
	private String lsbh;

	/**
	 * Industry key/value list filled by setValue. setHYValue iterates it without a null check, so
	 * setValue must run before any record is mapped.
	 */
	private List<KeyValuePair<String,String>> lstKv = null;
    private List<KeyValuePair<String,String>> lstKvOcc = null;
    /**
     * Output fields written by setHYValue and setZYValue. They keep their previous value when no
     * key matches, starting from "".
     */
    public String vocation = "";
    public String occupation = "";
	/***************************变量*****************************************************************/

	/************************控件****************************************************************/
	private TextView tvTimeValue,tvHangyeValue,tvZhiyeValue,tvZhiwuValue,tvNianshouruValue,
			tvHunfouValue,tvJtshouruValue,tvShyxlValue,tvZjxliValue,tvAhlxValue;
	private Button btnUpdate,btnDelete;
	private ImageView imgJiantou;
	/*********************************控件********************************************************/

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.xs_activity_dangan_files_info);
	}

	@Override
	protected void findViewById() {
		tvTimeValue=(TextView)findViewById(R.id.tv_time_value);
		tvHangyeValue=(TextView)findViewById(R.id.tv_hangye_value);
		tvZhiyeValue=(TextView)findViewById(R.id.tv_zhiye_value);
		tvZhiwuValue=(TextView)findViewById(R.id.tv_zhiwu_value);
		tvNianshouruValue=(TextView)findViewById(R.id.tv_nianshouru_value);
		tvHunfouValue=(TextView)findViewById(R.id.tv_hunfou_value);
		tvJtshouruValue=(TextView)findViewById(R.id.tv_jtshouru_value);
		tvShyxlValue=(TextView)findViewById(R.id.tv_shehuiyingxiangli_value);
		tvZjxliValue=(TextView)findViewById(R.id.tv_zjxli_value);
		tvAhlxValue=(TextView)findViewById(R.id.tv_ahlx_value);
		btnUpdate=(Button)findViewById(R.id.btn_update);
		btnDelete=(Button)findViewById(R.id.btn_delete);
		imgJiantou=(ImageView)findViewById(R.id.img_jiantou);
	}

	@Override
	protected void setListener() {
		btnUpdate.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(DanganFileInfoActivity.this,DanganFileInfoNewActivity.class);
				intent.putExtra("AddOrUpdate_LS", "1");
				// Update does nothing until a record has loaded, because the customer number is
				// taken from the first record.
				if (grlslist == null || grlslist.isEmpty())
					return;
				intent.putExtra("CUSTNO", grlslist.get(0).get_CUSTNO());
				intent.putExtra("lsbh_GeRenDangAn", lsbh);
				startActivityForResult(intent, 100);
			}
		});
		btnDelete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Delete runs only after the positive button is pressed. The negative button just
				// dismisses the dialog.
				AlertDialog dialog = new AlertDialog.Builder(DanganFileInfoActivity.this)
						.setIcon(R.drawable.delete_warning)//图标
						.setTitle(R.string.alert_dialog_del_warning_title)//标题
						.setMessage(getString(R.string.CUstomerList_delete))//内容
						.setPositiveButton(R.string.alert_dialog_ok, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								Delete(lsbh);
							}
						})
						.setNegativeButton(R.string.Finadiagnosis_Cancel, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {

							}
						})
						.create();
				dialog.show();//显示对话框

			}
		});
		imgJiantou.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
			case 100:
				// Reloads on request 100 whatever the resultCode is. processLogic re-reads the
				// same intent extras and also refreshes the industry list.
				processLogic();
				break;
			default:
				break;
		}
	}

	@Override
	protected void processLogic() {
		Intent intent = getIntent();
		AddOrUpdate=intent.getStringExtra("AddOrUpdate_LS");
		lsbh=intent.getStringExtra("lsbh_GeRenDangAn");
		// Runs before the thread starts, so lstKv is filled before the handler maps the record.
		setValue();
		new Thread() {

			@Override
			public void run() {
				ReturnResult rr = null;
				try {
					CustomerInfoBusiness liushuiJK = new CustomerInfoBusiness();
					// If this throws, rr stays null and the handler shows the network-exception
					// toast.
					rr = liushuiJK.GeRenXiangXiByLSBH(lsbh);
				} catch (Exception e) {
					e.printStackTrace();
				}
				Message message = new Message();
				message.what = 0x00;
				message.obj = rr;
				handler.sendMessage(message);
			}
		}.start();
	}

	/**
	 * The parameter shadows the lsbh field. The result is posted as what 1, which the handler
	 * treats as a delete reply.
	 */
	public void Delete(final String lsbh){
		new Thread(){
			public void run() {
				ReturnResult rr = null;
				try {
					CustomerInfoBusiness liushuiDel=new CustomerInfoBusiness();
					rr=liushuiDel.DeleteByLSBH(lsbh);
				} catch (Exception e) {
					e.printStackTrace();
				}
				Message message = new Message();
				message.what = 1;
				message.obj = rr;
				handler.sendMessage(message);
			};
		}.start();
	}

	@Override
	public void onClick(View v) {
	}

	/**
	 * what 0 carries the detail fetch result and what 1 carries the delete result.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 0:
					ReturnResult rs = (ReturnResult) msg.obj;
					if (rs == null) {
						Toast.makeText(getApplicationContext(), getString(R.string.networkException), Toast.LENGTH_LONG).show();
						break;
					}
					// "-1" and "-9" show the server's message, "-2" shows the XS_WLCS string and
					// "0" is success. Other codes produce no feedback.
					if ("-1".equals(rs.ResultCode)) {//加载失败
						Toast.makeText(DanganFileInfoActivity.this, rs.ResultMessage,
								Toast.LENGTH_LONG).show();
					} else if("-2".equals(rs.ResultCode)){
						Toast.makeText(DanganFileInfoActivity.this, getString(R.string.XS_WLCS), Toast.LENGTH_LONG).show();
					} else if ("0".equals(rs.ResultCode)) {//加载成功
						//生成动态数组，将数据添加进去
						if (grlslist != null) {
							grlslist.clear();
						}
						if (rs.getResultObject() != null) {
							grlslist = (ArrayList<GeRenLiuShuiInfoEntity>) rs.getResultObject();
							getCustomerSource();
							// Only the first record's ISMOD is checked. "1" disables and greys out
							// both buttons, so such a record can't be edited or deleted here.
							if (grlslist.size() > 0 && "1".equals(grlslist.get(0).get_ISMOD())) {
								btnUpdate.setEnabled(false);
								btnUpdate.setBackgroundDrawable(getResources().getDrawable(R.drawable.xs_btn_down));
								btnUpdate.setTextColor(getResources().getColor(R.color.xs_new_service_record_text_title_color));
								btnDelete.setEnabled(false);
								btnDelete.setBackgroundDrawable(getResources().getDrawable(R.drawable.xs_btn_down));
								btnDelete.setTextColor(getResources().getColor(R.color.xs_new_service_record_text_title_color));
							}
						}
					} else if("-9".equals(rs.ResultCode)){
						Toast.makeText(DanganFileInfoActivity.this, rs.getResultMessage(), Toast.LENGTH_LONG).show();
					}
					break;
				case 1:
					ReturnResult RsDel=(ReturnResult)msg.obj;
					if(RsDel !=null){
						if("-2".equals(RsDel.getResultCode())){
							Toast.makeText(getApplicationContext(), getString(R.string.networkException), Toast.LENGTH_LONG).show();
						}else if("-1".equals(RsDel.getResultCode())){
							Toast.makeText(getApplicationContext(), RsDel.getResultMessage(), Toast.LENGTH_LONG).show();
						}else{
							Toast.makeText(DanganFileInfoActivity.this, "删除成功", Toast.LENGTH_SHORT).show();
							Intent intent = new Intent(DanganFileInfoActivity.this,CustomerFileActivity.class);
							DanganFileInfoActivity.this.setResult(100, intent);
							finish();
						}
					}else {
						Toast.makeText(getApplicationContext(), getString(R.string.networkException), Toast.LENGTH_LONG).show();
					}
					break;
			}
		}
	};



	/**
	 * Each record overwrites the same views, so with two records the second one's values stay on
	 * screen. An empty list shows a toast and finishes the activity.
	 */
	private void getCustomerSource() {
		if (grlslist != null && grlslist.size() > 0) {
			for (int i = 0; i < grlslist.size(); i++) {
				tvTimeValue.setText(grlslist.get(i).get_JLSJ());
				if(!StringUtil.isNullOrEmpty(grlslist.get(i).get_HYLB()))
				{
					setHYValue(grlslist.get(i).get_HYLB());
					tvHangyeValue.setText(vocation);
				}
				else
				{
					tvHangyeValue.setText("");
				}
				if(!StringUtil.isNullOrEmpty(grlslist.get(i).get_ZYDM()))
				{
					// The occupation lookup is keyed by the industry code as well as ZYDM, because
					// the occupation list is loaded per industry.
					setZYValue(grlslist.get(i).get_HYLB(),grlslist.get(i).get_ZYDM());
					tvZhiyeValue.setText(occupation);
				}
				else
				{
					tvZhiyeValue.setText("");
				}
				tvZhiwuValue.setText(grlslist.get(i).get_ZW());

				tvNianshouruValue.setText(grlslist.get(i).get_SR());
				// Each SysCode lookup is made twice, once for the null test and once for the text.
				// A null code lookup blanks the field.
				if(SysCode.getCode("FIN_XContacts_CivilState",grlslist.get(i).get_MARRIAGE())!=null){
					tvHunfouValue.setText(SysCode.getCode("FIN_XContacts_CivilState",grlslist.get(i).get_MARRIAGE()).toString());
				}else{
					tvHunfouValue.setText("");
				}
				if(SysCode.getCode("FIN_JTSR_CODE",grlslist.get(i).get_JTSR())!=null){
					tvJtshouruValue.setText(SysCode.getCode("FIN_JTSR_CODE",grlslist.get(i).get_JTSR()).toString());
				}else{
					tvJtshouruValue.setText("");
				}
				if(SysCode.getCode("FIN_SHYXL_CODE",grlslist.get(i).get_SHYXL())!=null){
					tvShyxlValue.setText(SysCode.getCode("FIN_SHYXL_CODE",grlslist.get(i).get_SHYXL()).toString());
				}else{
					tvShyxlValue.setText("");
				}
				if(SysCode.getCode("FIN_ZJSNL_CODE",grlslist.get(i).get_ZJSNL())!=null){
					tvZjxliValue.setText(SysCode.getCode("FIN_ZJSNL_CODE",grlslist.get(i).get_ZJSNL()).toString());
				}else{
					tvZjxliValue.setText("");
				}
				if(SysCode.getCode("FIN_CUST_FAVORITE",grlslist.get(i).get_AHLX())!=null){
					tvAhlxValue.setText(SysCode.getCode("FIN_CUST_FAVORITE",grlslist.get(i).get_AHLX()).toString());
				}else{
					tvAhlxValue.setText("");
				}
			}
		} else {
			Toast.makeText(this, "未查询到客户信息！", Toast.LENGTH_LONG).show();
			finish();
		}

	}

	public void setValue() {
		lstKv = SrxUtil.getAllIndustry();
	}

	public void setHYValue(String hy) {
		// Linear scan where the last matching key wins. With no match, vocation keeps its earlier
		// value, for example the previous record's industry text.
		for (int i = 0; i < lstKv.size(); i++) {
			if (hy.equals(lstKv.get(i).getKey())) {
				vocation = lstKv.get(i).getValue();
			}
		}
	}

	/**
	 * Returns early, leaving occupation unchanged, if the industry list or industry code is empty.
	 * Otherwise it fetches that industry's occupation list on every call and takes the last entry
	 * whose key equals zydm.
	 */
	public void setZYValue(String hy, String zydm) {
		if (lstKv == null || lstKv.size() <= 0
				|| StringUtil.isNullOrEmpty(hy)) {
			return;
		}
		lstKvOcc = SrxUtil.getOccupational(hy);
		if (lstKvOcc == null || lstKvOcc.size() <= 0
				|| StringUtil.isNullOrEmpty(zydm)) {
			return;
		}
		for (int i = 0; i < lstKvOcc.size(); i++) {
			if (zydm.equals(lstKvOcc.get(i).getKey())) {
				occupation = lstKvOcc.get(i).getValue();
			}
		}

	}
	/**
	 * 根据Value 获得Key
	 */
	private String getKeyByValue(String value,List<KeyValuePair<String,String>> lstKv) {
		// Reverse lookup that returns "" for a null list or no match, with the last match winning.
		// value must be non-null because equals is called on it.
		String sKey = "";
		if (lstKv == null)
			return sKey;
		for (int i = 0; i < lstKv.size(); i++) {
			if (value.equals(lstKv.get(i).getValue())) {
				sKey = lstKv.get(i).getKey();
			}
		}
		return  sKey;
	}

}
