/*
 * Tests user registration, login, password change, update, deletion, listing and profile reads
 * across the service classes, each on emptied tables. Most checks write through one service and
 * read back through another. Stored email and phone are decrypted with CommonUserService to show
 * they are kept encrypted. profileField picks one value from the profile's bracketed list by
 * position.
 */
package solvitix.action;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.json.JSONObject;
import org.junit.jupiter.api.Test;

import solvitix.dto.UserIDUserName;
import solvitix.util.OneWayHashing;

class UserServiceTest extends ServiceTestBase {

	private static String profileField(int userId, int index) throws Exception {
		JSONObject profile = new JSONObject(new CommonUserService().getUserProfile(params(userId), DELIMETER));
		// Strips the brackets and splits on commas. For a profile starting [id,User333,First,Last,
		// index 1 is the name, 2 and 3 the next two fields, and 4 and 5 the encrypted email and
		// phone. A value that contains a comma would shift these indexes.
		return profile.getString("ProfileDetails").replaceAll("[\\[\\]]", "").split(",")[index];
	}

	@Test
	void registerUserStoresUserWithRoleAndEncryptedEmail() throws Exception {
		int roleId = addRole("Admin");
		int userId = registerUser("User333", "Sample@123", "user@example.com", roleId);

		assertEquals(userId, new ChangePasswordService().getUserId(params("User333"), DELIMETER));
		assertEquals(String.valueOf(roleId), new UpdateUserService().getUserRole(params(userId), DELIMETER).get("result"));
		String storedEmail = profileField(userId, 4);
		// The stored email must differ from the plaintext and decrypt back to it, which shows
		// registration encrypts it.
		assertNotEquals("user@example.com", storedEmail);
		assertEquals("user@example.com", new CommonUserService().decryptStringValue(storedEmail));
		assertEquals("8888888888", new CommonUserService().decryptStringValue(profileField(userId, 5)));
	}

	@Test
	void registerUserRefusesTakenNameWeakPasswordAndBadEmail() throws Exception {
		int roleId = addRole("Admin");
		registerUser("User333", "Sample@123", "user@example.com", roleId);

		// Registering a taken name is expected to return 1. A weak password or a malformed email
		// returns -1.
		assertEquals(1, registerUser("User333", "Sample@123", "user@example.com", roleId));
		assertEquals(-1, registerUser("User444", "weak", "user@example.com", roleId));
		assertEquals(-1, registerUser("User444", "Sample@123", "not-an-email", roleId));
		// getUserId gives 0 for a name never stored, confirming that the refused registrations
		// left no row.
		assertEquals(0, new ChangePasswordService().getUserId(params("User444"), DELIMETER));
	}

	@Test
	void validateLogin() throws Exception {
		registerUser("User333", "Sample@123", "user@example.com", addRole("Admin"));
		LoginService loginService = new LoginService();

		assertEquals(1, loginService.validateLogin(params("User333", "Sample@123"), "!"));
		assertEquals(0, loginService.validateLogin(params("User333", "Sample@124"), "!"));
		// validateLogin answers 1 for a matching password, 0 for a wrong one and 2 for an unknown
		// user name.
		assertEquals(2, loginService.validateLogin(params("Nobody", "Sample@123"), "!"));
		// The two salt lookups must return the same stored value.
		assertEquals(loginService.getStoredSaltfromService("User333"), loginService.getStoredSalt("User333"));
	}

	@Test
	void changePassword() throws Exception {
		registerUser("User333", "Sample@123", "user@example.com", addRole("Admin"));
		ChangePasswordService changePasswordService = new ChangePasswordService();

		assertEquals(1, changePasswordService.changePassword(params("User333", "Password@123"), DELIMETER));
		assertEquals(1, new LoginService().validateLogin(params("User333", "Password@123"), "!"));
		assertEquals(0, new LoginService().validateLogin(params("User333", "Sample@123"), "!"));
		String salt = new LoginService().getStoredSaltfromService("User333");
		// The stored hash must equal a fresh hash of the new password with the salt read after the
		// change.
		assertEquals(new OneWayHashing().getPasswordHash("Password@123", salt), changePasswordService.getStoredHashedPassword("User333"));
	}

	@Test
	void changePasswordRefusesUnknownUserAndWeakPassword() throws Exception {
		registerUser("User333", "Sample@123", "user@example.com", addRole("Admin"));
		ChangePasswordService changePasswordService = new ChangePasswordService();

		assertEquals(0, changePasswordService.changePassword(params("Nobody", "Password@123"), DELIMETER));
		// User333@abc passes every pattern rule but contains the user name, which
		// PasswordValidator rejects. The result is 0, and the old password still logs in.
		assertEquals(0, changePasswordService.changePassword(params("User333", "User333@abc"), DELIMETER));
		assertEquals(1, new LoginService().validateLogin(params("User333", "Sample@123"), "!"));
	}

	@Test
	void updateUserWithAndWithoutRoleChange() throws Exception {
		int firstRoleId = addRole("Admin");
		int secondRoleId = addRole("Guest");
		int userId = registerUser("User333", "Sample@123", "user@example.com", firstRoleId);
		UpdateUserService updateUserService = new UpdateUserService();

		// Update inputs run id, two name values, email, phone and role id. Switching to
		// secondRoleId must be stored.
		assertEquals(1, updateUserService.updateUser(params(userId, "User444", "user444", "user444@example.com", "5555550123", secondRoleId), "!"));
		assertEquals(String.valueOf(secondRoleId), updateUserService.getUserRole(params(userId), DELIMETER).get("result"));
		assertEquals("User444", profileField(userId, 2));
		assertEquals("user444@example.com", new CommonUserService().decryptStringValue(profileField(userId, 4)));
		assertEquals("5555550123", new CommonUserService().decryptStringValue(profileField(userId, 5)));

		// A second update that keeps the same role must also report 1 and leave the role
		// unchanged.
		assertEquals(1, updateUserService.updateUser(params(userId, "User555", "user555", "user555@example.com", "5555550124", secondRoleId), "!"));
		assertEquals("User555", profileField(userId, 2));
		assertEquals(String.valueOf(secondRoleId), updateUserService.getUserRole(params(userId), DELIMETER).get("result"));

		// A malformed email makes the update return 0 and leaves the earlier values in place.
		assertEquals(0, updateUserService.updateUser(params(userId, "User666", "user666", "bad-email", "5555550125", secondRoleId), "!"));
		assertEquals("User555", profileField(userId, 2));
	}

	@Test
	void deleteUser() throws Exception {
		int userId = registerUser("User333", "Sample@123", "user@example.com", addRole("Admin"));
		DeleteUserService deleteUserService = new DeleteUserService();

		assertEquals(1, deleteUserService.deleteUser(params(userId), DELIMETER));
		assertEquals(0, deleteUserService.deleteUser(params(userId), DELIMETER));
		// After deletion, login reports 2, the unknown-user code.
		assertEquals(2, new LoginService().validateLogin(params("User333", "Sample@123"), "!"));
	}

	@Test
	void listUsersWithOneAndWithSeveral() throws Exception {
		int roleId = addRole("Admin");
		int firstUserId = registerUser("User333", "Sample@123", "user@example.com", roleId);
		CommonUserService commonUserService = new CommonUserService();

		// getUserIdsList returns a JSONObject directly, whereas getUserProfile returns text that
		// has to be parsed.
		assertEquals("true", commonUserService.getUserIdsList().get("status"));
		List<UserIDUserName> users = commonUserService.getUserIdNameList();
		assertEquals(1, users.size());
		assertEquals(firstUserId, users.get(0).getUserId());
		assertEquals("User333", users.get(0).getUserName());

		int secondUserId = registerUser("User444", "Sample@123", "user444@example.com", roleId);
		users = commonUserService.getUserIdNameList();
		assertEquals(2, users.size());
		// Users are expected in insertion order, so the newer user sits at index 1.
		assertEquals(secondUserId, users.get(1).getUserId());
		assertEquals("User444", users.get(1).getUserName());
		assertEquals("User444", commonUserService.getUserName(params(secondUserId), DELIMETER).get("result"));
	}

	@Test
	void getUserProfileOfUserAndOfUnknownId() throws Exception {
		int roleId = addRole("Admin");
		int userId = registerUser("User333", "Sample@123", "user@example.com", roleId);
		CommonUserService commonUserService = new CommonUserService();

		JSONObject profile = new JSONObject(commonUserService.getUserProfile(params(userId), DELIMETER));
		assertEquals("true", profile.get("status"));
		assertEquals(String.valueOf(roleId), profile.get("RoleId"));
		// The profile list begins with the id, the name and the two given names, in that order.
		assertTrue(profile.getString("ProfileDetails").startsWith("[" + userId + ",User333,First,Last,"));

		// Only one user exists on the emptied tables, so the next id has no row and status is
		// "false".
		profile = new JSONObject(commonUserService.getUserProfile(params(userId + 1), DELIMETER));
		assertEquals("false", profile.get("status"));
	}

	@Test
	void reValidatePassword() throws Exception {
		registerUser("User333", "Sample@123", "user@example.com", addRole("Admin"));

		// reValidatePassword is expected to behave the same in all three services: 1 for the right
		// password and 0 for a wrong one.
		assertEquals(1, new ChangePasswordService().reValidatePassword(params("User333", "Sample@123"), "!"));
		assertEquals(1, new UpdateUserService().reValidatePassword(params("User333", "Sample@123"), "!"));
		assertEquals(0, new DeleteUserService().reValidatePassword(params("User333", "Sample@124"), "!"));
	}
}
