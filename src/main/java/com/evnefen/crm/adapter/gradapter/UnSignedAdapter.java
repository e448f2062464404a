/*
 * Lists employees who have not signed in, with name and phone number. A phone icon appears only
 * when a number exists. Tapping it opens a confirmation dialog whose confirm button starts a
 * direct call to that number. Rows reuse their views through ViewHolder.
 */
package com.evnefen.crm.adapter.gradapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evnefen.crm.R;
import com.evnefen.crm.entity.usersign.UserLocationEntity;
import com.evnefen.crm.util.StringUtil;

import java.util.List;

public class UnSignedAdapter extends BaseAdapter {
	
	private Context context;
	
	public UnSignedAdapter (Context context, List<UserLocationEntity> unsignList) {
		this.context = context;
		this.unsignList = unsignList;
	}
	
	private List<UserLocationEntity> unsignList;

	@Override
	public int getCount() {
		// Reads the constructor's list on every call, so changes the caller makes show after
		// notifyDataSetChanged.
		return unsignList.size();
	}

	@Override
	public Object getItem(int position) {
		return unsignList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		// 视图持有者
		ViewHolder holder;
		
		// A new row inflates the layout once and caches its three views in the tag; recycled rows
		// read them back from the tag.
		if (convertView == null) {
			
			// 加载布局文件
			convertView = View.inflate(context, R.layout.li_unsign, null);
			
			// 实例化视图持有者
			holder = new ViewHolder();
			
			// 获取未签到用户名控件
			holder.tvUserName = (TextView) convertView.findViewById(R.id.tv_user_name);
			// 获取手机号码控件
			holder.tvPhone = (TextView) convertView.findViewById(R.id.tv_phone);
			// 获取电话图标
			holder.ivPhone = (ImageView) convertView.findViewById(R.id.iv_phone);
			
			// 设置视图持有者对象
			convertView.setTag(holder);
			
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		final UserLocationEntity unsignedUser = unsignList.get(position);
		
		// 设置用户名
		holder.tvUserName.setText(unsignedUser.getEmpName());
		// 设置电话号码
		holder.tvPhone.setText(unsignedUser.getPhoneNum());
		
		// 电话号码为空时不显示电话图标
		if(StringUtil.isNullOrEmpty(unsignedUser.getPhoneNum())) {
			holder.ivPhone.setVisibility(View.GONE);
		} else {
			holder.ivPhone.setVisibility(View.VISIBLE);
		}
		
		// Built on every bind so a recycled row always calls the employee it currently shows.
		OnClickListener listner = new OnClickListener() {  
            @Override
            public void onClick(View arg0) {  
            	
            	AlertDialog.Builder dialog = new AlertDialog.Builder(context);
            	
            	dialog.setTitle(R.string.user_sign_dialog_call);
            	dialog.setPositiveButton(R.string.string_confirm, new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						
						// 获取拨打电话意图
				        Intent callIntent = new Intent();  
				        // 设置拨打电话的action
				        callIntent.setAction("android.intent.action.CALL");
				        // 将电话号码转换成uri
				        Uri uri = Uri.parse("tel://"+ unsignedUser.getPhoneNum().toString());
				        // 设置Intent的data，就是把手机号码封装起来
				        callIntent.setData(uri);
				        context.startActivity(callIntent);
						
					}
            	});
            	
            	// A null listener makes cancel simply close the dialog.
            	dialog.setNegativeButton(R.string.string_cancel, null);
            	dialog.create().show();

            } 
 
        };  

        holder.ivPhone.setOnClickListener(listner);
        
        // 获取列表中的项的布局
		return convertView;
	}

	static class ViewHolder {
		/**
		 * 用户名
		 */
		TextView tvUserName;
		
		/**
		 * 手机号码
		 */
		TextView tvPhone;
		
		/**
		 * 电话图标
		 */
		ImageView ivPhone;
	}
}
