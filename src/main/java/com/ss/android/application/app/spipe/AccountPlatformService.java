package com.ss.android.application.app.spipe;

/**
 * The platform (mobile, email, google, facebook...) of the current sign-in; null when none is known.
 */
public interface AccountPlatformService {
    Platform getCurrentPlatform();

    final class Platform {
        public final String platformName;

        public Platform(String platformName) {
            this.platformName = platformName;
        }
    }
}
