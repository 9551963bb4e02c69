/*
 * Stores an int into a byte array, low byte first.
 */
package com.tencent.moai.digest;

public final class LittleEndianWriter {
	/*
	 * 将一个整型值以小段模式写入到一个数组中，返回写入的字节数
	 */
	public static int writeInt(int value, byte[] data, int offset) {
		// Needs four bytes of room from offset. For example, 0x01020304 is stored as 04 03 02 01.
		data[offset] = (byte) ((value) & 0xFF);
		data[offset + 1] = (byte) ((value >> 8) & 0xFF);
		data[offset + 2] = (byte) ((value >> 16) & 0xFF);
		data[offset + 3] = (byte) ((value >> 24) & 0xFF);
		return 4;
	}
}
