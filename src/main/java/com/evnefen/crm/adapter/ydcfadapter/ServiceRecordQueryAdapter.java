/*
 * Renders service record query results, one row per ServiceRecordQueryEntity, with labels taken
 * from the title array the caller passes in. Rows are inflated once and reused through a
 * ViewHolder in the view tag. getView fills a running number, the record date, the customer name
 * and the service content. The underlined customer name opens CustInfoInsertActivity with CUSTNO
 * as "ACCCUSTNO". The divider below each row is hidden on the last row.
 */
package com.evnefen.crm.adapter.ydcfadapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evnefen.crm.R;
import com.evnefen.crm.activity.ydcfactivity.CustInfoInsertActivity;
import com.evnefen.crm.entity.xs.pf.XSBaseAdapter;
import com.evnefen.crm.entity.xs.message.ServiceRecordQueryEntity;

import java.util.ArrayList;
import java.util.List;

public class ServiceRecordQueryAdapter extends XSBaseAdapter {

	private List<ServiceRecordQueryEntity> lstServer;
	private Intent intent;
	private Activity activity;
	/**
	 * Labels are read by index: 0 is the number, 1 the date, 2 the customer name and 5 the service
	 * content. The array needs at least six entries, or getView throws.
	 */
	private String[] title;

	public ServiceRecordQueryAdapter(Activity activity,
			ArrayList<ServiceRecordQueryEntity> lstServer, String[] title) {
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
			convertView = View.inflate(activity,
					R.layout.ydcf_li_service_record_query_item, null);
			pf((ViewGroup) convertView);
			holder = new ViewHolder();
			holder.tvNumber = (TextView) convertView
					.findViewById(R.id.service_record_query_tv_number);
			holder.tvUserNameTitle = (TextView) convertView
					.findViewById(R.id.service_record_query_tv_user_name_title);
			holder.tvUserName = (TextView) convertView
					.findViewById(R.id.service_record_query_tv_user_name);
			holder.tvServiceContent = (TextView) convertView
					.findViewById(R.id.service_record_query_tv_service_content_title);
			holder.tvServiceDateTitle = (TextView) convertView
					.findViewById(R.id.service_record_query_tv_date_title);
			holder.tvServiceDate = (TextView) convertView
					.findViewById(R.id.service_record_query_tv_date);
			holder.tvUserName.getPaint().setFlags(holder.tvUserName.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG);
			holder.line = convertView.findViewById(R.id.view_cust_one);

			convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final ServiceRecordQueryEntity entity = lstServer.get(position);
		// Numbering is one-based, so position 0 shows title[0] + ":  1".
		holder.tvNumber.setText(title[0] + ":  " + (position + 1));
		holder.tvServiceDateTitle.setText(title[1] + ":  ");
		// Each field treats both null and the literal string "null" as missing and shows an empty
		// value instead.
		if (null != entity.get_JLRQ() && !"null".equals(entity.get_JLRQ())) {
			holder.tvServiceDate.setText(entity.get_JLRQ());
		} else {
			holder.tvServiceDate.setText("");
		}
		holder.tvUserNameTitle.setText(title[2] + ":  ");
		if (null != entity.get_CUSTNAME()
				&& !"null".equals(entity.get_CUSTNAME())) {
			holder.tvUserName.setText(entity.get_CUSTNAME());
		} else {
			holder.tvUserName.setText("");
		}
		// The date and name labels are always written, but the content label is written only
		// together with content. Missing content leaves the whole line blank.
		if (null != entity.get_FWNR() && !"null".equals(entity.get_FWNR())) {
			holder.tvServiceContent.setText(title[5] + ":  "
					+ entity.get_FWNR());
		} else {
			holder.tvServiceContent.setText("");
		}
		// 点击事件
		holder.tvUserName.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The listener captures this row's entity, so a recycled row opens the customer it
				// now shows.
				intent = new Intent();
				intent.setClass(activity, CustInfoInsertActivity.class);
				intent.putExtra("ACCCUSTNO", entity.get_CUSTNO());
				activity.startActivity(intent);
			}
		});

		// Visibility is reset before hiding because rows are recycled. With 5 records, only
		// position 4 loses its divider.
		holder.line.setVisibility(View.VISIBLE);
		if (lstServer.size() - 1 == position) {

			holder.line.setVisibility(View.GONE);

		}
		return convertView;
	}

	class ViewHolder {
		TextView tvNumber;
		TextView tvUserNameTitle;
		TextView tvUserName;
		TextView tvServiceContent;
		TextView tvServiceDate;
		TextView tvServiceDateTitle;
		View line;
	}
}
