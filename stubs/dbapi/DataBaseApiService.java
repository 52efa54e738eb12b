/*
 * Stand-in for the database API web service that the service classes call over HTTP, which can't be had here.
 * A small HTTP server on the host, port and path of SERVICE_URL in api.properties; it runs the stored procedure
 * that a request names through DataBaseConnection and answers one line of JSON:
 *   jsonvalue?apiname=..&inputparams=type:value<d>type:value&apioutputtype=..&inputparamsdelimeter=<d>
 *     gives {"status":"true","result":"<the OUT value>"}
 *   jsontable?apiname=..&inputparams=..&inputparamsdelimeter=<d>
 *     gives {"status":"true","result":"[v1,v2],[v1,v2]"}, a bracketed row each
 * A NULL value, no row or an error gives {"status":"false","result":"<why>"}.
 */
package dbapi;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.StringJoiner;
import java.util.regex.Pattern;

import org.json.JSONObject;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import solvitix.dto.DataBaseParam;
import solvitix.model.DataBaseConnection;
import solvitix.util.PropertiesLoader;
import solvitix.util.StringUtils;

public class DataBaseApiService {

	private static HttpServer server = null;

	public static void main(String[] args) throws IOException {
		System.out.println("Database API service stand-in listening at " + start());
	}

	/**
	 * Starts the server once in this JVM
	 * @return the SERVICE_URL it serves
	 */
	public static synchronized String start() throws IOException {
		String serviceUrl = PropertiesLoader.loadProperties(StringUtils.API_PROPERTIES).getProperty(StringUtils.SERVICE_URL_KEY);
		if (server == null) {
			URI uri = URI.create(serviceUrl);
			server = HttpServer.create(new InetSocketAddress(uri.getHost(), uri.getPort()), 0);
			server.createContext(uri.getPath(), DataBaseApiService::handle);
			server.start();
		}
		return serviceUrl;
	}

	private static void handle(HttpExchange exchange) throws IOException {
		JSONObject response = new JSONObject();
		try {
			Map<String, String> query = new HashMap<>();
			for (String pair : exchange.getRequestURI().getRawQuery().split("&")) {
				String[] keyValue = pair.split("=", 2);
				query.put(keyValue[0], keyValue.length > 1 ? keyValue[1] : "");
			}
			String apiName = query.get("apiname");
			ArrayList<DataBaseParam> inputValues = new ArrayList<DataBaseParam>();
			String delimeter = URLDecoder.decode(query.get("inputparamsdelimeter"), StandardCharsets.UTF_8);
			for (String param : query.get("inputparams").split(Pattern.quote(delimeter))) {
				if (!param.isEmpty()) {
					String[] typeValue = param.split(":", 2);
					inputValues.add(new DataBaseParam(Integer.parseInt(typeValue[0]), URLDecoder.decode(typeValue[1], StandardCharsets.UTF_8)));
				}
			}
			Object result = exchange.getRequestURI().getPath().endsWith("jsonvalue")
					? new DataBaseConnection().executeCallableStatement(apiName, inputValues, Integer.parseInt(query.get("apioutputtype")))
					: executeTable(apiName, inputValues);
			response.put(StringUtils.RESPONSE_STATUS, String.valueOf(result != null));
			response.put(StringUtils.RESPONSE_RESULT, result != null ? result.toString() : "no value");
		} catch (Exception e) {
			response.put(StringUtils.RESPONSE_STATUS, "false");
			response.put(StringUtils.RESPONSE_RESULT, String.valueOf(e.getMessage()));
		}
		byte[] body = (response.toString() + "\n").getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json");
		exchange.sendResponseHeaders(200, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	/**
	 * Calls the procedure and joins the rows of its result set, or gives null when there is no row
	 */
	private static String executeTable(String apiName, ArrayList<DataBaseParam> inputValues) throws IOException, SQLException {
		StringJoiner rows = new StringJoiner(",");
		String placeholders = String.join(", ", Collections.nCopies(inputValues.size(), "?"));
		try (Connection connection = new DataBaseConnection().getConnection();
				CallableStatement statement = connection.prepareCall("{call " + apiName + "(" + placeholders + ")}")) {
			for (int i = 0; i < inputValues.size(); i++) {
				statement.setObject(i + 1, inputValues.get(i).getValueObject(), inputValues.get(i).getSqlType());
			}
			ResultSet resultSet = statement.executeQuery();
			int columns = resultSet.getMetaData().getColumnCount();
			while (resultSet.next()) {
				StringJoiner row = new StringJoiner(",", "[", "]");
				for (int column = 1; column <= columns; column++) {
					row.add(String.valueOf(resultSet.getObject(column)));
				}
				rows.add(row.toString());
			}
		}
		return rows.length() > 0 ? rows.toString() : null;
	}
}
