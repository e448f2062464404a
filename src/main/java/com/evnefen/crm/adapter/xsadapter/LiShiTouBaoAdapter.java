/*
 * Shows past insurance purchases, one row each, with the product name after the "投保产品：" label and
 * the sign date. Rows are reused through a ViewHolder kept in the view tag.
 */
package com.evnefen.crm.adapter.xsadapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.evnefen.crm.R;
import com.evnefen.crm.entity.xs.customer.LishiTouBaoInfoEntity;
import com.evnefen.crm.entity.xs.pf.XSBaseAdapter;

import java.util.ArrayList;

public class LiShiTouBaoAdapter extends XSBaseAdapter {
	
	private Context context;
	private ArrayList<LishiTouBaoInfoEntity> annuciates;
	@SuppressWarnings("unused")
	private ListView lv_annuciate;

	public LiShiTouBaoAdapter(Context context,
			ArrayList<LishiTouBaoInfoEntity> annuciates,ListView lv_annuciate) {
		super(context);
		this.context = context;
		this.annuciates = annuciates;
		this.lv_annuciate = lv_annuciate;
	}

	@Override
	public int getCount() {
		// Assumes the list passed to the constructor is not null.
		return annuciates.size();
	}
	
	@Override
	public Object getItem(int position) {
		return annuciates.get(position);
	}
	
	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = View.inflate(context,R.layout.xs_listview_his_insure, null);
			pf((ViewGroup)convertView);
			holder = new ViewHolder();
			holder.tvInsName = (TextView) convertView.findViewById(R.id.tv_ins_name_title);
			holder.tvInsDate = (TextView) convertView.findViewById(R.id.tv_ins_date);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		LishiTouBaoInfoEntity lsObj = this.annuciates.get(position);
		
		// The sign date is shown exactly as received, without the date reformatting the other
		// lists apply.
		holder.tvInsName.setText("投保产品："+lsObj.get_RISKNAME());
		holder.tvInsDate.setText(lsObj.get_SIGNDATE());

		return convertView;
	}
	
	static class ViewHolder{
		TextView tvInsName;  //投保产品
		TextView tvInsDate; //投保日期
	}

}
