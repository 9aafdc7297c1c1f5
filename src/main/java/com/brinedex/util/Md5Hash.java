/*
 * Computes the MD5 digest of a string's bytes and returns it as 32 uppercase hex characters.
 * hashString resets the registers and bit count and passes the bytes to update, which fills a
 * 64-byte buffer and runs transformBlock on each full block. finish then adds padding and the bit
 * length and writes the registers out little-endian into digest. All working state is held in
 * instance fields, so one instance must not hash two strings at once. Each hashString call starts
 * from resetState and overwrites hash.
 */
package com.brinedex.util;

public class Md5Hash {

	/**
	 * The four chaining values are held in longs, but only their low 32 bits count. Each step
	 * casts to int before rotating, and encodeWords keeps only four bytes per word.
	 */
	private long[] registers = new long[4];

	/**
	 * Total message length in bits, split into a low and a high word; encodeWords writes it, low
	 * word first, as the eight length bytes.
	 */
	private long[] count = new long[2];

	/**
	 * Bytes of the unfinished block, kept between update calls.
	 */
	private byte[] buffer = new byte[64];

	private byte[] digest = new byte[16];

	public String hash;

	/**
	 * 0x80 followed by zeros, so the padding puts a single 1 bit right after the message.
	 */
	static final byte[] PADDING = new byte[64];

	static {
		PADDING[0] = -128;
	}

	/**
	 * Widens a byte to 0–255 (for example -16 becomes 240), so decodeWords can OR bytes together
	 * without sign bits spilling into higher positions.
	 */
	private long toUnsigned(byte oneByte) {
		int x = oneByte;
		if (oneByte < 0) {
			x = 0xFF & x;
		}
		return x;
	}

	private long ifThenElse(long b, long c, long d) {
		return ((~b) & d) | (b & c);
	}

	/**
	 * One step of round one. It adds the mixing result, message word x and constant t to a,
	 * rotates the low 32 bits left by s, then adds b. The int cast drops the high bits before the
	 * rotate.
	 */
	private long ffRound(long a, long b, long c, long d, long x, long s, long t) {
		long increment = ifThenElse(b, c, d) + x + t + a;
		increment = ((int) increment << s | (int) increment >>> (32 - s));
		increment += b;
		return increment;
	}

	private void resetState() {
		count[0] = 0;
		count[1] = 0;
		registers[0] = 0x67452301L;
		registers[1] = 0xefcdab89L;
		registers[2] = 0x98badcfeL;
		registers[3] = 0x10325476L;
	}

	/**
	 * Decodes the 64-byte block into sixteen little-endian words and runs four rounds of sixteen
	 * steps. Each round has its own mixing function, word order and shift amounts, and the results
	 * are added into registers.
	 */
	private void transformBlock(byte[] block) {
		long a, b, c, d;
		long[] x = new long[16];
		a = registers[0];
		b = registers[1];
		c = registers[2];
		d = registers[3];
		decodeWords(x, block, 64);

		a = ffRound(a, b, c, d, x[0], 7, 0xd76aa478L);
		d = ffRound(d, a, b, c, x[1], 12, 0xe8c7b756L);
		c = ffRound(c, d, a, b, x[2], 17, 0x242070dbL);
		b = ffRound(b, c, d, a, x[3], 22, 0xc1bdceeeL);
		a = ffRound(a, b, c, d, x[4], 7, 0xf57c0fafL);
		d = ffRound(d, a, b, c, x[5], 12, 0x4787c62aL);
		c = ffRound(c, d, a, b, x[6], 17, 0xa8304613L);
		b = ffRound(b, c, d, a, x[7], 22, 0xfd469501L);
		a = ffRound(a, b, c, d, x[8], 7, 0x698098d8L);
		d = ffRound(d, a, b, c, x[9], 12, 0x8b44f7afL);
		c = ffRound(c, d, a, b, x[10], 17, 0xffff5bb1L);
		b = ffRound(b, c, d, a, x[11], 22, 0x895cd7beL);
		a = ffRound(a, b, c, d, x[12], 7, 0x6b901122L);
		d = ffRound(d, a, b, c, x[13], 12, 0xfd987193L);
		c = ffRound(c, d, a, b, x[14], 17, 0xa679438eL);
		b = ffRound(b, c, d, a, x[15], 22, 0x49b40821L);

		a = ggRound(a, b, c, d, x[1], 5, 0xf61e2562L);
		d = ggRound(d, a, b, c, x[6], 9, 0xc040b340L);
		c = ggRound(c, d, a, b, x[11], 14, 0x265e5a51L);
		b = ggRound(b, c, d, a, x[0], 20, 0xe9b6c7aaL);
		a = ggRound(a, b, c, d, x[5], 5, 0xd62f105dL);
		d = ggRound(d, a, b, c, x[10], 9, 0x2441453L);
		c = ggRound(c, d, a, b, x[15], 14, 0xd8a1e681L);
		b = ggRound(b, c, d, a, x[4], 20, 0xe7d3fbc8L);
		a = ggRound(a, b, c, d, x[9], 5, 0x21e1cde6L);
		d = ggRound(d, a, b, c, x[14], 9, 0xc33707d6L);
		c = ggRound(c, d, a, b, x[3], 14, 0xf4d50d87L);
		b = ggRound(b, c, d, a, x[8], 20, 0x455a14edL);
		a = ggRound(a, b, c, d, x[13], 5, 0xa9e3e905L);
		d = ggRound(d, a, b, c, x[2], 9, 0xfcefa3f8L);
		c = ggRound(c, d, a, b, x[7], 14, 0x676f02d9L);
		b = ggRound(b, c, d, a, x[12], 20, 0x8d2a4c8aL);

		a = hhRound(a, b, c, d, x[5], 4, 0xfffa3942L);
		d = hhRound(d, a, b, c, x[8], 11, 0x8771f681L);
		c = hhRound(c, d, a, b, x[11], 16, 0x6d9d6122L);
		b = hhRound(b, c, d, a, x[14], 23, 0xfde5380cL);
		a = hhRound(a, b, c, d, x[1], 4, 0xa4beea44L);
		d = hhRound(d, a, b, c, x[4], 11, 0x4bdecfa9L);
		c = hhRound(c, d, a, b, x[7], 16, 0xf6bb4b60L);
		b = hhRound(b, c, d, a, x[10], 23, 0xbebfbc70L);
		a = hhRound(a, b, c, d, x[13], 4, 0x289b7ec6L);
		d = hhRound(d, a, b, c, x[0], 11, 0xeaa127faL);
		c = hhRound(c, d, a, b, x[3], 16, 0xd4ef3085L);
		b = hhRound(b, c, d, a, x[6], 23, 0x4881d05L);
		a = hhRound(a, b, c, d, x[9], 4, 0xd9d4d039L);
		d = hhRound(d, a, b, c, x[12], 11, 0xe6db99e5L);
		c = hhRound(c, d, a, b, x[15], 16, 0x1fa27cf8L);
		b = hhRound(b, c, d, a, x[2], 23, 0xc4ac5665L);

		a = iiRound(a, b, c, d, x[0], 6, 0xf4292244L);
		d = iiRound(d, a, b, c, x[7], 10, 0x432aff97L);
		c = iiRound(c, d, a, b, x[14], 15, 0xab9423a7L);
		b = iiRound(b, c, d, a, x[5], 21, 0xfc93a039L);
		a = iiRound(a, b, c, d, x[12], 6, 0x655b59c3L);
		d = iiRound(d, a, b, c, x[3], 10, 0x8f0ccc92L);
		c = iiRound(c, d, a, b, x[10], 15, 0xffeff47dL);
		b = iiRound(b, c, d, a, x[1], 21, 0x85845dd1L);
		a = iiRound(a, b, c, d, x[8], 6, 0x6fa87e4fL);
		d = iiRound(d, a, b, c, x[15], 10, 0xfe2ce6e0L);
		c = iiRound(c, d, a, b, x[6], 15, 0xa3014314L);
		b = iiRound(b, c, d, a, x[13], 21, 0x4e0811a1L);
		a = iiRound(a, b, c, d, x[4], 6, 0xf7537e82L);
		d = iiRound(d, a, b, c, x[11], 10, 0xbd3af235L);
		c = iiRound(c, d, a, b, x[2], 15, 0x2ad7d2bbL);
		b = iiRound(b, c, d, a, x[9], 21, 0xeb86d391L);

		registers[0] += a;
		registers[1] += b;
		registers[2] += c;
		registers[3] += d;
	}

	private void update(byte[] input, int length) {
		byte[] b = new byte[64];
		// j is the number of bytes already waiting in buffer. For example, after 70 bytes in total
		// count[0] is 560 bits, 560 >>> 3 is 70, and 70 & 63 is 6.
		int j = (int) (count[0] >>> 3) & 63;
		if ((count[0] += length << 3) < (length << 3)) {
			count[1]++;
		}
		count[1] += (length >>> 29);
		int firstpart = 64 - j;
		int i = 0;
		int iteration = 63;

		// If the input can fill the buffer's remaining 64 - j bytes, that block is finished and
		// transformed, and then whole 64-byte chunks are transformed straight from input. With j =
		// 6 and length = 200, 58 bytes complete the buffer, bytes 58–121 and 122–185 are
		// transformed, and 14 are left over.
		if (length >= firstpart) {
			copyBytes(buffer, input, j, 0, firstpart);
			transformBlock(buffer);
			for (i = firstpart; i + iteration < length; i += 64) {
				copyBytes(b, input, 0, i, 64);
				transformBlock(b);
			}
			j = 0;
		}
		// Keeps the leftover tail at offset j, which is 0 after a finished block, for the next
		// update or for finish.
		copyBytes(buffer, input, j, i, length - i);
	}

	private void copyBytes(byte[] to, byte[] from, int toOffset,
			int fromOffset, int length) {
		int i = 0;
		for (i = 0; i < length; i++) {
			to[toOffset + i] = from[fromOffset + i];
		}
	}

	/**
	 * Writes each word as four bytes, lowest byte first; length counts bytes, so it is four times
	 * the number of words written.
	 */
	private void encodeWords(byte[] output, long[] input, int length) {
		int i = 0;
		int j = 0;
		for (j = 0; j < length; j = j + 4) {
			output[j] = ((byte) (255 & input[i]));
			output[j + 1] = ((byte) ((input[i] >>> 8) & 255));
			output[j + 2] = ((byte) ((input[i] >>> 16) & 255));
			output[j + 3] = ((byte) ((input[i] >>> 24) & 255));
			i++;
		}
	}

	/**
	 * The inverse of encodeWords: every four bytes become one word, lowest byte first.
	 */
	private void decodeWords(long[] output, byte[] input, int length) {

		int i = 0;
		int j = 0;

		for (j = 0; j < length; j = j + 4) {
			output[i] = (toUnsigned(input[j])
					| (toUnsigned(input[j + 1]) << 8)
					| (toUnsigned(input[j + 2]) << 16) | (toUnsigned(input[j + 3]) << 24));
			i++;
		}
	}

	private long majority(long b, long c, long d) {
		return (b & d) | ((~d) & c);
	}

	/**
	 * The same step as ffRound, using majority as the mixing function; hhRound and iiRound differ
	 * only in their mixing function too.
	 */
	private long ggRound(long a, long b, long c, long d, long x, long s, long t) {
		long increment = majority(b, c, d) + x + t + a;
		increment = ((int) increment << s | (int) increment >>> (32 - s));
		increment += b;
		return increment;
	}

	private String byteToHex(byte oneByte) {
		char[] hexDigits = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9',
				'A', 'B', 'C', 'D', 'E', 'F' };
		char[] hexChars = new char[2];
		// The byte is sign-extended before >>> 4, but the & 0xf keeps only the high nibble, so
		// (byte)0xAB gives "AB".
		hexChars[0] = hexDigits[oneByte >>> 4 & 0xf];
		hexChars[1] = hexDigits[oneByte & 0xf];
		return new String(hexChars);
	}

	/**
	 * Pads so that the data plus the eight length bytes end on a 64-byte boundary. With 3 bytes
	 * buffered, padLen is 53; with 60 buffered it is 120 - 60 = 60, which spills into a second
	 * block. bits is encoded first because the update calls below change count.
	 */
	private void finish() {
		byte[] bits = new byte[8];
		int oldState = 63;
		encodeWords(bits, count, 8);
		int index = (int) (count[0] >>> 3) & oldState;
		int padLen = index < 56 ? 56 - index : 120 - index;
		update(PADDING, padLen);
		update(bits, 8);
		encodeWords(digest, registers, 16);
	}

	private long parity(long b, long c, long d) {
		return b ^ c ^ d;
	}

	private long hhRound(long a, long b, long c, long d, long x, long s, long t) {
		long increment = parity(b, c, d) + x + t + a;
		increment = ((int) increment << s | (int) increment >>> (32 - s));
		increment += b;
		return increment;
	}

	private long mixI(long b, long c, long d) {
		return c ^ (b | (~d));
	}

	private long iiRound(long a, long b, long c, long d, long x, long s, long t) {
		long increment = mixI(b, c, d) + x + t + a;
		increment = ((int) increment << s | (int) increment >>> (32 - s));
		increment += b;
		return increment;
	}

	public String hashString(String message) {
		resetState();
		// getBytes uses the platform default charset, so for non-ASCII text the digest depends on
		// that charset.
		byte[] b = message.getBytes();
		update(b, b.length);
		finish();
		hash = "";
		
		for (int i = 0; i < 16; i++) {
			hash = hash + byteToHex(digest[i]);
		}
		return hash;
	}

}
