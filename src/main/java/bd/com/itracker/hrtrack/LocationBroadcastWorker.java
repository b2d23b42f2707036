/*
 * Runs as a WorkManager job that schedules a repeating wake-up alarm, which broadcasts an Intent
 * to LocationAlarm every HrtUtils.UPDATE_INTERVAL milliseconds. The job does the scheduling only
 * and finishes at once.
 */
package bd.com.itracker.hrtrack;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import bd.com.itracker.hrtrack.Helper.HrtUtils;
import bd.com.itracker.hrtrack.Helper.LocationAlarm;

// Arms the repeating alarm that broadcasts to LocationAlarm (alarms do not survive a reboot).
public class LocationBroadcastWorker extends Worker {
    private static final String TAG = "LocationBroadcastWorker";

    public LocationBroadcastWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @NonNull
    @Override
    public Result doWork() {
        Context context = getApplicationContext();
        Intent alarmIntent = new Intent(context, LocationAlarm.class);
        // A fixed request code of 0 with FLAG_UPDATE_CURRENT makes each run reuse the same
        // PendingIntent. setRepeating then replaces the earlier alarm instead of adding a second
        // one. FLAG_IMMUTABLE is required for PendingIntents on recent Android versions.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, alarmIntent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // Starting at the current time makes the first broadcast fire right away. RTC_WAKEUP wakes
        // the device for each one.
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis(),
                HrtUtils.UPDATE_INTERVAL, pendingIntent);
        Log.v(TAG, "Location alarm set.");

        // Returns success on every run, so WorkManager never retries this job.
        return Result.success();
    }
}
