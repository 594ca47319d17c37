/*
 * WebChromeClient that keeps the default console handling and also writes each page console
 * message, with its source and line number, to ALog2 under the HeloWebCell tag.
 */
package com.ss.android.buzz.card.webcell;

import android.webkit.WebChromeClient;

import com.ss.android.application.app.core.util.slardar.alog.ALog2;

public final class WebCellChromeClient extends WebChromeClient {
    @Override // android.webkit.WebChromeClient
    public void onConsoleMessage(String message, int lineNumber, String sourceID) {
        super.onConsoleMessage(message, lineNumber, sourceID);
        ALog2.log("HeloWebCell", "WebCellChromeClient log message is " + message + " sourceID is " + sourceID + " lineNumber is " + lineNumber);
    }
}
