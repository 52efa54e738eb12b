/*
 * Tests role operations in RoleManager and RoleService against the database. Each test starts from
 * the tables that ServiceTestBase empties, adds roles, then checks the ids, names, descriptions
 * and lists read back through the service layer.
 */
package solvitix.action;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import org.json.JSONObject;
import org.junit.jupiter.api.Test;

import solvitix.dto.Role;

class RoleServiceTest extends ServiceTestBase {

	@Test
	void addRoleAndTheSameNameAgain() throws Exception {
		RoleManager roleManager = new RoleManager();

		int roleId = roleManager.addRole(params("Role4445 5", "Role444 5"), DELIMETER);
		assertEquals(String.valueOf(roleId), roleManager.validateRoleExistance(params("Role4445 5"), DELIMETER).get("result"));
		// Adding a name that is already taken, even with a different description, is expected to
		// return 1 instead of a new id.
		assertEquals(1, roleManager.addRole(params("Role4445 5", "Other"), DELIMETER));
	}

	@Test
	void deleteRole() throws Exception {
		int roleId = addRole("Admin");
		RoleManager roleManager = new RoleManager();

		assertEquals(1, roleManager.deleteRole(params(roleId), DELIMETER));
		// The second delete finds no row and reports 0. The name check afterwards gives the string
		// "0".
		assertEquals(0, roleManager.deleteRole(params(roleId), DELIMETER));
		assertEquals("0", roleManager.validateRoleExistance(params("Admin"), DELIMETER).get("result"));
	}

	@Test
	void listRolesWithOneAndWithSeveral() throws Exception {
		int firstRoleId = addRole("Admin");
		RoleService roleService = new RoleService();

		// getUserRolesList returns JSON text whose status field is the string "true", not a
		// boolean.
		assertEquals("true", new JSONObject(roleService.getUserRolesList()).get("status"));
		List<Role> roles = roleService.getRoleDetailList();
		assertEquals(1, roles.size());
		assertEquals(firstRoleId, roles.get(0).getRoleId());
		assertEquals("Admin", roles.get(0).getRoleName());
		assertEquals("Admin description", roles.get(0).getRoleDescription());

		int secondRoleId = addRole("Guest");
		roles = roleService.getRoleDetailList();
		assertEquals(2, roles.size());
		// Roles are expected in insertion order, so the role added second sits at index 1.
		assertEquals(secondRoleId, roles.get(1).getRoleId());
		assertEquals("Guest", roles.get(1).getRoleName());
		assertEquals("Guest description", roles.get(1).getRoleDescription());
	}

	@Test
	void roleNameDescriptionAndRoleOfUser() throws Exception {
		int roleId = addRole("Admin");
		int userId = registerUser("User333", "Sample@123", "user@example.com", roleId);
		RoleService roleService = new RoleService();

		assertEquals("Admin", new JSONObject(roleService.getRoleName(params(roleId), DELIMETER)).get("result"));
		assertEquals("Admin description", new JSONObject(roleService.getRoleDescription(params(roleId), DELIMETER)).get("result"));
		// getRoleIdFromUserId maps the registered user back to the role id given at registration,
		// returned as a string.
		assertEquals(String.valueOf(roleId), new JSONObject(roleService.getRoleIdFromUserId(params(userId), DELIMETER)).get("result"));
	}
}
