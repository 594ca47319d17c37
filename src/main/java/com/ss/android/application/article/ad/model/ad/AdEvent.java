/*
 * Holds one ad log record, and AdEventBuilder assembles it by filling a JSON extra with defaults
 * and caller data before calling the constructor, which stamps the creation time. Two records are
 * equal when tag, label, ad id and group id match, their extras agree on log_extra and key count,
 * and they were made within 200 ms of each other. So the same event built twice in quick
 * succession compares equal.
 */
package com.ss.android.application.article.ad.model.ad;

import android.text.TextUtils;

import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

/**
 * 一条记录
 */
public class AdEvent {
    /**
     * The constructor stores its first argument here, and build() passes the provider in that
     * slot. For built events this therefore holds the provider name, "umeng" by default.
     */
    public String extraData;
    public final String tag;
    public final String label;
    public final long adId;
    public final long groupId;
    public final JSONObject extra;
    public final long timestamp;
    public final String logExtra;

    public String getTag() {
        return this.tag;
    }

    public String getLabel() {
        return this.label;
    }

    public long getAdId() {
        return this.adId;
    }

    public long getGroupId() {
        return this.groupId;
    }

    public JSONObject getExtra() {
        return this.extra;
    }

    public String getExtraData() {
        return this.extraData;
    }

    public String getLogExtra() {
        return this.logExtra;
    }

    /**
     * Timestamp and extra are left out because equals compares them only loosely, so events that
     * are equal still hash alike.
     */
    @Override
    public int hashCode() {
        // Null strings hash like empty ones, matching equals()
        return (this.tag == null ? 0 : this.tag.hashCode()) + (this.label == null ? 0 : this.label.hashCode())
                + (int) this.adId + (int) this.groupId;
    }

    private boolean isBlank(String value) {
        return value == null || value.length() == 0;
    }

    /**
     * True only when both extras are non-null and are either the same object or agree in log_extra
     * and key count. Two events with null extras are therefore never equal unless they are the
     * same instance.
     */
    private boolean isSameExtra(AdEvent that) {

        if (that == null) {
            return false;
        } else {
            JSONObject thatExtra = that.extra;
            if (this.extra != null && thatExtra != null) {
                if (this.extra == thatExtra) {
                    return true;
                }

                // optString gives "" for a missing key, so two extras without log_extra match each
                // other. Other keys are compared only by count, so {log_extra:a, x:1} and
                // {log_extra:a, y:2} match.
                return this.extra.optString("log_extra").equals(thatExtra.optString("log_extra"))
                        && this.extra.length() == thatExtra.length();
            } else {
                return false;
            }
        }


    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (o != null && o instanceof AdEvent) {
            AdEvent thatEvent = (AdEvent) o;
            if (this.isSameOrBlank(this.tag, thatEvent.tag) && this.isSameOrBlank(this.label, thatEvent.label)
                    && this.adId == thatEvent.adId && this.groupId == thatEvent.groupId) {

                // Events made at 1000 ms and 1200 ms pass this check (difference 200), while 1000
                // ms and 1201 ms do not.
                return (Math.abs(this.timestamp - thatEvent.timestamp) <= 200L)
                        && this.isSameExtra(thatEvent);
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * Null and "" count as the same value, but "a" against null is false.
     */
    private boolean isSameOrBlank(String left, String right) {
        return this.isBlank(left) && this.isBlank(right) ||
                left != null && left.equals(right);
    }

    public AdEvent(String extraData, String tag, String label,
                   long adId, long groupId, JSONObject extra, String logExtra) {
        this.extraData = extraData;
        this.tag = tag;
        this.label = label;
        this.adId = adId;
        this.groupId = groupId;
        this.extra = extra;
        this.timestamp = System.currentTimeMillis();
        this.logExtra = logExtra;
    }

    public static class AdEventBuilder {
        public String provider;
        public String tag;
        public String label;
        public long adId;
        public long groupId;
        public JSONObject extra;
        public JSONObject extraData;
        public String logExtra;
        public String refer;
        public Map<String, Object> params;

        /**
         * Fills the extra JSONObject in place, so an object passed to setExtra is modified and
         * shared with the new event.
         */
        public AdEvent build() {
            if (TextUtils.isEmpty(this.provider)) {
                this.provider = "umeng";
            }

            if (this.extra == null) {
                this.extra = new JSONObject();
            }

            try {
                // Keys already present win: log_extra, ad_extra_data, params entries and
                // is_ad_event are added only when missing, while refer overwrites. putOpt skips
                // null values, so a null logExtra adds no log_extra key.
                if (!this.extra.has("log_extra")) {
                    this.extra.putOpt("log_extra", this.logExtra);
                }

                if (this.extraData != null && !this.extra.has("ad_extra_data")) {
                    // extraData is stored as its JSON text, not as a nested object.
                    this.extra.putOpt("ad_extra_data", this.extraData.toString());
                }

                if (this.refer != null) {
                    this.extra.putOpt("refer", this.refer);
                }

                if (this.params != null && !this.params.isEmpty()) {
                    Iterator<Map.Entry<String, Object>> iterator = this.params.entrySet().iterator();

                    while (iterator.hasNext()) {
                        Map.Entry<String, Object> entry = iterator.next();
                        if (!this.extra.has(entry.getKey())) {
                            this.extra.putOpt(entry.getKey(), entry.getValue());
                        }
                    }
                }

                if (!this.extra.has("is_ad_event")) {
                    this.extra.putOpt("is_ad_event", "1");
                }
            } catch (Exception e) {
            }

            return new AdEvent(this.provider, this.tag, this.label,
                    this.adId, this.groupId, this.extra, this.logExtra);
        }

        public AdEventBuilder setAdId(long adId) {
            this.adId = adId;
            return this;
        }

        public AdEventBuilder setGroupId(long groupId) {
            this.groupId = groupId;
            return this;
        }

        public AdEventBuilder setLabel(String label) {
            this.label = label;
            return this;
        }

        public AdEventBuilder setLogExtra(String logExtra) {
            this.logExtra = logExtra;
            return this;
        }

        public AdEventBuilder setRefer(String val) {
            this.refer = val;
            return this;
        }

        public AdEventBuilder setTag(String tag) {
            this.tag = tag;
            return this;
        }

        public AdEventBuilder setParams(Map<String, Object> val) {
            this.params = val;
            return this;
        }

        public AdEventBuilder setExtra(JSONObject val) {
            this.extra = val;
            return this;
        }

        public AdEventBuilder setExtraData(JSONObject val) {
            this.extraData = val;
            return this;
        }
    }
}
