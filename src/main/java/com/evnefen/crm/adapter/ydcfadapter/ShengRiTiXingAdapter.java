/*
 * Shows birthday-reminder records, one ShengRiTiXingEntity per row of the ydcf_birthday_list
 * layout. getView inflates a row only when no recycled view is given, and keeps its TextViews in a
 * ViewHolder stored as the view's tag. It then fills the name, gender, birthday, phone and ISONE
 * fields from the record at that position. Tapping the underlined name opens
 * CustInfoInsertActivity with the record's customer number as ACCCUSTNO.
 */
package com.evnefen.crm.adapter.ydcfadapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.evnefen.crm.R;
import com.evnefen.crm.activity.ydcfactivity.CustInfoInsertActivity;
import com.evnefen.crm.business.sys.SysCode;
import com.evnefen.crm.entity.xs.pf.XSBaseAdapter;
import com.evnefen.crm.entity.ydcf.news.ShengRiTiXingEntity;

import java.util.ArrayList;

public class ShengRiTiXingAdapter extends XSBaseAdapter {
	/**
	 * getCount, getItem and getView all read this list directly, so it must not be null.
	 */
	private ArrayList<ShengRiTiXingEntity> annuciates;

	private ListView lv_annuciate;
	private Context context;

	public ShengRiTiXingAdapter(Context context,
			ArrayList<ShengRiTiXingEntity> annuciates, ListView lv_annuciate) {
		super(context);

		this.context = context;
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Only a new row runs the findViewById lookups; a recycled convertView already carries its
		// holder in the tag.
		if (convertView == null) {
			convertView = View
					.inflate(context, R.layout.ydcf_birthday_list, null);
			pf((ViewGroup) convertView);
			holder = new ViewHolder();
			holder.tv_KHXM = (TextView) convertView
					.findViewById(R.id.txt_Birthday_name);
			// The underline is ORed into the paint flags once, when the row is inflated. It stays
			// on because the same TextView is reused on recycling.
			holder.tv_KHXM.getPaint().setFlags(holder.tv_KHXM.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG);
			holder.tv_KHXB = (TextView) convertView
					.findViewById(R.id.txt_Birthday_gender);
			holder.tv_KHSR = (TextView) convertView
					.findViewById(R.id.txt_Birthday_shengri);
			holder.tv_KHSJ = (TextView) convertView
					.findViewById(R.id.txt_Birthday_cellphone);
			holder.tv_DWDH = (TextView) convertView
					.findViewById(R.id.txt_Birthday_dwdh);
			holder.tv_JTDH = (TextView) convertView
					.findViewById(R.id.txt_Birthday_jtdh);
			holder.tv_YDKH = (TextView) convertView
					.findViewById(R.id.txt_Birthday_ydkh);

			convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		ShengRiTiXingEntity btxEntity = annuciates.get(position);

		holder.tv_KHXM.setText(btxEntity.getCUSTOMERNAME());

		// The listener is replaced on every bind, so a recycled row opens the customer at its
		// current position. It reads annuciates at click time, not the record captured here.
		holder.tv_KHXM.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent it = new Intent(context, CustInfoInsertActivity.class);
				it.putExtra("ACCCUSTNO", annuciates.get(position)
						.getCUSTOMERNO());
				context.startActivity(it);

			}
		});
		holder.tv_KHXB.setText("性别：" + btxEntity.getAPPNTSEXNAME());// 性别
		holder.tv_KHSR.setText("生日：" + btxEntity.getBIRTHDAY());// 生日
		holder.tv_KHSJ.setText("手机：" + btxEntity.getMOBILEPHONE());
		holder.tv_DWDH.setText("单位电话：" + btxEntity.getDWDH());
		holder.tv_JTDH.setText("家庭电话：" + btxEntity.getPHONE());
		// When SysCode has no entry for ISONE under YDCF_IS_ONE, the raw ISONE value is shown
		// instead.
		SysCode code = SysCode.getCode("YDCF_IS_ONE", btxEntity.getISONE());
		if (code != null) {
			holder.tv_YDKH.setText("一单客户：" + code.toString());
		} else {
			holder.tv_YDKH.setText("一单客户：" + btxEntity.getISONE());
		}

		return convertView;

	}

	static class ViewHolder {

		TextView tv_KHXM; // 客户姓名
		TextView tv_KHXB; // 客户性别
		TextView tv_KHSR; // 客户生日
		TextView tv_KHSJ;// 客户手机号码
		TextView tv_DWDH; // 单位电话
		TextView tv_JTDH; // 家庭电话
		TextView tv_YDKH; // 一单客户
	}
}
