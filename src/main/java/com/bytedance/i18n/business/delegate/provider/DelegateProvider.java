/*
 * Contract for supplying the AppDelegate; each implementation decides whether instances are new or
 * shared.
 */
package com.bytedance.i18n.business.delegate.provider;

import com.ss.android.application.delegate.AppDelegate;

public interface DelegateProvider {
    AppDelegate getDelegate();
}
