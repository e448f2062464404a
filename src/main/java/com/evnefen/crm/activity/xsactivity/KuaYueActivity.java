/*
 * Shows a list of records fetched from a remote service and opens a detail screen for a tapped
 * row. processLogic starts query, which shows a progress dialog and calls
 * XuShouFirstBusiness.SelectXuShou on a background thread. The result, or a wrapped exception,
 * comes back to handler as a message with what 1. The handler either shows a toast or, on code
 * "0", replaces list and binds a new KuaYueAdapter to it, and item clicks read from that same
 * list.
 */
package com.evnefen.crm.activity.xsactivity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import com.evnefen.crm.R;
import com.evnefen.crm.adapter.xsadapter.KuaYueAdapter;
import com.evnefen.crm.business.sys.SysEmpuser;
import com.evnefen.crm.business.xs.qd.XuShouFirstBusiness;
import com.evnefen.crm.entity.xs.pf.XSBaseActivity;
import com.evnefen.crm.util.ETransCode;
import com.evnefen.crm.util.Messages;
import com.evnefen.crm.util.ReturnResult;
import com.evnefen.crm.util.WSUnit;

import java.util.ArrayList;
import java.util.List;

public class KuaYueActivity extends XSBaseActivity {
		
	private  ProgressDialog dialog;
	

	private Button back;
	private ListView kuaYueListView;
	private KuaYueAdapter adapter;
	public List<XuShouFirstBusiness> list = new ArrayList<XuShouFirstBusiness>();
	private List<XuShouFirstBusiness> xslist;

	@Override
	public void onClick(View v) {
		
		
	}

	@Override
	protected void loadViewLayout() {
		
		setContentView(R.layout.xs_activity_kuayue);
	}

	@Override
	protected void findViewById() {
		kuaYueListView = (ListView) findViewById(R.id.kuayue_lv_policy_list);
		back = (Button) findViewById(R.id.kuayue_btn_back);
		
	}

	@Override
	protected void setListener() {
		back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		kuaYueListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				particularActivity(position);
			}
		});
	}

	@Override
	protected void processLogic() {
		query();
	}
	
	private void query(){

		// The dialog can be cancelled by back or an outside touch; cancelling only hides it and
		// does not stop the request thread.
		dialog = new ProgressDialog(this);
		dialog.setTitle(R.string.string_dialog_tip);
		dialog.setMessage(getText(R.string.string_dialog_loading));
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(true);
		dialog.onStart();
		dialog.show();
		
		// The network call runs off the main thread, and results go back only through handler,
		// because views may be touched only on the main thread.
		new Thread() {
			@Override
			public void run() {
				Looper.prepare();
				try {
						WSUnit info = new WSUnit();
						info.TransCode = ETransCode.XS_KY_QD;
						info.UserName = SysEmpuser.getLoginUser().getEmpId();
						info.Password = SysEmpuser.getLoginUser().getPassWord();
						XuShouFirstBusiness kuayue =new XuShouFirstBusiness();
						ReturnResult result = kuayue.SelectXuShou(SysEmpuser.getLoginUser().getEmpId(), "0", info,"","");
						Message message = new Message();
						message.what = 1;
						message.obj = result;
						handler.sendMessage(message);
				} catch (Exception e) {
					// Any exception is reported as result code "-9" with the exception message, so
					// the handler shows it through the same path as a server error.
					ReturnResult result = new ReturnResult("-9", e.getMessage(), null);
					handler.sendMessage(handler.obtainMessage(1, result));
					
				} finally {
					// Runs on success and on failure alike, so the dialog is dismissed whether or
					// not a result arrived.
					if (dialog != null) {
						dialog.dismiss();
					}
				}
			}
		}.start();
	}
	
	/**
	 * Created while the activity is constructed on the main thread, so handleMessage runs there
	 * and may update the list view.
	 */
	private Handler handler = new Handler() {

		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				ReturnResult result = (ReturnResult) msg.obj;
				// Result codes "-9" and "-1" show the message carried in the result, "-2" shows a
				// fixed string resource, and "0" loads data; any other code is ignored.
				if ("-9".equals(result.ResultCode)) {
					Toast.makeText(KuaYueActivity.this,result.getResultMessage(), Toast.LENGTH_LONG).show();
				} else if ("-2".equals(result.ResultCode)) {
					Toast.makeText(KuaYueActivity.this,getString(R.string.XuShou_WLCS),Toast.LENGTH_LONG).show();
				} else if ("-1".equals(result.ResultCode)) {
					Toast.makeText(KuaYueActivity.this,result.getResultMessage(), Toast.LENGTH_LONG).show();
				} else if ("0".equals(result.ResultCode)) {
					if (list != null) {
						list.clear();
					}
					if (result.getResultObject() == null) {
						return;
					}
					list = (ArrayList<XuShouFirstBusiness>) result
							.getResultObject();
					// An empty result shows a no-data toast and returns before the adapter is
					// replaced.
					if (list.size() == 0) {
						Toast.makeText(KuaYueActivity.this, Messages
								.getStringById(R.string.xushou_zanwushuju),
								1000).show();
					}
					if (list == null || list.size() == 0) {
						return;
					}
					adapter = new KuaYueAdapter(KuaYueActivity.this, list);
					kuaYueListView.setAdapter(adapter);
				}
			}
		}
	};

	private void particularActivity(int position) {
		Intent intent = new Intent(this, KuaYueDetailActivity.class); 
		ArrayList<String> arrayList = new ArrayList<String>();
		// position indexes list directly, matching the row order of the adapter built over the
		// same list.
		XuShouFirstBusiness entity = list.get(position);
		arrayList.add(entity.get_BDH()); 
		arrayList.add(entity.get_TBRXM()); 
		arrayList.add(entity.get_ZXXZ()); 
		arrayList.add(entity.get_BFHJ()); 
		arrayList.add(entity.get_JFDYR()); 
		arrayList.add(entity.get_YJBFCS()); 
		arrayList.add(entity.get_BDXZT()); 
		arrayList.add(entity.get_SFSD());
		arrayList.add(entity.get_FWZT());
		arrayList.add(entity.get_BDFL());
		arrayList.add(entity.get_XDCCKHFL());
		arrayList.add(entity.get_CXJYKHFL());
		arrayList.add(entity.get_KHGX());
		arrayList.add(entity.get_KYBLBS());
			
		// Only the entity itself is passed, under the key "data" that KuaYueDetailActivity reads
		// back with getSerializableExtra.
		intent.putExtra("data", entity);
		startActivity(intent);
	}
}
