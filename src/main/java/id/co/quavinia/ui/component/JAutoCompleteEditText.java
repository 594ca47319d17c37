/*
 * Sees keys before the keyboard does; when back is released it broadcasts within the app, then
 * lets the normal handling hide the keyboard.
 */
package id.co.quavinia.ui.component;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.AutoCompleteTextView;

/**
 * The comment field: when back hides its keyboard it tells the page (the broadcast
 * id.co.quavinia.ui.component.JAutoCompleteEditText.onKeyBoardHide), which then closes.
 */
public class JAutoCompleteEditText extends AutoCompleteTextView {

    public static final String ACTION_KEYBOARD_HIDE = "id.co.quavinia.ui.component.JAutoCompleteEditText.onKeyBoardHide";

    public JAutoCompleteEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        // Only the key-up counts, so one press sends one broadcast rather than two.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            // setPackage limits the broadcast to receivers in this app.
            getContext().sendBroadcast(new Intent(ACTION_KEYBOARD_HIDE).setPackage(getContext().getPackageName()));
        }
        return super.onKeyPreIme(keyCode, event);
    }
}
