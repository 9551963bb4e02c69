/*
 * Computes a 16-byte digest using the MD4 block function. engineUpdate gathers input into 64-byte
 * blocks for transform, and digest adds 0x80 padding and the 64-bit bit length before the last
 * block. All working state lives in instance fields, so one instance runs one digest call at a
 * time, and each call resets that state first.
 */
package com.tencent.moai.digest;

/**
 * 摘要生成器的实现类
 */
public final class Md5Digest {
	/**
	 * Padding source: a 0x80 byte, then zeros. digest takes at most 64 of these bytes.
	 */
	private static final byte[] padding = new byte[136];

	static {
		padding[0] = (byte) -128;
	}

	private final byte[] buffer = new byte[1 << 6];

	/**
	 * state is the four-word chaining value. words holds the 16 little-endian words of the block
	 * being compressed.
	 */
	private final int[] state = new int[4], words = new int[buffer.length >> 2];

	private long byteCount;

	private int bufferOffset;

	public Md5Digest() {
		implReset();
	}

	/**
	 * 生成传入data的摘要信息，并返回16字节的摘要
	 */
	public final byte[] digest(byte[] data) {
		int i = 0, a;
		implReset();
		engineUpdate(data, 0, data.length);
		final byte[] t = new byte[16];
		// Length in bits, taken before the padding bytes are added into byteCount.
		long bitCount = byteCount << 3;
		a = ((int) byteCount) & 0x3F;
		// Pads so the byte count ends at 56 mod 64. For example, 10 bytes get 46 padding bytes,
		// and 60 bytes get 60, ending at 120.
		a = (a < 56 ? 56 - a : 120 - a);
		engineUpdate(padding, 0, a);
		// Padding leaves bufferOffset at 56, so the little-endian bit length fills bytes 56 to 63
		// and completes the final block.
		buffer[56] = (byte) (bitCount);
		buffer[57] = (byte) (bitCount >> 8);
		buffer[58] = (byte) (bitCount >> 16);
		buffer[59] = (byte) (bitCount >> 24);
		buffer[60] = (byte) (bitCount >> 32);
		buffer[61] = (byte) (bitCount >> 40);
		buffer[62] = (byte) (bitCount >> 48);
		buffer[63] = (byte) (bitCount >> 56);
		transform(buffer, 0);

		// The digest is the four state words in order, each written low byte first.
		for (int word : state) {
			t[i++] = (byte) word;
			t[i++] = (byte) (word >> 8);
			t[i++] = (byte) (word >> 16);
			t[i++] = (byte) (word >> 24);
		}

		return t;
	}

	private void implReset() {
		state[0] = 0x67452301;
		state[1] = 0xefcdab89;
		state[2] = 0x98badcfe;
		state[3] = 0x10325476;
		bufferOffset = 0;
		byteCount = 0;
	}

	/**
	 * The parameter buffer shadows the field, and this.buffer is the block store. Input is
	 * consumed in three steps: top up a partly filled block, compress whole blocks straight from
	 * the caller's array, then keep the tail for the next call.
	 */
	private void engineUpdate(byte[] buffer, int offset, int len) {
		if (len == 0) {
			return;
		}

		if (len < 0 || buffer.length - len < 0) {
			throw new ArrayIndexOutOfBoundsException();
		}

		if (byteCount < 0) {
			implReset();
		}

		byteCount += len;

		int t = 0;
		if (bufferOffset != 0) {
			t = Math.min(len, this.buffer.length - bufferOffset);
			System.arraycopy(buffer, 0, this.buffer, bufferOffset, t);
			bufferOffset += t;
			offset += t;
			len -= t;
			if (bufferOffset >= this.buffer.length) {
				transform(this.buffer, 0);
				bufferOffset = 0;
			}
		}

		while (len >= this.buffer.length) {
			transform(buffer, offset);
			offset += this.buffer.length;
			len -= this.buffer.length;
		}

		if (len > 0) {
			System.arraycopy(buffer, offset, this.buffer, 0, len);
			bufferOffset = len;
		}
	}

	/**
	 * Adds the selection function of the three other words and the block word to the accumulator,
	 * then rotates left by s. The >>> keeps the sign bit from spreading into the rotated-in bits.
	 * gg and hh follow the same pattern with the majority and XOR functions plus a fixed constant.
	 */
	private static int ff(int d, int a, int b, int c, int k, int s) {
		final int t = (a & b | ~a & c) + k + d;
		return (t << s) | (t >>> (32 - s));
	}

	private static int gg(int d, int a, int b, int c, int k, int s) {
		final int t = (a & b | a & c | b & c) + k + 1518500249 + d;
		return (t << s) | (t >>> (32 - s));
	}

	private static int hh(int d, int a, int b, int c, int k, int s) {
		final int t = (a ^ b ^ c) + k + 1859775393 + d;
		return (t << s) | (t >>> (32 - s));
	}

	private void transform(byte[] buffer, int offset) {
		// The & 255 stops sign extension of negative bytes. The read spans offset to offset+63.
		for (int i = 0; i < words.length; i++) {
			words[i] = (buffer[offset] & 255) | (buffer[offset + 1] & 255) << 8
					| (buffer[offset + 2] & 255) << 16
					| (buffer[offset + 3] & 255) << 24;
			offset += 4;
		}

		int a = state[0], b = state[1], c = state[2], d = state[3];

		a = ff(a, b, c, d, words[0], 3);
		d = ff(d, a, b, c, words[1], 7);
		c = ff(c, d, a, b, words[2], 11);
		b = ff(b, c, d, a, words[3], 19);
		a = ff(a, b, c, d, words[4], 3);
		d = ff(d, a, b, c, words[5], 7);
		c = ff(c, d, a, b, words[6], 11);
		b = ff(b, c, d, a, words[7], 19);
		a = ff(a, b, c, d, words[8], 3);
		d = ff(d, a, b, c, words[9], 7);
		c = ff(c, d, a, b, words[10], 11);
		b = ff(b, c, d, a, words[11], 19);
		a = ff(a, b, c, d, words[12], 3);
		d = ff(d, a, b, c, words[13], 7);
		c = ff(c, d, a, b, words[14], 11);
		b = ff(b, c, d, a, words[15], 19);

		// The second round takes words by column: 0, 4, 8, 12, then 1, 5, 9, 13, and so on.
		a = gg(a, b, c, d, words[0], 3);
		d = gg(d, a, b, c, words[4], 5);
		c = gg(c, d, a, b, words[8], 9);
		b = gg(b, c, d, a, words[12], 13);
		a = gg(a, b, c, d, words[1], 3);
		d = gg(d, a, b, c, words[5], 5);
		c = gg(c, d, a, b, words[9], 9);
		b = gg(b, c, d, a, words[13], 13);
		a = gg(a, b, c, d, words[2], 3);
		d = gg(d, a, b, c, words[6], 5);
		c = gg(c, d, a, b, words[10], 9);
		b = gg(b, c, d, a, words[14], 13);
		a = gg(a, b, c, d, words[3], 3);
		d = gg(d, a, b, c, words[7], 5);
		c = gg(c, d, a, b, words[11], 9);
		b = gg(b, c, d, a, words[15], 13);

		a = hh(a, b, c, d, words[0], 3);
		d = hh(d, a, b, c, words[8], 9);
		c = hh(c, d, a, b, words[4], 11);
		b = hh(b, c, d, a, words[12], 15);
		a = hh(a, b, c, d, words[2], 3);
		d = hh(d, a, b, c, words[10], 9);
		c = hh(c, d, a, b, words[6], 11);
		b = hh(b, c, d, a, words[14], 15);
		a = hh(a, b, c, d, words[1], 3);
		d = hh(d, a, b, c, words[9], 9);
		c = hh(c, d, a, b, words[5], 11);
		b = hh(b, c, d, a, words[13], 15);
		a = hh(a, b, c, d, words[3], 3);
		d = hh(d, a, b, c, words[11], 9);
		c = hh(c, d, a, b, words[7], 11);
		b = hh(b, c, d, a, words[15], 15);

		// Adds the block result into the chaining value, which carries it to the next block.
		state[0] += a;
		state[1] += b;
		state[2] += c;
		state[3] += d;
	}
}
