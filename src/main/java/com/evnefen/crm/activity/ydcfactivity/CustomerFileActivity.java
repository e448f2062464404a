/*
 * Shows one customer's file in four tabs: personal details, past policies, personal archive
 * entries and family coverage. Each section is fetched from CustomerInfoBusiness on its own worker
 * thread and drawn on the UI thread by the handler. The loads run as a chain: processLogic starts
 * the basic-info load, and each handler case starts the next load once its own result has passed
 * the error checks. An error result ends the chain, so later tabs stay empty. Screens opened from
 * here report back through request codes 100, 200 and 300, and onActivityResult reloads from the
 * matching point in the chain.
 */
package com.evnefen.crm.activity.ydcfactivity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.evnefen.crm.R;
import com.evnefen.crm.adapter.ydcfadapter.GeRenLiuShuiAdapter;
import com.evnefen.crm.adapter.ydcfadapter.JiaTingBaoZhangAdapter;
import com.evnefen.crm.adapter.ydcfadapter.LiShiTouBaoAdapter;
import com.evnefen.crm.business.sys.SysCode;
import com.evnefen.crm.business.ydcf.customer.CustomerInfoBusiness;
import com.evnefen.crm.entity.xs.pf.XSBaseActivity;
import com.evnefen.crm.entity.xs.pf.XSDermaEntity;
import com.evnefen.crm.entity.ydcf.customer.CustomerInfoEntity;
import com.evnefen.crm.entity.ydcf.customer.GeRenLiuShuiInfoEntity;
import com.evnefen.crm.entity.ydcf.customer.JiaTingBaoZhangInfoEntity;
import com.evnefen.crm.entity.ydcf.customer.LishiTouBaoInfoEntity;
import com.evnefen.crm.util.ReturnResult;
import com.evnefen.crm.util.StringUtil;

import java.util.ArrayList;

/**
 * 
 * 客户档案
 * 
 */
public class CustomerFileActivity extends XSBaseActivity {
	
	/**
	 * Tab headers. findViewById collects them into title so that setTitleBg can highlight one tab
	 * and dim the rest.
	 */
	private TextView tvgrInfo; // 个人资料
	private TextView tvtoubaoInfo; // 历史投保
	private TextView tvdanganInfo; // 个人档案
	private TextView tvjiatingInfo; // 家庭保障
	/**
	 * Back arrow; setListener makes it close this screen.
	 */
	private ImageView imgJiantou;
	
	private LinearLayout llGenrenInfo;
	private TextView tvCustName; // 客户名称
	private TextView tvCustSex; // 性别
	private TextView tvCustType; // 证件类型
	private TextView tvCustTypeNumber; // 证件号
	private TextView tvCustLy; // 客户来源
	private TextView tvCustPhone; // 手机
	private TextView tvDwPhone; // 单位电话
	private TextView tvJtPhone; // 家庭电话
	private TextView tvAddress; // 地址
	private TextView tvBirthday; // 生日
	private TextView tvzqy; // 寿险责区域
	private TextView tvqy; // 区域
	private TextView tvqysx; // 区域属性
	private TextView tvQtlxfs; // 其他联系方式
	private TextView tvYdkh;//是否一点财富客户
	/**
	 * Opens ReviseCustomerActivity. Its visibility depends on IsSelf and on whether a customer
	 * record has loaded.
	 */
	private TextView bianjiTextView;//编辑
	
	private ListView insList;
	private ListView danganFilesList;
	private TextView danganTextView;
	private ListView familyEnsureList;
	private TextView jiatingTextView;
	
	private GeRenLiuShuiAdapter grlsAdapter;
	private LiShiTouBaoAdapter lstbAdapter;
	private JiaTingBaoZhangAdapter jtAdapter;
	
	private Dialog myDialog;

	/**
	 * Used only as the key for the past-policy query in getLishiInfo.
	 */
	private String ACCUSTNO = null;//新单财富 客户号
	/**
	 * Key for the basic-info, archive and family queries, and passed to the add screens.
	 */
	private String CUSTNO = null;// 客户号
	/**
	 * Taken from the intent extra "IsSelf"; the value "0" hides the edit button.
	 */
	private String IsSelf = null;//是否为自己的客户
	
	/**
	 * Set by handler case 0. Only the first element is ever read, both for display and by the edit
	 * button.
	 */
	private ArrayList<CustomerInfoEntity> custinfo;
	private ArrayList<LishiTouBaoInfoEntity> lstblist;
	private ArrayList<GeRenLiuShuiInfoEntity> grlslist;
	private ArrayList<JiaTingBaoZhangInfoEntity> jtlist;
	
	/**
	 * Holds the four tab headers in display order, filled once in findViewById.
	 */
	private ArrayList<TextView> title=new ArrayList<TextView>();
	

	/**
	 * The no-argument Handler binds to the looper of the thread that creates the activity, so the
	 * worker threads post here and all view updates run on the UI thread. msg.what values 0 to 3
	 * match getGeRenInfo, getLishiInfo, getDanganInfo and getJiatingInfo.
	 */
	private Handler handler = new Handler() {
		@SuppressWarnings("unchecked")
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			//①获取客户基本信息
			case 0:
				// A null result means the business call threw (the loader catches it and posts
				// null) or returned nothing. Each error branch returns before getLishiInfo is
				// called, so no other section loads.
				ReturnResult result = (ReturnResult) msg.obj;
				if(result==null){//异常
					Toast.makeText(CustomerFileActivity.this, getString(R.string.networkException), Toast.LENGTH_LONG).show();	
					return;
				}else if("-9".equals(result.ResultCode)){//异常
					Toast.makeText(CustomerFileActivity.this, result.getResultMessage(), Toast.LENGTH_LONG).show();	
					return;
				}else if("-2".equals(result.ResultCode)){//无效数据
					Toast.makeText(CustomerFileActivity.this, getString(R.string.XS_WLCS), Toast.LENGTH_LONG).show();	
					return;
				}else if("-1".equals(result.ResultCode)){//无数据
					Toast.makeText(CustomerFileActivity.this, result.getResultMessage(), Toast.LENGTH_LONG).show();	
					return;
				}
				// Unchecked cast: the result object of this call is expected to be an ArrayList of
				// CustomerInfoEntity.
				custinfo = (ArrayList<CustomerInfoEntity>) result.getResultObject();
				//到信定财富获取历史投保信息
				getLishiInfo();
				
				// Only the first record is shown. The edit button is shown here only when a record
				// exists and IsSelf marks the customer as the user's own.
				if(custinfo.size()>0){
					bianjiTextView.setVisibility("0".equals(IsSelf) ? View.GONE : View.VISIBLE);
				// Plain text fields are set to the record value, or to "" when it is null or
				// empty, so a reload clears stale text.
				if(!StringUtil.isNullOrEmpty(custinfo.get(0).getCustName())){
					tvCustName.setText(custinfo.get(0).getCustName());
				}else{
					tvCustName.setText("");
				}
				// Coded fields are shown through SysCode.getCode lookups. If the lookup returns
				// null the view keeps its earlier text, and "" is only written when the raw code
				// is empty.
				if(!StringUtil.isNullOrEmpty(custinfo.get(0).getSex())){
					if(SysCode.getCode("FIN_XContacts_Sex", custinfo.get(0).getSex())!= null){
						tvCustSex.setText(SysCode.getCode("FIN_XContacts_Sex", custinfo.get(0).getSex()).toString());
					}
				}else{
					tvCustSex.setText("");
				}
				if(!StringUtil.isNullOrEmpty(custinfo.get(0).getCardType())){
					if(SysCode.getCode("FIN_XContacts_PaperType", custinfo.get(0).getCardType())!= null){
						tvCustType.setText(SysCode.getCode("FIN_XContacts_PaperType", custinfo.get(0).getCardType()).toString());;
					}
				}else{
					tvCustType.setText("");
				}
				
				if(!StringUtil.isNullOrEmpty(custinfo.get(0).getCardNo())){
					tvCustTypeNumber.setText(custinfo.get(0).getCardNo());
				}else{
					tvCustTypeNumber.setText("");
				}
				if(!StringUtil.isNullOrEmpty(custinfo.get(0).getCustSource())){
					if(SysCode.getCode("FIN_KHLY", custinfo.get(0).getCustSource())!= null){
						tvCustLy.setText(SysCode.getCode("FIN_KHLY", custinfo.get(0).getCustSource()).toString());
					}
				}else{
					tvCustLy.setText("");
				}
				
				if(!StringUtil.isNullOrEmpty(custinfo.get(0).getMobile())){
					tvCustPhone.setText(custinfo.get(0).getMobile());
				}else{
					tvCustPhone.setText("");
				}
				if(!StringUtil.isNullOrEmpty(custinfo.get(0).getHomePhone())){
					tvJtPhone.setText(custinfo.get(0).getHomePhone());
				}else{
					tvJtPhone.setText("");
				}
				if(!StringUtil.isNullOrEmpty(custinfo.get(0).getAddress())){
					tvAddress.setText(custinfo.get(0).getAddress());
				}else{
					tvAddress.setText("");
				}
				if(!StringUtil.isNullOrEmpty(custinfo.get(0).getOfficePhone())){
					tvDwPhone.setText(custinfo.get(0).getOfficePhone());
				}else{
					tvDwPhone.setText("");
				}
				if(!StringUtil.isNullOrEmpty(custinfo.get(0).getBirthday())){
					tvBirthday.setText(custinfo.get(0).getBirthday());
				}else{
					tvBirthday.setText("");
				}
				if(!StringUtil.isNullOrEmpty(custinfo.get(0).getQuyu())){
					tvqy.setText(custinfo.get(0).getQuyu());
				}else{
					tvqy.setText("");
				}
				if(!StringUtil.isNullOrEmpty(custinfo.get(0).getZuquyu())){
					tvzqy.setText(custinfo.get(0).getZuquyu());
				}else{
					tvzqy.setText("");
				}
				if(!StringUtil.isNullOrEmpty(custinfo.get(0).getQuyushuxing())){
					tvqysx.setText(custinfo.get(0).getQuyushuxing());
				}else{
					tvqysx.setText("");
				}

				// Joins every non-empty contact channel as a label, its value and ";". For
				// example, qq "123" plus email "a@b" gives "qq:123; Email:a@b;". With no channels
				// the view is set to "".
				String qtlx = "";
				if (!StringUtil.isNullOrEmpty(custinfo.get(0).getQqNo())) {
					qtlx = qtlx + "qq:"
							+ custinfo.get(0).getQqNo() + ";";
				}
				
				if (!StringUtil.isNullOrEmpty(custinfo.get(0).getMsn())) {
					qtlx = qtlx + " MSN:"
							+ custinfo.get(0).getMsn() + ";";
				}

				if (!StringUtil.isNullOrEmpty(custinfo.get(0).getWxNo())) {
					qtlx = qtlx + " "+getString(R.string.NewCustomer_WX)
							+ custinfo.get(0).getWxNo() + ";";
				}

				if (!StringUtil.isNullOrEmpty(custinfo.get(0).getEmail())) {
					qtlx = qtlx + " Email:"
							+ custinfo.get(0).getEmail() + ";";
				}

				if (!StringUtil.isNullOrEmpty(custinfo.get(0).getOther())) {
					qtlx = qtlx + " "+getString(R.string.NewCustomer_qita)
							+ custinfo.get(0).getOther() + ";";
				}
				tvQtlxfs.setText(qtlx);
				if(!StringUtil.isNullOrEmpty(custinfo.get(0).getSingleFlag())){
					if(SysCode.getCode("YDCF_IS_ONE", custinfo.get(0).getSingleFlag())!= null){
						tvYdkh.setText(SysCode.getCode("YDCF_IS_ONE", custinfo.get(0).getSingleFlag()).toString());
							}
						}else{
							tvYdkh.setText("");
						}
					}else{
						// Reached when the list is empty. The edit button is hidden because its
						// click handler needs custinfo.get(0).
						bianjiTextView.setVisibility(View.GONE);
						Toast.makeText(CustomerFileActivity.this, "客户信息异常", Toast.LENGTH_LONG).show();
					}
				break;
			//到信定财富获取历史投保信息
			case 1:
				// Unlike case 0, "-1" is not one of the early-return codes here.
				ReturnResult lstbResult = (ReturnResult) msg.obj;
				
				if(lstbResult==null){//异常
					Toast.makeText(CustomerFileActivity.this, getString(R.string.networkException), Toast.LENGTH_LONG).show();	
					return;
				}else if("-9".equals(lstbResult.ResultCode)){//异常
					Toast.makeText(CustomerFileActivity.this, lstbResult.getResultMessage(), Toast.LENGTH_LONG).show();	
					return;
				}else if("-2".equals(lstbResult.ResultCode)){//无效数据
					Toast.makeText(CustomerFileActivity.this, getString(R.string.XS_WLCS), Toast.LENGTH_LONG).show();	
					return;
				}
				lstblist = (ArrayList<LishiTouBaoInfoEntity>) lstbResult.getResultObject();
				
				// The archive load starts before the list is checked, so an empty policy history
				// still lets the chain go on.
				getDanganInfo();

				// With an empty list insList is not given a new adapter, so any rows it showed
				// before stay in place.
				if (lstblist.size() != 0) {
					lstbAdapter = new LiShiTouBaoAdapter(CustomerFileActivity.this, lstblist,insList);
					insList.setAdapter(lstbAdapter);
					lstbAdapter.notifyDataSetChanged();
				}
				break;
			//个人档案
			case 2:
				ReturnResult grlsResult = (ReturnResult) msg.obj;
				
				if(grlsResult==null){//异常
					Toast.makeText(CustomerFileActivity.this, getString(R.string.networkException), Toast.LENGTH_LONG).show();	
					return;
				}else if("-9".equals(grlsResult.ResultCode)){//异常
					Toast.makeText(CustomerFileActivity.this, grlsResult.getResultMessage(), Toast.LENGTH_LONG).show();	
					return;
				}else if("-2".equals(grlsResult.ResultCode)){//无效数据
					Toast.makeText(CustomerFileActivity.this, getString(R.string.XS_WLCS), Toast.LENGTH_LONG).show();	
					return;
				}
				grlslist = (ArrayList<GeRenLiuShuiInfoEntity>) grlsResult.getResultObject();
				
				// Starts the last load in the chain. The archive adapter below is rebuilt every
				// time, even for an empty list.
				getJiatingInfo();
				grlsAdapter = new GeRenLiuShuiAdapter(CustomerFileActivity.this, grlslist);
				// setValue is called before the adapter is attached to danganFilesList.
				grlsAdapter.setValue();
				danganFilesList.setAdapter(grlsAdapter);
				grlsAdapter.notifyDataSetChanged();
				break;
			//家庭保障
			case 3:
				ReturnResult jtResult = (ReturnResult) msg.obj;
				
				if(jtResult==null){//异常
					Toast.makeText(CustomerFileActivity.this, getString(R.string.networkException), Toast.LENGTH_LONG).show();	
					return;
				}else if("-9".equals(jtResult.ResultCode)){//异常
					Toast.makeText(CustomerFileActivity.this, jtResult.getResultMessage(), Toast.LENGTH_LONG).show();	
					return;
				}else if("-2".equals(jtResult.ResultCode)){//无效数据
					Toast.makeText(CustomerFileActivity.this, getString(R.string.XS_WLCS), Toast.LENGTH_LONG).show();	
					return;
				}
				// End of the chain. jtlist also backs the row clicks on familyEnsureList, so
				// adapter and list must stay the same object.
				jtlist = (ArrayList<JiaTingBaoZhangInfoEntity>) jtResult.getResultObject();
				jtAdapter = new JiaTingBaoZhangAdapter(CustomerFileActivity.this, jtlist);
				familyEnsureList.setAdapter(jtAdapter);
				jtAdapter.notifyDataSetChanged();
				
				break;
			}
		}
	};
	/**
	 * Does nothing; each view's clicks are handled by the listeners set in setListener.
	 */
	@Override
	public void onClick(View arg0) {
	}

	/**
	 * Sets the layout before findViewById looks up the views inside it.
	 */
	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.ydcf_activity_kehudangan_view);
	}

	/**
	 * Must run after loadViewLayout, because every lookup below reads the inflated layout.
	 */
	@Override
	protected void findViewById() {
		tvgrInfo = (TextView) findViewById(R.id.myTextView1);
		tvtoubaoInfo = (TextView) findViewById(R.id.myTextView2);
		tvdanganInfo = (TextView) findViewById(R.id.myTextView3);
		tvjiatingInfo = (TextView) findViewById(R.id.myTextView4);
		imgJiantou = (ImageView)findViewById(R.id.img_jiantou);
		
		llGenrenInfo = (LinearLayout)findViewById(R.id.ll_geren_info);
		tvCustName = (TextView)findViewById(R.id.tv_custName_value);
		tvCustSex = (TextView)findViewById(R.id.tv_custSex_value);
		tvCustType = (TextView)findViewById(R.id.tv_custType_value);
		tvCustTypeNumber = (TextView)findViewById(R.id.tv_custTypeNumber_value);
		tvCustLy = (TextView)findViewById(R.id.tv_custly_value);
		tvCustPhone = (TextView)findViewById(R.id.tv_custphone_value);
		tvDwPhone = (TextView)findViewById(R.id.tv_dwPhone_value);
		tvJtPhone = (TextView)findViewById(R.id.tv_jtPhone_value);
		tvAddress = (TextView)findViewById(R.id.tv_address_value);
		tvBirthday = (TextView)findViewById(R.id.tv_birthday_value);
		tvzqy = (TextView)findViewById(R.id.tv_zqy_value);
		tvqy = (TextView)findViewById(R.id.tv_qy_value);
		tvqysx = (TextView)findViewById(R.id.tv_qysx_value);
		tvQtlxfs = (TextView)findViewById(R.id.tv_qtlxfs_value);
		tvYdkh = (TextView)findViewById(R.id.tv_ydkh_value);//是否为移动财富客户
		bianjiTextView = (TextView)findViewById(R.id.bianji_button);
		
		insList = (ListView)findViewById(R.id.ins_list);
		danganFilesList = (ListView)findViewById(R.id.dang_files_list);
		danganTextView = (TextView)findViewById(R.id.dangan_button);
		familyEnsureList = (ListView)findViewById(R.id.family_ensure_list);
		jiatingTextView = (TextView)findViewById(R.id.jiating_button);
		
		// Added in display order. The personal tab is highlighted first to match the panel that
		// processLogic makes visible.
		title.add(tvgrInfo);
		title.add(tvtoubaoInfo);
		title.add(tvdanganInfo);
		title.add(tvjiatingInfo);
		setTitleBg(tvgrInfo);
	}

	@Override
	protected void setListener() {
		imgJiantou.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// This reads custinfo.get(0), so it does nothing until at least one record has loaded.
		bianjiTextView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Guards against a click before any record has loaded, when custinfo.get(0) would
				// fail.
				if(custinfo == null || custinfo.size() == 0){
					return;
				}
				Intent intent=new Intent(CustomerFileActivity.this,ReviseCustomerActivity.class);
				intent.putExtra("ISCRMCust", custinfo.get(0).getISCMBCCUSTOMER());
				intent.putExtra("CUSTNO", custinfo.get(0).getCustomerId());
				intent.putExtra("flag","updataflag");
				intent.putExtra("NEW", "NEW");
				// Request code 300 makes onActivityResult call getGeRenInfo, which restarts the
				// whole load chain.
				startActivityForResult(intent, 300);
			}
		});
		// 添加档案
		danganTextView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(CustomerFileActivity.this,
						DanganFileInfoNewActivity.class);
				// "0" opens the archive screen in add mode. The row click below passes "1" with an
				// existing entry's id.
				intent.putExtra("AddOrUpdate_LS", "0");
				intent.putExtra("CUSTNO", CUSTNO);
				// Request code 100 reloads the archive list, and through handler case 2 the family
				// list too.
				startActivityForResult(intent, 100);// 跳转
			}
		});
		
		jiatingTextView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(CustomerFileActivity.this,
						FamilyEnsureInfoNewActivity.class);
				intent.putExtra("CUSTNO", CUSTNO);
				intent.putExtra("addorupdate", "0");
				// Request code 200 reloads only the family coverage list.
				startActivityForResult(intent, 200);// 跳转
			}
		});
		// 修改 个人档案
		danganFilesList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(CustomerFileActivity.this,
						DanganFileInfoActivity.class);
				// The position indexes grlslist directly, which is correct only while grlsAdapter
				// was built from this same list.
				intent.putExtra("lsbh_GeRenDangAn", grlslist.get(position)
						.get_LSBH());
				intent.putExtra("AddOrUpdate_LS", "1");
				startActivityForResult(intent, 100);// 在这个界面处理返回事件
			}
		});

		// 修改 家庭保障
		familyEnsureList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				Intent intent = new Intent(CustomerFileActivity.this,
						FamilyEnsureInfoActivity.class);
				// Same indexing as the archive list: position must match jtlist, the list given to
				// jtAdapter.
				intent.putExtra("jtbz_lsbh", jtlist.get(position).get_LSBH());
				intent.putExtra("addorupdate", "1");
				startActivityForResult(intent, 200);// 在这个界面处理返回事件
			}
		});
		
		tvgrInfo.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// Each tab handler shows one panel and its action button and hides the others,
				// then warns if that section has no data. The panel still switches when it is
				// empty.
				setTitleBg(tvgrInfo);
				llGenrenInfo.setVisibility(View.VISIBLE);
				insList.setVisibility(View.GONE);
				danganFilesList.setVisibility(View.GONE);
				familyEnsureList.setVisibility(View.GONE);
				// Edit is hidden without a record and shown when there is one and IsSelf is not
				// "0". Otherwise it stays hidden from the last tab switch.
				if(custinfo == null || custinfo.size()<=0){
					bianjiTextView.setVisibility(View.GONE);
				}else if(!"0".equals(IsSelf)){
					bianjiTextView.setVisibility(View.VISIBLE);
				}
				danganTextView.setVisibility(View.GONE);
				jiatingTextView.setVisibility(View.GONE);
				if(custinfo == null || custinfo.size() == 0){
					Toast.makeText(CustomerFileActivity.this, R.string.AllCustomer_SJKMYSJ, Toast.LENGTH_SHORT).show();	
					return;
				}
			}
		});
		tvtoubaoInfo.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				setTitleBg(tvtoubaoInfo);
				llGenrenInfo.setVisibility(View.GONE);
				insList.setVisibility(View.VISIBLE);
				danganFilesList.setVisibility(View.GONE);
				familyEnsureList.setVisibility(View.GONE);
				bianjiTextView.setVisibility(View.GONE);
				danganTextView.setVisibility(View.GONE);
				jiatingTextView.setVisibility(View.GONE);
				if(lstblist == null || lstblist.size() == 0){
					Toast.makeText(CustomerFileActivity.this, R.string.AllCustomer_SJKMYSJ, Toast.LENGTH_SHORT).show();	
					return;
				}
			}
		});
		tvdanganInfo.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				setTitleBg(tvdanganInfo);
				llGenrenInfo.setVisibility(View.GONE);
				insList.setVisibility(View.GONE);
				danganFilesList.setVisibility(View.VISIBLE);
				familyEnsureList.setVisibility(View.GONE);
				bianjiTextView.setVisibility(View.GONE);
				danganTextView.setVisibility(View.VISIBLE);
				jiatingTextView.setVisibility(View.GONE);
				if(grlslist == null || grlslist.size() == 0){
					Toast.makeText(CustomerFileActivity.this, R.string.AllCustomer_SJKMYSJ, Toast.LENGTH_SHORT).show();	
					return;
				}
			}
		});
		tvjiatingInfo.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				setTitleBg(tvjiatingInfo);
				llGenrenInfo.setVisibility(View.GONE);
				insList.setVisibility(View.GONE);
				danganFilesList.setVisibility(View.GONE);
				familyEnsureList.setVisibility(View.VISIBLE);
				bianjiTextView.setVisibility(View.GONE);
				danganTextView.setVisibility(View.GONE);
				jiatingTextView.setVisibility(View.VISIBLE);
				if(jtlist == null || jtlist.size() == 0){
					Toast.makeText(CustomerFileActivity.this, R.string.AllCustomer_SJKMYSJ, Toast.LENGTH_SHORT).show();	
					return;
				}
			}
		});
	}

	/**
	 * Reloads whatever resultCode is, so a cancelled child screen also refreshes its section.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		switch (requestCode) {
		case 100:// 处理个人档案的修改
			// Starts the chain at the archive step; its handler case then reloads the family list
			// as well.
			getDanganInfo();
			break;
		case 200:
			getJiatingInfo();
			break;
			
		case 300:
			// A full reload: it runs through all four sections again, not only the personal
			// details.
			getGeRenInfo();
			break;
		default:
			break;
		}
	}

	@Override
	protected void processLogic() {
		// All three ids come from the launching intent. ACCCUSTNO is read into ACCUSTNO.
		Intent intent = getIntent();
		CUSTNO=intent.getStringExtra("CUSTNO");
		ACCUSTNO = intent.getStringExtra("ACCCUSTNO");
		IsSelf =intent.getStringExtra("IsSelf");
		llGenrenInfo.setVisibility(View.VISIBLE);
		getGeRenInfo();
		// Sets the edit button's first state before any data arrives. Handler case 0 sets it again
		// once the record loads.
		if(IsSelf.equals("0")){//非自己的客户
			bianjiTextView.setVisibility(View.GONE);
		}else{
			bianjiTextView.setVisibility(View.VISIBLE);
		}
	}
	
	//获取客户详细信息
	private void getGeRenInfo() {
		// Only this loader shows a progress dialog. It is dismissed in the finally block whether
		// the call succeeds or throws, before the result is posted.
		myDialog = ProgressDialog.show(CustomerFileActivity.this,
				getText(R.string.Finadiagnosis_Education_TS),
				getText(R.string.Finadiagnosis_Education_JZZ), true);
		new Thread() {
			public void run() {
				ReturnResult result = null;
				try {
					CustomerInfoBusiness liushuiJK = new CustomerInfoBusiness();
					result = liushuiJK.getGeRenXinxiById(CUSTNO);
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					myDialog.dismiss();
				}
				// result is still null here if the business call threw, and handler case 0 treats
				// that as a network error.
				Message message = new Message();
				message.what = 0;
				message.obj = result;
				handler.sendMessage(message);
			};
		}.start();
	}
	//到信定财富获取历史投保信息
	private void getLishiInfo() {
		// Runs without a progress dialog. It queries by ACCUSTNO, the only loader that does not
		// use CUSTNO.
		new Thread() {
			public void run() {
				ReturnResult result = null;
				try {
					CustomerInfoBusiness liushuiJK = new CustomerInfoBusiness();
					result = liushuiJK.getLishiTouBaoInfoById(ACCUSTNO);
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
	//个人档案
	private void getDanganInfo() {
		new Thread() {
			public void run() {
				// Same pattern as getLishiInfo: any exception leaves result null, and a message is
				// always posted so the handler can report it.
				ReturnResult result = null;
				try {
					CustomerInfoBusiness liushuiJK = new CustomerInfoBusiness();
					result = liushuiJK.getGeRenLiuShuiInfo(CUSTNO);
				} catch (Exception e) {
					e.printStackTrace();
				}
				Message message = new Message();
				message.what = 2;
				message.obj = result;
				handler.sendMessage(message);
			};
		}.start();
	}
	
	//家庭保障
	private void getJiatingInfo() {
		new Thread() {
			public void run() {
				// Last loader in the chain; its handler case starts no further load.
				ReturnResult result = null;
				try {
					CustomerInfoBusiness liushuiJK = new CustomerInfoBusiness();
					result = liushuiJK.getJiaTingBaoZhangInfo(CUSTNO);
				} catch (Exception e) {
					e.printStackTrace();
				}
				Message message = new Message();
				message.what = 3;
				message.obj = result;
				handler.sendMessage(message);
			};
		}.start();
	}

	//监听返回键
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Dismisses the loading dialog if one is showing, then passes the key on to the default
		// handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (myDialog != null && myDialog.isShowing()) {
				myDialog.dismiss();
			}
		}
		return super.onKeyDown(keyCode, event);
	}
	
	/**
	 * Tabs are matched by view id. The selected tab gets white text and a background chosen by
	 * XSDermaEntity.PIFUFLAG 0, 1 or 2, and the others get xs_btn_no with gray text.
	 */
	private void setTitleBg(TextView textView) {
		for (int i = 0; i < title.size(); i++) {
			TextView tv=title.get(i);
			if(tv.getId()==textView.getId()){
				// For any PIFUFLAG outside 0 to 2, the selected tab keeps its current background
				// but its text still turns white.
				if(XSDermaEntity.PIFUFLAG==0){
					tv.setBackgroundDrawable(getResources().getDrawable(R.drawable.xs_cont_info_grid_item));
				}
				else if(XSDermaEntity.PIFUFLAG==1){
					tv.setBackgroundDrawable(getResources().getDrawable(R.drawable.xs_cont_info_grid_item_h));
				}else if(XSDermaEntity.PIFUFLAG==2){
					tv.setBackgroundDrawable(getResources().getDrawable(R.drawable.xs_cont_info_grid_item_l));
				}
				tv.setTextColor(Color.WHITE);
			}else{
				tv.setBackgroundDrawable(getResources().getDrawable(R.drawable.xs_btn_no));
				tv.setTextColor(Color.GRAY);
			}
		}
	}

}
