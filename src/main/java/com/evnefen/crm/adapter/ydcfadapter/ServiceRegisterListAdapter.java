/*
 * Lists service sign-in records for ServiceRegisterActivity, showing the time and address of each
 * in R.layout.ydcf_service_register_list. Rows are reused through a ViewHolder in the view tag.
 * The time string is converted by FuWuRecordActivity.strToDate, and the divider is hidden on the
 * last row.
 */
package com.evnefen.crm.adapter.ydcfadapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evnefen.crm.R;
import com.evnefen.crm.activity.ydcfactivity.FuWuRecordActivity;
import com.evnefen.crm.activity.ydcfactivity.ServiceRegisterActivity;
import com.evnefen.crm.entity.xs.pf.XSBaseAdapter;
import com.evnefen.crm.entity.xs.shouye.SearchRegisterEntity;
import com.evnefen.crm.util.StringUtil;

import java.text.ParseException;
import java.util.List;

public class ServiceRegisterListAdapter extends XSBaseAdapter {
	private ServiceRegisterActivity context;
	private List<SearchRegisterEntity> addressList;

	public ServiceRegisterListAdapter(ServiceRegisterActivity context,
			List<SearchRegisterEntity> addressList) {
		super(context);
		this.context = context;
		this.addressList = addressList;
	}

	@Override
	public int getCount() {
		return addressList.size();
	}

	@Override
	public Object getItem(int position) {
		return addressList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = View.inflate(context,
					R.layout.ydcf_service_register_list, null);
			pf((ViewGroup) convertView);
			holder = new ViewHolder();
			holder.tvRegisterTime = (TextView) convertView
					.findViewById(R.id.tv_sign_time);
			holder.tvRegisterAddress = (TextView) convertView
					.findViewById(R.id.tv_address);
			holder.line = convertView.findViewById(R.id.view_cust_one);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		SearchRegisterEntity searchRegister = addressList.get(position);
		String time = null;
		// The conversion runs only for a non-empty time. If strToDate throws ParseException, the
		// trace is printed and time stays null, so the row is set with null instead of failing.
		if (!StringUtil.isNullOrEmpty(searchRegister.getRegisterTime())) {
			try {
				time = FuWuRecordActivity.strToDate(searchRegister.getRegisterTime());
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
		holder.tvRegisterTime.setText(time);
		holder.tvRegisterAddress.setText(searchRegister.getRegisterAddress());
		// Visibility is reset first because a recycled view may come from the former last row.
		// With 2 addresses, only position 1 hides its line.
		holder.line.setVisibility(View.VISIBLE);
		if (addressList.size() - 1 == position) {

			holder.line.setVisibility(View.GONE);

		}
		return convertView;
	}

	static class ViewHolder {
		// 时间
		private TextView tvRegisterTime;
		// 地点
		private TextView tvRegisterAddress;
		// 分割线
		View line;
	}
}
