/*
 * Shows the host activity's announcement above a list of section-0 category names inside a drawer.
 * The list adapter starts empty in onCreateView. setup ties the fragment to its drawer, and
 * refresh refills the announcement and the list and then opens the drawer, so setup must run
 * first.
 */
package id.co.quavinia.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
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
import id.co.quavinia.core.Announcement;
import id.co.quavinia.core.Category;
import id.co.quavinia.ui.activity.MainActivity;

/**
 * The main page's drawer: the app's announcement, if any, over the reader's article categories.
 * refresh() shows it with both up to date.
 */
public class LeftNavigationFragment extends Fragment {

    private DrawerLayout drawerLayout;
    private View drawerView;
    private TextView announcementView;
    private ArrayAdapter<String> adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_left_navigation, container, false);
        announcementView = (TextView) view.findViewById(R.id.txtAnnouncement);
        adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, new ArrayList<String>());
        ((ListView) view.findViewById(R.id.list)).setAdapter(adapter);
        return view;
    }

    /** The drawer this fragment (of that id) is the start side of. */
    public void setup(int fragmentId, DrawerLayout drawer) {
        // The drawer view is looked up in the activity by the fragment's container id; isOpen and
        // close act on that view.
        drawerView = getActivity().findViewById(fragmentId);
        drawerLayout = drawer;
        drawerLayout.setDrawerShadow(new android.graphics.drawable.ColorDrawable(0x33000000), Gravity.START);
    }

    public boolean isOpen() {
        // Answers false before setup; close and refresh use drawerLayout with no such check.
        return drawerLayout != null && drawerLayout.isDrawerOpen(drawerView);
    }

    public void close() {
        drawerLayout.closeDrawer(drawerView);
    }

    public void refresh() {
        // The host must be MainActivity for this cast.
        Announcement announcement = ((MainActivity) getActivity()).getAnnouncement();
        // Title and message go on two lines; with no announcement the view is emptied and hidden.
        announcementView.setText(announcement == null ? "" : announcement.getTitle() + "\n" + announcement.getMessage());
        announcementView.setVisibility(announcement == null ? View.GONE : View.VISIBLE);
        List<String> names = new ArrayList<>();
        for (Category category : AppManager.getCategoryStore().getCategories((byte) 0)) {
            names.add(category.getName());
        }
        // Cleared and then refilled, so repeated refreshes don't stack duplicate names.
        adapter.clear();
        adapter.addAll(names);
        drawerLayout.openDrawer(drawerView);
    }
}
