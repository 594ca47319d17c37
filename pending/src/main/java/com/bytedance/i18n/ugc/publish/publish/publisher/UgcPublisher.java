package com.bytedance.i18n.ugc.publish.publish.publisher;

import com.bytedance.i18n.ugc.publish.publish.PublishResultCallback;
import com.ss.android.article.ugc.quicksend.support.PublishFileBean;
import com.ss.android.article.ugc.upload.publishinfo.UgcPublishInfo;
import com.ss.android.uilib.base.page.AbsFragment;

import java.util.List;

import kotlin.coroutines.c;
import kotlinx.coroutines.ak;
import kotlinx.coroutines.ar;

import org.json.JSONObject;

public interface UgcPublisher {
  /**
   * Receives status and result events for publishes made through this publisher.
   */
  PublishResultCallback getResultCallback();

  Object publish(AbsFragment absFragment, UgcPublishInfo ugcPublishInfo, List<PublishFileBean> list, JSONObject params, c<? super Boolean> continuation);

  /**
   * Both overloads return Object and take the continuation last. This one also takes a scope and
   * resolves to ar<Boolean> instead of Boolean.
   */
  Object publish(AbsFragment absFragment, ak scope, UgcPublishInfo ugcPublishInfo, List<PublishFileBean> list, JSONObject params, c<? super ar<Boolean>> continuation);
}
