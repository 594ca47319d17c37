package com.ss.android.application.social;

/**
 * A share target on the share layer; like SocialShareTarget it has no methods.
 */
public interface ShareLayer {
}
