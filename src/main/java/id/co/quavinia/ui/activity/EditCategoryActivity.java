/*
 * Hosts EditCategoryFragment for the section type read from "extra_section_type", which defaults
 * to 0. On back it sends a config tracking event for the category screen that lists every category
 * id stored in preferences for that section, and then leaves the screen.
 */
package id.co.quavinia.ui.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import id.co.shared.core.tracker.data.TrackerParam;
import id.co.quavinia.R;
import id.co.quavinia.common.AppManager;
import id.co.quavinia.common.Analytics;
import id.co.quavinia.common.tracker.TrackEvent;
import id.co.quavinia.common.tracker.TrackEventData;
import id.co.quavinia.common.tracker.TrackerParams;
import id.co.quavinia.common.tracker.TrackerScreen;
import id.co.quavinia.ui.fragment.EditCategoryFragment;

public class EditCategoryActivity extends BaseActivity {
	
	private byte sectionType;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_single_fragment);

		sectionType = getIntent().getByteExtra("extra_section_type", (byte) 0);

		// The fragment is added only on first creation; after recreation the FragmentManager
		// restores it, so adding again would stack a second copy.
		if (savedInstanceState == null) {
			FragmentManager fragmentManager = getSupportFragmentManager();
			FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
			fragmentTransaction.add(R.id.frame, EditCategoryFragment.newInstance(sectionType));
			fragmentTransaction.commit();
		}
	}

	@Override
	protected void initViews() {}
	
	@Override
	void onHomeClicked(View v) {
		// Going through onBackPressed means a home click also sends the tracking event.
		onBackPressed();
		super.onHomeClicked(v);
	}

	@Override
	public void onBackPressed() {
		// Section type 1 gives "config:category:video", and any other value gives
		// "config:category:home".
		String source = "config:category:" + (sectionType == 1 ? "video" : "home");

		int[] categories = AppManager.getPreferences().getCategoryIds(sectionType);

		TrackerParams trackerParams = new TrackerParams(source);

		// One "id" parameter per stored category id: ids {3, 7} produce id=3 and id=7; an empty
		// array sends the event with no ids.
		for (int category : categories){
			trackerParams.addParams(new TrackerParam("id", String.valueOf(category)));
		}

		trackerParams.setScreen(TrackerScreen.KCategory);

		TrackEventData trackEventData = new TrackEventData(TrackEvent.KConfig,0.0,trackerParams);

		Analytics.track(this,trackEventData);

		// Tracking happens before super, so the event reflects the ids as saved when the user
		// leaves.
		super.onBackPressed();
	}
}
