package com.evnefen.crm;

import android.location.Address;
import android.location.Geocoder;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

/** Host side: the device's geocoder. Robolectric's keeps results per instance; the location service makes its own. */
@Implements(Geocoder.class)
public class HostGeocoderShadow {
	static String address;

	@Resetter
	public static void reset() {
		address = null;
	}

	@Implementation
	protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
		if (address == null) {
			return Collections.emptyList();
		}
		Address a = new Address(Locale.CHINA);
		a.setAddressLine(0, address);
		return Collections.singletonList(a);
	}
}
