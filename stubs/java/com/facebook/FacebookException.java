// Stand-in for the Facebook SDK's com.facebook.FacebookException (not served by any registry here).
package com.facebook;

public class FacebookException extends RuntimeException {
}
