/*
 * Shows one row per family coverage member: record time, name, sex, age, family role, coverage
 * types and annual premium. Rows are reused through a ViewHolder stored as the view tag. Each
 * field stays blank when its source value is empty, and coded fields are resolved through SysCode
 * tables.
 */
package com.evnefen.crm.adapter.xsadapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evnefen.crm.R;
import com.evnefen.crm.business.sys.SysCode;
import com.evnefen.crm.entity.xs.customer.JiaTingBaoZhangInfoEntity;
import com.evnefen.crm.entity.xs.pf.XSBaseAdapter;
import com.evnefen.crm.util.StringUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class JiaTingBaoZhangAdapter extends XSBaseAdapter {

	private Context context;
	private ArrayList<JiaTingBaoZhangInfoEntity> annuciates;
	
	public JiaTingBaoZhangAdapter(Context context,
			ArrayList<JiaTingBaoZhangInfoEntity> jtlist) {
		super(context);
		this.context = context;
		this.annuciates = jtlist;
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
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = View.inflate(context,R.layout.xs_listview_family_ensure, null);
			pf((ViewGroup)convertView);
			holder = new ViewHolder();
			holder.tvTime = (TextView) convertView.findViewById(R.id.tv_time_title);
			holder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
			holder.tvSex = (TextView) convertView.findViewById(R.id.tv_sex);
			holder.tvAge = (TextView) convertView.findViewById(R.id.tv_age);
			holder.tvJuese = (TextView) convertView.findViewById(R.id.tv_juese);
			holder.tvBaoFei = (TextView) convertView.findViewById(R.id.tv_baofei);
			holder.tvLeiXing = (TextView) convertView.findViewById(R.id.tv_leixing_title);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		JiaTingBaoZhangInfoEntity jtObj = this.annuciates.get(position);
		String jlsjTime = "";
		// Same time handling as the personal income list, except that a successfully parsed time
		// gets the "记录时间：" label. The special no-data string is shown without the label.
		if (!StringUtil.isNullOrEmpty(jtObj.get_JLSJ())) {
			if (context.getString(R.string.AllCustomer_SJKMYSJ).equals(jtObj.get_JLSJ())) {
				jlsjTime = jtObj.get_JLSJ();
			}else{
				SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				SimpleDateFormat sdf1=new SimpleDateFormat("yyyy-MM-dd HH:mm");
				try {
					Date date=sdf.parse(jtObj.get_JLSJ());
					String time=sdf1.format(date);
					jlsjTime = "记录时间："+time;
				} catch (ParseException e) {
					e.printStackTrace();
				}
			}
		} else {
			jlsjTime = "";
		}
		String name = jtObj.get_CYXM();
		String sex = "";
		if (!StringUtil.isNullOrEmpty(jtObj.get_XB())) {
			SysCode xingbie = SysCode.getCode("FIN_XContacts_Sex", jtObj.get_XB());
			// The lookup's toString text is shown; an unknown sex code gives an empty string.
			sex = xingbie != null ? xingbie.toString() : "";
		}
		String age = "";
		if(!StringUtil.isNullOrEmpty(jtObj.get_NL())){
			age = jtObj.get_NL();
		}
		String js = "";
		if(!StringUtil.isNullOrEmpty(jtObj.get_JS())){
			SysCode jiaose = SysCode.getCode("FIN_CUST_JTChY", jtObj.get_JS());
			// The family role is resolved through FIN_CUST_JTChY; an unknown code leaves the cell
			// blank.
			js = jiaose != null ? jiaose.toString() : "";
		}
		String jtbzxx = "";
		if (!StringUtil.isNullOrEmpty(jtObj.get_BZLX())) {
			String str_bzlx = "";
			//这个BZ是保障名称，通过获取每个位的值，如果是1，表示这个保障选项有的，如果是0，表示没有或者法购买
			char[] ischeck = jtObj.get_BZLX().toCharArray();
			for (int j = 0; j < ischeck.length; j++) {
				if("1".equals(String.valueOf(ischeck[j]))){
					SysCode baozhangleixing = SysCode.getCode("FIN_CUST_JTBZLX", String.valueOf(j));
					if (baozhangleixing != null) {
						str_bzlx += baozhangleixing+",";
					}
				}
			}
			// Removes the trailing comma, guarded so an empty result is not cut. The "保障类型：" label
			// still appears when no flag is set.
			if (!StringUtil.isNullOrEmpty(str_bzlx)) {
				str_bzlx = str_bzlx.substring(0, str_bzlx.length()-1);
			}
			jtbzxx = "保障类型："+str_bzlx.toString();
		}
		String njbf = "";
		if(!StringUtil.isNullOrEmpty(jtObj.get_NJBF())){
			// Falls back to the raw premium value when no code entry is found.
			SysCode nianjiaobaofei = SysCode.getCode("FIN_CUST_INFO_SUB_NJBF", jtObj.get_NJBF());
			if(nianjiaobaofei!=null){
				njbf = nianjiaobaofei.toString();
			}else{
				njbf = jtObj.get_NJBF();
			}
		}
		holder.tvTime.setText(jlsjTime);
		holder.tvName.setText(name);
		holder.tvSex.setText(sex);
		holder.tvAge.setText(age);
		holder.tvJuese.setText(js);
		holder.tvLeiXing.setText(jtbzxx);
		holder.tvBaoFei.setText(njbf);
		return convertView;
	}

	static class ViewHolder{
		TextView tvTime; //时间
		TextView tvName; //姓名
		TextView tvSex; //性别
		TextView tvAge; //年龄
		TextView tvJuese;//角色
		TextView tvBaoFei; //以上年交保费
		TextView tvLeiXing; //保障类型
		
	}
}
