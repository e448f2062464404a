/*
 * Shows customer query results, one UserQueryEntity per row, with name, gender, origin and
 * cellphone lines prefixed by labels from string resources. getView reuses recycled rows through a
 * ViewHolder tag. It blanks any field that is null or the literal text "null". It also underlines
 * the name so that a tap opens CustInfoInsertActivity with the entity's account customer number as
 * ACCCUSTNO. The divider under each row is hidden on the last row only.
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
import com.evnefen.crm.activity.ydcfactivity.CustInfoInsertActivity;
import com.evnefen.crm.entity.xs.pf.XSBaseAdapter;
import com.evnefen.crm.entity.ydcf.customer.UserQueryEntity;
import com.evnefen.crm.util.Messages;

import java.util.ArrayList;

/**
 * 客户查询Adapter
 */
public class UserQueryAdapter extends XSBaseAdapter {
	private Activity activity;
	private ArrayList<UserQueryEntity> list;

	/**
	 * All row listeners share this field, and each click replaces it with a new Intent before
	 * starting the activity.
	 */
	private Intent intent;

	/**
	 * Labels are resolved once per adapter, when fields initialize, and reused for every row.
	 */
	private String userName = Messages
			.getStringById(R.string.message_query_client_name);
	private String gender = Messages.getStringById(R.string.cont_info_gender);
	private String clientOrigine = Messages
			.getStringById(R.string.user_query_Khly);
	private String cellphone = Messages
			.getStringById(R.string.cont_info_cellphone);

	public UserQueryAdapter(Activity activity,
			ArrayList<UserQueryEntity> list) {
		super(activity);

		this.activity = activity;
		this.list = list;
	}

	@Override
	public int getCount() {

		// A null list counts as zero rows instead of throwing.
		return (list == null) ? 0 : list.size();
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

		if (convertView == null) {
			convertView = View.inflate(activity,
					R.layout.xs_li_user_query_adapter_item, null);

			pf((ViewGroup) convertView);

			holder = new ViewHolder();
			holder.tvCustTitle = (TextView) convertView
					.findViewById(R.id.user_adapter_tv_cust_title);
			holder.tvCust = (TextView) convertView
					.findViewById(R.id.user_adapter_tv_cust_name);
			holder.tvSex = (TextView) convertView
					.findViewById(R.id.user_adapter_tv_sex);
			holder.tvCustLy = (TextView) convertView
					.findViewById(R.id.user_adapter_tv_cust_ly);
			holder.tvPhone = (TextView) convertView
					.findViewById(R.id.user_adapter_tv_phone);
			holder.line = convertView.findViewById(R.id.view_cust_one);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		final UserQueryEntity entity = list.get(position);
		// A real null and the string "null" both render as an empty name, so a row never shows the
		// word null.
		if (entity.getUserName() != null
				&& !"null".equals(entity.getUserName())) {
			holder.tvCust.setText(entity.getUserName());
		} else {
			holder.tvCust.setText("");
		}

		holder.tvCustTitle.setText(userName + ":  ");
		// The underline is set on every bind. ORing the flag again leaves the flags unchanged.
		holder.tvCust.getPaint().setFlags(holder.tvCust.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG);
		// entity is final, so the listener opens the record bound now. A later rebind of this
		// recycled row installs a replacement listener.
		holder.tvCust.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				intent = new Intent(activity, CustInfoInsertActivity.class);
				intent.putExtra("ACCCUSTNO", entity.getAccCustno());
				activity.startActivity(intent);
			}
		});
		if (entity.getGender() != null && !"null".equals(entity.getGender())) {
			holder.tvSex.setText(gender + ":  " + entity.getGender());
		} else {
			holder.tvSex.setText(gender + ":  ");
		}

		if (entity.getClientOrigine() != null
				&& !"null".equals(entity.getClientOrigine())) {
			holder.tvCustLy.setText(clientOrigine + ":  "
					+ entity.getClientOrigine());
		} else {
			holder.tvCustLy.setText(clientOrigine + ":  ");
		}

		if (entity.getCellphone() != null
				&& !"null".equals(entity.getCellphone())) {
			holder.tvPhone.setText(cellphone + ":  " + entity.getCellphone());
		} else {
			holder.tvPhone.setText(cellphone + ":  ");
		}

		// Visibility is reset first because a recycled view may come from the last row, where the
		// divider was hidden. With three items, only position 2 ends up GONE.
		holder.line.setVisibility(View.VISIBLE);
		if (list.size() - 1 == position) {
			holder.line.setVisibility(View.GONE);
		}

		return convertView;
	}

	/**
	 * Holds the child views of one row; line is the divider that getView shows or hides by
	 * position.
	 */
	class ViewHolder {
		TextView tvCustTitle;
		TextView tvCust;
		TextView tvSex;
		TextView tvCustLy;
		TextView tvPhone;
		View line;
	}
}
