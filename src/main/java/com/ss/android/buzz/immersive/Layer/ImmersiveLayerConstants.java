/*
 * Draws three layer ids from PlayerConstants.INSTANCE.generateLayerId once, during class
 * initialization, and exposes them through getters on the INSTANCE singleton.
 */
package com.ss.android.buzz.immersive.Layer;

import com.ss.ttvideoframework.event.PlayerConstants;

public final class ImmersiveLayerConstants {

  public static final ImmersiveLayerConstants INSTANCE = new ImmersiveLayerConstants();

  public static final int layerId1;
  public static final int layerId2;
  public static final int layerId3;

  public final int getLayerId1() {
    return layerId1;
  }

  public final int getLayerId2() {
    return layerId2;
  }

  public final int getLayerId3() {
    return layerId3;
  }

  static {
    // The calls run in order, so layerId1 gets the first generated id, layerId2 the second and
    // layerId3 the third.
    layerId1 = PlayerConstants.INSTANCE.generateLayerId();

    layerId2 = PlayerConstants.INSTANCE.generateLayerId();

    layerId3 = PlayerConstants.INSTANCE.generateLayerId();
  }
}
