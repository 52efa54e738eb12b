/*
 * Shared setup for the service tests. The HTTP database API server is started once per JVM before
 * any test, and every test begins with the users and roles tables emptied. params builds call
 * inputs, while addRole and registerUser create rows through the real service classes.
 */
package solvitix.action;

import java.sql.Connection;
import java.sql.Statement;
import java.sql.Types;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;

import dbapi.DataBaseApiService;
import solvitix.dto.DataBaseParams;
import solvitix.model.DataBaseConnection;

/**
 * Starts the database API service stand-in and empties the tables of the schema before each test
 */
abstract class ServiceTestBase {

	static final String DELIMETER = "@";

	@BeforeAll
	static void startService() throws Exception {
		DataBaseApiService.start();
	}

	@BeforeEach
	void emptyTables() throws Exception {
		try (Connection connection = new DataBaseConnection().getConnection(); Statement statement = connection.createStatement()) {
			statement.execute("DELETE FROM users");
			statement.execute("DELETE FROM roles");
		}
	}

	/** Integers go as INTEGER, the rest as VARCHAR */
	static DataBaseParams params(Object... values) {
		DataBaseParams params = new DataBaseParams();
		for (Object value : values) {
			// null is not an Integer, so a null value is sent as VARCHAR.
			params.add(value instanceof Integer ? Types.INTEGER : Types.VARCHAR, value);
		}
		return params;
	}

	static int addRole(String name) throws Exception {
		return new RoleManager().addRole(params(name, name + " description"), DELIMETER);
	}

	static int registerUser(String name, String password, String email, int roleId) throws Exception {
		// Inputs follow the fixed order that registerUser expects, with an empty string third and
		// the role id last. They are joined with "!" rather than DELIMETER.
		return new RegisterUserService().registerUser(params(name, password, "", "First", "Last", email, "8888888888",
				"India", "Telangana", "Earth", roleId), "!");
	}
}
