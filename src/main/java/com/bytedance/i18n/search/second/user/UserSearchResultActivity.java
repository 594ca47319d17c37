/*
 * Hosts a user search result screen. onCreate reads the keyword, source, search origin and
 * aladdin_id from the launching Intent, then passes them as arguments to a new
 * UserSearchResultSecondFragment added to the content container. findCachedView memoizes view
 * lookups by id. onStop goes through UserSearchResultCompat, which calls back into callSuperOnStop
 * so the framework's onStop still runs before the extra window work.
 */
package com.bytedance.i18n.search.second.user;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.ss.android.buzz.base.BuzzAbsActivity;

import id.co.quavinia.R;

import java.util.HashMap;

public final class UserSearchResultActivity extends BuzzAbsActivity {
    public HashMap viewCache28;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.b0);
        String keyword = getIntent().getStringExtra("keyword");
        String searchFrom = getIntent().getStringExtra("search_from");
        // Defaults to 0 when the Intent carries no aladdin_id extra.
        long aladdinId = getIntent().getLongExtra("aladdin_id", 0L);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        UserSearchResultSecondFragment userSearchResultSecondFragment = new UserSearchResultSecondFragment();
        Bundle arguments = new Bundle();
        arguments.putInt("user_style", 1);
        arguments.putString("keyword", keyword);
        arguments.putString("source", getIntent().getStringExtra("source"));
        arguments.putString("search_from", searchFrom);
        arguments.putLong("aladdin_id", aladdinId);
        userSearchResultSecondFragment.setArguments(arguments);
        // commit() is asynchronous, so the fragment attaches after onCreate returns rather than at
        // this line.
        transaction.add(R.id.fragment_content, (Fragment) userSearchResultSecondFragment, "fragment").commit();
    }

    @Override // com.ss.android.buzz.base.BuzzAbsActivity
    public View findCachedView(int id) {
        // The map is created lazily on the first lookup, and later lookups reuse it.
        if (this.viewCache28 == null) {
            this.viewCache28 = new HashMap();
        }
        View view = (View) this.viewCache28.get(Integer.valueOf(id));
        // A null from findViewById is also stored, but this check treats it as a miss, so each
        // later call for that id searches the hierarchy again.
        if (view != null) {
            return view;
        }
        View foundView = findViewById(id);
        this.viewCache28.put(Integer.valueOf(id), foundView);
        return foundView;
    }

    /**
     * Lets UserSearchResultCompat run the superclass onStop, which Android requires every override
     * to call.
     */
    public void callSuperOnStop() {
        super.onStop();
    }

    @Override
    public void onStop() {
        // Hands off entirely to the compat helper; the superclass onStop runs only through its
        // callSuperOnStop callback.
        UserSearchResultCompat.onActivityStop(this);
    }
}
