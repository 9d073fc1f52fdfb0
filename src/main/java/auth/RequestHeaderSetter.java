package auth;

import gb.k_2;

import java.io.UnsupportedEncodingException;

/**
 * Adds this setter's header to the given request; encoding may fail.
 */
public interface RequestHeaderSetter {
    void applyTo(k_2 request) throws UnsupportedEncodingException;
}
