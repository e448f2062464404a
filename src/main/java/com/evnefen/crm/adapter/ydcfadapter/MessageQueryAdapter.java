/*
 * Lists policy query results, one MessageQueryEntity per row of the
 * ydcf_li_message_query_adapter_item layout. Field labels come from the title array at fixed
 * indexes 0, 1, 4, 6 and 9, so that array needs at least ten entries. The policy number and
 * applicant name are underlined and act as links: a tap starts ContInfoActivity with the policy
 * number, or CustInfoInsertActivity with the applicant number. The divider below the last row is
 * hidden.
 */
package com.evnefen.crm.adapter.ydcfadapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evnefen.crm.R;
import com.evnefen.crm.activity.ydcfactivity.ContInfoActivity;
import com.evnefen.crm.activity.ydcfactivity.CustInfoInsertActivity;
import com.evnefen.crm.entity.xs.message.MessageQueryEntity;
import com.evnefen.crm.entity.xs.pf.XSBaseAdapter;

import java.util.List;

/**
 * 信息查询适配器
 */
public class MessageQueryAdapter extends XSBaseAdapter {

	private Activity activity;
	private List<MessageQueryEntity>  list;
	private String[] title;
	/**
	 * Shared by both click handlers; each tap builds a new Intent into it before starting the
	 * activity.
	 */
	private Intent intent;

	public MessageQueryAdapter(Activity activity,List<MessageQueryEntity>  list,String[] title){
		super(activity);
		this.activity=activity;
		this.list=list;
		this.title=title;

	}

	@Override
	public int getCount() {
		// A null list counts as empty, although getItem and getView still read it directly.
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
		ViewHolder holder;
		if(convertView == null){
			convertView = View.inflate(activity, R.layout.ydcf_li_message_query_adapter_item, null);
			pf((ViewGroup) convertView);
			holder = new ViewHolder();
			holder.tvBDHTitle = (TextView) convertView.findViewById(R.id.message_adapter_tv_bdh_title);
			holder.tvBDH = (TextView) convertView.findViewById(R.id.message_adapter_tv_bdh);
			holder.tvTBRTitle = (TextView) convertView.findViewById(R.id.message_adapter_tv_tbr_title);
			holder.tvTBR = (TextView) convertView.findViewById(R.id.message_adapter_tv_tbr);
			holder.tvZXXZ = (TextView) convertView.findViewById(R.id.message_adapter_tv_zxxz);
			holder.tvBQBF = (TextView) convertView.findViewById(R.id.message_adapter_tv_bqbf);
			holder.tvJFDYR = (TextView) convertView.findViewById(R.id.message_adapter_tvjfdyr);

			// Underline flags are set once per inflated view, and recycled views keep them.
			holder.tvBDH.getPaint().setFlags(holder.tvBDH.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG);
			holder.tvTBR.getPaint().setFlags(holder.tvTBR.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG);
			holder.line = convertView.findViewById(R.id.view_cust_one);
			convertView.setTag(holder);
		}else{
			holder=(ViewHolder) convertView.getTag();
		}
		final MessageQueryEntity entity = list.get(position);
		holder.tvBDHTitle.setText(title[0]+": ");
		holder.tvBDH.setText(entity.getContNo());
		holder.tvTBRTitle.setText(title[1]+": ");
		holder.tvTBR.setText(entity.getAppNtNoName());
		holder.tvZXXZ.setText(title[4]+": "+entity.getRiskName());
		holder.tvBQBF.setText(title[6]+": "+entity.getSumpRem());
		holder.tvJFDYR.setText(title[9]+": "+entity.getPayToDate());

		//点击单号进入保单信息
		holder.tvBDH.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				intent = new Intent(activity,ContInfoActivity.class);
				intent.putExtra("ContNo", entity.getContNo());
				activity.startActivity(intent);
			}
		});

		//点击投保人进入客户信息
		holder.tvTBR.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				intent = new Intent(activity,CustInfoInsertActivity.class);
				intent.putExtra("ACCCUSTNO", entity.getAppNtNo());
				activity.startActivity(intent);
			}
		});

		// Set back to visible first, because a recycled view may have been the last row earlier.
		holder.line.setVisibility(View.VISIBLE);
		if(list.size()-1 == position){
			holder.line.setVisibility(View.GONE);
		}
		return convertView;
	}
	
	class ViewHolder{
		TextView tvBDHTitle;
		TextView tvBDH;
		TextView tvTBRTitle;
		TextView tvTBR;
		TextView tvZXXZ;
		TextView tvBQBF;
		TextView tvJFDYR;
		View line;
	}
}
