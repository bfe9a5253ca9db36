// Stand-in for Play's review manager factory, by the short name the plugin imports.
package com.google.android.play.core.review;

import android.content.Context;

public class c {
    public static b a(Context context) {
        return new b();
    }
}
