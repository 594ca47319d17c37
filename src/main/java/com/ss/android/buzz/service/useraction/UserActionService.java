/*
 * Callback-based user action contract: confirmations and counts go to Kotlin functions scoped to a
 * lifecycle owner, string-keyed flags can be queried through a callback, set, checked and removed,
 * values are matched by type, and showDialog takes a mute relation intercept. The holder field
 * refers to one eagerly created Holder.
 */
package com.ss.android.buzz.service.useraction;

import androidx.lifecycle.LifecycleOwner;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public interface UserActionService {

  Holder holder = Holder.instance;

  public void requestConfirm(LifecycleOwner lifecycleOwner, String type, Function1<? super Boolean, Unit> listener);

  public void observeCount(LifecycleOwner lifecycleOwner, Function1<? super Integer, Unit> listener);

  public void showDialog(String type, String source, MuteRelationIntercept items);

  public void queryFlag(String flagView, Function1<? super Boolean, Unit> callback);

  public void setFlag(String type, boolean isForwarded);

  public boolean hasFlag(String flag);

  public boolean matches(String value, String type);

  public void remove(String forward);

  public static final class Holder {
    public static final Holder instance;

    static {
      instance = new Holder();
    }
  }
}
