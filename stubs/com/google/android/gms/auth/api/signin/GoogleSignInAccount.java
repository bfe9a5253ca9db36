// Stand-in for a Google Sign-In account: display name, email, id, id token and photo address.
package com.google.android.gms.auth.api.signin;

/**
 * getPhotoUrl here gives a String, unlike Google Sign-In, which gives a Uri.
 */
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

    public String getDisplayName() {
        return displayName;
    }

    public String getEmail() {
        return email;
    }

    public String getId() {
        return id;
    }

    public String getIdToken() {
        return idToken;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }
}
