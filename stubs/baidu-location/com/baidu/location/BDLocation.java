/* Stand-in for the Baidu location SDK (a vendor jar no package registry serves): a located position. */
package com.baidu.location;

/**
 * One location result. Without a fix the type is TypeNoFix, the coordinates are Double.MIN_VALUE
 * (text "4.9E-324") and the address is null.
 */
public class BDLocation {

	public static final int TypeGpsLocation = 61;
	public static final int TypeNetWorkLocation = 161;
	static final int TypeNoFix = 62;

	int locType = TypeNoFix;
	double latitude = Double.MIN_VALUE;
	double longitude = Double.MIN_VALUE;
	String addrStr;

	public int getLocType() {
		return locType;
	}

	public String getAddrStr() {
		return addrStr;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

}
