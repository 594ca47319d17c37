/*
 * Holds one public, mutable position that getPosition reads back.
 */
package com.ss.android.buzz.section.mediacover.model;

public final class CoverPositionHolder {
  public long position;

  public final long getPosition() {
    return this.position;
  }
}
