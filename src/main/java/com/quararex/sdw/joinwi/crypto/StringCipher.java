/*
 * Encrypts text in 8-byte blocks with DesCore under a static key shared by all callers and returns
 * uppercase hex; decrypt reverses both steps. setKey must run before either method.
 */
package com.quararex.sdw.joinwi.crypto;

public final class StringCipher {
	public static String key = "";

	public static void setKey(String key) {
		StringCipher.key = key;
	}

	public static String encrypt(String s) {
		String s1 = null;
		try {
			new DesCore();
			byte[] b1 = s.getBytes("UTF-8");
			byte[] b2 = new byte[8];

			byte[] b3 = key.getBytes();
			// Rounds up to whole blocks: 5 UTF-8 bytes give (5+7)/8 = 1 block, with bytes 5 to 7
			// set to spaces.
			byte[] b0 = new byte[8 * ((b1.length + 7) / 8)];
			// 按8字节分块加密，不足部分以空格补齐
			for (int i = 0; i < (b1.length + 7) / 8; i++) {
				for (int j = 0; j < 8; j++) {
					if (i * 8 + j < b1.length) {
						b2[j] = b1[i * 8 + j];
					} else {
						b2[j] = ' ';
					}
				}
				byte[] b4 = DesCore.crypt(b3, b2, 1);
				for (int j = 0; j < 8; j++) {
					b0[i * 8 + j] = b4[j];
				}
			}

			StringBuffer sb = new StringBuffer();
			int k;
			for (int j = 0; j < b0.length; j++) {
				k = b0[j];
				char[] b = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9',
						'A', 'B', 'C', 'D', 'E', 'F' };
				// The 0x0F masks drop the sign bits of negative bytes, so 0xA3 becomes A3.
				char[] ob = new char[] { b[(k >>> 4) & 0x0F], b[k & 0x0F] };
				sb.append(new String(ob));
			}
			s1 = sb.toString();
		} catch (Exception e) {
		}
		// Stays null if any step threw.
		return s1;
	}

	public static String decrypt(String s) {
		String s1 = s;
		try {
			new DesCore();
			byte[] b = s1.getBytes();
			if (s1.length() % 2 != 0) {
				throw new RuntimeException("Uneven number(" + s1.length()
						+ ") of hex digits passed to hex2byte.");
			}
			int k = s1.length() >> 1;
			byte[] b1 = new byte[k];
			for (int j = 0; j < k * 2; j++) {
				int i = ((j % 2 == 1) ? 0 : 4);
				int n = j >> 1;
				b1[n] |= Character.digit((char) b[j + 0], 16) << i;
			}

			byte[] b2 = new byte[8];

			byte[] b3 = key.getBytes();
			byte[] b0 = new byte[b1.length];

			// Only whole 8-byte blocks are decrypted; encrypt output always has a multiple of 16
			// hex digits.
			for (int i = 0; i < b1.length / 8; i++) {
				for (int j = 0; j < 8; j++) {
					b2[j] = b1[i * 8 + j];
				}
				byte[] b4 = DesCore.crypt(b3, b2, 0);				
				for (int j = 0; j < 8; j++) {
					b0[i * 8 + j] = b4[j];
				}
			}
			// The trim call strips the padding spaces, and also any leading or trailing whitespace
			// of the original; on any exception the input is returned unchanged.
			s1 = new String(b0, "UTF-8").trim();
		} catch (Exception e) {
		}
		return s1;
	}
}
