/*
 * Firebase JobDispatcher's ValidationEnforcer, written here: the first commit holds part of this
 * library, and Maven Central does not serve it. The retry strategy's builder (RetryStrategy.Builder) only keeps
 * one; no member of it is called.
 */
package com.firebase.jobdispatcher;

public class ValidationEnforcer {
}
