// Stand-in for Firebase's com.google.firebase.auth.GoogleAuthProvider (not served by any registry
// here). Only the Google ID token is used; the access token is ignored.
package com.google.firebase.auth;

public final class GoogleAuthProvider {

    private GoogleAuthProvider() {
    }

    public static AuthCredential getCredential(String idToken, String accessToken) {
        return new AuthCredential(idToken);
    }
}
