/*
 * Receives activity results and custom-view hide calls for a web page.
 */
package com.ss.android.buzz;

import android.content.Intent;

public interface WebViewResultListener {

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onHideCustomView();
}
