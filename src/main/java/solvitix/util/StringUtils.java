package solvitix.util;

/**
 * This StringUtils is a util class which provides most commonly
 * used Strings
 *
 */
public class StringUtils {

	public static String SERVICE_URL = null;
	
	public static final String SERVICE_URL_KEY = "SERVICE_URL";
	
	public static final String API_PROPERTIES = "api.properties";
	
	/**
	 * The RESPONSE_STATUS constant represents status of response
	 */
	public static final String RESPONSE_STATUS = "status";
	
	/** 
	 * The RESPONSE_RESULT constant represents result of response
	 */	
	public static final String RESPONSE_RESULT = "result";
	
}
