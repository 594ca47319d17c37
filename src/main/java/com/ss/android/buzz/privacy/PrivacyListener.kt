package com.ss.android.buzz.privacy

/**
 * A page that follows the user's privacy settings; it is kept in [PrivacyListenerRegistry] while
 * it lives.
 */
interface PrivacyListener
