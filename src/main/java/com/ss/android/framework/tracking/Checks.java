/*
 * Holds the tracker's settings as read-only values. A Builder takes the context up front, collects
 * the Gson, mode and both listeners through chained setters, and build() copies them into a Checks
 * whose fields never change afterwards. Anything left unset stays null, or 0 for mode, so readers
 * such as TrackerManager check the listeners for null before using them.
 */
package com.ss.android.framework.tracking;

import android.content.Context;

import com.google.gson.Gson;

/**
 * The tracker's configuration: where events go and how they are serialized.
 */
public class Checks {
    private final Context context;
    private final Gson gson;
    private final int mode;
    private final EventListener eventListener;
    private final JsonListener jsonListener;

    /**
     * Copies the builder's values once, so later setter calls on the same Builder do not reach a
     * Checks already built, and one Builder can build several.
     */
    private Checks(Builder builder) {
        context = builder.context;
        gson = builder.gson;
        mode = builder.mode;
        eventListener = builder.eventListener;
        jsonListener = builder.jsonListener;
    }

    public Context getContext() {
        return context;
    }

    public Gson getGson() {
        return gson;
    }

    public int getMode() {
        return mode;
    }

    public EventListener getEventListener() {
        return eventListener;
    }

    public JsonListener getJsonListener() {
        return jsonListener;
    }

    public static class Builder {
        private final Context context;
        private Gson gson;
        private int mode;
        private EventListener eventListener;
        private JsonListener jsonListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setGson(Gson gson) {
            this.gson = gson;
            return this;
        }

        public Builder setMode(int mode) {
            this.mode = mode;
            return this;
        }

        public Builder setEventListener(EventListener eventListener) {
            this.eventListener = eventListener;
            return this;
        }

        public Builder setJsonListener(JsonListener jsonListener) {
            this.jsonListener = jsonListener;
            return this;
        }

        public Checks build() {
            return new Checks(this);
        }
    }
}
