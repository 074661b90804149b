// Stand-in for the Baidu location SDK (com.baidu.location), written for this project: only what the app calls.
package com.baidu.location;

/**
 * A location fix as delivered to BDLocationListener; only the city name is carried.
 */
public class BDLocation {

	private String city;

	public BDLocation() {
	}

	/** The city of the fix, or null when it could not be resolved. */
	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}
}
