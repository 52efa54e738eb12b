package solvitix.util;

import Decoder.BASE64Decoder;
import Decoder.BASE64Encoder;

import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Arrays;

import solvitix.logger.SolviTixLogger;

/**
 * One-Way hashing for password
 */
public class OneWayHashing {
	
	private static SolviTixLogger log = SolviTixLogger.getInstance();
	
	/**The password and salt are combined and then hashed. The final hashed value is saved to a database. 
	 * **/
	
	private final int ITERATION_NUMBER = 1000;
	
	private BASE64Encoder encoder = null;
	private BASE64Decoder decoder = null;


	
    public OneWayHashing() {
    	encoder = new BASE64Encoder();
    	decoder = new BASE64Decoder();
	}
    
    /**
     * @param password (String)
     * @param StrSalt -  Unique Salt Value for each User (base64 string)
     * @return hashedPassword - Password is hashed before saving in database (base64 string)
     * @throws NoSuchAlgorithmException
     * @throws IOException
     */
	public String getPasswordHash(String password , String StrSalt) throws NoSuchAlgorithmException, IOException
    {
        byte[] salt= base64ToByte(StrSalt);            

        MessageDigest digest = MessageDigest.getInstance("SHA-1");
        // reset the digest
        digest.reset();
        // pass the salt to the digest for the 1st update
        digest.update(salt);
        // pass the password to the digest as the 2nd update and calculate the digest
        byte[] input = digest.digest(password.getBytes("UTF-8"));

        // rehash as many times as required ( Iteration number)
        for(int i=0; i<ITERATION_NUMBER ;i++)
        {
                digest.reset();     
                input = digest.digest(input);                 
        }     
        //converting byte input to base64 encoded string 
        log.info("Hashed password in bytes : " +input);
        String hashedPassword= byteToBase64(input);
        log.info("Hashed password converted to string");
        return hashedPassword;
    }
    
    
    /**
     * @return Salt - Unique Salt Value for each User
     * @throws NoSuchAlgorithmException
     */
    public String generateSalt() throws NoSuchAlgorithmException    {   

    	SecureRandom random = SecureRandom.getInstance("SHA1PRNG");
    	byte[] byteArraySalt= new byte[8];
        random.nextBytes(byteArraySalt);
        //byteArraySalt stored in database as string
        //converting byte salt to base64 encoded string
        log.info("Generated salt in bytes : " +byteArraySalt);
        String convertedSalt=byteToBase64(byteArraySalt);
        log.info("Generated salt onverted to string : " +convertedSalt);
        return convertedSalt;
    }
    
    /**
     * The authentication is made by taking the password(entered while Log-in) 
     * and recomputing the hash using the stored salt then comparing to that in the database:
     * @param password
     * @param storedSalt -  Unique Salt Value for each User
     * @param storedPassword - Password hash saved in database
     * @return
     * true if the hashes match
     * @throws NoSuchAlgorithmException
     * @throws IOException
     */
    
    public boolean authenticateHashedPassword(String password , String storedSalt, String storedPassword) throws NoSuchAlgorithmException, IOException    {
    	byte[] digest = base64ToByte(storedPassword); //Decodes a BASE64 string into octets
        String hashedPassword = getPasswordHash(password, storedSalt);
        byte[] proposedDigest = base64ToByte(hashedPassword);
        return Arrays.equals(proposedDigest,digest);
    }
    
    public byte[] base64ToByte(String data) throws IOException {
    	return decoder.decodeBuffer(data);
    }
    
    public String byteToBase64(byte[] data){
        return encoder.encode(data);
    }



}
