package com.evnefen.crm.adapter.ydcfadapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.evnefen.crm.R;
import com.evnefen.crm.entity.xs.pf.XSBaseAdapter;
import com.evnefen.crm.entity.ydcf.news.TongzhiEntity;
import com.evnefen.crm.util.StringUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * Notice list rows showing an unread marker, title, issuing organisation and issue time.
 */
public class TongZhiAdapter extends XSBaseAdapter {
	private ArrayList<TongzhiEntity> annuciates;

	private ListView lv_annuciate;
	private Context context;

	public TongZhiAdapter(Context context,
			ArrayList<TongzhiEntity> annuciates, ListView lv_annuciate) {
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
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = View
					.inflate(context, R.layout.ydcf_tongzhi_list, null);
			pf((ViewGroup) convertView);
			holder = new ViewHolder();
			holder.tv_jigou = (TextView) convertView
					.findViewById(R.id.txt_TongZhi_jigou);
			holder.tv_shijian = (TextView) convertView
					.findViewById(R.id.txt_TongZhi_shijian);
			holder.tv_title = (TextView) convertView
					.findViewById(R.id.txt_TongZhi_title);
			holder.tv_new = (TextView) convertView
					.findViewById(R.id.txt_TongZhi_new);
			convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		TongzhiEntity tz = annuciates.get(position);
		// Only the literal "0" counts as unread. Any other value, including null, clears the
		// marker so a recycled row does not keep an old "new".
		if ("0".equals(tz.get_ISREAD())) {
			holder.tv_new.setText("new");
		} else {
			holder.tv_new.setText("");
		}
		holder.tv_title.setText("标题：" +tz.get_TITLE());
		holder.tv_jigou.setText("发布机构：" +tz.get_CREORG());

		// An empty or null time clears the field so a reused row does not show the previous
		// notice's time.
		if (!StringUtil.isNullOrEmpty(tz.get_CRETIME())) {
			// This converts the slash form with seconds into the dash form without seconds. For
			// example, 2/5 09:07:33 in the first pattern becomes 02-05 09:07 after the year.
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
			SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd HH:mm");

			try {

				Date date = sdf.parse(tz.get_CRETIME());
				String time = sdf1.format(date);

				holder.tv_shijian.setText("发布时间：" +time);
			} catch (ParseException e) {
				e.printStackTrace();
			}
		} else {
			holder.tv_shijian.setText("");
		}

		return convertView;

	}

	static class ViewHolder {
		TextView tv_jigou;
		TextView tv_shijian;
		TextView tv_title;
		TextView tv_new;
	}
}
