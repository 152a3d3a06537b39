// Stand-in for the Facebook SDK's com.facebook.CallbackManager (not served by any registry here).
// Reads the result of the (outside) Facebook login screen that LoginButton started: an account in
// the result Intent means success, anything else means the user cancelled.
package com.facebook;

import android.app.Activity;
import android.content.Intent;

import com.facebook.login.LoginResult;
import com.facebook.login.widget.LoginButton;

public final class CallbackManager {

    private FacebookCallback<LoginResult> loginCallback;

    private CallbackManager() {
    }

    /** Called by LoginButton.registerCallback. */
    public void setLoginCallback(FacebookCallback<LoginResult> callback) {
        this.loginCallback = callback;
    }

    /** Results for other request codes are not the login screen's and are left alone. */
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != LoginButton.REQUEST_CODE) {
            return false;
        }
        if (loginCallback == null) {
            return true;
        }
        String userId = data == null ? null : data.getStringExtra(LoginButton.EXTRA_ID);
        if (resultCode != Activity.RESULT_OK || userId == null) {
            // Any failure counts as a cancel here. The real SDK reports errors through onError,
            // which this stub never calls.
            loginCallback.onCancel();
            return true;
        }
        AccessToken token = new AccessToken(userId,
                data.getStringExtra(LoginButton.EXTRA_NAME),
                data.getStringExtra(LoginButton.EXTRA_EMAIL),
                data.getStringExtra(LoginButton.EXTRA_PICTURE_URL));
        loginCallback.onSuccess(new LoginResult(token));
        return true;
    }

    public static class Factory {

        public static CallbackManager create() {
            return new CallbackManager();
        }
    }
}
