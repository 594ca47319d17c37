/*
 * Lists every category of sections 0 and 1 as one flat list, with the section 0 rows first and
 * each row prefixed by its section's label. An empty message shows when both sections are empty.
 */
package id.co.quavinia.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import id.co.quavinia.R;
import id.co.quavinia.common.AppManager;
import id.co.quavinia.core.Category;

/**
 * The category tab when choosing categories is off: the reader's categories of each section,
 * listed by section.
 */
public class SectionFragment extends ContentFragment {

    public static SectionFragment newInstance() {
        return new SectionFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_edit_category, container, false);
        ListView listView = (ListView) view.findViewById(R.id.list);
        TextView emptyView = (TextView) view.findViewById(R.id.empty);
        emptyView.setText(R.string.edit_category_empty);
        listView.setEmptyView(emptyView);
        List<String> rows = new ArrayList<>();
        // Section 1 takes the video label and section 0 the article label; with two article
        // categories and one video category, three rows result, the video one last.
        for (byte section = 0; section < 2; section++) {
            String sectionName = getString(section == 1 ? R.string.category_section_video : R.string.category_section_article);
            for (Category category : AppManager.getCategoryStore().getCategories(section)) {
                // Each row reads the section label, a middle dot, then the category name.
                rows.add(sectionName + " · " + category.getName());
            }
        }
        listView.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, rows));
        return view;
    }
}
