package com.evnefen.crm.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

/**
 * 界面基类：onCreate 依次调用加载布局、查找控件、设置监听、处理逻辑
 */
public abstract class BaseActivity extends Activity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		loadViewLayout();
		findViewById();
		setListener();
		processLogic();
	}

	/** 加载布局（requestWindowFeature、setContentView） */
	protected abstract void loadViewLayout();

	/** 查找控件 */
	protected abstract void findViewById();

	/** 设置监听 */
	protected abstract void setListener();

	/** 处理逻辑 */
	protected abstract void processLogic();

}
