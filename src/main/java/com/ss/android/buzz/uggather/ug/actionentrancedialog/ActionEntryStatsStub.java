/*
 * No-op ActionEntryStats. The setters discard their input and the getters always return zero, so
 * every position looks as if it has never been acted on.
 */
package com.ss.android.buzz.uggather.ug.actionentrancedialog;

public final class ActionEntryStatsStub implements ActionEntryStats {
	@Override
	public int getActionCount(int position) {
		return 0;
	}

	@Override
	public void setActionCount(int position, int count) {
	}

	@Override
	public void setActionTime(int position, long actionTime) {
	}

	@Override
	public long getActionTime(int position) {
		return 0L;
	}
}
