// Stand-in for Play's review manager, by the short name the plugin imports. No store is reached:
// b() gives the review info; a(...) logs that the review flow was shown, and completes.
package com.google.android.play.core.review;

import android.app.Activity;
import android.util.Log;

public class b {
    public ReviewTask<ReviewInfo> b() {
        return new ReviewTask<>(new ReviewInfo());
    }

    public ReviewTask<Void> a(Activity activity, ReviewInfo reviewInfo) {
        Log.i("ReviewManager", "review flow shown");
        return new ReviewTask<>(null);
    }
}
