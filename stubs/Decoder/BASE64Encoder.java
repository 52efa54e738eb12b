/*
 * Stand-in for the Decoder.BASE64Encoder that OneWayHashing imports: no registry serves that package.
 * It hands on to java.util.Base64.
 */
package Decoder;

import java.util.Base64;

public class BASE64Encoder {

	public String encode(byte[] data) {
		return Base64.getEncoder().encodeToString(data);
	}
}
