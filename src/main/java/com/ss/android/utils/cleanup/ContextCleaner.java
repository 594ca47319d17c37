package com.ss.android.utils.cleanup;

import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.lang.reflect.Field;

/**
 * Drops the references that system singletons keep to a destroyed activity, so the activity can
 * be collected. InputMethodManager keeps the last focused views of the window it served.
 */
public final class ContextCleaner {

  private static final String[] IMM_VIEW_FIELDS = {"mCurRootView", "mServedView", "mNextServedView"};

  private ContextCleaner() {
  }

  public static void clear(Context context) {
    if (context == null) {
      return;
    }
    InputMethodManager imm =
        (InputMethodManager) context.getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
    if (imm == null) {
      return;
    }
    for (String name : IMM_VIEW_FIELDS) {
      try {
        Field field = InputMethodManager.class.getDeclaredField(name);
        field.setAccessible(true);
        Object value = field.get(imm);
        // Only views of this context are dropped; another window's focus stays as it is.
        if (value instanceof View && belongsTo(((View) value).getContext(), context)) {
          field.set(imm, null);
        }
      } catch (ReflectiveOperationException | RuntimeException ignored) {
        // The field is not there on this Android version.
      }
    }
  }

  private static boolean belongsTo(Context viewContext, Context context) {
    Context current = viewContext;
    while (current != null) {
      if (current == context) {
        return true;
      }
      current = current instanceof ContextWrapper ? ((ContextWrapper) current).getBaseContext() : null;
    }
    return false;
  }
}
