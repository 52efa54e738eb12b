package solvitix.action;

import java.io.IOException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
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
import solvitix.util.OneWayHashing;
import solvitix.util.PasswordValidator;
import solvitix.util.PropertiesLoader;
import solvitix.util.StringUtils;

public class RegisterUserService {

	static SolviTixLogger log = SolviTixLogger.getInstance();
	private static final SecureRandom SALT_RANDOM = new SecureRandom();
	private static Properties properties = null;
	private DataBaseParams dataBaseParams = null;

	public RegisterUserService() throws IOException {
		dataBaseParams = new DataBaseParams();
		properties = PropertiesLoader.loadProperties("api.properties");
		StringUtils.SERVICE_URL = properties.getProperty("SERVICE_URL");
	}
	
	/**
	 * Validate user existance using username
	 * @param inputValues
	 * @param inParamsDelimeter
	 * @return
	 * @throws IOException
	 * @throws JSONException
	 */
	public JSONObject validateUserExistance(DataBaseParams inputValues, String inParamsDelimeter) throws IOException, JSONException {
		
		String[] values = properties.getProperty("VALIDATE_USERNAME").split(",");

		String apiName = values[0];
		String outType = values[1];

		JSONObject response = WebServiceCall.executeService(inputValues, inParamsDelimeter, apiName, outType, StringUtils.SERVICE_URL);
		
		return response;
	}

	private static String generateSalt() {
		byte[] bytes = new byte[16];
		SALT_RANDOM.nextBytes(bytes);
		StringBuilder sb = new StringBuilder(bytes.length * 2);
		for (byte b : bytes) {
			sb.append(String.format("%02x", b & 0xff));
		}
		return sb.toString();
	}

	public JSONObject storeUserDetails(DataBaseParams inputValues, String inParamsDelimeter) throws IOException, JSONException, NoSuchAlgorithmException, Exception {
		
		/* returns response contains: "status" as true / false, "result" as new UserId / Exception message */
		JSONObject response = null;

		String[] values = properties.getProperty("REGISTER_USER").split(",");

		String apiName = values[0];
		String outType = values[1];

		/*
		 * Validate Password and Email Address before storing into database
		 */

		String password = inputValues.getValueString(1);

		String username = inputValues.getValueString(0);
		
		String emailAddress = inputValues.getValueString(5);

		boolean isValidEmailAddress = EmailValidator.validate(emailAddress);
		
		boolean isValidPassword = new PasswordValidator().isValidPassword(username, password);

		if (isValidPassword && isValidEmailAddress) {

			/*
			 * Hash the password with salt value ie. concatenate salt to
			 * password and hash it for security purpose
			 */
			OneWayHashing oneWayHashing = new OneWayHashing();
			String salt = generateSalt(); //generating a random salt for this user
			inputValues.set(2, Types.VARCHAR, salt);
			String hashedPassword = oneWayHashing.getPasswordHash(password, salt); //hashing password and updating

			inputValues.set(1, Types.VARCHAR, hashedPassword);
			
			/*
			 * Encrypt the EmailAddress and Phone number before storing them
			 */
			EncryptionAndDecryption encryptionAndDecryption = new EncryptionAndDecryption();
			String encryptedPhoneNumber = encryptionAndDecryption.encrypt(inputValues.getValueString(6));
			String encryptedEmailId = encryptionAndDecryption.encrypt(inputValues.getValueString(5));
			
			inputValues.set(5, Types.VARCHAR, encryptedEmailId);
			inputValues.set(6, Types.VARCHAR, encryptedPhoneNumber);

			response = WebServiceCall.executeService(inputValues, inParamsDelimeter, apiName, outType, StringUtils.SERVICE_URL);
						
		} else {
			log.error("Invalid Password / Invalid Email Id.");
		}
		return response;
	}
	
	public JSONObject UserIdRoleIdMapping(DataBaseParams inputValues, String inParamsDelimeter) throws IOException, JSONException {
		
		String[] values = properties.getProperty("AAD_USER_INROLE").split(",");
				
		String apiName = values[0];
		String outType = values[1];
		
		JSONObject response = WebServiceCall.executeService(inputValues, inParamsDelimeter, apiName, outType, StringUtils.SERVICE_URL);
		
		return response; //returns "status" of true / false
	}
	
	public int registerUser(DataBaseParams inputValues, String inParamsDelimeter) throws NoSuchAlgorithmException, Exception {
		
		int newUserId = 0;
		/* 
		 * Validating userName existance in DB 
		 */
		String userName = inputValues.getValueString(0);
		int roleId = Integer.parseInt(inputValues.getValueString(inputValues.size() - 1));
		
		dataBaseParams.clear();
		dataBaseParams.add(Types.VARCHAR, userName);
		JSONObject response = validateUserExistance(dataBaseParams, inParamsDelimeter);
		
		if (response != null && response.get("status").equals("true")) {
			if(response.get("result").equals("0")) {
			/* 
			 * Removing roleId object from DataBaseParams
			 * Then execution of "REGISTER_USER" service
			 * Sucess ie. UserId will be returned, Failure ie. Exception message will be returned
			 */
	
			// Remove the roleId value from the Input Params for RegisterUser Service call
			List<DataBaseParam> values = inputValues.getParamList();
			values.remove(inputValues.size() - 1); //removes roleId from param list
			inputValues.setParamList(values);
					
			response= storeUserDetails(inputValues, inParamsDelimeter);
			
			if (response != null) {
				if (response.get("status").equals("true")) {
					
					newUserId = Integer.parseInt(response.get("result").toString());
					
					/* update UserId Role mapping table */
					
					dataBaseParams.clear();
					dataBaseParams.add(Types.INTEGER, newUserId);
					dataBaseParams.add(Types.INTEGER, roleId);

					response=UserIdRoleIdMapping(dataBaseParams, inParamsDelimeter);
							
					if (response != null && response.get("status").equals("true")) {
						log.info("Successfully added user Id to Role Id");	
					} else {
						newUserId = 0;
						log.info("Failed to add Role to Newly ceated userid.");
					}
										
				} else {
					log.error("Failed to Store userDetails to Database");
					newUserId = 0;
				}
			} else {
				newUserId = -1;
				log.error("Failed to Register User. ie., May be Invalid password / Invalid Email id");
			}
			} else {
				log.error("Validation Successfull, But duplicate UserName");
				newUserId = 1;
			}
		} else {
			newUserId = 0;
			log.error("Failed to validate User Existence. ie. validationStatus = '' ");
		}
		
		return newUserId;
	}
}
