package id.co.quavinia.ui.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * A text field of the older version's pages.
 */
public class JEditText extends EditText {

    public JEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
