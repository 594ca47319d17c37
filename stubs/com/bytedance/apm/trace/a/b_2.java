/*
 * Stands in for the frame-rate tracer of the maker's APM SDK (Slardar's FpsTracer, obfuscated
 * b_2), which can't be had. Between a() (start) and b() (stop) it tells its listener the frame
 * rate of each frame the main thread's Choreographer draws (one second over the frame's interval).
 */
package com.bytedance.apm.trace.a;

import android.view.Choreographer;

public class b_2 {
    /**
     * Told the frame rate of each traced frame.
     */
    public interface c {
        void a(double fps);
    }

    private final String type;
    private c listener;
    private boolean tracing;
    private long lastFrameNanos;

    private final Choreographer.FrameCallback frameCallback = new Choreographer.FrameCallback() {
        @Override
        public void doFrame(long frameTimeNanos) {
            if (!tracing) {
                return;
            }
            if (lastFrameNanos > 0 && frameTimeNanos > lastFrameNanos && listener != null) {
                listener.a(1_000_000_000.0 / (frameTimeNanos - lastFrameNanos));
            }
            lastFrameNanos = frameTimeNanos;
            Choreographer.getInstance().postFrameCallback(this);
        }
    };

    public b_2(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }

    public void a(c listener) {
        this.listener = listener;
    }

    /**
     * Starts tracing; must be called on a thread with a looper (the main thread).
     */
    public void a() {
        if (tracing) {
            return;
        }
        tracing = true;
        lastFrameNanos = 0L;
        Choreographer.getInstance().postFrameCallback(frameCallback);
    }

    public void b() {
        tracing = false;
        Choreographer.getInstance().removeFrameCallback(frameCallback);
    }
}
