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

    public TrackerParams(String source) {
        this.source = source;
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

    public List<TrackerParam> getParams() {
        return params;
    }

    public TrackerScreen getScreen() {
        return screen;
    }
}
