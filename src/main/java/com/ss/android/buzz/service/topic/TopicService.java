/*
 * Declares bindTopic, plus a holder constant pointing at one eagerly built Holder without members.
 */
package com.ss.android.buzz.service.topic;

import com.ss.android.buzz.BuzzTopic;

public interface TopicService {

  Holder holder = Holder.instance;

  public void bindTopic(BuzzTopic topic);

  public static final class Holder {
    public static final Holder instance;

    static {
      instance = new Holder();
    }
  }
}
