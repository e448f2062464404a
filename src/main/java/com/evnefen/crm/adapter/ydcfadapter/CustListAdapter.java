/*
 * Adapts a list of ServerStepsEntity customers into rows that show name, gender, age and mobile
 * phone. getView caches the four TextViews in a ViewHolder tag on the first inflate and rewrites
 * all four on every bind. The gender code is translated through the SysCode table
 * "FIN_XContacts_Sex".
 */
package com.evnefen.crm.adapter.ydcfadapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.evnefen.crm.R;
import com.evnefen.crm.business.sys.SysCode;
import com.evnefen.crm.entity.xs.pf.XSBaseAdapter;
import com.evnefen.crm.entity.ydcf.shouye.ServerStepsEntity;
import com.evnefen.crm.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class CustListAdapter extends XSBaseAdapter {
    private Context                        context;
    private ArrayList<ServerStepsEntity>   annuciates;
    private ListView                       lv_annuciate;

    public CustListAdapter(Context context,
            List<ServerStepsEntity> custNameList, ListView lv_annuciate) {
        super(context);
        this.context = context;
        // The cast requires the caller to pass an ArrayList; any other List type throws
        // ClassCastException here. The list is kept, not copied, so later changes to it show
        // through getCount and getView.
        this.annuciates = (ArrayList<ServerStepsEntity>)custNameList;
        this.lv_annuciate = lv_annuciate;
    }

    @Override
    public int getCount() {    // 描述        : 获取数据长度<br/>
        return annuciates.size();
    }

    @Override
    public Object getItem(int position) {    // 描述        : 获取指定位置item<br/>
        return annuciates.get(position);
    }

    @Override
    public long getItemId(int position) {    // 描述        : 获取指定位置ID<br/>
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A fresh row is inflated and its four TextViews are looked up once. A recycled view
        // reuses the holder stored in its tag.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.ydcf_li_custinfo_insert_pop_item,
                    null);
            pf((ViewGroup)convertView);
            holder = new ViewHolder();
            holder.tv_name = (TextView)convertView
                    .findViewById(R.id.li_message_query_pop_tv_name);
            holder.tv_gender = (TextView)convertView
                    .findViewById(R.id.li_message_query_pop_tv_sex);
            holder.tv_age = (TextView)convertView
                    .findViewById(R.id.li_message_query_pop_tv_age);
            holder.tv_phone = (TextView)convertView
                    .findViewById(R.id.li_message_query_pop_tv_phone);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder)convertView.getTag();
        }

        holder.tv_name.setText(annuciates.get(position).getCUSTNAME());
        // The gender is left blank when the code is empty or has no lookup entry. Both else
        // branches write "" explicitly so a recycled row does not keep the previous customer's
        // gender. For example, a sex code with an entry shows that entry's text, and a code
        // without one shows nothing.
        if (!StringUtil.isNullOrEmpty(annuciates.get(position).getSEX())) {
            if (null != SysCode.getCode("FIN_XContacts_Sex",
                    annuciates.get(position).getSEX())) {
                holder.tv_gender.setText(SysCode.getCode("FIN_XContacts_Sex",
                        annuciates.get(position).getSEX()).toString());
            } else {
                holder.tv_gender.setText("");
            }
        } else {
            holder.tv_gender.setText("");
        }
        // Age and phone are written straight from the entity with no lookup or formatting.
        holder.tv_age.setText(annuciates.get(position).getCUSTAGE());
        holder.tv_phone.setText(annuciates.get(position).getMOBILEPHONE());
        return convertView;
    }

    static class ViewHolder {
        TextView tv_name;
        TextView tv_gender;
        TextView tv_age;
        TextView tv_phone;
    }

}
