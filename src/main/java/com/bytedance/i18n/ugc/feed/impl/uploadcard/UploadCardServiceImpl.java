/*
 * Binds UploadCardService to an implementation that forwards each upload call unchanged to the
 * shared UploadCardSender and returns whatever the sender returns.
 */
package com.bytedance.i18n.ugc.feed.impl.uploadcard;

import com.bytedance.i18n.service.ServiceBinding;
import com.bytedance.i18n.ugc.feed.service.UploadCardService;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

@ServiceBinding(value = com.bytedance.i18n.ugc.feed.service.UploadCardService.class)
public final class UploadCardServiceImpl implements UploadCardService {
  /**
   * Every instance of this class points at the same UploadCardSender.instance.
   */
  public final UploadCardSender repository = UploadCardSender.instance;

  @Override
  public Object upload(long taskId, long groupId, String content, List<String> cover,
      Continuation<? super Unit> continuation) {
    // The Continuation argument makes this a Kotlin suspend call.
    return this.repository.upload(taskId, groupId, content, cover, continuation);
  }
}
