/*
 * Lists sign-in records with the employee name, sign time and address. Each address is shown blue
 * and underlined, and tapping it opens LocationShowActivity with that record's coordinates and
 * address. Rows reuse their views through ViewHolder, and the list is used directly rather than
 * copied.
 */
package com.evnefen.crm.adapter.gradapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evnefen.crm.R;
import com.evnefen.crm.activity.gractivity.LocationShowActivity;
import com.evnefen.crm.entity.usersign.UserLocationEntity;

import java.util.List;

public class CheckSignAdapter extends BaseAdapter {
	
	private Context context;
	
	public CheckSignAdapter (Context context, List<UserLocationEntity> userSignList) {
		this.context = context;
		this.userSignList = userSignList;
	}
	
	private List<UserLocationEntity> userSignList;
	
	@Override
	public int getCount() {
		// Reads the list passed to the constructor on every call, so the caller's later changes
		// show after notifyDataSetChanged.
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
	public View getView(int position, View convertView, ViewGroup parent) {
		
		// 视图持有者
		ViewHolder holder;
		// A new row inflates the layout once and caches its three TextViews in the tag; recycled
		// rows read them back instead of searching again.
		if (convertView == null) {
			
			// 加载布局文件
			convertView = View.inflate(context, R.layout.li_sign, null);
			
			// 实例化视图持有者
			holder = new ViewHolder();
			
			holder.tvSignUser = (TextView) convertView.findViewById(R.id.tv_sign_user);
			holder.tvSignTime = (TextView) convertView.findViewById(R.id.tv_sign_time);
			holder.tvAddress = (TextView) convertView.findViewById(R.id.tv_address);
			
			// 设置视图持有者对象
			convertView.setTag(holder);
			
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		final UserLocationEntity userLocation = userSignList.get(position);
		
		holder.tvSignUser.setText(userLocation.getEmpName());
		holder.tvSignTime.setText(userLocation.getSignTime());
		
		holder.tvAddress.setText(userLocation.getAddress());
		// 设置文字颜色为蓝色
		holder.tvAddress.setTextColor(Color.BLUE);
        // 添加下划线
		holder.tvAddress.getPaint().setFlags(holder.tvAddress.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG);
		
        OnClickListener listener = new OnClickListener() {  
            @Override  
            public void onClick(View v) {  
                // 实例化一个意图对象，跳到LocationShowActivity
        		Intent intent = new Intent(context, LocationShowActivity.class);
        		
        		// These extra keys are passed exactly as spelled here, including "LETITUDE", so
        		// the receiving side must read the same strings.
        		intent.putExtra("LONGITUDE", userLocation.getLongitude());
        		intent.putExtra("LETITUDE", userLocation.getLatitude());
        		intent.putExtra("ADDRESS", userLocation.getAddress());
        		
        		// 启动activity
        		context.startActivity(intent);
            }  
        };  
        // Replaced on every bind, so a recycled row always opens the record it currently shows.
        holder.tvAddress.setOnClickListener(listener);
		return convertView;
	}

	static class ViewHolder {
		TextView tvSignUser;// 用户名
		TextView tvSignTime;// 签到时间
		TextView tvAddress;// 地址
	}

}
