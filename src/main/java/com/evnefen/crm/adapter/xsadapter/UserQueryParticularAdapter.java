/*
 * Shows one customer's details as title/value rows, taking each title from titleStrings and each
 * value from the list at the same index. Each getView inflates a new row, so listeners from
 * earlier binds never carry over. Row 0 is underlined and opens CustInfoInsertActivity for the
 * stored accCustno, and row 8 shows its full value in a long Toast.
 */
package com.evnefen.crm.adapter.xsadapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.evnefen.crm.R;
import com.evnefen.crm.activity.xsactivity.CustInfoInsertActivity;
import com.evnefen.crm.entity.xs.pf.XSBaseAdapter;

import java.util.ArrayList;

/**
 * 查询客户详情页适配器
 */
public class UserQueryParticularAdapter extends XSBaseAdapter{

	private Activity activity;
	private String[] titleStrings;
	private ArrayList<String> list;
	private String accCustno;
	private Intent intent;
	
	public UserQueryParticularAdapter(Activity activity, ArrayList<String> list, String accCustno, String[] titleStrings) {
		super(activity);
		this.list = list;
		this.accCustno = accCustno;
		this.activity = activity;
		this.titleStrings = titleStrings;
	}

	@Override
	public int getCount() {
		return list == null? 0 : list.size();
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
	public View getView(int position, View view, ViewGroup parent) {
		view = View.inflate(activity, R.layout.xs_li_cust_info_insert_particular_item, null);
		pf((ViewGroup)view);
		ViewHolder viewHolder = new ViewHolder();
		viewHolder.tvTitle = (TextView) view.findViewById(R.id.cust_info_insert_particular_tv_title);
		viewHolder.tvData = (TextView) view.findViewById(R.id.cust_info_insert_particular_tv_data);
		view.setTag(viewHolder);
		// Captured as final so the row 8 Toast shows this row's value when tapped later.
		final String data = list.get(position);
		if (position == 0) {
			viewHolder.tvData.getPaint().setFlags(viewHolder.tvData.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG);
			viewHolder.tvData.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					intent = new Intent(activity, CustInfoInsertActivity.class);
					// The account number comes from the constructor, not from the row data, so
					// every tap on row 0 opens the same customer.
					intent.putExtra("ACCCUSTNO", accCustno);
					activity.startActivity(intent);
				}
			});
		}
		
		if (position == 8) {
			viewHolder.tvData.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Toast.makeText(activity, data, Toast.LENGTH_LONG).show();
				}
			});
		}
		// titleStrings must have at least as many entries as the list, or this index throws
		// ArrayIndexOutOfBoundsException.
		viewHolder.tvTitle.setText(titleStrings[position] + ":  ");
		viewHolder.tvData.setText(data);
		return view;
	}
	
	class ViewHolder {
		TextView tvTitle;
		TextView tvData;
	}
}
