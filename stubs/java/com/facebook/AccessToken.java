// Stand-in for the Facebook SDK's com.facebook.AccessToken (not served by any registry here).
// It carries the account that the (outside) Facebook login screen returned, so that a Graph
// "me" request made with it can answer with that account's data.
package com.facebook;

public final class AccessToken {

    final String userId;
    final String name;
    final String email;
    final String pictureUrl;

    AccessToken(String userId, String name, String email, String pictureUrl) {
        this.userId = userId;
        this.name = name;
        this.email = email;
        this.pictureUrl = pictureUrl;
    }
}
