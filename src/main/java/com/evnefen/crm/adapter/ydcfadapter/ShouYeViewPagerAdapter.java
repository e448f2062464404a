package com.evnefen.crm.adapter.ydcfadapter;

import android.view.View;

import com.evnefen.crm.adapter.xsadapter.ViewPagerAdapter;

import java.util.ArrayList;

/**
 * 页面切换适配器
 */
public class ShouYeViewPagerAdapter extends ViewPagerAdapter {

	public ShouYeViewPagerAdapter(ArrayList<View> views) {
		super(views);
	}

}
