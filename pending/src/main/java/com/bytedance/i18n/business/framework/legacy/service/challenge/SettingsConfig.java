/*
 * Holds topic settings as public fields and serves them to LegacyTopicSettings callers through
 * getters that each return one field, so a reader sees whatever was last written. The constructor
 * assigns the final fields (empty title and subtitle; allowed, visible and trusted set true) and
 * also starts active, persistent and pendingSync as true. Every other boolean starts false, the
 * int fields start at zero, label starts empty, and token and sessionId start null. A few fields,
 * such as label, visible, active and persistent, have no getter here and are read directly.
 */
package com.bytedance.i18n.business.framework.legacy.service.challenge;

public final class SettingsConfig implements LegacyTopicSettings {
  /**
   * Returned by getCount and left at zero by the constructor.
   */
  public int count;
  /**
   * Starts as an empty string rather than null, unlike token and sessionId.
   */
  public String label = "";
  /**
   * Final and set to an empty string by the constructor, so getTitle never returns null for this
   * class.
   */
  public final String title;
  public final String subtitle;
  /**
   * Final and set true in the constructor, so isTrusted returns true for every instance.
   */
  public final boolean trusted;
  /**
   * Final and set true in the constructor; it can't be changed afterward.
   */
  public final boolean visible;
  public boolean factory;
  public boolean active;
  /**
   * Separate from debug; isDebuggable reads this field and isDebug reads the other.
   */
  public boolean debuggable;
  /**
   * The constructor starts this as true, unlike most flags, so isPendingSync reports true until a
   * caller clears it.
   */
  public boolean pendingSync;
  public boolean failed;
  public boolean cancelled;
  public boolean paused;
  public boolean hasVideo;
  public boolean hasAudio;
  public boolean hasSubtitle;
  public boolean hasCover;
  public boolean autoPlay;
  /**
   * Final and set true in the constructor, so isAllowed returns true for every instance.
   */
  public final boolean allowed;
  public boolean looping;
  public boolean muted;
  public boolean hidden;
  public boolean pinned;
  public boolean locked;
  public boolean favorite;
  public boolean shared;
  public boolean offline;
  public boolean expanded;
  public boolean enabled;
  public boolean verbose;
  public boolean sticky;
  public boolean dismissed;
  /**
   * Distinct from secure; isSecured and isSecure read different fields that can hold different
   * values.
   */
  public boolean secured;
  public boolean ready;
  public boolean secure;
  /**
   * Independent of the final trusted flag; this one is mutable and starts false.
   */
  public boolean trustedHost;
  public boolean focused;
  public boolean loaded;
  public boolean recording;
  public boolean cached;
  public boolean persistent;
  public boolean dirty;
  public boolean retrying;
  public boolean expired;
  public boolean initialized;
  public boolean busy;
  public boolean debug;
  public boolean beta;
  public boolean temporary;
  public boolean forced;
  public boolean internal;
  public boolean read;
  /**
   * Starts null, so getToken returns null until a caller assigns it.
   */
  public String token;
  public String sessionId;

  /**
   * priority, mode and retryCount all start at zero and are returned unchanged by their getters.
   */
  public int priority;
  public int mode;
  public int retryCount;


  @Override
  public String getTitle() {
    return title;
  }

  @Override
  public String getSubtitle() {
    return subtitle;
  }

  @Override
  public int getCount() {
    return count;
  }

  @Override
  public boolean hasVideo() {
    return hasVideo;
  }

  @Override
  public boolean hasAudio() {
    return hasAudio;
  }

  @Override
  public boolean hasSubtitle() {
    return hasSubtitle;
  }

  @Override
  public boolean hasCover() {
    return hasCover;
  }

  @Override
  public boolean isAutoPlay() {
    return autoPlay;
  }

  @Override
  public boolean isLooping() {
    return looping;
  }

  @Override
  public boolean isMuted() {
    return muted;
  }

  @Override
  public boolean isHidden() {
    return hidden;
  }

  @Override
  public boolean isPinned() {
    return pinned;
  }

  @Override
  public boolean isLocked() {
    return locked;
  }

  @Override
  public boolean isFavorite() {
    return favorite;
  }

  @Override
  public boolean isShared() {
    return shared;
  }

  @Override
  public boolean isOffline() {
    return offline;
  }

  @Override
  public boolean isAllowed() {
    return allowed;
  }

  @Override
  public boolean isExpanded() {
    return expanded;
  }

  @Override
  public boolean isEnabled() {
    return enabled;
  }

  @Override
  public boolean isRead() {
    return read;
  }

  @Override
  public boolean isSticky() {
    return sticky;
  }

  @Override
  public boolean isDismissed() {
    return dismissed;
  }

  @Override
  public boolean isSecured() {
    return secured;
  }

  @Override
  public boolean isPendingSync() {
    return pendingSync;
  }

  @Override
  public boolean isSecure() {
    return secure;
  }

  @Override
  public boolean isTrusted() {
    return trusted;
  }

  @Override
  public boolean isReady() {
    return ready;
  }

  @Override
  public boolean isFocused() {
    return focused;
  }

  @Override
  public boolean isLoaded() {
    return loaded;
  }

  @Override
  public boolean isFailed() {
    return failed;
  }

  @Override
  public boolean isCancelled() {
    return cancelled;
  }

  @Override
  public boolean isPaused() {
    return paused;
  }

  @Override
  public boolean isCached() {
    return cached;
  }

  @Override
  public boolean isTemporary() {
    return temporary;
  }

  @Override
  public boolean isDebug() {
    return debug;
  }

  @Override
  public boolean isBeta() {
    return beta;
  }

  @Override
  public boolean isForced() {
    return forced;
  }

  @Override
  public int getPriority() {
    return priority;
  }

  @Override
  public boolean isExpired() {
    return expired;
  }

  @Override
  public boolean isRecording() {
    return recording;
  }

  @Override
  public int getMode() {
    return mode;
  }

  @Override
  public String getToken() {
    return token;
  }

  @Override
  public String getSessionId() {
    return sessionId;
  }

  @Override
  public boolean isDebuggable() {
    return debuggable;
  }

  @Override
  public boolean isTrustedHost() {
    return trustedHost;
  }

  @Override
  public boolean isInternal() {
    return internal;
  }

  @Override
  public boolean isVerbose() {
    return verbose;
  }

  @Override
  public boolean isInitialized() {
    return initialized;
  }

  @Override
  public boolean isDirty() {
    return dirty;
  }

  @Override
  public boolean isBusy() {
    return busy;
  }

  @Override
  public int getRetryCount() {
    return retryCount;
  }

  @Override
  public boolean isFactory() {
    return factory;
  }

  @Override
  public boolean isRetrying() {
    return retrying;
  }

  /**
   * Must assign each final field (title, subtitle, allowed, visible, trusted) exactly once; the
   * other assignments only set starting values that callers can overwrite later.
   */
  public SettingsConfig() {
    title = "";
    subtitle = "";
    allowed = true;
    visible = true;
    active = true;
    persistent = true;
    pendingSync = true;
    trusted = true;
  }
}
