// Stand-in for the Facebook SDK's com.facebook.AccessTokenTracker (not served by any registry
// here). The app only declares a field of this type; it never creates or starts a tracker.
package com.facebook;

public abstract class AccessTokenTracker {
}
