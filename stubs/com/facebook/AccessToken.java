// Stand-in for the Facebook SDK's access token: the user id and token a login gave, and the
// friends that login carried, which the friends request answers.
package com.facebook;

import org.json.JSONArray;

public class AccessToken {
    private static AccessToken current;
    private final String userId;
    private final String token;
    final JSONArray friends;

    public AccessToken(String userId, String token, JSONArray friends) {
        this.userId = userId;
        this.token = token;
        this.friends = friends;
    }

    public static AccessToken getCurrentAccessToken() {
        return current;
    }

    public static void setCurrentAccessToken(AccessToken accessToken) {
        current = accessToken;
    }

    public String getUserId() {
        return userId;
    }

    public String getToken() {
        return token;
    }
}
