/*
 * Renders service-reminder entities as rows whose layout depends on FLAG. "1" shows the manual
 * underwriting conclusion. "2" shows the first-review conclusion, plus the rejection reason when
 * the review did not pass. "3" shows the problem-item type, "4" shows the signing-failure reason,
 * and any other value shows a payment-collection reminder with no extra row. getView inflates and
 * caches the TextViews once per row view, then on each bind one branch sets the visibility of the
 * five optional rows and fills the texts. Policy number, applicant name, premium and both times
 * appear in every branch.
 */
package com.evnefen.crm.adapter.ydcfadapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.evnefen.crm.R;
import com.evnefen.crm.entity.xs.pf.XSBaseAdapter;
import com.evnefen.crm.entity.ydcf.news.FuWuTiXingEntivity;

import java.util.ArrayList;

/** 服务提醒adapter */
public class FuWuTiXingAdapter extends XSBaseAdapter {
    private Context                      context;
    private ArrayList<FuWuTiXingEntivity>annuciates;
    private ListView                     lv_annuciate;
    String                               servicecontent = "";

    /**
     * The list is stored as given, not copied, so getCount and getView read the caller's current
     * contents.
     */
    public FuWuTiXingAdapter(Context context,ArrayList<FuWuTiXingEntivity>annuciates, ListView lv_annuciate) {

        super(context);
        this.context = context;
        this.annuciates = annuciates;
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
    public long getItemId(int position) { // 描述        : 获取指定位置ID<br/>
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A fresh row view is inflated and its twelve TextViews are looked up once. Later binds
        // reuse the holder from the tag.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.ydcf_service_list, null);
            pf((ViewGroup)convertView);
            holder = new ViewHolder();
            // 业务环节
            holder.tv_YWHJ = (TextView) convertView
                    .findViewById(R.id.txt_geyin_FuWu_yewuhuanjie);
            // 业务环节内容
            holder.tv_YWHJNR = (TextView) convertView
                    .findViewById(R.id.txt_geyin_FuWu_yewuhuanjie_nr);
            // 投保单号
            holder.tv_TBDH = (TextView) convertView
                    .findViewById(R.id.txt_geyin_FuWu_toubaodanhao);
            // 投保人姓名
            holder.tv_TBRXM = (TextView) convertView
                    .findViewById(R.id.txt_geyin_FuWu_toubaorenxingming);
            // 保费为
            holder.tv_BFW = (TextView) convertView
                    .findViewById(R.id.txt_geyin_FuWu_baofeiwei);
            // 人工核保结论
            holder.tv_RGHBJL = (TextView) convertView
                    .findViewById(R.id.txt_geyin_FuWu_rengongjielun);
            // 初审结论
            holder.tv_CSJL = (TextView) convertView
                    .findViewById(R.id.txt_geyin_FuWu_chushenjielun);
            // 不通过原因
            holder.tv_BTGYY = (TextView) convertView
                    .findViewById(R.id.txt_geyin_FuWu_butongguoyuanyin);
            // 问题件类型
            holder.tv_WTJLX = (TextView) convertView
                    .findViewById(R.id.txt_geyin_FuWu_wentijianleixing);
            // 不成功原因
            holder.tv_BCGYY = (TextView) convertView
                    .findViewById(R.id.txt_geyin_FuWu_buchenggongyuanyin);
            // 时间为
            holder.tv_SJW = (TextView) convertView
                    .findViewById(R.id.txt_geyin_FuWu_shijianwei);
            // 业务发生时间
            holder.tv_YWFSSJ = (TextView) convertView
                    .findViewById(R.id.txt_geyin_FuWu_yewufashengshijian);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder)convertView.getTag();
        }
        // FLAG is compared as "1".equals(...) and so on, so a null FLAG matches no numbered case
        // and falls through to the final else.
        final FuWuTiXingEntivity fw = annuciates.get(position);
        // Every branch sets visibility for all five optional rows (RGHBJL, CSJL, BTGYY, WTJLX,
        // BCGYY), because a recycled view still has the previous row's visibility. A new optional
        // row would have to be set in each branch too.
        if ("1".equals(fw.getFLAG())) {
            holder.tv_RGHBJL.setVisibility(View.VISIBLE);
            holder.tv_CSJL.setVisibility(View.GONE);
            holder.tv_BTGYY.setVisibility(View.GONE);
            holder.tv_WTJLX.setVisibility(View.GONE);
            holder.tv_BCGYY.setVisibility(View.GONE);

            holder.tv_YWHJNR.setText("新契约保单信息");// 业务环节内容

            // The premium is plain string concatenation with a prefix and the "元" suffix, so BF
            // 1200 gives "保费为:1200元". A null value is written as the text "null".
            holder.tv_TBDH.setText("投保单号:" + fw.getTBDH()); // 投保单号
            holder.tv_TBRXM.setText("投保人姓名:" + fw.getTBRXM());// 投保人姓名
            holder.tv_BFW.setText("保费为:" + fw.getBF() + "元");// 保费为

            holder.tv_RGHBJL.setText("人工核保结论:" + fw.getRGHBJL());// 人工核保结论

            // Both times are written unformatted: XGSJ goes to the time row and FSSJ to the
            // business-time row.
            holder.tv_SJW.setText("时间为:" + fw.getXGSJ());
            holder.tv_YWFSSJ.setText("业务发生时间:" + fw.getFSSJ());//业务发生时间
        } else if ("2".equals(fw.getFLAG())) {
            // Only the exact value "通过" takes this branch. Any other conclusion, including null,
            // goes to the else branch, which also shows the rejection reason.
            if ("通过".equals(fw.getCSJL())) {
                holder.tv_CSJL.setVisibility(View.VISIBLE);
                holder.tv_BTGYY.setVisibility(View.GONE);
                holder.tv_RGHBJL.setVisibility(View.GONE);
                holder.tv_WTJLX.setVisibility(View.GONE);
                holder.tv_BCGYY.setVisibility(View.GONE);

                holder.tv_YWHJNR.setText("新契约初审");// 业务环节内容

                holder.tv_TBDH.setText("投保单号:" + fw.getTBDH()); // 投保单号
                holder.tv_TBRXM.setText("投保人姓名:" + fw.getTBRXM());// 投保人姓名
                holder.tv_BFW.setText("保费为:" + fw.getBF() + "元");// 保费为

                holder.tv_CSJL.setText("初审结论:" + fw.getCSJL());// 初审结论

                holder.tv_SJW.setText("时间为:" + fw.getXGSJ());
                holder.tv_YWFSSJ.setText("业务发生时间:" + fw.getFSSJ());//业务发生时间
            } else {

                // A first review that did not pass shows both the conclusion row and the reason
                // row, and hides the other three.
                holder.tv_CSJL.setVisibility(View.VISIBLE);
                holder.tv_BTGYY.setVisibility(View.VISIBLE);
                holder.tv_RGHBJL.setVisibility(View.GONE);
                holder.tv_WTJLX.setVisibility(View.GONE);
                holder.tv_BCGYY.setVisibility(View.GONE);

                holder.tv_YWHJNR.setText("新契约初审");// 业务环节内容
                holder.tv_TBDH.setText("投保单号:" + fw.getTBDH()); // 投保单号
                holder.tv_TBRXM.setText("投保人姓名:" + fw.getTBRXM());// 投保人姓名
                holder.tv_BFW.setText("保费为:" + fw.getBF() + "元");// 保费为

                holder.tv_CSJL.setText("初审结论:" + fw.getCSJL());// 初审结论
                holder.tv_BTGYY.setText("不通过原因:" + fw.getBTGYY());//不通过原因

                holder.tv_SJW.setText("时间为:" + fw.getXGSJ());
                holder.tv_YWFSSJ.setText("业务发生时间:" + fw.getFSSJ());//业务发生时间
            }
        } else if ("3".equals(fw.getFLAG())) {
            // A problem-item row shows only the type row, filled from WTJLXBM.
            holder.tv_WTJLX.setVisibility(View.VISIBLE);
            holder.tv_CSJL.setVisibility(View.GONE);
            holder.tv_BTGYY.setVisibility(View.GONE);
            holder.tv_RGHBJL.setVisibility(View.GONE);
            holder.tv_BCGYY.setVisibility(View.GONE);

            holder.tv_YWHJNR.setText("新契约问题件");// 业务环节内容

            holder.tv_TBDH.setText("投保单号:" + fw.getTBDH()); // 投保单号
            holder.tv_TBRXM.setText("投保人姓名:" + fw.getTBRXM());// 投保人姓名
            holder.tv_BFW.setText("保费为:" + fw.getBF() + "元");// 保费为

            holder.tv_WTJLX.setText("问题件类型:" + fw.getWTJLXBM());

            holder.tv_SJW.setText("时间为:" + fw.getXGSJ());
            holder.tv_YWFSSJ.setText("业务发生时间:" + fw.getFSSJ());//业务发生时间
        } else if ("4".equals(fw.getFLAG())) {
            // A signing-failure row shows only the reason row, filled from BCGYY.
            holder.tv_BCGYY.setVisibility(View.VISIBLE);
            holder.tv_WTJLX.setVisibility(View.GONE);
            holder.tv_CSJL.setVisibility(View.GONE);
            holder.tv_BTGYY.setVisibility(View.GONE);
            holder.tv_RGHBJL.setVisibility(View.GONE);
            holder.tv_YWHJNR.setText("新契约签单不成功");// 业务环节内容

            holder.tv_TBDH.setText("投保单号:" + fw.getTBDH()); // 投保单号
            holder.tv_TBRXM.setText("投保人姓名:" + fw.getTBRXM());// 投保人姓名
            holder.tv_BFW.setText("保费为:" + fw.getBF() + "元");// 保费为

            holder.tv_BCGYY.setText("不成功原因:" + fw.getBCGYY());//不成功原因

            holder.tv_SJW.setText("时间为:" + fw.getXGSJ());
            holder.tv_YWFSSJ.setText("业务发生时间:" + fw.getFSSJ());//业务发生时间
        } else {
            // The fallback hides all five optional rows, so only the common rows remain. For
            // example, FLAG "5" or a null FLAG gives the collection reminder.
            holder.tv_RGHBJL.setVisibility(View.GONE);
            holder.tv_CSJL.setVisibility(View.GONE);
            holder.tv_BTGYY.setVisibility(View.GONE);
            holder.tv_WTJLX.setVisibility(View.GONE);
            holder.tv_BCGYY.setVisibility(View.GONE);

            holder.tv_YWHJNR.setText("新契约划款不成功催缴");// 业务环节内容
            holder.tv_TBDH.setText("投保单号:" + fw.getTBDH()); // 投保单号
            holder.tv_TBRXM.setText("投保人姓名:" + fw.getTBRXM());// 投保人姓名
            holder.tv_BFW.setText("保费为:" + fw.getBF() + "元");// 保费为

            holder.tv_SJW.setText("时间为:" + fw.getXGSJ());
            holder.tv_YWFSSJ.setText("业务发生时间:" + fw.getFSSJ());//业务发生时间
        }
        return convertView;
    }

    /**
     * The holder is static, so it holds only view references and no link to the adapter.
     */
    static class ViewHolder {
        TextView tv_YWHJ; // 业务环节
        TextView tv_YWHJNR; // 业务环节内容
        TextView tv_TBDH; // 投保单号
        TextView tv_TBRXM; // 投保人姓名
        TextView tv_BFW; // 保费为
        TextView tv_RGHBJL; // 人工核保结论
        TextView tv_CSJL;// 初审结论
        TextView tv_BTGYY;// 不通过原因
        TextView tv_WTJLX;// 问题件类型
        TextView tv_BCGYY;// 不成功原因
        TextView tv_SJW;// 时间为
        TextView tv_YWFSSJ;//业务发生时间
    }
}
