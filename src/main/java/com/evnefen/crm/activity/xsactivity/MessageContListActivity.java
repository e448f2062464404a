/*
 * Shows a title and a list of label/value rows, all taken from the launching intent: the list
 * "data", a label array "titleString" matched to it by index, and "ACCCUSTNO". The inner adapter
 * reads the activity's list and titleStrings directly. Row 0 is underlined and opens
 * ContInfoActivity with its value as "ContNo". Row 1 is underlined and opens
 * CustInfoInsertActivity with the customer number. Row 4 shows its value in a toast.
 */
package com.evnefen.crm.activity.xsactivity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.evnefen.crm.R;
import com.evnefen.crm.entity.xs.pf.XSBaseActivity;
import com.evnefen.crm.entity.xs.pf.XSBaseAdapter;
import com.evnefen.crm.util.StringUtil;

import java.util.ArrayList;

public class MessageContListActivity extends XSBaseActivity {
	private Button btnBack;// 返回按钮
	private TextView tvTitle;// 标题
	private ListView lvInfo;// 资料信息
	private String[] titleStrings;
	private ArrayList<String> list;
	private MessageContListAdapter adapter;
	/**
	 * Reused by the row click handlers for each launch; processLogic uses its own local Intent
	 * instead.
	 */
	private Intent intent;
	private String accCustNo;

	@Override
	protected void loadViewLayout() {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.xs_act_message_cont_list);
	}

	@Override
	protected void findViewById() {
		btnBack = (Button) findViewById(R.id.cust_info_btn_back);
		tvTitle = (TextView) findViewById(R.id.cust_info_tv_tetle);
		lvInfo = (ListView) findViewById(R.id.cust_info_lv_info);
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
		// May be null if the extra is missing, and getCount then returns 0.
		list = intent.getStringArrayListExtra("data");
		// Must have at least as many entries as list, because getView indexes it by row position.
		titleStrings = intent.getStringArrayExtra("titleString");
		accCustNo = intent.getStringExtra("ACCCUSTNO");
		adapter = new MessageContListAdapter(this);
		lvInfo.setAdapter(adapter);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.cust_info_btn_back:
				this.finish();
				break;
		}
	}

	class MessageContListAdapter extends XSBaseAdapter {
		public MessageContListAdapter(Activity activity) {
			super(activity);
		}

		@Override
		public int getCount() {
			// A null list gives an empty view instead of an exception.
			return list == null ? 0 : list.size();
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
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			if (convertView == null) {
				convertView = View.inflate(MessageContListActivity.this.context,
						R.layout.xs_li_cust_info_insert_particular_item, null);
				pf((ViewGroup) convertView);
				holder = new ViewHolder();
				holder.tvTitle = (TextView) convertView
						.findViewById(R.id.cust_info_insert_particular_tv_title);
				holder.tvData = (TextView) convertView
						.findViewById(R.id.cust_info_insert_particular_tv_data);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			final String data = list.get(position);
			// Rows are recycled, so the underline, click listener and clickability are reset
			// first. Otherwise a view reused from row 0 for row 3 would stay underlined and
			// clickable.
			holder.tvData.setPaintFlags(holder.tvData.getPaintFlags() & ~Paint.UNDERLINE_TEXT_FLAG);
			holder.tvData.setOnClickListener(null);
			holder.tvData.setClickable(false);
			if (position == 0) {
				holder.tvData.getPaint().setFlags(
						holder.tvData.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG);
				holder.tvData.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						intent = new Intent(MessageContListActivity.this,
								ContInfoActivity.class);
						// For row 0 this is the same value as data.
						intent.putExtra("ContNo", list.get(0));
						startActivity(intent);
					}
				});
			} else if (position == 1) {
				holder.tvData.getPaint().setFlags(
						holder.tvData.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG);
				holder.tvData.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						intent = new Intent(MessageContListActivity.this,
								CustInfoInsertActivity.class);
						intent.putExtra("ACCCUSTNO", accCustNo);
						startActivity(intent);
					}
				});
			} else if (position == 4) {
				// Row 4 gets a listener but no underline; setting the listener makes the view
				// clickable again after the reset above.
				holder.tvData.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Toast.makeText(MessageContListActivity.this, data,
								Toast.LENGTH_LONG).show();
					}
				});
			}
			// Each label gets a colon and two spaces before the value.
			holder.tvTitle.setText(titleStrings[position] + ":  ");
			holder.tvData.setText(data);
			return convertView;
		}

		class ViewHolder {
			TextView tvTitle;// 标题
			TextView tvData;// 数据
		}
	}

}
