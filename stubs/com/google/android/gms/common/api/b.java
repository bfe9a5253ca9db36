// Stand-in for Google Play services' API exception, by the short name the plugin imports.
package com.google.android.gms.common.api;

public class b extends Exception {
    public b(String message) {
        super(message);
    }
}
