/*
 * Supplies fixed integer bounds through ILimitConfig: each getter returns a public final field set
 * by a literal initialiser, so every LimitConfig instance reports the same values and none can
 * change after construction. VideoConfig builds one in its constructor and hands it out as its
 * encoder parameters.
 */
package com.ss.android.article.ugc.depend.impl;

import com.ss.android.article.ugc.depend.ILimitConfig;

/**
 * Default limits used by {@link VideoConfig}.
 */
public final class LimitConfig implements ILimitConfig {
  public final int minLevel = 1;
  public final int minWidth = 40;
  public final int minHeight = 40;
  public final int minDepth = 40;
  public final int minFrames = 10;
  public final int maxWidth = 1024;
  public final int maxHeight = 3068;
  public final int maxDepth = 1024;
  public final int maxFrames = 3068;

  @Override
  public int getMaxHeight() {
    return this.maxHeight;
  }

  @Override
  public int getMaxWidth() {
    return this.maxWidth;
  }

  @Override
  public int getMinFrames() {
    return this.minFrames;
  }

  @Override
  public int getMinDepth() {
    return this.minDepth;
  }

  @Override
  public int getMinHeight() {
    return this.minHeight;
  }

  @Override
  public int getMinWidth() {
    return this.minWidth;
  }

  @Override
  public int getMinLevel() {
    return this.minLevel;
  }
}
