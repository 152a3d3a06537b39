// Stand-in for Firebase's com.google.firebase.auth.AuthResult (not served by any registry here).
// The app reads nothing from it; the signed-in user is read through FirebaseAuth.getCurrentUser().
package com.google.firebase.auth;

public final class AuthResult {

    AuthResult() {
    }
}
