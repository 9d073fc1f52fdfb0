/*
 * Creates Credentials from a host, an HTTP destination and a credential string.
 */
package auth;

import org.eclipse.jetty.client.HttpDestination;

public interface CredentialsFactory {
    Credentials create(String host, HttpDestination challenge, String credential);
}
