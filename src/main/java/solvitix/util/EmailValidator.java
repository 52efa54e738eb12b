/*
 * Checks an email address in two stages: a regular expression for the overall shape, then length
 * limits on the text before and after the @, logging the outcome.
 */
package solvitix.util;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import solvitix.logger.SolviTixLogger;

public class EmailValidator {
	
    public static boolean validate(String emailId) {
    	
    	SolviTixLogger logger = SolviTixLogger.getInstance();
    	
    	logger.info("start validate() "+Thread.currentThread().getStackTrace()[1].getLineNumber());
    	logger.info("entered email: "+emailId);
    	
    	// Before the @ allows letters, digits, _, -, . and +; after it, letters, digits, _, - and
    	// ., then a final dot and a letters-only ending of at least two characters.
    	String EMAIL_PATTERN =  "^([A-Za-z0-9_\\-\\.\\+])+\\@([A-Za-z0-9_\\-\\.])+\\.([A-Za-z]{2,})$";
        Pattern pattern = Pattern.compile(EMAIL_PATTERN);
        boolean status = false;
        Matcher matcher = pattern.matcher(emailId);
        boolean isValid = matcher.matches();
        // Neither side of the pattern allows @, so a matching input splits into exactly two parts.
        String parts[] = emailId.split("@");
        if(isValid) {	
        		String localPart = parts[0];
        		String domainPart = parts[1];
        		
        		// The local part must be 1 to 64 characters and the domain 1 to 255; a pattern
        		// match that fails these leaves status false without logging.
        		if(localPart.length()>0 &&  localPart.length() < 65 && domainPart.length()>0  && domainPart.length() < 256) {
        			logger.info("Valid Email Id" +emailId);
        			status = true;
        		}
        		
        }else {
        	logger.info("Invalid EmailId" +emailId);
        	status = false;
        }
		logger.info("end of validate()"+Thread.currentThread().getStackTrace()[1].getLineNumber());
        return status;
    }
}
