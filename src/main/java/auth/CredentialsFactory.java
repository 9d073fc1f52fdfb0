package auth;

import gb.h_2;

/**
 * Builds Credentials for a host from a challenge and credential string.
 */
public interface CredentialsFactory {
    Credentials create(String host, h_2 challenge, String credential);
}
