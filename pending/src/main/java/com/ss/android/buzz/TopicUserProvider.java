package com.ss.android.buzz;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ae;

public interface TopicUserProvider {
  ae<BuzzTopic> getTopic();
  
  ae<BuzzUser> getUser();
  
  void load(FragmentActivity paramFragmentActivity, String paramString);
}
