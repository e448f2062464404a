package com.evnefen.crm.adapter.gradapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evnefen.crm.entity.calendar.CalendarEntity;

import java.util.List;

/**
 * 某天的日程列表适配器：时间和标题，下行为日程类型；已完成的日程划线显示
 */
public class CalendarInfoAdapter extends BaseAdapter {

	private Context context;
	private List<CalendarEntity> calendarList;

	public CalendarInfoAdapter(Context context, List<CalendarEntity> calendarList) {
		this.context = context;
		this.calendarList = calendarList;
	}

	@Override
	public int getCount() {
		return calendarList.size();
	}

	@Override
	public Object getItem(int position) {
		return calendarList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(context, android.R.layout.simple_list_item_2, null);
		}
		CalendarEntity entity = calendarList.get(position);
		TextView tvTitle = (TextView) convertView.findViewById(android.R.id.text1);
		TextView tvType = (TextView) convertView.findViewById(android.R.id.text2);
		tvTitle.setText(entity.getEventTime() + "  " + entity.getTitle());
		tvType.setText(entity.getTypeName());
		// 状态 "1" 为已完成
		if ("1".equals(entity.getStatus())) {
			tvTitle.setPaintFlags(tvTitle.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
		} else {
			tvTitle.setPaintFlags(tvTitle.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
		}
		return convertView;
	}

}
