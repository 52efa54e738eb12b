/*
 * Fetches user data through WebServiceCall.executeService: the id/name list, a name by id, and a
 * profile combined with its role id. It also decrypts stored values. Each constructor call reloads
 * api.properties into the static properties field and sets the global StringUtils.SERVICE_URL,
 * which every method then reads. Property entries read as "apiName,outType" are split at the
 * comma. getUserIdNameList builds on getUserIdsList, which clears and reuses this instance's
 * dataBaseParams.
 */
package solvitix.action;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import org.json.JSONException;
import org.json.JSONObject;

import solvitix.dto.DataBaseParams;
import solvitix.dto.UserIDUserName;
import solvitix.logger.SolviTixLogger;
import solvitix.util.EncryptionAndDecryption;
import solvitix.util.PropertiesLoader;
import solvitix.util.StringUtils;

public class CommonUserService {
	static SolviTixLogger log = SolviTixLogger.getInstance();
	
	/**
	 * Static, so every instance reads the properties loaded by the most recently constructed one.
	 */
	private static Properties properties = null;
	/**
	 * Cleared and refilled by getUserIdsList, so calls on the same instance share this list.
	 */
	private DataBaseParams dataBaseParams = null;
	
	public CommonUserService () throws IOException {
		dataBaseParams = new DataBaseParams();
    	properties = PropertiesLoader.loadProperties("api.properties");
    	StringUtils.SERVICE_URL = properties.getProperty("SERVICE_URL");
	}
	
	/**
	 * Return all the registered Users List
	 * @return
	 * @throws IOException
	 * @throws JSONException
	 */
	public JSONObject getUserIdsList() throws IOException, JSONException {
		
		dataBaseParams.clear();
		
		// USERID_LIST holds only the API name, so the overload without an out type is used. The
		// cleared parameter list means no input values are sent.
		String apiName = properties.getProperty("USERID_LIST");
		String inParamsdelimeter = "@";
		
		JSONObject response = WebServiceCall.executeService(dataBaseParams, inParamsdelimeter, apiName, StringUtils.SERVICE_URL);
		
		return response;
	}
	
	/**
	 * Return UserName when input parameter is UserId
	 * @param inputValues
	 * @param inParamsDelimeter
	 * @return
	 * @throws IOException
	 * @throws JSONException
	 */
	public JSONObject getUserName(DataBaseParams inputValues, String inParamsDelimeter) throws IOException, JSONException {
		
		// GET_USERNAME must hold "apiName,outType"; without a comma, values[1] throws
		// ArrayIndexOutOfBoundsException.
		String[] values = properties.getProperty("GET_USERNAME").split(",");
		
		String apiName = values[0];
		String outType = values[1];
		
		JSONObject response = WebServiceCall.executeService(inputValues, inParamsDelimeter, apiName, outType, StringUtils.SERVICE_URL);
		
		return response;
	}
	
	/**
	 * Return UserIDName List
	 * @return
	 * @throws IOException
	 * @throws JSONException
	 */
	public List<UserIDUserName> getUserIdNameList() throws IOException, JSONException {

		List<UserIDUserName> userIdNameList = new ArrayList<>();

		JSONObject response = getUserIdsList();
				
		log.info("getUserIdsList response: "+response);
		
		// status is compared with the string "true". Any other value returns the empty list.
		if (response.get("status").equals("true")) {
			String result = response.getString("result");
			String[] list;
			// A result such as "[[1, a], [2, b]]" contains "]," and splits into "[[1, a" and " [2,
			// b]]". The single-user form "[[1, a]]" does not contain "]," and takes the else
			// branch.
			if (result.contains("],")) {
				
				log.info("Multiple users registered");
				
				list = result.split("],");
				
				int userid;
				String username;
				for (int i = 0; i < list.length; i++) {
					// Only the first two comma-separated fields of each entry are read. Brackets
					// are stripped from both fields, but only the id is trimmed, so the name keeps
					// its leading space, e.g. " a".
					userid = Integer.parseInt(list[i].split(",")[0].replaceAll("[\\[\\]]", "").trim());
					log.info("userid: "+userid);
					username = list[i].split(",")[1].replaceAll("[\\[\\]]", "");
					log.info("username: "+username);
					userIdNameList.add(new UserIDUserName(userid, username));
				}
			} else {
				log.info("Only single user registered");
				
				list = result.split(",");

				int userid = Integer.parseInt(list[0].replaceAll("[\\[\\]]", "").trim());
				log.info("0userid: "+userid);
				String username = list[1].replaceAll("[\\[\\]]", "");
				log.info("0username: "+username);
				userIdNameList.add(new UserIDUserName(userid, username));
			}
		} else {
			log.info("Failed to get User Id name List");
			return userIdNameList;
		}
		
		return userIdNameList;
	}

	/**
	 * 
	 * @param inputValues
	 * @param inParamsDelimeter
	 * @return
	 * @throws JSONException
	 * @throws IOException
	 */
	public String getUserProfile(DataBaseParams inputValues, String inParamsDelimeter) throws JSONException, IOException {
		
		JSONObject jsonObj = new JSONObject();
		
		String[] values = properties.getProperty("GET_USER_ROLE").split(",");
		
		String apiName = values[0];
		String outType = values[1];
		
		// Both calls send the same inputValues. GET_USERPROFILE is passed whole, while
		// GET_USER_ROLE was split into a name and an out type.
		JSONObject jsonProfileObj = WebServiceCall.executeService(inputValues, inParamsDelimeter, properties.getProperty("GET_USERPROFILE"), StringUtils.SERVICE_URL);
		JSONObject jsonRoleObj = WebServiceCall.executeService(inputValues, inParamsDelimeter, apiName, outType, StringUtils.SERVICE_URL);

		if (jsonProfileObj.get("status").equals("true") && jsonRoleObj.get("status").equals("true")) {
			// A result of "0" from either call is reported as an invalid user id.
			if (!(jsonRoleObj.get("result").equals("0")) && !(jsonProfileObj.get("result").equals("0"))) {
				jsonObj.put("status", "true");
				jsonObj.put("ProfileDetails", jsonProfileObj.get("result"));
				jsonObj.put("RoleId", jsonRoleObj.get("result"));
			} else {
				jsonObj.put("status", "false");
				jsonObj.put("Error Message", "Invalid User Id");
			}
		} else {
			
			// When both calls failed, the profile failure is the one logged.
			if (jsonProfileObj.get("status").equals("false")) {
				log.info("Failed to get Profile Details of specific UserId");
			} else if (jsonRoleObj.get("status").equals("false")) {
				log.info("Failed to get Role Id of specific UserId");
			} else {
				log.info("Failed to get data for provided userid");
			}
			
			jsonObj.put("status", "false");
			jsonObj.put("Error Message",
					"Failed to get data for provided User Id");
		}

		return jsonObj.toString();
	}
	
	/**
	 * Generic method for decryption of email Id / Phone Number to get original value
	 * @return
	 * @throws Exception
	 */
	public String decryptStringValue(String encryptedValue) throws Exception {
		EncryptionAndDecryption encryptionAndDecryption = new EncryptionAndDecryption();
		
		// Every space is turned into '+' before decrypting.
		String decryptedValue = encryptionAndDecryption.decrypt(encryptedValue.replaceAll(" ", "+"));
		
		return decryptedValue;
	}

}
