/*
 * A single shared instance builds an event-param helper from the caller's, adds the entry position
 * and source, then asks the ProfileFragmentProvider service to open the user's profile, with the
 * avatar and name as route params.
 */
package com.bytedance.i18n.business.profile.api.launch;

import android.content.Context;

import com.bytedance.i18n.service.ServiceFactory;
import com.ss.android.buzz.profile.service.ProfileFragmentProvider;
import com.ss.android.framework.statistic.EventParamHelper;

import kotlin.Unit;

/**
 * Opens a user's profile page (the bound ProfileFragmentProvider's profile route), telling it
 * where the tap came from.
 */
public final class ProfileLauncher {
    private static final ProfileLauncher INSTANCE = new ProfileLauncher();

    private ProfileLauncher() {
    }

    public static ProfileLauncher getInstance() {
        return INSTANCE;
    }

    public void openProfile(Context context, long userId, String avatarUrl, String name, String source, String position,
                            EventParamHelper eventParamHelper) {
        // The two puts below go into a new helper built from the caller's and tagged with this
        // class's name.
        EventParamHelper helper = new EventParamHelper(eventParamHelper, ProfileLauncher.class.getName());
        helper.put("enter_profile_position", position);
        helper.put("profile_source", source);
        // The builder lambda returns Unit.INSTANCE because the provider's parameter is a Kotlin
        // function type called from Java.
        ServiceFactory.getService(ProfileFragmentProvider.class).openProfileDetail(userId, helper, builder -> {
            builder.withParam("avatar_url", avatarUrl);
            builder.withParam("user_name", name);
            return Unit.INSTANCE;
        });
    }
}
