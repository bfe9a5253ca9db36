// Stand-in for the Google Sign-In client, by the short name the plugin imports. No sign-in service
// is reached: q() is the Intent of the sign-in screen, which whoever plays that screen answers.
package com.google.android.gms.auth.api.signin;

import android.content.Intent;
import android.util.Log;

import com.google.android.gms.tasks.Task;

public class b {
    static final String SIGN_IN = "com.google.android.gms.auth.GOOGLE_SIGN_IN";
    private final GoogleSignInOptions options;

    b(GoogleSignInOptions options) {
        this.options = options;
    }

    public Intent q() {
        return new Intent(SIGN_IN).putExtra("server_client_id", options.serverClientId);
    }

    public Task<Void> s() {
        Log.i("GoogleSignIn", "signed out");
        return new Task<>(null, null);
    }
}
