/*
 * Shows nothing itself: onCreate posts a runnable to a main-thread Handler, which adds lock-screen
 * flags to the window, turns the screen on unless the "screen_off" extra is true, takes a CPU wake
 * lock through AlarmAlertWakeLock and then finishes.
 */
package com.evnefen.crm.activity.gractivity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.view.WindowManager;

import com.evnefen.crm.util.AlarmAlertWakeLock;

/**
 * 日程提醒显示页面
 */
public class AlarmActivity extends Activity {
	
	Handler mHandler=new Handler();
	Runnable mRunable=new Runnable() {

		@Override
		public void run() {
			js();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		init();
	}


	/**
	 * 设置锁屏显示及亮屏标志，获取CPU唤醒锁后结束页面
	 */
	private void js() {
		Window win=getWindow();
		win.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED|
				WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
		
		// Defaults to false, so a missing extra means the screen is turned on and kept on.
		boolean screenOff = getIntent().getBooleanExtra("screen_off", false);
		if(!screenOff){
			win.addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON|
					WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		}
		AlarmAlertWakeLock.acquireCpuWakeLock(this);
		// Finishes as soon as the flags are set and the wake lock is taken.
		finish();
	}
	
	private void init() {
		mHandler.post(mRunable);
		
	}
}
