// Stand-in for Play Billing's result of a call (b() the response code, a() its debug message), by the short name the plugin imports; no store is reached.
package com.android.billingclient.api;

public class i_2 {
    private final int code;
    private final String message;

    i_2(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int b() {
        return code;
    }

    public String a() {
        return message;
    }
}
