package auth;

import java.io.UnsupportedEncodingException;

import jb.l_2;

import kb.k_2;

public class BasicAuthHeader implements RequestHeaderSetter {
    public kb.e_2 authHeader;

    public BasicAuthHeader(Credentials credentials) throws UnsupportedEncodingException {
        // Built once here, so later changes to the credentials are not picked up.
        String header = "Basic " + vb.d_2.d(credentials.getUsername() + ":" + credentials.getPassword(), "ISO-8859-1");
        authHeader = new k_2(header);
    }

    @Override
    public void applyTo(gb.k_2 request) {
        request.T(l_2.C, authHeader);
    }
}
