package com.moe.pushlibrary;

import android.content.Context;

import com.moe.pushlibrary.models.InAppMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the MoEngage push SDK's helper, under the obfuscated name the code uses (the SDK
 * and its server are not here): it keeps which in-app messages the app showed itself, which it
 * reported shown and which campaigns were closed.
 */
public class a_2 {

    private static a_2 instance;

    private final List<InAppMessage> selfHandled = new ArrayList<>();
    private final List<InAppMessage> shown = new ArrayList<>();
    private final List<String> closedCampaigns = new ArrayList<>();

    public static synchronized a_2 a(Context context) {
        if (instance == null) {
            instance = new a_2();
        }
        return instance;
    }

    /** The app shows the message itself (true) instead of the SDK. */
    public void a(InAppMessage message, boolean handledByApp) {
        if (handledByApp) {
            selfHandled.add(message);
        }
    }

    /** The message was shown. */
    public void a(InAppMessage message) {
        shown.add(message);
    }

    /** The campaign's message was closed. */
    public void a(String campaignId) {
        closedCampaigns.add(campaignId);
    }
}
