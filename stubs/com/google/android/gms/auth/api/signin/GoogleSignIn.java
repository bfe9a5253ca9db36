// Stand-in for Google Sign-In's entry point: getClient makes the client, getSignedInAccountFromIntent
// reads the sign-in screen's result. The account comes from the result's extras (email, id,
// id_token, display_name, photo_url); with no id there, the task fails.
package com.google.android.gms.auth.api.signin;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;

public class GoogleSignIn {
    public static GoogleSignInClient getClient(Context context, GoogleSignInOptions options) {
        return new GoogleSignInClient(options);
    }

    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        if (data == null || data.getStringExtra("id") == null) {
            return new Task<>(null, new ApiException("sign-in gave no account"));
        }
        return new Task<>(new GoogleSignInAccount(data.getStringExtra("display_name"), data.getStringExtra("email"),
                data.getStringExtra("id"), data.getStringExtra("id_token"), data.getStringExtra("photo_url")), null);
    }
}
