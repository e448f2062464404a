package com.evnefen.crm.adapter.xsadapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.evnefen.crm.R;
import com.evnefen.crm.entity.xs.pf.XSBaseAdapter;
import com.evnefen.crm.entity.xs.shouye.TongZhiEntity;
import com.evnefen.crm.util.StringUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * Lists notices, marking unread ones with "new" and showing title, issuing organisation and issue
 * time.
 */
public class TongZhiAdapter extends XSBaseAdapter {
	private ArrayList<TongZhiEntity> annuciates;
	private Context context;
	private ListView lv_annuciate;

	public TongZhiAdapter(Context context,
			ArrayList<TongZhiEntity> annuciates, ListView lv_annuciate) {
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
			convertView = View.inflate(context, R.layout.xs_tongzhi_list, null);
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
		/*********** 数据开始 *****/
		TongZhiEntity tz = annuciates.get(position);
		// Only an ISREAD of exactly "0" counts as unread. Null or any other value shows no marker,
		// and the text is cleared so recycled rows lose old markers.
		if ("0".equals(tz.get_ISREAD())) {
			holder.tv_new.setText("new");
		} else {
			holder.tv_new.setText("");
		}
		holder.tv_title.setText("标题：" + tz.get_TITLE());
		holder.tv_jigou.setText("发布机构：" + tz.get_CREORG());

		if (!StringUtil.isNullOrEmpty(tz.get_CRETIME())) {
			// Converts "yyyy/MM/dd HH:mm:ss" to "yyyy-MM-dd HH:mm", dropping the seconds. The
			// formatters are local per bind and are not shared between calls.
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
			SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd HH:mm");
			try {
				Date date = sdf.parse(tz.get_CRETIME());
				String time = sdf1.format(date);
				holder.tv_shijian.setText("发布时间：" + time);
			} catch (ParseException e) {
				e.printStackTrace();
			}
		} else {
			holder.tv_shijian.setText("");
		}
		return convertView;
	}

	static class ViewHolder {
		TextView tv_title;
		TextView tv_jigou;
		TextView tv_shijian;
		TextView tv_new;
	}
}
