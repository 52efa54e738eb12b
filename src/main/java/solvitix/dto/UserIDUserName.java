/*
 * Holds a user's numeric id and name, set by the constructor and only read afterwards.
 */
package solvitix.dto;

/**
 * A registered user's id and name
 */
public class UserIDUserName {

	private int userId;
	private String userName;

	public UserIDUserName(int userId, String userName) {
		this.userId = userId;
		this.userName = userName;
	}

	public int getUserId() {
		return userId;
	}

	public String getUserName() {
		return userName;
	}
}
