/*
 * Shows the account management screen by placing an AccountFragment in the fragment container
 * during initViews. The activity registers itself as the fragment's listener, so a save in the
 * fragment sets result code 112 for the caller. When back is pressed and this activity is the root
 * of its task, it finishes and then opens the main activity, so the user is not left without a
 * screen.
 */
package com.ss.android.application.social;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentTransaction;

import com.bytedance.i18n.business.framework.legacy.service.common.AppConstants;
import com.ss.android.framework.page.slideback.AbsSlideBackActivity;
import com.ss.android.uilib.utils.StatusBarUtils;
import com.ss.android.uilib.utils.ViewIconHelper;
import com.ss.android.utils.app.LaunchIntentUtils;

import id.co.quavinia.R;

public class AccountActivity extends AbsSlideBackActivity implements AccountFragment.OnAccountListener {
    AccountFragment fragment;

    @Override
    public void initViews() {
        super.initViews();
        this.titleView.setText(R.string.payment_account_management);
        // The action icon gets the add-comment drawable, black tint and size 16, but the next line
        // hides it, so this page shows no action icon.
        ViewIconHelper.INSTANCE.setIcon(this.actionIconView, R.drawable.vector_pic_comment_addcomme, R.color.black, 16);
        this.actionIconView.setVisibility(View.GONE);
        this.fragment = new AccountFragment();
        // The listener is set before the transaction commits, so onAccountSaved can reach
        // setResult as soon as the fragment is attached.
        this.fragment.setOnAccountListener((AccountFragment.OnAccountListener) this);
        Bundle bundle = new Bundle();
        // The fragment gets a non-null arguments Bundle with no entries.
        this.fragment.setArguments(bundle);
        FragmentTransaction transaction =
                getSupportFragmentManager().beginTransaction();
        // Any fragment already in the container is replaced; the "account_fragment" tag lets the
        // fragment manager find it later.
        transaction.replace(R.id.fragment_container, this.fragment, "account_fragment");
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setStatusBarColor(this, ContextCompat.getColor(this, R.color.white));
    }

    @Override
    public void onBackPressed() {
        // Ignores back presses that arrive after finishing has begun.
        if (this.isFinishing()) {
            return;
        }
        Intent intent = null;
        // isTaskRoot is checked before finish(), while this activity still holds its place in the
        // task.
        if (isTaskRoot()) {
            intent = LaunchIntentUtils.getLaunchIntent(this, AppConstants.MAIN_ACTIVITY);
        }
        finish();
        if (intent != null) {
            startActivity(intent);
        }

    }

    @Override
    public void onAccountSaved() {
        // Result 112 carries no data Intent.
        setResult(112);
    }
}
