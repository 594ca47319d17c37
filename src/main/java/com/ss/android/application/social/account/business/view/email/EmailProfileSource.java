/*
 * Declares a coroutine-style profile lookup that takes a count and resumes a continuation, plus
 * reset.
 */
package com.ss.android.application.social.account.business.view.email;

import com.ss.android.buzz.profile.data.BuzzProfile;

import kotlin.coroutines.Continuation;

public interface EmailProfileSource {

  Object getProfile(long count, Continuation<? super BuzzProfile> continuation);

  void reset();

}
