/*
 * Pins how the two lookup answers are parsed. DeviceIPData reads the AirPurifierIPAddr field, and
 * DeviceCityData reads content.address_detail.city. An error object, a JSON null, non-JSON text,
 * an empty string, a null input or a missing nested field each give null instead of throwing.
 */
package com.GalbeRa.Http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The IP and city look-ups give null for the services' error forms and for broken answers. */
@RunWith(RobolectricTestRunner.class)
public class GsonManagerLookupTest {

	@Test
	public void lookUpFailuresGiveNull() {
		assertEquals("127.0.0.1", GsonManager.DeviceIPData("{\"AirPurifierIPAddr\":\"127.0.0.1\"}"));
		assertNull(GsonManager.DeviceIPData("{\"error\":\"no record\"}"));
		assertNull(GsonManager.DeviceIPData("null"));
		assertNull(GsonManager.DeviceIPData("<html>"));
		assertNull(GsonManager.DeviceIPData(""));

		assertEquals("北京市", GsonManager.DeviceCityData("{\"content\":{\"address_detail\":{\"city\":\"北京市\"}}}"));
		assertNull(GsonManager.DeviceCityData("{\"status\":2,\"message\":\"Request Parameter Error:ip illegal\"}"));
		// A city under content.address instead of content.address_detail.city is not accepted.
		assertNull(GsonManager.DeviceCityData("{\"content\":{\"address\":\"北京市\"}}"));
		assertNull(GsonManager.DeviceCityData("<html>"));
		assertNull(GsonManager.DeviceCityData(null));
	}
}
