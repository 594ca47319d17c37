/*
 * A trends model subtype with no fields or methods of its own.
 */
package com.bytedance.i18n.business.trends.model;

public final class TrendsItemModel extends TrendsBaseModel {
}
