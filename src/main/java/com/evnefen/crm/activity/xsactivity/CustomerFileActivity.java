/*
 * Displays one customer's file in four tabs: personal info, policy history, archive records and
 * family coverage. processLogic reads CUSTNO, ACCCUSTNO and IsSelf from the launching Intent and
 * starts getGeRenInfo. Each loader runs a CustomerInfoBusiness query on a new thread and posts its
 * ReturnResult to handler with what 0 to 3. The handler stores each list in a field, fills the
 * views and starts the next loader, so the stages load strictly in that order and a failed stage
 * stops the later ones. Tab clicks only toggle visibility over the stored lists, and
 * onActivityResult restarts the chain at the stage a child screen may have changed.
 */
package com.evnefen.crm.activity.xsactivity;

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
import com.evnefen.crm.adapter.xsadapter.GeRenLiuShuiAdapter;
import com.evnefen.crm.adapter.xsadapter.JiaTingBaoZhangAdapter;
import com.evnefen.crm.adapter.xsadapter.LiShiTouBaoAdapter;
import com.evnefen.crm.business.sys.SysCode;
import com.evnefen.crm.business.xs.customer.CustomerInfoBusiness;
import com.evnefen.crm.entity.xs.customer.CustomerInfoEntity;
import com.evnefen.crm.entity.xs.customer.GeRenLiuShuiInfoEntity;
import com.evnefen.crm.entity.xs.customer.JiaTingBaoZhangInfoEntity;
import com.evnefen.crm.entity.xs.customer.LishiTouBaoInfoEntity;
import com.evnefen.crm.entity.xs.pf.XSBaseActivity;
import com.evnefen.crm.entity.xs.pf.XSDermaEntity;
import com.evnefen.crm.util.ReturnResult;
import com.evnefen.crm.util.StringUtil;

import java.util.ArrayList;

/**
 * view class name CustomerFileActivity<br/>
 * shows a customer's personal info, policy history, archive records and
 * family coverage in four tabs<br/>
 * 
 */
public class CustomerFileActivity extends XSBaseActivity {

	/**
	 * 个人信息标签
	 */
	private TextView myTextView1;
	// 历史投保标签
	private TextView myTextView2;
	// 档案信息标签
	private TextView myTextView3;
	// 家庭保障标签
	private TextView myTextView4;
	// 编辑按钮
	private TextView bianjiTextView;
	// 新增档案按钮
	private TextView danganTextView;
	// 新增家庭保障按钮
	private TextView jiatingTextView;
	// 返回按钮
	private ImageView img_jiantou;
	// 保险列表
	private ListView insList;
	// 档案文件列表
	private ListView danganFilesList;
	// 家庭保障
	private ListView familyEnsureList;
	// 加载网络数据
	private Dialog myDialog;
	// 客户信息
	private ArrayList<CustomerInfoEntity> custinfo;
	/**
	 * Adapters and lists for the three list tabs; the handler replaces a list only when its load
	 * succeeds, and the tab and item clicks read them on the main thread, where a null or empty
	 * list means nothing has loaded yet.
	 */
	private LiShiTouBaoAdapter lstbAdapter;
	private ArrayList<LishiTouBaoInfoEntity> lstblist;
	private GeRenLiuShuiAdapter grlsAdapter;
	/**
	 * The archive item click indexes this list by row position, so danganFilesList's adapter must
	 * be built over this same list.
	 */
	private ArrayList<GeRenLiuShuiInfoEntity> grlslist;
	private JiaTingBaoZhangAdapter jtAdapter;
	/**
	 * The family item click indexes this list by row position, so the adapter on familyEnsureList
	 * must be built over it.
	 */
	private ArrayList<JiaTingBaoZhangInfoEntity> jtlist;
	/**
	 * 个人信息
	 */
	private LinearLayout ll_geren_info;

	/**
	 * Personal-info values, filled only by handler case 0 from the first CustomerInfoEntity; most
	 * are set to "" when the matching field is null or empty.
	 */
	private TextView tv_custName_value;
	private TextView tv_custSex_value;
	private TextView tv_custType_value;
	private TextView tv_custTypeNumber_value;
	private TextView tv_custly_value;
	private TextView tv_custphone_value;
	private TextView tv_dwPhone_value;
	private TextView tv_jtPhone_value;
	private TextView tv_address_value;
	private TextView tv_birthday_value;
	private TextView tv_zqy_value;
	private TextView tv_qy_value;
	private TextView tv_qysx_value;
	private TextView tv_qtlxfs_value;
	/**
	 * Taken from the "ACCCUSTNO" extra and used only by the policy-history query; every other
	 * query uses CUSTNO.
	 */
	private String ACCUSTNO = null;
	/**
	 * 客户ID
	 */
	private String CUSTNO = null;
	/**
	 * 为"0"时隐藏编辑按钮
	 */
	private String IsSelf = null;
	// 标题
	private ArrayList<TextView> title = new ArrayList<TextView>();

	/**
	 * loadViewLayout
	 */
	protected void loadViewLayout() {
		setContentView(R.layout.xs_activity_kehudangan_view);
	}

	/**
	 * Clicks are wired through per-view anonymous listeners in setListener, so this override does
	 * nothing.
	 */
	@Override
	public void onClick(View v) {

	}

	/**
	 * findViewById
	 */
	protected void findViewById() {

		// Every view field stays null until this runs, and setListener and processLogic
		// dereference them, so this must run before either of them.
		myTextView1 = (TextView) findViewById(R.id.myTextView1);
		myTextView2 = (TextView) findViewById(R.id.myTextView2);
		myTextView3 = (TextView) findViewById(R.id.myTextView3);
		myTextView4 = (TextView) findViewById(R.id.myTextView4);
		img_jiantou = (ImageView) findViewById(R.id.img_jiantou);

		ll_geren_info = (LinearLayout) findViewById(R.id.ll_geren_info);

		tv_custName_value = (TextView) findViewById(R.id.tv_custName_value);
		tv_custSex_value = (TextView) findViewById(R.id.tv_custSex_value);
		tv_custType_value = (TextView) findViewById(R.id.tv_custType_value);
		tv_custTypeNumber_value = (TextView) findViewById(R.id.tv_custTypeNumber_value);
		tv_custly_value = (TextView) findViewById(R.id.tv_custly_value);
		tv_custphone_value = (TextView) findViewById(R.id.tv_custphone_value);
		tv_dwPhone_value = (TextView) findViewById(R.id.tv_dwPhone_value);
		tv_jtPhone_value = (TextView) findViewById(R.id.tv_jtPhone_value);
		tv_address_value = (TextView) findViewById(R.id.tv_address_value);
		tv_birthday_value = (TextView) findViewById(R.id.tv_birthday_value);
		tv_zqy_value = (TextView) findViewById(R.id.tv_zqy_value);
		tv_qy_value = (TextView) findViewById(R.id.tv_qy_value);
		tv_qysx_value = (TextView) findViewById(R.id.tv_qysx_value);
		tv_qtlxfs_value = (TextView) findViewById(R.id.tv_qtlxfs_value);

		bianjiTextView = (TextView) findViewById(R.id.bianji_button);
		insList = (ListView) findViewById(R.id.ins_list);
		danganFilesList = (ListView) findViewById(R.id.dang_files_list);
		danganTextView = (TextView) findViewById(R.id.dangan_button);
		familyEnsureList = (ListView) findViewById(R.id.family_ensure_list);
		jiatingTextView = (TextView) findViewById(R.id.jiating_button);

		// setTitleBg scans this list and matches the chosen tab by view id, so every tab that can
		// be selected has to be added here.
		title.add(myTextView1);
		title.add(myTextView2);
		title.add(myTextView3);
		title.add(myTextView4);
		// Starts with the personal-info tab highlighted, which matches processLogic making
		// ll_geren_info visible.
		setTitleBg(myTextView1);

	}

	/**
	 * 设置侦听器
	 */
	protected void setListener() {
		img_jiantou.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Closes the screen without setting a result.
				finish();
			}
		});

		bianjiTextView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(CustomerFileActivity.this,
						ReviseCustomerActivity.class);
				// This reads the first customer record, so it does nothing unless the
				// personal-info load has stored a non-empty custinfo.
				if (custinfo == null || custinfo.size() == 0) {
					return;
				}
				intent.putExtra("ISCRMCust", custinfo.get(0).getISCMBCCUSTOMER());
				intent.putExtra("CUSTNO", custinfo.get(0).getCustomerId());
				intent.putExtra("flag", "updataflag");
				intent.putExtra("NEW", "NEW");
				// Request code 300 makes onActivityResult rerun the whole chain, starting from
				// personal info, after the edit screen closes.
				startActivityForResult(intent, 300);
			}
		});

		danganTextView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent intent = new Intent(CustomerFileActivity.this,
						DanganFileInfoNewActivity.class);
				// "0" together with the customer number opens the archive editor for a new record;
				// request code 100 reloads archive and then family data on return.
				intent.putExtra("AddOrUpdate_LS", "0");
				intent.putExtra("CUSTNO", CUSTNO);
				startActivityForResult(intent, 100);
			}
		});

		jiatingTextView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent intent = new Intent(CustomerFileActivity.this,
						FamilyEnsureInfoNewActivity.class);
				intent.putExtra("CUSTNO", CUSTNO);
				// "0" opens the family editor for a new record; request code 200 reloads only the
				// family list on return.
				intent.putExtra("addorupdate", "0");
				startActivityForResult(intent, 200);
			}
		});

		danganFilesList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {

				Intent intent = new Intent(CustomerFileActivity.this,
						DanganFileInfoActivity.class);
				// The row position indexes grlslist directly, and the record's _LSBH value
				// together with "1" opens that record for editing.
				intent.putExtra("lsbh_GeRenDangAn", grlslist.get(position)
						.get_LSBH());
				intent.putExtra("AddOrUpdate_LS", "1");
				startActivityForResult(intent, 100);

			}
		});

		familyEnsureList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {

				Intent intent = new Intent(CustomerFileActivity.this,
						FamilyEnsureInfoActivity.class);
				// Same pattern as the archive list: the row position picks the jtlist record, and
				// "1" opens it for editing.
				intent.putExtra("jtbz_lsbh", jtlist.get(position).get_LSBH());
				intent.putExtra("addorupdate", "1");
				startActivityForResult(intent, 200);

			}
		});

		myTextView1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// Each tab shows its own panel and hides the other three. Only the action button
				// for that tab stays visible. The edit button stays hidden when IsSelf is "0".
				setTitleBg(myTextView1);
				ll_geren_info.setVisibility(View.VISIBLE);
				insList.setVisibility(View.GONE);
				danganFilesList.setVisibility(View.GONE);
				familyEnsureList.setVisibility(View.GONE);
				// The edit button is recomputed from IsSelf on every return to this tab, because
				// the other tabs hide it.
				bianjiTextView.setVisibility("0".equals(IsSelf) ? View.GONE : View.VISIBLE);
				danganTextView.setVisibility(View.GONE);
				jiatingTextView.setVisibility(View.GONE);
				// The toast only reports that nothing is stored; it does not start a reload.
				if (custinfo == null || custinfo.size() == 0) {
					Toast.makeText(CustomerFileActivity.this,
							R.string.AllCustomer_SJKMYSJ, Toast.LENGTH_SHORT)
							.show();
				}

			}
		});
		myTextView2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setTitleBg(myTextView2);
				ll_geren_info.setVisibility(View.GONE);
				insList.setVisibility(View.VISIBLE);
				danganFilesList.setVisibility(View.GONE);
				familyEnsureList.setVisibility(View.GONE);
				bianjiTextView.setVisibility(View.GONE);
				danganTextView.setVisibility(View.GONE);
				jiatingTextView.setVisibility(View.GONE);
				if (lstblist == null || lstblist.size() == 0) {
					Toast.makeText(CustomerFileActivity.this,
							R.string.AllCustomer_SJKMYSJ, Toast.LENGTH_SHORT)
							.show();
				}
			}
		});
		myTextView3.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				setTitleBg(myTextView3);
				ll_geren_info.setVisibility(View.GONE);
				insList.setVisibility(View.GONE);
				danganFilesList.setVisibility(View.VISIBLE);
				familyEnsureList.setVisibility(View.GONE);
				bianjiTextView.setVisibility(View.GONE);
				danganTextView.setVisibility(View.VISIBLE);
				jiatingTextView.setVisibility(View.GONE);
				if (grlslist == null || grlslist.size() == 0) {
					Toast.makeText(CustomerFileActivity.this,
							R.string.AllCustomer_SJKMYSJ, Toast.LENGTH_SHORT)
							.show();
				}
			}
		});
		myTextView4.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				setTitleBg(myTextView4);
				ll_geren_info.setVisibility(View.GONE);
				insList.setVisibility(View.GONE);
				danganFilesList.setVisibility(View.GONE);
				familyEnsureList.setVisibility(View.VISIBLE);
				bianjiTextView.setVisibility(View.GONE);
				danganTextView.setVisibility(View.GONE);
				jiatingTextView.setVisibility(View.VISIBLE);
				if (jtlist == null || jtlist.size() == 0) {
					Toast.makeText(CustomerFileActivity.this,
							R.string.AllCustomer_SJKMYSJ, Toast.LENGTH_SHORT)
							.show();
				}
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// resultCode is not checked, so leaving a child screen by any route refetches data; 100
		// reloads archive then family, 200 reloads family only, and 300 reloads the whole chain.
		switch (requestCode) {
		case 100:
			getDanganInfo();
			break;
		case 200:
			getJiatingInfo();
			break;
		case 300:
			getGeRenInfo();
			break;
		default:
			break;
		}

	}

	/**
	 * processLogic
	 */
	protected void processLogic() {
		Intent intent = this.getIntent();
		// CUSTNO keys the personal, archive and family queries.
		CUSTNO = intent.getStringExtra("CUSTNO");
		ACCUSTNO = intent.getStringExtra("ACCCUSTNO");
		IsSelf = intent.getStringExtra("IsSelf");
		ll_geren_info.setVisibility(View.VISIBLE);
		// The edit button is set before the asynchronous load, so its visibility is settled before
		// any data arrives.
		bianjiTextView.setVisibility(View.VISIBLE);
		getGeRenInfo();
		// IsSelf "0" hides the edit button, and any other value shows it.
		if (IsSelf.equals("0")) {
			bianjiTextView.setVisibility(View.GONE);
		} else {
			bianjiTextView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 
	 * 查询获取个人信息
	 * 
	 */

	private void getGeRenInfo() {

		// The progress dialog covers only this first stage; later loaders run without one, so the
		// dialog is already gone while history, archive and family are still loading.
		myDialog = ProgressDialog.show(CustomerFileActivity.this,
				this.getText(R.string.Finadiagnosis_Education_TS),
				this.getText(R.string.Finadiagnosis_Education_JZZ), true);
		new Thread() {
			@Override
			public void run() {
				ReturnResult returnResult = null;
				try {
					CustomerInfoBusiness liushuiJK = new CustomerInfoBusiness();
					returnResult = liushuiJK.getGeRenXinxiById(CUSTNO);
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					// Dismissed in finally so the dialog closes whether the query returned or
					// threw.
					myDialog.dismiss();
				}
				// A thrown query leaves returnResult null, which handler case 0 reports as a
				// network exception.
				Message msg = new Message();
				msg.what = 0;
				msg.obj = returnResult;

				// Posting to handler carries the result back to the main thread, where the fields
				// and views are updated.
				handler.sendMessage(msg);

			}
		}.start();
	}

	/**
	 * 
	 * 获取历史投保
	 * 
	 */
	private void getLishiInfo() {
		// Second stage, started only from handler case 0; it posts what 1 with the history result,
		// or null if the query threw.
		new Thread() {
			@Override
			public void run() {
				ReturnResult returnResult = null;
				try {
					CustomerInfoBusiness liushuiJK = new CustomerInfoBusiness();
					returnResult = liushuiJK
							.getLishiTouBaoInfoById(ACCUSTNO);
				} catch (Exception e) {
					e.printStackTrace();
				}

				Message msg = new Message();
				msg.what = 1;
				msg.obj = returnResult;
				handler.sendMessage(msg);
			}
		}.start();
	}

	/**
	 * 
	 * 获取档案信息
	 * 
	 */

	private void getDanganInfo() {
		// Third stage, started from handler case 1 and from onActivityResult for request 100; it
		// posts what 2.
		new Thread() {
			@Override
			public void run() {
				ReturnResult returnResult = null;
				try {
					CustomerInfoBusiness liushuiJK = new CustomerInfoBusiness();
					returnResult = liushuiJK
							.getGeRenLiuShuiInfo(CUSTNO);
				} catch (Exception e) {
					e.printStackTrace();
				}

				Message msg = new Message();
				msg.what = 2;
				msg.obj = returnResult;
				handler.sendMessage(msg);
			}
		}.start();
	}

	/**
	 * 
	 * 获取家庭保障
	 * 
	 */

	private void getJiatingInfo() {
		// Last stage, started from handler case 2 and from onActivityResult for request 200; it
		// posts what 3 and starts nothing further.
		new Thread() {
			@Override
			public void run() {
				ReturnResult returnResult = null;
				try {
					CustomerInfoBusiness liushuiJK = new CustomerInfoBusiness();
					returnResult = liushuiJK
							.getJiaTingBaoZhangInfo(CUSTNO);
				} catch (Exception e) {
					e.printStackTrace();
				}

				Message msg = new Message();
				msg.what = 3;
				msg.obj = returnResult;
				handler.sendMessage(msg);
			}
		}.start();
	}

	/**
	 * Main-thread side of the loaders: each case checks its result and stores its list, and cases
	 * 0 to 2 start the next loader before filling views, so the next query runs while this stage's
	 * views are set.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				// 获取个人信息

				ReturnResult result = (ReturnResult) msg.obj;
				// A null result means the loader thread caught an exception.
				if (result == null) {
					Toast.makeText(CustomerFileActivity.this,
							getString(R.string.networkException),
							Toast.LENGTH_LONG).show();
					return;
				}
				// 对返回码进行判断
				if ("-9".equals(result.ResultCode)) {
					Toast.makeText(CustomerFileActivity.this,
							result.getResultMessage(), Toast.LENGTH_LONG).show();
					return;
				} else if ("-2".equals(result.ResultCode)) {
					Toast.makeText(CustomerFileActivity.this,
							getString(R.string.XS_WLCS), Toast.LENGTH_LONG)
							.show();
					return;
				} else if ("-1".equals(result.ResultCode)) {
					Toast.makeText(CustomerFileActivity.this,
							result.getResultMessage(), Toast.LENGTH_LONG)
							.show();
					return;
				}
				// 客户信息列表
				custinfo = (ArrayList<CustomerInfoEntity>) result
						.getResultObject();

				// Started before the size check, so history loading goes on even when the customer
				// list is empty.
				getLishiInfo();

				// Only the first entry of custinfo is shown; an empty list leaves every field with
				// its previous text.
				if (custinfo.size() > 0) {

					if (!StringUtil.isNullOrEmpty(custinfo.get(0).getCustName())) {
						tv_custName_value.setText(custinfo.get(0).getCustName());
					} else {
						tv_custName_value.setText("");
					}

					if (!StringUtil.isNullOrEmpty(custinfo.get(0).getSex())) {
						// Sex, card type and source hold codes that are shown through SysCode
						// lookups; when a code is set but its lookup returns null, the view keeps
						// its previous text instead of being cleared.
						if (SysCode.getCode("FIN_XContacts_Sex",
								custinfo.get(0).getSex()) != null)
							tv_custSex_value.setText(SysCode.getCode(
									"FIN_XContacts_Sex",
									custinfo.get(0).getSex()).toString());
					} else {
						tv_custSex_value.setText("");
					}

					if (!StringUtil.isNullOrEmpty(custinfo.get(0).getCardType())) {
						if (SysCode.getCode("FIN_XContacts_PaperType",
								custinfo.get(0).getCardType()) != null)
							tv_custType_value.setText(SysCode.getCode(
									"FIN_XContacts_PaperType",
									custinfo.get(0).getCardType()).toString());
					} else {
						tv_custType_value.setText("");
					}

					if (!StringUtil.isNullOrEmpty(custinfo.get(0).getCardNo())) {
						tv_custTypeNumber_value.setText(custinfo.get(0)
								.getCardNo());
					} else {
						tv_custTypeNumber_value.setText("");
					}

					if (!StringUtil.isNullOrEmpty(custinfo.get(0)
							.getCustSource())) {
						if (SysCode.getCode("FIN_KHLY", custinfo.get(0)
								.getCustSource()) != null)
							tv_custly_value.setText(SysCode.getCode(
									"FIN_KHLY", custinfo.get(0).getCustSource())
									.toString());
					} else {
						tv_custly_value.setText("");
					}

					if (!StringUtil.isNullOrEmpty(custinfo.get(0).getMobile())) {
						tv_custphone_value.setText(custinfo.get(0).getMobile());
					} else {
						tv_custphone_value.setText("");
					}

					if (!StringUtil
							.isNullOrEmpty(custinfo.get(0).getHomePhone())) {
						tv_jtPhone_value.setText(custinfo.get(0).getHomePhone());
					} else {
						tv_jtPhone_value.setText("");
					}

					if (!StringUtil.isNullOrEmpty(custinfo.get(0).getAddress())) {
						tv_address_value.setText(custinfo.get(0).getAddress());
					} else {
						tv_address_value.setText("");
					}

					if (!StringUtil.isNullOrEmpty(custinfo.get(0)
							.getOfficePhone())) {
						tv_dwPhone_value.setText(custinfo.get(0)
								.getOfficePhone());
					} else {
						tv_dwPhone_value.setText("");
					}

					if (!StringUtil.isNullOrEmpty(custinfo.get(0).getBirthday())) {
						tv_birthday_value.setText(custinfo.get(0).getBirthday());
					} else {
						tv_birthday_value.setText("");
					}

					if (!StringUtil.isNullOrEmpty(custinfo.get(0).getQuyu())) {
						tv_qy_value.setText(custinfo.get(0).getQuyu());
					} else {
						tv_qy_value.setText("");
					}

					if (!StringUtil.isNullOrEmpty(custinfo.get(0).getZuquyu())) {
						tv_zqy_value.setText(custinfo.get(0).getZuquyu());
					} else {
						tv_zqy_value.setText("");
					}

					if (!StringUtil.isNullOrEmpty(custinfo.get(0)
							.getQuyushuxing())) {
						tv_qysx_value.setText(custinfo.get(0).getQuyushuxing());
					} else {
						tv_qysx_value.setText("");
					}

					// Joins every non-empty extra contact into one line, each entry ending in ";";
					// e.g. QQ "123" and Email "a@b" alone give "qq:123; Email:a@b;", none gives
					// "", and an empty QQ with a later field set leaves a leading space.
					String qtlx = "";

					if (!StringUtil.isNullOrEmpty(custinfo.get(0).getQqNo())) {
						qtlx += "qq:" + custinfo.get(0).getQqNo() + ";";
					}

					if (!StringUtil.isNullOrEmpty(custinfo.get(0).getMsn())) {
						qtlx += " MSN:" + custinfo.get(0).getMsn() + ";";
					}

					if (!StringUtil.isNullOrEmpty(custinfo.get(0).getWxNo())) {
						qtlx += " "
								+ getString(R.string.NewCustomer_WX)
								+ custinfo.get(0).getWxNo() + ";";
					}

					if (!StringUtil.isNullOrEmpty(custinfo.get(0).getEmail())) {
						qtlx += " Email:" + custinfo.get(0).getEmail() + ";";
					}

					if (!StringUtil.isNullOrEmpty(custinfo.get(0).getOther())) {
						qtlx += " "
								+ getString(R.string.NewCustomer_qita)
								+ custinfo.get(0).getOther() + ";";
					}

					tv_qtlxfs_value.setText(qtlx);

				}
				break;
			case 1:
				ReturnResult result1;
				result1 = (ReturnResult) msg.obj;
				if (result1 == null) {
					Toast.makeText(CustomerFileActivity.this,
							getString(R.string.networkException),
							Toast.LENGTH_LONG).show();
					return;
				}
				// 对返回码进行判断
				if ("-9".equals(result1.ResultCode)) {
					Toast.makeText(CustomerFileActivity.this,
							result1.getResultMessage(), Toast.LENGTH_LONG)
							.show();
					return;
				} else if ("-2".equals(result1.ResultCode)) {
					Toast.makeText(CustomerFileActivity.this,
							getString(R.string.XS_WLCS), Toast.LENGTH_LONG)
							.show();
					return;
				}
				// 历史投保列表
				lstblist = (ArrayList<LishiTouBaoInfoEntity>) result1
						.getResultObject();
				// The archive load starts before the history views are built, so the chain
				// continues even when the history list is empty.
				getDanganInfo();
				// An empty list leaves whatever adapter insList already has in place.
				if (lstblist.size() != 0) {
					lstbAdapter = new LiShiTouBaoAdapter(
							CustomerFileActivity.this, lstblist, insList);
					insList.setAdapter(lstbAdapter);
					lstbAdapter.notifyDataSetChanged();
				}
				break;
			case 2:
				// 获取档案信息

				ReturnResult result2;
				result2 = (ReturnResult) msg.obj;
				if (result2 == null) {
					Toast.makeText(CustomerFileActivity.this,
							getString(R.string.networkException),
							Toast.LENGTH_LONG).show();
					return;
				}
				// 对返回码进行判断
				if ("-9".equals(result2.ResultCode)) {
					Toast.makeText(CustomerFileActivity.this,
							result2.getResultMessage(), Toast.LENGTH_LONG)
							.show();
					return;
				} else if ("-2".equals(result2.ResultCode)) {
					Toast.makeText(CustomerFileActivity.this,
							getString(R.string.XS_WLCS), Toast.LENGTH_LONG)
							.show();
					return;
				}

				grlslist = (ArrayList<GeRenLiuShuiInfoEntity>) result2
						.getResultObject();

				// Unlike history, the archive adapter is rebuilt even for an empty list, so an
				// empty result clears the rows; setValue runs before the adapter is attached.
				getJiatingInfo();
				grlsAdapter = new GeRenLiuShuiAdapter(CustomerFileActivity.this,
						grlslist);
				grlsAdapter.setValue();
				danganFilesList.setAdapter(grlsAdapter);
				grlsAdapter.notifyDataSetChanged();

				break;
			case 3:
				// 获取家庭保障

				ReturnResult result3;
				result3 = (ReturnResult) msg.obj;
				if (result3 == null) {
					Toast.makeText(CustomerFileActivity.this,
							getString(R.string.networkException),
							Toast.LENGTH_LONG).show();
					return;
				}
				// 对返回码进行判断
				if ("-9".equals(result3.ResultCode)) {
					Toast.makeText(CustomerFileActivity.this,
							result3.getResultMessage(), Toast.LENGTH_LONG)
							.show();
					return;
				} else if ("-2".equals(result3.ResultCode)) {
					Toast.makeText(CustomerFileActivity.this,
							getString(R.string.XS_WLCS), Toast.LENGTH_LONG)
							.show();
					return;
				}
				// End of the chain; the family adapter is rebuilt whatever the list size.
				jtlist = (ArrayList<JiaTingBaoZhangInfoEntity>) result3
						.getResultObject();
				jtAdapter = new JiaTingBaoZhangAdapter(
						CustomerFileActivity.this, jtlist);
				familyEnsureList.setAdapter(jtAdapter);
				jtAdapter.notifyDataSetChanged();
				break;
			}
		}
	};

	/*
	 * 当手机按下返回键时
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back closes a showing progress dialog first, then the key passes to the default
		// handling; the loading thread itself keeps running.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (myDialog != null && myDialog.isShowing()) {
				myDialog.dismiss();
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 设置标题 背景色
	 * 
	 * @param textView
	 */
	private void setTitleBg(TextView textView) {
		// 菜单背景
		for (int i = 0; i < title.size(); i++) {
			// The chosen tab turns white and takes the background picked by PIFUFLAG 0, 1 or 2,
			// keeping its old background for any other value; every other tab gets xs_btn_no and
			// gray text, so only the chosen tab looks selected.
			TextView tv = title.get(i);
			if (tv.getId() == textView.getId()) {
				if (XSDermaEntity.PIFUFLAG == 0) {
					tv.setBackgroundDrawable(getResources().getDrawable(
							R.drawable.xs_cont_info_grid_item));
				} else if (XSDermaEntity.PIFUFLAG == 1) {
					tv.setBackgroundDrawable(getResources().getDrawable(
							R.drawable.xs_cont_info_grid_item_h));
				} else if (XSDermaEntity.PIFUFLAG == 2) {
					tv.setBackgroundDrawable(getResources().getDrawable(
							R.drawable.xs_cont_info_grid_item_l));
				}
				tv.setTextColor(Color.WHITE);

			} else {
				tv.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.xs_btn_no));
				tv.setTextColor(Color.GRAY);
			}

		}

	}
}
