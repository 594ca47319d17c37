package com.ss.android.utils.context;

import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.lifecycle.LifecycleOwner;

/**
 * Drawables of a context's resources.
 */
public class ContextDrawableUtils {
  /**
   * The drawable tinted with a colour such as "#FF0000"; untinted when the colour does not parse.
   */
  public static Drawable getTintedDrawable(Context context, int resId, String color) {
    Drawable drawable = ContextCompat.getDrawable(context, resId);
    if (drawable == null) {
      return null;
    }
    drawable = DrawableCompat.wrap(drawable.mutate());
    try {
      DrawableCompat.setTint(drawable, Color.parseColor(color));
    } catch (IllegalArgumentException ignored) {
      // Not a colour: the drawable keeps its own.
    }
    return drawable;
  }

  public static Drawable getDrawable(Context context, int resId) {
    return ContextCompat.getDrawable(context, resId);
  }

  /**
   * The drawable tinted with a colour resource.
   */
  public static Drawable getDrawable(Context context, int resId, int colorResId) {
    Drawable drawable = ContextCompat.getDrawable(context, resId);
    if (drawable == null) {
      return null;
    }
    drawable = DrawableCompat.wrap(drawable.mutate());
    DrawableCompat.setTint(drawable, ContextCompat.getColor(context, colorResId));
    return drawable;
  }

  /**
   * The lifecycle owner (an activity) that the context is or wraps; null when there is none.
   */
  public static LifecycleOwner getLifecycleOwner(Context context) {
    while (context != null) {
      if (context instanceof LifecycleOwner) {
        return (LifecycleOwner) context;
      }
      context = context instanceof ContextWrapper ? ((ContextWrapper) context).getBaseContext() : null;
    }
    return null;
  }
}
