/*
 * Fills service reminder rows with the customer name, current situation, follow-up form, service
 * time and next contact time. The name is underlined and opens CustInfoInsertActivity with the
 * customer number under ACCCUSTNO. The follow-up form code is turned into display text through the
 * FIN_FWXS_FLAG code table. Views are inflated only for new rows and cached in a ViewHolder on the
 * row's tag.
 */
package com.evnefen.crm.adapter.xsadapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.evnefen.crm.R;
import com.evnefen.crm.activity.xsactivity.CustInfoInsertActivity;
import com.evnefen.crm.business.sys.SysCode;
import com.evnefen.crm.entity.xs.pf.XSBaseAdapter;
import com.evnefen.crm.entity.xs.shouye.ServiceTiXingEntity;

import java.util.ArrayList;

public class ServiceAdapter extends XSBaseAdapter {
	private ArrayList<ServiceTiXingEntity> annuciates;
	private Context context;
	private ListView lv_annuciate;

	public ServiceAdapter(Context context,
			ArrayList<ServiceTiXingEntity> annuciates, ListView lv_annuciate) {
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
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.xs_service_list, null);
			pf((ViewGroup) convertView);
			holder = new ViewHolder();
			holder.tv_KHXM = (TextView) convertView
					.findViewById(R.id.txt_Service_name);
			// The underline is applied once, at inflation, so recycled rows keep it. setFlags
			// adds underline to the paint's existing flags.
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
		/*********** 数据开始 *****/
		final ServiceTiXingEntity fw = annuciates.get(position);
		holder.tv_KHXM.setText(fw.getKHXM());


		// The click listener is replaced on each bind so the name opens the current row's
		// customer.
		holder.tv_KHXM.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent it = new Intent(context, CustInfoInsertActivity.class);
				// Reads the list at click time rather than the bound entity fw, so the customer
				// number is whatever annuciates holds at this position when the tap happens.
				it.putExtra("ACCCUSTNO", annuciates.get(position).getCUSTNO());
				context.startActivity(it);
			}
		});

		// Plain string concatenation: a null situation value shows as the text "null" after the
		// label.
		holder.tv_KHJLQK.setText("客户当前情况：" + fw.getKHQKJL());
		/** 服务跟进形式 **/
		SysCode FWXS = SysCode.getCode("FIN_FWXS_FLAG", fw.getFWGJXS());
		// The follow-up form text is set when the FIN_FWXS_FLAG code lookup finds an entry, and
		// cleared otherwise.
		if (FWXS != null) {
			holder.tv_FWGJXS.setText("服务跟进形式：" + FWXS.toString());
		} else {
			holder.tv_FWGJXS.setText("");
		}
		// Both times are shown as returned by the entity, with no reformatting.
		holder.tv_SCFWSJ.setText("服务时间：" + fw.getSCFWSJ());
		holder.tv_XCLXSJ.setText("下次联系时间：" + fw.getXCLXSJ());
		return convertView;
	}

	static class ViewHolder {
		TextView tv_KHXM;
		TextView tv_KHJLQK;
		TextView tv_FWGJXS;
		TextView tv_SCFWSJ;
		TextView tv_XCLXSJ;
	}
}
