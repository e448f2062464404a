/*
 * Lists service record query results, one row per ServiceRecordQueryEntity. The row labels come
 * from the caller's title array. Each row shows a 1-based number, record date, customer name,
 * policy number and service content. The underlined policy number opens ContInfoActivity with
 * ContNo, and the underlined customer name opens CustInfoInsertActivity with ACCCUSTNO. A divider
 * is shown under every row except the last.
 */
package com.evnefen.crm.adapter.xsadapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evnefen.crm.R;
import com.evnefen.crm.activity.xsactivity.ContInfoActivity;
import com.evnefen.crm.activity.xsactivity.CustInfoInsertActivity;
import com.evnefen.crm.entity.xs.message.ServiceRecordQueryEntity;
import com.evnefen.crm.entity.xs.pf.XSBaseAdapter;

import java.util.ArrayList;
import java.util.List;

public class ServiceRecordQueryAdapter extends XSBaseAdapter {

	private List<ServiceRecordQueryEntity> lstServer;
	private Activity activity;
	/**
	 * Labels by index: 0 number, 1 date, 2 customer, 3 policy, 5 content. Index 4 is never read,
	 * but the array needs at least six entries once a row has service content.
	 */
	private String[] title;
	/**
	 * Shared by both click listeners of every row and rebuilt on each click, so it only holds the
	 * most recent intent.
	 */
	private Intent intent;

	public ServiceRecordQueryAdapter(Activity activity, ArrayList<ServiceRecordQueryEntity> lstServer,
                                     String[] title) {
		super(activity);
		this.activity = activity;
		this.lstServer = lstServer;
		this.title = title;
	}

	@Override
	public int getCount() {
		return lstServer.size();
	}

	@Override
	public Object getItem(int position) {
		return lstServer.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder;
		if (convertView == null) {

			convertView = View.inflate(activity, R.layout.xs_li_service_record_query_item,
					null);
			pf((ViewGroup) convertView);
			holder = new ViewHolder();
			holder.tvNumber = (TextView) convertView
					.findViewById(R.id.service_record_query_tv_number);
			holder.tvServiceDate = (TextView) convertView
					.findViewById(R.id.service_record_query_tv_service_date);
			holder.tvUserNameTitle = (TextView) convertView
					.findViewById(R.id.service_record_query_tv_user_name_title);
			holder.tvUserName = (TextView) convertView
					.findViewById(R.id.service_record_query_tv_user_name);
			holder.tvPolicyNumber = (TextView) convertView
					.findViewById(R.id.service_record_query_tv_contno);
			holder.tvServiceContent = (TextView) convertView
					.findViewById(R.id.service_record_query_tv_service_content_title);
			holder.tvPolicyNumberTitle = (TextView) convertView
					.findViewById(R.id.service_record_query_tv_contno_title);
			// Both underlines are set once, at inflation, added to the paint's flags.
			holder.tvPolicyNumber.getPaint().setFlags(
					holder.tvPolicyNumber.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG);
			holder.tvUserName.getPaint().setFlags(
					holder.tvUserName.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG);
			holder.line = convertView
					.findViewById(R.id.view_cust_one);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		/*********** 数据开始 *****/
		final ServiceRecordQueryEntity entity = lstServer.get(position);
		// The number shown is position plus one, so position 0 reads title[0] + ":  1".
		holder.tvNumber.setText(title[0] + ":  " + (position + 1));
		// The literal string "null" is treated the same as a missing value, leaving only the
		// label.
		if (entity.get_JLRQ() == null || "null".equals(entity.get_JLRQ())) {
			holder.tvServiceDate.setText(title[1] + ":  ");
		} else {
			holder.tvServiceDate.setText(title[1] + ":  " + entity.get_JLRQ());
		}

		if (entity.get_CUSTNAME() == null
				|| "null".equals(entity.get_CUSTNAME())) {
			holder.tvUserName.setText("");
		} else {
			holder.tvUserName.setText(entity.get_CUSTNAME());
		}
		holder.tvUserNameTitle.setText(title[2] + ":  ");
		holder.tvPolicyNumberTitle.setText(title[3] + ":  ");
		// Unlike the other fields, the policy number has no "null" check and is set as returned.
		holder.tvPolicyNumber.setText(entity.get_BDH());
		
		if(entity.get_FWNR() == null
				|| "null".equals(entity.get_FWNR())){
			// When content is missing, the label is cleared too, not just the value.
			holder.tvServiceContent.setText("");
		}else{
			holder.tvServiceContent.setText(title[5] + ":  " + entity.get_FWNR());
		}
		
		
		holder.tvPolicyNumber.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				intent = new Intent();
				intent.setClass(activity, ContInfoActivity.class);
				intent.putExtra("ContNo", entity.get_BDH());
				activity.startActivity(intent);
			}
		});
		holder.tvUserName.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				intent = new Intent();
				intent.setClass(activity, CustInfoInsertActivity.class);
				intent.putExtra("ACCCUSTNO", entity.get_CUSTNO());
				activity.startActivity(intent);
			}
		});
		// Reset to visible first because a recycled row may have been the last row earlier. Only
		// the current last position (size − 1) hides it.
		holder.line.setVisibility(View.VISIBLE);
		if(lstServer.size()-1==position){
			holder.line.setVisibility(View.GONE);
		}
		return convertView;
	}
	class ViewHolder {
		TextView tvNumber;
		TextView tvServiceDate;
		TextView tvUserNameTitle;
		TextView tvUserName;
		TextView tvPolicyNumber;
		TextView tvServiceContent;
		TextView tvPolicyNumberTitle;
		View line;
	}
}
