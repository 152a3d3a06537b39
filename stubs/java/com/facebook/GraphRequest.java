// Stand-in for the Facebook SDK's com.facebook.GraphRequest (not served by any registry here).
// No network: a "me" request answers from the account its AccessToken carries, with the fields
// named in the "fields" parameter (id and name when none are named). The picture comes in the
// Graph shape {"data":{"url":...}}. The callback runs on the main looper.
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

public final class GraphRequest {

    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject object, GraphResponse response);
    }

    private final AccessToken accessToken;
    private final GraphJSONObjectCallback callback;
    private Bundle parameters = new Bundle();

    private GraphRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        this.accessToken = accessToken;
        this.callback = callback;
    }

    public static GraphRequest newMeRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        return new GraphRequest(accessToken, callback);
    }

    public void setParameters(Bundle parameters) {
        this.parameters = parameters;
    }

    public void executeAsync() {
        final JSONObject me = new JSONObject();
        try {
            // A field may carry modifiers, e.g. "picture.width(120).height(120)".
            for (String field : parameters.getString("fields", "id,name").split(",")) {
                String name = field.trim().split("[.{]")[0];
                if (name.equals("id")) {
                    me.put("id", accessToken.userId);
                } else if (name.equals("name")) {
                    me.put("name", accessToken.name);
                } else if (name.equals("email")) {
                    me.put("email", accessToken.email);
                } else if (name.equals("picture")) {
                    me.put("picture", new JSONObject().put("data", new JSONObject().put("url", accessToken.pictureUrl)));
                }
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // This request always succeeds. A failed real request passes a null object.
                callback.onCompleted(me, new GraphResponse());
            }
        });
    }
}
