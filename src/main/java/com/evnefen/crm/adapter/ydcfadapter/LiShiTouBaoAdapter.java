/*
 * Binds historical policy records to rows of the ydcf_listview_his_insure layout. Each row shows
 * the product name after a fixed label and the signing date as stored.
 */
package com.evnefen.crm.adapter.ydcfadapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.evnefen.crm.R;
import com.evnefen.crm.entity.xs.pf.XSBaseAdapter;
import com.evnefen.crm.entity.ydcf.customer.LishiTouBaoInfoEntity;

import java.util.ArrayList;

public class LiShiTouBaoAdapter extends XSBaseAdapter{

	// 上下文
	private Context context;
	// 适配数据
	private ArrayList<LishiTouBaoInfoEntity> annuciates;
	private ListView lv_annuciate;
	
	public LiShiTouBaoAdapter(Context context,
			ArrayList<LishiTouBaoInfoEntity> annuciates,ListView lv_annuciate) {
		super(context);
		this.context = context;
		this.annuciates = annuciates;
		this.lv_annuciate=lv_annuciate;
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
		ViewHolder holder = null;
		// A new row is inflated and gets a holder; a recycled convertView reuses the holder stored
		// in its tag.
		if(convertView==null){
			convertView=View.inflate(context,R.layout.ydcf_listview_his_insure, null);
			pf((ViewGroup) convertView);
				
			holder = new ViewHolder();
			holder.tvInsName=(TextView) convertView.findViewById(R.id.tv_ins_name_title);
			holder.tvInsDate=(TextView) convertView.findViewById(R.id.tv_ins_date);
			
			convertView.setTag(holder);
			
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		
		// Both values are written as they are, with no checks. String concatenation turns a null
		// product name into the text "null" after the label.
		LishiTouBaoInfoEntity lsObj=annuciates.get(position);
		//投保产品
		holder.tvInsName.setText("投保产品："+lsObj.get_RISKNAME());	
		//（2）签单日期
		holder.tvInsDate.setText(lsObj.get_SIGNDATE());	
		return convertView;
	}

	static  class ViewHolder{
		 //投保产品名称
		TextView tvInsName;
		//签单日期
		TextView tvInsDate;
	}

}
