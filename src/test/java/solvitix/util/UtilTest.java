/*
 * Unit tests for the util classes that need no database: password hashing and policy, the AES
 * round trip, email validation, date arithmetic, JSON key helpers, URL query building and loading
 * api.properties. Each test builds its own objects. Only the date test changes global state, and
 * it restores it.
 */
package solvitix.util;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.util.Arrays;
import java.util.TimeZone;

import org.json.JSONObject;
import org.junit.jupiter.api.Test;

class UtilTest {

	@Test
	void passwordHashing() throws Exception {
		OneWayHashing oneWayHashing = new OneWayHashing();
		String salt = oneWayHashing.generateSalt();
		String hash = oneWayHashing.getPasswordHash("Sample@123", salt);

		// The salt is Base64 of 8 random bytes. The same password and salt must give the same
		// hash, and a new salt must change it.
		assertEquals(8, oneWayHashing.base64ToByte(salt).length);
		assertEquals(hash, oneWayHashing.getPasswordHash("Sample@123", salt));
		assertNotEquals(hash, oneWayHashing.getPasswordHash("Sample@123", oneWayHashing.generateSalt()));
		assertTrue(oneWayHashing.authenticateHashedPassword("Sample@123", salt, hash));
		assertFalse(oneWayHashing.authenticateHashedPassword("Sample@124", salt, hash));
	}

	@Test
	void passwordRules() {
		PasswordValidator passwordValidator = new PasswordValidator();

		assertTrue(passwordValidator.isValidPassword("User333", "Sample@123"));
		assertTrue(passwordValidator.isValidPassword("User333", "Password@123"));
		// Each case breaks one rule: too short, no upper case, no lower case, no digit, no special
		// character, a space, or containing the user name.
		for (String password : Arrays.asList("Sa@12", "sample@123", "SAMPLE@123", "Sample@abc", "Sample1234", "Sample @123", "xUser333@1")) {
			assertFalse(passwordValidator.isValidPassword("User333", password), password);
		}
	}

	@Test
	void encryptionRoundTrip() throws Exception {
		EncryptionAndDecryption encryptionAndDecryption = new EncryptionAndDecryption();
		String encrypted = encryptionAndDecryption.encrypt("user@example.com");

		// Only the round trip can be checked, because the random IV makes the cipher text differ
		// on every call.
		assertNotEquals("user@example.com", encrypted);
		assertEquals("user@example.com", encryptionAndDecryption.decrypt(encrypted));
	}

	@Test
	void emailValidation() {
		assertTrue(EmailValidator.validate("user.name@example.com"));
		for (String email : Arrays.asList("user@example", "user@@example.com", "user example@example.com", "@example.com")) {
			assertFalse(EmailValidator.validate(email), email);
		}
	}

	@Test
	void dateUtils() throws Exception {
		assertEquals(31, DateUtils.daysBetween("2026-01-01", "2026-02-01", "yyyy-MM-dd"));
		TimeZone defaultTimeZone = TimeZone.getDefault();
		// New York moves its clocks forward within this span. A 23-hour day must still count as a
		// whole day, so the answer stays 9.
		TimeZone.setDefault(TimeZone.getTimeZone("America/New_York"));
		try {
			assertEquals(9, DateUtils.daysBetween("2026-03-01", "2026-03-10", "yyyy-MM-dd"));
		} finally {
			TimeZone.setDefault(defaultTimeZone);
		}
		// toArray must parse each string exactly as toDate does.
		assertEquals(DateUtils.toDate("2026-12-17", "yyyy-MM-dd"), DateUtils.toArray(new String[] { "2026-12-17" }, "yyyy-MM-dd")[0]);
	}

	@Test
	void jsonUtils() {
		JSONObject jsonObject = new JSONObject().put("status", "true");

		assertArrayEquals(new String[] { "status" }, JsonUtils.keysArray(jsonObject));
		assertTrue(JsonUtils.containsKey(jsonObject, "status"));
		assertFalse(JsonUtils.containsKey(jsonObject, "result"));
	}

	@Test
	void urlBuilder() throws Exception {
		UrlBuilder urlBuilder = new UrlBuilder();
		urlBuilder.add("apiname", "GET_SALT");
		urlBuilder.add("inputparams", "12:a b&c");

		// Values are form-encoded: ':' becomes %3A, a space becomes + and '&' becomes %26, so a
		// value can't split the query.
		assertEquals("apiname=GET_SALT&inputparams=12%3Aa+b%26c", urlBuilder.prepareUrl());
	}

	@Test
	void propertiesLoader() throws Exception {
		assertEquals("VALIDATE_LOGIN,4", PropertiesLoader.loadProperties("api.properties").getProperty("VALIDATE_LOGIN"));
		// A null name must surface as an IOException rather than some other exception.
		assertThrows(IOException.class, () -> PropertiesLoader.loadProperties(null));
	}
}
