// Stand-in for the Facebook SDK's com.facebook.FacebookSdk (not served by any registry here).
// Sign-in is not rebuilt: there is nothing to set up, so initialising does nothing.
package com.facebook;

import android.content.Context;

public final class FacebookSdk {

    private FacebookSdk() {
    }

    public static void sdkInitialize(Context applicationContext) {
    }
}
