/*
 * A Binder that gives a bound client the VideoBitrateSelector it was built with.
 */
package com.ss.android.application.article.video;

import android.os.Binder;

import com.ss.android.application.article.video.api.VideoBitrateSelector;

public class VideoBinder extends Binder {
    public VideoBitrateSelector service;

    public VideoBitrateSelector getService() {
        return service;
    }

    public VideoBinder(VideoBitrateSelector service) {
        this.service = service;
    }
}
