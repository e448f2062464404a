/*
 * Binds service-record entities to rows that show record date, recorder, service form and service
 * content, each with a caption from the title array. getView caches the row views once per
 * inflate. On each bind it reformats the date, maps the form code through "FIN_FWXS_FLAG",
 * translates the content code list through "MGT_SERVERSTEPS_FWNR", and hides the divider under the
 * last row.
 */
package com.evnefen.crm.adapter.ydcfadapter;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evnefen.crm.R;
import com.evnefen.crm.business.sys.SysCode;
import com.evnefen.crm.entity.xs.pf.XSBaseActivity;
import com.evnefen.crm.entity.xs.pf.XSBaseAdapter;
import com.evnefen.crm.entity.ydcf.custinfoinsert.CustInfoInsertServiceRecordEntity;
import com.evnefen.crm.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class CustinfoInsertRecordAdapter extends XSBaseAdapter {

    private XSBaseActivity                      activity      = null;
    private List<CustInfoInsertServiceRecordEntity> lstServer     = null;
    private String[]                                title         = null;

    private Intent                                intent        = null;

    /**
     * The title array must hold at least nine entries, because getView reads captions 0, 2, 3 and
     * 8. The list is stored by reference.
     */
    public CustinfoInsertRecordAdapter(XSBaseActivity activity,
            ArrayList<CustInfoInsertServiceRecordEntity> logUserArray, String[] title) {
        super(activity);
        this.activity = activity;
        lstServer = logUserArray;
        this.title = title;
    }

    @Override
    public int getCount() {
        return lstServer.size();
    }

    @Override
    public Object getItem(int position) {
        return lstServer.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // Views are inflated and looked up only for a new row view. Recycled views take their
        // ViewHolder from the tag.
        if (convertView == null) {
            convertView = View.inflate(activity,
                    R.layout.cf_li_cust_info_insert_item_record, null);
            pf((ViewGroup)convertView);
            holder = new ViewHolder();
            // 日期
            holder.tvServiceDate = (TextView)convertView
                    .findViewById(R.id.cust_info_insert_tv_service_date);
            // 记录人 
            holder.tv_recorder_person = (TextView)convertView
                    .findViewById(R.id.cust_info_insert_tv_recorder_person);
            // 服务形式
            holder.tvServiceFormTitle = (TextView)convertView
                    .findViewById(R.id.cust_info_insert_tv_service_form_title);
            // 服务形式
            holder.tvServiceForm = (TextView)convertView
                    .findViewById(R.id.cust_info_insert_tv_service_form);
            // 服务内容
            holder.tvServiceContentTitle = (TextView)convertView
                    .findViewById(R.id.cust_info_insert_tv_service_content_title);
            // 服务内容
            holder.tvServiceContent = (TextView)convertView
                    .findViewById(R.id.cust_info_insert_tv_service_content);
            // 线
            holder.line = convertView.findViewById(R.id.view_cust_one);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder)convertView.getTag();
        }

        // Just below, the date from JLRQ goes through StringToDate and then getDateByFormat, with
        // SHORT_DATE_FMT used for both steps.
        final CustInfoInsertServiceRecordEntity recordEntity = lstServer.get(position);

        // 设置日期
        holder.tvServiceDate.setText(new StringBuilder(String.valueOf(title[0])).append(": ").append(StringUtil.getDateByFormat(StringUtil.StringToDate(recordEntity.getJLRQ(), StringUtil.SHORT_DATE_FMT), StringUtil.SHORT_DATE_FMT)).toString());
        // 记录人
        holder.tv_recorder_person.setText(new StringBuilder(String.valueOf(title[8])).append(": ").append(recordEntity.getUSERNAME()).toString());
        // 服务形式 (key = FIN_FWXS_FLAG)
        holder.tvServiceFormTitle.setText(new StringBuilder(String.valueOf(title[2])).append(": ").toString());
        // When the form code has no lookup entry, the raw FWXS code is shown instead of a blank,
        // so unknown codes stay visible.
        SysCode code = SysCode.getCode("FIN_FWXS_FLAG", recordEntity.getFWXS());
        holder.tvServiceForm.setText(code != null ? code.toString() : recordEntity.getFWXS());

        // 服务内容(key = MGT_SERVERSTEPS_FWNR)
        holder.tvServiceContentTitle.setText(new StringBuilder(String.valueOf(title[3])).append(": ").toString());
        // FWNR holds codes separated by the full-width comma "，". Each code is looked up, and the
        // names that are found and non-empty are joined with "、". For example, "01，99，02", where
        // 99 has no entry, becomes the name for 01, then "、", then the name for 02.
        String spriTmp = recordEntity.getFWNR();
        String spriTmp1 = "";
        String[] spriFWNRs = spriTmp.split("，");
        if (spriFWNRs.length > 0) {
            for (int i = 0; i < spriFWNRs.length; i++) {
                SysCode cod = SysCode.getCode("MGT_SERVERSTEPS_FWNR", spriFWNRs[i]);
                if (null != cod && !StringUtil.isNullOrEmpty(cod.toString())) {
                    // The separator is added only once something has been accumulated, so the text
                    // never starts with "、". The first matching name is written alone.
                    spriTmp1 = String.format("%s%s%s", spriTmp1, StringUtil.isNullOrEmpty(spriTmp1) ? "" : "、", cod.toString());
                }
            }
        }
        final String sfwnr = spriTmp1;
        // When no code matches, an empty string is written, which also clears text left on a
        // recycled row.
        holder.tvServiceContent.setText(sfwnr);
        // The divider is made visible again before the last-row test, so a recycled view that was
        // last earlier shows its line. Only position size-1 hides it.
        holder.line.setVisibility(View.VISIBLE);
        if (lstServer.size() - 1 == position) {
            holder.line.setVisibility(View.GONE);
        }

        return convertView;
    }

    class ViewHolder {
        /** 字段说明：日期 */
        TextView tvServiceDate;
        /** 字段说明：记录人 */
        TextView tv_recorder_person;
        /** 字段说明：服务形式标题 */
        TextView tvServiceFormTitle;
        /** 字段说明：服务形式 */
        TextView tvServiceForm;
        /** 字段说明：服务内容标题 */
        TextView tvServiceContentTitle;
        /** 字段说明：服务内容 */
        TextView tvServiceContent;
        /** 字段说明：线 */
        View line;
    }
}
