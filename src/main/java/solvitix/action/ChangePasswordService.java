package solvitix.action;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.NoSuchAlgorithmException;
import java.sql.Types;
import java.util.Properties;

import org.json.JSONException;
import org.json.JSONObject;

import solvitix.dto.DataBaseParams;
import solvitix.logger.SolviTixLogger;
import solvitix.util.OneWayHashing;
import solvitix.util.PasswordValidator;
import solvitix.util.PropertiesLoader;
import solvitix.util.StringUtils;

public class ChangePasswordService {
	
	private static SolviTixLogger log = SolviTixLogger.getInstance();
	
	private Properties properties = null;
	private DataBaseParams dataBaseParams = null;
	
	public ChangePasswordService () throws IOException {
		dataBaseParams = new DataBaseParams();
    	properties = PropertiesLoader.loadProperties("api.properties");
    	StringUtils.SERVICE_URL = properties.getProperty("SERVICE_URL");
	}
	
	/**
	 * By taking username as input parameter, return user's ID
	 * @param inputValues
	 * @param inParamsdelimeter
	 * @return
	 * @throws IOException
	 * @throws JSONException
	 */
	public int getUserId(DataBaseParams inputValues, String inParamsdelimeter) throws IOException, JSONException {
		
		/*resultDelimeter: no need of resultDelimeter as only single data in response*/
		
		int userId = 0;
		
		String[] values = properties.getProperty("VALIDATE_USERNAME").split(",");

		String apiName = values[0];
		String outType = values[1];
				
		JSONObject response = WebServiceCall.executeService(inputValues, inParamsdelimeter, apiName, outType,
				StringUtils.SERVICE_URL);
		
		if (response != null) {
			if (response.get("status").equals("true")) {
				userId = Integer.parseInt(response.get("result").toString());
			} /*userId returns 0 if invalid userName */
		} else {
			log.info("Failed to run service");
		}
		
		return userId;
	}

	/**
	 * ChangePassword Functionality API
	 * 
	 * @param inputValues
	 * @param inParamsdelimeter
	 * @return int ChangePasswordStatus
	 * @throws IOException
	 * @throws JSONException
	 * @throws Exception 
	 * @throws NoSuchAlgorithmException 
	 */
	public int changePassword(DataBaseParams inputValues, String inParamsdelimeter) throws IOException, JSONException, Exception, NoSuchAlgorithmException {

		/*resultDelimeter: no need of resultDelimeter as only single data in response*/
		
		int changeStatus = 0;
		String username = "";
		
		String[] values = properties.getProperty("CHANGE_PASSWORD").split(",");

		String apiName = values[0];
		String outType = values[1];
		
		/**
		 * Utilizing a methed in same class to get UserId for future use
		 */
		dataBaseParams.clear();
		dataBaseParams.add(Types.VARCHAR, inputValues.get(0).getValueObject());
		int userId = getUserId(dataBaseParams, inParamsdelimeter);

		if (userId != 0) {
			
			/**
			 * Validating password instead of 
			 * Re-validating login by entering old_password
			 */
			username = inputValues.getValueString(0);
			
			inputValues.set(0, Types.INTEGER, userId);
			
			String password = inputValues.getValueString(1);

			boolean isValidPassword = new PasswordValidator().isValidPassword(username, password);
			
			if (isValidPassword) {
				
				/**
				 * Hashing the password with same salt value
				 * so that stored password and entered password are matching
				 */
				OneWayHashing oneWayHashing = new OneWayHashing();
				LoginService loginService = new LoginService();
				String salt = loginService.getStoredSaltfromService(username);
				
				String hashedPassword = oneWayHashing.getPasswordHash(password, salt);
				
				inputValues.set(1, Types.VARCHAR, hashedPassword);
				
				JSONObject response = WebServiceCall.executeService(inputValues, inParamsdelimeter, apiName, outType,
						StringUtils.SERVICE_URL);
				
				if (response != null && response.get("status").equals("true")) {
					changeStatus = 1; //password changed
				} else {
					changeStatus = 0;
					log.error("Failed to execute service." ,this.getClass(),Thread.currentThread().getStackTrace()[1].getLineNumber());
				}
			} else {
				log.error("Failed to ChangePassword. ie., May be Invalid password ",this.getClass(),Thread.currentThread().getStackTrace()[1].getLineNumber());
			}
		} else {
			changeStatus = 0;
			log.info("Inavalid user Name");
		}

		return changeStatus;
	}

	
	public int reValidatePassword(DataBaseParams inputValues, String inParamsDelimeter) throws UnsupportedEncodingException, JSONException, Exception {
		LoginService loginService = new LoginService();
		int loginStatus = loginService.validateLogin(inputValues, inParamsDelimeter);
		
		return loginStatus;
	}
	
	public String getStoredHashedPassword(String username) throws IOException, JSONException {
		DataBaseParams inputValues = new DataBaseParams();
		inputValues.add(Types.VARCHAR, username);
		String inParamsDelimeter = "@";
		
		String storedPassword = "";
		
		String[] values = properties.getProperty("GET_HASHED_PASSWORD").split(",");
		
		String apiName = values[0];
		String outType = values[1];
		
		JSONObject response = WebServiceCall.executeService(inputValues, inParamsDelimeter, apiName, outType,
				StringUtils.SERVICE_URL);
		
		if (response != null && response.get("status").equals("true")) {
			storedPassword = response.get("result").toString();
		} else {
				log.info("Failed to execute service call.");
		}
		
		return storedPassword;
	}
}
