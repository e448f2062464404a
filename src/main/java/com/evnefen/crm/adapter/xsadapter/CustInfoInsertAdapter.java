/*
 * Renders CustInfoInsertListEntity policies for the customer information screen, each row pairing
 * labels from the title array with the policy's fields. The row's agent code is compared with the
 * logged-in user's EmpId. On a match the policy number is underlined and tapping it opens
 * ContInfoActivity for that policy; otherwise it is drawn plain and taps do nothing. Tapping the
 * risk name shows it in a long Toast, and the divider under the last row is hidden.
 */
package com.evnefen.crm.adapter.xsadapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.evnefen.crm.R;
import com.evnefen.crm.activity.xsactivity.ContInfoActivity;
import com.evnefen.crm.business.sys.SysEmpuser;
import com.evnefen.crm.entity.xs.custinfoinsert.CustInfoInsertListEntity;
import com.evnefen.crm.entity.xs.pf.XSBaseAdapter;
import com.evnefen.crm.util.StringUtil;

import java.util.List;

/**
 * 功能描述：客户信息录入的保单信息adapter
 */
public class CustInfoInsertAdapter extends XSBaseAdapter {

	private Activity activity;
	private Intent intent;
	private List<CustInfoInsertListEntity> lstUser;
	/**
	 * Column labels are looked up by position. getView reads indexes 0, 1, 3, 4, 5, 6 and 11, so
	 * the array needs at least 12 entries.
	 */
	private String[] title;

	/**
	 * 方法功能：构造方法
	 */
	public CustInfoInsertAdapter(int i, String[] title, List<CustInfoInsertListEntity> lstUser, Activity activity) {
		super(activity);
		this.activity = activity;
		this.lstUser = lstUser;
		this.title = title;
	}

	public int getCount() {
		return lstUser.size();
	}

	public Object getItem(int position) {
		return lstUser.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder;
		if (convertView == null) {
			convertView = View.inflate(activity, R.layout.xs_li_cust_info_insert_item_user, null);
			pf((ViewGroup) convertView);
			holder = new ViewHolder();
			holder.tvPolicyNumberTitle = (TextView) convertView.findViewById(R.id.cust_info_insert_tv_policy_number_title);
			holder.tvPolicyNumber = (TextView) convertView.findViewById(R.id.cust_info_insert_tv_policy_number);
			holder.tvRiskCode = (TextView) convertView.findViewById(R.id.cust_info_insert_tv_risk_code);
			holder.tvInsuredName = (TextView) convertView.findViewById(R.id.cust_info_insert_tv_insured_name);
			holder.tvCoverage = (TextView) convertView.findViewById(R.id.cust_info_insert_tv_coverage);
			holder.tvPremium = (TextView) convertView.findViewById(R.id.cust_info_insert_tv_premium);
			holder.tvPayCorresponding = (TextView) convertView.findViewById(R.id.cust_info_insert_tv_pay_corresponding);
			holder.tvServicePersonnel = (TextView) convertView.findViewById(R.id.cust_info_insert_tv_service_personnel);
			holder.line = convertView.findViewById(R.id.view_cust_one);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		final CustInfoInsertListEntity listEntity = lstUser.get(position);

		holder.tvPolicyNumberTitle.setText(title[0] + ": ");
		holder.tvPolicyNumber.setText(listEntity.getContNo());
		holder.tvRiskCode.setText(title[3] + ": " + listEntity.getRISKNAME());
		holder.tvInsuredName.setText(title[1] + ": " + listEntity.getINSUREDNAME());
		holder.tvCoverage.setText(title[4] + ": " + listEntity.getAMNT());
		holder.tvPremium.setText(title[5] + ": " + listEntity.getSUMPREM());
		// PAYTODATE is parsed as yyyy/MM/dd HH:mm:ss and shown in StringUtil.SHORT_DATE_FMT.
		holder.tvPayCorresponding.setText(title[6] + ": " + StringUtil.formatToStr(listEntity.getPAYTODATE(), "yyyy/MM/dd HH:mm:ss", StringUtil.SHORT_DATE_FMT));
		holder.tvServicePersonnel.setText(title[11] + ": " + listEntity.getUSERNAME());

		final String sAgentCode = listEntity.getAGENTCODE();
		holder.sAgentCode = sAgentCode;

		// The login user is read on every getView call, so a change of user shows up on the next
		// bind. The comparisons below call equals on EmpId, so EmpId must be non-null, while a
		// null agent code simply counts as no match.
		final String sEmpid = SysEmpuser.getLoginUser().EmpId;

		holder.tvPolicyNumber.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				if (sEmpid.equals(sAgentCode)) {
					intent = new Intent(activity, ContInfoActivity.class);
					// ContInfoActivity receives the policy number under the extra key ContNo.
					intent.putExtra("ContNo", listEntity.getContNo());
					activity.startActivity(intent);
				}
			}
		});

		holder.tvRiskCode.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				Toast.makeText(activity, listEntity.getRISKNAME(), Toast.LENGTH_LONG).show();
			}
		});

		// setFlags replaces all paint flags, so a recycled row that was underlined loses the
		// underline when the new row's agent does not match.
		if (sEmpid.equals(sAgentCode)) {
			holder.tvPolicyNumber.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		} else {
			holder.tvPolicyNumber.getPaint().setFlags(Paint.DEV_KERN_TEXT_FLAG);
		}
		// The divider is made visible first because a recycled row may still carry the hidden
		// state from the last position.
		holder.line.setVisibility(View.VISIBLE);
		if(lstUser.size()-1 == position){
			holder.line.setVisibility(View.GONE);
		}
		return convertView;
	}

	class ViewHolder {
		TextView tvPolicyNumberTitle;
		TextView tvPolicyNumber;
		TextView tvRiskCode;
		TextView tvInsuredName;
		TextView tvCoverage;
		TextView tvPremium;
		TextView tvPayCorresponding;
		TextView tvServicePersonnel;
		View line;
		String sAgentCode;
	}

}
