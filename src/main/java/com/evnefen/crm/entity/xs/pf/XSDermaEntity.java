/*
 * Applies the current skin to a single view based on its tag. The static PIFUFLAG, written by
 * setDermaFlag, picks one of three variants. setViewImage reads a view's tag to decide whether to
 * swap a drawable background (pf_), set a background colour (bj_) or set a TextView's text colour
 * (text_). The flag is shared static state, so each call uses whatever value was last set, and
 * setDermaFlag must run before views are styled.
 */
package com.evnefen.crm.entity.xs.pf;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.TextView;

import com.evnefen.crm.R;

/**
 * 皮肤所需实体
 */
public class XSDermaEntity {

    /**
     * 当前使用皮肤类型（0、1、2；-1 为未设置）
     */
    public static int PIFUFLAG = -1;

    /**
     * 设置皮肤类型
     * 
     * @param istyle
     *            皮肤类型 0、1、2
     */
    public static void setDermaFlag(int istyle) {
        // No range check: any int is stored, and values other than 0, 1 or 2 match no branch in
        // setViewImage.
        PIFUFLAG = istyle;
    }

    /**
     * 最近使用时间记录
     */
    public static final String TIMERECORD = "timeRecord";

    /**
     * 最近使用皮肤记录
     */
    public static final String PIFURECORD = "pifuRecord";

    /**
     * 设置皮肤效果图片
     * 
     * @param v
     *            视图
     * @param context
     *            上下文
     */
    public static void setViewImage(View v, Context context) {
        int istyle = PIFUFLAG;
        if (null != v.getTag()) {
            String sPath = v.getTag().toString();
            if (sPath.startsWith("pf_")) {
                // Removes every "pf_" in the tag, not only the prefix. Example: tag
                // "pf_btn_bg.png" becomes "btn_bg.png", ary[0] is "btn_bg", and flag 1 gives
                // "btn_bg_h".
                sPath = sPath.replace("pf_", "");
                String sNewPath = "";
                // The dot is escaped because split takes a regex. A name with no dot keeps the
                // whole string in ary[0].
                String[] ary = sPath.split("\\.");
                // 去掉扩展名，按皮肤类型加后缀
                if (istyle == 0) {
                    sNewPath = ary[0];
                }
                else if (istyle == 1) {
                    sNewPath = ary[0] + "_h";
                }
                else if (istyle == 2) {
                    sNewPath = ary[0] + "_l";
                }
                Resources res = context.getResources();
                // Context.getPackageName()可以获取到package
                // name，我们就不要手工写字符串
                int n = res.getIdentifier(sNewPath, "drawable", context.getPackageName());
                v.setBackgroundResource(n);
            }
            else if (sPath.startsWith("bj_")) {
                if (istyle == 0) {
                    v.setBackgroundColor(context.getResources().getColor(R.color.xs_bg_color));
                }
                else if (istyle == 1) {
                    v.setBackgroundColor(context.getResources().getColor(R.color.xs_bg_color_h));
                }
                else if (istyle == 2) {
                    v.setBackgroundColor(context.getResources().getColor(R.color.xs_bg_color_l));
                }
            }
            else if (sPath.startsWith("text_")) {
                // text_ tags on views that are not TextViews are ignored.
                if (v instanceof TextView) {
                    TextView tv = (TextView) v;
                    if (istyle == 0) {
                        tv.setTextColor(context.getResources().getColor(R.color.xs_text_title_color));
                    }
                    else if (istyle == 1) {
                        tv.setTextColor(context.getResources().getColor(R.color.xs_text_title_color_h));
                    }
                    else if (istyle == 2) {
                        tv.setTextColor(context.getResources().getColor(R.color.xs_text_title_color_l));
                    }
                }
            }
        }
    }

}
