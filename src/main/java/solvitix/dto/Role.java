/*
 * Holds one role's id, name and description, set once by the constructor and only read afterwards
 * through the getters.
 */
package solvitix.dto;

/**
 * A role's id, name and description
 */
public class Role {

	private int roleId;
	private String roleName;
	private String roleDescription;

	public Role(int roleId, String roleName, String roleDescription) {
		this.roleId = roleId;
		this.roleName = roleName;
		this.roleDescription = roleDescription;
	}

	public int getRoleId() {
		return roleId;
	}

	public String getRoleName() {
		return roleName;
	}

	public String getRoleDescription() {
		return roleDescription;
	}
}
