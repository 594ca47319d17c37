/*
 * Represents a polling content item built from JSON and able to refresh itself from the server by
 * poll id. fromJson requires contentType, displayType and a parseable attributes object, and
 * returns null otherwise. fetch sends the poll id through ApiClient, parses the "items" object of
 * a 200 response with fromJson, copies its dates, shares, attribute and image URL into this same
 * instance, and then reports to the registered listener. Parceling writes only the superclass
 * state.
 */
package id.co.quavinia.core.model.content;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import okhttp3.Call;

import id.co.shared.core.common.ResultCode;
import id.co.quavinia.common.ErrorCode;
import id.co.quavinia.core.JContentAnalytic;
import id.co.quavinia.core.api.ApiClient;
import id.co.quavinia.core.model.attribute.JContentAttribute;
import id.co.quavinia.core.model.attribute.JPollingAttribute;

import org.json.JSONException;
import org.json.JSONObject;

public class JPollingContent extends JContentItem {

    /**
     * Callbacks from fetch: onLoaded runs after the fetched fields are copied in, onError receives
     * either the HTTP status or the illegal-structure error code.
     */
    public interface PollingListener{
        void onLoaded();
        void onError(int errCode);
    }


    /**
     * Transient, so Gson and Java serialization skip it; it is also not parceled, so a copy
     * rebuilt from a Parcel has no listener until setListener is called again.
     */
    private transient PollingListener listener;

    public JPollingContent() {
        super();
    }

    /**
     * Returns null when contentType, displayType or attributes is missing, when the attribute
     * parser returns null, or when a value has the wrong JSON type; analytics is optional.
     * Example: {"contentType":7,"displayType":1} with no "attributes" gives null.
     */
    public static JPollingContent fromJson(JSONObject json) {
        JPollingContent contentItem = null;
        try {
            JPollingContent newItem = new JPollingContent();
            if (!json.has("contentType")) {
                return contentItem; // contentType must be exist
            }

            newItem.contentType = json.getInt("contentType");
            if (!json.has("displayType")) {
                return contentItem; // displayType must be exist
            }

            newItem.displayType = json.getInt("displayType");
            if (!json.has("attributes")) {
                return contentItem; // attribute must be exist
            }

            newItem.attribute = JPollingAttribute.fromJson(json.getJSONObject("attributes"));
            if (newItem.attribute == null) {
                return contentItem; // check new attribute
            }

            if (json.has("analytics")) {
                newItem.analytics = JContentAnalytic.fromJson(json.getJSONObject("analytics"));
            }

            contentItem = newItem;

        } catch (JSONException e) {
            // getInt or getJSONObject throws JSONException on a wrongly typed value, and
            // contentItem is still null here, so the caller gets null.
            e.printStackTrace();
        }
        return contentItem;
    }

    @Override
    public JContentAttribute getAttribute() {
        return getPollingAttribute();
    }

    @Override
    public boolean equals(Object o) {
        // Two items are equal when the other one has contentType 7 and the same poll id; display
        // type, dates and other fields are not compared.
        if (o instanceof JContentItem) {
            JContentItem content = (JContentItem)o;
            // 7 is the polling content type
            return content.contentType == 7 &&
                    this.getPollingAttribute().getPollId() == ((JPollingContent)o).getPollingAttribute().getPollId();
        }
        return false;
    }

    /**
     * Returns the OkHttp Call so the caller can cancel it; the callback updates this object in
     * place rather than handing over a new one.
     */
    public Call fetch(Context context) {
        return ApiClient.getInstance(context).request(getPollingAttribute().getPollId(), new ApiClient.ApiCallback() {
            @Override
            public void onResponse(int statusCode, String response, int requestCode) {
                if (statusCode == 200) { // Response data.
                    try {
                        JSONObject jsonData = new JSONObject(response);

                        // If fromJson returns null the next line throws NullPointerException,
                        // which the catch below turns into onError with the illegal-structure
                        // code.
                        JPollingContent pollingContent = fromJson(jsonData.getJSONObject("items"));
                        setDisplayDates(pollingContent.getDisplayDates());
                        setShares(pollingContent.getShares());
                        setAttribute(pollingContent.getPollingAttribute());
                        setImageUrl(pollingContent.getImageUrl());
                        setAcceptDisplayDates(pollingContent.getAcceptDisplayDates());

                        if(listener!=null)
                            listener.onLoaded();
                    } catch (OutOfMemoryError | Exception e) {
                        e.printStackTrace();
                        if(listener!=null)
                            listener.onError(id.co.quavinia.common.ErrorCode.EErrIllegalStructure.getCode());
                    }
                } else {
                    // Any non-200 status goes to onError unchanged, except KErrBadName, which is
                    // dropped without calling the listener.
                    if (statusCode != ResultCode.KErrBadName.getCode()) {//if statusCode -> KErrBadName just ignore
                        if(listener!=null)
                            listener.onError(statusCode);
                    }
                }
            }
        });
    }

    /**
     * fromJson and setAttribute in this class assign only JPollingAttribute, which is what lets
     * this cast hold for items built here.
     */
    public JPollingAttribute getPollingAttribute() {
        return (JPollingAttribute) super.getAttribute();
    }

    public void setAttribute(JPollingAttribute polling){
        this.attribute = polling;
    }

    public void setListener(PollingListener listener) {
        this.listener = listener;
    }

    // Parcelable functionality.
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // There are no fields of its own to write, and the listener is left out on purpose of
        // being transient state.
        super.writeToParcel(dest, flags);
    }

    public static final Parcelable.Creator<JPollingContent> CREATOR = new Parcelable.Creator<JPollingContent>() {
        @Override
        public JPollingContent createFromParcel(Parcel source) {
            return new JPollingContent(source);
        }

        @Override
        public JPollingContent[] newArray(int size) {
            return new JPollingContent[size];
        }
    };

    // Constructor from parcelable!
    private JPollingContent(Parcel src) {
        super(src);
    }
}
