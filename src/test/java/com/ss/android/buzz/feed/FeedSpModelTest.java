/*
 * Writes two FeedSpModel values through the editor handed to an edit block and reads them back. It
 * then writes null for one of them and reads back its default. GlobalState.application is set
 * before the first edit.
 */
package com.ss.android.buzz.feed;

import static org.junit.Assert.assertEquals;

import com.bytedance.i18n.business.framework.legacy.service.url.GlobalState;
import com.ss.android.framework.storage.SpModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FeedSpModelTest {
    @Test
    public void valuesSetInAnEditBlockAreStoredAndANullFallsBackToTheDefault() {
        GlobalState.application = RuntimeEnvironment.getApplication();
        // Both setValue calls go through the same editor the block receives; the reads happen
        // after edit returns.
        FeedSpModel.INSTANCE.edit((SpModel.Editor editor) -> {
            FeedSpModel.INSTANCE.getImpressionMinVisibilityPercent().setValue(0.8f, editor);
            FeedSpModel.INSTANCE.getStreamColdLaunchStrategy().setValue(2, editor);
        });
        // Floats are compared within a delta of 0.0001.
        assertEquals(0.8f, FeedSpModel.INSTANCE.getImpressionMinVisibilityPercent().getValue(), 0.0001f);
        assertEquals(2, (int) FeedSpModel.INSTANCE.getStreamColdLaunchStrategy().getValue());

        FeedSpModel.INSTANCE.edit((SpModel.Editor editor) -> FeedSpModel.INSTANCE.getStreamColdLaunchStrategy().setValue(null, editor));
        // After null is stored, the cold-launch strategy reads back 0.
        assertEquals(0, (int) FeedSpModel.INSTANCE.getStreamColdLaunchStrategy().getValue());
    }
}
