/*
 * Stores the screen-time settings as typed preferences of one settings model named
 * "screen_time_model" at version 0. Each preference is a static field created as an inner object
 * of the single INSTANCE, and each getter returns its static field.
 */
package com.ss.android.buzz.privacy.ui.digitalwellbeing.screentime;

import com.ss.android.framework.settings.SettingsModel;

public final class ScreenTimeSettingsModel extends SettingsModel {
   /**
    * INSTANCE must stay above the preference fields. They are built with INSTANCE.new, and static
    * initializers run in textual order, so moving it lower would leave it null and throw a
    * NullPointerException during class loading.
    */
   public static final ScreenTimeSettingsModel INSTANCE = new ScreenTimeSettingsModel();
   public static final BooleanPreference enableScreenTimeManagement = INSTANCE.new BooleanPreference("enable_screen_time_management", Boolean.valueOf(false));
   /**
    * The limit defaults to 60. leftTimeOfDay defaults to 3600000, which is 60 times 60000;
    * lastExitDay defaults to 0.
    */
   public static final IntPreference screenTimeLimit = INSTANCE.new IntPreference("screen_time_limit", Integer.valueOf(60));
   public static final LongPreference leftTimeOfDay = INSTANCE.new LongPreference("left_time_of_day", Long.valueOf(3600000L));
   public static final LongPreference lastExitDay = INSTANCE.new LongPreference("last_exit_day", Long.valueOf(0L));
   public static final BooleanPreference hasShowToday = INSTANCE.new BooleanPreference("has_show_today", Boolean.valueOf(false));

   @Override
   public int getVersion() {
      // The version stays 0 and onVersionChanged is empty, so a version change runs no migration
      // code.
      return 0;
   }

   public final BooleanPreference getEnableScreenTimeManagement() {
      return enableScreenTimeManagement;
   }

   public final IntPreference getScreenTimeLimit() {
      return screenTimeLimit;
   }

   public final LongPreference getLeftTimeOfDay() {
      return leftTimeOfDay;
   }

   public final LongPreference getLastExitDay() {
      return lastExitDay;
   }

   public final BooleanPreference getHasShowToday() {
      return hasShowToday;
   }

   @Override
   public String getName() {
      return "screen_time_model";
   }

   @Override
   public void onVersionChanged(int version) {
   }
}
