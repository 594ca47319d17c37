/*
 * Exposes a topic and a user as LiveData and starts a search for a string from an activity.
 */
package com.ss.android.buzz;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.MutableLiveData;

public interface TopicUserProvider {
  MutableLiveData<BuzzTopic> getTopicLiveData();
  
  MutableLiveData<BuzzUser> getUserLiveData();
  
  void search(FragmentActivity paramFragmentActivity, String paramString);
}
