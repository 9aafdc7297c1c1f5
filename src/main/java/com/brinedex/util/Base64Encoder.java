/*
 * Encodes bytes in Base64 form: every 3 input bytes become 4 output bytes, each looked up in
 * ALPHABET by a 6-bit value, and a short final group is padded with 0x3d.
 */
package com.brinedex.util;

public class Base64Encoder {

	/**
	 * Indexed by a 6-bit value from 0 to 63.
	 */
	private static final byte[] ALPHABET = new byte[] { 0x41,0x42, 0x43, 0x44, 0x45, 0x46, 0x47, 0x48,
			0x49,  0x4A, 0x4B, 0x4C, 0x4D, 0x4E, 0x4F, 0x50,  
			0x51,  0x52, 0x53, 0x54, 0x55, 0x56, 0x57, 0x58,
			0x59,  0x5A, 0x61, 0x62, 0x63, 0x64, 0x65, 0x66,
			0x67,  0x68, 0x69, 0x6A, 0x6B, 0x6C, 0x6D, 0x6E,
			0x6F,  0x70, 0x71, 0x72, 0x73, 0x74, 0x75, 0x76,
			0x77, 0x78,  0x79,0x7A,0x30,0x31,0x32,0x33,
			0x34,0x35,0x36,0x37,0x38,0x39,0x2B,0x2F
			};

	public static byte[] encode(byte[] data) {
		int mod = data.length % 3;
		final byte[] result;
		if (mod == 0) {
			result = new byte[data.length * 4 / 3];//3byte->4byte，即3个8bit->24bit->6bit+6bit+6bit+6bit
		} else {
			result = new byte[4 * ((data.length / 3) + 1)];//比较好理解，3个3个的累加，加到不能再加的时候，按照每加3个字节，使用4个字节表示
		}
		int groups = data.length / 3;//计算能够加几次，因为是每3个字节转换成4个字节
		int i = 0, j = 0;
		while (i < groups * 3) {
			// Example: bytes 77, 97, 110 give indices 19, 22, 5 and 46, taken from the first
			// byte's top 6 bits, its low 2 bits joined to the second's top 4, and so on.
			int b1 = data[i++] & 0xff, b2 = data[i++] & 0xff, b3 = data[i++] & 0xff;
			result[j++] = ALPHABET[(b1 >>> 2) & 0x3f];
			result[j++] = ALPHABET[((b1 << 4) | (b2 >>> 4)) & 0x3f];
			result[j++] = ALPHABET[((b2 << 2) | (b3 >>> 6)) & 0x3f];
			result[j++] = ALPHABET[(b3) & 0x3f];
		}
		switch (mod) {
		// One leftover byte yields two table bytes then two 0x3d; two leftover bytes yield three
		// then one.
		case 1:
			int b1 = data[data.length-1] & 0xff;
			result[result.length-4]=ALPHABET[(b1 >>> 2) & 0x3f];
			result[result.length-3]=ALPHABET[(b1 << 4) & 0x3f];
			result[result.length-2]=0x3d;
			result[result.length-1]=0x3d;
			break;
		case 2:
			b1 = data[(data.length - 2)] & 0xff;
			int b2 = data[(data.length - 1)] & 0xff;
			result[result.length-4]=ALPHABET[(b1 >>> 2) & 0x3f];
			result[result.length-3]=ALPHABET[((b1 << 4) | (b2 >>> 4)) & 0x3f];
			result[result.length-2]=ALPHABET[(b2 << 2) & 0x3f];
			result[result.length-1]=0x3d;
			break;
		}
		return result;
	}
	
}
