package com.ss.android.buzz.uggather.ug.rewardupdatedialog;

import kotlin.coroutines.Continuation;

public interface RewardUpdateController {
	/**
	 * Suspending calls whose results are delivered through the continuation.
	 */
	Object saveShownState(boolean isLogIn, Continuation<? super Boolean> continuation);

	Object fetchDialogText(Continuation<? super String> continuation);

	boolean isShown();

	void release();
}
