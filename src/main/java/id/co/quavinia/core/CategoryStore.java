package id.co.quavinia.core;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import id.co.quavinia.common.AppManager;
import id.co.quavinia.core.api.NewsApi;

/**
 * The categories of each section as the server lists them (GET /kilat/categories), and the ones the
 * user chose, in his order, from the preferences' category ids (all of them while he chose none).
 */
public class CategoryStore {

    public interface LoadListener {
        void onCategoriesLoaded(boolean success);
    }

    private final List<List<Category>> all = new ArrayList<>();

    public CategoryStore() {
        all.add(new ArrayList<Category>());
        all.add(new ArrayList<Category>());
    }

    public synchronized List<Category> getAllCategories(byte sectionType) {
        return new ArrayList<>(all.get(sectionType));
    }

    public synchronized List<Category> getCategories(byte sectionType) {
        int[] ids = AppManager.getPreferences().getCategoryIds(sectionType);
        if (ids.length == 0) {
            return getAllCategories(sectionType);
        }
        List<Category> chosen = new ArrayList<>();
        for (int id : ids) {
            for (Category category : all.get(sectionType)) {
                if (category.getId() == id) {
                    chosen.add(category);
                }
            }
        }
        return chosen;
    }

    /** The name of the category of that id, or "" when it is not known. */
    public String getCategoryName(int id) {
        Category category = Category.findById(id);
        return category == null ? "" : category.getName();
    }

    public synchronized void setCategories(byte sectionType, List<Category> categories) {
        all.set(sectionType, new ArrayList<>(categories));
    }

    /** Fetches both sections' lists on the calling thread; false when that failed. */
    public boolean refresh() {
        try {
            JSONArray list = new JSONObject(NewsApi.get("/kilat/categories")).getJSONArray("categories");
            List<Category> articles = new ArrayList<>();
            List<Category> videos = new ArrayList<>();
            for (int i = 0; i < list.length(); i++) {
                Category category = Category.fromJson(list.getJSONObject(i));
                (category.getSectionType() == 1 ? videos : articles).add(category);
            }
            setCategories((byte) 0, articles);
            setCategories((byte) 1, videos);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /** Fetches both sections' lists on a worker thread; the listener hears on the main thread. */
    public void load(final LoadListener listener) {
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                final boolean result = refresh();
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onCategoriesLoaded(result);
                        }
                    }
                });
            }
        }).start();
    }
}
