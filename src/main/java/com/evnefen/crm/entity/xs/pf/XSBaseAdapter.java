/*
 * Abstract list adapter that keeps a Context and offers pf. pf walks a view tree depth-first and
 * passes every descendant to XSDermaEntity.setViewImage with that context.
 */
package com.evnefen.crm.entity.xs.pf;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * 仅供皮肤适配使用
 */
public abstract class XSBaseAdapter extends BaseAdapter {

    Context context;

    public XSBaseAdapter(Context context) {
        this.context = context;
    }

    /**
     * 遍历子布局去循环设置图片
     *
     * @param vroot
     */
    public void pf(ViewGroup vroot) {
        int c = vroot.getChildCount();
        for (int i = 0; i < c; i++) {
            View v = vroot.getChildAt(i);
            // Groups are styled before the recursion into them, so containers get their tag
            // applied as well as leaf views.
            if (v instanceof ViewGroup) {
                XSDermaEntity.setViewImage(v, context);
                pf((ViewGroup) v);
            }
            else {
                XSDermaEntity.setViewImage(v, context);
            }
        }
    }

}
