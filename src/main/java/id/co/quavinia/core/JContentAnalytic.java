/*
 * Keeps the tracking id from an item's "trackingId" field ("" when absent) and moves it through a
 * Parcel as a single string, so the owner's parcel code must call writeToParcel and readFromParcel
 * at the same position.
 */
package id.co.quavinia.core;

import android.os.Parcel;

import org.json.JSONObject;

/**
 * A content item's analytics block from the server: the tracking id its events carry.
 */
public class JContentAnalytic {

    private String trackingId = "";

    public static JContentAnalytic fromJson(JSONObject json) {
        JContentAnalytic analytic = new JContentAnalytic();
        analytic.trackingId = json.optString("trackingId", "");
        return analytic;
    }

    public String getTrackingId() {
        return trackingId;
    }

    public void writeToParcel(Parcel dest) {
        dest.writeString(trackingId);
    }

    public static JContentAnalytic readFromParcel(Parcel in) {
        JContentAnalytic analytic = new JContentAnalytic();
        analytic.trackingId = in.readString();
        return analytic;
    }
}
