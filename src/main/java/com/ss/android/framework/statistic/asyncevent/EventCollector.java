/*
 * Gathers several analytics actions into one event. The collector's own action comes first, and
 * actions taken from other events, JSON strings, JSON objects or maps are appended after it in
 * call order. getActions returns that same list, so anything added before the list is read is
 * included.
 */
package com.ss.android.framework.statistic.asyncevent;

import android.text.TextUtils;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class EventCollector extends AsyncEvent2 {
    /**
     * Transient, so Gson skips this list when it serializes the event's fields.
     */
    public transient List<AsyncEventAction> entries = new LinkedList<>();

    public EventCollector(){
        entries.add(getAction());
    }
    @Override
    public List<AsyncEventAction> getActions() {
        return entries;
    }

    public void addEvents(AsyncEvent2... events){
        if(events == null){
            return;
        }
        for(int i = 0; i < events.length; ++i){
            // Null entries in the array are skipped rather than added.
            if(events[i] == null) continue;
            entries.addAll(events[i].getActions());
        }
    }
    public void addEvent(String jsonStr) {
        if (TextUtils.isEmpty(jsonStr)) {
            return;
        }
        entries.add(AsyncEventAction.fromJsonString(jsonStr));
    }

    public void addJsonEvents(JSONObject... events) {
        if(events == null){
            return;
        }
        for(int i = 0; i < events.length; ++i){
            entries.add(AsyncEventAction.fromJson(events[i]));
        }
    }
    public void addMapEvent(Map<String, ?> map) {
        if(map == null || map.size() == 0){
            return;
        }
        entries.add(AsyncEventAction.fromMap(map));
    }
    public void addFlaggedEvent(String jsonStr, boolean isAd){
        if (TextUtils.isEmpty(jsonStr)) {
            return;
        }
        entries.add(AsyncEventAction.fromJsonStringStripped(jsonStr, isAd));
    }
}
