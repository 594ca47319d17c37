/*
 * Stands in for the maker's mini-app SDK (BDP): a service the runtime hands out by its interface.
 */
package com.bytedance.bdp.bdpbase.service;

public interface IBdpService {
}
