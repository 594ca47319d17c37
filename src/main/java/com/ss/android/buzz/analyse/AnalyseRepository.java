package com.ss.android.buzz.analyse;

import java.util.List;
import java.util.Map;

import kotlin.coroutines.Continuation;

public interface AnalyseRepository<T> {
    /**
     * Suspending load of every saved list, keyed by its event info.
     */
    Object loadAll(Continuation<? super Map<AnalyseEventInfo, ? extends List<? extends T>>> continuation);

    List<T> query(AnalyseEventInfo analyseEventInfo, List<AnalyseItem> list);

    void save(AnalyseEventInfo analyseEventInfo, List<? extends T> list);
}
