/*
 * Adds and deletes roles through web services named in api.properties. addRole first looks up the
 * role name with validateRoleExistance and calls ADD_ROLE only when that lookup returns 0. Each
 * constructor call reloads the static properties and resets the global StringUtils.SERVICE_URL,
 * which all methods read.
 */
package solvitix.action;

import java.io.IOException;
import java.sql.Types;
import java.util.Properties;

import org.json.JSONException;
import org.json.JSONObject;

import solvitix.dto.DataBaseParams;
import solvitix.logger.SolviTixLogger;
import solvitix.util.PropertiesLoader;
import solvitix.util.StringUtils;

/**
 * This Class defines the functionalities required to Add / Delete a Role. 
 */

public class RoleManager {

	/* Logger Declaration */
	private static SolviTixLogger LOGGER = SolviTixLogger.getInstance();
	/**
	 * Static, so each new RoleManager replaces the properties that every instance uses.
	 */
	private static Properties properties ;
	
	
	public RoleManager() throws IOException{
		
		properties = PropertiesLoader.loadProperties("api.properties");
		LOGGER.info("properties loaded successfully : " + properties,
				this.getClass(), Thread.currentThread().getStackTrace()[1]
						.getLineNumber());
		
		StringUtils.SERVICE_URL = properties.getProperty("SERVICE_URL");
	}
	
	/*
	 *  Validating Role Existence
	 */
	public JSONObject validateRoleExistance(DataBaseParams inputValues, String inParamsDelimeter) throws IOException, JSONException{
		
		String[] values = properties.getProperty("VALIDATE_ROLENAME").split(",");

		String apiName = values[0];
		String outType = values[1];
		
		JSONObject jsonResponse = WebServiceCall.executeService(inputValues, inParamsDelimeter, apiName, outType, StringUtils.SERVICE_URL);
		LOGGER.info("json response of validateRoleExistance() "+jsonResponse);
		return jsonResponse;
		
	}
	
	/*
	 *  Add new Role Functionality
	 */
	
	public int addRole(DataBaseParams inputValues, String inParamsDelimeter) throws JSONException, IOException{
		
		int roleId = 0;
		int newRoleId = 0;
		int status = 0;
		
		DataBaseParams dataBaseParams = new DataBaseParams();
		
		// Only the first input value, the role name, is sent to the existence check. The full
		// inputValues go to ADD_ROLE.
		dataBaseParams.add(Types.VARCHAR, inputValues.getValue(0));
		JSONObject jsonResponse=validateRoleExistance(dataBaseParams,inParamsDelimeter);
		//check status
		if(jsonResponse.get("status").equals("true")){
			// The lookup returns 0 for an unknown role name and the existing role id otherwise.
			roleId = Integer.parseInt(jsonResponse.get("result").toString());
			if(roleId == 0){
				
				String[] values = properties.getProperty("ADD_ROLE").split(",");
				
				String apiName = values[0];
				String outType = values[1];
				
				// The response is read without a null check, so this relies on executeService
				// returning an object.
				jsonResponse=WebServiceCall.executeService(inputValues, inParamsDelimeter, apiName, outType, StringUtils.SERVICE_URL);
				if(jsonResponse.get("status").equals("true")){
					newRoleId = Integer.parseInt(jsonResponse.get("result").toString());
					/*
					* Successfully added new role 
					*/
					LOGGER.info("Successfully added new Role: "+newRoleId);
					// The caller receives the new role id. 1 is also returned when the name
					// already exists, and 0 on any failure.
					status = newRoleId;
					
				}else{
					status = 0 ;
					LOGGER.error("failed to add new role");
				}
				
			}else{
				
				// A non-zero lookup result means the name is taken.
				status = 1 ;
				LOGGER.error("Role Name exists");
			}
			
		}else{
			status = 0 ;
			LOGGER.error("Validation of Role Name failed");
		}
		
		return status;
		
		
	}
	
	public int deleteRole(DataBaseParams inputValues, String inParamsDelimeter) throws JSONException, IOException{
		
		int deleteStatus = 0;
		
		String[] values = properties.getProperty("DELETE_ROLE").split(",");
		
		String apiName = values[0];
		String outType = values[1];
		
		JSONObject response = WebServiceCall.executeService(inputValues,
				inParamsDelimeter, apiName,outType, StringUtils.SERVICE_URL);
		LOGGER.info("response of deleteRole() : "+ response,this.getClass(),Thread.currentThread().getStackTrace()[1].getLineNumber());
		
		// Only the string "true" yields 1; any other status leaves 0.
		if(response.get("status").equals("true")){
			deleteStatus = 1;
		}
			
		return deleteStatus;
	}
}
