package id.co.quavinia.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import id.co.quavinia.R;
import id.co.quavinia.common.AppManager;
import id.co.quavinia.core.Category;
import id.co.quavinia.core.CategoryStore;
import id.co.quavinia.ui.activity.CategoryPagerActivity;
import id.co.quavinia.ui.activity.ListArticleActivity;
import id.co.quavinia.ui.activity.ListVideoActivity;

/**
 * One section's page of the category screen: all its categories, the chosen ones checked. A tap
 * checks or unchecks one, save (onEditClicked) keeps the checked ones as the section's categories,
 * cancel (onSortClicked) puts the saved choice back; a long tap opens that category. On the main
 * page's category tab it lists the chosen categories: a tap opens the category's news, "edit"
 * opens the category screen (CategoryPagerActivity), whose answer the main page hands back here.
 */
public class CategoryFragment extends ContentFragment implements CategoryStore.LoadListener {

    /** The main page's category tab hears when the saved choice changed. */
    public interface CategoryListener {
        void onRefresh();
    }

    private static final String ARG_SECTION_TYPE = "section_type";
    /** The main page's request for the category screen (not 111 or 200, which it handles itself). */
    private static final int REQUEST_EDIT_CATEGORIES = 300;

    private CategoryListener listener;

    private byte sectionType;
    private final List<Category> categories = new ArrayList<>();
    private ListView listView;
    private TextView emptyView;
    private ArrayAdapter<Category> adapter;

    public static CategoryFragment newInstance(byte sectionType) {
        CategoryFragment fragment = new CategoryFragment();
        Bundle args = new Bundle();
        args.putByte(ARG_SECTION_TYPE, sectionType);
        fragment.setArguments(args);
        return fragment;
    }

    /** The main page's category tab: the article section's categories. */
    public static CategoryFragment newInstance(CategoryListener listener) {
        CategoryFragment fragment = newInstance((byte) 0);
        fragment.listener = listener;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        sectionType = getArguments().getByte(ARG_SECTION_TYPE);
        View view = inflater.inflate(R.layout.fragment_edit_category, container, false);
        listView = (ListView) view.findViewById(R.id.list);
        emptyView = (TextView) view.findViewById(R.id.empty);
        listView.setEmptyView(emptyView);
        if (listener != null) {
            TextView edit = (TextView) inflater.inflate(android.R.layout.simple_list_item_1, listView, false);
            edit.setText(R.string.txt_change);
            edit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getActivity().startActivityForResult(new Intent(getActivity(), CategoryPagerActivity.class),
                            REQUEST_EDIT_CATEGORIES);
                }
            });
            listView.addFooterView(edit, null, false);
            adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, categories);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                    open(categories.get(position), sectionType);
                }
            });
        } else {
            listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
            adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_multiple_choice, categories);
        }
        listView.setAdapter(adapter);
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View v, int position, long id) {
                if (!(getActivity() instanceof CategoryPagerActivity)) {
                    return false;
                }
                ((CategoryPagerActivity) getActivity()).returnSelectedCategory(categories.get(position), sectionType);
                return true;
            }
        });
        if (AppManager.getCategoryStore().getAllCategories(sectionType).isEmpty()) {
            emptyView.setText(R.string.edit_category_loading);
            AppManager.getCategoryStore().load(this);
        } else {
            showSaved();
        }
        return view;
    }

    @Override
    public void onCategoriesLoaded(boolean success) {
        if (getView() == null) {
            return;
        }
        emptyView.setText(success ? R.string.edit_category_empty : R.string.edit_category_failed);
        showSaved();
    }

    /** The section's chosen categories first, in their order and checked, then the others. */
    private void showSaved() {
        List<Category> chosen = AppManager.getCategoryStore().getCategories(sectionType);
        categories.clear();
        categories.addAll(chosen);
        if (listener != null) {
            adapter.notifyDataSetChanged();
            return;
        }
        for (Category category : AppManager.getCategoryStore().getAllCategories(sectionType)) {
            if (!chosen.contains(category)) {
                categories.add(category);
            }
        }
        adapter.notifyDataSetChanged();
        for (int i = 0; i < categories.size(); i++) {
            listView.setItemChecked(i, i < chosen.size());
        }
    }

    public void onEditClicked() {
        List<Integer> ids = new ArrayList<>();
        for (int i = 0; i < categories.size(); i++) {
            if (listView.isItemChecked(i)) {
                ids.add(categories.get(i).getId());
            }
        }
        int[] saved = new int[ids.size()];
        for (int i = 0; i < saved.length; i++) {
            saved[i] = ids.get(i);
        }
        AppManager.getPreferences().setCategoryIds(sectionType, saved);
        showSaved();
        if (listener != null) {
            listener.onRefresh();
        }
    }

    public void onSortClicked() {
        showSaved();
    }

    /** The category screen's answer: the category chosen there opens; a changed choice is shown. */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_EDIT_CATEGORIES || resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        Category chosen = data.getParcelableExtra(CategoryPagerActivity.RESULT_EXTRA_SELECTED_CATEGORY);
        if (chosen != null) {
            open(chosen, data.getByteExtra(CategoryPagerActivity.RESULT_EXTRA_SELECTED_SECTION_TYPE, (byte) 0));
        }
        if (data.getBooleanExtra(CategoryPagerActivity.RESULT_EXTRA_ARTICLE_CATEGORIES_CHANGED, false)
                || data.getBooleanExtra(CategoryPagerActivity.RESULT_EXTRA_VIDEO_CATEGORIES_CHANGED, false)) {
            if (getView() != null) {
                showSaved();
            }
            if (listener != null) {
                listener.onRefresh();
            }
        }
    }

    /** A category's news: its articles (section 0) or its videos (section 1). */
    private void open(Category category, byte section) {
        Class<?> page = section == 1 ? ListVideoActivity.class : ListArticleActivity.class;
        startActivity(new Intent(getActivity(), page)
                .putExtra(page.getName() + ".EXTRA_CATEGORY_ID", category.getId()));
    }
}
