package com.bytedance.i18n.search.repository.network;

import com.bytedance.i18n.business.trends.model.BuzzHotWordsDataV2;
import com.bytedance.i18n.search.model.SearchPlaceholder;
import com.bytedance.i18n.search.model.SugRequestParams;
import com.bytedance.i18n.search.model.SugResponse;
import com.ss.android.buzz.event.EventResponse;
import com.ss.android.buzz.model.BuzzSearchBarConfig;
import com.ss.android.buzz.model.EventRequestModel;

import kotlin.coroutines.Continuation;

/**
 * Remote search calls. Only fetchEvent is a suspend call; the others return their result directly
 * to the caller.
 */
public interface SearchRemoteDataSource {
    // Suspend function: returns the result or a coroutine suspension marker
    Object fetchEvent(EventRequestModel request, Continuation<? super EventResponse> continuation);

    BuzzHotWordsDataV2 fetchHotWords(String query);

    /**
     * Suggestion results for the given request parameters.
     */
    SugResponse fetchSearchResult(SugRequestParams sugRequestParams);

    SearchPlaceholder fetchSearchSuggest(String keyword, String source, String searchFrom);

    BuzzSearchBarConfig getSearchConfig();
}
