/*
 * Shows a list of personal income records, one row each, with record time, industry, income,
 * marital status and household income as text. getView reuses inflated rows through a ViewHolder
 * kept in the view tag. It trims the record time to minutes and turns coded fields into display
 * text through SysCode lookups or the industry key-value list. That list is filled only by
 * setValue, so setValue must run before any row with a non-empty industry code is drawn, or
 * setHYValue fails on a null list. setZYValue writes an occupation name into the public occupation
 * field for callers; getView does not use it.
 */
package com.evnefen.crm.adapter.xsadapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evnefen.crm.R;
import com.evnefen.crm.business.sys.SysCode;
import com.evnefen.crm.entity.xs.customer.GeRenLiuShuiInfoEntity;
import com.evnefen.crm.entity.xs.pf.XSBaseAdapter;
import com.evnefen.crm.util.KeyValuePair;
import com.evnefen.crm.util.SrxUtil;
import com.evnefen.crm.util.StringUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class GeRenLiuShuiAdapter extends XSBaseAdapter {

	private Context context;
	private ArrayList<GeRenLiuShuiInfoEntity> annuciates;
	
	/**
	 * Industry code/name pairs loaded by setValue; null until setValue is called.
	 */
	private List<KeyValuePair<String, String>> lstKv = null;
	/**
	 * Occupation code/name pairs for one industry, replaced each time setZYValue gets past its
	 * first checks.
	 */
	private List<KeyValuePair<String, String>> lstKvOcc = null;
	
    /**
     * vocation and occupation are output slots: setHYValue and setZYValue write their results here
     * instead of returning them.
     */
    public String vocation = ""; // 行业
    public String occupation = ""; // 职业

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
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = View.inflate(context,R.layout.xs_listview_dangan_files, null);
			pf((ViewGroup)convertView);
			holder = new ViewHolder();
			holder.tvDanganFilesTime = (TextView) convertView.findViewById(R.id.tv_dangan_files_time);
			holder.tvDanganFilesHangye = (TextView) convertView.findViewById(R.id.tv_dangan_files_hangye);
			holder.tvDanganFilesShouru = (TextView) convertView.findViewById(R.id.tv_dangan_files_shouru);
			holder.tvDanganFilesHunfou = (TextView) convertView.findViewById(R.id.tv_dangan_files_hunfou);
			holder.tvDanganFilesJtShouru = (TextView) convertView.findViewById(R.id.tv_dangan_files_jtshouru);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		GeRenLiuShuiInfoEntity grObj = this.annuciates.get(position);
		String jlsjTime = "";
		// An empty time gives a blank cell. The string from resource AllCustomer_SJKMYSJ is shown
		// as is. Any other value is parsed as "yyyy-MM-dd HH:mm:ss" and printed again without the
		// seconds. If parsing fails, jlsjTime stays empty.
		if (!StringUtil.isNullOrEmpty(grObj.get_JLSJ())) {
			if (context.getString(R.string.AllCustomer_SJKMYSJ).equals(grObj.get_JLSJ())) {
				jlsjTime = grObj.get_JLSJ();
			}else{
				SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				SimpleDateFormat sdf1=new SimpleDateFormat("yyyy-MM-dd HH:mm");
				try {
					Date date=sdf.parse(grObj.get_JLSJ());
					String time=sdf1.format(date);
					jlsjTime = time;
				} catch (ParseException e) {
					e.printStackTrace();
				}
			}
		} else {
			jlsjTime = "";
		}
		
		String hyValue = "";
		if (!StringUtil.isNullOrEmpty(grObj.get_HYLB())) {
			// Clear vocation first, so an unmatched code leaves the cell blank instead of showing
			// the previous row's industry.
			vocation = "";
			setHYValue(grObj.get_HYLB());
			hyValue = vocation;
		}
		
		String shouru = "";
		if (!StringUtil.isNullOrEmpty(grObj.get_SR())) {
			// The tixing_Yeji8 string is appended to the raw income as a suffix.
			shouru = grObj.get_SR()+context.getString(R.string.tixing_Yeji8);
		}
		
		String shunfou = "";
		if (!StringUtil.isNullOrEmpty(grObj.get_MARRIAGE())) {
			/**
			 * 婚姻
			 */
			SysCode hunfou = SysCode.getCode("FIN_XContacts_CivilState", grObj.get_MARRIAGE());
			// An unknown marital code leaves the cell blank.
			if (hunfou != null) {
				shunfou = hunfou.CodeDesc;
			}
		}
		
		String jtshouru = "";
		if (!StringUtil.isNullOrEmpty(grObj.get_JTSR())) {
			// The household income code is mapped through the FIN_JTSR_CODE table; an unknown code
			// leaves the cell blank.
			SysCode jtsr = SysCode.getCode("FIN_JTSR_CODE", grObj.get_JTSR());
			if (jtsr != null) {
				jtshouru = jtsr.CodeDesc;
			}
		}
		
		holder.tvDanganFilesTime.setText(jlsjTime);
		holder.tvDanganFilesHangye.setText(hyValue);
		holder.tvDanganFilesShouru.setText(shouru);
		holder.tvDanganFilesHunfou.setText(shunfou);
		holder.tvDanganFilesJtShouru.setText(jtshouru);
		return convertView;
	}
	
	static class ViewHolder{
		TextView tvDanganFilesTime; //记录时间
		TextView tvDanganFilesHangye; //行业
		TextView tvDanganFilesShouru; //收入
		TextView tvDanganFilesHunfou; //婚否
		TextView tvDanganFilesJtShouru; //家庭年收入
	}
	
	public void setValue() {
		// Must be called before getView draws rows with an industry code, because setHYValue reads
		// lstKv without a null check.
		lstKv = SrxUtil.getAllIndustry();
	}

    /**
     * Scans every pair without breaking, so with duplicate keys the last match wins. If nothing
     * matches, vocation keeps whatever it held before.
     */
    public void setHYValue(String hy) {
        for (int i = 0; i < lstKv.size(); i++) {
            if (hy.equals(lstKv.get(i).getKey())) {
                vocation = lstKv.get(i).getValue();
            }
        }
    }

    /**
     * hy is an industry name, not a code. It is turned back into its code with getKeyByValue, that
     * industry's occupations are loaded, and zydm is matched against their codes. Any empty input
     * or empty list returns early and leaves occupation unchanged.
     */
    public void setZYValue(String hy, String zydm) {
        if (lstKv == null || lstKv.size() <= 0) {
            return;
        }
        if (StringUtil.isNullOrEmpty(hy)) {
            return;
        }
        lstKvOcc = SrxUtil.getOccupational(getKeyByValue(hy, lstKv));
        if (lstKvOcc == null || lstKvOcc.size() <= 0) {
            return;
        }
        if (StringUtil.isNullOrEmpty(zydm)) {
            return;
        }
        for (int i = 0; i < lstKvOcc.size(); i++) {
            if (zydm.equals(lstKvOcc.get(i).getKey())) {
                occupation = lstKvOcc.get(i).getValue();
            }
        }
    }
    
    /**
     * Reverse lookup that returns the key of the last pair whose value equals value, or "" when
     * nothing matches or the list is null.
     */
    private String getKeyByValue(String value, List<KeyValuePair<String, String>> lstKv) {
        String sKey = "";
        if (lstKv != null) {
            for (int i = 0; i < lstKv.size(); i++) {
                if (value.equals(lstKv.get(i).getValue())) {
                    sKey = lstKv.get(i).getKey();
                }
            }
            return sKey;
        }
        return sKey;
    }

}
