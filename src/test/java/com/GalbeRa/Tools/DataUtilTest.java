/*
 * Checks DataUtil.CRC16 against the standard check input, passing a longer array to show that only
 * the given length is read.
 */
package com.GalbeRa.Tools;

import static org.junit.Assert.assertEquals;

import java.nio.charset.StandardCharsets;

import org.junit.Test;

public class DataUtilTest {

	/** CRC-16/MODBUS of "123456789" is 0x4B37; the method gives it byte-swapped, as the frames carry it. */
	@Test
	public void crc16OfTheStandardVector() {
		byte[] data = "123456789xyz".getBytes(StandardCharsets.US_ASCII);
		assertEquals(0x374B, DataUtil.CRC16(data, 9));
	}
}
