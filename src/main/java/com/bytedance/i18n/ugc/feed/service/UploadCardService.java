/*
 * Java view of a Kotlin suspend upload that takes task and group ids, text content and a list of
 * cover strings.
 */
package com.bytedance.i18n.ugc.feed.service;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public interface UploadCardService {
  public Object upload(long taskId, long groupId, String content, List<String> cover,
      Continuation<? super Unit> continuation);
}
