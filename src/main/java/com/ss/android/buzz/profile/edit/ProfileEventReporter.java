/*
 * Builds analytics events for profile editing and sends them through EventDispatcher. The
 * @ServiceBinding annotation registers this class as the BuzzSocialEventHandler, which supplies
 * the photo-edit report. The two static methods are called directly, with no instance. Each method
 * fills one EventHelper event and sends it with the application context rather than the caller's
 * own context.
 */
package com.ss.android.buzz.profile.edit;

import android.content.Context;

import com.bytedance.i18n.service.ServiceBinding;
import com.ss.android.buzz.social.BuzzSocialEventHandler;
import com.ss.android.framework.statistic.asyncevent.EventDispatcher;
import com.ss.android.framework.statistic.asyncevent.EventHelper;

@ServiceBinding(BuzzSocialEventHandler.class)
public class ProfileEventReporter implements BuzzSocialEventHandler {
    @Override
    public void reportEditProfilePhoto(Context context, String result, String logextra) {
        EventHelper.EditProfilePhotoEvent editProfilePhotoEvent = new EventHelper.EditProfilePhotoEvent();
        editProfilePhotoEvent.result = result;
        editProfilePhotoEvent.logextra = logextra;
        EventDispatcher.sendEventInContext(context.getApplicationContext(), editProfilePhotoEvent);
    }

    /**
     * Copies every argument onto the event unchanged; the two int flags and the error code are
     * passed through without range checks.
     */
    public static void reportProfileStatus(Context context, String result, int errorCode, String enterProfileStatus, String enterPosition, int isSelfUserName, int isSelfAvatar) {
        EventHelper.ModifyUserProfileResultEvent modifyUserProfileResultEvent = new EventHelper.ModifyUserProfileResultEvent();
        modifyUserProfileResultEvent.result = result;
        modifyUserProfileResultEvent.errorCode = errorCode;
        modifyUserProfileResultEvent.enterPosition = enterPosition;
        modifyUserProfileResultEvent.enterProfileStatus = enterProfileStatus;
        modifyUserProfileResultEvent.isSelfUserName = isSelfUserName;
        modifyUserProfileResultEvent.isSelfAvatar = isSelfAvatar;
        EventDispatcher.sendEventInContext(context.getApplicationContext(), modifyUserProfileResultEvent);
    }

    /**
     * Records one edited profile item: its type, and the result as a string.
     */
    public static void reportProfileEditEvent(Context context, String type, String result) {
        EventHelper.ModifyUserProfileItemResultEvent modifyUserProfileItemResultEvent = new EventHelper.ModifyUserProfileItemResultEvent();
        modifyUserProfileItemResultEvent.type = type;
        modifyUserProfileItemResultEvent.result = result;
        EventDispatcher.sendEventInContext(context.getApplicationContext(), modifyUserProfileItemResultEvent);
    }
}
