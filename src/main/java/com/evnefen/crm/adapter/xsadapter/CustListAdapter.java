/*
 * Fills a ListView with AddFuWuRecordBusiness customers, one row each showing name, gender text
 * and age. Gender is stored as a code and turned into display text through SysCode under the
 * FIN_XContacts_Sex type. Rows are recycled through a ViewHolder kept in the view tag.
 */
package com.evnefen.crm.adapter.xsadapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.evnefen.crm.R;
import com.evnefen.crm.business.sys.SysCode;
import com.evnefen.crm.business.xs.shouye.AddFuWuRecordBusiness;
import com.evnefen.crm.entity.xs.pf.XSBaseAdapter;
import com.evnefen.crm.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class CustListAdapter extends XSBaseAdapter {

	private ArrayList<AddFuWuRecordBusiness> annuciates;
	private ListView lv_annuciate;
	private Context context;

	public CustListAdapter(Context context, List<AddFuWuRecordBusiness> custNameList,
			ListView lv_annuciate) {
		super(context);
		this.context = context;
		// The list must be an ArrayList, or this cast throws ClassCastException.
		this.annuciates = (ArrayList<AddFuWuRecordBusiness>) custNameList;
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
			convertView = View.inflate(context, R.layout.xs_li_custinfo_insert_pop_item, null);
			pf((ViewGroup) convertView);
			holder = new ViewHolder();
			holder.tv_name = (TextView) convertView.findViewById(R.id.li_message_query_pop_tv_name);
			holder.tv_gender = (TextView) convertView.findViewById(R.id.li_message_query_pop_tv_sex);
			holder.tv_age = (TextView) convertView.findViewById(R.id.li_message_query_pop_tv_age);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.tv_name.setText(annuciates.get(position).getCUSTNAME());
		// Every branch sets the gender text, using an empty string when the code is null, empty or
		// unknown to SysCode, so a recycled row never keeps the previous customer's gender.
		if(!StringUtil.isNullOrEmpty(annuciates.get(position).get_CUSTGENDER())){
			// getCode runs twice, once for the null check and once to get the text.
			if(SysCode.getCode("FIN_XContacts_Sex", annuciates.get(position).get_CUSTGENDER())!=null){
				holder.tv_gender.setText(SysCode.getCode("FIN_XContacts_Sex", annuciates.get(position).get_CUSTGENDER()).toString());
			}else{
				holder.tv_gender.setText("");
			}
		}else{
			holder.tv_gender.setText("");
		}
		// Age is shown as stored, with no lookup or formatting.
		holder.tv_age.setText(annuciates.get(position).get_CUSTAGE());
		return convertView;
	}

	static class ViewHolder {
		TextView tv_name;
		TextView tv_gender;
		TextView tv_age;

	}
}
