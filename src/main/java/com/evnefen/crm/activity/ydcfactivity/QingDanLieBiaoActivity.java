/*
 * Lists entries of one of three kinds, chosen by the "listFlag" extra, and opens a detail screen
 * for a tapped row. processLogic fills two filter spinners from system code tables, then sets the
 * titles and calls query. query shows a progress dialog and starts MyThread, which builds a WSUnit
 * with the kind's transaction code and the login user's credentials and calls
 * QingDanBusiness.SelectXuShou with the filters sflag and jflag. The thread posts the ReturnResult
 * as message 1 to handler, which either toasts an error or replaces list and rebuilds the adapter.
 * The UI thread and the worker share listFlag, sflag, jflag and dialog.
 */
package com.evnefen.crm.activity.ydcfactivity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.evnefen.crm.R;
import com.evnefen.crm.adapter.ydcfadapter.QingDanLieBiaoAdapter;
import com.evnefen.crm.business.sys.SysCode;
import com.evnefen.crm.business.sys.SysEmpuser;
import com.evnefen.crm.business.ydcf.qingdan.QingDanBusiness;
import com.evnefen.crm.entity.xs.pf.XSBaseActivity;
import com.evnefen.crm.entity.ydcf.qingdan.QingDanEntity;
import com.evnefen.crm.entity.ydcf.qingdan.QingDanEnum;
import com.evnefen.crm.util.ETransCode;
import com.evnefen.crm.util.Messages;
import com.evnefen.crm.util.ReturnResult;
import com.evnefen.crm.util.StringUtil;
import com.evnefen.crm.util.WSUnit;

import java.util.ArrayList;
import java.util.List;

/**
 * 清单列表
 */
@SuppressLint("HandlerLeak") public class QingDanLieBiaoActivity extends XSBaseActivity {
	private Button back, reFresh, btQuery;
	private TextView xTitle, dTitle;
	private RelativeLayout queryLayout;
	private ListView qingDanListView;
	private QingDanLieBiaoAdapter adapter;
	private ProgressDialog dialog;
	private MyThread myThread;
	private String listFlag;
	private Spinner spSSYBS,spJFCGBS;
	private List<SysCode> ssybzlist,jfcgbzlist;
	/**
	 * Code ids of the current spinner picks, sent as query filters; "" is the id of the added "全部"
	 * entry, so both start as no filter.
	 */
	private String sflag = "",jflag="";
	private ArrayAdapter<SysCode> ssybsAdapter,jfcgbsAdapter;
	/**
	 * Rows backing the ListView; particularActivity reads from it by position, and handler swaps
	 * in the returned list on each "0" result.
	 */
	private List<QingDanEntity> list = new ArrayList<QingDanEntity>();
	/**
	 * Time of the last accepted query click, shared by the refresh and query buttons, so a click
	 * on either one within 2000 ms of the last accepted click is ignored.
	 */
	private Long firstClickTime = 0L;
	
	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.cf_activity_qingdanliebiao);
	}

	@Override
	protected void findViewById() {
		back=(Button)findViewById(R.id.kuayue_btn_back);
		reFresh=(Button)findViewById(R.id.menu_refresh_style);
		xTitle=(TextView)findViewById(R.id.kuayue_tv_policy_list);
		dTitle=(TextView)findViewById(R.id.kuayue_tv_title);
		queryLayout=(RelativeLayout)findViewById(R.id.query_rl_layout);
		qingDanListView=(ListView)findViewById(R.id.kuayue_lv_policy_list);
		btQuery=(Button)findViewById(R.id.bt_query);
		spSSYBS=(Spinner)findViewById(R.id.sp_ssybs);
		spJFCGBS=(Spinner)findViewById(R.id.sp_jfcgbs);

	}

	@Override
	protected void setListener() {
		back.setOnClickListener(this);
		reFresh.setOnClickListener(this);
		btQuery.setOnClickListener(this);
		qingDanListView.setOnItemClickListener(new OnItemClickListener(){

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				particularActivity(position);
			}
			
		});
		spSSYBS.setOnItemSelectedListener(new OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				// arg2 indexes straight into ssybzlist because that same list is the adapter's
				// data; the guard skips the lookup when no codes were loaded.
				if(ssybzlist!=null&&ssybzlist.size()>0){
					sflag=ssybzlist.get(arg2).getCodeId();
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
			}
		});
		spJFCGBS.setOnItemSelectedListener(new OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				if(jfcgbzlist!=null&&jfcgbzlist.size()>0){
					jflag=jfcgbzlist.get(arg2).getCodeId();
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.kuayue_btn_back:
			finish();
			break;
		case R.id.menu_refresh_style:
			long ltmp=System.currentTimeMillis();
			// For example, a first click at t=5000 runs (5000-0 ≥ 2000), one at 6500 is dropped
			// (difference 1500), and one at 7000 runs again.
			if(ltmp-firstClickTime>=2000L){
				firstClickTime=ltmp;
				query();
			}
			break;
		case R.id.bt_query:
			long ltmp2=System.currentTimeMillis();
			if(ltmp2-firstClickTime>=2000L){
				firstClickTime=ltmp2;
				query();
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void processLogic() {
		// Spinner setup does not depend on listFlag, so it runs even when the extra is missing,
		// but a query only runs when listFlag is present.
		processLogic_ssy();
		processLogic_jfcg();
		
		listFlag=getIntent().getStringExtra("listFlag");
		if(!StringUtil.isNullOrEmpty(listFlag)){
			setListViewTitle();
			query();
		}
	}
	
	/**
	 * Builds the spinner entries as a "全部" entry with an empty CodeId, followed by copies of every
	 * FIN_YSY_FLAG code, so two codes give three positions, 0 to 2. When getCodes returns null or
	 * an empty list, ssybzlist keeps its earlier value (null on the first call) and the spinner
	 * gets no adapter.
	 */
	public void processLogic_ssy(){
		SysCode ssyCode=new SysCode();
		ssyCode.CodeId = "";
		ssyCode.CodeDesc = "全部";

		List<SysCode> ssyist=new ArrayList<SysCode>();
		ssyist=SysCode.getCodes("FIN_YSY_FLAG");
		if(ssyist!=null&&ssyist.size()>0){
			ssybzlist=new ArrayList<SysCode>();
			ssybzlist.add(ssyCode);
			for(int i=0;i<ssyist.size();i++){
				SysCode code=new SysCode();
				code.CodeId=ssyist.get(i).getCodeId();
				code.CodeDesc=ssyist.get(i).getCodeDesc();
				ssybzlist.add(code);
			}
		}
		
		if(ssybzlist!=null&&ssybzlist.size()>0){
			ssybsAdapter = new ArrayAdapter<SysCode>(QingDanLieBiaoActivity.this,R.layout.cf_sp_service_record_item, ssybzlist);
			ssybsAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			spSSYBS.setAdapter(ssybsAdapter);
		}
	}
	
	/**
	 * Works like processLogic_ssy but for the FIN_JFCG_FLAG codes, filling jfcgbzlist and
	 * spJFCGBS.
	 */
	public void processLogic_jfcg(){
		SysCode ssyCode=new SysCode();
		ssyCode.CodeId = "";
		ssyCode.CodeDesc = "全部";

		List<SysCode> jfcgist=new ArrayList<SysCode>();
		jfcgist=SysCode.getCodes("FIN_JFCG_FLAG");
		if(jfcgist!=null&&jfcgist.size()>0){
			jfcgbzlist=new ArrayList<SysCode>();
			jfcgbzlist.add(ssyCode);
			for(int i=0;i<jfcgist.size();i++){
				SysCode code=new SysCode();
				code.CodeId=jfcgist.get(i).getCodeId();
				code.CodeDesc=jfcgist.get(i).getCodeDesc();
				jfcgbzlist.add(code);
			}
		}
		
		if(jfcgbzlist!=null&&jfcgbzlist.size()>0){
			jfcgbsAdapter = new ArrayAdapter<SysCode>(QingDanLieBiaoActivity.this,R.layout.cf_sp_service_record_item, jfcgbzlist);
			jfcgbsAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			spJFCGBS.setAdapter(jfcgbsAdapter);
		}
	}
	
	/**
	 * 标题
	 */
	private void setListViewTitle(){
		// Only SHISHOUYUE shows the query bar with the two filter spinners and hides the refresh
		// button. The other two kinds hide the query bar and keep refresh. An unmatched flag
		// leaves titles and visibility as the layout set them.
		if(listFlag.equals(QingDanEnum.KUAYUE.getIndexNum())){
			xTitle.setText(QingDanEnum.KUAYUE.getDescribeTxt()+"清单列表");
			dTitle.setText(QingDanEnum.KUAYUE.getDescribeTxt()+"清单");
			queryLayout.setVisibility(View.GONE);
			
		}else if(listFlag.equals(QingDanEnum.YINGSHOUYUE.getIndexNum())){
			xTitle.setText(QingDanEnum.YINGSHOUYUE.getDescribeTxt()+"清单列表");
			dTitle.setText(QingDanEnum.YINGSHOUYUE.getDescribeTxt()+"清单");
			queryLayout.setVisibility(View.GONE);
		}else if(listFlag.equals(QingDanEnum.SHISHOUYUE.getIndexNum())){
			xTitle.setText(QingDanEnum.SHISHOUYUE.getDescribeTxt()+"清单列表");
			dTitle.setText(QingDanEnum.SHISHOUYUE.getDescribeTxt()+"清单");
			queryLayout.setVisibility(View.VISIBLE);
			reFresh.setVisibility(View.GONE);
		}
	}
	
	/**
	 * 清单列表执行查询
	 */
	private void query(){
		// Each call makes a new dialog and thread, so myThread and dialog refer only to the latest
		// query.
		dialog = new ProgressDialog(QingDanLieBiaoActivity.this);
		dialog.setTitle(R.string.string_dialog_tip);
		dialog.setMessage(getText(R.string.string_dialog_loading));
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(true);
		dialog.onStart();
		dialog.show();

		myThread = new MyThread();
		myThread.start();
	}
	
	/**
	 * 跳转至详情
	 * @param position
	 */
	private void particularActivity(int position){
		Intent intent=new Intent(QingDanLieBiaoActivity.this ,QingDanDetailActivity.class);
		QingDanEntity entity=list.get(position);
		// QingDanDetailActivity shows nothing unless it gets both the entity and listFlag.
		intent.putExtra("data", entity);
		intent.putExtra("listFlag", listFlag);
		startActivity(intent);
	}


	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back requests interruption of the latest worker and hides the dialog, then the default
		// handling proceeds.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (myThread != null) {
				myThread.interrupt();
			}
			dismissDialog();
		}
		return super.onKeyDown(keyCode, event);
	}
	
	public void dismissDialog(){
		// Once the activity is finishing, the dialog is left alone.
		if(isFinishing()){return;};
		if(dialog != null && dialog.isShowing()){
			dialog.dismiss();
		}
	}
	
	private Handler handler=new Handler() {

		@Override
		public void handleMessage(Message msg) {
			// Result codes work as follows: "-9" (also built from a worker exception) and "-1"
			// toast the result message, "-2" toasts XuShou_WLCS, and "0" loads rows. Any other
			// code does nothing.
			switch (msg.what) {
			case 1:
				ReturnResult retStrJKJG=(ReturnResult)msg.obj;
				
				if ("-9".equals(retStrJKJG.ResultCode)){
		    		Toast.makeText(QingDanLieBiaoActivity.this, retStrJKJG.getResultMessage(), Toast.LENGTH_LONG).show();
		    		return;
		    	}
				
		    	if ("-2".equals(retStrJKJG.ResultCode)){
		    		Toast.makeText(QingDanLieBiaoActivity.this, getString(R.string.XuShou_WLCS), Toast.LENGTH_LONG).show();
		    		return;
		    	}
		    	
		    	if ("-1".equals(retStrJKJG.ResultCode)) {
		    		Toast.makeText(QingDanLieBiaoActivity.this, retStrJKJG.getResultMessage(), Toast.LENGTH_LONG).show();
		    		return;
		    	}

				if ("0".equals(retStrJKJG.ResultCode)) {
					// The old rows are cleared, then list points at the returned ArrayList. An
					// empty result toasts the no-data message, and a non-empty one toasts the
					// result title when it has one.
					if(list!=null){
						list.clear();
					}
					if(retStrJKJG.getResultObject()!=null){
						list = (ArrayList<QingDanEntity>) retStrJKJG.getResultObject();
						if(list.size()==0){
							Toast.makeText(QingDanLieBiaoActivity.this, Messages.getStringById(R.string.xushou_zanwushuju),
									Toast.LENGTH_LONG).show();
						}else if(!StringUtil.isNullOrEmpty(retStrJKJG.getResultStitle())){
							// The business result's title is the capped-list hint (YDCF_listnum).
							Toast.makeText(QingDanLieBiaoActivity.this, retStrJKJG.getResultStitle(), Toast.LENGTH_LONG).show();
						}
						// The adapter is rebuilt around the new list object, because list now
						// points to a different instance than the one the previous adapter holds.
						adapter = new QingDanLieBiaoAdapter(QingDanLieBiaoActivity.this,
								list);
						qingDanListView.setAdapter(adapter);
						adapter.notifyDataSetChanged();
					}
				}
				break;
			default:
				break;
			}
		}
	};
	
	class MyThread extends Thread {
		/**
		 * Runs the query off the UI thread after Looper.prepare gives this thread a Looper.
		 * Success and failure both reach handler as message 1, and an exception becomes a "-9"
		 * ReturnResult carrying its message.
		 */
		public void run() {
			Looper.prepare();
			ReturnResult retQDDef = null;
			try {
				String wd="";
				WSUnit info = new WSUnit();
				// wd carries the kind's index number. If listFlag matches none of the kinds, wd
				// stays "" and TransCode keeps its WSUnit default.
				if(listFlag.equals(QingDanEnum.KUAYUE.getIndexNum())){
					info.TransCode = ETransCode.YDCF_KY_QD;
					wd=QingDanEnum.KUAYUE.getIndexNum();
				}else if(listFlag.equals(QingDanEnum.YINGSHOUYUE.getIndexNum())){
					info.TransCode = ETransCode.YDCF_YSY_QD;
					wd=QingDanEnum.YINGSHOUYUE.getIndexNum();
				}else if(listFlag.equals(QingDanEnum.SHISHOUYUE.getIndexNum())){
					info.TransCode = ETransCode.YDCF_SSY_QD;
					wd=QingDanEnum.SHISHOUYUE.getIndexNum();
				}
				
				Log.d("Tag",""+info.TransCode);
				
				info.UserName = SysEmpuser.getLoginUser().getEmpId();
				info.Password =SysEmpuser.getLoginUser().getPassWord();

				QingDanBusiness kuayue = new QingDanBusiness();
				retQDDef = kuayue.SelectXuShou(SysEmpuser.getLoginUser().getEmpId(),wd,
						info,sflag,jflag);
				Message message = new Message();
				message.what = 1;
				message.obj = retQDDef;
				handler.sendMessage(message);

			} catch (Exception e) {
				retQDDef = new ReturnResult("-9", e.getMessage(), null);
				handler.obtainMessage(1, retQDDef).sendToTarget();
			} finally {
				// The finally block dismisses the dialog on both the success and exception paths,
				// after the result message has been posted.
				if(dialog!=null)
					dialog.dismiss();
			}
		}
	}
}
