/*
 * Loads images into an SSImageView taken from an inflated layout and polls the main looper until
 * Glide delivers a drawable. colorOf tells the GradientDrawable placeholder apart from any other
 * drawable by its solid colour.
 */
package com.ss.android.uilib.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;

import com.bumptech.glide.Glide;

import id.co.quavinia.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The main page's entry icon: a url load shows the placeholder at once, and a later resource load wins. */
@RunWith(RobolectricTestRunner.class)
public class SSImageViewTest {

    // Glide is a process-wide singleton; each test's application gets its own
    @Before
    @After
    public void resetGlide() {
        Glide.tearDown();
    }

    @Test
    public void placeholderShowsAtOnceAndTheLastLoadWins() throws Exception {
        SSImageView icon = laidOutIcon();

        // The url load is expected to show the placeholder synchronously, before any network
        // result.
        icon.placeholder(R.drawable.a0y).circleCrop().loadUrl("http://127.0.0.1:1/avatar.png");
        Drawable placeholder = icon.getDrawable();
        assertEquals(0xffdddddd, colorOf(placeholder));

        icon.loadImageRes(R.drawable.a9k);
        // the resource request shows the kept placeholder first, then the (circle-cropped) icon
        for (int i = 0; i < 100 && (icon.getDrawable() == null || colorOf(icon.getDrawable()) == 0xffdddddd); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        Drawable loaded = icon.getDrawable();
        assertNotNull(loaded);
        // Any drawable that is not the placeholder's GradientDrawable counts, since colorOf gives
        // 0 for every other type.
        assertNotEquals(0xffdddddd, colorOf(loaded));
    }

    @Test
    public void aPausedLoadGoesOnWhenResumed() throws Exception {
        SSImageView icon = laidOutIcon();

        icon.loadImageRes(R.drawable.a9k);
        // Pausing straight after the request and then resuming must still let the load finish.
        icon.pauseLoad();
        icon.resumeLoad();
        for (int i = 0; i < 100 && icon.getDrawable() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull(icon.getDrawable());
    }

    /**
     * Measures and lays the icon out at exactly 60 by 60 pixels so that Glide, which waits for a
     * view's size before loading, has a target size.
     */
    private static SSImageView laidOutIcon() {
        Context context = RuntimeEnvironment.getApplication();
        View root = LayoutInflater.from(context).inflate(R.layout.rl, null, false);
        SSImageView icon = root.findViewById(R.id.ugc_entry_icon);
        icon.measure(View.MeasureSpec.makeMeasureSpec(60, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(60, View.MeasureSpec.EXACTLY));
        icon.layout(0, 0, 60, 60);
        return icon;
    }

    private static int colorOf(Drawable drawable) {
        // Here 0 stands for "not a GradientDrawable", so a loaded bitmap never matches the
        // placeholder colour.
        return drawable instanceof GradientDrawable ? ((GradientDrawable) drawable).getColor().getDefaultColor() : 0;
    }
}
