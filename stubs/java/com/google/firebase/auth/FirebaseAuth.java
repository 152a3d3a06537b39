// Stand-in for Firebase's com.google.firebase.auth.FirebaseAuth (not served by any registry here).
// No network: signing in with a Google credential reads the account from the claims of its ID
// token (sub becomes the uid), and that user becomes the current user. A token whose claims
// cannot be read gives a failed Task.
package com.google.firebase.auth;

import android.net.Uri;
import android.util.Base64;

import com.google.android.gms.tasks.Task;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

public final class FirebaseAuth {

    private static final FirebaseAuth INSTANCE = new FirebaseAuth();

    private FirebaseUser currentUser;

    private FirebaseAuth() {
    }

    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    public FirebaseUser getCurrentUser() {
        return currentUser;
    }

    public Task<AuthResult> signInWithCredential(AuthCredential credential) {
        JSONObject claims;
        try {
            String payload = credential.idToken.split("\\.")[1];
            claims = new JSONObject(new String(Base64.decode(payload, Base64.URL_SAFE), StandardCharsets.UTF_8));
        } catch (JSONException | RuntimeException e) {
            return Task.forException(e);
        }
        String picture = claims.optString("picture", null);
        currentUser = new FirebaseUser(claims.optString("sub", null), claims.optString("name", null),
                claims.optString("email", null), picture == null ? null : Uri.parse(picture));
        return Task.forResult(new AuthResult());
    }
}
