/*
 * Wraps a call to AccountModel.AnonymousClass1 as a one-argument Function1. The constructor
 * captures eleven values: the owning object, event params, AccountApi, email, password, request
 * extras, a timestamp, a params map, a LoginRecord and two ints. Each invoke hands all of them,
 * followed by its own argument cast to String, to the static method
 * _lambda$qxNk_xZk_QONba7IzS96eBQotLk. The fields are final, so every invocation reuses the same
 * captured values.
 */
package com.ss.android.application.social.account.business.model;

import com.bytedance.sdk.account.api.AccountApi;
import com.bytedance.sdk.account.api.model.RequestExtra;
import com.ss.android.application.social.account.business.model.callback.LoginRecord;
import com.ss.android.framework.statistic.EventParamHelper;

import java.util.Map;

import kotlin.jvm.functions.Function1;

public final /* synthetic */ class _$$Lambda$h$1$qxNk_xZk_QONba7IzS96eBQotLk implements Function1 {
    public final /* synthetic */ AccountModel.AnonymousClass1 owner;
    public final /* synthetic */ EventParamHelper eventParams;
    public final /* synthetic */ AccountApi config;
    public final /* synthetic */ String email;
    public final /* synthetic */ String password;
    public final /* synthetic */ RequestExtra extra;
    public final /* synthetic */ long timestamp;
    public final /* synthetic */ Map params;
    public final /* synthetic */ LoginRecord recordCallback;
    public final /* synthetic */ int flagA;
    public final /* synthetic */ int flagB;

    /**
     * flagA and flagB are both ints, so swapping them at construction still compiles.
     */
    public /* synthetic */ _$$Lambda$h$1$qxNk_xZk_QONba7IzS96eBQotLk(AccountModel.AnonymousClass1 owner, EventParamHelper eventParamHelper, AccountApi config, String email, String password, RequestExtra extra, long timestamp, Map params, LoginRecord loginRecord, int flagA, int flagB) {
        this.owner = owner;
        this.eventParams = eventParamHelper;
        this.config = config;
        this.email = email;
        this.password = password;
        this.extra = extra;
        this.timestamp = timestamp;
        this.params = params;
        this.recordCallback = loginRecord;
        this.flagA = flagA;
        this.flagB = flagB;
    }

    @Override
    public final Object invoke(Object obj) {
        // A non-String argument fails the cast with ClassCastException, while null passes through
        // unchanged.
        return AccountModel.AnonymousClass1._lambda$qxNk_xZk_QONba7IzS96eBQotLk(this.owner, this.eventParams, this.config, this.email, this.password, this.extra, this.timestamp, this.params, this.recordCallback, this.flagA, this.flagB, (String) obj);
    }
}
