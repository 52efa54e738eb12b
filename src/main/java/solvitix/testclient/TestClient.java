/*
 * Exercises the user, role, password and login services by hand: each static method builds a fixed
 * list of typed DataBaseParam values, wraps it in a DataBaseParams, and passes it with a
 * one-character string to a newly created service object, returning what the service gives back.
 * Methods that fetch whole lists call the service with no parameters. No state is shared between
 * methods, since every call creates its own list and service. main runs only the login check and
 * prints its status.
 */
package solvitix.testclient;

import java.io.IOException;
import java.security.NoSuchAlgorithmException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import solvitix.action.ChangePasswordService;
import solvitix.action.CommonUserService;
import solvitix.action.DeleteUserService;
import solvitix.action.LoginService;
import solvitix.action.RegisterUserService;
import solvitix.action.RoleManager;
import solvitix.action.RoleService;
import solvitix.action.UpdateUserService;
import solvitix.dto.DataBaseParam;
import solvitix.dto.DataBaseParams;
import solvitix.dto.Role;
import solvitix.dto.UserIDUserName;
import solvitix.logger.SolviTixLogger;
import solvitix.util.OneWayHashing;

public class TestClient {
	
	static SolviTixLogger log = SolviTixLogger.getInstance();
	
	/**
	 * Runs only validateLogin; any exception it throws escapes main and ends the run with a stack
	 * trace.
	 */
	public static void main(String[] args) throws Exception {
	
		
		int loginStatus=validateLogin();
		
		System.out.println("loginStatus: "+loginStatus);
	}

	/**
	 * Registers one user with eleven values, generating a fresh salt first and sending it as the
	 * third of them.
	 */
	public static int registerUserClient() throws NoSuchAlgorithmException, Exception{

		System.out.println("Register User Client Start");

		OneWayHashing oneWayHashing=new OneWayHashing();

		// generateSalt fills 8 bytes from a SHA1PRNG SecureRandom and returns them base64 encoded,
		// so the printed salt differs on each run.
		String salt= oneWayHashing.generateSalt();

		System.out.println("Generated Salt: "+salt);

		// Each entry pairs a java.sql.Types code with its value, and the ArrayList keeps insertion
		// order, so moving an entry changes which value the service sees at each position.
		List<DataBaseParam> inputValues=new ArrayList<DataBaseParam>();
		inputValues.clear();
		inputValues.add(new DataBaseParam(Types.VARCHAR, "User333"));
		inputValues.add(new DataBaseParam(Types.VARCHAR, "Sample@123"));
		inputValues.add(new DataBaseParam(Types.VARCHAR, salt));
		inputValues.add(new DataBaseParam(Types.VARCHAR, "user"));
		inputValues.add(new DataBaseParam(Types.VARCHAR, "user123"));
		inputValues.add(new DataBaseParam(Types.VARCHAR, "user@company.example"));
		inputValues.add(new DataBaseParam(Types.VARCHAR, "8888888888"));
		inputValues.add(new DataBaseParam(Types.VARCHAR, "India"));
		inputValues.add(new DataBaseParam(Types.VARCHAR, "Telangana"));
		inputValues.add(new DataBaseParam(Types.VARCHAR, "Earth"));
		// The last value is the only INTEGER here; all ten before it are VARCHAR.
		inputValues.add(new DataBaseParam(Types.INTEGER, 1));

		DataBaseParams params=new DataBaseParams();
		params.setParamList(inputValues);

		RegisterUserService registerUserService=new RegisterUserService();
		
		// The status comes straight from the service and is printed here as well as returned.
		int iStatus=registerUserService.registerUser(params,"!");

		System.out.println(iStatus);
		return iStatus;

	}
	/**
	 * Sends six values: an INTEGER first, four VARCHARs, then another INTEGER; the leading 5 is
	 * the same value getUserProfileClient and getUserName send.
	 */
	public static int updateUserClient() throws IOException, Exception{

		System.out.println("Update User Client Start");

		List<DataBaseParam> inputValues=new ArrayList<DataBaseParam>();
		inputValues.clear();
		inputValues.add(new DataBaseParam(Types.INTEGER, 5));
		inputValues.add(new DataBaseParam(Types.VARCHAR, "User444"));
		inputValues.add(new DataBaseParam(Types.VARCHAR, "user444"));
		inputValues.add(new DataBaseParam(Types.VARCHAR, "user444@company.example"));
		inputValues.add(new DataBaseParam(Types.VARCHAR, "5555550123"));
		inputValues.add(new DataBaseParam(Types.INTEGER, 1));

		DataBaseParams params=new DataBaseParams();
		params.setParamList(inputValues);

		UpdateUserService updateUserService=new UpdateUserService();

		int iStatus=updateUserService.updateUser(params,"!");

		return iStatus;
	}
	/**
	 * Sends a single INTEGER, 3, with "@" as the second argument instead of the "!" used by
	 * registration, update and login.
	 */
	public static  int deleteUserClient() throws JSONException, IOException {

		System.out.println("Delete User Client Start");

		List<DataBaseParam> inputValues = new ArrayList<>();
		inputValues.clear();
		inputValues.add(new DataBaseParam(Types.INTEGER, 3));
		DataBaseParams params = new DataBaseParams();
		params.setParamList(inputValues);

		DeleteUserService deleteUserService = new DeleteUserService();
		int status = deleteUserService.deleteUser(params, "@");

		return status;
	}
	/**
	 * Sends two VARCHAR values, each containing a space, to RoleManager.addRole.
	 */
	public static int addRoleClient() throws JSONException, IOException {

		System.out.println("Add Role Client Start");

		List<DataBaseParam> inputValues=new ArrayList<DataBaseParam>();
		inputValues.clear();
		inputValues.add(new DataBaseParam(Types.VARCHAR,"Role4445 5"));
		inputValues.add(new DataBaseParam(Types.VARCHAR,"Role444 5"));
		
		RoleManager roleManager=new RoleManager();

		DataBaseParams params=new DataBaseParams();
		params.setParamList(inputValues);

		int iStatus=roleManager.addRole(params,"@");
		
		return iStatus;
	}
	/**
	 * Sends the INTEGER 3, the same value deleteUserClient uses, but to RoleManager.deleteRole.
	 */
	public static int deleteRoleClient() throws JSONException, IOException {

		System.out.println("delete Role Client Start");

		List<DataBaseParam> inputValues=new ArrayList<DataBaseParam>();
		inputValues.clear();
		inputValues.add(new DataBaseParam(Types.INTEGER, 3));
		
		DataBaseParams params=new DataBaseParams();
		params.setParamList(inputValues);

		RoleManager roleManager=new RoleManager();
		
		int iStatus=roleManager.deleteRole(params,"@");

		return iStatus;
	}
	/**
	 * Sends the name registered by registerUserClient together with a password string different
	 * from the one registered there.
	 */
	public static int changePasswordClient() throws NoSuchAlgorithmException, IOException, Exception{

		System.out.println("Change Password Client Start");

		List<DataBaseParam> inputValues=new ArrayList<DataBaseParam>();
		inputValues.clear();
		inputValues.add(new DataBaseParam(Types.VARCHAR, "User333"));
		inputValues.add(new DataBaseParam(Types.VARCHAR, "Password@123"));
		
		DataBaseParams params=new DataBaseParams();
		params.setParamList(inputValues);

		ChangePasswordService changePasswordService=new ChangePasswordService();

		int iStatus=changePasswordService.changePassword(params,"@");

		return iStatus;
	}

	/**
	 * Returns the service's string response unchanged.
	 */
	public static String getUserProfileClient() throws JSONException, IOException {

		System.out.println("Get User Profile Client Start");

		List<DataBaseParam> inputValues=new ArrayList<DataBaseParam>();
		inputValues.clear();
		inputValues.add(new DataBaseParam(Types.INTEGER, 5));
		DataBaseParams params=new DataBaseParams();
		params.setParamList(inputValues);

		CommonUserService commonUserService=new CommonUserService();

		String strResponse = commonUserService.getUserProfile(params,"@");

		return strResponse;
	}
	/**
	 * Calls the service with no parameters and returns its list as is.
	 */
	public static  List<UserIDUserName> getUserIdNameList() throws JSONException, IOException {
		
		System.out.println("Get User Profile Client Start");

		CommonUserService commonUserService = new CommonUserService();
		List<UserIDUserName> userIdNameList = commonUserService.getUserIdNameList();
		return userIdNameList;
	}
	/**
	 * The service returns a JSONObject; toString turns it into compact JSON text for the caller.
	 */
	public static String getUserName() throws IOException, JSONException{

		System.out.println("Get User Name Client Start");

		List<DataBaseParam> inputValues=new ArrayList<DataBaseParam>();
		inputValues.clear();
		inputValues.add(new DataBaseParam(Types.INTEGER, 5));
		DataBaseParams params=new DataBaseParams();
		params.setParamList(inputValues);

		CommonUserService commonUserService=new CommonUserService();

		JSONObject response=commonUserService.getUserName(params,"@");

		return  response.toString();
	}
	
	/**
	 * Takes no parameters; the JSONObject from the service is returned as JSON text.
	 */
	public static String getUserIdList() throws IOException, JSONException{

		System.out.println("Get User Id List Client Start");

		CommonUserService commonUserService=new CommonUserService();

		JSONObject response=commonUserService.getUserIdsList();

		return  response.toString();

	}
	

/**
 * The service already returns a String, so it is passed through.
 */
public static String getRoleIdList() throws IOException, JSONException{

	System.out.println("Get Role Id List Client Start");

	RoleService roleService=new RoleService();

	String strResponse=roleService.getUserRolesList();

	return  strResponse;

}
/**
 * Looks up by the single INTEGER 12.
 */
public static String getRoleName() throws IOException, JSONException{

	System.out.println("Get Role Name Client Start");

	List<DataBaseParam> inputValues=new ArrayList<DataBaseParam>();
	inputValues.clear();
	inputValues.add(new DataBaseParam(Types.INTEGER, 12));
	DataBaseParams params=new DataBaseParams();
	params.setParamList(inputValues);

	RoleService roleService=new RoleService();

	String strResponse=roleService.getRoleName(params,"@");

	return strResponse;
}
/**
 * Same shape as getRoleName, but sends INTEGER 1 to getRoleDescription.
 */
public static String getRoleDescription() throws IOException, JSONException{

	System.out.println("Get Role Description Client Start");

	List<DataBaseParam> inputValues=new ArrayList<DataBaseParam>();
	inputValues.clear();
	inputValues.add(new DataBaseParam(Types.INTEGER, 1));
	DataBaseParams params=new DataBaseParams();
	params.setParamList(inputValues);

	RoleService roleService=new RoleService();

	String strResponse=roleService.getRoleDescription(params,"@");

	return strResponse;
}
/**
 * Prints no start message and returns the service's Role list directly.
 */
public static List<Role> getRoleIdNameDescList() throws JSONException, IOException {

	RoleService roleService=new RoleService();
	List<Role> roleIdNameDescList = roleService.getRoleDetailList();

	return roleIdNameDescList;
}

	/**
	 * Sends the same two VARCHAR values as changePasswordClient, with "!" as the second argument,
	 * and returns the int status to main.
	 */
	public static int validateLogin() throws Exception {


		LoginService loginService=new LoginService();

		List<DataBaseParam> inputValues=new ArrayList<DataBaseParam>();
		inputValues.clear();
		inputValues.add(new DataBaseParam(Types.VARCHAR, "User333"));
		inputValues.add(new DataBaseParam(Types.VARCHAR, "Password@123"));

		DataBaseParams params=new DataBaseParams();
		params.setParamList(inputValues);

		int status=loginService.validateLogin(params,"!");

		return status;
	}
	

	
}
