package cn.com.pelrara.publicinspect;

import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import android.util.Base64;

/**
 * 请求/响应报文及本地缓存文件的加解密(AES,结果为Base64文本).
 * 服务端(stubs/server)使用同一个类,两端密钥一致.
 */
public final class CityCacheCipher {
	private static final String SEED = "publicinspect-city-cache";

	private final SecretKeySpec key;

	/** 服务端响应解密使用 */
	public CityCacheCipher() {
		this((byte) 0);
	}

	/**
	 * @param keyIndex 密钥序号, 请求与缓存均使用 0
	 */
	public CityCacheCipher(byte keyIndex) {
		byte[] digest;
		try {
			digest = MessageDigest.getInstance("MD5").digest((SEED + keyIndex).getBytes("UTF-8"));
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
		key = new SecretKeySpec(digest, "AES");
	}

	public String encrypt(String text) throws Exception {
		Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
		cipher.init(Cipher.ENCRYPT_MODE, key);
		return Base64.encodeToString(cipher.doFinal(text.getBytes("UTF-8")), Base64.NO_WRAP);
	}

	/**
	 * @throws Exception 密文不是本类加密的Base64文本时
	 */
	public String decrypt(String text) throws Exception {
		Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
		cipher.init(Cipher.DECRYPT_MODE, key);
		return new String(cipher.doFinal(Base64.decode(text.trim(), Base64.DEFAULT)), "UTF-8");
	}
}
