package com.evnefen.crm.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

/**
 * 获取百度经纬度
 */
public class BaiduMapService extends Service {
	/**
	 * Latest fix as text, shared through static fields; empty until the first non-null location
	 * arrives.
	 */
	public static String longitude = "";
	public static String latitude = "";
	public static String address = "";
	private LocationClient locationClient = null;

	/** 启动定位 **/
	public void startDW() {
		// Guards calls made before onCreate creates the client.
		if (locationClient != null) {
			locationClient.start();
		}
	}

	/** 停止定位 **/
	public void stopDW() {
		if (locationClient.isStarted()) {
			locationClient.stop();
		}
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		locationClient = new LocationClient(this); // 实例化LocationClient类
											// 设置定位参数
		LocationClientOption option = new LocationClientOption();
		option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy); // 设置定位模式
		option.setCoorType("bd09ll"); // 返回的定位结果是百度经纬度，默认值gcj02
		option.setProdName("LocationDemo");
		option.setIsNeedAddress(true); // 返回的定位结果包含地址信息
		locationClient.setLocOption(option);
		locationClient.registerLocationListener(new BDLocationListener() {
			@Override
			public void onReceiveLocation(BDLocation location) {
				if (location != null) {
					longitude = String.valueOf(location.getLongitude());
					latitude = String.valueOf(location.getLatitude());
					// Only GPS and network fixes set the address; other types clear it, but
					// coordinates still update.
					if (location.getLocType() == BDLocation.TypeGpsLocation|| location.getLocType() == BDLocation.TypeNetWorkLocation) {
						address = location.getAddrStr();
					} else {
						address = "";
					}
				}
			}
		}); // 注册监听函数
	}

	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
		// onStart runs on every start request, so positioning restarts each time; onDestroy stops
		// it.
		startDW();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		stopDW();
	}
}
