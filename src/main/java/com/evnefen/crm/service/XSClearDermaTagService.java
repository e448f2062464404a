package com.evnefen.crm.service;

import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.IBinder;

import com.evnefen.crm.receiver.XSMonitorTimeReceiver;

public class XSClearDermaTagService extends Service{
	private XSClearDermaTagService(){
		
	}
	public static XSClearDermaTagService service = null;
	
	/**
	 * Each call builds a new instance and overwrites the static field.
	 */
	public static XSClearDermaTagService getXSClearDermaTagService(){
		service = new XSClearDermaTagService();
		return service;
	}
	
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate();
		XSMonitorTimeReceiver mTimeChangeReceiver = new XSMonitorTimeReceiver();
		IntentFilter i = new IntentFilter("android.intent.action.TIME_TICK");
		this.registerReceiver(mTimeChangeReceiver, i);
	}
	
	/**
	 * Starts this service again as soon as it is destroyed, so stopping it leads to a relaunch.
	 */
	public void onDestroy() {
		super.onDestroy();

		Intent localIntent = new Intent();
		localIntent.setClass(this, XSClearDermaTagService.class);
		this.startService(localIntent);
	}
}
