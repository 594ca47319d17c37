package id.co.quavinia.ui.fragment;

import android.support.v4.app.Fragment;

/**
 * A tab's content on the main page (home, categories, social, trending, extra).
 */
public abstract class ContentFragment extends Fragment {
}
