/*
 * Lists label and value rows handed over by the launching intent. The "title" extra replaces the
 * header text when non-empty, the "data" string list supplies the values and the "titleString"
 * array supplies the label at the same position. processLogic reads these extras into fields and
 * attaches the inner adapter, which reads those fields directly. The back button finishes the
 * activity.
 */
package com.evnefen.crm.activity.ydcfactivity;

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
 * 
 * 联系人  全部信息
 *
 */
public class ContParticularInfoActivity extends XSBaseActivity {
	private Button btnBack;
	private TextView tvTitle;
	private ListView lvInfo;
	/**
	 * One value per row; the number of rows comes from this list.
	 */
	private ArrayList<String> list;
	/**
	 * Must hold at least list.size() entries, since getView indexes it by row position.
	 */
	private String[] titleStrings;
	private ContParticularInfoAdapter adapter;
	
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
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
		// A null or empty title leaves the layout's own header text.
		if(!StringUtil.isNullOrEmpty(title)){
			tvTitle.setText(title);
		}
		
		// A missing extra leaves the field null; a null list gives zero rows.
		list = intent.getStringArrayListExtra("data");
		titleStrings = intent.getStringArrayExtra("titleString");
		
		adapter = new ContParticularInfoAdapter(this);
		lvInfo.setAdapter(adapter);
	}

	class ContParticularInfoAdapter extends XSBaseAdapter{

		public ContParticularInfoAdapter(Activity activity) {
			super(activity);
		}

		@Override
		public int getCount() {
			// A null list yields no rows instead of throwing.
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
			if(convertView == null){
				// Only newly inflated rows go through pf, once, before the holder caches their
				// child views.
				convertView = View.inflate(ContParticularInfoActivity.this.context, R.layout.xs_li_cust_info_insert_particular_item, null);
				pf((ViewGroup)convertView);
				holder = new ViewHolder();
				holder.textView = (TextView)convertView.findViewById(R.id.cust_info_insert_particular_tv_title);
				holder.tvData = (TextView) convertView.findViewById(R.id.cust_info_insert_particular_tv_data);
				holder.line = convertView.findViewById(R.id.view_cust_one);
				convertView.setTag(holder);
			}else{
				holder = (ViewHolder) convertView.getTag();
			}
			
			String data = list.get(position);
			// A label such as "Phone" is shown as "Phone:  ".
			holder.textView.setText(titleStrings[position] + ":" + "  ");
			if(!StringUtil.isNullOrEmpty(data)){
				holder.tvData.setText(data);
			}else{
				// A recycled row would otherwise keep the previous row's value.
				holder.tvData.setText("");
			}
			// The divider is reset first because a recycled row may have been the last one. With 3
			// rows, only position 2 hides it.
			holder.line.setVisibility(View.VISIBLE);
			if((list.size()-1) == position){
				holder.line.setVisibility(View.GONE);//隐藏最后一条横线
			}
			
			return convertView;
		}
		
		/**
		 * Holds the row's child views so that recycled rows skip the findViewById lookups.
		 */
		class ViewHolder {
			TextView textView;
			TextView tvData;
			View line;
		}
		
		
	}
	

}
