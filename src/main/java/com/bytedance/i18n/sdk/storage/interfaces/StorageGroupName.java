/*
 * Storage group names: UG, TOPIC and UGC, plus NOOP.
 */
package com.bytedance.i18n.sdk.storage.interfaces;

public enum StorageGroupName {
    UG,
    TOPIC,
    UGC,
    NOOP
}
