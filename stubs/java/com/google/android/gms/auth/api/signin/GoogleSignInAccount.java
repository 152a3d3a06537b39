// Stand-in for Google Play services' com.google.android.gms.auth.api.signin.GoogleSignInAccount
// (not served by any registry here).
package com.google.android.gms.auth.api.signin;

public final class GoogleSignInAccount {

    private final String id;
    private final String idToken;

    GoogleSignInAccount(String id, String idToken) {
        this.id = id;
        this.idToken = idToken;
    }

    public String getId() {
        return id;
    }

    /** An unsigned JWT whose claims (sub, name, email, picture) describe this account. */
    public String getIdToken() {
        // Never null here. The real account has a token only if requestIdToken was set in the
        // options.
        return idToken;
    }
}
