package com.ss.android.application.subscription;

/**
 * The older pages' follow listener: a user's or source's follow changed, a hashtag's (with its
 * type), or the follow list was loaded again.
 */
public interface SubscriptionListener {
    void onSubscriptionChanged(long key, boolean followed);

    void onHashtagSubscriptionChanged(long key, boolean followed, int type);

    void onSubscriptionsRefreshed();
}
