/*
 * Empty final class with no members or behavior.
 */
package com.ss.android.buzz.immersive.animation;

public final class ImmersivePlaceholder {
}
