/*
 * Updates a user's stored details and role through the same remote service used elsewhere in the
 * package. updateUser drives the flow: it strips the trailing role id from the parameters and
 * sends the details via updateUserDetails, which validates and encrypts the email and encrypts the
 * phone. It then reads the user's current role and, when that differs, deletes the old mapping and
 * adds the new one through RegisterUserService. Properties sit in a static field that each
 * constructor reloads, and the constructor also sets the shared StringUtils.SERVICE_URL that the
 * calls read.
 */
package solvitix.action;

import java.io.IOException;
import java.sql.Types;
import java.util.List;
import java.util.Properties;

import org.json.JSONException;
import org.json.JSONObject;

import solvitix.dto.DataBaseParam;
import solvitix.dto.DataBaseParams;
import solvitix.logger.SolviTixLogger;
import solvitix.util.EmailValidator;
import solvitix.util.EncryptionAndDecryption;
import solvitix.util.PropertiesLoader;
import solvitix.util.StringUtils;

public class UpdateUserService {

	private static SolviTixLogger LOGGER = SolviTixLogger.getInstance();
	private static Properties properties;
	
	public UpdateUserService() throws IOException {
		properties = PropertiesLoader.loadProperties("api.properties");
		LOGGER.info("properties loaded successfully : " + properties, getClass(), Thread.currentThread().getStackTrace()[1].getLineNumber());
		StringUtils.SERVICE_URL = properties.getProperty("SERVICE_URL");
	}
	
	public JSONObject updateUserDetails(DataBaseParams inputValues, String inParamsDelimeter) throws IOException, JSONException, Exception {
		JSONObject response = null;
		String[] values = properties.getProperty("UPDATE_USER").split(",");
		String apiName = values[0];
		String outType = values[1];
		// Parameter index 3 is expected to hold the email address and index 4 the phone number.
		String emailAddress = inputValues.getValueString(3);
		
		boolean isValidEmailAddress = EmailValidator.validate(emailAddress);
		// An address failing EmailValidator skips the service call and returns null, which
		// updateUser treats as a failed update.
		if (isValidEmailAddress) {
			EncryptionAndDecryption encryptionAndDecryption = new EncryptionAndDecryption();
			String encryptedPhoneNumber = encryptionAndDecryption
					.encrypt(inputValues.getValueString(4));
			String encryptedEmailId = encryptionAndDecryption.encrypt(emailAddress);
			LOGGER.info("--encryptedPhoneNo in updateuser class : "
					+ encryptedPhoneNumber);
			LOGGER.info("--encryptedEmailId in updateuser class : "
					+ encryptedEmailId);
			
			// The encrypted values are written back into the caller's DataBaseParams before it is
			// sent, so the caller no longer holds the plain email after this call.
			inputValues.set(3, Types.VARCHAR, encryptedEmailId);
			inputValues.set(Types.INTEGER, Types.VARCHAR, encryptedPhoneNumber);
			response = WebServiceCall.executeService(inputValues, inParamsDelimeter, apiName, outType, StringUtils.SERVICE_URL);
		} else {
			LOGGER.info("Invalid Email Address : "+emailAddress);
		}
		return response;
	}

	public JSONObject getUserRole(DataBaseParams inputValues, String inParamsDelimeter) throws IOException, JSONException {
		String[] values = properties.getProperty("GET_USER_ROLE").split(",");
		String apiName = values[0];
		String outType = values[1];
		
		JSONObject response = WebServiceCall.executeService(inputValues, inParamsDelimeter, apiName, outType, StringUtils.SERVICE_URL);
		LOGGER.info("json response : "+response);
		return response;
	}

	public JSONObject deleteUserRole(DataBaseParams inputValues, String inParamsDelimeter) throws IOException, JSONException {
		String[] values = properties.getProperty("REMOVE_USER_IN_ROLE").split(",");
		String apiName = values[0];
		String outType = values[1];
		
		JSONObject response = WebServiceCall.executeService(inputValues, inParamsDelimeter, apiName, outType, StringUtils.SERVICE_URL);
		LOGGER.info("json response : "+ response);
		return response;
	}

	public JSONObject addUserRole(DataBaseParams inputValues, String inParamsDelimeter) throws IOException, JSONException {
		String[] values = properties.getProperty("AAD_USER_INROLE").split(",");
		String apiName = values[0];
		String outType = values[1];
		
		JSONObject response = WebServiceCall.executeService(inputValues, inParamsDelimeter, apiName, outType, StringUtils.SERVICE_URL);
		LOGGER.info("json response : "+ response);
		return response;
	}
	
	public int updateUser(DataBaseParams inputValues, String inParamsDelimeter) throws IOException, JSONException, Exception {
		int status=0;
		
		DataBaseParams dataBaseParams = new DataBaseParams();
		// Both casts require Integer value objects, with the user id first and the role id last;
		// other types throw ClassCastException.
		int roleId = (Integer) inputValues.get(inputValues.size()-1).getValueObject();
		int userId = (Integer) inputValues.get(0).getValueObject();
		
		// the last parameter is the role id; it is not part of the user details update
		List<DataBaseParam> params = inputValues.getParamList();
		params.remove(params.size()-1);
		inputValues.setParamList(params);
		
		JSONObject response = updateUserDetails(inputValues, inParamsDelimeter);
		LOGGER.info("json response of updateUserDetails() : "+ response);
		// A null response means the email was rejected, so it is checked before reading status.
		if (response != null && response.get("status").equals("true")) {
			
			dataBaseParams.clear();
			dataBaseParams.add(Types.INTEGER, userId);
			response = getUserRole(dataBaseParams, inParamsDelimeter);
			if (response.get("status").equals("true")) {
				// The role lookup must return a single integer in result; non-numeric text throws
				// NumberFormatException.
				int roleIdinDB = Integer.parseInt(response.get("result").toString());

				// Example: stored role 2 and requested role 5 delete the (user, 2) mapping and
				// then add (user, 5); equal roles skip both calls and still return 1.
				if (roleId!=roleIdinDB) {
					dataBaseParams.clear();
					dataBaseParams.add(Types.INTEGER, userId);
					dataBaseParams.add(Types.INTEGER, roleIdinDB);
					
					// The old mapping is removed before the new one is added, so if the add fails
					// afterwards the user is left without the old role and 0 is returned.
					response = deleteUserRole(dataBaseParams, inParamsDelimeter);
					if (response.get("status").equals("true")) {
						RegisterUserService registerUserService = new RegisterUserService();
						dataBaseParams.clear();
						dataBaseParams.add(Types.INTEGER, userId);
						dataBaseParams.add(Types.INTEGER, roleId);
						response = registerUserService.UserIdRoleIdMapping(dataBaseParams, inParamsDelimeter);
						if (response.get("status").equals("true")) {
							status = 1;
							LOGGER.info("Successfully Modified RoleId");
						} else {
							status = 0;
							LOGGER.info("Failed to add Role Id to database");
						}
					} else {
						status = 0;
						LOGGER.info("Failed to remove Role Id from database");
					}
				} else {
					status = 1;
					LOGGER.info("Role has not been modified");
				}
			} else {
				status = 0;
				LOGGER.info("Failed to get Role Id from database");
			}
		} else {
			status = 0;
			LOGGER.info("Failed to update user details, May be Invalid Email Id");
		}
		
		// 1 means the details were updated and the role now matches the requested one; 0 covers
		// every failure branch.
		return status;
	}
	
	public int reValidatePassword(DataBaseParams inputValues, String inParamsDelimeter) throws Exception {
		LoginService loginService = new LoginService();
		int loginStatus = loginService.validateLogin(inputValues, inParamsDelimeter);
		LOGGER.info("loginStatus is : " + loginStatus);
		return loginStatus;
	}
}
