package com.ss.android.push;

import android.content.Context;
import android.util.Log;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.util.UUID;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Stands in for the push service (the push servers and the device's connection to them), which
 * sends messages to the device. There is no push server here: a message handed to deliver() (by a
 * test), or each of the data file's "push_messages" when the system property quavinia.push.data
 * names that file, goes to the receiver the app registered, as the service hands on a message it
 * received. The file's messages are delivered once, when the app registers. The service's token
 * for this install is made once and kept in the app's preferences.
 */
public final class PushServiceStandIn {
    private static final String TAG = "PushServiceStandIn";
    public static final String DATA_PROPERTY = "quavinia.push.data";

    public interface Receiver {
        void onMessage(Context context, String json);
    }

    private static volatile Receiver receiver;
    private static volatile Context appContext;

    private PushServiceStandIn() {
    }

    public static void register(Context context, Receiver messageReceiver) {
        appContext = context.getApplicationContext();
        receiver = messageReceiver;
        String data = System.getProperty(DATA_PROPERTY);
        if (data != null && !data.isEmpty()) {
            deliverFile(new File(data));
        }
    }

    /**
     * The app leaves the push service: no message reaches it until it registers again.
     */
    public static void unregister() {
        receiver = null;
    }

    /**
     * Hands one message (its JSON) to the app's receiver; false when the app registered none.
     */
    public static boolean deliver(String json) {
        Receiver current = receiver;
        Context context = appContext;
        if (current == null || context == null) {
            return false;
        }
        current.onMessage(context, json);
        return true;
    }

    /**
     * Hands each of the file's "push_messages" to the app's receiver, as they arrive now; false
     * when the app registered none.
     */
    public static boolean deliverFile(File file) {
        if (receiver == null) {
            return false;
        }
        try {
            JSONObject data = new JSONObject(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
            JSONArray messages = data.optJSONArray("push_messages");
            for (int i = 0; messages != null && i < messages.length(); i++) {
                deliver(messages.getJSONObject(i).toString());
            }
        } catch (Exception e) {
            Log.w(TAG, "no push messages from " + file, e);
        }
        return true;
    }

    public static synchronized String getToken(Context context) {
        android.content.SharedPreferences prefs = context.getSharedPreferences("push_service", Context.MODE_PRIVATE);
        String token = prefs.getString("token", null);
        if (token == null) {
            token = UUID.randomUUID().toString();
            prefs.edit().putString("token", token).apply();
        }
        return token;
    }
}
