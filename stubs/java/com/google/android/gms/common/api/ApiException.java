// Stand-in for Google Play services' com.google.android.gms.common.api.ApiException (not served by
// any registry here).
package com.google.android.gms.common.api;

public class ApiException extends Exception {

    /**
     * Holds only a message. The real one carries a Status with a code.
     */
    public ApiException(String message) {
        super(message);
    }
}
