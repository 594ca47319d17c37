/*
 * Guide-display contract: show a guide by context alone, at a position with a show flag, at a
 * position limited to given task ids, or for a type string; hide a guide by type; and store guide
 * tasks.
 */
package com.ss.android.buzz.profile;

import android.content.Context;

import com.ss.android.buzz.profile.data.NewbieGuideTask;

import java.util.List;

public interface NewbieGuideManager2 {
   void showGuide(Context context);

   void showGuideAt(Context context, int position, boolean show);

   void showGuideWithTasks(Context context, int position, boolean show, List<Integer> taskIds);

   void showGuideForType(Context context, String type);

   void saveGuideTasks(List<NewbieGuideTask> tasks);

   void hideGuide(Context context, String type);
}
