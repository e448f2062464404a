/*
 * Lists FuJianInfoEntity attachments in a ListView, one row per attachment showing its name after
 * the 附件名称 label, with rows recycled through a ViewHolder kept in the view tag.
 */
package com.evnefen.crm.adapter.xsadapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.evnefen.crm.R;
import com.evnefen.crm.entity.xs.pf.XSBaseAdapter;
import com.evnefen.crm.entity.xs.shouye.FuJianInfoEntity;

import java.util.ArrayList;

public class FuJianAdapter extends XSBaseAdapter {

	private ArrayList<FuJianInfoEntity> annuciates;
	private ListView lv_annuciate;
	private Context context;
	private int[] color = { R.color.white, R.color.thingray };

	public FuJianAdapter(Context context, ArrayList<FuJianInfoEntity> annuciates,
			ListView lv_annuciate) {
		super(context);
		this.context = context;
		// The list is held by reference, and getCount and getView read it on each call, so changes
		// appear after the list view refreshes.
		this.annuciates = annuciates;
		this.lv_annuciate = lv_annuciate;
	}

	@Override
	public int getCount() {
		return annuciates.size();
	}

	@Override
	public Object getItem(int position) {
		return annuciates.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.xs_tz_fujian, null);
			pf((ViewGroup) convertView);
			holder = new ViewHolder();
			holder.FJname = (TextView) convertView.findViewById(R.id.textFujianName);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		FuJianInfoEntity annuciate = annuciates.get(position);

		// The text is rebuilt on every bind, so a recycled row always shows the current
		// attachment's name.
		holder.FJname.setText("附件名称："+annuciate.getName());

		return convertView;
	}

	static class ViewHolder {
		TextView FJid;
		TextView FJname;
	}
}
