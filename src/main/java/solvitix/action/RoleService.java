/*
 * Fetches role data from a remote web service whose API names come from api.properties, and turns
 * the table of roles into Role objects. The constructor loads the properties and writes
 * SERVICE_URL into the static StringUtils field that every call here reads, so an instance must be
 * built before any request. Each getter builds a request from DataBaseParams through
 * WebServiceCall and returns the JSON text. getRoleDetailList calls getUserRolesList and splits
 * its result string row by row.
 */
package solvitix.action;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import org.json.JSONException;
import org.json.JSONObject;

import solvitix.dto.DataBaseParams;
import solvitix.dto.Role;
import solvitix.logger.SolviTixLogger;
import solvitix.util.PropertiesLoader;
import solvitix.util.StringUtils;

public class RoleService {

	private static SolviTixLogger LOGGER = SolviTixLogger.getInstance();
	private Properties properties;
	/**
	 * Reused by getUserRolesList, which clears it first so the role list request carries no input
	 * parameters.
	 */
	private DataBaseParams dataBaseParams = new DataBaseParams();
	
	public RoleService() throws IOException {
		properties = PropertiesLoader.loadProperties("api.properties");
		LOGGER.info("properties loaded successfully : " + properties, getClass(), Thread.currentThread().getStackTrace()[1].getLineNumber());
		StringUtils.SERVICE_URL = properties.getProperty("SERVICE_URL");
	}
	
	public String getUserRolesList() throws IOException, JSONException {
		dataBaseParams.clear();
		String inParamsDelimeter = "@";
		String apiName = properties.getProperty("ROLEID_LIST");
		JSONObject jsonResponse = WebServiceCall.executeService(dataBaseParams, inParamsDelimeter, apiName, StringUtils.SERVICE_URL);
		LOGGER.info("json response of getUserRolesList() " + jsonResponse);
		return jsonResponse.toString();
	}
	
	public String getRoleName(DataBaseParams inputValues, String inParamsDelimeter) throws IOException, JSONException {
		// The property holds an API name and an output type separated by a comma; a value without
		// a comma makes values[1] throw ArrayIndexOutOfBoundsException.
		String[] values = properties.getProperty("GET_ROLENAME").split(",");
		String apiName = values[0];
		String outType = values[1];
		
		JSONObject jsonResponse = WebServiceCall.executeService(inputValues, inParamsDelimeter, apiName, outType, StringUtils.SERVICE_URL);
		LOGGER.info("json response of getRoleName() " + jsonResponse);
		return jsonResponse.toString();
	}

	public String getRoleDescription(DataBaseParams inputValues, String inParamsDelimeter) throws IOException, JSONException {
		String[] values = properties.getProperty("GET_ROLEDESCRIPTION").split(",");
		String apiName = values[0];
		String outType = values[1];
		
		JSONObject response =  WebServiceCall.executeService(inputValues, inParamsDelimeter, apiName, outType, StringUtils.SERVICE_URL);
		LOGGER.info("json response of getRoleDescription() " +response);
		return response.toString();
	}
	
	public String getRoleIdFromUserId(DataBaseParams inputValues, String inParamsdelimeter) throws IOException {
		String[] values = properties.getProperty("GET_USER_ROLE").split(",");
		String apiName = values[0];
		String outType = values[1];
		
		// Builds the same jsonvalue request as the five-argument executeService, but returns the
		// raw response body instead of parsing it as JSON.
		String inParamString = WebServiceCall.buildInParameterStringURL(inputValues.getParamList(), inParamsdelimeter);
		String uri = StringUtils.SERVICE_URL + "jsonvalue?" + "apiname=" + apiName + "&inputparams=" + inParamString
				+ "&apioutputtype=" + outType + "&inputparamsdelimeter=" + inParamsdelimeter;
		
		String strResponse = WebServiceCall.serviceCall(uri);
		return strResponse;
	}
	
	public List<Role> getRoleDetailList() throws JSONException, IOException {
		List<Role> roleIdNameDescList = null;
		String roleIdResponse = getUserRolesList();
		
		JSONObject jsonObj = new JSONObject(roleIdResponse);
		// Any status other than the string "true" leaves the list null, so callers must handle a
		// null return.
		if (jsonObj.get("status").equals("true")) {
			roleIdNameDescList = new ArrayList<Role>();
			
			LOGGER.info("getUserIdsList response: " + roleIdResponse);
			// result holds rows like "[id,name,desc],[id,name,desc]"
			String result = jsonObj.getString("result");
			if (result.contains("],")) {
				LOGGER.info("Multiple roles registered");
				// Splitting "[1,Admin,Full],[2,User,Read]" on "]," gives "[1,Admin,Full" and
				// "[2,User,Read]"; each piece is then split on commas and its brackets are
				// stripped, giving Role(1, Admin, Full) and Role(2, User, Read). Names and
				// descriptions must not contain commas, since only the first three comma pieces
				// are read.
				String[] list = result.split("],");
				for (int i = 0; i < list.length; i++) {
					int roleId = Integer.parseInt(list[i].split(",")[0].replaceAll("[\\[\\]]", "").trim());
					LOGGER.info("roleId: " + roleId);
					String rolename = list[i].split(",")[1].replaceAll("[\\[\\]]", "");
					LOGGER.info("rolename: " + rolename);
					String roledesc = list[i].split(",")[2].replaceAll("[\\[\\]]", "");
					LOGGER.info("roledesc: " + roledesc);
					roleIdNameDescList.add(new Role(roleId, rolename, roledesc));
				}
				return roleIdNameDescList;
			} else {
				LOGGER.info("Only single role registered");
				// With one row such as "[3,Guest,View]" there is no "]," so the whole result is
				// split directly; the single Role is added and the method falls through to the
				// final return.
				String[] list = result.split(",");
				int roleId = Integer.parseInt(list[0].replaceAll("[\\[\\]]", "").trim());
				LOGGER.info("roleId: " + roleId);
				String rolename = list[1].replaceAll("[\\[\\]]", "");
				LOGGER.info("rolename: " + rolename);
				String roledesc = list[2].replaceAll("[\\[\\]]", "");
				LOGGER.info("roledesc: " + roledesc);
				roleIdNameDescList.add(new Role(roleId, rolename, roledesc));
			}
		} else {
			LOGGER.info("Failed to get Role Id List", getClass(), Thread.currentThread().getStackTrace()[1].getLineNumber());
		}
		return roleIdNameDescList;
	}
}
