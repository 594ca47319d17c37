/*
 * Shows every category of one section in a multiple-choice list, with the chosen ones first and
 * checked, and writes the checked ids to preferences after each tap or long tap. If the store has
 * no categories yet, it asks the store to load and fills the list in onCategoriesLoaded.
 * categories holds the rows in display order. ListView keeps check marks by position, so every
 * reorder reads the states first, moves them along with the categories, and then applies them
 * again.
 */
package id.co.quavinia.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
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

/**
 * Edits one section's categories: a tap chooses or drops a category, a long tap moves it to the
 * top. Each change is saved at once as the section's category ids, in the list's order.
 */
public class EditCategoryFragment extends Fragment implements CategoryStore.LoadListener {

    private static final String ARG_SECTION_TYPE = "section_type";

    private byte sectionType;
    private final List<Category> categories = new ArrayList<>();
    private ListView listView;
    private TextView emptyView;
    private ArrayAdapter<Category> adapter;

    public static EditCategoryFragment newInstance(byte sectionType) {
        EditCategoryFragment fragment = new EditCategoryFragment();
        Bundle args = new Bundle();
        args.putByte(ARG_SECTION_TYPE, sectionType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        sectionType = getArguments().getByte(ARG_SECTION_TYPE);
        View view = inflater.inflate(R.layout.fragment_edit_category, container, false);
        listView = (ListView) view.findViewById(R.id.list);
        emptyView = (TextView) view.findViewById(R.id.empty);
        listView.setEmptyView(emptyView);
        listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_multiple_choice, categories);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // In multiple-choice mode the list toggles the row's check before calling this
                // listener, so save sees the new state.
                save();
            }
        });
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View v, int position, long id) {
                boolean checked = listView.isItemChecked(position);
                List<Boolean> states = checkedStates();
                // With rows A, B and C checked true, false and true, a long tap on C gives rows C,
                // A and B with states true, true and false.
                categories.add(0, categories.remove(position));
                states.add(0, states.remove(position));
                states.set(0, checked);
                showChecked(states);
                save();
                return true;
            }
        });
        // An empty store means nothing has loaded yet, so the list stays empty with the loading
        // text until the callback arrives.
        if (AppManager.getCategoryStore().getAllCategories(sectionType).isEmpty()) {
            emptyView.setText(R.string.edit_category_loading);
            AppManager.getCategoryStore().load(this);
        } else {
            showCategories();
        }
        return view;
    }

    @Override
    public void onCategoriesLoaded(boolean success) {
        // The callback can arrive after the view is destroyed, and it is ignored then.
        if (getView() == null) {
            return;
        }
        emptyView.setText(success ? R.string.edit_category_empty : R.string.edit_category_failed);
        showCategories();
    }

    /** The chosen categories first, in their saved order, then the others as the server lists them. */
    private void showCategories() {
        List<Category> chosen = new ArrayList<>();
        // Chosen rows follow the saved id order, and a saved id with no matching category in the
        // store adds no row.
        for (int id : AppManager.getPreferences().getCategoryIds(sectionType)) {
            for (Category category : AppManager.getCategoryStore().getAllCategories(sectionType)) {
                if (category.getId() == id) {
                    chosen.add(category);
                }
            }
        }
        categories.clear();
        categories.addAll(chosen);
        List<Boolean> states = new ArrayList<>();
        for (Category category : AppManager.getCategoryStore().getAllCategories(sectionType)) {
            if (!chosen.contains(category)) {
                categories.add(category);
            }
        }
        // With saved ids 5 and 2 and store categories 1, 2, 3 and 5, the rows are 5, 2, 1, 3, with
        // only the first two checked.
        for (int i = 0; i < categories.size(); i++) {
            // With nothing chosen yet every category is shown, so all start checked.
            states.add(chosen.isEmpty() || i < chosen.size());
        }
        showChecked(states);
    }

    private List<Boolean> checkedStates() {
        List<Boolean> states = new ArrayList<>();
        for (int i = 0; i < categories.size(); i++) {
            states.add(listView.isItemChecked(i));
        }
        return states;
    }

    private void showChecked(List<Boolean> states) {
        // The adapter is refreshed first so that the checks are set against the new row order.
        adapter.notifyDataSetChanged();
        for (int i = 0; i < states.size(); i++) {
            listView.setItemChecked(i, states.get(i));
        }
    }

    private void save() {
        List<Integer> ids = new ArrayList<>();
        // Ids are taken in row order, so moving a checked row to the top also moves it first in
        // the saved list. With none checked an empty array is saved, and showCategories then
        // treats it as nothing chosen and checks every row.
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
    }
}
