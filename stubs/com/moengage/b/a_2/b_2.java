package com.moengage.b.a_2;

import android.net.Uri;
import android.os.Bundle;

import com.moe.pushlibrary.models.InAppMessage;

/**
 * Stand-in for the MoEngage push SDK's in-app message listener, under the obfuscated name the
 * code uses (the SDK is not served by the registry): an in-app message was shown, a link of one
 * was tapped, one is about to show (true: the page shows it itself), one was closed.
 */
public interface b_2 {
    void a(InAppMessage inAppMessage);

    boolean a(String s, Bundle bundle, Uri uri);

    boolean b(InAppMessage inAppMessage);

    void c(InAppMessage inAppMessage);
}
