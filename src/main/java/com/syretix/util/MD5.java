/*
 * Hashes a byte array with the platform's MD5 MessageDigest. The 16-byte digest is encoded as 32
 * lowercase hex characters, two per byte, high nibble first.
 */
package com.syretix.util;

import java.security.MessageDigest;

import com.syretix.log.CLog;

/**
 * @Description: MD5 摘要
 */
public class MD5 {

	private MD5() {
	}

	/**
	 * @Description: 返回 buffer 的 MD5 摘要，小写十六进制字符串
	 * @param buffer : 数据
	 * @return 32 位小写十六进制字符串，失败返回 null
	 */
	public final static String getMessageDigest(byte[] buffer) {
		char hexDigits[] = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9',
				'a', 'b', 'c', 'd', 'e', 'f' };
		try {
			MessageDigest mdTemp = MessageDigest.getInstance("MD5");
			mdTemp.update(buffer);
			byte[] md = mdTemp.digest();
			char str[] = new char[md.length * 2];
			int k = 0;
			for (int i = 0; i < md.length; i++) {
				byte byte0 = md[i];
				// The byte is sign-extended to int before the shift, which is why the & 0xf is
				// needed. For -93 (0xA3), the shift gives 0x0FFFFFFA, masked to 10, which is 'a';
				// the low nibble gives '3'.
				str[k++] = hexDigits[byte0 >>> 4 & 0xf];
				str[k++] = hexDigits[byte0 & 0xf];
			}
			return new String(str);
		} catch (Exception e) {
			CLog.LogEx("!!MD5::getMessageDigest, e =" + e.toString());
			return null;
		}
	}
}
