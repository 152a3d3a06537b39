// Stand-in for the Facebook SDK's com.facebook.login.widget.LoginButton (not served by any
// registry here). Facebook's own login screen is outside the app: a click starts it for a result
// (action ACTION_LOGIN, request code REQUEST_CODE) from the hosting activity. It answers with
// RESULT_OK and the account in the EXTRA_* extras, or RESULT_CANCELED; the activity hands that
// result to CallbackManager.onActivityResult.
package com.facebook.login.widget;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.login.LoginResult;

public class LoginButton extends Button {

    public static final String ACTION_LOGIN = "com.facebook.stub.LOGIN";
    public static final int REQUEST_CODE = 0xface;
    public static final String EXTRA_ID = "com.facebook.stub.extra.ID";
    public static final String EXTRA_NAME = "com.facebook.stub.extra.NAME";
    public static final String EXTRA_EMAIL = "com.facebook.stub.extra.EMAIL";
    public static final String EXTRA_PICTURE_URL = "com.facebook.stub.extra.PICTURE_URL";

    public LoginButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A setOnClickListener call from the app replaces this listener and stops login. The SDK's
        // button keeps login and also runs the app's listener.
        super.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hostActivity().startActivityForResult(new Intent(ACTION_LOGIN), REQUEST_CODE);
            }
        });
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        callbackManager.setLoginCallback(callback);
    }

    private Activity hostActivity() {
        Context context = getContext();
        while (!(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return (Activity) context;
    }
}
