/*
 * Holds single-bit int masks, set when the class loads, for testing or setting one bit of a flag
 * word with & and |. Each field's name gives its mask's decimal value.
 */
package com.tencent.moai.digest;

public final class BitMasks {
	public static int flag1, flag2, flag4, flag16, flag32,
			flag64, flag128, flag256, flag512,
			flag4096, flag8192, flag16384,
			flag32768, flag65536, flag131072,
			flag262144, flag524288,
			flag1048576, flag2097152, flag4194304, flag8388608,
			flag536870912, flag1073741824,
			flagSignBit;

	static {
		BitMasks.flag1 = 1;
		BitMasks.flag2 = 2;
		BitMasks.flag4 = 4;
		BitMasks.flag16 = 16;
		BitMasks.flag32 = 32;
		BitMasks.flag64 = 64;
		BitMasks.flag128 = 128;
		BitMasks.flag256 = 256;
		BitMasks.flag512 = 512;
		BitMasks.flag4096 = 4096;
		BitMasks.flag8192 = 8192;
		BitMasks.flag16384 = 16384;
		BitMasks.flag32768 = 32768;
		BitMasks.flag65536 = 65536;
		BitMasks.flag131072 = 131072;
		BitMasks.flag262144 = 262144;
		BitMasks.flag524288 = 524288;
		BitMasks.flag1048576 = 1048576;
		BitMasks.flag2097152 = 2097152;
		BitMasks.flag4194304 = 4194304;
		BitMasks.flag8388608 = 8388608;
		BitMasks.flag536870912 = 536870912;
		BitMasks.flag1073741824 = 1073741824;
		// Integer.MIN_VALUE is 0x80000000, the top bit, so this mask is negative when read as a
		// signed int.
		BitMasks.flagSignBit = Integer.MIN_VALUE;
	}
}
