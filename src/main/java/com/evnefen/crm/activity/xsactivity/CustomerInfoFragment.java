/*
 * Shows the basic record of the customer whose number is in CustomerFilesViewActivity.CUSTNO.
 * onCreateView binds the value views, hides or shows the edit button by the activity's IsSelf
 * flag, and starts loadData, which shows a progress dialog and fetches the record on a background
 * thread. The result is posted to a Handler on the thread that built the fragment, where error
 * codes become toasts and a successful list fills the views from its first entry. The edit button
 * opens ReviseCustomerActivity for that same entry, so it works only after a load has filled
 * custinfo.
 */
package com.evnefen.crm.activity.xsactivity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.evnefen.crm.R;
import com.evnefen.crm.business.sys.SysCode;
import com.evnefen.crm.business.xs.customer.CustomerInfoBusiness;
import com.evnefen.crm.entity.xs.customer.CustomerInfoEntity;
import com.evnefen.crm.util.ReturnResult;
import com.evnefen.crm.util.StringUtil;

import java.util.ArrayList;

/**
 * 
 * @Description:客户信息
 */
@SuppressLint("HandlerLeak")
public class CustomerInfoFragment extends Fragment implements View.OnClickListener {
	private View view = null;
	private TextView tvCustName;
	private TextView tvCustSex;
	private TextView tvCustType;
	private TextView tvCustTypeNumber;
	private TextView tvCustLy;
	private TextView tvCustPhone;
	private TextView tvJtPhone;
	private TextView tvDwPhone;
	private TextView tvAddress;
	private TextView tvBirthday;
	private TextView tvqy;
	private TextView tvzqy;
	private TextView tvqysx;
	private Button bianjiButton;
	private Dialog myDialog;
	private ArrayList<CustomerInfoEntity> custinfo;
	boolean bloadData = false;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflated with attachToRoot false so the pager's container adds the view itself.
		view = inflater.inflate(R.layout.xs_fragment_customer_info, container, false);
		ViewGroup parent = (ViewGroup) view.getParent();
		if (parent != null) {
			parent.removeView(view);
			Log.i("slide", "JobFragment-removeView");
		}
		// Order matters: the listener and the data binding both use the views looked up here.
		findViewById();
		setListener();
		loadData();
		return view;
	}

	@Override
	public void onPause() {
		super.onPause();
		Log.i("slide", "JobFragment--onPause");
	}

	@Override
	public void onStop() {
		super.onStop();
		Log.i("slide", "JobFragment--onStop");
	}

	private void findViewById() {
		tvCustName = (TextView) view.findViewById(R.id.tv_custName_value);
		tvCustSex = (TextView) view.findViewById(R.id.tv_custSex_value);
		tvCustType = (TextView) view.findViewById(R.id.tv_custType_value);
		tvCustTypeNumber = (TextView) view.findViewById(R.id.tv_custTypeNumber_value);
		tvCustLy = (TextView) view.findViewById(R.id.tv_custly_value);
		tvCustPhone = (TextView) view.findViewById(R.id.tv_custphone_value);
		tvDwPhone = (TextView) view.findViewById(R.id.tv_dwPhone_value);
		tvJtPhone = (TextView) view.findViewById(R.id.tv_jtPhone_value);
		tvAddress = (TextView) view.findViewById(R.id.tv_address_value);
		tvBirthday = (TextView) view.findViewById(R.id.tv_birthday_value);
		// tvqy holds tv_qy_value and tvzqy holds tv_zqy_value, so getQuyu appears in tv_qy_value
		// and getZuquyu appears in tv_zqy_value.
		tvzqy = (TextView) view.findViewById(R.id.tv_zqy_value);
		tvqy = (TextView) view.findViewById(R.id.tv_qy_value);
		tvqysx = (TextView) view.findViewById(R.id.tv_qysx_value);
		bianjiButton = (Button) view.findViewById(R.id.bianji_button);
		// IsSelf为"0"时隐藏编辑按钮
		if (CustomerFilesViewActivity.IsSelf.equals("0")) {
			bianjiButton.setVisibility(View.GONE);
		} else {
			bianjiButton.setVisibility(View.VISIBLE);
		
		}
	}

	private void setListener() {
		bianjiButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Reads the first loaded record, so it does nothing until a successful, non-empty
				// load has finished.
				if (custinfo == null || custinfo.isEmpty()) {
					return;
				}
				// The customer number sent on comes from the loaded record, not from the
				// activity's static CUSTNO.
				Intent it = new Intent(getActivity(), ReviseCustomerActivity.class);// 跳转到修改界面，并传递isCMBCCustomer和customerID
				it.putExtra("ISCRMCust", custinfo.get(0).getISCMBCCUSTOMER());
				it.putExtra("CUSTNO", custinfo.get(0).getCustomerId());
				it.putExtra("flag", "updataflag");
				startActivity(it);
			}
		});
	}

	@Override
	public void onClick(View arg0) {

	}

	// 加载客户信息
	public void loadData() {
		// The flag is set before the thread starts and nothing in this file clears it, so the
		// fetch runs at most once per fragment instance, although both onCreateView and the
		// activity's page-change listener call this method.
		if (!bloadData) {
			bloadData = true;
			// Indeterminate dialog; the worker's finally block dismisses it whether the fetch
			// returns or throws.
			myDialog = ProgressDialog.show(getActivity(), getText(R.string.Finadiagnosis_Education_TS), getText(R.string.Finadiagnosis_Education_JZZ), true);
			new Thread() {
				public void run() {
					ReturnResult result = null;
					// Any exception leaves result null, which the handler reports with the same
					// local text used for code -2.
					try {
						CustomerInfoBusiness liushuiJK = new CustomerInfoBusiness();
						result = liushuiJK.getGeRenXinxiById(CustomerFilesViewActivity.CUSTNO);
					} catch (Exception e) {
						e.printStackTrace();
					} finally {
						myDialog.dismiss();
					}
					// Sent even on failure, so each load gets exactly one reply.
					Message message = new Message();
					message.what = 1;
					message.obj = result;
					handler.sendMessage(message);
				}
			}.start();
		}
	}

	/**
	 * Built without a Looper argument, so it binds to the looper of the thread constructing the
	 * fragment; handleMessage then runs there and may update views the worker thread does not
	 * touch.
	 */
	private Handler handler = new Handler() {

		@SuppressWarnings("unchecked")
		public void handleMessage(Message msg) {
			// A reply that arrives after the screen has closed is dropped.
			if (!isAdded()) {
				return;
			}
			switch (msg.what) {
			case 1:
				ReturnResult result = (ReturnResult) msg.obj;
				if (result == null) {
					Toast.makeText(getActivity(), getString(R.string.XS_WLCS), Toast.LENGTH_LONG).show();
				} else if ("-9".equals(result.ResultCode)) {
					Toast.makeText(getActivity(), result.getResultMessage(), Toast.LENGTH_LONG).show();
				} else if ("-2".equals(result.ResultCode)) {
					Toast.makeText(getActivity(), getString(R.string.XS_WLCS), Toast.LENGTH_LONG).show();
				} else if ("-1".equals(result.ResultCode)) {
					Toast.makeText(getActivity(), result.getResultMessage(), Toast.LENGTH_LONG).show();
				} else {
					custinfo = (ArrayList<CustomerInfoEntity>) result.getResultObject();
					// 判断下是否有客户信息
					if (custinfo.size() != 0) {
						if (!StringUtil.isNullOrEmpty(custinfo.get(0).getCustName())) {
							tvCustName.setText(custinfo.get(0).getCustName());
						} else {
							tvCustName.setText("");
						}

						if (!StringUtil.isNullOrEmpty(custinfo.get(0).getSex())) {
							// Coded fields go through a SysCode lookup by category; when the
							// lookup gives null the view keeps its previous text, while an empty
							// code blanks it.
							if (SysCode.getCode("FIN_XContacts_Sex", custinfo.get(0).getSex()) != null) {
								tvCustSex.setText(SysCode.getCode("FIN_XContacts_Sex", custinfo.get(0).getSex()).toString());
							}
						} else {
							tvCustSex.setText("");
						}

						if (!StringUtil.isNullOrEmpty(custinfo.get(0).getCardType())) {
							if (SysCode.getCode("FIN_XContacts_PaperType", custinfo.get(0).getCardType()) != null) {
								tvCustType.setText(SysCode.getCode("FIN_XContacts_PaperType", custinfo.get(0).getCardType()).toString());
							}
						} else {
							tvCustType.setText("");
						}

						if (!StringUtil.isNullOrEmpty(custinfo.get(0).getCardNo())) {
							tvCustTypeNumber.setText(custinfo.get(0).getCardNo());
						} else {
							tvCustTypeNumber.setText("");
						}

						if (!StringUtil.isNullOrEmpty(custinfo.get(0).getCustSource())) {
							if (SysCode.getCode("FIN_KHLY", custinfo.get(0).getCustSource()) != null) {
								tvCustLy.setText(SysCode.getCode("FIN_KHLY", custinfo.get(0).getCustSource()).toString());
							}
						} else {
							tvCustLy.setText("");
						}

						if (!StringUtil.isNullOrEmpty(custinfo.get(0).getMobile())) {
							tvCustPhone.setText(custinfo.get(0).getMobile());
						} else {
							tvCustPhone.setText("");
						}

						if (!StringUtil.isNullOrEmpty(custinfo.get(0).getHomePhone())) {
							tvJtPhone.setText(custinfo.get(0).getHomePhone());
						} else {
							tvJtPhone.setText("");
						}

						if (!StringUtil.isNullOrEmpty(custinfo.get(0).getAddress())) {
							tvAddress.setText(custinfo.get(0).getAddress());
						} else {
							tvAddress.setText("");
						}

						if (!StringUtil.isNullOrEmpty(custinfo.get(0).getOfficePhone())) {
							tvDwPhone.setText(custinfo.get(0).getOfficePhone());
						} else {
							tvDwPhone.setText("");
						}

						if (!StringUtil.isNullOrEmpty(custinfo.get(0).getBirthday())) {
							tvBirthday.setText(custinfo.get(0).getBirthday());
						} else {
							tvBirthday.setText("");
						}
						// Area, sub-area and area attribute are shown as stored, with no SysCode
						// lookup.
						if (!StringUtil.isNullOrEmpty(custinfo.get(0).getQuyu())) {
							tvqy.setText(custinfo.get(0).getQuyu());
						} else {
							tvqy.setText("");

						}
						if (!StringUtil.isNullOrEmpty(custinfo.get(0).getZuquyu())) {
							tvzqy.setText(custinfo.get(0).getZuquyu());
						} else {
							tvzqy.setText("");

						}
						if (!StringUtil.isNullOrEmpty(custinfo.get(0).getQuyushuxing())) {
							tvqysx.setText(custinfo.get(0).getQuyushuxing());
						} else {
							tvqysx.setText("");

						}
					}
				}
				break;
			default:
				break;
			}
		}
	};
}
