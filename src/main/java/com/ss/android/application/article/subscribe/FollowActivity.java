/*
 * Hosts a main-page fragment, with "current_page" 2 in its arguments, inside the follow_fragment
 * container once the base activity builds its views.
 */
package com.ss.android.application.article.subscribe;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.ss.android.application.app.mainpage.MainPageFragment;
import com.ss.android.framework.page.slideback.AbsSlideBackActivity;

import id.co.quavinia.R;

public class FollowActivity extends AbsSlideBackActivity {
    private MainPageFragment mainFragment;

    @Override
    public void initViews() {
        super.initViews();
        showFragment();
    }

    private void showFragment() {
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = supportFragmentManager.beginTransaction();
        // The fragment is created and placed only once; a repeat call just shows the existing
        // instance in a new transaction.
        if (mainFragment == null) {
            mainFragment = new MainPageFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("current_page", 2);
            mainFragment.setArguments(bundle);
            transaction.replace(R.id.follow_fragment, mainFragment);
        }
        transaction.show(mainFragment);
        transaction.commit();
    }

    @Override
    public int getLayoutId() {
        return R.layout.follow_activity;
    }
}
