package solvitix.util;

import java.util.regex.Pattern;

/**
 * Checks a password against the strength policy before it is hashed
 */
public class PasswordValidator {

	/* at least 8 characters, a digit, a lower and an upper case letter, a special character and no white space */
	private static final Pattern PASSWORD_PATTERN = Pattern
			.compile("^(?=.*[0-9])(?=.*[a-z])(?=.*[A-Z])(?=.*[^A-Za-z0-9\\s])(?=\\S+$).{8,}$");

	public boolean isValidPassword(String username, String password) {
		return PASSWORD_PATTERN.matcher(password).matches()
				&& !password.toLowerCase().contains(username.toLowerCase());
	}
}
