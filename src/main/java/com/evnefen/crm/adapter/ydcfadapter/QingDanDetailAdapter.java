/*
 * Shows one QingDanEntity as a list of labels and values. The constructor flattens the entity's
 * fields into listKeyWordValue, and each row pairs titleStrings[position] with the value at the
 * same position. The list has 15 entries, or 17 when listFlag equals QingDanEnum.SHISHOUYUE's
 * index number, so titleStrings must follow the same order and length. The first two rows, the
 * policy number and applicant name, are underlined links to ContInfoActivity and
 * CustInfoInsertActivity.
 */
package com.evnefen.crm.adapter.ydcfadapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evnefen.crm.R;
import com.evnefen.crm.activity.ydcfactivity.ContInfoActivity;
import com.evnefen.crm.activity.ydcfactivity.CustInfoInsertActivity;
import com.evnefen.crm.entity.xs.pf.XSBaseAdapter;
import com.evnefen.crm.entity.ydcf.qingdan.QingDanEntity;
import com.evnefen.crm.entity.ydcf.qingdan.QingDanEnum;

import java.util.ArrayList;
import java.util.List;

/**
 * 清单详情适配器
 */
public class QingDanDetailAdapter extends XSBaseAdapter{

	private String[] titleStrings;
	private List<String> listKeyWordValue;
	private QingDanEntity entity;
	private Context context;
	private Intent intent;
	private String listFlag;
	
	public QingDanDetailAdapter(Context context,QingDanEntity entity,String[] titleStrings,String listFlag) {
		super(context);
		this.context=context;
		this.entity=entity;
		this.titleStrings=titleStrings;
		this.listFlag=listFlag;
		// The value list is built once from the entity passed here and is not rebuilt later.
		listKeyWordValue=getQingDanData(entity);
	}

	private List<String> getQingDanData(QingDanEntity entity) {

		List<String> listKeyWordValue=new ArrayList<String>();
		listKeyWordValue.add(entity.get_BDH());
		listKeyWordValue.add(entity.get_TBRXM());
		listKeyWordValue.add(entity.get_ZXXZ());
		listKeyWordValue.add(entity.get_BFHJ());
		listKeyWordValue.add(entity.get_JFDYR());
		listKeyWordValue.add(entity.get_JFQX());
		listKeyWordValue.add(entity.get_YJBFCS());
		listKeyWordValue.add(entity.get_BDXZT());
		listKeyWordValue.add(entity.get_SFSD());
		listKeyWordValue.add(entity.get_FWZT());
		// Two extra fields are inserted in the middle only for this flag, which moves every later
		// position down by two.
		if(QingDanEnum.SHISHOUYUE.getIndexNum().equals(listFlag)){
			listKeyWordValue.add(entity.get_JFFS());
			listKeyWordValue.add(entity.get_JFZK());	
		}
		listKeyWordValue.add(entity.get_khdh());
		listKeyWordValue.add(entity.get_zhychksj());
		listKeyWordValue.add(entity.get_yhkh());
		listKeyWordValue.add(entity.get_zhmc());
		listKeyWordValue.add(entity.get_khdz());	

		return listKeyWordValue;
	}

	@Override
	public int getCount() {
		// Both branches return the list size.
		return listKeyWordValue.size()==0 ? 0 : listKeyWordValue.size();
	}

	@Override
	public Object getItem(int position) {
		return listKeyWordValue.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// A fresh row is inflated on every call and convertView is ignored, so no state carries
		// over between rows and nothing needs resetting.
		View view = View.inflate(context, R.layout.cf_cust_info_insert_particular_item, null);
		pf((ViewGroup) view);

		ViewHolder holder=new ViewHolder();
		holder.tvTitle=(TextView) view.findViewById(R.id.cust_info_insert_particular_tv_title);
		holder.tvData=(TextView) view.findViewById(R.id.cust_info_insert_particular_tv_data);
		holder.view=view.findViewById(R.id.view_cust_one);
		view.setTag(holder);

		// Position 0 is always the policy number, because getQingDanData adds it first.
		if(position==0){
			holder.tvData.getPaint().setFlags(holder.tvData.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG);
			holder.tvData.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					intent = new Intent(context,ContInfoActivity.class);
					intent.putExtra("ContNo", entity.get_BDH());
					context.startActivity(intent);
				}
			});
		}
		if(position==1){
			holder.tvData.getPaint().setFlags(holder.tvData.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG);
			holder.tvData.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// The applicant link passes get_KHH as the customer number, not the name shown
					// in the row.
					intent=new Intent(context,CustInfoInsertActivity.class);
					intent.putExtra("ACCCUSTNO", entity.get_KHH());
					context.startActivity(intent);
				}
			});
		}

		// INVISIBLE hides the divider under the last row but keeps its space in the layout.
		if(position==(listKeyWordValue.size()-1)){
			holder.view.setVisibility(View.INVISIBLE);
		}
		// Titles are indexed by the same position as the values, so titleStrings must have at
		// least as many entries as the list.
		holder.tvTitle.setText(titleStrings[position]+":  ");
		holder.tvData.setText(listKeyWordValue.get(position));
		return view;
	}

	class ViewHolder{

		TextView tvTitle;
		TextView tvData;
		View view;
	}
}
