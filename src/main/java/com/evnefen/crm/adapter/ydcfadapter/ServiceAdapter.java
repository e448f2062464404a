/*
 * Shows follow-up service reminders, one row per ServiceTiXingEntity, in R.layout.xs_service_list.
 * getView reuses rows through a ViewHolder stored in the view tag. It fills the customer name,
 * customer record, follow-up form, service time and next contact time. The underlined name opens
 * CustInfoInsertActivity with the customer's CUSTNO as "ACCCUSTNO".
 */
package com.evnefen.crm.adapter.ydcfadapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.evnefen.crm.R;
import com.evnefen.crm.activity.ydcfactivity.CustInfoInsertActivity;
import com.evnefen.crm.business.sys.SysCode;
import com.evnefen.crm.entity.xs.pf.XSBaseAdapter;
import com.evnefen.crm.entity.xs.shouye.ServiceTiXingEntity;

import java.util.ArrayList;

public class ServiceAdapter extends XSBaseAdapter {

	private ArrayList<ServiceTiXingEntity> annuciates;
	private Context context;
	private ListView lv_annuciate;

	public ServiceAdapter(Context context, ArrayList<ServiceTiXingEntity> annuciates,
			ListView lv_annuciate) {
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
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.xs_service_list, null);
			pf((ViewGroup) convertView);
			holder = new ViewHolder();
			holder.tv_KHXM = (TextView) convertView
					.findViewById(R.id.txt_Service_name);
			// The underline is added to the existing paint flags once, at inflation. It marks the
			// name as the clickable field.
			holder.tv_KHXM.getPaint().setFlags(holder.tv_KHXM.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG);
			holder.tv_KHJLQK = (TextView) convertView
					.findViewById(R.id.txt_Service_khdqqk);
			holder.tv_FWGJXS = (TextView) convertView
					.findViewById(R.id.txt_Service_fwgjxs);
			holder.tv_SCFWSJ = (TextView) convertView
					.findViewById(R.id.txt_Service_fwsj);
			holder.tv_XCLXSJ = (TextView) convertView
					.findViewById(R.id.txt_Service_xclxsj);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final ServiceTiXingEntity fw = annuciates.get(position);

		holder.tv_KHXM.setText(fw.getKHXM());
		// The click reads the entity at the captured position from the list when the click
		// happens, not the fw bound here. It therefore depends on the list still holding that row
		// at that index.
		holder.tv_KHXM.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent it = new Intent(context, CustInfoInsertActivity.class);
				it.putExtra("ACCCUSTNO", annuciates.get(position).getCUSTNO());
				context.startActivity(it);
			}
		});

		holder.tv_KHJLQK.setText("客户情况记录：" + fw.getKHQKJL());
		// The follow-up form code is translated through the FIN_FWXS_FLAG code table. The label is
		// written when the code is found there, and cleared otherwise.
		SysCode FWXS = SysCode.getCode("FIN_FWXS_FLAG", fw
				.getFWGJXS());

		if (FWXS != null) {
			holder.tv_FWGJXS.setText("服务跟进形式："
					+ FWXS.toString());
		} else {
			holder.tv_FWGJXS.setText("");
		}
		// Both times are appended exactly as the entity returns them, without formatting. A null
		// value shows as the text "null" after the label, by Java string concatenation.
		holder.tv_SCFWSJ.setText("服务时间：" + fw.getSCFWSJ());
		holder.tv_XCLXSJ.setText("下次联系时间：" + fw.getXCLXSJ());

		return convertView;
	}

	static class ViewHolder {
		TextView tv_KHXM;
		TextView tv_KHJLQK;
		TextView tv_FWGJXS;// 服务跟进形式
		TextView tv_SCFWSJ;
		TextView tv_XCLXSJ;

	}

}
