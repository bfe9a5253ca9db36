// Stand-in for a Facebook Graph request: no Graph server is reached. The friends request answers
// on the main looper with the friends that the login carried for the token, at most "limit" of
// them, each cut to the "fields" asked for; with no token, a null list and the reason.
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GraphRequest {
    private final AccessToken accessToken;
    private final GraphJSONArrayCallback callback;
    private Bundle parameters = new Bundle();

    public interface GraphJSONArrayCallback {
        void onCompleted(JSONArray objects, GraphResponse response);
    }

    private GraphRequest(AccessToken accessToken, GraphJSONArrayCallback callback) {
        this.accessToken = accessToken;
        this.callback = callback;
    }

    public static GraphRequest newFriendsRequest(AccessToken accessToken, GraphJSONArrayCallback callback) {
        return new GraphRequest(accessToken, callback);
    }

    public void setParameters(Bundle parameters) {
        this.parameters = parameters;
    }

    public void executeAsync() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (accessToken == null) {
                callback.onCompleted(null, new GraphResponse("no access token"));
                return;
            }
            try {
                callback.onCompleted(friends(), new GraphResponse(null));
            } catch (JSONException | NumberFormatException e) {
                callback.onCompleted(null, new GraphResponse(e.toString()));
            }
        });
    }

    private JSONArray friends() throws JSONException {
        JSONArray all = accessToken.friends;
        String limit = parameters.getString("limit");
        String fields = parameters.getString("fields");
        int count = limit == null ? all.length() : Math.min(all.length(), Integer.parseInt(limit));
        JSONArray out = new JSONArray();
        for (int i = 0; i < count; i++) {
            JSONObject friend = all.getJSONObject(i);
            out.put(fields == null ? friend : new JSONObject(friend, fields.split(",")));
        }
        return out;
    }
}
