package id.co.quavinia.ui.fragment;

import android.content.Intent;
import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

import id.co.quavinia.core.model.content.JVideoContent;
import id.co.quavinia.ui.activity.VideoDetailActivity;

/**
 * The videos of one category, as the server lists them (GET /kilat/videos by category_id): one
 * row with each video's title; a tap opens the video's page.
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

    /** The tapped video's page (VideoDetailActivity), the listed item as its video content. */
    @Override
    protected void openArticle(int position) {
        JVideoContent video = null;
        try {
            video = JVideoContent.fromJson(new JSONObject().put("contentType", 2).put("displayType", 1)
                    .put("attributes", items.get(position)));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (video == null) {
            super.openArticle(position);
            return;
        }
        startActivity(new Intent(getActivity(), VideoDetailActivity.class)
                .putExtra("id.co.quavinia.ui.activity.ArticleDetailActivity.INTENT_EXTRA_ITEM", video));
    }
}
