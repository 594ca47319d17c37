/*
 * Firebase JobDispatcher's JobParameters, written here: the first commit holds part of this
 * library, and Maven Central does not serve it: what a job service is started with. e() is its
 * shrunk getTag().
 */
package com.firebase.jobdispatcher;

public interface JobParameters {
    String e();
}
