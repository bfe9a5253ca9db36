// Stand-in for the Facebook SDK's login manager: no sign-in service is reached. A login starts the
// login screen for a result; whoever plays that screen answers it, and the host forwards the result
// to the CallbackManager. RESULT_OK with "user_id" and "token" extras (and "friends", a JSON array)
// sets the current token and succeeds; RESULT_CANCELED cancels; anything else is an error.
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.Collection;

public class LoginManager {
    static final int LOGIN_REQUEST_CODE = 0xfb01;
    private static final LoginManager instance = new LoginManager();

    public static LoginManager getInstance() {
        return instance;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        callbackManager.registerCallback(LOGIN_REQUEST_CODE, (resultCode, data) -> {
            if (resultCode == Activity.RESULT_CANCELED) {
                callback.onCancel();
                return;
            }
            String userId = data == null ? null : data.getStringExtra("user_id");
            String token = data == null ? null : data.getStringExtra("token");
            if (resultCode != Activity.RESULT_OK || userId == null || token == null) {
                callback.onError(new FacebookException("login failed with result " + resultCode));
                return;
            }
            JSONArray friends;
            try {
                String json = data.getStringExtra("friends");
                friends = json == null ? new JSONArray() : new JSONArray(json);
            } catch (JSONException e) {
                callback.onError(new FacebookException("friends are not a JSON array"));
                return;
            }
            AccessToken accessToken = new AccessToken(userId, token, friends);
            AccessToken.setCurrentAccessToken(accessToken);
            callback.onSuccess(new LoginResult(accessToken));
        });
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        Intent intent = new Intent("com.facebook.LOGIN").putStringArrayListExtra("permissions", new ArrayList<>(permissions));
        activity.startActivityForResult(intent, LOGIN_REQUEST_CODE);
    }

    public void logOut() {
        AccessToken.setCurrentAccessToken(null);
    }
}
