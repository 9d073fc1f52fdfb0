/*
 * Supplies the username and password that BasicAuthHeader encodes into its header.
 */
package auth;

public interface Credentials {
    String getUsername();

    String getPassword();
}
