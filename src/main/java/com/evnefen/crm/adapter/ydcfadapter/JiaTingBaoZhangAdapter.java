/*
 * Binds JiaTingBaoZhangInfoEntity records, one per family member, to rows of the
 * ydcf_listview_family_ensure layout. Each bind turns the record's codes into text: sex, role and
 * premium go through SysCode tables, and the record time is reformatted and given a label prefix.
 * The coverage field is read as a string of flags and expanded into a comma-separated list of type
 * names.
 */
package com.evnefen.crm.adapter.ydcfadapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evnefen.crm.R;
import com.evnefen.crm.business.sys.SysCode;
import com.evnefen.crm.entity.xs.pf.XSBaseAdapter;
import com.evnefen.crm.entity.ydcf.customer.JiaTingBaoZhangInfoEntity;
import com.evnefen.crm.util.StringUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class JiaTingBaoZhangAdapter extends XSBaseAdapter{
	// 上下文
	private Context context;
	// 适配数据
	private ArrayList<JiaTingBaoZhangInfoEntity> annuciates;
	
	public JiaTingBaoZhangAdapter(Context context,
			ArrayList<JiaTingBaoZhangInfoEntity> jtlist) {
		super(context);
		this.context = context;
		annuciates = jtlist;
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
		// A new row is inflated and its holder is built; a recycled convertView reuses the holder
		// stored in its tag.
		if(convertView==null){
			convertView=View.inflate(context, R.layout.ydcf_listview_family_ensure, null);
			pf((ViewGroup) convertView);
				
			holder = new ViewHolder();
			holder.tvTime=(TextView) convertView.findViewById(R.id.tv_time_title);
			holder.tvName=(TextView) convertView.findViewById(R.id.tv_name);
			holder.tvSex=(TextView) convertView.findViewById(R.id.tv_sex);
			holder.tvAge=(TextView) convertView.findViewById(R.id.tv_age);
			holder.tvJuese=(TextView) convertView.findViewById(R.id.tv_juese);
			holder.tvBaoFei=(TextView) convertView.findViewById(R.id.tv_baofei);
			holder.tvLeiXing=(TextView) convertView.findViewById(R.id.tv_leixing_title);
			
			convertView.setTag(holder);
			
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		
		JiaTingBaoZhangInfoEntity jtObj=annuciates.get(position); 
		//（1）记录时间
		String jlsj="";
	
		if (!StringUtil.isNullOrEmpty(jtObj.get_JLSJ())) {
			// The sentinel text is shown without the label prefix that a parsed time gets.
			if(context.getString(R.string.AllCustomer_SJKMYSJ).equals(jtObj.get_JLSJ())){
				jlsj=jtObj.get_JLSJ();
			}else{
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		        SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		        Date date;
				// If parsing fails, jlsj stays empty, so the row shows no label either.
				try {
					date = sdf.parse(jtObj.get_JLSJ());
					jlsj = sdf1.format(date);
					jlsj="记录时间："+jlsj;
				} catch (ParseException e) {
					e.printStackTrace();
				}
			}
		} else {
			jlsj="";
		}
		
		//（2）姓名
		String name=jtObj.get_CYXM();
		
		//（3）性别
		String sex="";
		if (!StringUtil.isNullOrEmpty(jtObj.get_XB())) {
			SysCode xingbie = SysCode.getCode(
					"FIN_XContacts_Sex", jtObj.get_XB());
			// Shows the SysCode's toString form; an unknown code gives an empty string.
			sex = xingbie != null ? xingbie.toString() : "";
		}
	
	    //（4）年龄
		String age="";
		if (!StringUtil.isNullOrEmpty(jtObj.get_NL())) {
			age=jtObj.get_NL();
		}
	 
		//（5）角色
		String js="";
		if (!StringUtil.isNullOrEmpty(jtObj.get_JS())) {
			SysCode jiaose = SysCode.getCode(
					"FIN_CUST_JTChY", jtObj.get_JS());
			js = jiaose != null ? jiaose.toString() : "";
		}

		//（6）保障信息
		String jtbzxx="";
		if (!StringUtil.isNullOrEmpty(jtObj.get_BZLX())) { 
			String str_bzlx="";
			// Each character is the flag for the coverage type whose code is its index. For
			// "0110", positions 1 and 2 are set, so codes "1" and "2" are looked up and joined as
			// "X,Y,". Characters other than '1', and indexes with no code, are skipped.
			char[] ischeck = jtObj.get_BZLX().toCharArray();// 将code转换成 char数组
			for (int i = 0; i < ischeck.length; i++) {
				if ("1".equals(String.valueOf(ischeck[i]))) {  
					SysCode baozhangleixing = SysCode.getCode(
							"FIN_CUST_JTBZLX",
							String.valueOf(i));
					if (baozhangleixing != null) {
						str_bzlx+=baozhangleixing+",";
					}
				}
			}
			// Removes the trailing comma. When no flag matched, the label is shown with an empty
			// list.
			if(!StringUtil.isNullOrEmpty(str_bzlx)){
				str_bzlx=str_bzlx.substring(0, str_bzlx.length()-1);
			}
			jtbzxx="保障类型："+str_bzlx.toString();
		}

		//（7）年交保费
		String njbf="";
		if (!StringUtil.isNullOrEmpty(jtObj.get_NJBF())) {
			SysCode nianjiaobaofei = SysCode.getCode(
					"FIN_CUST_INFO_SUB_NJBF", jtObj.get_NJBF());
			// Falls back to the raw premium value when it is not a known code.
			if(nianjiaobaofei!=null){
				njbf = nianjiaobaofei.toString();
			}else{ 
				njbf = jtObj.get_NJBF();
			}
		}
		
		holder.tvTime.setText(jlsj);
		holder.tvName.setText(name);
		holder.tvSex.setText(sex);
		holder.tvAge.setText(age);
		holder.tvJuese.setText(js);
		holder.tvLeiXing.setText(jtbzxx);
		holder.tvBaoFei.setText(njbf); 
		
		return convertView;
	}

	static class ViewHolder{
		TextView tvTime;
		TextView tvName;
		TextView tvSex;
		TextView tvAge;
		TextView tvJuese;
		TextView tvBaoFei;
		TextView tvLeiXing;
	}
	
}
