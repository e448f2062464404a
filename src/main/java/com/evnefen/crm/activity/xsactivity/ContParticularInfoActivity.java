/*
 * Shows a read-only screen of label and value rows taken from the launching intent: an optional
 * "title" extra replaces the header text, the "data" string list supplies the values and the
 * "titleString" array supplies the labels at the same indices. The inner adapter reads both
 * straight from the activity's fields, so processLogic must fill them before the adapter is
 * attached. The back button simply finishes the screen.
 */
package com.evnefen.crm.activity.xsactivity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.evnefen.crm.R;
import com.evnefen.crm.entity.xs.pf.XSBaseActivity;
import com.evnefen.crm.entity.xs.pf.XSBaseAdapter;
import com.evnefen.crm.util.StringUtil;

import java.util.ArrayList;

/**
 * 保单详细信息
 */
public class ContParticularInfoActivity extends XSBaseActivity {

	private Button btnBack;
	private TextView tvTitle;
	private ListView lvInfo;
	private ContParticularInfoAdapter adapter;
	private ArrayList<String> list;
	/**
	 * Labels parallel to list: entry i labels value i, so this array needs at least as many
	 * entries as list has.
	 */
	private String[] titleStrings;
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.cont_info_btn_back:
			finish();
			break;

		default:
			break;
		}
	}

	@Override
	protected void loadViewLayout() {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.xs_act_cont_particular_info);
	}

	@Override
	protected void findViewById() {
		btnBack = (Button) findViewById(R.id.cont_info_btn_back);
		tvTitle = (TextView) findViewById(R.id.cont_info_tv_tetle);
		lvInfo = (ListView) findViewById(R.id.cont_info_lv_info);
	}

	@Override
	protected void setListener() {
		btnBack.setOnClickListener(this);
	}

	@Override
	protected void processLogic() {
		Intent intent = getIntent();
		String title = intent.getStringExtra("title");
		if (!StringUtil.isNullOrEmpty(title)) {
			tvTitle.setText(title);
		}
		list = intent.getStringArrayListExtra("data");
		titleStrings = intent.getStringArrayExtra("titleString");
		adapter = new ContParticularInfoAdapter(this);
		lvInfo.setAdapter(adapter);
	}

	class ContParticularInfoAdapter extends XSBaseAdapter{

		public ContParticularInfoAdapter(Activity context) {
			super(context);
		}

		@Override
		public int getCount() {
			
			// A missing "data" extra leaves list null, which yields zero rows rather than an
			// error.
			return list==null?0:list.size();
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup arg2) {

			ViewHolder viewHolder = null;
			if (convertView == null) {
				convertView = View.inflate(ContParticularInfoActivity.this.context, R.layout.xs_li_cust_info_insert_particular_item, null);
				pf((ViewGroup) convertView);

				viewHolder = new ViewHolder();
				viewHolder.textView = (TextView) convertView.findViewById(R.id.cust_info_insert_particular_tv_title);
				viewHolder.tvData = (TextView) convertView.findViewById(R.id.cust_info_insert_particular_tv_data);
				viewHolder.line = convertView.findViewById(R.id.view_cust_one);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			String data = list.get(position);
			viewHolder.textView.setText(titleStrings[position] + ":  ");
			// Null or empty values are shown as blank text, so a recycled row never keeps the
			// previous row's value.
			if (!StringUtil.isNullOrEmpty(data)) {
				viewHolder.tvData.setText(data);
			} else {
				viewHolder.tvData.setText("");
			}
			// Visibility is reset first because a recycled view may have been the last row before;
			// with three rows, only position 2 hides its separator.
			viewHolder.line.setVisibility(View.VISIBLE);
			if (list.size() - 1 == position) {
				viewHolder.line.setVisibility(View.GONE);
			}
			return convertView;
		}
		class ViewHolder {
			 TextView textView;// 标题
			 TextView tvData;// 标题内容
			 View line;

		}
	}
}
