/*
 * Shows one summary record of a sales-report query, fetched on a background thread, in a fixed set
 * of labels. A spinner filled from system codes picks which group of four metrics (positions 0, 1
 * or 2) is shown. The query button runs a per-salesperson call when the user has the XS_ISYWY
 * right and a per-organization call otherwise. Each query shows a non-cancelable progress dialog,
 * runs the business call on a new thread and posts the ReturnResult to the handler with what=1.
 * The handler updates the views on the main thread, using only the first entry of the returned
 * list.
 */
package com.evnefen.crm.activity.xsactivity;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.evnefen.crm.R;
import com.evnefen.crm.business.sys.SysCode;
import com.evnefen.crm.business.sys.SysEmpuser;
import com.evnefen.crm.business.xs.glbk.XindanzhibiaoZZBussiness;
import com.evnefen.crm.entity.xs.glbk.XindanzhibiaoZZYJEntity;
import com.evnefen.crm.entity.xs.pf.XSBaseActivity;
import com.evnefen.crm.util.Messages;
import com.evnefen.crm.util.ReturnResult;
import com.evnefen.crm.util.WSUnit;

import java.util.ArrayList;
import java.util.List;

public class XdzbzzbbYjActivity extends XSBaseActivity {
	private ImageView imgJiantou;
	private ProgressDialog myDialog;
	/**
	 * Computed once, when the activity is constructed, as the length of the logged-in user's
	 * OrgId, so a logged-in user must already exist at that point; it is passed to the
	 * organization query as selectOrgNum.
	 */
	private int spOrgNum = SysEmpuser.getLoginUser().OrgId.length();
	private String[] sxdkj;
	private ArrayAdapter<String> xdkjAdapter;
	private String sxdkjflag = "0";// 下拉框选中位置
	private Spinner spxdkj;
	private TextView tvJigouName;
	private TextView tvYsJb;
	private TextView tvYsGb;
	private TextView tvYsJs;
	private TextView tvYsFyc;
	private TextView tvJigouValue;
	private TextView tvYsJbValue;
	private TextView tvYsGbValue;
	private TextView tvYsJsValue;
	private TextView tvYsFycValue;
	private TextView tvQyJbValue;
	private TextView tvQyJjValue;
	private TextView tvKhJlsValue;
	private TextView tvFdKhsValue;
	private TextView tvWfdKhsValue;

	private ArrayList<XindanzhibiaoZZYJEntity> xdbbList;

	private Button btnQuery;
	private Button btnReset;
	private String orgId;
	private int selectOrgNum;
	private String selectOrgId;
	/**
	 * Created with the no-argument constructor, so it is bound to the looper of the thread that
	 * builds the activity, and handleMessage runs there rather than on the worker threads.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:// 记录集合
				ReturnResult returnSq;

				// obj is null when a worker thread caught an exception and sent an empty message;
				// that case falls to the network-exception toast in the outer else.
				returnSq = (ReturnResult) msg.obj;
				if (returnSq != null) {
					// ResultCode "-2" means a network problem, "-1" shows the server's message,
					// and "0" is success; any other code leaves the screen unchanged with no
					// toast.
					if ("-2".equals(returnSq.ResultCode)) {
						Toast.makeText(getApplicationContext(),
								Messages.getStringById(R.string.networkException),
								Toast.LENGTH_LONG).show();
					} else if ("-1".equals(returnSq.ResultCode)) {
						Toast.makeText(getApplicationContext(),
								returnSq.getResultMessage(), Toast.LENGTH_LONG)
								.show();
					} else if ("0".equals(returnSq.ResultCode)) {// 成功
						if (returnSq.getResultObject() != null) {
							// Only get(0) is read below, so a list with several entries shows just
							// the first.
							xdbbList = (ArrayList<XindanzhibiaoZZYJEntity>) returnSq
									.getResultObject();
						} else {
							xdbbList = null;
						}
						
						if (xdbbList != null && xdbbList.size() > 0) {
							// The same right that chose the salesperson or organization query here
							// decides whether the name row is labelled and filled as salesperson
							// or organization.
							if(!SysEmpuser.HasRight("XS_ISYWY")){
							tvJigouName.setText("机构名称:");
							tvJigouValue.setText(xdbbList.get(0).JGMC);
							}
							if(SysEmpuser.HasRight("XS_ISYWY")){
								tvJigouName.setText("业务员名称:");
							tvJigouValue.setText(xdbbList.get(0).USERNAME);
							}
							
							// sxdkjflag is read when the result arrives, not when the query was
							// sent, so changing the spinner while loading changes which fields are
							// shown. For example, position 1 maps the YSDZ fields to the four
							// value views.
							if ("0".equals(sxdkjflag)) {
								tvYsJb.setText("预收价保:");
								tvYsGb.setText("预收规保:");
								tvYsJs.setText("预收件数:");
								tvYsFyc.setText("预收FYC:");
								tvYsJbValue.setText(xdbbList.get(0).YSJB);
								tvYsGbValue.setText(xdbbList.get(0).YSGB);
								tvYsJsValue.setText(xdbbList.get(0).YSJS);
								tvYsFycValue.setText(xdbbList.get(0).YSFYC);
							}
							if ("1".equals(sxdkjflag)) {
								tvYsJb.setText("预收到账价保:");
								tvYsGb.setText("预收到账规保:");
								tvYsJs.setText("预收到账件数:");
								tvYsFyc.setText("预收到账FYC:");
								tvYsJbValue.setText(xdbbList.get(0).YSDZJB);
								tvYsGbValue.setText(xdbbList.get(0).YSDZGB);
								tvYsJsValue.setText(xdbbList.get(0).YSDZJS);
								tvYsFycValue.setText(xdbbList.get(0).YSDZFYC);
							}
							if ("2".equals(sxdkjflag)) {
								tvYsJb.setText("承保价保:");
								tvYsGb.setText("承保规保:");
								tvYsJs.setText("承保件数:");
								tvYsFyc.setText("承保FYC:");
								tvYsJbValue.setText(xdbbList.get(0).JZBF);
								tvYsGbValue.setText(xdbbList.get(0).GMBF);
								tvYsJsValue.setText(xdbbList.get(0).JS);
								tvYsFycValue.setText(xdbbList.get(0).FYC);
							}
							
							// These five values are shown whatever the spinner position.
							tvQyJbValue.setText(xdbbList.get(0).YJB);
							tvQyJjValue.setText(xdbbList.get(0).YJJ);
							tvKhJlsValue.setText(xdbbList.get(0).SYDYAL);
							tvFdKhsValue.setText(xdbbList.get(0).FDKHS);
							tvWfdKhsValue.setText(xdbbList.get(0).WFDKHS);
						} else {
							// For a null or empty list, the labels are reset to match the spinner,
							// all values are cleared, and a no-data toast follows.
							if(!SysEmpuser.HasRight("XS_ISYWY")){
							tvJigouName.setText("机构名称:");
							tvJigouValue.setText("");}
							if(SysEmpuser.HasRight("XS_ISYWY")){
								tvJigouName.setText("业务员名称:");
							tvJigouValue.setText("");}
							
							if ("0".equals(sxdkjflag)) {
								tvYsJb.setText("预收价保:");
								tvYsGb.setText("预收规保:");
								tvYsJs.setText("预收件数:");
								tvYsFyc.setText("预收FYC:");
								tvYsJbValue.setText("");
								tvYsGbValue.setText("");
								tvYsJsValue.setText("");
								tvYsFycValue.setText("");
							}
							if ("1".equals(sxdkjflag)) {
								tvYsJb.setText("预收到账价保:");
								tvYsGb.setText("预收到账规保:");
								tvYsJs.setText("预收到账件数:");
								tvYsFyc.setText("预收到账FYC:");
								tvYsJbValue.setText("");
								tvYsGbValue.setText("");
								tvYsJsValue.setText("");
								tvYsFycValue.setText("");
							}
							if ("2".equals(sxdkjflag)) {
								tvYsJb.setText("承保价保:");
								tvYsGb.setText("承保规保:");
								tvYsJs.setText("承保件数:");
								tvYsFyc.setText("承保FYC:");
								tvYsJbValue.setText("");
								tvYsGbValue.setText("");
								tvYsJsValue.setText("");
								tvYsFycValue.setText("");
							}
							tvQyJbValue.setText("");
							tvQyJjValue.setText("");
							tvKhJlsValue.setText("");
							tvFdKhsValue.setText("");
							tvWfdKhsValue.setText("");
							Toast.makeText(getApplicationContext(),
									Messages.getStringById(R.string.NoticeTS_wushuju),
									Toast.LENGTH_LONG).show();
						}
					}
				} else {
					Toast.makeText(getApplicationContext(),
							Messages.getStringById(R.string.networkException),
							Toast.LENGTH_LONG).show();
				}

				break;

			default:
				break;
			}
		};
	};

	/**
	 * Back on the progress dialog still dismisses it, even though the dialog is not cancelable.
	 * Returning false leaves the key event unconsumed, and the worker thread keeps running, so its
	 * result is still delivered.
	 */
	private DialogInterface.OnKeyListener onKeyListener = new DialogInterface.OnKeyListener() {
		@Override
		public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
			if (keyCode == KeyEvent.KEYCODE_BACK
					&& event.getAction() == KeyEvent.ACTION_DOWN) {
				dismissDialog();
			}
			return false;
		}
	};

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.xs_activity_xdzbzzbb);
	}

	@Override
	protected void findViewById() {
		spxdkj = (Spinner) findViewById(R.id.sp_xzbs);

		btnQuery = (Button) findViewById(R.id.xqzb_query_btn_query);
		btnReset = (Button) findViewById(R.id.xqzb_query_btn_cz);
		imgJiantou = (ImageView) findViewById(R.id.img_jiantou);

		tvJigouName = (TextView) findViewById(R.id.tv_jigou_name);
		tvJigouValue = (TextView) findViewById(R.id.tv_jigou_value);
		tvYsJb = (TextView) findViewById(R.id.tv_ys_jb);
		tvYsJbValue = (TextView) findViewById(R.id.tv_ys_jb_value);
		tvYsGb = (TextView) findViewById(R.id.tv_ys_gb);
		tvYsGbValue = (TextView) findViewById(R.id.tv_ys_gb_value);
		tvYsJs = (TextView) findViewById(R.id.tv_ys_js);
		tvYsJsValue = (TextView) findViewById(R.id.tv_ys_js_value);
		tvYsFyc = (TextView) findViewById(R.id.tv_ys_fyc);
		tvYsFycValue = (TextView) findViewById(R.id.tv_ys_fyc_value);
		tvQyJbValue = (TextView) findViewById(R.id.tv_qy_jb_value);
		tvQyJjValue = (TextView) findViewById(R.id.tv_qy_jj_value);
		tvKhJlsValue = (TextView) findViewById(R.id.tv_kh_jls_value);
		tvFdKhsValue = (TextView) findViewById(R.id.tv_fd_khs_value);
		tvWfdKhsValue = (TextView) findViewById(R.id.tv_wfd_khs_value);
	}

	@Override
	protected void setListener() { // 绑定监听器
		btnQuery.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The org id is read fresh from the logged-in user on each click and copied into
				// the fields the worker threads read.
				orgId = SysEmpuser.getLoginUser().getOrgId();
				selectOrgId=orgId;
				selectOrgNum=spOrgNum;

				if (SysEmpuser.HasRight("XS_ISYWY")) {
					getRYListValue();
				} else {
					getJGListValue();
				}

			}
		});
		btnReset.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) { // 重置
				Reset();
			}
		});
		imgJiantou.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		// This listener is the only writer of sxdkjflag, which the handler compares with "0", "1"
		// and "2".
		spxdkj.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				sxdkjflag = String.valueOf(position);
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});

	}

	@Override
	public void onClick(View v) {

	}

	/**
	 * Only moves the spinner back to its first entry; the displayed values stay as they are until
	 * the next query. The selection change goes through the listener, which sets sxdkjflag back to
	 * "0".
	 */
	public void Reset() {
		if (spxdkj != null && sxdkj.length > 0) {
			spxdkj.setSelection(0);
		}
	}

	@Override
	protected void processLogic() {
		initData();// 下拉框数据
	}

	public void getJGListValue() { // 按机构查询
		myDialog = ProgressDialog.show(this,
				Messages.getStringById(R.string.NoticeTSjjiazai), Messages.getStringById(R.string.NoticeTSqingshaohou), true);
		myDialog.setCancelable(false);
		myDialog.setOnKeyListener(onKeyListener);
		new Thread() {

			@Override
			public void run() {
				// Gives this worker thread a Looper, which code needing one on the current thread
				// requires; the loop itself is never started.
				Looper.prepare();

				try {
					new WSUnit();
					XindanzhibiaoZZBussiness bus = new XindanzhibiaoZZBussiness();
					ReturnResult result = bus
							.getXDZBZZBBYJJG("0",selectOrgId,selectOrgNum, "");
					Message msg = new Message();
					msg.what = 1;
					msg.obj = result;
					// A plain new Message is used; the handler distinguishes results only by
					// what=1.
					handler.sendMessage(msg);
				} catch (Exception e) {
					e.printStackTrace();
					// Failure is reported as what=1 with a null obj, which the handler turns into
					// the network-exception toast.
					handler.sendEmptyMessage(1);
				} finally {
					// Runs after the message is posted on success or failure, so the dialog can
					// close before the handler has updated the views.
					myDialog.dismiss();
				}

			}

		}.start();

	}

	public void getRYListValue() { // 按业务员查询
		myDialog = ProgressDialog.show(this,
				Messages.getStringById(R.string.NoticeTSjjiazai), Messages.getStringById(R.string.NoticeTSqingshaohou), true);
		myDialog.setCancelable(false);
		myDialog.setOnKeyListener(onKeyListener);
		new Thread() {

			@Override
			public void run() {
				Looper.prepare();

				try {
					new WSUnit();
					XindanzhibiaoZZBussiness bus = new XindanzhibiaoZZBussiness();
					ReturnResult result = bus
							.getXDZBZZBBYJRY("0",selectOrgId, "");
					Message msg = new Message();
					msg.what = 1;
					msg.obj = result;
					handler.sendMessage(msg);
				} catch (Exception e) {
					e.printStackTrace();
					handler.sendEmptyMessage(1);
				} finally {
					myDialog.dismiss();
				}

			}

		}.start();

	}

	private void initData() {
		// Each code's toString becomes a spinner label in list order, so the order of these codes
		// decides which metric group the handler shows for positions 0, 1 and 2.
		List<SysCode> list = SysCode.getCodes("FIN_XDKJ_FLAG");
		sxdkj = new String[list.size()];
		for (int i = 0; i < list.size(); i++) {
			sxdkj[i] = list.get(i).toString();
		}
		xdkjAdapter = new ArrayAdapter<String>(this,
				R.layout.xs_sp_service_record_item, sxdkj);
		xdkjAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spxdkj.setAdapter(xdkjAdapter);
	}

	public void dismissDialog() {
		// Dismisses only when the activity is not finishing and the dialog exists and is showing,
		// so repeated Back presses or a dialog already closed by the worker's finally block are
		// skipped.
		if (!XdzbzzbbYjActivity.this.isFinishing() && myDialog != null
				&& myDialog.isShowing()) {
			myDialog.dismiss();
		}
	}
}
