// Stand-in for androidx WorkManager's Worker (served only as an AAR): doWork() runs on a
// background thread and says how the work ended.
package androidx.work;

import android.content.Context;

public abstract class Worker {
    public Worker(Context context, WorkerParameters params) {
    }

    public abstract Result doWork();

    public static class Result {
        public static Result success() {
            return new Result();
        }
    }
}
