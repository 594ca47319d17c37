/*
 * Empty class whose only role is to implement SocialShareTarget.
 */
package com.ss.android.application.social;

public final class InstagramShareTarget implements SocialShareTarget {
}
