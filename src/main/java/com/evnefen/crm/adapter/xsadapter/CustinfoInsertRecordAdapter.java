/*
 * Shows CustInfoInsertServiceRecordEntity service records for the customer information screen,
 * each row with the record date, policy number, recorder, service form and service content,
 * labelled from the title array. The service form and each part of the service content are code
 * values converted to text through SysCode. Views are recycled through a ViewHolder kept in the
 * view tag, and the divider under the last row is hidden.
 */
package com.evnefen.crm.adapter.xsadapter;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evnefen.crm.R;
import com.evnefen.crm.business.sys.SysCode;
import com.evnefen.crm.entity.xs.custinfoinsert.CustInfoInsertServiceRecordEntity;
import com.evnefen.crm.entity.xs.pf.XSBaseActivity;
import com.evnefen.crm.entity.xs.pf.XSBaseAdapter;
import com.evnefen.crm.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能描述：客户信息录入的记录信息adapter
 */
public class CustinfoInsertRecordAdapter extends XSBaseAdapter {

	private XSBaseActivity activity;
	private Intent intent;
	private List<CustInfoInsertServiceRecordEntity> lstServer;
	/**
	 * getView reads indexes 0, 1, 2, 3 and 8, so at least nine labels are needed.
	 */
	private String[] title;

	/**
	 * 方法功能：构造方法
	 */
	public CustinfoInsertRecordAdapter(XSBaseActivity context, ArrayList<CustInfoInsertServiceRecordEntity> lstServer, String[] title) {
		super(context);
		this.activity = context;
		this.lstServer = lstServer;
		this.title = title;
	}

	public int getCount() {
		return lstServer.size();
	}

	public Object getItem(int position) {
		return lstServer.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder;
		if (convertView == null) {
			convertView = View.inflate(activity, R.layout.xs_li_cust_info_insert_item_record, null);
			pf((ViewGroup) convertView);
			holder = new ViewHolder();
			holder.tvServiceDate = (TextView) convertView.findViewById(R.id.cust_info_insert_tv_service_date);
			holder.tvPolicyNumber = (TextView) convertView.findViewById(R.id.cust_info_insert_tv_policy_number);
			holder.tv_recorder_person = (TextView) convertView.findViewById(R.id.cust_info_insert_tv_recorder_person);
			holder.tvServiceFormTitle = (TextView) convertView.findViewById(R.id.cust_info_insert_tv_service_form_title);
			holder.tvServiceForm = (TextView) convertView.findViewById(R.id.cust_info_insert_tv_service_form);
			holder.tvServiceContentTitle = (TextView) convertView.findViewById(R.id.cust_info_insert_tv_service_content_title);
			holder.tvServiceContent = (TextView) convertView.findViewById(R.id.cust_info_insert_tv_service_content);
			holder.tvPolicyNumberTitle = (TextView) convertView.findViewById(R.id.cust_info_insert_tv_policy_number_title);
			holder.line = convertView.findViewById(R.id.view_cust_one);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		CustInfoInsertServiceRecordEntity recordEntity = lstServer.get(position);

		// JLRQ is parsed and printed again with the same SHORT_DATE_FMT, so the text is the parsed
		// date written back out in that format.
		holder.tvServiceDate.setText(title[0] + ": " + StringUtil.getDateByFormat(StringUtil.StringToDate(recordEntity.getJLRQ(), StringUtil.SHORT_DATE_FMT), StringUtil.SHORT_DATE_FMT));
		holder.tvPolicyNumber.setText(recordEntity.getBDH());
		holder.tvPolicyNumberTitle.setText(title[1] + ": ");
		holder.tv_recorder_person.setText(title[8] + ": " + recordEntity.getUSERNAME());
		holder.tvServiceFormTitle.setText(title[2] + ": ");
		SysCode code = SysCode.getCode("FIN_FWXS_FLAG", recordEntity.getFWXS());
		// Falls back to the raw FWXS code when FIN_FWXS_FLAG has no entry for it.
		holder.tvServiceForm.setText(null != code ? code.toString() : recordEntity.getFWXS());
		holder.tvServiceContentTitle.setText(title[3] + ": ");
		String spriTmp = recordEntity.getFWNR();
		String spriTmp1 = "";
		String sfwnr = "";
		// FWNR holds codes separated by the full-width comma ， and must be non-null. split always
		// returns at least one element, so the loop runs even for a single code.
		String[] spriFWNRs = spriTmp.split("，");
		if (spriFWNRs.length > 0) {
			for (int i = 0; i < spriFWNRs.length; i++) {
				code = SysCode.getCode("MGT_SERVERSTEPS_FWNR", spriFWNRs[i]);
				if (null != code && !StringUtil.isNullOrEmpty(code.toString())) {
					// Codes with no MGT_SERVERSTEPS_FWNR entry or with empty text are dropped, and
					// the rest are joined with 、. For example, for FWNR "a，b，c" where only a and c
					// are known, as X and Z, the loop first gives X and then X、Z.
					spriTmp1 = String.format("%s%s%s", spriTmp1, StringUtil.isNullOrEmpty(spriTmp1) ? "" : "、", code.toString());
				}
			}
		}
		sfwnr = spriTmp1;
		holder.tvServiceContent.setText(sfwnr);
		
		holder.line.setVisibility(View.VISIBLE);
		if(lstServer.size()-1 == position){
			holder.line.setVisibility(View.GONE);
		}
		return convertView;
	}
	
	class ViewHolder {
		TextView tvServiceDate;
		TextView tvPolicyNumber;
		TextView tv_recorder_person;
		TextView tvServiceFormTitle;
		TextView tvServiceForm;
		TextView tvServiceContentTitle;
		TextView tvServiceContent;
		TextView tvPolicyNumberTitle;
		View line;
	}
}
