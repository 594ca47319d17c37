/*
 * Collects what goes with a tracked event: a fixed source, a growing list of parameters, and a
 * screen and ids that stay null until set. TrackEventData reads it through the getters.
 */
package id.co.quavinia.common.tracker;

import java.util.ArrayList;
import java.util.List;

import id.co.shared.core.tracker.data.TrackerParam;

/**
 * The source, screen and parameters of a tracked event.
 */
public class TrackerParams {

    private final String source;
    private final List<TrackerParam> params = new ArrayList<>();
    private TrackerScreen screen;
    private org.json.JSONArray ids;

    public TrackerParams(String source) {
        this.source = source;
    }

    public TrackerParams(String source, TrackerParam[] params) {
        this(source);
        // Parameters given here come first, and addParams appends after them in call order.
        this.params.addAll(java.util.Arrays.asList(params));
    }

    /** The tracking ids of the content the event is about. */
    public void setIds(org.json.JSONArray ids) {
        this.ids = ids;
    }

    public org.json.JSONArray getIds() {
        return ids;
    }

    public void addParams(TrackerParam param) {
        params.add(param);
    }

    public void setScreen(TrackerScreen screen) {
        this.screen = screen;
    }

    public String getSource() {
        return source;
    }

    /**
     * The list itself is returned, so changes the caller makes show up in the next toJson.
     */
    public List<TrackerParam> getParams() {
        return params;
    }

    public TrackerScreen getScreen() {
        return screen;
    }
}
