/*
 * Shows the details of one insurance policy, whose number arrives in the "ContNo" intent extra, as
 * eleven tabs in a top GridView above a ListView. processLogic relies on the views bound in
 * findViewById, then shows a progress dialog and starts MyThread, which fetches every tab's data
 * in one ContInfoBussiness call and posts the ReturnResult to the main-thread handler. The handler
 * fills one list per tab, stores each list in Hashmap under a short code, creates the
 * ContInfoAdapter and shows the tab held in sign. Tapping a tab passes its index, its label array
 * and Hashmap to adapter.setData. Tapping a row on a tab with detail rows opens
 * ContParticularInfoActivity with the row's values in label order, and that tab is redrawn when
 * the detail page returns result code 100.
 */
package com.evnefen.crm.activity.xsactivity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.evnefen.crm.R;
import com.evnefen.crm.adapter.xsadapter.ContInfoAdapter;
import com.evnefen.crm.business.xs.continfo.ContInfoBussiness;
import com.evnefen.crm.entity.xs.continfo.BaoQuanInfo;
import com.evnefen.crm.entity.xs.continfo.BeiBaoXianRenXiangXiInfo;
import com.evnefen.crm.entity.xs.continfo.FuWuRenYuanInfo;
import com.evnefen.crm.entity.xs.continfo.HONGLIInfo;
import com.evnefen.crm.entity.xs.continfo.JiaoFeiInfo;
import com.evnefen.crm.entity.xs.continfo.LiPeiGuiJiInfo;
import com.evnefen.crm.entity.xs.continfo.LingQuInfo;
import com.evnefen.crm.entity.xs.continfo.ShouYiRenXiangXiInfo;
import com.evnefen.crm.entity.xs.continfo.TouBaoRenXiangXiInfo;
import com.evnefen.crm.entity.xs.continfo.XianZhongInfo;
import com.evnefen.crm.entity.xs.continfo.ZhangHuInfo;
import com.evnefen.crm.entity.xs.pf.XSBaseActivity;
import com.evnefen.crm.entity.xs.pf.XSDermaEntity;
import com.evnefen.crm.util.Messages;
import com.evnefen.crm.util.ReturnResult;
import com.evnefen.crm.util.StringUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @ClassName: ContInfoActivity
 * @Description: 保单信息
 */
public class ContInfoActivity extends XSBaseActivity {

	/**
	 * Holds one cell per titleString entry; the tapped cell's position becomes the tab index used
	 * everywhere else (0 coverage to 10 claims trajectory).
	 */
	private GridView gridView; // Grid控件,显示顶部的按钮
	private ListView lvMessageList; // 显示信息列表
	private Button btnBack; // 返回按钮
	private MyAdapter glAdapter; // gridView适配器
	private ContInfoAdapter adapter; // ListView适配器
	/**
	 * Time the current load started; MyThread keeps a copy and posts its result only if this value
	 * has not changed while the request ran.
	 */
	private String isflag; //创建时间
	/**
	 * Read once in processLogic; a null or empty value closes the screen before anything is
	 * loaded.
	 */
	private String ContNo; //保单号
	private MyThread mythread;
	/**
	 * Index of the visible tab, in titleString order. Being static, it is one value for the whole
	 * class, which is why processLogic resets it on every start.
	 */
	private static int sign; // 控制页面的数据显示

	/**
	 * Shown before MyThread starts and dismissed in the thread's finally block, or earlier by the
	 * back key in onKeyDown.
	 */
	private ProgressDialog dialog; // 加载进度框
	/**
	 * Each of these per-tab lists is replaced by the server's list in handleMessage; when the
	 * server returns an empty list, it is replaced by a one-row list holding the "no data" text
	 * instead.
	 */
	private ArrayList<XianZhongInfo> listxz = new ArrayList<XianZhongInfo>();
	private ArrayList<ZhangHuInfo> listzh = new ArrayList<ZhangHuInfo>();
	private ArrayList<TouBaoRenXiangXiInfo> listtbr = new ArrayList<TouBaoRenXiangXiInfo>();
	private ArrayList<BeiBaoXianRenXiangXiInfo> listbbxr = new ArrayList<BeiBaoXianRenXiangXiInfo>();
	private ArrayList<ShouYiRenXiangXiInfo> listsyr = new ArrayList<ShouYiRenXiangXiInfo>();
	private ArrayList<JiaoFeiInfo> listjf = new ArrayList<JiaoFeiInfo>();
	private ArrayList<LingQuInfo> listlq = new ArrayList<LingQuInfo>();
	private ArrayList<BaoQuanInfo> listbq = new ArrayList<BaoQuanInfo>();
	private ArrayList<FuWuRenYuanInfo> listfwry = new ArrayList<FuWuRenYuanInfo>();
	private ArrayList<LiPeiGuiJiInfo> listlpgj = new ArrayList<LiPeiGuiJiInfo>();
	private ArrayList<HONGLIInfo> listhl = new ArrayList<HONGLIInfo>();
	/**
	 * Maps the codes XZ, ZH, TBR, BBXR, SYR, JF, LQ, BQ, FWRYGJ, LPGJ and HL to the per-tab lists
	 * above. The adapter receives this same map on every setData call, so it reads the very list
	 * objects that particularActivity indexes.
	 */
	private Map<String,List> Hashmap = new HashMap<String, List>(); //List规则集合
	
	// 顶部显示的标题数组
	private String[] titleString = { Messages.getStringById(R.string.cont_info_coverage_info),
			Messages.getStringById(R.string.cont_info_account_info),
			Messages.getStringById(R.string.cont_info_applicant_info),
			Messages.getStringById(R.string.cont_info_recognizee_info),
			Messages.getStringById(R.string.cont_info_beneficiary_info),
			Messages.getStringById(R.string.cont_info_dividend_info),
			Messages.getStringById(R.string.cont_info_fee_info),
			Messages.getStringById(R.string.cont_info_get_info),
			Messages.getStringById(R.string.cont_info_premium_info),
			Messages.getStringById(R.string.cont_info_service_personnel_info),
			Messages.getStringById(R.string.cont_info_claims_trajectory_info) };
	// 险种显示信息
	private String[] coverageInfo = { Messages.getStringById(R.string.cont_info_coverage_name),
			Messages.getStringById(R.string.cont_info_premium),
			Messages.getStringById(R.string.cont_info_coverage),
			Messages.getStringById(R.string.cont_info_fee_deadline),
			Messages.getStringById(R.string.cont_info_fee_periods),
			Messages.getStringById(R.string.cust_info_insert_pay_corresponding),
			Messages.getStringById(R.string.cont_info_insured_date) };
	// 账户显示信息
	private String[] accountInfo = { Messages.getStringById(R.string.cont_info_account),
			Messages.getStringById(R.string.cont_info_policy_fee_form),
			Messages.getStringById(R.string.cont_info_account_name),
			Messages.getStringById(R.string.cont_info_opening_bank) };
	// 投保人信息显示
	private String[] applicantInfo = { Messages.getStringById(R.string.cont_info_applicant_name),
			Messages.getStringById(R.string.cont_info_gender),
			Messages.getStringById(R.string.cont_info_cellphone),
			Messages.getStringById(R.string.cont_info_home_phone),
			Messages.getStringById(R.string.cont_info_office_phone),
			Messages.getStringById(R.string.cont_info_profession),
			Messages.getStringById(R.string.cont_info_location),
			Messages.getStringById(R.string.cont_info_postcode),
			Messages.getStringById(R.string.cont_info_online_store),
			Messages.getStringById(R.string.cont_info_ID_type),
			Messages.getStringById(R.string.cont_info_ID_number),
			Messages.getStringById(R.string.cont_info_Birthday) };
	// 被保险人详细信息显示
	private String[] recognizeeInfo = { Messages.getStringById(R.string.cont_info_insurer_name),
			Messages.getStringById(R.string.cont_info_applicant_relation),
			Messages.getStringById(R.string.cont_info_gender),
			Messages.getStringById(R.string.cont_info_cellphone),
			Messages.getStringById(R.string.cont_info_home_phone),
			Messages.getStringById(R.string.cont_info_office_phone),
			Messages.getStringById(R.string.cont_info_profession),
			Messages.getStringById(R.string.cont_info_location),
			Messages.getStringById(R.string.cont_info_postcode),
			Messages.getStringById(R.string.cont_info_ID_type),
			Messages.getStringById(R.string.cont_info_ID_number),
			Messages.getStringById(R.string.cont_info_Birthday) };
	// 受益人详细信息显示
	private String[] beneficiaryInfo = {
			Messages.getStringById(R.string.cont_info_beneficiary_name),
			Messages.getStringById(R.string.cont_info_gender),
			Messages.getStringById(R.string.cont_info_ID_type),
			Messages.getStringById(R.string.cont_info_ID_number),
			Messages.getStringById(R.string.cont_info_recognizee_relation) };
	// 红利信息显示
	private String[] dividendInfo = {
			Messages.getStringById(R.string.cust_info_insert_policy_number),
			Messages.getStringById(R.string.cont_info_coverage_number),
			Messages.getStringById(R.string.cont_info_danger),
			Messages.getStringById(R.string.cont_info_duty_number),
			Messages.getStringById(R.string.cont_info_duty_name),
			Messages.getStringById(R.string.cont_info_accounting_year),
			Messages.getStringById(R.string.cont_info_years_dividend_number),
			Messages.getStringById(R.string.cont_info_bonus_type),
			Messages.getStringById(R.string.cont_info_dividend_rate),
			Messages.getStringById(R.string.cont_info_ending_dividend_rate),
			Messages.getStringById(R.string.cont_info_basic_coverage),
			Messages.getStringById(R.string.cont_info_accumulative_bonus_coverage),
			Messages.getStringById(R.string.cont_info_bonus_coverage),
			Messages.getStringById(R.string.cont_info_efficacious_coverage),
			Messages.getStringById(R.string.cont_info_bonus_publish),
			Messages.getStringById(R.string.cont_info_should_allocation_date),
			Messages.getStringById(R.string.cont_info_practical_allocation_date) };
	// 缴费信息显示
	private String[] feeInfo = {
			Messages.getStringById(R.string.cont_info_fee_receipt_number),
			Messages.getStringById(R.string.cont_info_fee_purpose_type),
			Messages.getStringById(R.string.cont_info_Always_pay_amount),
			Messages.getStringById(R.string.cont_info_pay_gap),
			Messages.getStringById(R.string.cont_info_fee_charge_off_data),
			Messages.getStringById(R.string.cust_info_insert_fee_type),
			Messages.getStringById(R.string.cont_info_now_pay_to_date),
			Messages.getStringById(R.string.cont_info_number_of_fee) };
	// 领取信息显示
	private String[] getInfo = {
			Messages.getStringById(R.string.cont_info_actually_paid_number),
			Messages.getStringById(R.string.cont_info_duty_encoding),
			Messages.getStringById(R.string.cont_info_payments_duty_encoding),
			Messages.getStringById(R.string.cont_info_payments_duty_type),
			Messages.getStringById(R.string.cont_info_payments_money),
			Messages.getStringById(R.string.cont_info_payable_date),
			Messages.getStringById(R.string.cont_info_business_charge_off_date),
			Messages.getStringById(R.string.cont_info_finance_account_date),
			Messages.getStringById(R.string.cont_info_the_received_date),
			Messages.getStringById(R.string.cont_info_is_shengtiao) };
	// 保全信息显示
	private String[] premiumInfo = {
			Messages.getStringById(R.string.cust_info_insert_policy_number),
			Messages.getStringById(R.string.cont_info_applicant),
			Messages.getStringById(R.string.cust_info_insert_risk_code),
			Messages.getStringById(R.string.cust_info_insert_coverage),
			Messages.getStringById(R.string.cust_info_insert_premium),
			Messages.getStringById(R.string.cust_info_insert_pay_corresponding),
			Messages.getStringById(R.string.cont_info_fee_deadline),
			Messages.getStringById(R.string.cont_info_forwarded_time),
			Messages.getStringById(R.string.cont_info_premium_data),
			Messages.getStringById(R.string.cont_info_application_date),
			Messages.getStringById(R.string.cont_info_correcting_state),
			Messages.getStringById(R.string.cont_info_effective_date) };
	// 服务人员信息显示
	private String[] servicePersonnelInfo = {
			Messages.getStringById(R.string.cont_info_serve_start_date),
			Messages.getStringById(R.string.cont_info_serve_end_date),
			Messages.getStringById(R.string.cont_info_service_personal_number),
			Messages.getStringById(R.string.cont_info_service_personal_name),
			Messages.getStringById(R.string.cont_info_area),
			Messages.getStringById(R.string.cont_info_part),
			Messages.getStringById(R.string.cont_info_group) };
	// 理赔轨迹
	private String[] claimsTrajectoryInfo = {
			Messages.getStringById(R.string.cust_info_insert_policy_number),
			Messages.getStringById(R.string.cont_info_applicant),
			Messages.getStringById(R.string.cont_info_danger_people),
			Messages.getStringById(R.string.cont_info_danger),
			Messages.getStringById(R.string.cust_info_insert_pay_corresponding),
			Messages.getStringById(R.string.cont_info_Report_date),
			Messages.getStringById(R.string.cont_info_record_date),
			Messages.getStringById(R.string.cont_info_close_date),
			Messages.getStringById(R.string.cont_info_claim_status),
			Messages.getStringById(R.string.cont_info_abfindungswert),
			Messages.getStringById(R.string.cont_info_real_pay_mark) };

	/**
	 * Tab that was active when the detail page was opened; onActivityResult redraws this tab and
	 * re-highlights its grid cell.
	 */
	private int onResult;

	/**
	 * Only the back button is registered with this listener, so every other id falls through to
	 * default.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.cont_info_btn_back: // 返回
			finish();
			break;
		default:
			break;
		}
	}

	/**
	 * Android requires requestWindowFeature to run before setContentView; swapping the two calls
	 * makes the framework throw once content has been added.
	 */
	@Override
	protected void loadViewLayout() {
		// 去掉标题栏
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// 加载布局
		setContentView(R.layout.xs_act_cont_info);
	}

	@Override
	protected void findViewById() {
		gridView = (GridView) findViewById(R.id.cont_info_gv_title);
		lvMessageList = (ListView) findViewById(R.id.cont_info_lv_message_list);
		btnBack = (Button) findViewById(R.id.cont_info_btn_back);
	}

	@Override
	protected void setListener() {
		// The activity is the listener, so taps end up in onClick above.
		btnBack.setOnClickListener(this);
	}

	@Override
	protected void processLogic() {
		// Resets the static tab index, which could still hold the tab from an earlier instance of
		// this screen.
		sign = 0; //默认显示险种信息
		//获得单号
		ContNo = getIntent().getStringExtra("ContNo");
		//判断是否为空
		if (ContNo == null || "".equals(ContNo)) {
			// Returning right after finish() keeps the grid, the dialog and the loader thread from
			// being set up for a policy that cannot be queried.
			Toast.makeText(this, Messages.getStringById(R.string.cont_info_policy_number_no_null), 100).show();
			finish();
			return;
		}
		// 设置gridView的适配器
		glAdapter = new MyAdapter();
		// MyAdapter's index starts at 0, so the first cell is drawn selected, matching sign = 0.
		gridView.setAdapter(glAdapter);
		// 设置gridView点击事件
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
				// Moves the highlight first; showMessage then swaps the list contents, or does
				// nothing if the data has not arrived yet.
				glAdapter.setIsDowned(position);
				sign = position;
				showMessage(position);
			}
		});
		// 设置messageList点击事件
		lvMessageList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Tabs 1, 2 and 3 (account, applicant, insured) have no detail page; showMessage
				// also makes the list non-focusable on exactly these tabs.
				if (sign == 1 || sign == 2 || sign == 3) {
					return;
				} else {
					// The row position indexes the list of the tab held in sign. That list is the
					// one handed to the adapter through Hashmap, so rows and list entries line up.
					particularActivity(position);
				}
			}
		});
		//初始化提示框
		dialog = new ProgressDialog(this);
		dialog.setTitle(R.string.string_dialog_tip);
		dialog.setMessage(getText(R.string.string_dialog_loading));
		dialog.setCanceledOnTouchOutside(false);
		dialog.onStart();

		// Shown before the worker starts, so the dialog covers the whole request.
		dialog.show();
		//获得当前日期
		Date dt = new Date();
		SimpleDateFormat simp = new SimpleDateFormat("yyyy-MM-dd hh:MM:ss");
		// The load's timestamp is taken just before the thread starts, so MyThread copies this
		// value as tflag.
		isflag = simp.format(dt);
		//保单险种详细信息查询
		mythread = new MyThread();
		// The network call runs off the main thread; all view updates wait for the handler
		// message.
		mythread.start();
	}

	//线程查询数据
	class MyThread extends Thread {
		/**
		 * Looper.prepare gives this worker thread a Looper of its own; the result still reaches
		 * the UI only through the main-thread handler.
		 */
		public void run() {
			Looper.prepare();
			// Snapshot of the load timestamp; compared again after the blocking call to detect a
			// newer load.
			String tflag = isflag;
			if (false) {
				return;
			} else {
				try {
					ContInfoBussiness continfo = new ContInfoBussiness();
					// One blocking request returns every tab's data at once, as a map keyed by the
					// codes read in handleMessage.
					ReturnResult result = continfo.getXianZhongxinxi(ContNo);
					// If isflag changed during the request, a newer load exists, and this result
					// is dropped without any message.
					if (isflag.equals(tflag)) {
						Message message = new Message();
						// The handler reacts only to what == 1, so success and failure both use
						// this code.
						message.what = 1;
						message.obj = result;
						handler.sendMessage(message);
					} else {
						return;
					}
				} catch (Exception e) {
					// 请求异常
					handler.sendMessage(handler.obtainMessage(1, new ReturnResult("-9", e.getMessage(), null)));
				} finally {
					// Runs after a post, a dropped result or an exception alike, so the dialog
					// does not stay open on any of these paths.
					if(dialog!=null)
					{
						dialog.dismiss();
					}
				}
			}
		}
	}

	//处理服务器返回消息
	private Handler handler = new Handler() {
		// This Handler was created while the activity was being constructed on the main thread, so
		// this method runs there and may touch views.
		@Override
		public void handleMessage(Message msg) {
			// Only message code 1 is handled; any other what value is ignored.
			switch (msg.what) {
			case 1:
				ReturnResult result = (ReturnResult) msg.obj;
				// Result codes: "-9" local exception, "-2" timeout, "-1" service-side error, "0"
				// success. Any other code is ignored silently and the screen stays empty.
				if ("-9".equals(result.ResultCode)) { //请求异常
					Toast.makeText(ContInfoActivity.this, result.getResultMessage(), Toast.LENGTH_LONG).show();
				} else if ("-2".equals(result.ResultCode)) { //请求超时
					Toast.makeText(getApplicationContext(),Messages.getStringById(R.string.string_warning_timeout), Toast.LENGTH_LONG).show();
				} else if ("-1".equals(result.ResultCode)) {  //服务返回异常
					Toast.makeText(getApplicationContext(), result.getResultMessage(), Toast.LENGTH_LONG).show();
				} else if ("0".equals(result.ResultCode)) {  //服务返回成功结果
					// A success whose Stitle is "0" closes the screen and shows an explanatory
					// toast instead of data.
					if("0".equals(result.getResultStitle())) //标题为0时关闭页面并提示
					{
						ContInfoActivity.this.finish();
						Toast.makeText(ContInfoActivity.this,
								Messages.getStringById(R.string.xushou_gbdbsdqdlrwh), Toast.LENGTH_LONG).show();
					}
					else
					{
						// Clearing drops the previous load's entries; the same map object is kept,
						// so an adapter that already holds it sees the new lists.
						if(Hashmap!=null)
						{
							Hashmap.clear();
						}else
						{
							Hashmap = new HashMap<String, List>();
						}
						// With no result object, nothing below runs and adapter stays null, so
						// later tab taps only move the highlight.
						if (result.getResultObject() != null) {
							Map<String, List> map = (Map<String, List>) result.getResultObject();
							// The coverage list is the only one also checked for null. An empty
							// list becomes a single row whose name is the "no data" text, which
							// particularActivity later recognises and does not open.
							listxz = (ArrayList<XianZhongInfo>) map.get("XZ");//险种集合
							if(listxz == null || listxz.size() == 0)
							{
								listxz = new ArrayList<XianZhongInfo>();
								XianZhongInfo xz = new XianZhongInfo();
								xz.setSxzmc(Messages.getStringById(R.string.xushou_zanwushuju));
								listxz.add(xz);
							}
							Hashmap.put("XZ", listxz);
							// 显示信息列表的适配器
							adapter = new ContInfoAdapter(ContInfoActivity.this, listxz, 0, coverageInfo);
							// 设置显示信息的适配器
							lvMessageList.setAdapter(adapter);
							
							// All four account fields get the "no data" text, one for each
							// accountInfo label, because this tab's rows are shown only in the
							// list and never on a detail page.
							listzh = (ArrayList<ZhangHuInfo>) map.get("ZH");//账户集合
							if(listzh.size() == 0)
							{
								listzh = new ArrayList<ZhangHuInfo>();
								ZhangHuInfo zh = new ZhangHuInfo();
								zh.setSbdjfxs(Messages.getStringById(R.string.xushou_zanwushuju));
								zh.setShm(Messages.getStringById(R.string.xushou_zanwushuju));
								zh.setSkhh(Messages.getStringById(R.string.xushou_zanwushuju));
								zh.setSzh(Messages.getStringById(R.string.xushou_zanwushuju));
								listzh.add(zh);
							}
							Hashmap.put("ZH", listzh);
							
							listtbr = (ArrayList<TouBaoRenXiangXiInfo>) map.get("TBR");//投保人详细信息集合
							if(listtbr.size() == 0)
							{
								listtbr = new ArrayList<TouBaoRenXiangXiInfo>();
								TouBaoRenXiangXiInfo tbr = new TouBaoRenXiangXiInfo();
								tbr.setStbrxm(Messages.getStringById(R.string.xushou_zanwushuju));
								listtbr.add(tbr);
							}
							Hashmap.put("TBR", listtbr);
							
							listbbxr = (ArrayList<BeiBaoXianRenXiangXiInfo>) map.get("BBXR");//被保险详细信息集合
							if(listbbxr.size() == 0)
							{
								listbbxr = new ArrayList<BeiBaoXianRenXiangXiInfo>();
								BeiBaoXianRenXiangXiInfo bbxr = new BeiBaoXianRenXiangXiInfo();
								bbxr.setStbrxm(Messages.getStringById(R.string.xushou_zanwushuju));
								listbbxr.add(bbxr);
							}
							Hashmap.put("BBXR", listbbxr);
							
							listsyr = (ArrayList<ShouYiRenXiangXiInfo>) map.get("SYR");//受益人详细信息集合
							if(listsyr.size() == 0)
							{
								listsyr = new ArrayList<ShouYiRenXiangXiInfo>();
								ShouYiRenXiangXiInfo syr = new ShouYiRenXiangXiInfo();
								syr.setSsyrxm(Messages.getStringById(R.string.xushou_zanwushuju));
								listsyr.add(syr);
							}
							Hashmap.put("SYR", listsyr);
							
							// Each placeholder sets the same field that particularActivity
							// compares for its tab: here Sjfsjhm, the first value on the fee
							// detail page.
							listjf = (ArrayList<JiaoFeiInfo>) map.get("JF");//缴费集合
							if(listjf.size() == 0)
							{
								listjf = new ArrayList<JiaoFeiInfo>();
								JiaoFeiInfo jf = new JiaoFeiInfo();
								jf.setSjfsjhm(Messages.getStringById(R.string.xushou_zanwushuju));
								listjf.add(jf);
							}
							Hashmap.put("JF", listjf);
							
							listlq = (ArrayList<LingQuInfo>) map.get("LQ");//领取信息集合
							if(listlq.size() == 0)
							{
								listlq = new ArrayList<LingQuInfo>();
								LingQuInfo lq = new LingQuInfo();
								lq.setSsfhm(Messages.getStringById(R.string.xushou_zanwushuju));
								listlq.add(lq);
							}
							Hashmap.put("LQ", listlq);
							
							listbq = (ArrayList<BaoQuanInfo>) map.get("BQ");//保全保单集合
							if(listbq.size() == 0)
							{
								listbq = new ArrayList<BaoQuanInfo>();
								BaoQuanInfo bq = new BaoQuanInfo();
								bq.setSbdh(Messages.getStringById(R.string.xushou_zanwushuju));
								listbq.add(bq);
							}
							Hashmap.put("BQ", listbq);
							
							listfwry = (ArrayList<FuWuRenYuanInfo>) map.get("FWRYGJ"); //服务人员轨迹集合
							if(listfwry.size() == 0)
							{
								listfwry = new ArrayList<FuWuRenYuanInfo>();
								FuWuRenYuanInfo fw = new FuWuRenYuanInfo();
								fw.setSfwqsrq(Messages.getStringById(R.string.xushou_zanwushuju));
								listfwry.add(fw);
							}
							Hashmap.put("FWRYGJ", listfwry);
							
							listlpgj = (ArrayList<LiPeiGuiJiInfo>) map.get("LPGJ");//理赔轨迹集合
							if(listlpgj.size() == 0)
							{
								listlpgj = new ArrayList<LiPeiGuiJiInfo>();
								LiPeiGuiJiInfo lp = new LiPeiGuiJiInfo();
								lp.setSbdh(Messages.getStringById(R.string.xushou_zanwushuju));
								listlpgj.add(lp);
							}
							Hashmap.put("LPGJ", listlpgj);
							
							listhl = (ArrayList<HONGLIInfo>) map.get("HL");//红利信息
							if(listhl.size() == 0)
							{
								listhl = new ArrayList<HONGLIInfo>();
								HONGLIInfo hl = new HONGLIInfo();
								hl.setContNo(Messages.getStringById(R.string.xushou_zanwushuju));
								listhl.add(hl);
							}
							Hashmap.put("HL", listhl);
							// Redraws whichever tab is selected now, which may differ from tab 0
							// used to build the adapter.
							showMessage(sign);
						}
					}
				}
				break;

			}
		}
	};

	/**
	 * Only result code 100 triggers a refresh of the tab recorded in onResult; the request code is
	 * not checked, and any other result leaves the screen as it is.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (resultCode) {
		case 100:
			
			// getTitleString supplies the same label array that showMessage would pass for this
			// tab, so the refreshed list keeps matching labels.
			adapter.setData(onResult, getTitleString(onResult),Hashmap);
			glAdapter.setIsDowned(onResult);
			break;
		}
	}

	// 获得选择后的模块名称
	private String[] getTitleString(int index) {
		// Stays an empty array for any index outside 0 to 10.
		String[] strings = new String[0];
		// Index order follows titleString. Index 6 is the fee tab, index 9 the service-personnel tab.
		switch (index) {
		case 0:
			strings = coverageInfo;
			break;
		case 1:
			strings = accountInfo;
			break;
		case 2:
			strings = applicantInfo;
			break;
		case 3:
			strings = recognizeeInfo;
			break;
		case 4:
			strings = beneficiaryInfo;
			break;
		case 5:
			strings = dividendInfo;
			break;
		case 6:
			strings = feeInfo;
			break;
		case 7:
			strings = getInfo;
			break;
		case 8:
			strings = premiumInfo;
			break;
		case 9:
			strings = servicePersonnelInfo;
			break;
		case 10:
			strings = claimsTrajectoryInfo;
			break;
		}
		return strings;
	}

	// 跳转详细信息页面
	private void particularActivity(int position) {
		// 标识跳转
		Intent intent = new Intent(this, ContParticularInfoActivity.class);
		// Callers filter out tabs 1 to 3, so every tab that reaches here (0 and 4 to 10) has its
		// own case and label array.
		switch (sign) {
		case 0: // 险种
			XianZhongInfo xInfo;
			// Indexes the same list object stored in Hashmap, so the tapped row's position matches
			// the entry read here.
			xInfo = listxz.get(position);
			ArrayList<String> arrayList = new ArrayList<String>();
			//判断是否为暂无数据的占位项
			if (!StringUtil.equals(xInfo.getSxzmc(), Messages.getStringById(R.string.xushou_zanwushuju))) {
				// Values are added in coverageInfo label order, seven in all, because the detail
				// page pairs data[i] with titleString[i].
				arrayList.add(xInfo.getSxzmc());
				arrayList.add(xInfo.getSbf());
				arrayList.add(xInfo.getSbe());
				arrayList.add(xInfo.getSjfqx());
				arrayList.add(xInfo.getSyjqs());
				arrayList.add(xInfo.getSjfdyr());
				arrayList.add(xInfo.getScbrq());
				// 传递所要跳转页面显示的数据
				intent.putStringArrayListExtra("data", arrayList);
				// "title" is the tab caption and "titleString" the label array; both come from the
				// same index as this case.
				intent.putExtra("title", titleString[0]);
				intent.putExtra("titleString", coverageInfo);
			} else {
				return;
			}
			break;
		case 4:
			ShouYiRenXiangXiInfo sInfo;
			sInfo = listsyr.get(position);
			ArrayList<String> arrayList2 = new ArrayList<String>();
			if (!StringUtil.equals(sInfo.getSsyrxm(),Messages.getStringById(R.string.xushou_zanwushuju))) {
				// Five values, one for each beneficiaryInfo label in order: name, gender, ID type,
				// ID number, relation.
				arrayList2.add(sInfo.getSsyrxm());
				arrayList2.add(sInfo.getSxb());
				arrayList2.add(sInfo.getSzjlx());
				arrayList2.add(sInfo.getSzjhm());
				arrayList2.add(sInfo.getSybbrgx());
				// 传递所要跳转页面显示的数据
				intent.putStringArrayListExtra("data", arrayList2);
				intent.putExtra("title", titleString[4]);
				intent.putExtra("titleString", beneficiaryInfo);
			} else {
				return;
			}
			break;
		
		case 5:  //红利
			HONGLIInfo hInfo;
			hInfo = listhl.get(position);
			if(!StringUtil.equals(hInfo.getContNo(), Messages.getStringById(R.string.xushou_zanwushuju)))
			{
				ArrayList<String> arrayList3 = new ArrayList<String>();
				// Seventeen values, one for each of the seventeen dividendInfo labels, in the same
				// order.
				arrayList3.add(hInfo.getContNo());
				arrayList3.add(hInfo.getPolNo());
				arrayList3.add(hInfo.getRiskCode());
				arrayList3.add(hInfo.getDutyCode());
				arrayList3.add(hInfo.getDutyName());
				arrayList3.add(hInfo.getFisCalYear());
				arrayList3.add(hInfo.getBonusNo());
				arrayList3.add(hInfo.getBonusType());
				arrayList3.add(hInfo.getBonusRate());
				arrayList3.add(hInfo.getTerminalBonusRate());
				arrayList3.add(hInfo.getBaseAmnt());
				arrayList3.add(hInfo.getSumBonusAmnt());
				arrayList3.add(hInfo.getBonusAmnt());
				arrayList3.add(hInfo.getAvailableAmnt());
				arrayList3.add(hInfo.getBonusMakeDate());
				arrayList3.add(hInfo.getSDispatchDate());
				arrayList3.add(hInfo.getADispatchDate());
				// 传递所要跳转页面显示的数据
				intent.putStringArrayListExtra("data", arrayList3);
				intent.putExtra("title", titleString[5]);
				intent.putExtra("titleString", dividendInfo);
			}else
			{
				return;
			}
			break;
		case 6:
			JiaoFeiInfo jInfo;
			jInfo = listjf.get(position);
			if(!StringUtil.equals(jInfo.getSjfsjhm(), Messages.getStringById(R.string.xushou_zanwushuju)))
			{
				ArrayList<String> arrayList4 = new ArrayList<String>();
				// 8 values, matching the 8 feeInfo labels.
				arrayList4.add(jInfo.getSjfsjhm());
				arrayList4.add(jInfo.getSjfmdfl());
				arrayList4.add(jInfo.getSzsjje());
				arrayList4.add(jInfo.getSjfjg());
				arrayList4.add(jInfo.getSjfhxrq());
				arrayList4.add(jInfo.getSjflx());
				arrayList4.add(jInfo.getSxjzrq());
				arrayList4.add(jInfo.getSjfcs());
				// 传递所要跳转页面显示的数据
				intent.putStringArrayListExtra("data", arrayList4);
				intent.putExtra("title", titleString[6]);
				intent.putExtra("titleString", feeInfo);
			}else
			{
				return;
			}
			break;
		case 7:
			LingQuInfo lQuInfo;
			lQuInfo = listlq.get(position);
			if(!StringUtil.equals(lQuInfo.getSsfhm(), Messages.getStringById(R.string.xushou_zanwushuju)))
			{
				ArrayList<String> arrayList5 = new ArrayList<String>();
				// Ten values, one for each of the ten getInfo labels, in the same order.
				arrayList5.add(lQuInfo.getSsfhm());
				arrayList5.add(lQuInfo.getSzrbm());
				arrayList5.add(lQuInfo.getSjfzrbm());
				arrayList5.add(lQuInfo.getSjfzrlx());
				arrayList5.add(lQuInfo.getSjfje());
				arrayList5.add(lQuInfo.getSyfrq());
				arrayList5.add(lQuInfo.getSywhxrq());
				arrayList5.add(lQuInfo.getScwdzrq());
				arrayList5.add(lQuInfo.getSbclzrq());
				arrayList5.add(lQuInfo.getSsfst());
				// 传递所要跳转页面显示的数据
				intent.putStringArrayListExtra("data", arrayList5);
				intent.putExtra("title", titleString[7]);
				intent.putExtra("titleString", getInfo);
			}else
			{
				return;
			}
			break;
		case 8:
			BaoQuanInfo bInfo;
			bInfo = listbq.get(position);
			if(!StringUtil.equals(bInfo.getSbdh(), Messages.getStringById(R.string.xushou_zanwushuju)))
			{
				ArrayList<String> arrayList6 = new ArrayList<String>();
				// Twelve values, one for each of the twelve premiumInfo labels, in the same order.
				arrayList6.add(bInfo.getSbdh());
				arrayList6.add(bInfo.getStbr());
				arrayList6.add(bInfo.getSzxxz());
				arrayList6.add(bInfo.getSzxbe());
				arrayList6.add(bInfo.getSbfhj());
				arrayList6.add(bInfo.getSjfdyr());
				arrayList6.add(bInfo.getSjfqx());
				arrayList6.add(bInfo.getSyjcs());
				arrayList6.add(bInfo.getSbqnr());
				arrayList6.add(bInfo.getSsqrq());
				arrayList6.add(bInfo.getSpgzt());
				arrayList6.add(bInfo.getSsxrq());
				// 传递所要跳转页面显示的数据
				intent.putStringArrayListExtra("data", arrayList6);
				intent.putExtra("title", titleString[8]);
				intent.putExtra("titleString", premiumInfo);
			}else
			{
				return;
			}
			break;
		case 9:
			FuWuRenYuanInfo fInfo;
			fInfo = listfwry.get(position);
			if(!StringUtil.equals(fInfo.getSfwqsrq(), Messages.getStringById(R.string.xushou_zanwushuju)))
			{
				ArrayList<String> arrayList7 = new ArrayList<String>();
				// 7 values, matching the 7 servicePersonnelInfo labels.
				arrayList7.add(fInfo.getSfwqsrq());
				arrayList7.add(fInfo.getSfwzzrq());
				arrayList7.add(fInfo.getSfwrybm());
				arrayList7.add(fInfo.getSfwryxm());
				arrayList7.add(fInfo.getSqu());
				arrayList7.add(fInfo.getSbu());
				arrayList7.add(fInfo.getSzu());
				// 传递所要跳转页面显示的数据
				intent.putStringArrayListExtra("data", arrayList7);
				intent.putExtra("title", titleString[9]);
				intent.putExtra("titleString", servicePersonnelInfo);
			}else
			{
				return;
			}
			break;
		case 10:
			LiPeiGuiJiInfo lJiInfo;
			lJiInfo = listlpgj.get(position);
			if(!StringUtil.equals(lJiInfo.getSbdh(), Messages.getStringById(R.string.xushou_zanwushuju)))
			{
				ArrayList<String> arrayList8 = new ArrayList<String>();
				// Eleven values, one for each of the eleven claimsTrajectoryInfo labels, in the
				// same order.
				arrayList8.add(lJiInfo.getSbdh());
				arrayList8.add(lJiInfo.getStbr());
				arrayList8.add(lJiInfo.getScxr());
				arrayList8.add(lJiInfo.getSxz());
				arrayList8.add(lJiInfo.getSjfdyr());
				arrayList8.add(lJiInfo.getSbarq());
				arrayList8.add(lJiInfo.getSlarq());
				arrayList8.add(lJiInfo.getSjarq());
				arrayList8.add(lJiInfo.getSpazt());
				arrayList8.add(lJiInfo.getSlpje());
				arrayList8.add(lJiInfo.getSsfbz());
				// 传递所要跳转页面显示的数据
				intent.putStringArrayListExtra("data", arrayList8);
				intent.putExtra("title", titleString[10]);
				intent.putExtra("titleString", claimsTrajectoryInfo);
			}else
			{
				return;
			}
			break;
		}
		// 跳转页面
		onResult = sign;
		// onResult is set to the current tab just before starting, so onActivityResult refreshes
		// the tab the user came from even though sign is static.
		startActivityForResult(intent, 100);
	}

	// 显示信息列表
	private void showMessage(int position) {
		// Tabs 1 to 3 make the list non-focusable, matching the list-click listener that ignores
		// taps on these tabs.
		if (position == 1 || position == 2 || position == 3) {
			lvMessageList.setFocusable(false);
			lvMessageList.setFocusableInTouchMode(false);
		} else {
			lvMessageList.setFocusable(true);
			lvMessageList.setFocusableInTouchMode(true);
		}
		// 判断适配器是否已经实例化
		if (adapter == null || Hashmap == null) {
			return;
		} else {
			// Each tab index gets its own label array, the same pairing getTitleString uses, so
			// the columns shown always match the list in Hashmap that the adapter reads for that
			// index.
			switch (position) { //根据点击位置来更新数据内容
			case 0:
				adapter.setData(position, coverageInfo,Hashmap);
				break;
			case 1:
				adapter.setData(position, accountInfo,Hashmap);
				break;
			case 2:
				adapter.setData(position, applicantInfo,Hashmap);
				break;
			case 3:
				adapter.setData(position, recognizeeInfo,Hashmap);
				break;
			case 4:
				adapter.setData(position, beneficiaryInfo,Hashmap);
				break;
			case 5:
				adapter.setData(position, dividendInfo,Hashmap);
				break;
			case 6:
				adapter.setData(position, feeInfo,Hashmap);
				break;
			case 7:
				adapter.setData(position, getInfo,Hashmap);
				break;
			case 8:
				adapter.setData(position, premiumInfo,Hashmap);
				break;
			case 9:
				adapter.setData(position, servicePersonnelInfo,Hashmap);
				break;
			case 10:
				adapter.setData(position, claimsTrajectoryInfo,Hashmap);
				break;
			}
		}
	}

	//按返回键时关闭加载框
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key first dismisses a visible loading dialog and still passes the event to the
		// default handling, so the press is not consumed here.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
		return super.onKeyDown(keyCode, event);
	}

	// 自定义GridView适配器
	class MyAdapter extends BaseAdapter {
		/**
		 * Position of the highlighted cell; starts at 0, the coverage tab.
		 */
		private int index;

		// 记录当前选中的item的index并刷新显示
		public void setIsDowned(int index) {
			this.index = index;
			// Redraws every grid cell so the old highlight is removed and the new one is drawn.
			notifyDataSetChanged();
		}

		public int getCount() {
			// One cell for each entry in titleString, so eleven cells whose positions equal the
			// tab indices.
			return titleString.length;
		}

		public Object getItem(int position) {
			return titleString[position];
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// A new cell is inflated only when no recycled view is available; the holder caches
			// its two child views so findViewById is not repeated on reuse.
			if (convertView == null) { // 创建新的View
				convertView = View.inflate(context,
						R.layout.xs_gv_cont_info_item, null);
				holder = new ViewHolder();
				// 将新创建的View添加到ViewHolder里
				holder.textView = (TextView) convertView
						.findViewById(R.id.gv_cont_info_tv_item);
				holder.view = convertView.findViewById(R.id.gv_ite_layout);
				convertView.setTag(holder);
			} else { // 复用历史View
				// 取出ViewHolder
				holder = (ViewHolder) convertView.getTag();
			}
			// The selected cell's background depends on the skin flag: 0, 1 and 2 each pick their
			// own "on" drawable. For any other value the background is left unchanged, but the
			// text still turns white.
			if (position == index) {
				// 当前点击的item根据皮肤显示
				if (XSDermaEntity.PIFUFLAG == 0) {
					holder.view.setBackgroundDrawable(getResources().getDrawable(R.drawable.xs_btn_shape_on));
				} else if (XSDermaEntity.PIFUFLAG == 1) {
					holder.view.setBackgroundDrawable(getResources().getDrawable(R.drawable.xs_btn_shape_on_h));
				} else if (XSDermaEntity.PIFUFLAG == 2) {
					holder.view.setBackgroundDrawable(getResources().getDrawable(R.drawable.xs_btn_shape_on_l));
				}
				holder.textView.setTextColor(getResources().getColor(R.color.white));
			} else {
				holder.view.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.xs_btn_no));
				holder.textView.setTextColor(getResources().getColor(
						R.color.text_reply));
			}
			// 填充数据
			holder.textView.setText(titleString[position]);
			return convertView;
		}

		/**
		 * Stored as the cell's tag; textView shows the caption and view receives the selected or
		 * unselected background.
		 */
		class ViewHolder {
			TextView textView;
			View view;
		}
	}
}
