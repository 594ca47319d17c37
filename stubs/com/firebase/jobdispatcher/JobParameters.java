/*
 * Stands in for Firebase JobDispatcher's JobParameters (com.firebase:firebase-jobdispatcher, not
 * served by Maven Central): what a job service is started with. e() is its shrunk getTag().
 */
package com.firebase.jobdispatcher;

public interface JobParameters {
    String e();
}
