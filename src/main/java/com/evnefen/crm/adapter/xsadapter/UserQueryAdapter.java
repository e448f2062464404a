/*
 * Binds a list of UserQueryEntity records to rows showing customer name, gender, origin and
 * cellphone, each with a label read from string resources when the adapter is built. getView
 * reuses rows through a ViewHolder kept in the view tag, then rewrites every field on each bind so
 * nothing from an earlier row stays. Tapping the underlined name starts CustInfoInsertActivity
 * with the row's account number under the extra key ACCCUSTNO.
 */
package com.evnefen.crm.adapter.xsadapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evnefen.crm.R;
import com.evnefen.crm.activity.xsactivity.CustInfoInsertActivity;
import com.evnefen.crm.entity.xs.customer.UserQueryEntity;
import com.evnefen.crm.entity.xs.pf.XSBaseAdapter;
import com.evnefen.crm.util.Messages;

import java.util.ArrayList;

/**
 * 查询客户
 */
public class UserQueryAdapter extends XSBaseAdapter{

	private Activity activity;
	private ArrayList<UserQueryEntity> list;
	private Intent intent;
	private String userName = Messages.getStringById(R.string.message_query_client_name);
	private String gender = Messages.getStringById(R.string.cont_info_gender);
	private String clientOrigine = Messages.getStringById(R.string.user_query_Khly);
	private String cellphone = Messages.getStringById(R.string.cont_info_cellphone);
	
	public UserQueryAdapter(Activity activity, ArrayList<UserQueryEntity> list) {
		super(activity);
		this.activity = activity;
		this.list = list;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the list shows no rows instead of failing.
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
		ViewHolder viewHolder;
		// Only a fresh inflation looks up the child views; a reused row takes the holder stored in
		// its tag.
		if (view == null) {
			view = View.inflate(activity, R.layout.xs_li_user_query_adapter_item, null);
			pf((ViewGroup)view);
			viewHolder = new ViewHolder();
			viewHolder.tvCustTitle = (TextView) view.findViewById(R.id.user_adapter_tv_cust_title);
			viewHolder.tvCust = (TextView) view.findViewById(R.id.user_adapter_tv_cust_name);
			viewHolder.tvSex = (TextView) view.findViewById(R.id.user_adapter_tv_sex);
			viewHolder.tvCustLy = (TextView) view.findViewById(R.id.user_adapter_tv_cust_ly);
			viewHolder.tvPhone = (TextView) view.findViewById(R.id.user_adapter_tv_phone);
			viewHolder.line = view.findViewById(R.id.view_cust_one);
			
			view.setTag(viewHolder);
			
		} else {
			viewHolder = (ViewHolder) view.getTag();
		}
		final UserQueryEntity entity = list.get(position);
		// A value that is null or the literal text "null" shows as blank, e.g. a gender of "null"
		// renders as the label and two spaces only.
		if (entity.getUserName() != null && !("null").equals(entity.getUserName())) {
			viewHolder.tvCust.setText(entity.getUserName());
		} else {
			viewHolder.tvCust.setText("");
		}
		viewHolder.tvCustTitle.setText(userName + ":  ");
		// OR-ing the underline flag into the current paint flags keeps the other flags and changes
		// nothing when a reused row already has it.
		viewHolder.tvCust.getPaint().setFlags(viewHolder.tvCust.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG);
		// A new listener is set on every bind and captures this position's entity, so a reused row
		// opens the customer it now shows.
		viewHolder.tvCust.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				intent = new Intent(activity, CustInfoInsertActivity.class);
				intent.putExtra("ACCCUSTNO", entity.getAccCustno());
				activity.startActivity(intent);
			}
		});
		if (entity.getGender() != null && !("null").equals(entity.getGender())) {
			viewHolder.tvSex.setText(gender + ":  " + entity.getGender());	
		} else {
			viewHolder.tvSex.setText(gender + ":  ");
		}
		
		if (entity.getClientOrigine() != null && !("null").equals(entity.getClientOrigine())) {
			viewHolder.tvCustLy.setText(clientOrigine + ":  " + entity.getClientOrigine());
		} else {
			viewHolder.tvCustLy.setText(clientOrigine + ":  ");
		}
		
		if (entity.getCellphone() != null && !("null").equals(entity.getCellphone())) {
			viewHolder.tvPhone.setText(cellphone + ":  " + entity.getCellphone());	
		} else {
			viewHolder.tvPhone.setText(cellphone + ":  ");
		}
		// The divider is made visible first because a reused view may have been the last row
		// before; only the final position hides it, e.g. with 5 items row 4 has no divider.
		viewHolder.line.setVisibility(View.VISIBLE);
		if ((list.size()-1) == position) {
			viewHolder.line.setVisibility(View.GONE);
		}
		return view;
	}

	class ViewHolder {
		TextView tvCustTitle;
		TextView tvCust;
		// 性别
		TextView tvSex;
		// 客户来源
		TextView tvCustLy;
		// 手机
		TextView tvPhone;
		
		View line;
	}
}
