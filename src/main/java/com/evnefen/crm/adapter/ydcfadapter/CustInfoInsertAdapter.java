/*
 * Binds a list of CustInfoInsertListEntity records to recycled row views, where each row shows a
 * policy number, risk name, insured name, coverage, premium, pay-to date and service person. Each
 * field is prefixed with a caption from the title array. getView inflates a row and caches its
 * TextViews in a ViewHolder tag the first time, then rewrites every field on each bind so a
 * recycled row keeps no earlier values. The policy number is underlined and opens ContInfoActivity
 * only when the row's agent code equals the logged-in employee id. Tapping the risk name shows it
 * in a toast.
 */
package com.evnefen.crm.adapter.ydcfadapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.evnefen.crm.R;
import com.evnefen.crm.activity.ydcfactivity.ContInfoActivity;
import com.evnefen.crm.business.sys.SysEmpuser;
import com.evnefen.crm.entity.xs.pf.XSBaseAdapter;
import com.evnefen.crm.entity.ydcf.custinfoinsert.CustInfoInsertListEntity;
import com.evnefen.crm.util.StringUtil;

import java.util.List;

/** 客户转入--转入列表Adapter */
public class CustInfoInsertAdapter extends XSBaseAdapter {

    private Activity            activity      = null;
    private List<CustInfoInsertListEntity> lstUser  = null;
    private String[]              title         = null;
    private Intent              intent        = null;

    /**
     * The title array must hold at least twelve captions, because getView reads entries 0, 1, 3,
     * 4, 5, 6 and 11. The list is kept as given, not copied, so the caller's later changes show
     * through getCount and getView.
     */
    public CustInfoInsertAdapter(int index, String[] title, List<CustInfoInsertListEntity> lstUser, Activity activity) {
        super(activity);
        this.activity = activity;
        this.lstUser = lstUser;
        this.title = title;
    }

    @Override
    public int getCount() {    // 描述        : 获取数据长度<br/>
        return lstUser.size();
    }

    @Override
    public Object getItem(int position) {    // 描述        : 获取指定位置item<br/>
        return lstUser.get(position);
    }

    @Override
    public long getItemId(int position) {    // 描述        : 获取指定位置ID<br/>
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // Child views are looked up only when a row view is first inflated. A recycled convertView
        // already carries its ViewHolder in its tag, so findViewById runs once per row view rather
        // than once per bind.
        if (convertView == null) {
            convertView = View.inflate(activity,
                    R.layout.xs_li_cust_info_insert_item_user, null);
            pf((ViewGroup)convertView);
            holder = new ViewHolder();

            holder.tvPolicyNumberTitle = (TextView) convertView
                    .findViewById(R.id.cust_info_insert_tv_policy_number_title);
            holder.tvPolicyNumber = (TextView) convertView
                    .findViewById(R.id.cust_info_insert_tv_policy_number);

            holder.tvRiskCode = (TextView) convertView  // 险种代码
                    .findViewById(R.id.cust_info_insert_tv_risk_code);
            holder.tvInsuredName = (TextView) convertView  // 投保名称
                    .findViewById(R.id.cust_info_insert_tv_insured_name);
            holder.tvCoverage = (TextView) convertView  // 保额
                    .findViewById(R.id.cust_info_insert_tv_coverage);
            holder.tvPremium = (TextView) convertView  // 保费
                    .findViewById(R.id.cust_info_insert_tv_premium);
            holder.tvPayCorresponding = (TextView) convertView
                    .findViewById(R.id.cust_info_insert_tv_pay_corresponding);
            holder.tvServicePersonnel = (TextView) convertView  // 服务人员
                    .findViewById(R.id.cust_info_insert_tv_service_personnel);

            holder.line = convertView.findViewById(R.id.view_cust_one);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder)convertView.getTag();
        }

        // The entity is final so the click listeners below can capture it. Each bind installs new
        // listeners that replace those from the view's previous row, so a recycled row never opens
        // or toasts an earlier row's data.
        final CustInfoInsertListEntity listEntity = lstUser.get(position);

        // 保单号
        holder.tvPolicyNumberTitle.setText(new StringBuilder(String.valueOf(title[0])).append(
                ": ").toString());
        holder.tvPolicyNumber.setText(listEntity.getContNo());

        // 险种
        holder.tvRiskCode.setText(new StringBuilder(String.valueOf(title[3])).append(": ").append(listEntity.getRISKNAME()).toString());

        // 投保人名称
        holder.tvInsuredName.setText(new StringBuilder(String.valueOf(title[1])).append(
                ": ").append(listEntity.getINSUREDNAME()).toString());

        // 保额
        holder.tvCoverage.setText(new StringBuilder(String.valueOf(title[4])).append(": ").append(listEntity.getAMNT()).toString());

        // 保费
        holder.tvPremium.setText(new StringBuilder(String.valueOf(title[5])).append(": ").append(listEntity.getSUMPREM()).toString());

        // 缴至日期
        holder.tvPayCorresponding.setText(new StringBuilder(String.valueOf(title[6])).append(
                ": ").append(
                        StringUtil.formatToStr(listEntity.getPAYTODATE(),
                                "yyyy/MM/dd HH:mm:ss",
                                StringUtil.SHORT_DATE_FMT)).toString());

        // The service-person caption comes from entry 11. The indices used here are not
        // contiguous, so reordering the title array changes which caption sits beside which value.
        holder.tvServicePersonnel.setText(new StringBuilder(String.valueOf(title[11])).append(
                ": ").append(listEntity.getUSERNAME()).toString());

        // The holder keeps the agent code of the row it is currently bound to, and this is
        // rewritten on every bind.
        final String sAgentCode = listEntity.getAGENTCODE();
        holder.sAgentCode = sAgentCode;
        // 当前界面登录工号
        final String sEmpid = SysEmpuser.getLoginUser().EmpId;
        // Navigation happens only when the ids match; otherwise the tap does nothing. For example,
        // with login id "A01", a row with agent "A01" opens ContInfoActivity with its ContNo
        // extra, while a row with agent "B02" does not. A null agent code also compares unequal.
        holder.tvPolicyNumber.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // 当前界面登录工号与系统跳来页面工号相符合
                if (sEmpid.equals(sAgentCode)) {
                    intent = new Intent(activity, ContInfoActivity.class);
                    intent.putExtra("ContNo", listEntity.getContNo());
                    activity.startActivity(intent);
                }
            }
        });

        holder.tvRiskCode.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Toast.makeText(activity, listEntity.getRISKNAME(), Toast.LENGTH_LONG)
                        .show();
            }
        });
        // 工号相符时保单号显示下划线
        if (sEmpid.equals(sAgentCode)) {
            // setFlags replaces the whole flag set rather than adding to it.
            holder.tvPolicyNumber.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        } else {
            // Writing it removes an underline that an earlier matching row left on a recycled view.
            holder.tvPolicyNumber.getPaint().setFlags(Paint.DEV_KERN_TEXT_FLAG);
        }
        // The divider is set back to visible before the last-row check, because a recycled view
        // that was once the last row would otherwise stay hidden. With five rows, only position 4
        // hides its divider.
        holder.line.setVisibility(View.VISIBLE);
        if (lstUser.size() - 1 == position) {
            holder.line.setVisibility(View.GONE);
        }

        return convertView;
    }

    class ViewHolder {
        // 保单号标题
        TextView tvPolicyNumberTitle;
        // 保单号
        TextView tvPolicyNumber;
        // 险种代码
        TextView tvRiskCode;
        // 被保人名称
        TextView tvInsuredName;
        // 保额
        TextView tvCoverage;
        // 保费
        TextView tvPremium;
        // 对应缴费
        TextView tvPayCorresponding;
        // 服务人员
        TextView tvServicePersonnel;
        // 线
        View line;
        // 工号
        String sAgentCode;
    }
}
