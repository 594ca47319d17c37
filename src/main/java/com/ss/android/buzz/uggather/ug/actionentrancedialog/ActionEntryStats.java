/*
 * Contract for reading and writing an action count and a last action time for each position.
 */
package com.ss.android.buzz.uggather.ug.actionentrancedialog;

public interface ActionEntryStats {
	int getActionCount(int position);

	void setActionCount(int position, int count);

	void setActionTime(int position, long actionTime);

	long getActionTime(int position);
}
