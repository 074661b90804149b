/*
 * Converts a 48-bit MAC between a long, a 12-digit hex string and a 6-byte big-endian array, and
 * splits strings on a literal separator. The long and byte forms undo each other for values that
 * fit in 48 bits.
 */
package com.GalbeRa.Tools;

import java.util.regex.Pattern;

/**
 * Mac地址与字符串、字节数组之间的转换。Mac地址为48位，存放在long的低6个字节中。
 */
public class Transformation {

	/**
	 * long型Mac转为12位小写十六进制字符串，不足补0，如 "aabbccddeeff"
	 */
	public static String LongTString(long mac) {
		// The mask drops every bit above 48, so even a negative long gives exactly 12 digits.
		return String.format("%012x", mac & 0xFFFFFFFFFFFFL);
	}

	/**
	 * 12位十六进制字符串转为long型Mac，LongTString的逆运算
	 */
	public static long StringTLong(String str) {
		return Long.parseLong(str, 16);
	}

	/**
	 * long型Mac转为6字节数组，高位在前
	 */
	public static byte[] LongTByte(long mac) {
		byte[] result = new byte[6];
		for (int i = 0; i < 6; i++) {
			// Byte i takes bits 47-40 for i = 0 down to bits 7-0 for i = 5; e.g. 0xaabbccddeeff
			// gives aa, bb, cc, dd, ee, ff.
			result[i] = (byte) ((mac >> (8 * (5 - i))) & 0xFF);
		}
		return result;
	}

	/**
	 * 取字节数组前6个字节（高位在前，无符号）转为long型Mac，LongTByte的逆运算
	 */
	public static long ByteTLong(byte[] data) {
		long result = 0;
		for (int i = 0; i < 6; i++) {
			// Masking with 0xFF stops sign extension, so byte 0xaa adds 170, not -86. The array
			// needs at least 6 bytes; a shorter one throws ArrayIndexOutOfBoundsException.
			result = (result << 8) | (data[i] & 0xFF);
		}
		return result;
	}

	/**
	 * 按分隔符（按字面匹配）拆分字符串，如 "08:30" 以 ":" 拆为 {"08","30"}
	 */
	public static String[] StringToArray(String str, String separator) {
		// Pattern.quote keeps characters such as "." or "|" from acting as regex. split drops
		// trailing empty pieces.
		return str.split(Pattern.quote(separator));
	}
}
