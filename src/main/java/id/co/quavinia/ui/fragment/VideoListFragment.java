package id.co.quavinia.ui.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import id.co.quavinia.R;
import id.co.quavinia.core.api.NewsApi;

/**
 * The videos of one category, as the server lists them (GET /kilat/videos by category_id): one
 * row with each video's title.
 */
public class VideoListFragment extends Fragment {

    private static final String ARG_CATEGORY_ID = "category_id";

    private final List<String> titles = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private TextView emptyView;

    public static VideoListFragment newInstance(int categoryId) {
        VideoListFragment fragment = new VideoListFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_CATEGORY_ID, categoryId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_edit_category, container, false);
        ListView listView = (ListView) view.findViewById(R.id.list);
        emptyView = (TextView) view.findViewById(R.id.empty);
        emptyView.setText(R.string.video_list_loading);
        listView.setEmptyView(emptyView);
        adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, titles);
        listView.setAdapter(adapter);
        load(getArguments().getInt(ARG_CATEGORY_ID));
        return view;
    }

    private void load(final int categoryId) {
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                final List<String> loaded = new ArrayList<>();
                boolean success;
                try {
                    JSONArray videos = new JSONObject(NewsApi.get("/kilat/videos?category_id=" + categoryId)).getJSONArray("videos");
                    for (int i = 0; i < videos.length(); i++) {
                        loaded.add(videos.getJSONObject(i).optString("title"));
                    }
                    success = true;
                } catch (Exception e) {
                    success = false;
                }
                final boolean result = success;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (getView() == null) {
                            return;
                        }
                        emptyView.setText(result ? R.string.video_list_empty : R.string.video_list_failed);
                        titles.clear();
                        titles.addAll(loaded);
                        adapter.notifyDataSetChanged();
                    }
                });
            }
        }).start();
    }
}
