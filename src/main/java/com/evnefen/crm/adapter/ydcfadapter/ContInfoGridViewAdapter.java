/*
 * Renders an array of titles as grid cells and highlights the cell at the selected index.
 * setIsDowned stores the new index and calls notifyDataSetChanged so every visible cell is bound
 * again. The highlight drawable is picked from the static XSDermaEntity.PIFUFLAG value, while
 * cells that are not selected get one fixed background and text color.
 */
package com.evnefen.crm.adapter.ydcfadapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evnefen.crm.R;
import com.evnefen.crm.entity.xs.pf.XSDermaEntity;

public class ContInfoGridViewAdapter extends BaseAdapter {

	@Override
	public int getCount() {
		return titleString.length;
	}

	@Override
	public Object getItem(int position) {
		return titleString[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Starts at 0, so the first cell is highlighted before setIsDowned is ever called; an index
	 * outside the array highlights none.
	 */
	private int index;
	public void setIsDowned(int index) {
		this.index = index;
		this.notifyDataSetChanged();
	}
	
	private Context context;
	private String[] titleString;
	public ContInfoGridViewAdapter(Context context, String[] titleString) {
		this.context = context;
		this.titleString = titleString;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (null == convertView) {
			convertView = View.inflate(context, R.layout.xs_gv_cont_info_item, null);
			viewHolder = new ViewHolder();
			viewHolder.textView = (TextView) convertView.findViewById(R.id.gv_cont_info_tv_item);
			viewHolder.view  = convertView.findViewById(R.id.gv_ite_layout);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		if (position == index) {
			// Only PIFUFLAG values 0, 1 and 2 set a background here; any other value leaves the
			// cell's previous background, though the text still turns white.
			if (XSDermaEntity.PIFUFLAG == 0) {
				viewHolder.view.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.xs_btn_shape_on));
			} else if (XSDermaEntity.PIFUFLAG == 1){
				viewHolder.view.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.xs_btn_shape_on_h));
			} else if (XSDermaEntity.PIFUFLAG == 2) {
				viewHolder.view.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.xs_btn_shape_on_l));
			}
			viewHolder.textView.setTextColor(context.getResources().getColor(R.color.white));
			
		} else {
			viewHolder.view.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.xs_btn_no));
			viewHolder.textView.setTextColor(context.getResources().getColor(R.color.text_reply));
		}
		viewHolder.textView.setText(titleString[position]);
		return convertView;
	}
	
	class ViewHolder {
		TextView textView;
		View view;
	}
}
