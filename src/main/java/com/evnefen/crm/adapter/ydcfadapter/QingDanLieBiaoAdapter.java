/*
 * Binds a list of QingDanEntity records to rows of R.layout.xs_kuayue_query_adapter_item, with
 * five labelled text fields per row. Each row is inflated once and reused through a ViewHolder
 * kept in the view's tag, and getView refills it for each position. The BDH and TBR fields are
 * underlined and clickable. BDH opens ContInfoActivity with its value as "ContNo", and TBR opens
 * CustInfoInsertActivity with the entity's KHH as "ACCCUSTNO". The divider under a row is hidden
 * only on the last row.
 */
package com.evnefen.crm.adapter.ydcfadapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evnefen.crm.R;
import com.evnefen.crm.activity.ydcfactivity.ContInfoActivity;
import com.evnefen.crm.activity.ydcfactivity.CustInfoInsertActivity;
import com.evnefen.crm.entity.xs.pf.XSBaseAdapter;
import com.evnefen.crm.entity.ydcf.qingdan.QingDanEntity;

import java.util.List;

public class QingDanLieBiaoAdapter extends XSBaseAdapter {

	private List<QingDanEntity> list;
	private Intent intent;
	private Activity activity;

	public QingDanLieBiaoAdapter(Activity activity,
			List<QingDanEntity> listtaskLogEntity) {
		super(activity);
		this.activity = activity;
		list = listtaskLogEntity;
	}

	@Override
	public int getCount() {
		// A null list reports zero rows, so an adapter built with null shows an empty list instead
		// of failing here.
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
		ViewHolder holder;
		if (convertView == null) {
			convertView = View.inflate(activity,
					R.layout.xs_kuayue_query_adapter_item, null);
			pf((ViewGroup) convertView);
			holder = new ViewHolder();
			holder.tvBDH = (TextView) convertView
					.findViewById(R.id.kuayue_adapter_tv_bdh);
			holder.tvTBR = (TextView) convertView
					.findViewById(R.id.kuayue_adapter_tv_tbr);
			holder.tvZXXZ = (TextView) convertView
					.findViewById(R.id.kuayue_adapter_tv_zxxz);
			holder.tvBFHJ = (TextView) convertView
					.findViewById(R.id.kuayue_adapter_tv_bfhj);
			holder.tvJFDYR = (TextView) convertView
					.findViewById(R.id.kuayue_adapter_tvjfdyr);
			// The underline flag is ORed into the existing paint flags so that other flags from
			// the layout are kept. It marks the two fields that react to clicks.
			holder.tvBDH.getPaint().setFlags(holder.tvBDH.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG);
			holder.tvTBR.getPaint().setFlags(holder.tvTBR.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG);
			holder.line = convertView.findViewById(R.id.view_cust_one);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The listeners below capture this final entity, so a click uses the record the row was
		// last bound to, not the record at the position where the view was first inflated.
		final QingDanEntity entity = list.get(position);
		holder.tvBDH.setText(": " + entity.get_BDH());
		holder.tvTBR.setText(": " + entity.get_TBRXM());
		holder.tvZXXZ.setText(": " + entity.get_ZXXZ());
		holder.tvBFHJ.setText(": " + entity.get_BFHJ());
		holder.tvJFDYR.setText(": " + entity.get_JFDYR());
		holder.tvBDH.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				intent = new Intent(activity, ContInfoActivity.class);
				intent.putExtra("ContNo", entity.get_BDH());
				activity.startActivity(intent);
			}
		});

		holder.tvTBR.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				intent = new Intent(activity, CustInfoInsertActivity.class);
				intent.putExtra("ACCCUSTNO", entity.get_KHH());
				activity.startActivity(intent);
			}
		});
		// Visibility is reset first because a recycled row may have been the last row before. With
		// 3 items, only position 2 hides its divider.
		holder.line.setVisibility(View.VISIBLE);
		if (list.size() - 1 == position) {
			holder.line.setVisibility(View.GONE);
		}
		return convertView;
	}

	class ViewHolder {
		TextView tvBDH;
		View line;
		TextView tvTBR;
		TextView tvZXXZ;
		TextView tvBFHJ;
		TextView tvJFDYR;
	}
}
