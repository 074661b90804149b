/*
 * Pins which strings PhoneJudge accepts. Eleven digits starting with 1 and followed by 3 or 9
 * pass. A second digit of 2, a first digit other than 1, ten or twelve digits, letters and
 * separators all fail.
 */
package com.GalbeRa.Tools;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class EmailUtilsTest {

	@Test
	public void phoneJudgeTakesOnlyMainlandMobileNumbers() {
		assertTrue(EmailUtils.PhoneJudge("13812345678"));
		assertTrue(EmailUtils.PhoneJudge("19912345678"));
		// wrong prefix
		assertFalse(EmailUtils.PhoneJudge("12812345678"));
		assertFalse(EmailUtils.PhoneJudge("23812345678"));
		// wrong length
		assertFalse(EmailUtils.PhoneJudge("1381234567"));
		assertFalse(EmailUtils.PhoneJudge("138123456789"));
		// letters and other signs
		assertFalse(EmailUtils.PhoneJudge("1381234567a"));
		assertFalse(EmailUtils.PhoneJudge("138-1234-567"));
	}
}
