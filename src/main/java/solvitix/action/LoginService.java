package solvitix.action;

import java.io.IOException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Properties;

import org.json.JSONException;
import org.json.JSONObject;

import solvitix.dto.DataBaseParam;
import solvitix.dto.DataBaseParams;
import solvitix.logger.SolviTixLogger;
import solvitix.model.DataBaseConnection;
import solvitix.util.OneWayHashing;
import solvitix.util.PropertiesLoader;
import solvitix.util.StringUtils;

/**
 * This Class defines the functionalities required to Login:
 * salt lookup and login validation
 */
public class LoginService {

	static SolviTixLogger log = SolviTixLogger.getInstance();

	private static Properties properties = null;

	public LoginService() throws IOException {
		properties = PropertiesLoader.loadProperties("api.properties");
		StringUtils.SERVICE_URL = properties.getProperty("SERVICE_URL");
	}
	
	public String getStoredSaltfromService(String username) throws IOException, JSONException {
		
		DataBaseParams dataBaseParams = new DataBaseParams();
		dataBaseParams.add(Types.VARCHAR, username);
		String inParamsDelimeter = "@";
		
		String storedSalt = "";
		
		String[] values = properties.getProperty("GET_SALT").split(",");
		String apiName = values[0];
		String outType = values[1];
		
		JSONObject response = WebServiceCall.executeService(dataBaseParams, inParamsDelimeter, apiName, outType, StringUtils.SERVICE_URL);
		
		if (response != null) {
			if (response.get("status").equals("true")) {
				storedSalt = (String)response.get("result");
			} else {
				log.info("Failed to get salt from database");	
			}
		} else {
			log.info("Failed to execute service call.");
		}
		
		return storedSalt;
	}
	
	public String getStoredSalt(String username) throws Exception {
		ArrayList<DataBaseParam> inputValues = new ArrayList<DataBaseParam>();
		inputValues.add(new DataBaseParam(Types.VARCHAR, username));
		
		String[] values = properties.getProperty("GET_SALT").split(",");
		String apiName = values[0];
		int outType = Integer.parseInt(values[1]);

		DataBaseConnection connection = new DataBaseConnection();
		String storedSalt = (String) connection.executeCallableStatement(apiName, inputValues, outType);
		
		return storedSalt;
	}
	
	/**
	 * Login Functionality API
	 * @param inputValues
	 * @param inParamsdelimeter
	 * @return int LoginStatus
	 * @throws Exception 
	 */
	public int validateLogin(DataBaseParams inputValues, String inParamsdelimeter) throws Exception {
		/*
		 * resultDelimeter: no need of resultDelimeter as only single data in
		 * response
		 */

		int validationStatus = 5;
		/*
		 * validationStatus : returns custom status values
		 * 						By default validation status is intialized to '5'
		 * 2 :  no salt found for the entered username
		 * 1 :  userId / Role matched
		 * 0 :  Validation failed ie. invalid login
		 */
		
		String enteredPassword = inputValues.getValueString(1);
		
		String enteredUsername = inputValues.getValueString(0);
		
		String[] values = properties.getProperty("VALIDATE_LOGIN").split(",");
		String apiName = values[0];
		String outType = values[1];
		
		/* Salt value to validate against Entered Password */
		String storedSalt = getStoredSaltfromService(enteredUsername);
		
		if (storedSalt == null || storedSalt.isEmpty()) {
			validationStatus = 2;
			log.error("Invalid Username. So, Failed to get Salt value for entered username");
		} else {
			
			/*
			 * Hash the password with already existed salt (stored in database)
			 * to validate with hashed stored password
			 */
			OneWayHashing oneWayHashing = new OneWayHashing();
			String hashedPassword = oneWayHashing.getPasswordHash(enteredPassword, storedSalt);
			
			inputValues.set(1, Types.VARCHAR, hashedPassword);
			
			JSONObject response = WebServiceCall.executeService(inputValues, inParamsdelimeter, apiName, outType, StringUtils.SERVICE_URL);
			
			if (response != null && response.get("status").equals("true")) {
				validationStatus = Integer.parseInt(response.get("result").toString());
			} else {
				validationStatus = 5;
				log.info("Failed to execute service call.");
			}
		}
		
		return validationStatus;
	}
}
