/*
 * A plain mutable holder that is filled through its setters; fields left unset stay null, and the
 * status stays 0.
 */
package com.bytedance.ug.sdk.luckycat.api.model;

import org.json.JSONObject;

/**
 * One monitor event of the SDK: its name and status with its category, metric, duration and
 * extra log fields.
 */
public class MonitorEvent {
    private String name;
    private int status;
    /**
     * The getters return the stored JSONObject itself, so a caller that edits it also changes this
     * event's category, metric, duration or log fields.
     */
    private JSONObject category;
    private JSONObject metric;
    private JSONObject duration;
    private JSONObject logExtra;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public JSONObject getCategory() {
        return category;
    }

    public void setCategory(JSONObject category) {
        this.category = category;
    }

    public JSONObject getMetric() {
        return metric;
    }

    public void setMetric(JSONObject metric) {
        this.metric = metric;
    }

    public JSONObject getDuration() {
        return duration;
    }

    public void setDuration(JSONObject duration) {
        this.duration = duration;
    }

    public JSONObject getLogExtra() {
        return logExtra;
    }

    public void setLogExtra(JSONObject logExtra) {
        this.logExtra = logExtra;
    }
}
