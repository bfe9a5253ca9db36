// Stand-in for androidx WorkManager's worker parameters (WorkManager is served only as an AAR).
package androidx.work;

public class WorkerParameters {
}
