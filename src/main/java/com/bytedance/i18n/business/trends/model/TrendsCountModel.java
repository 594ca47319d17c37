/*
 * A trends model that carries one int count, which is 0 until assigned.
 */
package com.bytedance.i18n.business.trends.model;

public final class TrendsCountModel extends TrendsBaseModel {
  public int count;

  public final int getCount() {
    return this.count;
  }
}
