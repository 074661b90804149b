// Stand-in for the Baidu location SDK (com.baidu.location), written for this project: only what the app calls.
package com.baidu.location;

public interface BDLocationListener {

	void onReceiveLocation(BDLocation location);
}
