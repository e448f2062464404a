/* Stand-in for the Baidu location SDK (a vendor jar no package registry serves): location options. */
package com.baidu.location;

/**
 * Options of a LocationClient. Only the address request changes what the stand-in reports.
 */
public class LocationClientOption {

	public enum LocationMode {
		Hight_Accuracy
	}

	boolean isNeedAddress;

	/** The stand-in always uses Android's network provider. */
	public void setLocationMode(LocationMode mode) {
	}

	/** Coordinates are reported as Android gives them (WGS84), whatever type is asked for. */
	public void setCoorType(String coorType) {
	}

	/** Product name: only a label for the vendor's service. */
	public void setProdName(String prodName) {
	}

	public void setIsNeedAddress(boolean isNeedAddress) {
		this.isNeedAddress = isNeedAddress;
	}

}
