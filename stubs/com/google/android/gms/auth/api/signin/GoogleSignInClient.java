// Stand-in for the Google Sign-In client. No sign-in service is reached: getSignInIntent is the
// Intent of the sign-in screen, which whoever plays that screen answers.
package com.google.android.gms.auth.api.signin;

import android.content.Intent;
import android.util.Log;

import com.google.android.gms.tasks.Task;

public class GoogleSignInClient {
    static final String SIGN_IN = "com.google.android.gms.auth.GOOGLE_SIGN_IN";
    private final GoogleSignInOptions options;

    GoogleSignInClient(GoogleSignInOptions options) {
        this.options = options;
    }

    public Intent getSignInIntent() {
        return new Intent(SIGN_IN).putExtra("server_client_id", options.serverClientId);
    }

    public Task<Void> signOut() {
        Log.i("GoogleSignIn", "signed out");
        return new Task<>(null, null);
    }
}
