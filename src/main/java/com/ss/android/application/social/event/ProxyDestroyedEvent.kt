package com.ss.android.application.social.event

/**
 * Posted when the sign-in's profile card page (BuzzModifyProxyActivity) is gone.
 */
class ProxyDestroyedEvent
