/*
 * Collects the trace id of every draft row returned by getAllDrafts on the UgcDraftDao obtained
 * from ServiceFactory, and is registered as a DraftCollector through the service binding. The list
 * is built synchronously and returned directly, without suspending on the continuation.
 */
package com.ss.android.article.ugc.draft;

import com.bytedance.i18n.service.ServiceBinding;
import com.bytedance.i18n.service.ServiceFactory;
import com.ss.android.article.ugc.draft.room.UgcDraftDao;
import com.ss.android.article.ugc.draft.room.UgcDraftEntity;
import com.ss.android.ugc.worksapce.collector.DraftCollector;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;

/**
 * A collector that collects the trace ids of all stored drafts.
 */
@ServiceBinding(value = DraftCollector.class)
public final class DraftListCollector implements DraftCollector {
  @Override
  public String getName() {
    return "collect_draft";
  }

  @Override
  public Object collect(Continuation<? super List<String>> $completion) {
    Iterable<UgcDraftEntity> drafts = ServiceFactory.getService(UgcDraftDao.class).getAllDrafts();
    // The list is pre-sized to the size of the draft collection, or to 10 if that size is not
    // known.
    List<String> traceIds = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(drafts, 10));
    for (UgcDraftEntity draft : drafts) {
      traceIds.add(draft.getTraceId());
    }
    return traceIds;
  }
}
