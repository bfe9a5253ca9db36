// Stand-in for Play's review manager. No store is reached: requestReviewFlow gives the review
// info; launchReviewFlow logs that the review flow was shown, and completes.
package com.google.android.play.core.review;

import android.app.Activity;
import android.util.Log;

import com.google.android.gms.tasks.Task;

public class ReviewManager {
    public Task<ReviewInfo> requestReviewFlow() {
        return new Task<>(new ReviewInfo(), null);
    }

    public Task<Void> launchReviewFlow(Activity activity, ReviewInfo reviewInfo) {
        Log.i("ReviewManager", "review flow shown");
        return new Task<>(null, null);
    }
}
