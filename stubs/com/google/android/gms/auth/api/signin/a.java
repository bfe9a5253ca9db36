// Stand-in for Google Sign-In's entry point, by the short name the plugin imports: a(...) makes the
// client, b(Intent) reads the sign-in screen's result. The account comes from the result's extras
// (email, id, id_token, display_name, photo_url); with no id there, the task fails.
package com.google.android.gms.auth.api.signin;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.tasks.Task;

public class a {
    public static b a(Context context, GoogleSignInOptions options) {
        return new b(options);
    }

    public static Task<GoogleSignInAccount> b(Intent data) {
        if (data == null || data.getStringExtra("id") == null) {
            return new Task<>(null, new com.google.android.gms.common.api.b("sign-in gave no account"));
        }
        return new Task<>(new GoogleSignInAccount(data.getStringExtra("display_name"), data.getStringExtra("email"),
                data.getStringExtra("id"), data.getStringExtra("id_token"), data.getStringExtra("photo_url")), null);
    }
}
