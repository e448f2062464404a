package com.evnefen.crm.adapter.gradapter;

import android.view.View;

import java.util.ArrayList;

/**
 * 页面切换适配器
 */
public class ViewPagerAdapter extends com.evnefen.crm.adapter.xsadapter.ViewPagerAdapter {

	public ViewPagerAdapter(ArrayList<View> views) {
		super(views);
	}

}
