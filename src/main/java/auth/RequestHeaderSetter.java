/*
 * Sets a header on a Jetty exchange, as BasicAuthHeader does.
 */
package auth;

import org.eclipse.jetty.client.HttpExchange;

import java.io.UnsupportedEncodingException;

public interface RequestHeaderSetter {
    void applyTo(HttpExchange request) throws UnsupportedEncodingException;
}
