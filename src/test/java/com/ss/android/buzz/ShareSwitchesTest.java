/*
 * Checks how ShareSwitches resolves the share, save and repost switches. A set override decides
 * over its enable flag, whether the override is true or false. An unset repost is true while share
 * or comment is still enabled, and an explicit repost wins. Gson maps the fields from numeric keys
 * or their spelled-out alternates.
 */
package com.ss.android.buzz;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import org.junit.Test;

public class ShareSwitchesTest {

    @Test
    public void overrideWinsOverEnableFlagEvenWhenFalse() {
        ShareSwitches switches = new ShareSwitches();
        // Only the override is set, and false from it gives false; the enable flag is left as the
        // constructor made it.
        switches.setShareOverride(false);
        assertFalse(switches.resolveEnableShare());

        // The reverse case: override true beats an explicit enable false.
        switches.setSaveOverride(true);
        switches.setEnableSave(false);
        assertTrue(switches.resolveEnableSave());
    }

    @Test
    public void withoutOverrideTheEnableFlagDecides() {
        ShareSwitches switches = new ShareSwitches();
        switches.setEnableShare(false);
        switches.setEnableSave(false);
        assertFalse(switches.resolveEnableShare());
        assertFalse(switches.resolveEnableSave());
    }

    @Test
    public void unsetRepostFollowsShareOrComment() {
        ShareSwitches switches = new ShareSwitches();
        switches.setEnableShare(false);
        // Only share is off, so the unset repost still follows comment and resolves true.
        assertTrue(switches.resolveEnableRepost());

        // With share and comment both off, the unset repost resolves false.
        switches.setEnableComment(false);
        assertFalse(switches.resolveEnableRepost());

        // An explicit repost of true wins, even though share and comment are off.
        switches.setEnableRepost(true);
        assertTrue(switches.resolveEnableRepost());
    }

    @Test
    public void jsonUsesNumericKeysOrTheirSpelledOutAlternates() {
        // Both documents turn comment, share and save off. They differ in repost, which resolves
        // true only here, where key 6 is set true.
        ShareSwitches numeric = new Gson().fromJson("{\"1\":false,\"2\":false,\"6\":true,\"7\":false}", ShareSwitches.class);
        assertFalse(numeric.getEnableComment());
        assertFalse(numeric.resolveEnableShare());
        assertFalse(numeric.resolveEnableSave());
        assertTrue(numeric.resolveEnableRepost());

        // With no repost key, the unset repost follows share and comment, which are both off, so
        // it resolves false.
        ShareSwitches spelled = new Gson().fromJson("{\"one\":false,\"two\":false,\"seven\":false}", ShareSwitches.class);
        assertFalse(spelled.getEnableComment());
        assertFalse(spelled.resolveEnableShare());
        assertFalse(spelled.resolveEnableSave());
        assertFalse(spelled.resolveEnableRepost());
    }
}
