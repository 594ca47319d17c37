/*
 * An empty base type extended by the trends count, empty and item models.
 */
package com.bytedance.i18n.business.trends.model;

public class TrendsBaseModel {
}
