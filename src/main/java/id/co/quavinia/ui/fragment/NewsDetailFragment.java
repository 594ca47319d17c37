package id.co.quavinia.ui.fragment;

import android.support.v4.app.Fragment;

/**
 * An article's detail page. The comment page tells the comments posted from it apart by this
 * class's name; the page itself is in no file of this version.
 */
public class NewsDetailFragment extends Fragment {
}
