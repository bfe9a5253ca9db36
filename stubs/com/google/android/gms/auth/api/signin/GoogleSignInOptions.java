// Stand-in for Google Sign-In's options: the server client id asked for (d), nothing else.
package com.google.android.gms.auth.api.signin;

public class GoogleSignInOptions {
    /** The default sign-in options. */
    public static final GoogleSignInOptions k = new GoogleSignInOptions("");

    final String serverClientId;

    private GoogleSignInOptions(String serverClientId) {
        this.serverClientId = serverClientId;
    }

    public static class a {
        private String serverClientId;

        public a(GoogleSignInOptions options) {
            serverClientId = options.serverClientId;
        }

        /** Asks for the email, which the stand-in's accounts always carry. */
        public a b() {
            return this;
        }

        /** Asks for an id token for this server client id. */
        public a d(String serverClientId) {
            this.serverClientId = serverClientId;
            return this;
        }

        public GoogleSignInOptions a() {
            return new GoogleSignInOptions(serverClientId);
        }
    }
}
