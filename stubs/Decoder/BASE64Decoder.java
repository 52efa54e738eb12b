/*
 * Stand-in for the Decoder.BASE64Decoder that OneWayHashing imports: no registry serves that package.
 * It hands on to java.util.Base64.
 */
package Decoder;

import java.io.IOException;
import java.util.Base64;

public class BASE64Decoder {

	public byte[] decodeBuffer(String data) throws IOException {
		try {
			return Base64.getMimeDecoder().decode(data);
		} catch (IllegalArgumentException e) {
			throw new IOException(e);
		}
	}
}
