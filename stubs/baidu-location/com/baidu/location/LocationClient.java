/* Stand-in for the Baidu location SDK (a vendor jar no package registry serves): it reports Android's
 * last known network location, with the address Android's Geocoder gives for it. */
package com.baidu.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Each start() posts one result to every registered listener on the main thread, unless stop()
 * comes first.
 */
public class LocationClient {

	private final Context context;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private LocationClientOption option = new LocationClientOption();
	private boolean started;

	public LocationClient(Context context) {
		this.context = context;
	}

	public void setLocOption(LocationClientOption option) {
		this.option = option;
	}

	public void registerLocationListener(BDLocationListener listener) {
		listeners.add(listener);
	}

	public void unRegisterLocationListener(BDLocationListener listener) {
		listeners.remove(listener);
	}

	public void start() {
		started = true;
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (!started) {
					return;
				}
				BDLocation location = locate();
				for (BDLocationListener listener : listeners) {
					listener.onReceiveLocation(location);
				}
			}
		});
	}

	public void stop() {
		started = false;
	}

	public boolean isStarted() {
		return started;
	}

	private BDLocation locate() {
		BDLocation location = new BDLocation();
		Location last;
		try {
			LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
			last = manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
		} catch (RuntimeException e) {
			// No location permission, or no network provider: no fix.
			return location;
		}
		if (last == null) {
			return location;
		}
		location.locType = BDLocation.TypeNetWorkLocation;
		location.latitude = last.getLatitude();
		location.longitude = last.getLongitude();
		if (option.isNeedAddress) {
			try {
				List<Address> found = new Geocoder(context).getFromLocation(location.latitude, location.longitude, 1);
				if (found != null && !found.isEmpty()) {
					Address address = found.get(0);
					StringBuilder text = new StringBuilder();
					for (int i = 0; i <= address.getMaxAddressLineIndex(); i++) {
						text.append(i > 0 ? " " : "").append(address.getAddressLine(i));
					}
					location.addrStr = text.toString();
				}
			} catch (Exception e) {
				// No geocoder service or no network: the fix comes without an address.
			}
		}
		return location;
	}

}
