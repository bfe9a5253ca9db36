// Stand-in for the task that Play's review manager returns: complete when made, it answers its
// listener on the main looper; g() is its success, e() its result.
package com.google.android.play.core.review;

import android.os.Handler;
import android.os.Looper;

import java.util.function.Consumer;

public class ReviewTask<T> {
    private final T result;

    ReviewTask(T result) {
        this.result = result;
    }

    public ReviewTask<T> a(Consumer<ReviewTask<T>> listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.accept(this));
        return this;
    }

    public boolean g() {
        return true;
    }

    public T e() {
        return result;
    }
}
