package id.co.quavinia.ui.fragment;

import android.os.Bundle;

/**
 * The videos of one category, as the server lists them (GET /kilat/videos by category_id): one
 * row with each video's title.
 */
public class VideoListFragment extends ArticleListFragment {

    public static VideoListFragment newInstance(int categoryId) {
        VideoListFragment fragment = new VideoListFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_CATEGORY_ID, categoryId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected String listPath(int categoryId) {
        return "/kilat/videos?category_id=" + categoryId;
    }

    @Override
    protected String listKey() {
        return "videos";
    }
}
