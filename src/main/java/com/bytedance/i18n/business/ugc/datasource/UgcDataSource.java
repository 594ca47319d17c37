/*
 * Empty data source interface with no declared methods.
 */
package com.bytedance.i18n.business.ugc.datasource;

public interface UgcDataSource {
}
