/*
 * Registered as the GuideService binding; it holds a queue, a main-thread Handler, a Handler on
 * the creating thread's looper, a running flag and a delay of 5.
 */
package com.ss.android.application.app.guide;

import android.os.Handler;
import android.os.Looper;

import com.bytedance.i18n.business.guide.service.GuideService;
import com.bytedance.i18n.service.ServiceBinding;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

@ServiceBinding(value = GuideService.class)
public class GuideScheduler implements GuideService {

    public static final String TAG = "b";

    /**
     * synchronizedList makes single calls thread-safe, but iterating it still needs a lock on the
     * list.
     */
    public List<Object> queue = Collections.synchronizedList(new LinkedList<>());

    public Handler mainHandler = new Handler(Looper.getMainLooper());

    public boolean running = false;

    public long delayMillis = 5;

    public Handler looperHandler = new Handler(Looper.myLooper());

}
