// Stand-in for the Facebook SDK's com.facebook.appevents.AppEventsLogger (not served by any
// registry here). App events are not sent anywhere, so activation does nothing.
package com.facebook.appevents;

import android.content.Context;

public final class AppEventsLogger {

    private AppEventsLogger() {
    }

    public static void activateApp(Context context) {
    }

    public static void deactivateApp(Context context) {
    }
}
