// Stand-in for androidx WorkManager's operation (served only as an AAR): getResult() is the future
// of the enqueued work.
package androidx.work;

import java.util.concurrent.Future;

public class Operation {
    private final Future<Worker.Result> result;

    Operation(Future<Worker.Result> result) {
        this.result = result;
    }

    public Future<Worker.Result> getResult() {
        return result;
    }
}
