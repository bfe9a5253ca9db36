// Stand-in for a Google Sign-In account: i() display name, j() email, r() id, s() id token,
// u() photo address.
package com.google.android.gms.auth.api.signin;

public class GoogleSignInAccount {
    private final String displayName;
    private final String email;
    private final String id;
    private final String idToken;
    private final String photoUrl;

    GoogleSignInAccount(String displayName, String email, String id, String idToken, String photoUrl) {
        this.displayName = displayName;
        this.email = email;
        this.id = id;
        this.idToken = idToken;
        this.photoUrl = photoUrl;
    }

    public String i() {
        return displayName;
    }

    public String j() {
        return email;
    }

    public String r() {
        return id;
    }

    public String s() {
        return idToken;
    }

    public String u() {
        return photoUrl;
    }
}
