// Stand-in for Google Play services' com.google.android.gms.auth.api.signin.GoogleSignIn (not
// served by any registry here). Google's account-picker screen is outside the app: it is started
// with the Intent from GoogleSignInClient.getSignInIntent() (action ACTION_SIGN_IN, carrying
// EXTRA_SERVER_CLIENT_ID and EXTRA_REQUEST_EMAIL) under the caller's request code, and it answers
// with the chosen account in the EXTRA_ID, EXTRA_DISPLAY_NAME, EXTRA_EMAIL and EXTRA_PHOTO_URL
// extras; a result without EXTRA_ID (or no Intent at all) means no account was chosen.
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Intent;
import android.util.Base64;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

public final class GoogleSignIn {

    public static final String ACTION_SIGN_IN = "com.google.android.gms.stub.SIGN_IN";
    public static final String EXTRA_SERVER_CLIENT_ID = "com.google.android.gms.stub.extra.SERVER_CLIENT_ID";
    public static final String EXTRA_REQUEST_EMAIL = "com.google.android.gms.stub.extra.REQUEST_EMAIL";
    public static final String EXTRA_ID = "com.google.android.gms.stub.extra.ID";
    public static final String EXTRA_DISPLAY_NAME = "com.google.android.gms.stub.extra.DISPLAY_NAME";
    public static final String EXTRA_EMAIL = "com.google.android.gms.stub.extra.EMAIL";
    public static final String EXTRA_PHOTO_URL = "com.google.android.gms.stub.extra.PHOTO_URL";

    private GoogleSignIn() {
    }

    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        return new GoogleSignInClient(options);
    }

    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        String id = data == null ? null : data.getStringExtra(EXTRA_ID);
        if (id == null) {
            return Task.forException(new ApiException("Sign-in cancelled: no account was chosen"));
        }
        try {
            JSONObject claims = new JSONObject()
                    .put("sub", id)
                    .put("name", data.getStringExtra(EXTRA_DISPLAY_NAME))
                    .put("email", data.getStringExtra(EXTRA_EMAIL))
                    .put("picture", data.getStringExtra(EXTRA_PHOTO_URL));
            // This token is unsigned. A real Google ID token is signed, so a server that verifies
            // it refuses this one.
            String idToken = base64Url("{\"alg\":\"none\"}") + "." + base64Url(claims.toString()) + ".";
            return Task.forResult(new GoogleSignInAccount(id, idToken));
        } catch (JSONException e) {
            return Task.forException(e);
        }
    }

    private static String base64Url(String text) {
        return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8),
                Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
    }
}
