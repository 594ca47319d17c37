/*
 * Tests BuzzLoginFollowUpDefaults.doAfterBuzzLogin, which calls the given BuzzLoginFollowUp with
 * some arguments filled in. The lambda follow-up records each post-login action it receives, in
 * order.
 */
package com.ss.android.application.app.spipe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import java.util.ArrayList;
import java.util.List;
import org.junit.Test;

public class BuzzLoginFollowUpDefaultsTest {
    private final List<String> actions = new ArrayList<>();
    private final BuzzLoginFollowUp followUp = (activity, platform, postLoginAction, callback) -> actions.add(postLoginAction);

    @Test
    public void omittedPostLoginActionBecomesDefault() {
        // With the int argument 4, the passed "comment" must be replaced by "default"; with 0,
        // "comment" must pass through unchanged, giving the expected order "default", "comment".
        BuzzLoginFollowUp.BuzzLoginFollowUpDefaults.doAfterBuzzLogin(followUp, null, "google", "comment", null, 4, null);
        BuzzLoginFollowUp.BuzzLoginFollowUpDefaults.doAfterBuzzLogin(followUp, null, "google", "comment", null, 0, null);
        assertEquals(List.of("default", "comment"), actions);
    }

    @Test
    public void superCallHandlerIsRejected() {
        // A non-null last argument must make the call throw UnsupportedOperationException.
        assertThrows(UnsupportedOperationException.class, () -> BuzzLoginFollowUp.BuzzLoginFollowUpDefaults
                .doAfterBuzzLogin(followUp, null, "google", "x", null, 0, new Object()));
    }
}
