/*
 * Encodes byte arrays to standard Base64 text with '=' padding, using a 64-entry alphabet table
 * filled in a static block. The encoder walks the input in 3-byte groups, each giving four
 * characters, then pads a trailing one or two bytes out to a final group of four.
 */
package com.sellavan.app.codec;

public final class Base64 {
	/**
	 * Maps an ASCII code to its 6-bit value, with -1 for every character outside the alphabet; the
	 * 128 entries cover codes 0 to 127.
	 */
	private static byte[] decodeTable = new byte[128];
	private static char[] encodeTable;
	/**
	 * character used for padding.
	 */
	private static char PAD;

	static {
		PAD = '=';
	}

	static {
		for (int i = 0; i < 128; ++i) {
			Base64.decodeTable[i] = -1;
		}

		for (int i = 90; i >= 65; --i) {
			Base64.decodeTable[i] = (byte) (i - 65);
		}

		for (int i = 122; i >= 97; --i) {
			Base64.decodeTable[i] = (byte) (i - 97 + 26);
		}

		for (int i = 57; i >= 48; --i) {
			Base64.decodeTable[i] = (byte) (i - 48 + 52);
		}

		Base64.decodeTable[43] = 62;
		Base64.decodeTable[47] = 63;

		Base64.encodeTable = new char[64];

		// Indices 0–25 get 'A'–'Z', 26–51 get 'a'–'z', 52–61 get '0'–'9', then '+' and '/'.
		for (int i = 0; i <= 25; ++i) {
			Base64.encodeTable[i] = (char) (65 + i);
		}

		int mi = 0;
		for (int i = 26; i <= 51; ++i, ++mi) {
			Base64.encodeTable[i] = (char) (97 + mi);
		}

		mi = 0;
		for (int i = 52; i <= 61; ++i, ++mi) {
			Base64.encodeTable[i] = (char) (48 + mi);
		}

		Base64.encodeTable[62] = '+';
		Base64.encodeTable[63] = '/';
	}

	public static String encode(byte[] data) {
		if (data == null) {
			return null;
		}

		// Length in bits, so the remainder below is 0, 8 or 16 rather than a byte count.
		int byteLen = data.length * 8;

		if (byteLen == 0) {
			return "";
		}

		int numberTriplets = byteLen / 24;
		int numberQuartet = 0;

		// each tuplet yields a quartet, i.e. 4-char output
		// if uneven, then one more quartet -
		// eg: 2 bytes as input 16 bit, which is not a multiple of 24 bit; so
		// the last quartet is still built
		int byteLenMod3 = byteLen % 24;
		if (byteLenMod3 != 0) {
			++numberQuartet;
		}
		numberQuartet += numberTriplets;
		char encodedDataChars[] = new char[numberQuartet * 4];

		byte k, l, b1, b2, b3;
		int encodedIndex = 0;
		int dataIndex = 0;
		for (int i = 0; i < numberTriplets; i++) {
			b1 = data[dataIndex++];
			b2 = data[dataIndex++];
			b3 = data[dataIndex++];

			l = (byte) (b2 & 0x0f);
			k = (byte) (b1 & 0x03);

			// Shifting a negative byte copies the sign bit in; the XOR clears those copied top
			// bits so the index stays within 0–63. For 0xFF: -1 >> 2 is -1, and ^ 0xc0 leaves low
			// byte 0x3F, giving 63.
			byte val1 = ((b1 & 0x80) == 0) ? (byte) (b1 >> 2) : (byte) ((b1) >> 2 ^ 0xc0);
			byte val2 = ((b2 & 0x80) == 0) ? (byte) (b2 >> 4) : (byte) ((b2) >> 4 ^ 0xf0);
			byte val3 = ((b3 & 0x80) == 0) ? (byte) (b3 >> 6) : (byte) ((b3) >> 6 ^ 0xfc);

			// Example: "Man" (0x4D 0x61 0x6E) gives indices 19, 22, 5 and 46, which read "TWFu".
			encodedDataChars[encodedIndex++] = encodeTable[val1];
			encodedDataChars[encodedIndex++] = encodeTable[val2 | (k << 4)];
			encodedDataChars[encodedIndex++] = encodeTable[(l << 2) | val3];
			encodedDataChars[encodedIndex++] = encodeTable[b3 & 0x3f];
		}

		// form integral number of 6-bit groups
		if (byteLenMod3 == 8) {
			// One leftover byte gives its top six bits, then its low two bits shifted up, then two
			// pads; 0x4D gives "TQ==".
			b1 = data[dataIndex];
			k = (byte) (b1 & 0x03);
			byte val1 = ((b1 & 0x80) == 0) ? (byte) (b1 >> 2) : (byte) ((b1) >> 2 ^ 0xc0);
			encodedDataChars[encodedIndex++] = encodeTable[val1];
			encodedDataChars[encodedIndex++] = encodeTable[k << 4];
			encodedDataChars[encodedIndex++] = PAD;
			encodedDataChars[encodedIndex++] = PAD;
		} else if (byteLenMod3 == 16) {
			b1 = data[dataIndex];
			b2 = data[dataIndex + 1];
			l = (byte) (b2 & 0x0f);
			k = (byte) (b1 & 0x03);

			byte val1 = ((b1 & 0x80) == 0) ? (byte) (b1 >> 2) : (byte) ((b1) >> 2 ^ 0xc0);
			byte val2 = ((b2 & 0x80) == 0) ? (byte) (b2 >> 4) : (byte) ((b2) >> 4 ^ 0xf0);

			encodedDataChars[encodedIndex++] = encodeTable[val1];
			encodedDataChars[encodedIndex++] = encodeTable[val2 | (k << 4)];
			encodedDataChars[encodedIndex++] = encodeTable[l << 2];
			encodedDataChars[encodedIndex++] = PAD;
		}

		return new String(encodedDataChars);
	}
}
