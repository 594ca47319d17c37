/*
 * Turns a tracked event into the JSON object the tracker sends. It holds the event's name, its
 * numeric value, the source, an optional screen name, every parameter as a name/value pair, and
 * optional content ids.
 */
package id.co.quavinia.common.tracker;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import id.co.shared.core.tracker.data.TrackerParam;

/**
 * A tracked event: its kind, value and parameters.
 */
public class TrackEventData {

    private final TrackEvent event;
    private final double value;
    private final TrackerParams params;

    public TrackEventData(TrackEvent event, double value, TrackerParams params) {
        this.event = event;
        this.value = value;
        this.params = params;
    }

    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("event", event.getEventName());
        // org.json rejects a NaN or infinite value here with a JSONException.
        json.put("value", value);
        json.put("source", params.getSource());
        // The screen and ids keys are left out entirely when unset, while "params" is always
        // written, as an empty array when there are none.
        if (params.getScreen() != null) {
            json.put("screen", params.getScreen().getScreenName());
        }
        JSONArray list = new JSONArray();
        for (TrackerParam param : params.getParams()) {
            list.put(new JSONObject().put("name", param.getName()).put("value", param.getValue()));
        }
        json.put("params", list);
        if (params.getIds() != null) {
            json.put("ids", params.getIds());
        }
        return json;
    }
}
