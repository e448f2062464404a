/*
 * Shows service registration records as read-only rows of time and address, with a divider under
 * every row except the last. The time is converted through FuWuRecordActivity.strToDate. Views are
 * inflated only for new rows and cached in a ViewHolder kept on the row's tag.
 */
package com.evnefen.crm.adapter.xsadapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evnefen.crm.R;
import com.evnefen.crm.activity.xsactivity.FuWuRecordActivity;
import com.evnefen.crm.activity.xsactivity.ServiceRegisterActivity;
import com.evnefen.crm.entity.xs.pf.XSBaseAdapter;
import com.evnefen.crm.entity.xs.shouye.SearchRegisterEntity;
import com.evnefen.crm.util.StringUtil;

import java.text.ParseException;
import java.util.List;

public class ServiceRegisterListAdapter extends XSBaseAdapter {
	private List<SearchRegisterEntity> userSignList;
	private ServiceRegisterActivity context;

	public ServiceRegisterListAdapter(
			ServiceRegisterActivity localSignActivity,
			List<SearchRegisterEntity> userSignList) {
		super(localSignActivity);
		this.context = localSignActivity;
		this.userSignList = userSignList;
	}

	@Override
	public int getCount() {
		return userSignList.size();
	}

	@Override
	public Object getItem(int position) {
		return userSignList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = View
					.inflate(context, R.layout.xs_service_register_list, null);
			pf((ViewGroup) convertView);
			holder = new ViewHolder();
			holder.tvRegisterTime = (TextView) convertView
					.findViewById(R.id.tv_sign_time);
			holder.tvRegisterAddress = (TextView) convertView
					.findViewById(R.id.tv_address);
			holder.line = convertView
					.findViewById(R.id.view_cust_one);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		/********* 绑定数据 ********/
		final SearchRegisterEntity searchRegister = userSignList
				.get(position);
		// Stays null when the time is empty or fails to parse, so the row shows no time instead of
		// a previous row's value.
		String time = null;
		if (!StringUtil.isNullOrEmpty(searchRegister.getRegisterTime())) {
			try {
				time = FuWuRecordActivity.strToDate(searchRegister.getRegisterTime());
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
		holder.tvRegisterTime.setText(time);
		holder.tvRegisterAddress.setText(searchRegister.getRegisterAddress());
		// Set visible on every bind so a recycled former last row shows its divider again. With 3
		// records, only position 2 hides it.
		holder.line.setVisibility(View.VISIBLE);
		if(userSignList.size()-1==position){
			holder.line.setVisibility(View.GONE);
		}
		return convertView;
	}

	static class ViewHolder {
		// 注册时间
		private TextView tvRegisterTime;
		// 注册地点
		private TextView tvRegisterAddress;

		View line;
	}
}
