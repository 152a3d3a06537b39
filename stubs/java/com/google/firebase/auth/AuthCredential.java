// Stand-in for Firebase's com.google.firebase.auth.AuthCredential (not served by any registry
// here).
package com.google.firebase.auth;

public class AuthCredential {

    final String idToken;

    AuthCredential(String idToken) {
        this.idToken = idToken;
    }
}
