/*
 * Encrypts and decrypts strings with AES in GCM mode, under one key decoded from Base64 when the
 * object is constructed. encrypt returns Base64 of the IV followed by the cipher text and tag, and
 * decrypt splits that layout apart again. The two methods must therefore agree on IV_LENGTH and
 * TAG_LENGTH.
 */
package solvitix.util;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Symmetric (AES) encryption of values such as email id and phone number,
 * with the key of the ENCRYPTION_KEY setting; the cipher text is Base64
 */
public class EncryptionAndDecryption {

	private static final String TRANSFORMATION = "AES/GCM/NoPadding";
	/**
	 * decrypt reads exactly this many leading bytes of the decoded input as the IV, and the rest
	 * as cipher text plus tag.
	 */
	private static final int IV_LENGTH = 12;
	/**
	 * This is the tag length in bits. doFinal appends a 16-byte tag on encrypt and checks it on
	 * decrypt, where altered data fails with a GeneralSecurityException.
	 */
	private static final int TAG_LENGTH = 128;
	private static final SecureRandom RANDOM = new SecureRandom();

	private SecretKeySpec key = null;

	public EncryptionAndDecryption() throws IOException {
		String encodedKey = PropertiesLoader.loadProperties(StringUtils.API_PROPERTIES).getProperty("ENCRYPTION_KEY");
		key = new SecretKeySpec(Base64.getDecoder().decode(encodedKey), "AES");
	}

	public String encrypt(String value) throws GeneralSecurityException {
		byte[] iv = new byte[IV_LENGTH];
		// A fresh random IV on every call means the same plaintext encrypts to different text each
		// time, so stored values can't be matched by comparing cipher texts.
		RANDOM.nextBytes(iv);
		Cipher cipher = Cipher.getInstance(TRANSFORMATION);
		cipher.init(Cipher.ENCRYPT_MODE, key, new GCMParameterSpec(TAG_LENGTH, iv));
		byte[] encrypted = cipher.doFinal(value.getBytes(StandardCharsets.UTF_8));
		return Base64.getEncoder().encodeToString(ByteBuffer.allocate(iv.length + encrypted.length).put(iv).put(encrypted).array());
	}

	public String decrypt(String encryptedValue) throws GeneralSecurityException {
		byte[] decoded = Base64.getDecoder().decode(encryptedValue);
		Cipher cipher = Cipher.getInstance(TRANSFORMATION);
		cipher.init(Cipher.DECRYPT_MODE, key, new GCMParameterSpec(TAG_LENGTH, decoded, 0, IV_LENGTH));
		return new String(cipher.doFinal(decoded, IV_LENGTH, decoded.length - IV_LENGTH), StandardCharsets.UTF_8);
	}
}
