/*
 * Looks up insurance policies either by policy number or by customer name, with a radio group that
 * stays in step with whichever input field has focus. The query button calls query, which shows a
 * progress dialog and starts a worker thread that calls MessageQueryBusiness and posts the
 * ReturnResult to handler with a what code of 0 (policy number), 1 (name) or 2 (a customer number
 * picked from a popup). handleMessage shows error toasts or fills lvPolicyList through
 * MessageQueryAdapter. For a name search whose first match has a sex value, it first opens a popup
 * list of customers, and picking one starts the what=2 query. Tapping a policy row opens
 * MessageContListActivity with that row's fields, and the shared list field is replaced by each
 * result and read by both the adapter and the row launch.
 */
package com.evnefen.crm.activity.xsactivity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnFocusChangeListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import com.evnefen.crm.R;
import com.evnefen.crm.adapter.xsadapter.MessageQueryAdapter;
import com.evnefen.crm.business.sys.SysCode;
import com.evnefen.crm.business.xs.message.MessageQueryBusiness;
import com.evnefen.crm.entity.xs.message.MessageQueryEntity;
import com.evnefen.crm.entity.xs.pf.XSBaseActivity;
import com.evnefen.crm.util.Messages;
import com.evnefen.crm.util.ReturnResult;
import com.evnefen.crm.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 信息查询
 */
public class MessageQueryActivity extends XSBaseActivity implements  OnFocusChangeListener{
	// 输入保单号
	private EditText etPolicyNumber;
	// 输入客户姓名
	private EditText etClientName;
	// 查询
	private Button btnQuery;
	// 返回
	private Button btnBack;
	// 保单列表
	private ListView lvPolicyList;
	// 匹配列表
	private ArrayList<Map<String, String>> listMaps;
	// listview适配器
	private MessageQueryAdapter adapter;
	// 单选框控件组
	private RadioGroup radioGroup;
	// 点击输入框时，复选框选中状态改变
	private RadioButton contBtn;
	/**
	 * Checked for a name search, while contBtn is the policy-number choice; onFocusChange checks
	 * them by id so the radio state follows the focused field.
	 */
	private RadioButton custBtn;
	// 本页面activity
	MessageQueryActivity activity = null;
	// 数据进度
	private ProgressDialog dialog;
	// 是否开始搜索输入框状态
	private boolean isRdoBtnPolicyNumber = true;
	// 是否开始搜索输入框状态
	private boolean isRdoBtnClientName = false;
	// pop框
	private PopupWindow popupWindow = null;
	// 保单查询返回
	private List<MessageQueryEntity> list;
	// 保单号从输入框中获取
	private String policyNumber;
	// 客户名从输入框中获取
	private String clientName;
	// 列表标题数组
	private String[] title = {Messages.getStringById(R.string.cust_info_insert_policy_number),//保单号
			Messages.getStringById(R.string.cont_info_applicant),//投保人
			Messages.getStringById(R.string.cust_info_insert_insured_name),//被保人
			Messages.getStringById(R.string.cust_info_insert_relation_name),//被保人关系
			Messages.getStringById(R.string.cust_info_insert_risk_code),//险种
			Messages.getStringById(R.string.cust_info_insert_coverage),//保额
			Messages.getStringById(R.string.cust_info_insert_premium),//保费
			Messages.getStringById(R.string.cont_info_fee_deadline),//缴费期限
			Messages.getStringById(R.string.cont_info_forwarded_time),//转前时间
			Messages.getStringById(R.string.cust_info_insert_pay_corresponding)};//缴费对应
    /**
     * Built with the no-argument constructor while the activity is constructed, so handleMessage
     * runs on that thread, where views may be touched. Every case shares the same error branches:
     * "-9" is the code the worker threads build from a caught exception's message, "-2" shows the
     * R.string.XS_WLCS text, "-1" shows the result's own message, and only "0" changes the list.
     */
    private Handler handler = new Handler(){
		@Override
		public void handleMessage(android.os.Message msg) {
			// The progress dialog is closed before any toast or list change is shown.
			dialog.dismiss();
				switch (msg.what) {
				case 0: {
					ReturnResult result = (ReturnResult) msg.obj;
					if ("-9".equals(result.ResultCode)) {
						Toast.makeText(MessageQueryActivity.this, result
								.getResultMessage(), Toast.LENGTH_LONG).show();
					} else if ("-2".equals(result.ResultCode)) {
						Toast.makeText(MessageQueryActivity.this,
								getString(R.string.XS_WLCS), Toast.LENGTH_LONG)
								.show();
					} else if ("-1".equals(result.ResultCode)) {
						Toast.makeText(MessageQueryActivity.this, result
								.getResultMessage(), Toast.LENGTH_LONG).show();
					} else if ("0".equals(result.ResultCode)) {
						//如果list有值，清空list
						if(list != null){
							// The old list is the adapter's backing list, so clearing it empties
							// the rows shown until a new adapter is set. If the result object is
							// null, the list view is left with no rows.
							list.clear();
							if(adapter != null){
								adapter.notifyDataSetChanged();
							}
						}
						if (result.getResultObject() != null) {
							list = (List<MessageQueryEntity>) result
									.getResultObject();
							// An empty result hides the list and shows a not-found toast;
							// otherwise a fresh adapter is built over the new list and replaces
							// the old one.
							if (list == null || list.size() == 0) {
								lvPolicyList.setVisibility(View.INVISIBLE); 
								Toast.makeText(context,"未查到此保单",Toast.LENGTH_SHORT).show();
							} else {
								lvPolicyList.setVisibility(View.VISIBLE);
								adapter=new MessageQueryAdapter(MessageQueryActivity.this,list,title);
								lvPolicyList.setAdapter(adapter);
							}
						}
					}
					break;
				} 
				case 1: {
					ReturnResult result = (ReturnResult) msg.obj;
					if ("-9".equals(result.ResultCode)) {
						Toast.makeText(MessageQueryActivity.this, result
								.getResultMessage(), Toast.LENGTH_LONG).show();
					} else if ("-2".equals(result.ResultCode)) {
						Toast.makeText(MessageQueryActivity.this,
								getString(R.string.XS_WLCS), Toast.LENGTH_LONG)
								.show();
					} else if ("-1".equals(result.ResultCode)) {
						Toast.makeText(MessageQueryActivity.this, result
								.getResultMessage(), Toast.LENGTH_LONG).show();
					} else if ("0".equals(result.ResultCode)) {
						
						//如果listMap有值，清空listMap
						if(listMaps != null){
							listMaps.clear();
						}
						//如果LvAdapter有值，清空adapter
						if(adapter != null){
							//如果存在list，清空list
							if(list != null && list.size() != 0){
								list.clear();
								adapter.notifyDataSetInvalidated();
							}
						}
						if (result.getResultObject() != null) {
							list = (List<MessageQueryEntity>) result
									.getResultObject();
							
							// 根据第一位客户是否有性别决定直接显示列表或弹出选择框
							if (list == null || list.size() == 0) {
								Toast.makeText(context,"没有匹配客户",Toast.LENGTH_SHORT).show();
							} else {
								// A single match whose getIsCmbcCustoner value is "0" stops here:
								// this break leaves the whole switch, so neither the list nor the
								// popup is shown. For example, one result flagged "0" shows the
								// new-customer toast and hides the list, while one result with any
								// other flag goes on to the sex check below.
								if(list.size() == 1){
									MessageQueryEntity entity = list.get(0);
									String custtag = entity.getIsCmbcCustoner();
									if(StringUtil.equals("0", custtag)){
										Toast.makeText(context,"此客户为新客户",Toast.LENGTH_SHORT).show();
										lvPolicyList.setVisibility(View.INVISIBLE);
										break;
									}
								}
								// Only the first entry's sex decides the path for the whole
								// result. If it is empty, the entries are shown directly as policy
								// rows. If it has a value, the entries are offered as customers in
								// the popup, so three matches whose first has a sex value give a
								// popup of three rows.
								if(list.size()>=1){
									MessageQueryEntity entity = list.get(0);
									String sex = entity.getSex();
									if(StringUtil.isNullOrEmpty(sex)){
										setLvadapter();
									}else{
										showPopWindow();
									}
								}
							}
						}
					}
				
                    break;
				}
		    // Result of query(accCustNo, 2) after a popup pick. Unlike case 0, the result object
		    // is assigned even when null, and a null or empty list shows the new-customer toast
		    // with the list hidden.
		    case 2: {
					ReturnResult result = (ReturnResult) msg.obj;
					if ("-9".equals(result.ResultCode)) {
						Toast.makeText(MessageQueryActivity.this, result
								.getResultMessage(), Toast.LENGTH_LONG).show();
					} else if ("-2".equals(result.ResultCode)) {
						Toast.makeText(MessageQueryActivity.this,
								getString(R.string.XS_WLCS), Toast.LENGTH_LONG)
								.show();
					} else if ("-1".equals(result.ResultCode)) {
						Toast.makeText(MessageQueryActivity.this, result
								.getResultMessage(), Toast.LENGTH_LONG).show();
					} else if ("0".equals(result.ResultCode)) {
						//如果list有值，清空list
						if(list != null){
							list.clear();
						}
						list = (List<MessageQueryEntity>) result.getResultObject();
						if (list != null && list.size()!= 0) {
							setLvadapter();
						} else {
							Toast.makeText(context,"此客户为新客户",Toast.LENGTH_SHORT).show();
							lvPolicyList.setVisibility(View.INVISIBLE);
						}
					}
						break;
						}
			default:
					break;
				}
		};
	};
	/**
	 * Back finishes the activity. The query button reads only the field for the current mode,
	 * using index 1 for a name and 0 for a policy number, and an empty field gets a toast instead
	 * of a query.
	 */
	@Override
	/**
	 * 控件点击事件
	 */
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.message_query_btn_back:
			finish();
			break;
		case R.id.message_query_btn_query:{
			//放大镜查询
			//如果复选框选中Id发生改变，并且点中为姓名
			if(isRdoBtnClientName){
					// Name mode is tested first, though every place that sets the two flags gives
					// them opposite values.
					clientName= etClientName.getText().toString();
					if (!StringUtil.isNullOrEmpty(clientName)) {
						query(clientName,1);
					} else {
						Toast.makeText(activity, "姓名不能为空", Toast.LENGTH_SHORT)
								.show();
					}
			}else if(isRdoBtnPolicyNumber){
				//如果复选框选中Id发生改变，并且点中为保单
					policyNumber= etPolicyNumber.getText().toString();
					if (!StringUtil.isNullOrEmpty(policyNumber)) {
						query(policyNumber,0);
					} else{
						Toast.makeText(activity, "保单不能为空", Toast.LENGTH_SHORT)
								.show();
					}
				}
			// The keyboard is hidden after every query tap, whether or not a query started.
			View view = this.getCurrentFocus();
			if (view != null) {
				InputMethodManager manager = (InputMethodManager) this
						.getSystemService(INPUT_METHOD_SERVICE);
				manager.hideSoftInputFromWindow(view.getWindowToken(),
						InputMethodManager.HIDE_NOT_ALWAYS);
			}
	}
			break;
		default:
			break;
		}

	}
	/**
	 * 到达指定焦点事件
	 */
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// Only focus gains act. Focusing a field checks the matching radio button, flips both mode
		// flags and clears the other field, so only one criterion holds text. radioGroup.check
		// also fires the listener set in processLogic when the checked id changes, and that
		// listener applies the same changes.
		boolean gainFocus = hasFocus;
		if (gainFocus) {
			switch (v.getId()) {
			case R.id.message_query_et_policy_number:
					radioGroup.check(contBtn.getId());
					isRdoBtnClientName = false;
					isRdoBtnPolicyNumber = true;
					etClientName.setText("");
					etPolicyNumber.setFocusable(true);
					etPolicyNumber.setFocusableInTouchMode(true);
					etPolicyNumber.requestFocus();
					break;
				case R.id.message_query_et_client_name:
					radioGroup.check(custBtn.getId());
					isRdoBtnClientName = true;
					isRdoBtnPolicyNumber = false;
					etPolicyNumber.setText("");
					etClientName.setFocusable(true);
					etClientName.setFocusableInTouchMode(true);
					etClientName.requestFocus();
					break;
				default:
					break;
			}
		}

	}
	/**
	 * 加载页面布局
	 */
	@Override
	protected void loadViewLayout() {
		// requestWindowFeature has to come before setContentView, because window features cannot
		// be requested once content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.xs_act_message_query);
	}
	/**
	 * 初始化部件
	 */
	@Override
	protected void findViewById() {
		// Every other method reads these view fields, so this has to run before setListener and
		// processLogic use them.
		etPolicyNumber = (EditText) findViewById(R.id.message_query_et_policy_number);
		etClientName = (EditText) findViewById(R.id.message_query_et_client_name);
		btnQuery = (Button) findViewById(R.id.message_query_btn_query);
		btnBack = (Button) findViewById(R.id.message_query_btn_back);
		lvPolicyList = (ListView) findViewById(R.id.message_query_lv_policy_list);
		// 单选框控件组
		radioGroup = (RadioGroup) findViewById(R.id.message_query_rG);
		// 单选框1
		contBtn = (RadioButton) findViewById(R.id.message_query_rdoBtn_policy_number);
		// 单选框2
		custBtn = (RadioButton) findViewById(R.id.message_query_rdoBtn_client_name);
	}
	
	/**
	 * 为部件设置监听事件
	 */
	@Override
	protected void setListener() {
		// The activity itself handles clicks through onClick and focus through onFocusChange; the
		// mode starts as policy number with the name field empty.
		btnBack.setOnClickListener(this);
		btnQuery.setOnClickListener(this);
		etPolicyNumber.setOnFocusChangeListener(this);
		etClientName.setOnFocusChangeListener(this);
		isRdoBtnClientName = false;
		isRdoBtnPolicyNumber = true;
		etClientName.setText("");

	}
	/**
	 * 处理业务逻辑
	 */
	@Override
	protected void processLogic() {
		// Mirrors onFocusChange in the other direction: choosing a mode clears the other field and
		// moves focus to the chosen one.
		radioGroup.setOnCheckedChangeListener(new OnCheckedChangeListener() {
	// 切换查询方式，清空另一输入框并将焦点移到对应输入框
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				if (checkedId == R.id.message_query_rdoBtn_client_name) {
					isRdoBtnClientName = true;
					isRdoBtnPolicyNumber=false;
					etPolicyNumber.setText("");
					etClientName.setFocusable(true);
					etClientName.setFocusableInTouchMode(true);
					etClientName.requestFocus();
				} else if (checkedId==R.id.message_query_rdoBtn_policy_number) {
					isRdoBtnClientName = false;
					isRdoBtnPolicyNumber=true;
					etClientName.setText("");
					etPolicyNumber.setFocusable(true);
					etPolicyNumber.setFocusableInTouchMode(true);
					etPolicyNumber.requestFocus();
				}
			}
		});
		// 保单列表监听事件
		lvPolicyList.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// position indexes list, the same list the current adapter was built from.
				particularActivity(position);
			}

		});

		// onClick's toasts and setPopupWindow's inflater use activity, so they depend on this
		// assignment having run.
		activity = this;

	}
	/**
	 * 查询线程
	 * @param condition 按条件查询 
	 */
	private void query(final String condition,final int index) {
		// A new dialog is made for each query and stored in dialog, so handler, the worker thread
		// and onKeyDown can all close it. The mode flags choose the branch. In name mode, index 1
		// calls getUserNameMessage and index 2 calls getAppNtNoMessage. In policy mode, index is
		// not read and what is always 0.
		dialog = new ProgressDialog(this);
		dialog.setTitle(R.string.string_dialog_tip);
		dialog.setMessage(getText(R.string.string_dialog_loading));
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(true);
		dialog.onStart();
		dialog.show();
		// 如果输入框为姓名，调用根据姓名查询方法
		if (isRdoBtnClientName) {
			new Thread(){
				@Override
				public void run() {
					Looper.prepare();
					try {
						// With an empty condition no message reaches the handler, and only the
						// finally block closes the dialog.
						if (StringUtil.isNullOrEmpty(condition)) {
							return;
						}
						if(index == 1){
					    ReturnResult resultCont = MessageQueryBusiness
								.getUserNameMessage(condition);
					    Message message=new Message();
					    message.what=1;
					    message.obj=resultCont;
					    handler.sendMessage(message);
						}else if(index==2){
							ReturnResult resultCont = MessageQueryBusiness
							.getAppNtNoMessage(condition);
					    Message message=new Message();
					    message.what=2;
					    message.obj=resultCont;
					    handler.sendMessage(message);
						}
					} catch (Exception e) {
						// A failed call is reported as a "-9" result carrying the exception
						// message, under the same what as index, so handleMessage shows it as a
						// toast.
						Message message=new Message();
						message.what=index;
						message.obj=new ReturnResult("-9", e.getMessage(), null);
						handler.sendMessage(message);
					} finally {
						dialog.dismiss();
					}
				}
			}.start();
			/**
			 * 如果输入框为保单，调用根据保单查询方法
			 */
		} else if (isRdoBtnPolicyNumber) {
			new Thread(){
				@Override
				public void run() {
					Looper.prepare();
					try {
						if (StringUtil.isNullOrEmpty(condition)) {
							return;
						}
					    ReturnResult resultCont = MessageQueryBusiness
								.getContNoMessage(condition);
					    Message message=new Message();
					    message.what=0;
						message.obj=resultCont;
					    handler.sendMessage(message);
					} catch (Exception e) {
						Message message=new Message();
						// In policy mode, errors are also posted under what 0.
						message.what=0;
						message.obj=new ReturnResult("-9", e.getMessage(), null);
						handler.sendMessage(message);
					} finally {
						dialog.dismiss();
					}
				}
			}.start();	
		}
	}
	/**
	 * 给保单适配器
	 */
	private void setLvadapter(){
		// Shows list as policy rows; the caller has to set list to a non-empty result first.
		lvPolicyList.setVisibility(View.VISIBLE);
		adapter=new MessageQueryAdapter(MessageQueryActivity.this,list,title);
		lvPolicyList.setAdapter(adapter);
	}
	/**
	 * 方法 通过点击转到特定的activity
	 * @param position
	 */
	private void particularActivity(int position){
		// 通过点击转到特定的保单信息
			Intent intent = new Intent(this,
					MessageContListActivity.class);
			// 创建集合存储所有信息
			ArrayList<String> arrayList = new ArrayList<String>();
			// 将entity里信息传递到arrayList里
			MessageQueryEntity entity = list
					.get(position);
			// Ten values are added in the same order as the ten title labels, which travel with
			// them as titleString. The applicant number goes separately as ACCCUSTNO.
			arrayList.add(entity.getContNo());
			arrayList.add(entity.getAppNtNoName());
			arrayList.add(entity.getInsuredName());
			arrayList.add(entity.getRelationToAppNtName());
			arrayList.add(entity.getRiskName());
			arrayList.add(entity.getAmnt());
			arrayList.add(entity.getSumpRem());
			arrayList.add(entity.getPayYears());
			arrayList.add(entity.getPayCount());
			arrayList.add(entity.getPayToDate());
			// 将所有信息通过intent传递
			intent.putStringArrayListExtra("data", arrayList);
			// 把AppntNo放于客户信息insert页面中的AppntNo中
             intent.putExtra("ACCCUSTNO", entity.getAppNtNo());
			intent.putExtra("title", "保单详情");
			intent.putExtra("titleString", title);
			startActivity(intent);
			
		}
	/**
	 * 显示pop框方法
	 */
 private void showPopWindow(){
	 // Builds one map per entry, so popup row i matches list entry i. setPopupWindow binds
	 // CUSTNAME, SEX and CUSTAGE from these maps, and the pick handler reads ACCCUSTNO from them.
	 listMaps = new ArrayList<Map<String, String>>();
		for (int i = 0; i < list.size(); i++) {
		    MessageQueryEntity entity = list.get(i);
			Map<String, String> map = new HashMap<String, String>();
			String appNtNo = entity.getAppNtNo();
			map.put("ACCCUSTNO", appNtNo);
			map.put("CUSTNAME", entity.getCustName());
			// The raw sex code is translated through SysCode's FIN_XContacts_Sex table. An entity
			// with no sex gets no SEX key at all, while a code that translates to an empty string
			// gets an empty SEX.
			if(!StringUtil.isNullOrEmpty(entity.getSex())){
				String sex = SysCode.getCode("FIN_XContacts_Sex", entity.getSex()).toString();
				if(!StringUtil.isNullOrEmpty(sex)){
					map.put("SEX", sex);
				}else{
					map.put("SEX", "");
				}
			}
			map.put("CUSTAGE", entity.getCustAge());
			listMaps.add(map);
		}
		setPopupWindow();
 }
	/**
	 * 构造窗口方法
	 */
	public void setPopupWindow() {
		// The popup fills the screen and is focusable, so it receives touches and keys until
		// dismissed.
		View contentContView = LayoutInflater.from(activity).inflate(
				R.layout.xs_pop_cust_info_insert_item, null);
		ListView lv_List = (ListView) contentContView
				.findViewById(R.id.pop_cust_info_insert_lv_list);
		// 设置PopupWindow的View
		View layout = contentContView
				.findViewById(R.id.pop_cust_info_insert_rl_layout);
		String[] from = { "CUSTNAME", "SEX", "CUSTAGE"};
		SimpleAdapter adapter = new SimpleAdapter(context, listMaps,
				R.layout.xs_li_custinfo_insert_pop_item, from, new int[] {
						R.id.li_message_query_pop_tv_name,
						R.id.li_message_query_pop_tv_sex,
						R.id.li_message_query_pop_tv_age});

		lv_List.setAdapter(adapter);
		popupWindow = new PopupWindow(contentContView,
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT, true);
		lv_List.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				// A pick puts the customer's name in the name field and starts the what=2 query
				// with that customer's number. Name mode is still set, because the popup only
				// opens after a name search.
				Map<String, String> map = listMaps.get(position);
				final String accCustNo = map.get("ACCCUSTNO");
				String name = map.get("CUSTNAME");
					etClientName.setText(name);
					query(accCustNo,2);
				if (popupWindow != null) {
					popupWindow.dismiss();

				}
			}
		});
		// 拦截弹框内容区域的触摸事件
		layout.setFocusable(true);
		// Touches on the inner layout are consumed so they never reach contentContView's listener
		// below; only a press on the area around it dismisses the popup.
		layout.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return true;
			}
		});
		// 添加View在PopupWindow中的OnTouch事件
		contentContView.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (popupWindow != null
						&& event.getAction() == MotionEvent.ACTION_DOWN) {
					if (popupWindow.isShowing())
						popupWindow.dismiss();
				}
				return true;
			}
		});
		contentContView.setFocusableInTouchMode(true);
		// The key listener returns true for every key, so all keys sent to the content view are
		// consumed; Back also dismisses the popup.
		contentContView.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {

				if (keyCode == KeyEvent.KEYCODE_BACK
						&& popupWindow != null
						&& popupWindow.isShowing()) {
					popupWindow.dismiss();
				}
				return true;
			}
		});
		popupWindow.setOutsideTouchable(true);
		popupWindow.showAtLocation(contentContView, Gravity.CENTER, 0, 0);
	}
	@Override
	protected void onPause() {
		super.onPause();
		// Hides the keyboard when the activity leaves the foreground, for example when a policy
		// row opens the detail screen.
		View view = this.getCurrentFocus();
		if (view != null) {
			InputMethodManager manager = (InputMethodManager) this
					.getSystemService(INPUT_METHOD_SERVICE);
			manager.hideSoftInputFromWindow(view.getWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}
	
	/**
	 * 使软键盘消失
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Called only for touches that no child view consumed, so tapping empty space closes the
		// keyboard before normal handling.
		View view = this.getCurrentFocus();
		if (view != null) {
			InputMethodManager manager = (InputMethodManager) this
					.getSystemService(INPUT_METHOD_SERVICE);
			manager.hideSoftInputFromWindow(view.getWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);
		}
		return super.onTouchEvent(event);
	}

	/**
	 * 按返回键时，消失进度条
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back closes a showing progress dialog and is still passed to super. Closing the dialog
		// does not stop the worker thread, whose result still reaches handler.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& dialog != null
				&& dialog.isShowing()) {
			dialog.dismiss();
		}
		return super.onKeyDown(keyCode, event);
	}
	
}
