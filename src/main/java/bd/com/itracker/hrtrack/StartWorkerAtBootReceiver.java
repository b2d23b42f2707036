/*
 * Whatever broadcast reaches it, it enqueues one one-time WorkManager request for
 * LocationBroadcastWorker, with no constraints or delay.
 */
package bd.com.itracker.hrtrack;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

public class StartWorkerAtBootReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        startWorkManager();
    }

    private void startWorkManager() {
        OneTimeWorkRequest workRequest = new OneTimeWorkRequest.Builder(LocationBroadcastWorker.class).build();
        // The no-argument getInstance uses the default WorkManager instance for the app.
        WorkManager.getInstance().enqueue(workRequest);
    }
}
