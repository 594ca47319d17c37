/*
 * A trends model subtype that adds no fields or behaviour.
 */
package com.bytedance.i18n.business.trends.model;

public final class TrendsEmptyModel extends TrendsBaseModel {
}
