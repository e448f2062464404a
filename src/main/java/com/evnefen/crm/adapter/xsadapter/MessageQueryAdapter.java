/*
 * Lists message query results (policy number, policyholder, main product, premium, paid-to date)
 * under labels taken from a caller-supplied title array. The policy number and holder name are
 * underlined and clickable: the number opens the contract detail screen, and the holder opens the
 * customer screen with the holder's customer number. The divider line is hidden under the last
 * row.
 */
package com.evnefen.crm.adapter.xsadapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evnefen.crm.R;
import com.evnefen.crm.activity.xsactivity.ContInfoActivity;
import com.evnefen.crm.activity.xsactivity.CustInfoInsertActivity;
import com.evnefen.crm.entity.xs.message.MessageQueryEntity;
import com.evnefen.crm.entity.xs.pf.XSBaseAdapter;

import java.util.List;

public class MessageQueryAdapter extends XSBaseAdapter {

	private Activity activity;
	private List<MessageQueryEntity> list;
	/**
	 * getView reads indices 0, 1, 4, 6 and 9, so the array needs at least ten entries.
	 */
	private String[] title;
	private Intent intent;

	public MessageQueryAdapter(Activity activity, List<MessageQueryEntity> list, String[] title) {
		super(activity);
		this.activity = activity;
		this.list = list;
		this.title = title;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, but getItem and getView still assume a non-null list.
		return list == null ? 0 : list.size();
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
		final ViewHolder holder;
		if (convertView == null) {
			convertView = View.inflate(activity, R.layout.xs_li_message_query_adapter_item, null);
			pf((ViewGroup) convertView);
			holder = new ViewHolder();
			holder.tvBDHTitle = (TextView) convertView.findViewById(R.id.message_adapter_tv_bdh_title);
			holder.tvBDH = (TextView) convertView.findViewById(R.id.message_adapter_tv_bdh);
			holder.tvTBRTitle = (TextView) convertView.findViewById(R.id.message_adapter_tv_tbr_title);
			holder.tvTBR = (TextView) convertView.findViewById(R.id.message_adapter_tv_tbr);
			holder.tvZXXZ = (TextView) convertView.findViewById(R.id.message_adapter_tv_zxxz);
			holder.tvBQBF = (TextView) convertView.findViewById(R.id.message_adapter_tv_bqbf);
			holder.tvJFDYR = (TextView) convertView.findViewById(R.id.message_adapter_tvjfdyr);
			holder.tvBDH.getPaint().setFlags(holder.tvBDH.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG);
			holder.tvTBR.getPaint().setFlags(holder.tvTBR.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG);
			holder.line = convertView.findViewById(R.id.view_cust_one);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final MessageQueryEntity entity = list.get(position);
		// Policy number and holder labels sit in their own TextViews, so the underline and click
		// area cover only the value.
		holder.tvBDHTitle.setText(title[0] + ": ");
		holder.tvBDH.setText(entity.getContNo());
		holder.tvTBRTitle.setText(title[1] + ": ");
		holder.tvTBR.setText(entity.getAppNtNoName());
		// The remaining fields put label and value in one TextView.
		holder.tvZXXZ.setText(title[4] + ": " + entity.getRiskName());
		holder.tvBQBF.setText(title[6] + ": " + entity.getSumpRem());
		holder.tvJFDYR.setText(title[9] + ": " + entity.getPayToDate());

		holder.tvBDH.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				intent = new Intent(activity, ContInfoActivity.class);
				intent.putExtra("ContNo", entity.getContNo());
				activity.startActivity(intent);
			}
		});
		holder.tvTBR.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				intent = new Intent(activity, CustInfoInsertActivity.class);
				// The screen gets the holder's customer number from getAppNtNo, while the row
				// shows getAppNtNoName.
				intent.putExtra("ACCCUSTNO", entity.getAppNtNo());
				activity.startActivity(intent);
			}
		});

		// Reset to visible first, because a reused view may still have the divider hidden from
		// when it was the last row.
		holder.line.setVisibility(View.VISIBLE);
		if (list.size() - 1 == position) {
			holder.line.setVisibility(View.GONE);
		}

		return convertView;
	}

	class ViewHolder {
		TextView tvBDHTitle;
		TextView tvBDH;

		TextView tvTBRTitle;
		TextView tvTBR;

		TextView tvZXXZ;

		TextView tvBQBF;

		TextView tvJFDYR;

		View line;
	}

}
