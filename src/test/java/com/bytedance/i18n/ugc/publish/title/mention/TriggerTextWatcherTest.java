/*
 * Feeds an EditText's state to TriggerTextWatcher by hand and records each callback as
 * "trigger:text". An '@' or '#' opens with null text, and text typed after it is reported with its
 * trigger. A newline, losing the trigger character, emptying the field, a foreign span at the
 * cursor, or reset each report null:null.
 */
package com.bytedance.i18n.ugc.publish.title.mention;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.EditText;

import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TriggerTextWatcherTest {
    private final List<String> calls = new ArrayList<>();
    /**
     * The arguments are the trigger characters, the listener, and the characters that end a
     * trigger; the listener appends to calls so that tests compare the whole sequence.
     */
    private final TriggerTextWatcher watcher = new TriggerTextWatcher(
            new HashSet<>(Arrays.asList('@', '#')),
            (trigger, text) -> calls.add(trigger + ":" + text),
            Collections.singleton('\n'));
    private final EditText editText = new EditText(RuntimeEnvironment.getApplication());

    /**
     * Sets the whole text, moves the cursor to its end, and calls onTextChanged directly, because
     * the watcher is not attached to the EditText.
     */
    private void type(String text) {
        editText.setText(text);
        editText.setSelection(text.length());
        watcher.onTextChanged(editText, editText.getText());
    }

    @Test
    public void triggerOpensThenReportsTextTypedAfterIt() {
        type("hi @");
        type("hi @jo");
        assertEquals(Arrays.asList("@:null", "@:jo"), calls);
    }

    @Test
    public void terminalCharacterClosesTrigger() {
        type("#");
        type("#tag\n");
        // The newline after "#tag" ends the trigger, so "tag" itself is never reported.
        assertEquals(Arrays.asList("#:null", "null:null"), calls);
    }

    @Test
    public void replacedTriggerCharacterClosesTrigger() {
        type("@");
        type("xa");
        // Replacing "@" with "xa" leaves no trigger before the cursor, so the open trigger closes.
        assertEquals(Arrays.asList("@:null", "null:null"), calls);
    }

    @Test
    public void emptiedTextClosesTrigger() {
        type("@");
        type("");
        assertEquals(Arrays.asList("@:null", "null:null"), calls);
    }

    @Test
    public void foreignSpanAtCursorClosesTrigger() {
        type("@");
        editText.setText("@ab");
        // A span the watcher did not set covers offsets 1 to 3, up to the cursor at 3; this closes
        // the trigger instead of reporting "ab".
        editText.getText().setSpan(new ForegroundColorSpan(Color.RED), 1, 3, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        editText.setSelection(3);
        watcher.onTextChanged(editText, editText.getText());
        assertEquals(Arrays.asList("@:null", "null:null"), calls);
    }

    @Test
    public void resetNotifiesOnlyWhenATriggerIsActive() {
        watcher.reset();
        assertTrue(calls.isEmpty());
        type("@");
        watcher.reset();
        // With nothing open, reset reports nothing; after '@' has opened, it reports exactly one
        // close.
        assertEquals(Arrays.asList("@:null", "null:null"), calls);
    }
}
