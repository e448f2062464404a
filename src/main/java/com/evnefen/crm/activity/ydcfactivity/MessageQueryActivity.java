/*
 * Runs an insurance policy lookup screen that searches either by policy number or by client name
 * and shows the matches in a list. onClick reads the field for the chosen mode and calls query,
 * which opens a progress dialog and runs the lookup on a new thread that posts a ReturnResult to
 * handler, with what set to 0 for policy, 1 for name and 2 for customer number. handler shows
 * errors as toasts or fills the list from the shared list field. A name search can open a popup of
 * matching customers; picking one runs the customer-number lookup, and tapping a policy row passes
 * its fields to MessageContListActivity.
 */
package com.evnefen.crm.activity.ydcfactivity;

import android.app.ProgressDialog;
import android.content.Context;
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
import android.view.View.OnFocusChangeListener;
import android.view.View.OnKeyListener;
import android.view.View.OnTouchListener;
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
import com.evnefen.crm.adapter.ydcfadapter.MessageQueryAdapter;
import com.evnefen.crm.business.sys.SysCode;
import com.evnefen.crm.business.ydcf.message.MessageQueryBusiness;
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
 * 
 * @ClassName: MessageQueryActivity
 * @Description: 实现移动查单功能
 * 
 */
public class MessageQueryActivity extends XSBaseActivity implements OnFocusChangeListener{
	
	/**
	 * Set to this at the end of processLogic; the toasts in onClick and the inflater in
	 * setPopupWindow use it, so they depend on processLogic having run first.
	 */
	MessageQueryActivity activity;
	
	// 定义变量
	private EditText etPolicyNumber;	// 输入保单号码的编辑框
	private EditText etClientName;		// 输入客户姓名的编辑框
	private Button btnQuery;			// 查询功能的按钮
	private Button btnBack;				// 返回键的按钮
	private ListView lvPolicyList;		// 存放查询结果的列表
	private ProgressDialog dialog;		// 声明一个等待的框
	
	private MessageQueryAdapter adapter;// 由用户的保单号和客户姓名映射的列表适配器
	/**
	 * Current result set, replaced by each successful query; the adapter, showPopWindow and
	 * particularActivity all read it by position.
	 */
	private List<MessageQueryEntity> list;	// 声明一个数据实体的列表
	private RadioGroup radioGroup;		//声明单选组按钮
	private RadioButton contBtn;		//声明单选合同
	private RadioButton custBtn;		//声明单选客户
	
	private String policyNumber;		// 存放保单号码
	private String clientName;			// 存放客户姓名
	
	/**
	 * These two flags are always set as opposite values by setListener, onFocusChange and the
	 * radio group listener; they choose the branch in onClick and the thread in query, starting in
	 * policy-number mode.
	 */
	private boolean isRdoBtnClientName = false;//客户名称选择
	private boolean isRdoBtnPolicyNumber = true;//保单号选择
	/**
	 * One map per customer from a name search, with keys ACCCUSTNO, CUSTNAME, SEX and CUSTAGE; the
	 * popup displays it and its item click reads the same position back.
	 */
	private ArrayList<Map<String, String>> listMaps;
	private PopupWindow popupWindow;
	
	/**
	 * Ten labels in the same order as the ten values particularActivity packs for the detail page,
	 * so a new field must be added at the same index in both places.
	 */
	private String[] title = {
			Messages.getStringById(R.string.cust_info_insert_policy_number),
			Messages.getStringById(R.string.cont_info_applicant),
			Messages.getStringById(R.string.cust_info_insert_insured_name),
			Messages.getStringById(R.string.cust_info_insert_relation_name),
			Messages.getStringById(R.string.cust_info_insert_risk_code),
			Messages.getStringById(R.string.cust_info_insert_coverage),
			Messages.getStringById(R.string.cust_info_insert_premium),
			Messages.getStringById(R.string.cont_info_fee_deadline),
			Messages.getStringById(R.string.cont_info_forwarded_time),
			Messages.getStringById(R.string.cust_info_insert_pay_corresponding)};
	
	@Override
	public void onClick(View v){
		switch (v.getId()) {
		case R.id.message_query_btn_back://返回按钮
			finish();
			break;
		case R.id.message_query_btn_query: //查询按钮
			// Name mode sends index 1 and policy mode sends index 0; an empty field only shows a
			// toast and no query is started.
			if(isRdoBtnClientName){
				clientName = etClientName.getText().toString();
				if (!StringUtil.isNullOrEmpty(clientName)) {
					query(clientName, 1);	
				}else{
					Toast.makeText(activity, "姓名不能为空", Toast.LENGTH_SHORT).show();
				}
			}else if(isRdoBtnPolicyNumber){
				policyNumber = etPolicyNumber.getText().toString();
				if (!StringUtil.isNullOrEmpty(policyNumber)) {
					query(policyNumber, 0);	
				}else{
					Toast.makeText(activity, "保单不能为空", Toast.LENGTH_SHORT).show();
				}
			}
			// The keyboard is hidden after every press of the query button, even when the field
			// was empty.
			View view = getCurrentFocus();
			if (view != null) {
				((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
						.hideSoftInputFromWindow(view.getWindowToken(),
								InputMethodManager.HIDE_NOT_ALWAYS);
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// Only gaining focus matters; losing focus changes nothing.
		if(hasFocus){
			switch (v.getId()) {
			case R.id.message_query_et_policy_number:
				// Focusing a field selects its radio button and clears the other field, so only
				// one search condition is ever filled in.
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
	
	@Override
	protected void loadViewLayout() {
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.ydcf_act_message_query);
	}

	@Override
	protected void findViewById() {
		etPolicyNumber = (EditText) this.findViewById(R.id.message_query_et_policy_number);
		etClientName = (EditText) this.findViewById(R.id.message_query_et_client_name);
		btnQuery = (Button) this.findViewById(R.id.message_query_btn_query);
		btnBack = (Button) this.findViewById(R.id.message_query_btn_back);
		lvPolicyList = (ListView) this.findViewById(R.id.message_query_lv_policy_list);
		radioGroup = (RadioGroup) findViewById(R.id.message_query_rG);
		contBtn = (RadioButton) findViewById(R.id.message_query_rdoBtn_policy_number);
		custBtn=(RadioButton) findViewById(R.id.message_query_rdoBtn_client_name); 
	}

	@Override
	protected void setListener() {
		// Besides wiring listeners, this resets the screen to policy-number mode with an empty
		// name field.
		btnBack.setOnClickListener(this);
		btnQuery.setOnClickListener(this);
		etPolicyNumber.setOnFocusChangeListener(this);
		etClientName.setOnFocusChangeListener(this);
		isRdoBtnClientName = false;
		isRdoBtnPolicyNumber = true;
		etClientName.setText("");
	}

	@Override
	protected void processLogic() {
		radioGroup.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Mirrors onFocusChange from the other side: checking a radio button switches the
				// mode flags, clears the other field and moves focus to the matching field.
				if(checkedId==R.id.message_query_rdoBtn_client_name){
					isRdoBtnClientName = true;
					isRdoBtnPolicyNumber = false;
					etPolicyNumber.setText("");
					etClientName.setFocusable(true);
					etClientName.setFocusableInTouchMode(true);
					etClientName.requestFocus();
				}else if(checkedId==R.id.message_query_rdoBtn_policy_number){
					isRdoBtnClientName = false;
					isRdoBtnPolicyNumber = true;
					etClientName.setText("");
					etPolicyNumber.setFocusable(true);
					etPolicyNumber.setFocusableInTouchMode(true);
					etPolicyNumber.requestFocus();
				}
			}
		});
		lvPolicyList.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				particularActivity(position);
			}
		});
		activity = this;
	}
	
	/**
	 * 根据保单号码和客户姓名查询用户的保单信息
	 */
	private void query(final String condition, final int index) {
		// A new dialog is made on each call; the worker's finally block and handler both dismiss
		// it.
		dialog = new ProgressDialog(this);
		dialog.setTitle(R.string.string_dialog_tip);
		dialog.setMessage(this.getText(R.string.string_dialog_loading));
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(true);
		dialog.onStart();
		dialog.show();
		
		// The mode flag, not index, picks the thread; in name mode index 1 runs the name lookup
		// and index 2 runs the customer-number lookup issued from the popup.
		if(isRdoBtnClientName){
			new Thread(){
				@Override
				public void run() {
					Looper.prepare();
					try {
						if(StringUtil.isNullOrEmpty(condition)){
							// An empty condition returns without sending a message, so handler
							// never runs for it; finally still dismisses the dialog.
							return;
						}
						if(index == 1){
							ReturnResult resultCont = MessageQueryBusiness.getUserNameMessage(condition);
							Message message = new Message();
							message.what = 1;
							message.obj = resultCont;
							handler.sendMessage(message);
						}else if(index == 2){
							ReturnResult resultCont = MessageQueryBusiness.getAppNtNoMessage(condition);
							Message message = new Message();
							message.what = 2;
							message.obj = resultCont;
							handler.sendMessage(message);
						}
					} catch (Exception e) {
						// Any exception is turned into result code "-9" carrying the exception
						// message, sent under the same what value so handler shows it as a toast.
						Message message = new Message();
						message.what = index;
						message.obj = new ReturnResult("-9", e.getMessage(), null);
						handler.sendMessage(message);
					} finally {
						dialog.dismiss();
					}
				}
			}.start();
		} else if(isRdoBtnPolicyNumber) {
			new Thread() {
				@Override
				public void run() {
					Looper.prepare();
					try {
						if(StringUtil.isNullOrEmpty(condition)){
							return;
						}
						// Policy-number mode always reports under what 0, whatever index was
						// passed.
						ReturnResult resultCont = MessageQueryBusiness.getContNoMessage(condition);
						Message message = new Message();
						message.what = 0;
						message.obj = resultCont;
						handler.sendMessage(message);
					} catch (Exception e) {
						Message message = new Message();
						message.what = 0;
						message.obj = new ReturnResult("-9", e.getMessage(), null);
						handler.sendMessage(message);
					} finally {
						dialog.dismiss();
					}
				}
			}.start();
		}
	}
	
	/**
	 * 当查询到结果时，把查询到的结果显示到列表中
	 */
	@SuppressWarnings("unchecked")
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// handler is created as a field initializer while the activity is built, so
			// handleMessage runs on that thread's looper and can touch the views.
			dialog.dismiss();
			switch (msg.what) {
			case 0:
				ReturnResult result = (ReturnResult) msg.obj;
				// Result codes: "-9" is the local exception result, "-2" shows a fixed string
				// resource, "-1" shows the returned message, "0" is success; any other code does
				// nothing.
				if("-9".equals(result.ResultCode)){
					Toast.makeText(MessageQueryActivity.this, result.getResultMessage(), Toast.LENGTH_LONG).show();
				}else if ("-2".equals(result.ResultCode)) {
					Toast.makeText(MessageQueryActivity.this,MessageQueryActivity.this.getString(R.string.XS_WLCS),Toast.LENGTH_LONG).show();
				} else if ("-1".equals(result.ResultCode)) {
					Toast.makeText(MessageQueryActivity.this, result.getResultMessage(), Toast.LENGTH_LONG).show();
					
				} else if ("0".equals(result.ResultCode)) {
					
					// 列表清空，以便显示新数据
					if (list != null) {
						list.clear();
						if (adapter != null) {
							adapter.notifyDataSetChanged();
						}
					}
					
					if (result.getResultObject() != null) {
						list = (List<MessageQueryEntity>) result.getResultObject();
						// An empty result hides the list, and break skips building an adapter.
						if (list == null || list.size() == 0) {
							lvPolicyList.setVisibility(ListView.INVISIBLE);	// 将列表进行隐藏
							Toast.makeText(context, "未查到此保单", Toast.LENGTH_SHORT).show();
							break;
						} else {
							lvPolicyList.setVisibility(ListView.VISIBLE);// 将存放查询信息的列表显示出来
						}	
						adapter = new MessageQueryAdapter(MessageQueryActivity.this, list, title);
						lvPolicyList.setAdapter(adapter);
					}
				}
				break;
				
			case 1:
				ReturnResult result1 = (ReturnResult) msg.obj;
				if("-9".equals(result1.ResultCode)){
					Toast.makeText(MessageQueryActivity.this, result1.getResultMessage(), Toast.LENGTH_LONG).show();
				}else if ("-2".equals(result1.ResultCode)) {
					Toast.makeText(MessageQueryActivity.this,MessageQueryActivity.this.getString(R.string.XS_WLCS),Toast.LENGTH_LONG).show();
				} else if ("-1".equals(result1.ResultCode)) {
					Toast.makeText(MessageQueryActivity.this, result1.getResultMessage(), Toast.LENGTH_LONG).show();
				} else if ("0".equals(result1.ResultCode)) {
					if (listMaps != null) {
						listMaps.clear();
					}
					
					// The previous result is cleared and the adapter invalidated before the name
					// search result replaces list.
					if (adapter != null && list != null && list.size() != 0) {
						list.clear();
						adapter.notifyDataSetInvalidated();
					}
					
					if (result1.getResultObject() != null) {
						list = (List<MessageQueryEntity>) result1.getResultObject();
						if (list == null || list.size() == 0) {
							Toast.makeText(context, "没有匹配客户", Toast.LENGTH_SHORT).show();
							return;
						}
						// A single match whose getIsCmbcCustoner value is "0" is reported as a new
						// customer: the list is hidden and nothing else is shown.
						if(list.size() == 1){
							MessageQueryEntity entity = list.get(0);
							String isCmbcCustoner = entity.getIsCmbcCustoner();
							if(StringUtil.equals("0", isCmbcCustoner)){
								Toast.makeText(context, "此客户为新客户", Toast.LENGTH_SHORT).show();
								lvPolicyList.setVisibility(ListView.INVISIBLE);
								return;
							}
						}
						// Example: a name search returns three entities and the first has a sex
						// value, so the popup lists three customers; tapping one sends its
						// ACCCUSTNO as query index 2, and case 2 fills the list. If the first
						// entity's sex is empty, the entities are shown directly as policies.
						if(list.size()>=1){
							//如果性别为空,直接显示列表;否则弹出客户选择框
							MessageQueryEntity entity = list.get(0);
							String sex = entity.getSex();
							if (StringUtil.isNullOrEmpty(sex)) {
								setLvadapter();
							}else{
								showPopWindow();
							}
						}
					}
				}
				break;
			case 2:
				ReturnResult result2 = (ReturnResult) msg.obj;
				if("-9".equals(result2.ResultCode)){
					Toast.makeText(MessageQueryActivity.this, result2.getResultMessage(), Toast.LENGTH_LONG).show();
				}else if ("-2".equals(result2.ResultCode)) {
					Toast.makeText(MessageQueryActivity.this,MessageQueryActivity.this.getString(R.string.XS_WLCS),Toast.LENGTH_LONG).show();
				} else if ("-1".equals(result2.ResultCode)) {
					Toast.makeText(MessageQueryActivity.this, result2.getResultMessage(), Toast.LENGTH_LONG).show();
				} else if ("0".equals(result2.ResultCode)) {
					if (list != null) {
						list.clear();
					}
					// Case 2 fills list from the customer-number lookup; an empty or null result
					// is reported as a new customer with the list hidden.
					list = (List<MessageQueryEntity>) result2.getResultObject();
					if (list == null || list.size() == 0) {
						Toast.makeText(context, "此客户为新客户", Toast.LENGTH_SHORT).show();
						lvPolicyList.setVisibility(ListView.INVISIBLE);
						return;
					}
					setLvadapter();
				}
				break;
			}
		}
	};
	
	/**
	 * A fresh adapter is built over the current list instead of notifying the old one, because
	 * list now refers to a different object than the old adapter holds.
	 */
	private void setLvadapter(){
		lvPolicyList.setVisibility(ListView.VISIBLE);// 将存放查询信息的列表显示出来
		adapter = new MessageQueryAdapter(MessageQueryActivity.this, list, title);
		lvPolicyList.setAdapter(adapter);
	}
	
	/**
	 * 当点击列表的某一保单时,将该保单的信息传递到保单详细信息的页面里面
	 * @param position 列表中第几个子条目被点击
	 */
	private void particularActivity(int position) {
		// Packs the tapped row into ten strings in the order of title, so the detail page can pair
		// each value with its label.
		Intent intent = new Intent(MessageQueryActivity.this, MessageContListActivity.class);
		List<String> arrayList = new ArrayList<String>();
		MessageQueryEntity entity = list.get(position);
		arrayList.add(entity.getContNo());					// 保单号码
		arrayList.add(entity.getAppNtNoName());				// 投保人姓名
		arrayList.add(entity.getInsuredName());				// 被保人姓名
		arrayList.add(entity.getRelationToAppNtName());		// 与主险关系
		arrayList.add(entity.getRiskName());				// 险种名称
		arrayList.add(entity.getAmnt());					// 保单保额
		arrayList.add(entity.getSumpRem());					// 保单保费
		arrayList.add(entity.getPayYears());				// 应交年期
		arrayList.add(entity.getPayCount());				// 缴费期数
		arrayList.add(entity.getPayToDate());				// 应缴费日
		intent.putStringArrayListExtra("data", (ArrayList<String>) arrayList);
		// The customer number goes as a separate extra, outside the data list.
		intent.putExtra("ACCCUSTNO", entity.getAppNtNo());
		intent.putExtra("title", "保单详情");					// 新页面的title
		intent.putExtra("titleString", title);				// title所包含的内容
		startActivity(intent);
	}
	
	private void showPopWindow(){
		//添加查到的客户姓名,性别,年龄
		listMaps = new ArrayList<Map<String, String>>();
		// Builds one popup row per entity in list order, so popup positions match list positions.
		for (int i = 0; i < list.size(); i++) {
			MessageQueryEntity entity = list.get(i);
			//遍历加入ACCCUSTNO,CUSTNAME
			Map<String, String> map = new HashMap<String, String>();
			String appNtNo = entity.getAppNtNo();
			map.put("ACCCUSTNO", appNtNo);
			map.put("CUSTNAME", entity.getCustName());
			
			// When the entity has no sex value, no SEX key is put in the map at all.
			if (!StringUtil.isNullOrEmpty(entity.getSex())) {
				// The raw sex value is translated through the SysCode table FIN_XContacts_Sex; an
				// empty translation is stored as an empty string.
				String sex = SysCode.getCode("FIN_XContacts_Sex", entity.getSex()).toString();
				if (!StringUtil.isNullOrEmpty(sex)) {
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
	
	public void setPopupWindow() {
		// 一个自定义的布局，作为显示的内容
		View contentView = LayoutInflater.from(activity).inflate(R.layout.xs_pop_cust_info_insert_item, null);
		ListView listView = (ListView) contentView.findViewById(R.id.pop_cust_info_insert_lv_list);
		View layout=contentView.findViewById(R.id.pop_cust_info_insert_rl_layout);
		
		String[] from = {"CUSTNAME", "SEX", "CUSTAGE"};
		int[] to = {R.id.li_message_query_pop_tv_name, R.id.li_message_query_pop_tv_sex, R.id.li_message_query_pop_tv_age};
		// Binds the CUSTNAME, SEX and CUSTAGE keys of each map to the three text views of a popup
		// row.
		SimpleAdapter adapter = new SimpleAdapter(context, listMaps,
				R.layout.xs_li_custinfo_insert_pop_item,  from, to);
		listView.setAdapter(adapter);
		
		// The popup covers the whole window. true makes it focusable, so it receives the back key.
		popupWindow = new PopupWindow(contentView,
				ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT, true);
		
		listView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
					// position indexes listMaps because the popup adapter was built from it in the
					// same order.
					Map<String, String> map = listMaps.get(position);
					String accCustNo = map.get("ACCCUSTNO");
					String name = map.get("CUSTNAME");
					// The chosen name is written back into the name field before the
					// customer-number query starts, and the popup closes right after.
					etClientName.setText(name);
					query(accCustNo,2);
					if(popupWindow!=null){
						popupWindow.dismiss();
					}
			}
		});
		
		layout.setFocusable(true);
		// The inner layout consumes every touch, so touches on it never reach the contentView
		// listener below and do not close the popup.
		layout.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v,MotionEvent event) {
				return true;
			}
		});
		
		 // Touches on the full-screen content outside the inner layout close the popup on
		 // ACTION_DOWN; returning true stops them from passing through.
		 contentView.setOnTouchListener(new OnTouchListener() {  
		        public boolean onTouch(View v, MotionEvent event) {  
		         if (null != popupWindow && event.getAction() == MotionEvent.ACTION_DOWN
		           &&popupWindow.isShowing()) {  
		         popupWindow.dismiss();  
		       } 
		         return true;
		        }});
		 contentView.setFocusableInTouchMode(true);
		 // Returns true for every key, so back closes the popup and no key event passes on while
		 // it has focus.
		 contentView.setOnKeyListener(new OnKeyListener() {
			
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				 if ((keyCode == KeyEvent.KEYCODE_BACK) && (popupWindow != null) && popupWindow.isShowing()){
					 popupWindow.dismiss();  
				 }
				return true;
			}
		});
		popupWindow.setOutsideTouchable(true);
		// Shown centered over the whole window, since the content view fills the parent in both
		// directions.
		popupWindow.showAtLocation(contentView, Gravity.CENTER, 0, 0);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// Hides the keyboard whenever the screen leaves the foreground, using the window token of
		// whichever view has focus.
		View view = getCurrentFocus();
		if (view != null) {
			InputMethodManager manager = ((InputMethodManager)
					this.getSystemService(Context.INPUT_METHOD_SERVICE));
			manager.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}
	
	/**
	 * 隐藏软键盘
	 */
	public boolean onTouchEvent(MotionEvent event) {
		// Touches that no child view consumes reach here and hide the keyboard; the event is still
		// passed to super.
		View view = getCurrentFocus();
		if (view != null) {
			InputMethodManager manager = ((InputMethodManager)
					this.getSystemService(Context.INPUT_METHOD_SERVICE));
			manager.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
		return super.onTouchEvent(event);
	}
	
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back while the progress dialog is showing dismisses it; the key is still handed to super
		// afterwards.
		if (keyCode == KeyEvent.KEYCODE_BACK && dialog != null
				&& dialog.isShowing()) {
			dialog.dismiss();
		}
		return super.onKeyDown(keyCode, event);
	}
	
	
}
