/*
 * Shows birthday reminder entities as ListView rows, inflating the row layout only when no
 * recycled view is passed and caching its text views in a ViewHolder stored as the view's tag.
 * Each row shows the labelled customer fields, and tapping the underlined name opens
 * CustInfoInsertActivity with the customer number under "ACCCUSTNO".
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
import com.evnefen.crm.entity.xs.pf.XSBaseAdapter;
import com.evnefen.crm.entity.xs.shouye.BirthdayTiXingEntity;

import java.util.ArrayList;

/*
 * 生日提醒的ListView
 * */
public class BirthdayAdapter extends XSBaseAdapter {
	private Context context;
	private ListView lv_annuciate;
	// 生日提醒数据集合
	private ArrayList<BirthdayTiXingEntity> annuciates;

	public BirthdayAdapter(Context context,
			ArrayList<BirthdayTiXingEntity> annuciates, ListView lv_annuciate) {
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
			convertView = View.inflate(context, R.layout.xs_birthday_list, null);
			pf((ViewGroup)convertView);
			holder = new ViewHolder();
			holder.tv_KHXM = (TextView) convertView
					.findViewById(R.id.txt_Birthday_name);
			// OR-ing keeps the paint's existing flags while adding the underline; this runs only
			// at inflation because the flag stays on recycled views.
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

			convertView.setTag(holder);

		} else {
			// A recycled row already carries its holder, so the views are not looked up again.
			holder = (ViewHolder) convertView.getTag();
		}

		final BirthdayTiXingEntity btxEntity = annuciates.get(position);
		holder.tv_KHXM.setText(btxEntity.getCUSTOMERNAME());
		// 跳客户资料新增界面
		holder.tv_KHXM.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent it = new Intent(context,
						CustInfoInsertActivity.class);
				// The customer number is read from the list at click time rather than from
				// btxEntity, so it comes from whatever item then sits at this index.
				it.putExtra("ACCCUSTNO",
                        annuciates.get(position).getCUSTOMERNO());
				context.startActivity(it);
			}
		});
		holder.tv_KHXB.setText("性别：" + btxEntity.getAPPNTSEXNAME());
		holder.tv_KHSR.setText("生日：" + btxEntity.getBIRTHDAY());
		holder.tv_KHSJ.setText("手机：" + btxEntity.getMOBILEPHONE());
		holder.tv_DWDH.setText("单位电话：" + btxEntity.getDWDH());
		holder.tv_JTDH.setText("家庭电话：" + btxEntity.getPHONE());
		return convertView;
	}

	static class ViewHolder {
		TextView tv_KHXM, tv_KHXB, tv_KHSR, tv_KHSJ, tv_DWDH, tv_JTDH;
	}

}
