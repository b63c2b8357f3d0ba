package com.pingan.tradeplatform.secret;

import java.security.Principal;

import javax.security.auth.x500.X500Principal;

/**
 * An X.500 name in the readable RFC 1779 form, e.g. "CN=markets.example, O=...".
 */
class PrintablePrincipal implements Principal {

    private final X500Principal mPrincipal;

    PrintablePrincipal(X500Principal principal) {
        mPrincipal = principal;
    }

    @Override
    public String getName() {
        return mPrincipal.getName(X500Principal.RFC1779);
    }
}
