// Stand-in for the Facebook SDK's com.facebook.GraphResponse (not served by any registry here).
// Handed to GraphRequest callbacks; the app reads nothing from it.
package com.facebook;

public final class GraphResponse {

    GraphResponse() {
    }
}
