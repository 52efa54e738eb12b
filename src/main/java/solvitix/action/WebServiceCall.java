/*
 * Sends GET requests to the remote data service and returns the body either as text or as a parsed
 * JSONObject. buildInParameterStringURL encodes the parameters into one query value,
 * executeService wraps that value into a jsonvalue or jsontable URL, and serviceCall performs the
 * request.
 */
package solvitix.action;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import solvitix.dto.DataBaseParam;
import solvitix.dto.DataBaseParams;
import solvitix.logger.SolviTixLogger;

public class WebServiceCall {
	
	private static SolviTixLogger LOGGER = SolviTixLogger.getInstance();
	
	public static String serviceCall(String uri) throws IOException {
		String serviceResponse = "";
		URL url = new URL(uri);
		LOGGER.info("uri : " + uri);
		HttpURLConnection httpUrlConnection = (HttpURLConnection) url.openConnection();
		httpUrlConnection.setRequestMethod("GET");
		httpUrlConnection.setRequestProperty("Accept", "application/json");
		// HttpURLConnection's getInputStream throws IOException for error status codes, so a
		// failed request surfaces as an exception after the code is logged rather than as an error
		// body.
		int responseCode = httpUrlConnection.getResponseCode();
		
		LOGGER.info("Response Code : " + responseCode);
		try (BufferedReader in = new BufferedReader(new InputStreamReader(httpUrlConnection.getInputStream()))) {
			String inputLine;
			// the lines of the response body are joined
			while ((inputLine = in.readLine()) != null) {
				serviceResponse += inputLine;
			}
		}
		return serviceResponse;
	}
	
	public static String buildInParameterStringURL(List<DataBaseParam> inputValues, String inParamsDelimeter) throws UnsupportedEncodingException {
		String inParamString = "";
		String inputValue = "";
		String encodedInputValue = "";
		for (int i = 0; i < inputValues.size(); i++) {
			// A parameter with a null value object throws NullPointerException here.
			inputValue = inputValues.get(i).getValueObject().toString();
			encodedInputValue=URLEncoder.encode(inputValue, "UTF-8");
			// Each parameter becomes sqlType:value with only the value URL-encoded; for types 4
			// and 12 with values 7 and "a b" and delimiter "@" the result is "4:7@12:a+b". An
			// empty list gives an empty string.
			if (i == inputValues.size() - 1) {
				inParamString += inputValues.get(i).getSqlType() + ":" + encodedInputValue;
			} else {
				inParamString += inputValues.get(i).getSqlType() + ":" + encodedInputValue + inParamsDelimeter;
			}
		}
		LOGGER.info("inParamString : " + inParamString);
		return inParamString;
	}
	
	public static JSONObject executeService(DataBaseParams inputValues, String inParamsDelimeter, String apiName, String apioutputType, String serviceUrl)
			throws IOException, JSONException {
		String inParamString = buildInParameterStringURL(inputValues.getParamList(), inParamsDelimeter);
		// This overload targets the jsonvalue endpoint and passes apioutputtype; the four-argument
		// overload targets jsontable and sends no output type.
		String uri = serviceUrl + "jsonvalue?" + "apiname=" + apiName + "&inputparams=" + inParamString
				+ "&apioutputtype=" + apioutputType + "&inputparamsdelimeter=" + inParamsDelimeter;
		
		LOGGER.info("uri in executeService() : " + uri);
		
		String response = serviceCall(uri);
		// A body that is not a JSON object throws JSONException.
		JSONObject jsonObject = new JSONObject(response);
		LOGGER.info("response in getServiceResponseValue() : " + response);
		
		return jsonObject;
	}
	
	public static JSONObject executeService(DataBaseParams inputValues, String inParamsDelimeter, String apiName, String serviceUrl)
			throws IOException, JSONException {
		String inParamString = buildInParameterStringURL(inputValues.getParamList(), inParamsDelimeter);
		String uri = serviceUrl + "jsontable?" + "apiname=" + apiName + "&inputparams=" + inParamString
				+ "&inputparamsdelimeter=" + inParamsDelimeter;
		
		String response = serviceCall(uri);
		JSONObject jsonObject = new JSONObject(response);
		LOGGER.info("response in getServiceResponseResultSet() : " + response);
		
		return jsonObject;
	}
}
