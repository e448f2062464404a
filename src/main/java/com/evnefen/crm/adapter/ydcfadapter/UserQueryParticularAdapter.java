/*
 * Lists one customer's details as title/value rows. Each string in list is paired with the title
 * at the same index of titleStrings. getView inflates a new row on every call and ignores
 * convertView, so a click handler set for one position never carries over to another row. Row 0's
 * value is underlined and opens CustInfoInsertActivity for accCustno. Row 9's value shows its full
 * text in a long Toast.
 */
package com.evnefen.crm.adapter.ydcfadapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.evnefen.crm.R;
import com.evnefen.crm.activity.ydcfactivity.CustInfoInsertActivity;
import com.evnefen.crm.entity.xs.pf.XSBaseAdapter;

import java.util.ArrayList;

/**
 * 客户信息查询详细 adapter
 */
public class UserQueryParticularAdapter extends XSBaseAdapter {

	private Activity activity;
	private ArrayList<String> list;
	private String accCustno;

	private Intent intent;
	/**
	 * Indexed by row position, so it needs at least as many entries as list, or getView throws
	 * ArrayIndexOutOfBoundsException.
	 */
	private String[] titleStrings;

	public UserQueryParticularAdapter(Activity activity,
			ArrayList<String> list, String accCustno, String[] titleStrings) {
		super(activity);

		this.list = list;
		this.accCustno = accCustno;
		this.activity = activity;
		this.titleStrings = titleStrings;

	}

	@Override
	public int getCount() {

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
		// There is no recycling here: the holder is built anew and tagged but never read back.
		View view = View.inflate(activity,
				R.layout.cf_cust_info_insert_particular_item, null);
		pf((ViewGroup) view);

		ViewHolder holder = new ViewHolder();
		holder.tvTitle = (TextView) view
				.findViewById(R.id.cust_info_insert_particular_tv_title);
		holder.tvData = (TextView) view
				.findViewById(R.id.cust_info_insert_particular_tv_data);
		view.setTag(holder);

		// final so the row 9 listener can capture it for the Toast.
		final String data = list.get(position);

		if (position == 0) {
			holder.tvData.getPaint().setFlags(holder.tvData.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG);

			holder.tvData.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					intent = new Intent(activity, CustInfoInsertActivity.class);
					intent.putExtra("ACCCUSTNO", accCustno);
					activity.startActivity(intent);
				}
			});
		}

		if (position == 9) {
			holder.tvData.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {

					Toast.makeText(activity, data, Toast.LENGTH_LONG).show();
				}
			});
		}

		holder.tvTitle.setText(titleStrings[position] + ":  ");
		holder.tvData.setText(data);

		return view;
	}

	class ViewHolder {
		TextView tvTitle;
		TextView tvData;
	}
}
