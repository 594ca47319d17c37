/*
 * Final class implementing the empty data source interface without adding members.
 */
package com.bytedance.i18n.business.ugc.datasource;

public final class UgcDataSourceImpl implements UgcDataSource {
}
