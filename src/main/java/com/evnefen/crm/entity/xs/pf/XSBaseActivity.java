package com.evnefen.crm.entity.xs.pf;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.evnefen.crm.activity.BaseActivity;

/**
 * 带皮肤的界面基类
 */
public abstract class XSBaseActivity extends BaseActivity {

	/** The activity itself; set at construction, so loadViewLayout can already use it. */
	protected Context context = this;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Skinned last, as XSMainActivity does: LoginActivity.processLogic sets the skin flag first.
		pf((ViewGroup) getWindow().getDecorView().findViewById(android.R.id.content));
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
			XSDermaEntity.setViewImage(v, context);
			if (v instanceof ViewGroup) {
				pf((ViewGroup) v);
			}
		}
	}

}
