// Stand-in for androidx WorkManager (served only as an AAR): enqueue(...) makes the request's
// worker and runs its doWork() at once on a background thread; nothing is kept across restarts.
package androidx.work;

import android.content.Context;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class WorkManager {
    private static WorkManager instance;
    private final Context context;
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    private WorkManager(Context context) {
        this.context = context;
    }

    public static WorkManager getInstance(Context context) {
        if (instance == null) {
            instance = new WorkManager(context.getApplicationContext());
        }
        return instance;
    }

    public Operation enqueue(OneTimeWorkRequest request) {
        return new Operation(executor.submit(() -> request.workerClass
                .getConstructor(Context.class, WorkerParameters.class)
                .newInstance(context, new WorkerParameters())
                .doWork()));
    }
}
