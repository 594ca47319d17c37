/*
 * Defines three experiment lookups, each pairing a builder with a getter. The builder packages two
 * weighted variants into an ExperimentConfig. The getter reads the value through
 * ExperimentManager.getValue. Each getter creates a fresh config holder and returns that holder's
 * own value when isAvailable() is false. Otherwise it passes the experiment key, result type,
 * holder value, isEnabled() flag, forceRefresh and a newly built config. All three builders share
 * one four-key array naming every key used here.
 */
package com.bytedance.experiment.feed;

import com.bytedance.experiment.ExperimentManager;
import com.bytedance.experiment.model.ExperimentConfig;
import com.bytedance.experiment.model.ExperimentVariant;
import com.ss.android.buzz.BooleanFlagConfig;
import com.ss.android.buzz.feed.FeedDefaults;
import com.ss.android.buzz.feed.FeedTabConfig;

public class FeedExperiments {

    /********************* single_media_layout_v3 **********************/
    public static ExperimentConfig buildSingleMediaLayoutExperiment(FeedTabConfig feedTabConfig) {
        // Ratio is 0.0 in all three configs; the two variants here weigh 0.05 each, summing to
        // 0.1, and carry the primary and secondary tab values read from the passed config.
        return new ExperimentConfig<>(
                "com.ss.android.buzz.feed.SingleMediaLayoutABCTestExperiment",
                0.0,
                "impl",
                new String[]{"dig_icon_test", "enable_test_feature", "new_user_journey", "single_media_layout_v3"},
                new ExperimentVariant<>("70091527", 0.05, feedTabConfig.getPrimaryTab()),
                new ExperimentVariant<>("70091528", 0.05, feedTabConfig.getSecondaryTab())
        );
    }

    public static String getSingleMediaLayoutV3(boolean forceRefresh) {
        FeedTabConfig feedTabConfig = new FeedTabConfig();

        // When unavailable, the tab name is returned directly, so neither ExperimentManager nor
        // the builder is reached and forceRefresh has no effect.
        if (!feedTabConfig.isAvailable()) {
            return feedTabConfig.getTabName();
        }

        return ExperimentManager.getValue(
                "single_media_layout_v3",
                String.class,
                feedTabConfig.getTabName(),
                feedTabConfig.isEnabled(),
                forceRefresh,
                buildSingleMediaLayoutExperiment(feedTabConfig)
        );
    }

    /********************* enable_test_feature **********************/
    public static ExperimentConfig buildTestExperiment(BooleanFlagConfig booleanFlagConfig) {
        // Weights 0.5 and 0.5 sum to 1.0; the variant values are the flag config's
        // default-disabled and default-enabled booleans.
        return new ExperimentConfig<>(
                "com.ss.android.buzz.TestExperiment",
                0.0,
                "impl",
                new String[]{"dig_icon_test", "enable_test_feature", "new_user_journey", "single_media_layout_v3"},
                new ExperimentVariant<>("1664830", 0.5, booleanFlagConfig.isDefaultDisabled()),
                new ExperimentVariant<>("1664831", 0.5, booleanFlagConfig.isDefaultEnabled())
        );
    }

    public static Boolean getEnableTestFeature(boolean forceRefresh) {
        BooleanFlagConfig booleanFlagConfig = new BooleanFlagConfig();

        if (!booleanFlagConfig.isAvailable()) {
            return booleanFlagConfig.getValue();
        }

        return ExperimentManager.getValue(
                "enable_test_feature",
                Boolean.class,
                booleanFlagConfig.getValue(),
                booleanFlagConfig.isEnabled(),
                forceRefresh,
                buildTestExperiment(booleanFlagConfig)
        );
    }

    /********************* dig_icon_test **********************/
    public static ExperimentConfig buildActionBarExperiment(FeedDefaults feedDefaults) {
        // Unlike the other two builders, the name passed here is not a dotted class name; weights
        // of 0.21 each sum to 0.42.
        return new ExperimentConfig<>(
                "layer_actionbar",
                0.0,
                "impl",
                new String[]{"dig_icon_test", "enable_test_feature", "new_user_journey", "single_media_layout_v3"},
                new ExperimentVariant<>("70089007", 0.21, feedDefaults.getDefaultCode()),
                new ExperimentVariant<>("70089008", 0.21, feedDefaults.getAlternateCode())
        );
    }

    public static Integer getDigIconTest(boolean forceRefresh) {
        FeedDefaults feedDefaults = new FeedDefaults();

        if (!feedDefaults.isAvailable()) {
            return feedDefaults.getDefaultInteger();
        }

        // The same default integer is both the early return above and the third argument here, so
        // both paths start from one value.
        return ExperimentManager.getValue(
                "dig_icon_test",
                Integer.class,
                feedDefaults.getDefaultInteger(),
                feedDefaults.isEnabled(),
                forceRefresh,
                buildActionBarExperiment(feedDefaults)
        );
    }

}
