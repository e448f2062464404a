/*
 * Lists policy query results with policy number, policyholder, main product, premium total and
 * paid-to date, each after ": ". The policy number and holder name are underlined and clickable.
 * Clicking the number opens the contract detail screen with that number; clicking the holder opens
 * the customer screen with the customer number. The divider line is hidden under the last row.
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
import com.evnefen.crm.business.xs.qd.XuShouFirstBusiness;
import com.evnefen.crm.entity.xs.pf.XSBaseAdapter;
import com.evnefen.crm.entity.xs.qd.XuShouFirstQuery;

import java.util.List;

public class KuaYueAdapter extends XSBaseAdapter {
	private Activity activity;
	private List<XuShouFirstBusiness> list;
	/**
	 * Shared by both click handlers; each click builds a new Intent before starting the screen.
	 */
	private Intent intent;
	
	public KuaYueAdapter(Activity activity,List<XuShouFirstBusiness> list) {
		super(activity);
		this.activity = activity;
		this.list = list;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, but getItem and getView still assume a non-null list.
		return list==null?0:list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		if (convertView == null) {
			convertView = View.inflate(activity, R.layout.xs_kuayue_query_adapter_item, null);
			pf((ViewGroup)convertView);
			holder = new ViewHolder();
			holder.tvBDH = (TextView)convertView.findViewById(R.id.kuayue_adapter_tv_bdh);
			holder.tvTBR = (TextView)convertView.findViewById(R.id.kuayue_adapter_tv_tbr);
			holder.tvZXXZ = (TextView)convertView.findViewById(R.id.kuayue_adapter_tv_zxxz);
			holder.tvBFHJ = (TextView)convertView.findViewById(R.id.kuayue_adapter_tv_bfhj);
			holder.tvJFDYR = (TextView)convertView.findViewById(R.id.kuayue_adapter_tvjfdyr);
			// The underline flag is OR-ed into the paint once at inflation, and reused rows keep
			// it.
			holder.tvBDH.getPaint().setFlags(holder.tvBDH.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG);
			holder.tvTBR.getPaint().setFlags(holder.tvTBR.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG);
			holder.line = convertView.findViewById(R.id.view_cust_one);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		final XuShouFirstQuery entity = list.get(position);
		holder.tvBDH.setText(": "+entity.get_BDH());
		holder.tvTBR.setText(": "+entity.get_TBRXM());
		holder.tvZXXZ.setText(": "+entity.get_ZXXZ());
		holder.tvBFHJ.setText(": "+entity.get_BFHJ());
		holder.tvJFDYR.setText(": "+entity.get_JFDYR());
		
		// Listeners are set on every bind, so a reused row opens the entity now shown in it, not
		// the one it first held.
		holder.tvBDH.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				intent = new Intent(activity,ContInfoActivity.class);
				intent.putExtra("ContNo", entity.get_BDH());
				activity.startActivity(intent);
			}
		});
		holder.tvTBR.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				intent = new Intent(activity,CustInfoInsertActivity.class);
				intent.putExtra("ACCCUSTNO", entity.get_KHH());
				activity.startActivity(intent);
			}
		});
		
		// Make the divider visible first, because a reused view may still have it hidden from when
		// it was the last row.
		holder.line.setVisibility(View.VISIBLE);
		if(list.size()-1==position){
			holder.line.setVisibility(View.GONE);
		}
		
		return convertView;
	}
	
	class ViewHolder{
		TextView tvBDH;
		
		TextView tvTBR;
		
		TextView tvZXXZ;
		
		TextView tvBFHJ;
		
		TextView tvJFDYR;
		
		View line;
	}

}
