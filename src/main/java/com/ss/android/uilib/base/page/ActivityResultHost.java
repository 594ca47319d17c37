package com.ss.android.uilib.base.page;

import android.content.Intent;
import android.os.Bundle;

import kotlinx.coroutines.Deferred;

/**
 * A page that starts an activity and hands its result back as a Deferred.
 */
public interface ActivityResultHost {

  Deferred<ActivityResult> startActivityAsync(Intent intent, Bundle options);
}
