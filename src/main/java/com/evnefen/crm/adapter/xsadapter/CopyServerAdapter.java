/*
 * Lists CustInfoInsertListEntity policies for copying service records, each row with a check box,
 * policy number, a status label and the risk name. The check box state is read from and written
 * back to the entity's select flag, so it survives row recycling. When a box is ticked, the policy
 * number is also stored in the static cuntNo field and in the static mapContIsSelect map, which
 * every instance shares and other code can read.
 */
package com.evnefen.crm.adapter.xsadapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.evnefen.crm.R;
import com.evnefen.crm.entity.xs.custinfoinsert.CustInfoInsertListEntity;
import com.evnefen.crm.entity.xs.pf.XSBaseAdapter;

import java.util.HashMap;
import java.util.List;

/**
 * 功能描述：复制服务记录界面的保单listview适配器
 */
public class CopyServerAdapter extends XSBaseAdapter {
	private LayoutInflater inflater = null;
	private List<CustInfoInsertListEntity> lstLCCont;
	private CustInfoInsertListEntity lccont;
	private Context context;
	/**
	 * In this class, entries are only ever put with the value true. Unticking changes the entity
	 * flag and leaves this map untouched.
	 */
	public static HashMap<String ,Boolean>	mapContIsSelect = new HashMap<String ,Boolean>();
	public static String cuntNo = "";

	public static class CopyViewHolder {
		public CheckBox cboxSelect;// 选择框
		public TextView tvContNo;// 保单号
		public TextView tvBLBS;// 保单状态
		public TextView tvContName;// 保单名称
	}

	/**
	 * 功能描述：构造器
	 */
	public CopyServerAdapter(Context context, ListView listView, List<CustInfoInsertListEntity> lstcont) {
		super(context);
		this.context = context;
		lstLCCont = lstcont;
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return lstLCCont.size();
	}

	@Override
	public Object getItem(int position) {
		return lstLCCont.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/* (non-Javadoc)
	 * @see android.widget.Adapter#getView(int, android.view.View, android.view.ViewGroup)
	 */
	@Override
	public View getView(final int position, View convertView, ViewGroup arg2) {
		CopyViewHolder holder;
		if (convertView == null) {
			holder = new CopyViewHolder();
			convertView = inflater.inflate(R.layout.xs_act_copyserver_info, null);
			pf((ViewGroup) convertView);

			holder.cboxSelect = (CheckBox) convertView.findViewById(R.id.copy_tvSelectItem);
			holder.tvContNo = (TextView) convertView.findViewById(R.id.tvContNo);
			holder.tvBLBS = (TextView) convertView.findViewById(R.id.tvBLBS);
			holder.tvContName = (TextView) convertView.findViewById(R.id.tvContName);
			convertView.setTag(holder);
		} else {
			holder = (CopyViewHolder) convertView.getTag();
		}

		// lccont is overwritten on every getView call, so the click listener below looks the
		// entity up again by position instead of reading this field.
		lccont = lstLCCont.get(position);
		holder.cboxSelect.setChecked(lccont.isSelect());
		holder.cboxSelect.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				CustInfoInsertListEntity lccontEntity = lstLCCont.get(position);
				if(!((CheckBox)v).isChecked())
				{
					((CheckBox)v).setChecked(false);
				} else
				{
					((CheckBox)v).setChecked(true);
					cuntNo = lccontEntity.getContNo();
					mapContIsSelect.put(cuntNo, true);
				}
				lccontEntity.setSelect(((CheckBox)v).isChecked());
			}
		});
		holder.tvContNo.setText(lccont.getContNo());
		String sBLBS = lccont.getBLBS();
		// A BLBS of "1" shows 已办理 and "5" shows an empty label. Any other value, including null,
		// shows 未办理.
		holder.tvBLBS.setText("1".equals(sBLBS) ? "已办理" : "5".equals(sBLBS) ? "" : "未办理");
		holder.tvContName.setText(lccont.getRISKNAME());
		return convertView;
	}

}
