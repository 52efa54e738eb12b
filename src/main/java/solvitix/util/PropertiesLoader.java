package solvitix.util;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import solvitix.logger.SolviTixLogger;

public class PropertiesLoader {
	
	private static SolviTixLogger LOGGER = SolviTixLogger.getInstance();
	private static Map<String, Properties> PROPERTIES_MAP = new HashMap<>();
	
	/**
	 * The loadProperties method returns a properties object with the properties file specified by the propertyFileName 
	 * @param propertyFileName
	 * @return Properties
	 * @throws IOException
	 */
	public static Properties loadProperties(String propertyFileName) throws IOException {
		return getProperties(propertyFileName);
	}
	
	private static Properties getProperties(String propertyFileName) throws IOException {
		Properties properties = null;
		
		if(propertyFileName != null) {
			// If the properties are loaded already then return the properties instead of loading again 
			if(PROPERTIES_MAP.containsKey(propertyFileName)) {
				properties = PROPERTIES_MAP.get(propertyFileName);
			} else {
				properties = new Properties();
				try (InputStream inputStream = PropertiesLoader.class.getClassLoader().getResourceAsStream(propertyFileName)) {
					properties.load(inputStream);
				}
				PROPERTIES_MAP.put(propertyFileName, properties);
			}
			
			return properties;
		}
		LOGGER.info("Properties file name is null. name can not be null.");
		throw new IOException("Properties file name is null. name can not be null.");
	}
 
}
