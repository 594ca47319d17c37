package com.ss.android.application.subscription;

import com.ss.android.application.subscribe.SubscribeItem;

/**
 * A follow request of the older pages: the followed id (setId) and what SubscribeItem carries.
 */
public class SubscriptionEvent extends SubscribeItem {
}
