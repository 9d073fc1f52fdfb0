/*
 * Builds an HTTP Basic Authorization value once from a credentials pair, then sets that same value
 * as the header on each exchange passed to applyTo.
 */
package auth;

import java.io.UnsupportedEncodingException;

import org.eclipse.jetty.http.HttpHeaders;

import org.eclipse.jetty.io.ByteArrayBuffer;

public class BasicAuthHeader implements RequestHeaderSetter {
    public org.eclipse.jetty.io.Buffer authHeader;

    public BasicAuthHeader(Credentials credentials) throws UnsupportedEncodingException {
        // Username and password are joined by a colon, encoded as ISO-8859-1 and then Base64; for
        // example, user a and password b give Basic YTpi.
        String header = "Basic " + org.eclipse.jetty.util.B64Code.encode(credentials.getUsername() + ":" + credentials.getPassword(), "ISO-8859-1");
        authHeader = new ByteArrayBuffer(header);
    }

    @Override
    public void applyTo(org.eclipse.jetty.client.HttpExchange request) {
        request.setRequestHeader(HttpHeaders.AUTHORIZATION_BUFFER, authHeader);
    }
}
