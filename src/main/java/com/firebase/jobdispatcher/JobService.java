/*
 * Firebase JobDispatcher's JobService, written here: the first commit holds part of this library,
 * and Maven Central does not serve it: the service a job runs in. There is no Play services
 * scheduler to bind to it, so it is not bound; a finished job leaves the driver's table unless it
 * recurs or asks to run again.
 */
package com.firebase.jobdispatcher;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public abstract class JobService extends Service {
    public abstract boolean onStartJob(JobParameters job);

    public abstract boolean onStopJob(JobParameters job);

    public final void jobFinished(JobParameters job, boolean needsReschedule) {
        if (job == null) {
            return;
        }
        synchronized (GooglePlayDriver.PENDING) {
            Job pending = GooglePlayDriver.PENDING.get(job.e());
            if (pending != null && !pending.recurring && !needsReschedule) {
                GooglePlayDriver.PENDING.remove(job.e());
            }
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
