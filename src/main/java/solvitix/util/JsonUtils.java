package solvitix.util;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtils {
	
	private JsonUtils() {
		
	}
	/**
	 * JsonUtils.keysArray method returns keys array of the given JsonObject.
	 * @param jsonObject
	 * @return String[]
	 */
	public static String[] keysArray(JSONObject jsonObject) {
		
		List<String> keyList = keyList(jsonObject);
		
		return keyList.toArray(new String [keyList.size()]);
	}
	
	/**
	 * JsonUtils.keyList method returns a list of the keys of the given JsonObject.
	 * @param jsonObject
	 * @return List of keys
	 */
	public static List<String> keyList(JSONObject jsonObject) {
		
		List<String> keyList = new LinkedList<>();
		
		Iterator<String> keyIterator = jsonObject.keys();
		
		while(keyIterator.hasNext()) {
			
			keyList.add(keyIterator.next());
		}
		
		return keyList;
	}
	
	/**
	 * The JsonUtils.containsKey method returns whether the given JsonObject contains given key or not.
	 * @param jsonObject
	 * @param key
	 * @return boolean
	 */
	public static boolean containsKey(JSONObject jsonObject, String key) {
		
		boolean isFoundKey = false;
		
		Iterator<String> keyIterator = jsonObject.keys();
		
		while (keyIterator.hasNext()) {
			
			if(keyIterator.next().equals(key)){
				isFoundKey = true;
				break;
			}
		}
		
		return isFoundKey;
	}
	
	/**
	 * JsonUtils.printJson method prints a given JSON object.
	 * @param jsonObject
	 * @throws JSONException
	 */
	public static void printJson(JSONObject jsonObject) throws JSONException {
		
		Iterator<String> keyIterator = jsonObject.keys();
		
		while(keyIterator.hasNext()) {
			
			String key = keyIterator.next();
			System.out.println("Key : " + key + "\t Value : " + jsonObject.get(key));
		}
	}

}
