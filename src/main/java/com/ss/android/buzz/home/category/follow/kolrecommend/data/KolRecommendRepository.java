/*
 * Contract for the recommended-accounts source. It returns the current list, refreshes, adds or
 * removes listeners, takes a no-arg callback and accepts tracking parameters as a string map.
 */
package com.ss.android.buzz.home.category.follow.kolrecommend.data;

import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public interface KolRecommendRepository {
    KolRecommendList getData();

    void addListener(KolRecommendListener listener);

    void refresh();

    void setCallback(Function0<Unit> aVar);

    void setTrackParams(Map<String, String> map);

    void removeListener(KolRecommendListener listener);
}
