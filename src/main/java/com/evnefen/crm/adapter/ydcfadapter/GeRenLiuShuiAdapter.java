/*
 * Binds a list of GeRenLiuShuiInfoEntity records to rows of the ydcf_listview_dangan_files layout,
 * one row per list entry, and turns each record's raw fields into display text. The time is
 * reformatted, the industry code is looked up in the lstKv pairs loaded by setValue, and marital
 * status and family income are resolved through SysCode tables. setValue must run before any row
 * with a non-empty industry code is drawn, because setHYValue iterates lstKv. vocation and
 * occupation are public fields that the lookup methods write and callers read back.
 */
package com.evnefen.crm.adapter.ydcfadapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evnefen.crm.R;
import com.evnefen.crm.business.sys.SysCode;
import com.evnefen.crm.entity.xs.pf.XSBaseAdapter;
import com.evnefen.crm.entity.ydcf.customer.GeRenLiuShuiInfoEntity;
import com.evnefen.crm.util.KeyValuePair;
import com.evnefen.crm.util.SrxUtil;
import com.evnefen.crm.util.StringUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class GeRenLiuShuiAdapter extends XSBaseAdapter{

	// 上下文
	private Context context;
	// 适配数据
	private ArrayList<GeRenLiuShuiInfoEntity> annuciates;
	
	/**
	 * Industry key/value pairs filled by setValue. setHYValue matches codes against the keys, and
	 * setZYValue matches descriptions against the values.
	 */
	private List<KeyValuePair<String, String>> lstKv=null;  
	/**
	 * Occupation pairs for the industry last passed to setZYValue; each call that reaches the
	 * lookup replaces them.
	 */
	private List<KeyValuePair<String, String>> lstKvOcc=null;
	/**
	 * Output of setHYValue. It is left unchanged when no key matches, so getView clears it before
	 * each lookup.
	 */
	public String vocation="";
	/**
	 * Output of setZYValue; it keeps its previous value when any guard fails or no key matches.
	 */
	public String occupation="";
	
	public GeRenLiuShuiAdapter(Context context,
			ArrayList<GeRenLiuShuiInfoEntity> annuciates) {
		super(context);
		this.context = context;
		this.annuciates = annuciates;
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
		// Only a new row is inflated and has its child views looked up; a recycled convertView
		// already carries its ViewHolder in its tag.
		if(convertView==null) {
			convertView=View.inflate(context, R.layout.ydcf_listview_dangan_files, null);
			
			pf((ViewGroup) convertView);
			
			holder=new ViewHolder();
			holder.tvDanganFilesTime=(TextView) convertView.findViewById(R.id.tv_dangan_files_time);
			holder.tvDanganFilesHangye=(TextView) convertView.findViewById(R.id.tv_dangan_files_hangye);
			holder.tvDanganFilesShouru=(TextView) convertView.findViewById(R.id.tv_dangan_files_shouru);
			holder.tvDanganFilesHunfou=(TextView) convertView.findViewById(R.id.tv_dangan_files_hunfou);
			holder.tvDanganFilesJtShouru=(TextView) convertView.findViewById(R.id.tv_dangan_files_jtshouru);
			
			convertView.setTag(holder);
		} else {
			holder=(ViewHolder) convertView.getTag();
		}
 
		GeRenLiuShuiInfoEntity grObj = annuciates.get(position);
		//(1)记录时间
		String jlsj="";
		if (!StringUtil.isNullOrEmpty(grObj.get_JLSJ())) {
			// A record holding the sentinel text from R.string.AllCustomer_SJKMYSJ is shown as it
			// is instead of being parsed as a timestamp.
			if(context.getString(R.string.AllCustomer_SJKMYSJ).equals(grObj.get_JLSJ())){
				jlsj=grObj.get_JLSJ();
			}else{
				// The full timestamp is reparsed and formatted without seconds. A value that does
				// not match the pattern throws ParseException and leaves jlsj empty.
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		        SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		        Date date;
				try {
					date = sdf.parse(grObj.get_JLSJ());
					jlsj = sdf1.format(date);
				} catch (ParseException e) {
					e.printStackTrace();
				}
			}
		} else {
			jlsj="";
		}
		 
		//（2）行业类别
		String hylx="";
		if (!StringUtil.isNullOrEmpty(grObj.get_HYLB())) {
			// vocation is cleared first, so an unknown code shows an empty industry.
			vocation = "";
			setHYValue(grObj.get_HYLB());
			 hylx = vocation;
		}
		  
		//（3）收入
		String sr="";
		if (!StringUtil.isNullOrEmpty(grObj.get_SR())) {
			// Appends the unit text from R.string.tixing_Yeji8 to the raw income value without
			// formatting the number.
			sr=grObj.get_SR()+context.getString(R.string.tixing_Yeji8); 
		}
		
		//（4）婚姻
		String sfhj="";
		if (!StringUtil.isNullOrEmpty(grObj.get_MARRIAGE())) {
			// An unknown marital code gives null, which leaves the field empty.
			SysCode hunfou = SysCode.getCode("FIN_XContacts_CivilState", grObj.get_MARRIAGE());
			if (hunfou != null) {
				sfhj = hunfou.CodeDesc;
			}
		}
		
		//（5）家庭收入
		String jtsr="";
		if (!StringUtil.isNullOrEmpty(grObj.get_JTSR())) {
			// Same lookup pattern: an unknown family-income code leaves the field empty.
			SysCode jtsrCode = SysCode.getCode("FIN_JTSR_CODE", grObj.get_JTSR());
			if (jtsrCode != null) {
				jtsr = jtsrCode.CodeDesc;
			}
		}
		
		
		holder.tvDanganFilesTime.setText(jlsj);
		holder.tvDanganFilesHangye.setText(hylx);
		holder.tvDanganFilesShouru.setText(sr);
		holder.tvDanganFilesHunfou.setText(sfhj);
		holder.tvDanganFilesJtShouru.setText(jtsr);
		return convertView;
	}
	
	public void setValue( ){ 
			lstKv=SrxUtil.getAllIndustry();
	}
	
	/**
	 * Scans lstKv from start to end, so when several keys equal hy the last match wins. It needs
	 * lstKv to be non-null, which is why setValue must be called first.
	 */
	public void setHYValue(String hy )
	{
        for(int i=0;i<lstKv.size();i++)
        {
            if (hy.equals(lstKv.get(i).getKey()) )
            {
            	vocation= lstKv.get(i).getValue();
            } 
        }
	}
	
	/**
	 * Runs only when lstKv is loaded and both arguments are non-empty. hy is an industry
	 * description, turned into its key through getKeyByValue. The occupation list for that key is
	 * then fetched and searched for zydm.
	 */
	public void setZYValue(String hy,String zydm)
	{
      if(lstKv!=null&&lstKv.size()>0)
      {
	      if(!StringUtil.isNullOrEmpty(hy))
	      {
	          lstKvOcc=SrxUtil.getOccupational(getKeyByValue(hy,lstKv));
	          if (lstKvOcc!=null&&lstKvOcc.size()>0)
	          {
	              if(!StringUtil.isNullOrEmpty(zydm))
	              {
	              for(int i=0;i<lstKvOcc.size();i++)
	              {
	                  if (zydm.equals(lstKvOcc.get(i).getKey()) )
	                  {
	                      occupation = lstKvOcc.get(i).getValue();
	                  } 
	              }
	              }
	          }
	       }
     }
    }
	
	/**
	 * Reverse lookup by value. It returns the key of the last matching pair, or an empty string
	 * when nothing matches or the list is null.
	 */
	private String getKeyByValue(String value,List<KeyValuePair<String, String>> lstKv)
	{
	    
	    String sKey="";
	    if(lstKv!=null)
	    {
	      for(int i=0;i<lstKv.size();i++)
	      {
	          if (value.equals(lstKv.get(i).getValue()) )
	          {
	              sKey= lstKv.get(i).getKey();
	          } 
	      } 
	    }  
	    return sKey;
	}

	static class ViewHolder {
		TextView tvDanganFilesTime;
		TextView tvDanganFilesHangye;
		TextView tvDanganFilesShouru;
		TextView tvDanganFilesHunfou;
		TextView tvDanganFilesJtShouru;
	}
}
