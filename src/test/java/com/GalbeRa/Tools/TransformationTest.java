/*
 * Checks the conversions between a 48-bit MAC held in a long, its 12-digit lower-case hex text and
 * its six big-endian bytes, and that each pair round-trips.
 */
package com.GalbeRa.Tools;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class TransformationTest {

	@Test
	public void macConversionsRoundTrip() {
		assertEquals("11223344aa01", Transformation.LongTString(0x11223344aa01L));
		// Short values are padded with leading zeros to twelve digits, so 0xab becomes
		// 0000000000ab.
		assertEquals("0000000000ab", Transformation.LongTString(0xabL));
		assertEquals(0xabL, Transformation.StringTLong("0000000000ab"));
		assertEquals(0x11223344aa01L, Transformation.StringTLong(Transformation.LongTString(0x11223344aa01L)));

		byte[] bytes = Transformation.LongTByte(0xfedcba987654L);
		assertArrayEquals(new byte[] { (byte) 0xfe, (byte) 0xdc, (byte) 0xba, (byte) 0x98, 0x76, 0x54 }, bytes);
		assertEquals(0xfedcba987654L, Transformation.ByteTLong(bytes));
	}
}
