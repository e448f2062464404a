/* Stand-in for the Baidu location SDK (a vendor jar no package registry serves): the listener type only. */
package com.baidu.location;

/**
 * Receives the result of each LocationClient.start().
 */
public interface BDLocationListener {

	void onReceiveLocation(BDLocation location);

}
