package solvitix.model;

import java.io.IOException;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Properties;

import solvitix.dto.DataBaseParam;
import solvitix.util.PropertiesLoader;
import solvitix.util.StringUtils;

/**
 * Runs stored procedures over JDBC, on the database of the DB_URL, DB_USER and DB_PASSWORD settings
 */
public class DataBaseConnection {

	private Properties properties = null;

	public DataBaseConnection() throws IOException {
		properties = PropertiesLoader.loadProperties(StringUtils.API_PROPERTIES);
	}

	public Connection getConnection() throws SQLException {
		return DriverManager.getConnection(properties.getProperty("DB_URL"), properties.getProperty("DB_USER"),
				properties.getProperty("DB_PASSWORD"));
	}

	/**
	 * Calls the procedure with the inputs bound in order and one OUT parameter of outType last
	 * @return the OUT value
	 */
	public Object executeCallableStatement(String procedureName, ArrayList<DataBaseParam> inputValues, int outType) throws SQLException {
		String placeholders = String.join(", ", Collections.nCopies(inputValues.size() + 1, "?"));
		try (Connection connection = getConnection();
				CallableStatement statement = connection.prepareCall("{call " + procedureName + "(" + placeholders + ")}")) {
			for (int i = 0; i < inputValues.size(); i++) {
				statement.setObject(i + 1, inputValues.get(i).getValueObject(), inputValues.get(i).getSqlType());
			}
			statement.registerOutParameter(inputValues.size() + 1, outType);
			statement.execute();
			return statement.getObject(inputValues.size() + 1);
		}
	}
}
