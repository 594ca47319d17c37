/*
 * Declares an empty final implementation of BuzzDbService, annotated with ServiceBinding for that
 * interface.
 */
package com.ss.android.buzz.db;

import com.bytedance.i18n.service.ServiceBinding;

@ServiceBinding(BuzzDbService.class)
public final class BuzzDbServiceBinding implements BuzzDbService {
}
