package com.quararex.sdw.joinwi.crypto;

import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * Plain DES on one 8-byte block: mode 1 encrypts, 0 decrypts. The key's first 8 bytes are used,
 * padded with zeros when it is shorter.
 */
public final class DesCore {
	public static byte[] crypt(byte[] key, byte[] block, int mode) throws Exception {
		DESKeySpec spec = new DESKeySpec(Arrays.copyOf(key, 8));
		Cipher cipher = Cipher.getInstance("DES/ECB/NoPadding");
		cipher.init(mode == 1 ? Cipher.ENCRYPT_MODE : Cipher.DECRYPT_MODE,
				SecretKeyFactory.getInstance("DES").generateSecret(spec));
		return cipher.doFinal(block, 0, 8);
	}
}
