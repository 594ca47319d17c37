/*
 * Stands in for the maker's mini-app SDK (BDP): a mini-app kind the host brings (none here).
 */
package com.bytedance.bdp.bdpbase.core;

public interface IBdpApp {
}
