/*
 * Collects key/value pairs in insertion order and turns them into a URL query string of key=value
 * pairs joined by &, with only the values URL encoded.
 */
package solvitix.util;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * 
 * This UrlBuilder class is used for building a url
 *
 */
public class UrlBuilder {

	/**
	 * LinkedHashMap keeps keys in the order first added; adding an existing key replaces its value
	 * without moving it.
	 */
	private  Map<String, Object> paramMap = null;

	private final  String UTF_TYPE = "UTF-8";
	private final  String PARAM_SEPERATOR = "&";
	private final  String EQUAL = "=";

	public UrlBuilder() {
		paramMap = new LinkedHashMap<String,Object>();
	}

	public void add(String key,Object value) {
		paramMap.put(key, value);
	}


	public boolean containsKey(String key) {
		return paramMap.containsKey(key);

	}

	public Object get(String key) {
		if(containsKey(key)) return paramMap.get(key);
		return null;
	}
	public void remove(String key) {
		if(containsKey(key)) paramMap.remove(key);

	}

	public void clear() {
		paramMap.clear();
	}
	/**
	 * This prepareUrl function is used for preparing a url
	 * @return the encoded query string
	 * @throws UnsupportedEncodingException
	 */
	public String prepareUrl() throws UnsupportedEncodingException {
		// For example, q="a b" then n=2 gives q=a+b&n=2; a null value becomes the text null, and
		// an empty builder yields an empty string.
		String url = "";

		Set<String> keys =  paramMap.keySet();
		for(String key:keys) {
			Object value = get(key);
			String val = String.valueOf(value);
			val = URLEncoder.encode(val, UTF_TYPE);
			url += (key + EQUAL + val + PARAM_SEPERATOR);
		}
		//remove last & separator
		if(!url.isEmpty()) url = url.substring(0, url.length()-1);
		return url;
	}

	@Override
	public String toString() {
		return "UrlBuilder [paramMap=" + paramMap + "]";
	}


}
