package com.ss.android.framework.hybird;

import com.ss.android.buzz.BuzzSettings;

/**
 * Whether web pages may use the ByteWebView kernel (the server's "enable_byte_webview" switch).
 */
public class ByteWebViewSwitch {
  public static boolean isEnabled() {
    return BuzzSettings.INSTANCE.getEnableByteWebview().get();
  }
}
