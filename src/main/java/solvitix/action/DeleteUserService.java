/*
 * Deletes a user through the DELETE_USER web service and re-checks a login by delegating to
 * LoginService. Each constructor call reloads api.properties into the static properties field and
 * resets the global StringUtils.SERVICE_URL.
 */
package solvitix.action;

import java.io.IOException;
import java.util.Properties;

import org.json.JSONException;
import org.json.JSONObject;

import solvitix.dto.DataBaseParams;
import solvitix.logger.SolviTixLogger;
import solvitix.util.PropertiesLoader;
import solvitix.util.StringUtils;

public class DeleteUserService {
	static SolviTixLogger log = SolviTixLogger.getInstance();
	
	private static Properties properties = null;
	public DataBaseParams dataBaseParams = null;
	
	public DeleteUserService() throws IOException {
		dataBaseParams = new DataBaseParams();
    	properties = PropertiesLoader.loadProperties("api.properties");
    	StringUtils.SERVICE_URL = properties.getProperty("SERVICE_URL");
	}
	
	/**
	 * Delete User by userId
	 * @param inputValues
	 * @param inParamsDelimeter
	 * @return 1 if the user was deleted, otherwise 0
	 * @throws IOException
	 * @throws JSONException
	 */
	public int deleteUser(DataBaseParams inputValues, String inParamsDelimeter) throws IOException, JSONException {
			
		// Stays 0 unless the service reports status "true".
		int deleteStatus = 0;
		
		String[] values = properties.getProperty("DELETE_USER").split(",");
		
		String apiName = values[0];
		String outType = values[1];
			
		JSONObject response = WebServiceCall.executeService(inputValues, inParamsDelimeter, apiName, outType, StringUtils.SERVICE_URL);
				
		// Only the string "true" counts as success; "false" or any other status value leaves the
		// result at 0.
		if (response.get("status").equals("true")) {
			deleteStatus = 1;
		} 
		
		return deleteStatus;
	}
	
	/**
	 * Returns LoginService.validateLogin's code unchanged: 2 when no salt exists for the username,
	 * 5 when the service call fails, otherwise the service's own result.
	 */
	public int reValidatePassword(DataBaseParams inputValues, String inParamsDelimeter) throws Exception {
		LoginService loginService = new LoginService();
		int loginStatus = loginService.validateLogin(inputValues, inParamsDelimeter);
		
		return loginStatus;
	}
}
