/*
 * Feeds a ListView with AddFuWuRecordBusiness records, one row each showing the label 保单号 with the
 * record's BDH value and, on a second line, its RISKNAME. Rows are recycled through a ViewHolder
 * kept in the view tag, and the divider line under the last row is hidden.
 */
package com.evnefen.crm.adapter.xsadapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.evnefen.crm.R;
import com.evnefen.crm.business.xs.shouye.AddFuWuRecordBusiness;
import com.evnefen.crm.entity.xs.pf.XSBaseAdapter;

import java.util.ArrayList;
import java.util.List;

public class ContListAdapter extends XSBaseAdapter {

	private ArrayList<AddFuWuRecordBusiness> annuciates;
	private Context context;

	public ContListAdapter(Context context, List<AddFuWuRecordBusiness> custNameList,
			ListView lv_annuciate) {
		super(context);
		this.context = context;
		// The caller must pass an ArrayList, since any other List implementation makes this cast
		// throw ClassCastException. The list is kept by reference, so later changes to it show up
		// once the list view refreshes.
		this.annuciates = (ArrayList<AddFuWuRecordBusiness>) custNameList;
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
			convertView = View.inflate(context, R.layout.xs_li_continfo_insert_pop_item, null);
			pf((ViewGroup) convertView);
			holder = new ViewHolder();
			holder.tv_cont = (TextView) convertView.findViewById(R.id.li_message_query_pop_tv_contno);
			holder.line = convertView.findViewById(R.id.view_cust_one);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.tv_cont.setText("保单号:" + annuciates.get(position).getBDH()+"\n"+annuciates.get(position).getRISKNAME());
		// A recycled row may come from the last position with its divider hidden, so the divider
		// is made visible first and hidden again only when position equals size minus one.
		holder.line.setVisibility(View.VISIBLE);
		if(annuciates.size()-1 == position){
			holder.line.setVisibility(View.GONE);
		}
		return convertView;
	}

	static class ViewHolder {
		TextView tv_cont;
		View line;

	}
}
