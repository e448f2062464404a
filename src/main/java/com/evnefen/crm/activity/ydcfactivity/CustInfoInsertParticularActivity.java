/*
 * Shows a detail screen of label/value rows taken from intent extras: "titleString" gives the
 * labels and "data" the values, paired by index. processLogic reads the extras and attaches the
 * adapter only when "sign" is 1; the default of 3 leaves the list empty. In the rows, row 3's
 * value shows its full text in a toast when tapped, and row 0 (the policy number) becomes an
 * underlined link to ContInfoActivity when the logged-in user's EmpId equals the agentCode extra.
 */
package com.evnefen.crm.activity.ydcfactivity;

import android.annotation.SuppressLint;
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
import com.evnefen.crm.business.sys.SysEmpuser;
import com.evnefen.crm.entity.xs.pf.XSBaseActivity;
import com.evnefen.crm.entity.xs.pf.XSBaseAdapter;
import com.evnefen.crm.util.StringUtil;

import java.util.ArrayList;

public class CustInfoInsertParticularActivity extends XSBaseActivity {
	private Button btnBack;
	private ContParticularInfoAdapter adapter;
	private String[] titleStrings;
	private ArrayList<String> list;
	private int sign;
	private TextView tvTitle;
	private String sAgentCode;
	private ListView lvInfo;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.cust_info_btn_back:
			finish();
			break;

		default:
			break;

		}
	}

	@Override
	protected void loadViewLayout() {
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.cf_activity_cust_info_particular);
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
		sAgentCode = intent.getStringExtra("agentCode");
		String title = intent.getStringExtra("title");
		if (!StringUtil.isNullOrEmpty(title)) {
			tvTitle.setText(title);
		}

		// A missing "sign" extra reads as 3, so only callers that send 1 get a filled list.
		sign = intent.getIntExtra("sign", 3);
		titleStrings = intent.getStringArrayExtra("titleString");
		adapter = new ContParticularInfoAdapter(this);
		if (sign == 1) {
			list = intent.getStringArrayListExtra("data");
			lvInfo.setAdapter(adapter);
		}

	}

	/**
	 * 适配器
	 */
	class ContParticularInfoAdapter extends XSBaseAdapter {

		/**
		 * 跳转页
		 */
		private Intent intent;

		public ContParticularInfoAdapter(Activity context) {
			super(context);
		}

		/**
		 * Row count comes from the labels, while getView reads list.get(position), so "data" needs
		 * at least as many entries as "titleString"; the policy caller sends 12 of each.
		 */
		@Override
		public int getCount() {
			return titleStrings.length;
		}

		@Override
		public Object getItem(int position) {
			return titleStrings[position];
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@SuppressLint("ViewHolder")
		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			// A fresh row is inflated on every call and convertView is ignored, so no click
			// listener or paint flag carries over from another row.
			View view = View.inflate(CustInfoInsertParticularActivity.this.context,
					R.layout.cf_item_cust_info_insert_particular, null);
			pf((ViewGroup) view);

			ViewHolder holder = new ViewHolder();
			holder.tvTitle = (TextView) view
					.findViewById(R.id.cust_info_insert_particular_tv_title);
			holder.tvData = (TextView) view
					.findViewById(R.id.cust_info_insert_particular_tv_data);
			holder.line = view.findViewById(R.id.view_cust_one);

			final String data = list.get(position);
			holder.tvTitle.setText(titleStrings[position] + ":  ");
			holder.tvData.setText(data);
			// Row 3 (the risk name in the policy caller's order) gets a tap that toasts its whole
			// value.
			if (position == 3) {
				holder.tvData.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Toast.makeText(CustInfoInsertParticularActivity.this,
								data, Toast.LENGTH_SHORT).show();// 弹出

					}
				});
			}
			if (sign == 1
					&& position == 0) {
				// Only the matching agent gets the underline and link; for anyone else setFlags
				// replaces the paint flags with DEV_KERN_TEXT_FLAG, so row 0 is drawn without an
				// underline.
				if (SysEmpuser.getLoginUser().EmpId.equals(sAgentCode)) {
					holder.tvData.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
					holder.tvData.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							intent = new Intent(
									CustInfoInsertParticularActivity.this,
									ContInfoActivity.class);
							// list.get(0) is the policy number, so the contract screen opens for
							// this policy.
							intent.putExtra("ContNo", list.get(0));
							CustInfoInsertParticularActivity.this.startActivity(intent);

						}
					});
				} else {
					holder.tvData.getPaint().setFlags(Paint.DEV_KERN_TEXT_FLAG);

				}
			}

			holder.line.setVisibility(View.VISIBLE);
			// Hides the divider under the last value; with 12 values, row 11 has none.
			if (list.size() - 1 == position) {
				holder.line.setVisibility(View.GONE);
			}

			return view;
		}

		class ViewHolder {
			TextView tvTitle;
			TextView tvData;
			View line;
		}

	}

}
