/*
 * Drives one screen with two panels: a form that adds or edits a customer service record, and a
 * query panel that lists records between two dates. Adding needs a verified customer: the name
 * check fetches matches, a popup pick sets CRMCUSTNO, ACCCUSTNO and custName, and only then does
 * the save button send the form. Editing loads the record named by the SID extra and binds it into
 * the spinners, check boxes and radio group that processLogic builds first. Every server call runs
 * on a worker thread and reports back through the handler by message code. The sign-in state
 * (address, registerTime, addID, wqdyyItem) is shared by the location callback, the register
 * screen's result and the save.
 */
package com.evnefen.crm.activity.ydcfactivity;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.evnefen.crm.R;
import com.evnefen.crm.activity.DateDialog;
import com.evnefen.crm.adapter.ydcfadapter.CustListAdapter;
import com.evnefen.crm.adapter.ydcfadapter.ServiceRecordQueryAdapter;
import com.evnefen.crm.business.sys.SysCode;
import com.evnefen.crm.business.sys.SysEmpuser;
import com.evnefen.crm.business.xs.shouye.LCContBusiness;
import com.evnefen.crm.business.ydcf.shouye.AddFuWuRecordBusiness;
import com.evnefen.crm.entity.xs.pf.XSBaseActivity;
import com.evnefen.crm.entity.ydcf.shouye.ServerStepsEntity;
import com.evnefen.crm.entity.xs.message.ServiceRecordQueryEntity;
import com.evnefen.crm.util.Messages;
import com.evnefen.crm.util.ReturnResult;
import com.evnefen.crm.util.SrxUtil;
import com.evnefen.crm.util.StringUtil;
import com.evnefen.crm.util.WSUnit;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * 服务记录新增修改
 */
public class FuWuRecordActivity extends XSBaseActivity {

	/**
	 * Record loaded for editing (message 2), or the only match of a name lookup; its CUSTNO and
	 * ACCCUSTNO feed the archive button.
	 */
	private ServerStepsEntity myBusiness;
	
	private ServerStepsEntity myBusinessIsSelf;
	
	/**服务形式*/
	private Spinner sp_server_type;
	
	/**未签到原因*/
	private Spinner sp_noregister_reason;
	
	/**客户关系*/
	private Spinner sp_cust_relation;
	
	private EditText sp_beizhu;
	
	/**服务内容*/
	private RelativeLayout rl_Server_Content;
	
	/**主体布局*/
	private View rl_fwrecord_body;
	/**返回*/
	private ImageView img_jiantou;
	
	/**客户档案*/
	private Button btn_custdangan;
	
	/**姓名校验*/
	private Button btn_xm_jiaoyan;
	
	/**客户姓名*/
	private EditText et_custname;
	
	/**地址布局*/
	private View addressLayout;
	
	/**签到时间布局*/
	private View signInDataLayout;
	
	/**未签到原因*/
	private View notSignInDataLayout;
	
	private View buttonLayout;
	
	/**下次联系时间*/
	private Button btn_next_time;
	
	/**下次联系时间显示*/
	private EditText et_next_time;
	
	/**客户情况说明*/
	private EditText et_cust_record;
	
	/**现场签到*/
	private Button btn_xianchang_qiandao;
	
	/**清空*/
	private Button btn_clear;
	
	/**签到日期*/
	private TextView tv_qiandao_shijian;
	
	/**现场地址*/
	private EditText et_xianchangqiandao;
	
	/**确定(新增)*/
	private Button btn_queding;
	
	/**获取地址*/
	private Button btn_address_export;
	
	/**是否新增修改*/
	private boolean isAddormod=true;
	
	/**
	 * Record that modBindData binds into the form; saveServer reassigns it just before starting
	 * the save thread.
	 */
	private ServerStepsEntity AddFuWuRecord =null;
	/**
	 * Code id of the current service-form choice; it is "" while the placeholder is chosen, and
	 * the codes "1", "2" and "3" switch on the sign-in section.
	 */
	private String fwxsItem = "";//服务形式项
	/**
	 * Set once by modBindData; the service-form listener compares against it to stop an edited
	 * record being switched to codes 1 to 3.
	 */
	private String initialFwxsItem = "";//初始显示的服务形式
	private String custgxItem = "";//客户关系项
	/**
	 * Follows the no-sign-in reason spinner; its placeholder gives "", which saveServer treats as
	 * no reason chosen.
	 */
	private String wqdyyItem = "";//未签到原因项
	private String sfxyzgpfItem = "";//客户问题单项
	
	private String sSelectServerContent = "";//选择的服务内容
	
	/**
	 * Login user's job name; only the value "032" keeps the problem-form section visible.
	 */
	private String roleNo = "" ;//当前用户角色标识
	
	/**新增修改传过来的值*/
	private String sSid = "";
	
	/**标识新增修改*/
	private String addOrUpdate = "";
	
	/**
	 * String mode flag, "0" for add and "1" for edit. It picks the back-arrow behaviour, the
	 * service-form lock and the mode argument of the save call, and it is separate from the
	 * boolean isAddormod.
	 */
	private String addormod = "";
	
	/**签到记录ID*/
	private String addID = "";
	
	
	/**是否设置客户问题单*/
	private boolean isShow;

	/**
	 * Fourteen column headings, handed to ServiceRecordQueryAdapter with each query result.
	 */
	private String[] title = {
			Messages.getStringById(R.string.cust_info_insert_serial_number),
			Messages.getStringById(R.string.ydcf_cust_info_insert_service_date),
			Messages.getStringById(R.string.message_query_client_name),
			Messages.getStringById(R.string.cust_info_insert_policy_number),
			Messages.getStringById(R.string.cust_info_insert_service_form),
			Messages.getStringById(R.string.cust_info_insert_service_content),
			Messages.getStringById(R.string.cust_info_insert_user_case_record),
			Messages.getStringById(R.string.service_record_query_new_customer_classify),
			Messages.getStringById(R.string.service_record_query_cont_classify),
			Messages.getStringById(R.string.service_record_query_continue_customer_classify),
			Messages.getStringById(R.string.cust_info_insert_user_relations),
			Messages.getStringById(R.string.service_record_query_is_visit),
			Messages.getStringById(R.string.service_record_query_is_accumulate),
			Messages.getStringById(R.string.cust_info_insert_temporality_of_association)};
		
	/**
	 * COPYID extra from the launching intent, sent unchanged with every save.
	 */
	private String copyid;
			
	/**
	 * 定位SDK的核心类
	 */
	private LocationClient locationClient = null;
	
	/**
	 * 客户名称接口类数据源
	 */
	public List<LCContBusiness> lstLCCont = new ArrayList<LCContBusiness>();
	/**
	 * Matches from the last name lookup (message 4). The picker popup shows them, and their count
	 * decides which warning the save button gives.
	 */
	public List<ServerStepsEntity> custNameList = new ArrayList<ServerStepsEntity>();
	/**
	 * Sign-in time in the raw server format. It is kept apart from the formatted text in
	 * tv_qiandao_shijian so that the save sends the unformatted value.
	 */
	private String registerTime;
	
			
	/**
	 * Rebuilt on every successful query; the reset button only notifies it after snlist is
	 * cleared.
	 */
	private ServiceRecordQueryAdapter adapter;
	
	/**
	 * 客户列表
	 */
	private ListView listView;
	
	/**
	 * 客户列表适配器
	 */
	private CustListAdapter custListAdapter;
	
	/**
	 * 保单号
	 */
	private String ACCCUSTNO;
	
	/**
	 * 客户编号
	 */
	private String CUSTNO;
	
	/**
	 * CRM客户编号
	 */
	private String CRMCUSTNO;
	
	/**
	 * 是否本人名下客户，0为否
	 */
	private String IsSelf;
	
	/**
	 * 客户名称
	 */
	private String custName;
	
	private String CONTSTATE;
	
	private String PAYTODATE;
	
	/**
	 * 判断是否存在记录
	 */
	private boolean isSingleOrMore = false;
	
	/**
	 * 是否可查看客户档案
	 */
	private boolean isDanAn = false;
	
	/**
	 * 保单号
	 */
	private String custNo;
	
	/**
	 * 合同状态
	 */
	private String contState;
	
	/**查询*/
	private Button btnTitleQuery;
	
	/**
	 * 文本校验结果
	 */
	private boolean isflag_kh;
	private boolean isflag_qt;
	
	/**
	 * 头部变化
	 */
	private boolean isLayout;
	
	/**
	 * 当天日期
	 */
	private String date;
	
	/**
	 * 服务内容多选按钮ID
	 */
	int[] cboxID = new int[] 
			{
				R.id.checkBox1,
				R.id.checkBox2,
				R.id.checkBox3,
				R.id.checkBox4,
				R.id.checkBox5,
				R.id.checkBox6,
				R.id.checkBox7,
				R.id.checkBox8,
				R.id.checkBox9,
			};
	
	/**
	 * 客户问题反馈单RadioButton 
	 */
	private RadioGroup rg_sfxyzgpf;
	
	/**
	 * 客户问题反馈单布局
	 */
	private RelativeLayout rl_sfxyzgpf;
	
	/**
	 * 客户问题反馈单Tag标签
	 */
	private TextView tv_sfxyzgpf;
	
	/**
	 *     服务内容其他
	 */
	private EditText etFWNRQT;
	/**
	 * 服务记录列表
	 */
	private ListView lvUserList;

	/**
	 * 查询布局
	 */
	private View queryLayout;

	/**
	 * 新增按钮
	 */
	private Button addbtn;

	/**
	 * 查询按钮
	 */
	private Button btnQuery;

	/**
	 * 重置按钮
	 */
	private Button btnReset;

	/**
	 * 开始日期
	 */
	private EditText etFoundDate;

	/**
	 * 结束日期
	 */
	private EditText etTo;

	/**
	 * 新增界面滚动视图
	 */
	private ScrollView sllv_fuwu_record;

	/**
	 * 日期选择器的年月日
	 */
	private int _day;
	/**
	 * The picker code treats the month as zero-based, but setDateTime's query branch stores a
	 * one-based month here.
	 */
	private int _month;
	private int _year;

	/**
	 * 服务记录数据集
	 */
	private ArrayList<ServiceRecordQueryEntity> snlist;

	/**
	 * 查询开始日期标识
	 */
	private String startDate;

	/**
	 * 查询结束日期标识
	 */
	private String endDate;

	/**
	 * 判断是否进入详情界面 重新刷新数据
	 */
	public static boolean isRefresh;

	/**
	 * 是否新客户
	 */
	private boolean isNewCust;

	/**
	 * 是否已选定客户
	 */
	private boolean isBeCust;

	/**
	 * 客户关系列表
	 */
	List<SysCode> list;
	
	/**
	 * Service-form items with a "" placeholder at index 0, so a spinner position indexes this list
	 * directly.
	 */
	List<SysCode> listFwxx;

	/**
	 * ProgressDialog浮动框.
	 */
	private ProgressDialog dialog = null;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_jiantou:
			// In edit mode the arrow asks for confirmation before closing; in add mode it closes
			// at once.
			if(StringUtil.equals("1", addormod)){
				setBackDialog();
			}else{
				back();
			}
			break;
		case R.id.btn_custdangan:// 客户跳转
			Intent intentKHDA = new Intent(this, CustomerFileActivity.class);
			// Without a policy customer number, the archive opens only after a customer has been
			// accepted and IsSelf is known; otherwise a toast ends the case.
			if (StringUtil.isNullOrEmpty(ACCCUSTNO) ) {
				if(!isBeCust){
					
					Toast.makeText(context, "尚未选择客户", Toast.LENGTH_LONG).show();
					break;
				}else{
					if(IsSelf == null){
						Toast.makeText(context, "尚未选择客户", Toast.LENGTH_LONG).show();
						break;
					}
				}
				
				// Add mode takes the ids from the first lookup match; edit mode takes them from
				// the loaded record in myBusiness.
				if(!"1".equals(addOrUpdate)){
					if(custNameList ==null || custNameList.size()==0){
						Toast.makeText(context, "尚未获取客户信息", Toast.LENGTH_LONG).show();
						break;
					}
					
					intentKHDA.putExtra("CUSTNO", custNameList.get(0).getCUSTNO());
					intentKHDA.putExtra("ACCCUSTNO", custNameList.get(0).getACCCUSTNO());
					intentKHDA.putExtra("IsSelf", IsSelf);
				}else{
					intentKHDA.putExtra("CUSTNO", myBusiness.getCUSTNO());
					intentKHDA.putExtra("ACCCUSTNO", myBusiness.getACCCUSTNO());
					intentKHDA.putExtra("IsSelf", IsSelf);
				}
			} else {
				// With ACCCUSTNO set, CUSTNO comes from the lookup reply, and ACCCUSTNO comes from
				// the loaded record unless isShowType flagged the customer as new.
				intentKHDA.putExtra("CUSTNO", CUSTNO);
				//从修改页面进去的客户档案id跟姓名查出来的客户档案id不一样
				if(myBusiness!=null&&!isNewCust){
					intentKHDA.putExtra("ACCCUSTNO", myBusiness.getACCCUSTNO());
				}else{
					intentKHDA.putExtra("ACCCUSTNO", ACCCUSTNO);
				}
				intentKHDA.putExtra("IsSelf", IsSelf);
			}
			startActivity(intentKHDA);													
			break;
		case R.id.service_record_btn_add://新增服务记录
			// Only switches panels while the query panel is showing. The archive button comes back
			// only if a customer was already accepted (isDanAn).
			if (!isLayout) {
				queryLayout.setVisibility(View.GONE);
				
				sllv_fuwu_record.setVisibility(View.VISIBLE);
				
				if(isDanAn)
				{
					btn_custdangan.setVisibility(View.VISIBLE);
				}
				setDateTime();
				isLayout = true;
			}
			
			break;
		case R.id.service_record_btn_query://查询
			// Switching to the query panel resets the range to the current month, because isLayout
			// is false before setDateTime runs.
			sllv_fuwu_record.setVisibility(View.GONE);
			queryLayout.setVisibility(View.VISIBLE);
			
			btn_custdangan.setVisibility(View.GONE);
			
			isLayout = false;
			
			setClose();
			
			setDateTime();
			break;
		case R.id.btn_xm_jiaoyan:// 姓名校验
			setClose();
			if (StringUtil.isNullOrEmpty(et_custname.getText().toString())) {
				Toast.makeText(context, "姓名为空", Toast.LENGTH_SHORT).show();
			} else {
				// Clears the previous pick so that the popup click supplies the new name.
				custName = null;

				checkCustNo();
			}
			break;
			
		case R.id.btn_next_time:
			showDialog(2);
			
			break;
			
		case R.id.btn_clear://参数清空
			
			// Drops the sign-in address, time and register id, and re-enables the reason spinner
			// that a sign-in had locked.
			et_xianchangqiandao.setText("");
			tv_qiandao_shijian.setText("");
			addID="";
			sp_noregister_reason.setEnabled(true);
			break;
			
		case R.id.btn_xianchang_qiandao://现场签到
			//获取签到时间
			getAddress();
			
			getServiceTime();
			
			locationClient.start();
			
			break;
			
		case R.id.btn_address_export://选择签到地址
			
			Intent intent = new Intent(this, ServiceRegisterActivity.class);
			// The reply is handled in onActivityResult, which switches on the result code, so the
			// register screen must return result code 101.
			startActivityForResult(intent, 101);
			break;
			
		case R.id.btn_queding:// 保存
			// Edit mode saves at once. Add mode first requires CRMCUSTNO, which only a pick in the
			// customer popup sets.
			if("1".equals(addOrUpdate)){
				
				saveServer();
			}else{
				
				// Example: a lookup returned two customers but none was tapped, so CRMCUSTNO is
				// still null while the list is non-empty, and the verify prompt shows.
				if(CRMCUSTNO == null && custNameList.size()>0){
					
					Toast.makeText(context, "请校验客户是否存在！", Toast.LENGTH_LONG).show();
				}else if(CRMCUSTNO == null && custNameList.size() <=0){
					
					Toast.makeText(context, "该客户不存在，不能新增服务记录！", Toast.LENGTH_LONG).show();
				}else{
					
					saveServer();
				}
			}
			break;
		
		case R.id.service_record_query_et_found_date:
			showDialog(1);
			break;
		
		case R.id.service_record_query_et_found_to:
			showDialog(0);
			break;
			
		case R.id.service_record_query_btn_query://查询按钮
			query();
			break;

		case R.id.service_record_query_btn_reset://重置按钮
			// Restores the current-month range computed by setDateTime and empties the shown list.
			etFoundDate.setText(ps_startkkrq);
			etTo.setText(ps_endkkrq);
			if (snlist != null) {
				snlist.clear();
			}
			if (adapter != null) {
				adapter.notifyDataSetChanged();
			}
			break;

		default:
			break;
		}
		
	}
	

	/**
	 * 姓名校验事件信息处理
	 */
	private void checkCustNo() {
		
		//客户档案隐藏
		btn_custdangan.setVisibility(View.GONE);
		// Any earlier acceptance is withdrawn until the new lookup answers.
		isDanAn = false;
		dialog = new ProgressDialog(this);
		dialog.setTitle(Messages.getStringById(R.string.Finadiagnosis_Education_TS));
		dialog.setMessage(Messages.getStringById(R.string.Finadiagnosis_Education_JZZ));
		// Cancellable, unlike the save dialog, so the user can close it while the lookup runs.
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(true);
		dialog.onStart();
		dialog.show();
		// The lookup runs off the main thread. Success and failure both reach the handler as
		// message 4, with failures wrapped as code "-9", and the dialog is dismissed in every
		// case.
		new Thread() {
			public void run() {
				Looper.prepare();
				try {
					ReturnResult resultCont = AddFuWuRecordBusiness.getCustNo(et_custname.getText().toString());
					Message message = new Message();
					message.what = 4;
					message.obj = resultCont;
					handler.sendMessage(message);
				} catch (Exception e) {
					Message message = new Message();
					message.what = 4;
					message.obj = new ReturnResult("-9", e.getMessage(), null);
					handler.sendMessage(message);
					return;
				} finally {
					dialog.dismiss();
				}
			}
		}.start();
	}

	/**
	 * @Discription: 保存服务记录信息按钮事件
	 */
	private void saveServer() {
		
		// Forces the problem-form radio value to be read below.
		isShow = true;
		final ServerStepsEntity _ServerSteps = new ServerStepsEntity();
		
		// Both spinners start on a placeholder whose CodeId is "", which the checks below reject.
		SysCode code = (SysCode) sp_server_type.getSelectedItem();
		SysCode code4 = (SysCode) sp_cust_relation.getSelectedItem();
		//客户姓名
		String name = et_custname.getText().toString();
		
		// Checks run in order and stop at the first failure: name, service form, record text,
		// relation, then the length of the record.
		if ("".equals(name)) {
			Toast.makeText(getApplication(), "客户姓名不能为空！", Toast.LENGTH_SHORT).show();
		}else if(StringUtil.isNullOrEmpty(code.CodeId)){
			Toast.makeText(getApplication(), "服务形式不能为空！", Toast.LENGTH_SHORT).show();
		}else if (StringUtil.isNullOrEmpty(et_cust_record.getText().toString())) {
			Toast.makeText(getApplication(), "客户情况记录不能为空！", Toast.LENGTH_SHORT).show();
		}	else if ("".equals(code4.CodeId)) {
			Toast.makeText(getApplication(), "客户关系不能为空！", Toast.LENGTH_SHORT).show();
		}else {
			String khqkText=et_cust_record.getText().toString().trim();
			// Length counts the trimmed text: 7 characters fail, 8 to 140 pass, and 141 fail.
			if(khqkText.length()<8){
				Toast.makeText(getApplication(), "客户情况记录长度少于8位！", Toast.LENGTH_SHORT).show();
			}else if(khqkText.length()>140){
				Toast.makeText(getApplication(), "客户情况记录长度多于140位！", Toast.LENGTH_SHORT).show();
			}else{
				//服务形式
				String sfwxs = (code == null) ? null : code.CodeId;
				//客户关系项
				String skhgx = (code4 == null) ? null : code4.CodeId;
				
				_ServerSteps.setFWXS(sfwxs);
				_ServerSteps.setCUSTNAME(name);
				_ServerSteps.setKHGX(skhgx);
				// 服务内容
				View viewChild = null;
				// Builds the content code list from every checked box in child order, joined by
				// the full-width comma. For example, boxes tagged "1" and "8" give "1，8".
				int iChildCount = rl_Server_Content.getChildCount();
				sSelectServerContent = "";
				int i = 0;
				for (i = 0; i < iChildCount; i++) {
					viewChild = rl_Server_Content.getChildAt(i);
					if (viewChild instanceof CheckBox) {
						CheckBox checkBox = (CheckBox) viewChild;
						if (checkBox.isChecked()) {
							sSelectServerContent = String
									.format("%s%s%s"
											, sSelectServerContent
											, StringUtil.isNullOrEmpty(sSelectServerContent)?""
													:"，",
											checkBox.getTag());
						}
					}
				}
				
				//长度控制
				if(StringUtil.isNullOrEmpty(sSelectServerContent)){
					Toast.makeText(this, "请至少选择一项服务内容",Toast.LENGTH_LONG).show();
					
					return ;
				}
				
				String[] aryFWNR = sSelectServerContent.split("，");
				// Example: four checked boxes split into four parts and are rejected; three pass.
				if(aryFWNR.length>3){
					Toast.makeText(this, "服务内容最多选择三项",Toast.LENGTH_LONG).show();
					
					return ;
				}
				
				List<String> lstFWNR = new ArrayList<String>() ;
				
				for(i=0;i<aryFWNR.length;i++){
					lstFWNR.add(aryFWNR[i]);
				}
				
				// Code "8" is the box that ServerContent wires to show etFWNRQT, so that text must
				// be filled in.
				if(lstFWNR.contains("8")){
					
					if(StringUtil.isNullOrEmpty(etFWNRQT.getText().toString())){
						
						Toast.makeText(this, Messages.getStringById(R.string.xushou_tishi_fuwuneirongqitabunengweikong),Toast.LENGTH_LONG).show();
						
						return ;
					}
				}
				
				
				_ServerSteps.setFWNR(sSelectServerContent);
				
				//客户问题单
				iChildCount = rg_sfxyzgpf.getChildCount();
				
				// Takes the tag of the first checked radio button; with none checked, SFXYZGPF
				// stays unset.
				for (i = 0; i < iChildCount; i++) {
					viewChild = rg_sfxyzgpf.getChildAt(i);
					
					if (viewChild instanceof RadioButton) {
						RadioButton radioButton = (RadioButton) viewChild;
						
						if (radioButton.isChecked()) {
							
							if (isShow) {
								
								sfxyzgpfItem = radioButton.getTag().toString();
								
								_ServerSteps.setSFXYZGPF(sfxyzgpfItem);
							}
							break;
						}
					}
				}
				

				//现场地址
				String dizhi=et_xianchangqiandao.getText().toString();
				// Sign-in fields apply only to codes 1 to 3. With no address a reason must be
				// chosen, and the address and raw registerTime are sent even when they are empty
				// or null.
				if(isAddormod){
					if(StringUtil.isNullOrEmpty(dizhi)){
						if(StringUtil.isNullOrEmpty(wqdyyItem)){
							Toast.makeText(this, "签到地址和未签到原因必须选择其一",Toast.LENGTH_LONG).show();
							return ;
						}
						_ServerSteps.setNOSIGNREASON(wqdyyItem);
					}
					_ServerSteps.setLOCALREGISTER(dizhi);
					_ServerSteps.setSIGNTIME(registerTime);
				}
				//下次联系时间不能小于当前时间
				if(!StringUtil.isNullOrEmpty(et_next_time.getText().toString())){
					// StringUtil.isDateQualified gets the chosen date and today's unpadded date
					// string; a true result blocks the save.
					if(StringUtil.isDateQualified(et_next_time.getText().toString(), date)){
						Toast.makeText(this, "下次联系时间必须大于当天",Toast.LENGTH_LONG).show();
						return ;
					}
					_ServerSteps.setXCLXSJ(et_next_time.getText().toString());
				}
				
				// For the other forms the sign-in state is cleared, so addID is "" by the time the
				// worker thread reads it.
				if(!isAddormod){
					et_xianchangqiandao.setText("");
					wqdyyItem = "";
					registerTime="";
					addID="";
				}
					
				//服务内容其他 
				isflag_qt=IsTextSize(etFWNRQT,50);
				if(isflag_qt){
					_ServerSteps.setFWNRQT(etFWNRQT.getText().toString());
					//客户情况记录
					isflag_kh=IsTextSize(et_cust_record,500);
					if(isflag_kh){
						_ServerSteps.setKHQKJL(et_cust_record.getText().toString());
						dialog = new ProgressDialog(this);
						dialog.setTitle(Messages.getStringById(R.string.Finadiagnosis_Education_TS));
						dialog.setMessage(Messages.getStringById(R.string.Finadiagnosis_Education_JZZ));
						dialog.setCanceledOnTouchOutside(false);
						dialog.onStart();
						dialog.show();
						AddFuWuRecord = new AddFuWuRecordBusiness();
						// CRMCUSTNO was set by the popup pick or by modBindData; sSid holds the
						// SID extra and is null in add mode.
						_ServerSteps.setCUSTNO(CRMCUSTNO);
						_ServerSteps.setSID(sSid);
						_ServerSteps.setCOPYID(copyid);
						// Runs the save off the main thread. Both modes report as message 1 and
						// differ only in the mode argument taken from addormod.
						new Thread() {
							public void run() {
								Looper.prepare();
								try {
									if("0".equals(addormod)){
										ReturnResult resultCont = AddFuWuRecordBusiness.saveServer(_ServerSteps,addID,"0");
										Message message = new Message();
										message.what = 1;
										message.obj = resultCont;
										handler.sendMessage(message);
									}else{
										ReturnResult resultCont = AddFuWuRecordBusiness.saveServer(_ServerSteps,addID,"1");
										Message message = new Message();
										message.what = 1;
										message.obj = resultCont;
										handler.sendMessage(message);
									}
								} catch (Exception e) {
									Message message = new Message();
									message.what = 1;
									message.obj = new ReturnResult("-9", e.getMessage(), null);
									handler.sendMessage(message);
									return;
								} finally {
									dialog.dismiss();
								}
							}
						}.start();
					}
				}
			}
				
				
			
		}
	}

	/**
	 * @Discription: 进行查询
	 */
	private void query() {
		// 初始化开始时间和结束时间
		startDate = etFoundDate.getText().toString();
		endDate = etTo.getText().toString();

		// The start and end dates are each tested against the default end date with
		// StringUtil.isDateQualified. If either test fails, the same message shows and nothing is
		// sent.
		if (!StringUtil.equals(startDate, ps_endkkrq)
				&& StringUtil.isDateQualified(String.valueOf(ps_endkkrq),
						String.valueOf(startDate))) {
			Toast.makeText(context,
					Messages.getStringById(R.string.user_query_search_CXRQXYJT),
					Toast.LENGTH_SHORT).show();
		} else if (!StringUtil.equals(endDate, ps_endkkrq)
				&& StringUtil.isDateQualified(String.valueOf(ps_endkkrq),
						String.valueOf(endDate))) {
			Toast.makeText(context,
					Messages.getStringById(R.string.user_query_search_CXRQXYJT),
					Toast.LENGTH_SHORT).show();
		} else {

			// Next the start/end pair must pass isDateQualified and StringUtil.isDataJudge, each
			// with its own message, before the request runs.
			if (StringUtil.isDateQualified(String.valueOf(startDate),
					String.valueOf(endDate))) {
				if (StringUtil.isDataJudge(String.valueOf(startDate),
						String.valueOf(endDate))) {
					dialog = new ProgressDialog(FuWuRecordActivity.this);
					dialog.setTitle(R.string.string_dialog_tip);
					dialog.setMessage(getText(R.string.string_dialog_loading));
					dialog.setCanceledOnTouchOutside(false);
					dialog.onStart();
					dialog.show();
					// An exception leaves result null, and message 8 treats a null result as a
					// network failure.
					new Thread() {
						@Override
						public void run() {
							ReturnResult result = null;
							try {
								WSUnit info = new WSUnit();
								AddFuWuRecordBusiness business = new AddFuWuRecordBusiness();
								result = business.getServiceNoteInfo(
										String.valueOf(startDate),
										String.valueOf(endDate), info);
							} catch (Exception e) {
								e.printStackTrace();
							}finally{
								dialog.dismiss();
							}
							Message message = new Message();
							message.what = 8;
							message.obj = result;
							handler.sendMessage(message);
						};
					}.start();
				} else {
					Toast.makeText(
							context,
							Messages.getStringById(R.string.user_query_start_date_end_dateBKY),
							Toast.LENGTH_SHORT).show();
				}

			} else {
				Toast.makeText(
						context,
						Messages.getStringById(R.string.user_query_search_startDateDYEndDate),
						Toast.LENGTH_SHORT).show();
			}
		}
		
	}


	@Override
	protected void loadViewLayout() {
		// 去掉系统自带的标题栏
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Pan mode moves the window instead of resizing it when the keyboard opens.
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		// Must come after requestWindowFeature, because Android rejects window features requested
		// once content is set.
		setContentView(R.layout.ydcf_add_fuwurecord);
	}

	@Override
	protected void findViewById() {
		//服务形式
		sp_server_type = (Spinner) findViewById(R.id.sp_fuwu_type);
		//未签到原因
		sp_noregister_reason = (Spinner) findViewById(R.id.sp_noregister_reason);
		//客户关系
		sp_cust_relation = (Spinner) findViewById(R.id.sp_cust_relation);
		//服务内容
		rl_Server_Content = (RelativeLayout) findViewById(R.id.rl_Server_Content);
		//客户问题待办单
		rl_sfxyzgpf = (RelativeLayout) findViewById(R.id.rl_sfxyzgpf);
		tv_sfxyzgpf = (TextView) findViewById(R.id.tv_sfxyzgpf);

		// This row is hidden when a record id (SID) is passed in.
		buttonLayout = findViewById(R.id.service_record_linear_layout);
		

		rg_sfxyzgpf = (RadioGroup) findViewById(R.id.rg_sfxyzgpf);
		
		//下次联系时间
		btn_next_time = (Button) findViewById(R.id.btn_next_time);
		
		//下次联系时间
		et_next_time = (EditText) findViewById(R.id.et_next_time);
		
		//确定保存
		btn_queding = (Button) findViewById(R.id.btn_queding);
		
		//现场签到
		btn_xianchang_qiandao = (Button) findViewById(R.id.btn_xianchang_qiandao);
		
		//清空参数
		btn_clear = (Button) findViewById(R.id.btn_clear);
		
		//签到时间
		tv_qiandao_shijian = (TextView) findViewById(R.id.et_qiandao_shijian);
		
		//服务内容其他
		etFWNRQT = (EditText) findViewById(R.id.et_checkBox9);

		// 客户姓名
		et_custname = (EditText) findViewById(R.id.et_custname);

		// 客户情况记录
		et_cust_record = (EditText) findViewById(R.id.et_cust_record);

		// 姓名校验
		btn_xm_jiaoyan = (Button) findViewById(R.id.btn_xm_jiaoyan);

		// 现场地址
		et_xianchangqiandao = (EditText) findViewById(R.id.et_xianchangqiandao);

		// 获取地址
		btn_address_export = (Button) findViewById(R.id.btn_address_export);

		btnTitleQuery = (Button) findViewById(R.id.service_record_btn_query);

		btn_custdangan = (Button) findViewById(R.id.btn_custdangan);
		
		//返回
		img_jiantou = (ImageView) findViewById(R.id.img_jiantou);

		sllv_fuwu_record = (ScrollView) findViewById(R.id.scrollview_fuwu_record);

		/**
		 * 查询界面
		 */
		etFoundDate = (EditText) findViewById(R.id.service_record_query_et_found_date);
		etTo = (EditText) findViewById(R.id.service_record_query_et_found_to);
		btnReset = (Button) findViewById(R.id.service_record_query_btn_reset);
		btnQuery = (Button) findViewById(R.id.service_record_query_btn_query);

		lvUserList = (ListView) findViewById(R.id.service_record_query_lv_user_list);
		queryLayout = findViewById(R.id.service_record_rl_layout);
		addbtn = (Button) findViewById(R.id.service_record_btn_add);
		
		// Read once here and compared in processLogic.
		roleNo = SysEmpuser.getLoginUser().getJobName();
		
		rl_fwrecord_body = findViewById(R.id.rl_fwrecord_body);
		
		//现场地址布局
		addressLayout = findViewById(R.id.rl_xianchang_qiandao);
		//签到时间布局
		signInDataLayout = findViewById(R.id.rl_qiandao_shijian);
		//未签到原因布局
		notSignInDataLayout = findViewById(R.id.rl_noregister_reason);
		
		//获取传入的签到地址和复制记录ID
		Intent intent = getIntent();
		// A caller may prefill the sign-in address; a missing extra gives null, which setText
		// shows as empty.
		String qdaddress = intent.getStringExtra("address");
		et_xianchangqiandao.setText(qdaddress);
		copyid = intent.getStringExtra("COPYID");

	}

	@Override
	protected void setListener() {
		//返回
		img_jiantou.setOnClickListener(this);
		
		//下次联系时间
		btn_next_time.setOnClickListener(this);
		
		//签到确定
		btn_queding.setOnClickListener(this);

		//检验按钮
		btn_xm_jiaoyan.setOnClickListener(this);
		
		//获取地址按钮
		btn_address_export.setOnClickListener(this);

		btnTitleQuery.setOnClickListener(this);

		//客户档案
		btn_custdangan.setOnClickListener(this);
		
		//现场签到
		btn_xianchang_qiandao.setOnClickListener(this);
		
		//清空
		btn_clear.setOnClickListener(this);
		

		addbtn.setOnClickListener(this);
		// 查询
		etFoundDate.setOnClickListener(this);
		etTo.setOnClickListener(this);

		btnReset.setOnClickListener(this);
		btnQuery.setOnClickListener(this);

		// 键盘隐藏
		rl_fwrecord_body.setFocusable(true);
		rl_fwrecord_body.setFocusableInTouchMode(true);
		// Tapping empty body space hides the keyboard and moves focus to the body. Returning false
		// lets the touch carry on to other handlers.
		rl_fwrecord_body.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {

				View view = getCurrentFocus();
				if (view != null) {
					InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(view.getWindowToken(),
							InputMethodManager.HIDE_NOT_ALWAYS);
				}
				rl_fwrecord_body.setFocusable(true);
				rl_fwrecord_body.setFocusableInTouchMode(true);
				rl_fwrecord_body.requestFocus();
				return false;
			}
		});

		//服务形式Spinner选择事件
		sp_server_type
				.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {

					@Override
					public void onItemSelected(AdapterView<?> parent, View view,
							int position, long id) {
						//修改时，原服务形式不是面访的，不能改为面访
						if(StringUtil.equals("1", addormod)&&(!StringUtil.equals("1", initialFwxsItem)
								&&!StringUtil.equals("2", initialFwxsItem)
								&& !StringUtil.equals("3", initialFwxsItem))){
							String fwxsItems = listFwxx.get(position).getCodeId();
							if(StringUtil.equals("1", fwxsItems)||
							   StringUtil.equals("2", fwxsItems)|| 
							   StringUtil.equals("3", fwxsItems)){
								// Restores the earlier choice at position fwxsItem+1, counting the
								// placeholder at index 0; with no earlier choice it goes back to
								// the placeholder.
								if(!StringUtil.equals("", fwxsItem)){
									int i = new Integer(fwxsItem);
									sp_server_type.setSelection(i+1);
								}else{
									sp_server_type.setSelection(0);
								}
								Toast.makeText(context, "服务形式不能改成面访", Toast.LENGTH_SHORT).show();
								return;
							}
						}
						
						if(listFwxx != null && listFwxx.size()>0){
							
							fwxsItem = listFwxx.get(position).getCodeId();
						}

						// Codes 1 to 3 show and require the sign-in section; any other code, the
						// placeholder included, hides it.
						if(StringUtil.equals("1", fwxsItem)||
						   StringUtil.equals("2", fwxsItem)|| 
						   StringUtil.equals("3", fwxsItem)){
							
							isAddormod = true;
						}else{
							isAddormod = false;
						}
						setVisibleView(isAddormod);
					}

					@Override
					public void onNothingSelected(AdapterView<?> parent) {
					}

				});

		// 客户关系Spinner选择事件
		sp_cust_relation
				.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {

					@Override
					public void onItemSelected(AdapterView<?> parent, View view,
							int position, long id) {
						// Positions match list because both list and the spinner adapter start
						// with the placeholder at index 0.
						if (list != null && list.size() > 0) {
							
							custgxItem = list.get(position).getCodeId();
						}
					}

					@Override
					public void onNothingSelected(AdapterView<?> parent) {
					}

				});

		// 未签到原因Spinner选择事件
		sp_noregister_reason
				.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {

					@Override
					public void onItemSelected(AdapterView<?> parent, View view,
							int position, long id) {
						// Reads the item object directly, so the placeholder that createSpinner
						// adds gives "".
						SysCode reason = (SysCode) parent.getItemAtPosition(position);
						if (reason != null) {
							
							wqdyyItem = reason.getCodeId();
						}
					}

					@Override
					public void onNothingSelected(AdapterView<?> parent) {
					}

				});
	}

	@Override
	protected void processLogic() {
		
		// Defaults to add mode; it is set to "1" below when addOrUpdate is "1".
		addormod = "0";
		
		//初始化下拉框
		bindSpinner();
		//调用服务内容
		ServerContent();
		
		isLayout = true;
		isShow = true;
		
		Intent intentNo = getIntent();
		sSid = intentNo.getStringExtra("SID");
		addOrUpdate = intentNo.getStringExtra("addOrUpdate");
		
		if("1".equals(addOrUpdate)){
			// The load is asynchronous; modBindData runs later, from message 2.
			modGetdData();
			addormod="1";
			
		}
		
		ServerRadioGroup(rg_sfxyzgpf, "MGT_SERVERSTEPS_SFXYZGPF");
		
		//非销售内勤
		if (!"032".equals(roleNo)) {
			
			rl_sfxyzgpf.setVisibility(View.GONE);
		}
		
		// A passed SID locks the name field and the verify button, so the customer of the loaded
		// record cannot be changed.
		String sid = intentNo.getStringExtra("SID");
		if(!StringUtil.isNullOrEmpty(sid)){
			
			et_custname.setCursorVisible(false);
			et_custname.setFocusable(false);
			et_custname.setFocusableInTouchMode(false);
			btn_xm_jiaoyan.setEnabled(false);
			btn_xm_jiaoyan.setClickable(false);
			btn_xm_jiaoyan.setBackgroundDrawable(getResources().getDrawable(R.drawable.xs_btn_shape_down));
			btn_xm_jiaoyan.setTextColor(getResources().getColor(R.color.xs_new_service_record_text_title_color));
			
			btn_clear.setVisibility(View.INVISIBLE);
			buttonLayout.setVisibility(View.GONE);
		}
			// isLayout is true here, so this only computes today's date for the next-contact
			// check.
			setDateTime();

			isRefresh = false;

		// A clicked position indexes snlist, the list behind the current adapter.
		lvUserList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				particularActivity(position);
			}
		});

	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
			// Keyed on resultCode, not requestCode; code 101 carries the address, registerTime and
			// registerId extras.
			switch (resultCode) {
			case 101:
				String addressStr = data.getStringExtra("address");
				String registerTime = data.getStringExtra("registerTime");
				
				// The raw time is kept for saving, while the local copy is reformatted for
				// display; a parse failure leaves the local copy raw.
				this.registerTime=registerTime;
				addID=data.getStringExtra("registerId");
				try {
					
					registerTime = strToDate(registerTime);
				} catch (ParseException e) {
					
					e.printStackTrace();
				}
				
				et_xianchangqiandao.setText(addressStr);
				tv_qiandao_shijian.setText(registerTime);
				// A chosen register address makes a no-sign-in reason unnecessary, so the spinner
				// goes back to its placeholder and stays locked until the clear button is used.
				sp_noregister_reason.setEnabled(false);
				sp_noregister_reason.setSelection(0);
				
				
				break;

			default:
				break;
			}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// isRefresh is a static flag; the list reloads only when it is set and the query panel is
		// showing.
		if (isRefresh) {
			if (!isLayout) {
				query();
			}
		}

	}

	/**
	 * 进入修改时获取修改数据
	 */
	private void modGetdData(){
		
		//进入修改获取修改数据
		dialog = new ProgressDialog(this);
		dialog.setTitle(Messages.getStringById(R.string.Finadiagnosis_Education_TS));
		dialog.setMessage(Messages.getStringById(R.string.Finadiagnosis_Education_JZZ));
		dialog.setCanceledOnTouchOutside(false);
		dialog.onStart();
		dialog.show();
		// The result comes back as message 2, and a success binds it with modBindData.
		new Thread() {
			public void run() {
				Looper.prepare();
				try {
					ReturnResult resultCont = AddFuWuRecordBusiness.getServerStepsInfoBySid(sSid);
					Message message = new Message();
					message.what = 2;
					message.obj = resultCont;
					handler.sendMessage(message);
				} catch (Exception e) {
					Message message = new Message();
					message.what = 2;
					message.obj = new ReturnResult("-9", e.getMessage(), null);
					handler.sendMessage(message);
					return;
				} finally {
					dialog.dismiss();
				}
			}
		}.start();
		
	}
	
	/**
	 * 根据客户号查询是否是自己客户
	 */
	public void getIsSelf(final String custno){
		// The reply arrives as message 3; the finally block dismisses whatever ProgressDialog the
		// dialog field holds at that moment.
		new Thread() {
			public void run() {
				Looper.prepare();
				try {
					ReturnResult resultCont = AddFuWuRecordBusiness.getIsSelf(custno);
					Message message = new Message();
					message.what = 3;
					message.obj = resultCont;
					handler.sendMessage(message);
				} catch (Exception e) {
					handler.sendMessage(handler.obtainMessage(3, new ReturnResult("-9", e.getMessage(), null)));
					return;
				} finally {
					dialog.dismiss();
				}
			}
		}.start();
	}
	
	/**
	 * 修改绑定数据
	 * */
	private void modBindData(ServerStepsEntity mod){
		
		// Marks edit mode and copies the record's customer ids, which the save and archive paths
		// then read.
		AddFuWuRecord =mod;
		addormod ="1";
		
		ACCCUSTNO = mod.getACCCUSTNO();
		
		CRMCUSTNO = mod.getCUSTNO();
		
		String custName = mod.getCUSTNAME();
		
		et_custname.setText(custName);
		
		// Selects the spinner item equal to the record's code using SysCode.equals; with no match
		// the selection stays as it was.
		SysCode code = SysCode.getCode("FIN_FWXS_FLAG", AddFuWuRecord.getFWXS());
		int i=0;
		for (; i < sp_server_type.getCount(); i++) {
			SysCode code1 = (SysCode) sp_server_type.getItemAtPosition(i);
			if (code1.equals(code)) {
				sp_server_type.setSelection(i);
				break;
			}
		}
		// Remembered for the edit-mode lock in the service-form listener.
		initialFwxsItem = code.CodeId;

		if(StringUtil.equals("1", code.CodeId)||
		   StringUtil.equals("2", code.CodeId)|| 
		   StringUtil.equals("3", code.CodeId)){
			
			isAddormod = true;
		}else{
			isAddormod = false;
		}
		setVisibleView(isAddormod);
		
		//FIN_KHGX_CODE客户关系
		code = SysCode.getCode("FIN_KHGX_CODE", AddFuWuRecord.getKHGX());
		for (i = 0; i < sp_cust_relation.getCount(); i++) {
			SysCode code1 = (SysCode) sp_cust_relation.getItemAtPosition(i);
			if (code1.equals(code)) {
				sp_cust_relation.setSelection(i);
				break;
			}
		}
		
		// FWNR is split on the same full-width comma that saveServer joins with, and each box
		// whose tag appears in the list is checked.
		String[] aryFWNR = AddFuWuRecord.getFWNR().split("，");
		List<String> lstFWNR = new ArrayList<String>() ;
		for(i=0;i<aryFWNR.length;i++){
			lstFWNR.add(aryFWNR[i]);
		}
		 View viewChild = null;
					
		// FWNR服务内容
		int iChildCount = rl_Server_Content.getChildCount();
		for (i = 0; i < iChildCount; i++) {
			viewChild = rl_Server_Content.getChildAt(i);
			if (viewChild instanceof CheckBox) {
				
				CheckBox checkBox = (CheckBox) viewChild;
				String sFWNRID = (String) checkBox.getTag();
				if(lstFWNR.contains(sFWNRID)){
					
					if("8".equals(sFWNRID)){
						
						etFWNRQT.setVisibility(View.VISIBLE);
						
						// Checks the current content of etFWNRQT before filling it from the
						// record.
						if(IsTextSize(etFWNRQT, 50)){
							etFWNRQT.setText(AddFuWuRecord.getFWNRQT());
						}
					}
					
					checkBox.setChecked(true);
				}
			}
		}
		
		//现场地址
		et_xianchangqiandao.setText(AddFuWuRecord.getLOCALREGISTER());
		
		//CUSTNAME
		et_custname.setText(AddFuWuRecord.getCUSTNAME());
		
		et_cust_record.setText(AddFuWuRecord.getKHQKJL());
		
		et_next_time.setText(AddFuWuRecord.getXCLXSJ());
		
		//客户问题单
		iChildCount = rg_sfxyzgpf.getChildCount();
		
		// A stored SFXYZGPF selects the matching radio button; otherwise the radio button whose
		// tag equals KHLJSFYX is checked.
		if (!StringUtil.isNullOrEmpty(AddFuWuRecord.getSFXYZGPF())) {
			
			isShow = true;
		}else{
			
			isShow = false;
		}
		
		// 给客户问题单赋值
		for (i = 0; i < iChildCount; i++) {
			viewChild = rg_sfxyzgpf.getChildAt(i);
			if (viewChild instanceof RadioButton) {
				
				RadioButton radioButton = (RadioButton) viewChild;
				
				if (isShow) {
									
					if(radioButton.getTag().toString().equals(AddFuWuRecord.getSFXYZGPF())){
						radioButton.setChecked(true);
						break;
					}
				}
				else {
					if(radioButton.getTag().toString().equals(AddFuWuRecord.getKHLJSFYX())){
						radioButton.setChecked(true);
						break;
					}
					
					}
				}
		}
		
		rg_sfxyzgpf.setVisibility(View.VISIBLE);
		
		// Sign-in section, for codes 1 to 3 only. With a stored address both sign-in buttons and
		// the reason spinner are locked; without one, the two buttons are still locked.
		if(isAddormod ){
			SysCode.getCode("FIN_WQDYY", AddFuWuRecord.getNOSIGNREASON());
			String address =AddFuWuRecord.getSIGNADDRESS();
			if(!StringUtil.isNullOrEmpty(address)){
				et_xianchangqiandao.setText(address);
				btn_address_export.setEnabled(false);
				btn_address_export.setClickable(false);
				btn_address_export.setBackgroundDrawable(getResources().getDrawable(R.drawable.xs_btn_shape_down));
				btn_address_export.setTextColor(getResources().getColor(R.color.xs_new_service_record_text_title_color));
				
				btn_xianchang_qiandao.setEnabled(false);
				btn_xianchang_qiandao.setBackgroundDrawable(getResources().getDrawable(R.drawable.xs_btn_shape_down));
				btn_xianchang_qiandao.setTextColor(getResources().getColor(R.color.xs_new_service_record_text_title_color));
				btn_xianchang_qiandao.setClickable(false);
				
				sp_noregister_reason.setEnabled(false);
				sp_noregister_reason.setSelection(0);
			}else{
				et_xianchangqiandao.setText(address);
				btn_address_export.setEnabled(false);
				btn_address_export.setClickable(false);
				btn_address_export.setBackgroundDrawable(getResources().getDrawable(R.drawable.xs_btn_shape_down));
				btn_address_export.setTextColor(getResources().getColor(R.color.xs_new_service_record_text_title_color));
				
				btn_xianchang_qiandao.setEnabled(false);
				btn_xianchang_qiandao.setBackgroundDrawable(getResources().getDrawable(R.drawable.xs_btn_shape_down));
				btn_xianchang_qiandao.setTextColor(getResources().getColor(R.color.xs_new_service_record_text_title_color));
				btn_xianchang_qiandao.setClickable(false);
			}
			
			// Formatted for display; a parse failure prints the trace and keeps the raw text.
			String addTime = AddFuWuRecord.getSIGNTIME();
			try {
				
				addTime = strToDate(addTime);
			} catch (ParseException e1) {
				
				e1.printStackTrace();
			}
			// registerTime keeps the raw time only when an address was recorded, so that a re-save
			// sends it again.
			if(!StringUtil.isNullOrEmpty(address)){
				registerTime = AddFuWuRecord.getSIGNTIME();
				tv_qiandao_shijian.setText(addTime);
			}
			
			// A stored reason that matches a spinner item is selected, and the match also locks
			// both sign-in buttons.
			code = SysCode.getCode("FIN_WQDYY", AddFuWuRecord.getNOSIGNREASON());
			i =0;
			for (; i < sp_noregister_reason.getCount(); i++) {
				SysCode code11 = (SysCode) sp_noregister_reason.getItemAtPosition(i);
				if (code11.equals(code)) {
					sp_noregister_reason.setSelection(i);
					btn_address_export.setEnabled(false);
					btn_address_export.setClickable(false);
					btn_address_export.setBackgroundDrawable(getResources().getDrawable(R.drawable.xs_btn_shape_down));
					btn_address_export.setTextColor(getResources().getColor(R.color.xs_new_service_record_text_title_color));
					
					btn_xianchang_qiandao.setEnabled(false);
					btn_xianchang_qiandao.setBackgroundDrawable(getResources().getDrawable(R.drawable.xs_btn_shape_down));
					btn_xianchang_qiandao.setTextColor(getResources().getColor(R.color.xs_new_service_record_text_title_color));
					btn_xianchang_qiandao.setClickable(false);
					break;
				}
			}
		
		
		// Sits inside the sign-in block, so only records with codes 1 to 3 start the ownership
		// check that drives the archive and save buttons.
		getIsSelf(CRMCUSTNO);
		
		}
		
	}
	
	/**
	 * 弹出客户列表窗口
	 */
	private void openCustListview() {
		View contentView = LayoutInflater.from(this).inflate(
				R.layout.ydcf_pop_cust_info_insert_item, null);
		listView = (ListView) contentView
				.findViewById(R.id.pop_cust_info_insert_lv_list);

		final View layout = contentView
				.findViewById(R.id.pop_cust_info_insert_rl_layout);

		// The adapter uses custNameList, so a row position is also a position in the lookup reply.
		custListAdapter = new CustListAdapter(context, custNameList, listView);

		listView.setAdapter(custListAdapter);

		final PopupWindow popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT,
				true);
		layout.setFocusable(true);
		// Touches on the inner panel are consumed, so they never reach the outer handler that
		// closes the popup.
		layout.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return true;
			}
		});

		contentView.setFocusableInTouchMode(true);
		// Returns true for every key, so only Back has any effect while the popup has focus.
		contentView.setOnKeyListener(new View.OnKeyListener() {

			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					if (popupWindow != null && popupWindow.isShowing()) {
						popupWindow.dismiss();
					}
				}
				return true;
			}
		});
		// Any press outside the inner panel closes the popup without a choice.
		contentView.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (popupWindow != null && event.getAction() == MotionEvent.ACTION_DOWN) {
					if (popupWindow.isShowing()) {
						popupWindow.dismiss();
					}
				}
				return true;
			}
		});

		popupWindow.setFocusable(true);
		popupWindow.showAtLocation(contentView, Gravity.CENTER, 0, 0);

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {

				//客户保单编号
				ACCCUSTNO = custNameList.get(position).getACCCUSTNO();
				
				// 客户编号
				CRMCUSTNO = custNameList.get(position).getCUSTNO();
				// 客户姓名
				custName = custNameList.get(position).getCUSTNAME();
				et_custname.setText(custName);
				
				// IsSelf comes from the same lookup reply; "0" hides both the archive and save
				// buttons.
				if(IsSelf.equals("0")){
					btn_custdangan.setVisibility(View.GONE);
					btn_queding.setVisibility(View.GONE);
					Toast.makeText(context,"此客户不是自己名下的客户", Toast.LENGTH_LONG).show();
				}else{
					
					isDanAn = true;
					btn_custdangan.setVisibility(View.VISIBLE);
					btn_queding.setVisibility(View.VISIBLE);
				}
				
				if (popupWindow != null) {
					popupWindow.dismiss();
				}
				
					//客户类型提示
				
					if (custNameList.get(position).getISCMBCCUSTOMER().equals("0")) {
						
						Toast.makeText(context, "此客户为新客户",
								Toast.LENGTH_LONG).show();
					} 

			}
		});

	}
	
	/**
	 * @Discription:获取服务时间
	 * */
	private void getServiceTime() {
		// This runs on a worker thread. Its result is delivered through message 7.
		new Thread() {
			public void run() {
				ReturnResult result;
				try {
					AddFuWuRecordBusiness business = new AddFuWuRecordBusiness();
					result = business.getSysTime();
				} catch (Exception e) {
					// Failures become code "-9", which message 7 shows as a toast.
					result = new ReturnResult("-9", e.getMessage(), null);
				}
				Message mess = new Message();
				mess.what = 7;
				mess.obj = result;
				handler.sendMessage(mess);
			}
		}.start();
	}
	
	/**
	 * 初始化服务形式、客户关系、未签到原因数据源
	 */
	private void bindSpinner() {
		
		/**
		 * 服务形式
		 */
		List<SysCode> fwxsList = SysCode.getCodes("FIN_FWXS_FLAG");
		// Adjacent-swap sort by DisplayOrder, ascending. Example: orders 3,1,2 become 1,3,2 on the
		// first pass and 1,2,3 on the second.
		if(fwxsList != null && fwxsList.size()>0){
			// 按显示顺序排序
			for ( int i = 0 ; i < fwxsList.size() ; i++ ) {  
				for ( int j = fwxsList.size() - 1 ; j > i ; j-- ) {  
							
					int ji = fwxsList.get(j).DisplayOrder;
					int ji1 = fwxsList.get(j-1).DisplayOrder;
					if ( ji < ji1  ) {  
						SysCode scode = fwxsList.get(j);
						fwxsList.set(j, fwxsList.get(j-1));
						fwxsList.set(j-1, scode);
					}  
				}  
			}
		}
		
		if (fwxsList != null && fwxsList.size() > 0) {
			listFwxx = new ArrayList<SysCode>();
			// Placeholder at index 0 with CodeId "", so saving without a choice fails the
			// empty-code check.
			listFwxx.add(new SysCode("", Messages
					.getStringById(R.string.NewCustomer_QXZ)));
			for (SysCode sysCode : fwxsList) {
					listFwxx.add(sysCode);
			}

			fwxsItem = listFwxx.get(0).getCodeId();//第一个服务形式的默认值
			
			ArrayAdapter<SysCode> codeAdapter = new ArrayAdapter<SysCode>(FuWuRecordActivity.this,
					R.layout.xs_sp_service_record_item, listFwxx);
			codeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

			sp_server_type.setAdapter(codeAdapter);
		}

		/**
		 * 客户关系
		 */
		List<SysCode> khgxList = SysCode.getCodes("FIN_KHGX_CODE");
		if (khgxList != null && khgxList.size() > 0) {
			list = new ArrayList<SysCode>();
			// Same placeholder layout as the service-form list, which keeps list positions equal
			// to spinner positions.
			list.add(new SysCode("", Messages.getStringById(R.string.NewCustomer_QXZ)));
			for (SysCode sysCode : khgxList) {
				list.add(sysCode);
			}
			ArrayAdapter<SysCode> adapterPaper = new ArrayAdapter<SysCode>(FuWuRecordActivity.this,
					R.layout.xs_sp_service_record_item, list);
			adapterPaper.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

			sp_cust_relation.setAdapter(adapterPaper);
		}

		/**
		 * 未签到原因
		 */
		createSpinner("FIN_WQDYY", sp_noregister_reason, true, null);
	}
	
	/**
	 * 初始化服务内容数据源
	 */
	private void ServerContent() {
		for (SysCode sysCode : SysCode.getCodes("MGT_SERVERSTEPS_FWNR")) {
			// Each code id is parsed as an index into cboxID, so ids must lie between 0 and 8; for
			// example, id "8" maps to checkBox9.
			int id = Integer.parseInt(sysCode.getCodeId());
			CheckBox cbox_pri = ((CheckBox) findViewById(cboxID[id]));
			// The tag holds the code id that saveServer joins and modBindData matches.
			cbox_pri.setTag(sysCode.getCodeId());
			cbox_pri.setText(sysCode.toString());
			if(id == 8){//其他
				// Unchecking this box hides and empties its text, so no stale value is saved.
				cbox_pri.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						
						if(isChecked){
							
							etFWNRQT.setVisibility(View.VISIBLE);
						}else{
							
							etFWNRQT.setVisibility(View.GONE);
							etFWNRQT.setText("");
						}
						
					}
				});
			}

		}
	

	}
	
	/**
	 * ServerRadioGroup 单选初始化方法
	 * 
	 * @param rg
	 * @param syscode
	 */
	private void ServerRadioGroup(RadioGroup rg, String syscode) {
		List<SysCode> list = SysCode.getCodes(syscode);
		RadioButton rb = null;
		int iCount = 0;

		for (SysCode sysCode : list) {
			rb = new RadioButton(this);
			// View ids run 0, 1, 2 and on by position, and the code id sits in the tag that save
			// and bind compare.
			rb.setId(iCount);
			rb.setTag(sysCode.getCodeId());
			rb.setText(sysCode.toString());
			rb.setTextColor(getResources().getColor(R.color.xs_new_service_record_edit_textcolor));

			RelativeLayout.LayoutParams parmItemRL = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT);
			rb.setLayoutParams(parmItemRL);
			rg.addView(rb);
			iCount++;
		}

	}
	
	
	@Override
	protected Dialog onCreateDialog(int id) {
		DateDialog dialog2;
		
		// showDialog caches the dialog per id. The branch is decided by the id, and later calls
		// reuse that dialog. Id 2 serves the next-contact button, and ids 1 and 0 the start-date
		// and end-date fields.
		if(id == 2){
			// The next-contact picker always opens on today.
			final Calendar c = Calendar.getInstance();
			dialog2 = new DateDialog(this, dateSetListener, c.get(Calendar.YEAR),
					c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
		}else{
			final EditText  text = id==1?etFoundDate:etTo;
			String years = text.getText().toString().trim();
			// Reads yyyy-MM-dd at fixed offsets, so the field must hold a zero-padded date; the
			// month is reduced by one for the picker.
			_year =  Integer.parseInt((String) years.subSequence(0, 4));
			_month = Integer.parseInt((String) years.subSequence(5,7))-1;
			_day = Integer.parseInt((String)  years.subSequence(8, 10));

					 DatePickerDialog.OnDateSetListener od = new DatePickerDialog.OnDateSetListener() {
						public void onDateSet(DatePicker view, int year, int monthOfYear,
								int dayOfMonth) {
							_year = year;
							_month = monthOfYear ;
							_day = dayOfMonth ;
							// Each later setText replaces the one before, so the last matching
							// case wins. Example: month index 2 and day 7 go through Y-3-7, Y-03-7
							// and Y-3-07 before ending at Y-03-07; month index 10 and day 5 end at
							// Y-11-05.
							text.setText(new StringBuilder().append(_year).append("-").append((_month + 1)).append("-").append(_day));
							if((_month+1)<= 9)
								text.setText(new StringBuilder().append(_year).append("-").append("0").append((_month + 1)).append("-").append(_day));
							if(_day<10)
								text.setText(new StringBuilder().append(_year).append("-").append((_month + 1)).append("-").append("0").append(_day));
							if(_day < 10 && (_month+1)<=9)
								text.setText(new StringBuilder().append(_year).append("-").append("0").append((_month + 1)).append("-").append("0").append(_day));
						}
					};
					dialog2 = new DateDialog(this,od, _year, _month, _day);
						
				
			
		}

		return dialog2;
	
	}
	
	
	/**
	 * 字数及特殊字符校验
	 * @return 校验通过返回true
	 */
	private boolean IsTextSize(EditText et, int size) {

		boolean flag = false;
		// SrxUtil returns "1" or "2" for the two failures, and each shows its own string; any
		// other value passes.
		String stext = SrxUtil.checkStrLegitimacy(et.getText()
				.toString(), size);

		if ("1".equals(stext)) {
			Toast.makeText(this, Messages.getStringById(R.string.NoticeTS_teshuzifu), Toast.LENGTH_SHORT).show();
			
		}else if ("2".equals(stext)) {
			Toast.makeText(this, Messages.getStringById(R.string.xushou_cdccys), Toast.LENGTH_SHORT)
					.show();
		}else{
			flag = true;
		}
		return flag;
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back closes at once in both modes, unlike the arrow, which asks first in edit mode.
		// Held-key repeats fall through to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			//返回隐藏键盘
		 	setClose();
		 	back();
            return true;
        }

		return super.onKeyDown(keyCode, event);
	}
	
	/**
	 * 根据代码类型绑定下拉框
	 */
	private void createSpinner(String codeKey,Spinner sp,boolean isSelect,String id){
		// Works on a new list, so inserting the placeholder leaves the list from SysCode.getCodes
		// unchanged.
		List<SysCode> list = new ArrayList<SysCode>();
		list.addAll(SysCode.getCodes(codeKey));
		if(list != null && list.size()>0){
			if(isSelect){
				list.add(0, new SysCode("", getText(R.string.string_select_tip).toString()));
			}
			ArrayAdapter<SysCode> adapterPaper = new ArrayAdapter<SysCode>(FuWuRecordActivity.this,
					R.layout.xs_sp_service_record_item, list);
			adapterPaper.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

			sp.setAdapter(adapterPaper);
			
			// Every matching code id is selected in turn, so with duplicates the last one wins.
			if(id != null){
				for(int i=0; i<list.size(); i++){
					if(id.equals(list.get(i).getCodeId())){
						sp.setSelection(i);
					}
				}
			}
        }else{
        	Toast.makeText(this, R.string.string_warning_nodata, Toast.LENGTH_SHORT).show();
        }
	}
	
	/**日期选择器监听*/
	private DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog
	.OnDateSetListener() {

		public void onDateSet(DatePicker view, int year, int monthOfYear,
				int dayOfMonth) {
			StringBuffer dateSb = new StringBuffer();
			String month = null; 
			String day = null;
			// Pads month and day to two digits; monthOfYear is zero-based, so 2 becomes "03" and
			// day 7 becomes "07".
			if(monthOfYear+1>9){
				month=String.valueOf(monthOfYear+1);
			}else{
				month="0"+String.valueOf(monthOfYear+1);
			}
			if(dayOfMonth>9){
				day=String.valueOf(dayOfMonth);
			}else{
				day="0"+String.valueOf(dayOfMonth);
			}
			dateSb.append(year).append("-").append(month)
					.append("-").append(day);
			et_next_time.setText(dateSb.toString());
		}
	};
	
	/**
	 * @see 设置查询日期
	 */
	private String ps_endkkrq;
	/**
	 * Defaults that the reset button restores and that query compares against.
	 */
	private String ps_startkkrq;
	private void setDateTime() {
		Calendar c = Calendar.getInstance();
		// On the add panel this stores today unpadded for the next-contact check; for example,
		// month 3 and day 7 give year-3-7.
		if(isLayout){
			int _year = c.get(Calendar.YEAR);
			int _month = c.get(Calendar.MONTH) + 1;
			int _day = c.get(Calendar.DAY_OF_MONTH);
			
			date = new StringBuilder().append(_year).append("-").append(_month)
			.append("-").append(_day).toString();
		}else{
			_year = c.get(Calendar.YEAR);
			_month = c.get(Calendar.MONTH) + 1;
			_day = c.get(Calendar.DAY_OF_MONTH);

			SimpleDateFormat sdf = new SimpleDateFormat(StringUtil.SHORT_DATE_FMT);

			// 本月第一天
			c.set(Calendar.DAY_OF_MONTH, 1);
			ps_startkkrq = sdf.format(c.getTime());

			etFoundDate.setText(ps_startkkrq);

			String end_date = new StringBuilder().append(_year).append("-").append(_month)
			.append("-").append(_day).toString();

			// The end date is built unpadded and round-tripped through StringUtil to get the same
			// format as the start date.
			String _date = StringUtil.getDateByFormat(
					StringUtil.StringToDate(end_date, StringUtil.SHORT_DATE_FMT),
					StringUtil.SHORT_DATE_FMT);
			ps_endkkrq = _date;

			etTo.setText(ps_endkkrq);
		}
	}
	
	/**
	 * 获取定位地址
	 */
	private void getAddress(){
		
		// A new client is made on each sign-in tap; onClick calls start() right after.
		locationClient = new LocationClient(this);
		// 设置定位条件
		LocationClientOption option = new LocationClientOption();
		option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy); // 设置定位模式
		option.setCoorType("bd09ll"); // 返回的定位结果是百度经纬度
		option.setProdName("FUWUJILU"); // 设置产品线名称
		option.setIsNeedAddress(true);// 返回的定位结果包含地址信息
		
		locationClient.setLocOption(option);
		// 注册位置监听器
		locationClient.registerLocationListener(new BDLocationListener() {
			@Override
			public void onReceiveLocation(BDLocation location) {
				if(location == null){
					setSignIn();
					// 签到失败
					Toast.makeText(context, "签到失败", Toast.LENGTH_LONG).show();
				}else{
					//Address
					String nAddress = "";
					// Only network- or GPS-located results have their address read. Any other
					// location type leaves nAddress empty and counts as a failed sign-in.
					if (location.getLocType() == BDLocation.TypeNetWorkLocation
							|| location.getLocType() == BDLocation.TypeGpsLocation){
						nAddress = location.getAddrStr();
					}
					if(StringUtil.isNullOrEmpty(nAddress)){
						setSignIn();
						// 签到失败
						Toast.makeText(context, "签到失败", Toast.LENGTH_LONG).show();
					}else{
						// A good fix locks the reason spinner at its placeholder, just as a chosen
						// register address does.
						sp_noregister_reason.setEnabled(false);
						sp_noregister_reason.setSelection(0);
						
						et_xianchangqiandao.setText(nAddress);
						if(locationClient.isStarted()){
							locationClient.stop();
						}
					}
				}
			}
		});
	}
	
	
	/**
	 * 签到失败时停止定位并清空签到信息
	 */
	private void setSignIn(){
		
		// Only acts while the client runs, so a callback that arrives after stopping leaves the
		// fields as they are.
		if(locationClient.isStarted()){
			locationClient.stop();
			sp_noregister_reason.setEnabled(true);
			tv_qiandao_shijian.setText("");
			et_xianchangqiandao.setText("");
		}
	}
	
	/**
	 * 设置是否新客户
	 * @param is 是否维系客户
	 */
	private void isShowType(boolean is) {

		// The flag feeds the archive button, which then uses the lookup's ACCCUSTNO instead of the
		// loaded record's.
		if (is) {
			isNewCust = false;
			
		} else {
			isNewCust = true;//新增
			
			Toast.makeText(context, "此客户为新客户", Toast.LENGTH_LONG).show();
		}
	}
	
	private void back(){
		finish();
	}
		
	/**
	 * @see 关闭键盘
	 */
	private void setClose(){
		View view = getCurrentFocus();
		if (view != null) {
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(view.getWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}
	
	/**
	 * @see 获取签到的日期时间
	 * */
	public static String strToDate(String strDate) throws ParseException {
		String strtodata = "";
		// The input is "yyyy-MM-dd HH:mm:ss"; HH is the 0-23 hour field and parsing is lenient.
		// The output uses the default locale's weekday name and the 1-24 hour field kk.
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		// A parse failure throws ParseException to the caller. Example: an input hour of 00 prints
		// as 24 under kk.
		Date strtodate = formatter.parse(strDate);
		DateFormat df = new SimpleDateFormat("yyyy年MM月dd日 EEEE kk:mm");
		strtodata = df.format(strtodate);
		return strtodata;
	}
	
	/**
	 * 跳转详情
	 * @param position
	 */
	private void particularActivity(int position) {
		Intent intent = new Intent(this, ServiceRecordParticularsAvtivity.class);
		// The position indexes snlist, the list the adapter was built from in message 8.
		ServiceRecordQueryEntity entity = snlist.get(position);
		intent.putExtra("accCustno", entity.get_CUSTNO());
		intent.putExtra("sJLRQ", entity.get_JLRQ());
		intent.putExtra("copyID", entity.get_COPYID());
		intent.putExtra("sID", entity.get_SID());
		startActivityForResult(intent, 100);
	}
	
	/**
	 * 释放定位资源
	 * */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(locationClient != null){
			// The client is stopped and cleared only while it is running.
			if(locationClient.isStarted()){
				locationClient.stop();
				locationClient = null;
			}
		}
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		//返回隐藏键盘
			View view = getCurrentFocus();
			if (view != null) {
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(view.getWindowToken(),
						InputMethodManager.HIDE_NOT_ALWAYS);
			}
		
	}
	
	private void setRefreshActivity() {
		// Starts a new instance and finishes this one, which leaves a blank add form after a save.
		Intent intent = new Intent(this, FuWuRecordActivity.class);
		startActivity(intent);
		finish();
	}
	
	/**
	 * @see 设置可见视图
	 * @param visible True  现场签到
	 * 				  false 无地址签到
	 */
	public void setVisibleView(boolean visible){
		
		// The address, sign-in time and no-sign-in reason rows always show or hide together.
		if(visible){
			addressLayout.setVisibility(View.VISIBLE);
			signInDataLayout.setVisibility(View.VISIBLE);
			notSignInDataLayout.setVisibility(View.VISIBLE);
		}else{
			addressLayout.setVisibility(View.GONE);
			signInDataLayout.setVisibility(View.GONE);
			notSignInDataLayout.setVisibility(View.GONE);
		}
	}
	
	
	/**
	 * @see 返回时确认对话框
	 */
	private void setBackDialog(){
		// OK closes the screen without saving; Cancel keeps the form.
		new AlertDialog.Builder(this)
		.setTitle(R.string.Finadiagnosis_Education_TS)
		.setMessage(R.string.xs_notdata_back)
		.setPositiveButton(R.string.alert_dialog_ok,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						FuWuRecordActivity.this.finish();
					}
		}).setNegativeButton(R.string.Finadiagnosis_Cancel, 
			new DialogInterface.OnClickListener() {
		        @Override   
		        public void onClick(DialogInterface dialog, int which) {  
		           dialog.dismiss();
		        }
		    }).create().show();
	}
	
	
	/**
	 * Created on the main thread, so worker replies are handled there. Codes: 1 save, 2 edit load,
	 * 3 ownership, 4 name lookup, 7 server time, 8 query.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				ReturnResult result = (ReturnResult) msg.obj;
				// "-9" wraps a thread exception, "-2" shows a network string and "-1" the server's
				// message; a code other than these and "0" shows nothing.
				if ("-9".equals(result.ResultCode)) {
					Toast.makeText(FuWuRecordActivity.this,
							result.getResultMessage(), Toast.LENGTH_LONG)
							.show();
				} else if ("-2".equals(result.ResultCode)) {
					Toast.makeText(FuWuRecordActivity.this,
							getString(R.string.XuShou_WLCS),
							Toast.LENGTH_LONG).show();
				} else if ("-1".equals(result.ResultCode)) {
					Toast.makeText(FuWuRecordActivity.this,
							result.getResultMessage(), Toast.LENGTH_LONG)
							.show();
				} else if ("0".equals(result.ResultCode)) {
					// No SID means a new record, and the screen restarts blank. With a SID it
					// returns result 100 to the caller and closes.
					if(StringUtil.isNullOrEmpty(getIntent().getStringExtra("SID"))){
						setRefreshActivity();
						Toast.makeText(FuWuRecordActivity.this, "保存成功！", Toast.LENGTH_LONG)
						.show();
					}else{
						//修改服务记录
						setResult(100);
						// 关闭当前界面
						finish();
						Toast.makeText(FuWuRecordActivity.this, "保存成功！", Toast.LENGTH_LONG)
						.show();
					}
					
				}
				break;
			case 2:
				 result = (ReturnResult) msg.obj;
				if ("-9".equals(result.ResultCode)) {
					Toast.makeText(FuWuRecordActivity.this,
							result.getResultMessage(), Toast.LENGTH_LONG)
							.show();
				} else if ("-2".equals(result.ResultCode)) {
					Toast.makeText(FuWuRecordActivity.this,
							getString(R.string.XuShou_WLCS),
							Toast.LENGTH_LONG).show();
				} else if ("-1".equals(result.ResultCode)) {
					Toast.makeText(FuWuRecordActivity.this,
							result.getResultMessage(), Toast.LENGTH_LONG)
							.show();
				} else if ("0".equals(result.ResultCode)) {
						myBusiness = (ServerStepsEntity) result.getResultObject();
						modBindData(myBusiness);
				}
				break;
				
			case 3:
				
				result = (ReturnResult) msg.obj;
				if ("-9".equals(result.ResultCode)) {
					Toast.makeText(FuWuRecordActivity.this,
							result.getResultMessage(), Toast.LENGTH_LONG)
							.show();
				} else if ("-2".equals(result.ResultCode)) {
					Toast.makeText(FuWuRecordActivity.this,
							getString(R.string.XuShou_WLCS),
							Toast.LENGTH_LONG).show();
				} else if ("-1".equals(result.ResultCode)) {
					Toast.makeText(FuWuRecordActivity.this,
							result.getResultMessage(), Toast.LENGTH_LONG)
							.show();
				} else if ("0".equals(result.ResultCode)) {
					
					// A null object leaves IsSelf and the buttons unchanged.
					if(result.getResultObject() == null){
						
						break;
					}
					
					IsSelf = (String) result.getResultObject();
					if(IsSelf.equals("0")){
						btn_custdangan.setVisibility(View.GONE);
						btn_queding.setVisibility(View.GONE);
						Toast.makeText(context,"此客户不是自己名下的客户", Toast.LENGTH_LONG).show();
					}else{
						
						isDanAn = true;
						isBeCust = true;
						btn_custdangan.setVisibility(View.VISIBLE);
						btn_queding.setVisibility(View.VISIBLE);
					}
				}
				break;
			case 4:
				result = (ReturnResult) msg.obj;
				if ("-9".equals(result.ResultCode)) {
					Toast.makeText(FuWuRecordActivity.this,
							result.getResultMessage(), Toast.LENGTH_LONG)
							.show();
				} else if ("-2".equals(result.ResultCode)) {
					Toast.makeText(FuWuRecordActivity.this,
							getString(R.string.XuShou_WLCS),
							Toast.LENGTH_LONG).show();
				} else if ("-1".equals(result.ResultCode)) {
					Toast.makeText(FuWuRecordActivity.this,
							result.getResultMessage(), Toast.LENGTH_LONG)
							.show();
				} else if ("0".equals(result.ResultCode)) {

					if (result.getResultObject() != null) {
						
						HashMap<String, Object> mapRtnObject = (HashMap<String, Object>) result.getResultObject();
						
						// Clears the old list before replacing it with the reply's ServerList;
						// IsSelf and CUSTNO come from the same map.
						ACCCUSTNO = "";
						custNameList.clear();
						custNameList = (List<ServerStepsEntity>) mapRtnObject.get("ServerList");
						IsSelf = (String) mapRtnObject.get("IsSelf");
						CUSTNO = (String) mapRtnObject.get("CRMCUSTNO");
						
						// 存在一个客户信息
						if (custNameList.size() == 1) {
							
							// A single match is also kept in myBusiness for the archive button,
							// and the popup still opens so the user confirms it.
							isDanAn = true;
							
							isBeCust = true;
							btn_custdangan.setVisibility(View.VISIBLE);
							

							myBusiness = custNameList.get(0);
							openCustListview();
						}

						if (custNameList.size() > 1) {
							
							isDanAn = true;

							isBeCust = true;
	
							ServerStepsEntity business = custNameList.get(0);
							// Several matches open the popup only when the first one has a name.
							if (!StringUtil.isNullOrEmpty(business.getCUSTNAME())) {
								
								openCustListview();
							}
						}
						
						// An empty list is reported like a missing reply object.
						if (custNameList.size() <= 0) {
							Toast.makeText(context, "该客户不存在", Toast.LENGTH_LONG).show();
							btn_custdangan.setVisibility(View.GONE);
						}
					} else {

						Toast.makeText(context, "该客户不存在", Toast.LENGTH_LONG).show();
						btn_custdangan.setVisibility(View.GONE);
					}
				}
				
				break;
			case 7:
				result = (ReturnResult) msg.obj;
				if ("-1".equals(result.ResultCode)) {
					
					Toast.makeText(FuWuRecordActivity.this, result.ResultMessage, Toast.LENGTH_LONG).show();
				} else if ("-2".equals(result.ResultCode)) {
					
					Toast.makeText(FuWuRecordActivity.this, getString(R.string.string_warning_timeout),
							Toast.LENGTH_LONG).show();
				} else if ("-9".equals(result.ResultCode)) {
					
					Toast.makeText(FuWuRecordActivity.this, result.getResultMessage(), Toast.LENGTH_LONG).show();
				} else if ("0".equals(result.ResultCode)) {
					
					String sysTime = (String) result.getResultObject();
					if (StringUtil.isNullOrEmpty(sysTime)) {
						
						Toast.makeText(FuWuRecordActivity.this, R.string.user_sign_check_systime_error,
								Toast.LENGTH_LONG).show();
					} else {
						try {
							// The raw time is kept for saving, and the formatted form is only
							// displayed.
							registerTime = sysTime;
							sysTime = strToDate(sysTime);
							tv_qiandao_shijian.setText(sysTime);
						} catch (ParseException e) {
							
							e.printStackTrace();
						}
					}
				}
				break;
			case 8: {
				result = (ReturnResult) msg.obj;
				// A null result comes from an exception in query's worker thread.
				if(result != null){
					if ("-2".equals(result.getResultCode())) {
						
						Toast.makeText(getApplicationContext(), Messages.getStringById(R.string.networkException), Toast.LENGTH_LONG).show();
					} else if ("-1".equals(result.getResultCode())) {
						
						Toast.makeText(getApplicationContext(), result.getResultMessage(), Toast.LENGTH_LONG).show();
					}else {
						// Any code other than "-2" and "-1" is treated as a list reply.
						snlist = (ArrayList<ServiceRecordQueryEntity>)result.getResultObject();
						isRefresh = false;
						adapter = new ServiceRecordQueryAdapter(FuWuRecordActivity.this, snlist, title);
						lvUserList.setAdapter(adapter);
						if(snlist.size()==0){
							
							Toast.makeText(getApplicationContext(), Messages.getStringById(R.string.string_warning_nodata),
									Toast.LENGTH_LONG).show();
						}
					}
				}else{
					
					Toast.makeText(getApplicationContext(), Messages.getStringById(R.string.networkException), Toast.LENGTH_LONG).show();
				}
				
				break;
			}	
			default:
				break;
			}
		}
	};
	
}
