/*
 * Shows the signed-in user's profile and opens the edit page for it. onCreateView finds the views
 * once. bindUser fills them from the shared SpipeData user on each resume and again after a save.
 * The edit page reports back through onActivityResult, which also tells the optional listener.
 */
package com.ss.android.application.social;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.ss.android.application.app.core.SpipeData;
import com.ss.android.uilib.base.SSImageView;

import id.co.quavinia.R;

/**
 * The account page's content: the signed-in user's avatar, name and bio, and the way to edit them
 * (TopBuzzAccountModifyActivity). A save there shows the new values here and tells the listener.
 */
public class AccountFragment extends Fragment {

    public interface OnAccountListener {
        void onAccountSaved();
    }

    /**
     * The edit page is started with this request code, and onActivityResult matches on it together
     * with RESULT_SAVED.
     */
    private static final int REQUEST_MODIFY = 121;
    /** TopBuzzAccountModifyActivity's result after a save. */
    private static final int RESULT_SAVED = 122;

    private OnAccountListener listener;
    private SSImageView avatarView;
    private TextView nameView;
    private TextView descView;
    private View editView;

    public void setOnAccountListener(OnAccountListener listener) {
        this.listener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.account_fragment, container, false);
        avatarView = view.findViewById(R.id.account_avatar);
        nameView = view.findViewById(R.id.account_name);
        descView = view.findViewById(R.id.account_desc);
        editView = view.findViewById(R.id.account_edit);
        editView.setOnClickListener(v ->
            startActivityForResult(new Intent(getActivity(), TopBuzzAccountModifyActivity.class), REQUEST_MODIFY));
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebinding on every resume shows the user's current values each time the page comes back
        // to the front.
        bindUser();
    }

    private void bindUser() {
        SpipeData user = SpipeData.instance();
        // When signed out, the name shows a placeholder string, the bio is emptied and the edit
        // entry is hidden. The avatar is still loaded from getAvatarUrl over the placeholder.
        boolean signedIn = user.isLogin();
        nameView.setText(signedIn ? user.getUserName() : getString(R.string.account_signed_out));
        descView.setText(signedIn ? user.getUserDescription() : "");
        avatarView.placeholder(R.drawable.vector_pic_face).circleCrop().loadUrl(user.getAvatarUrl());
        editView.setVisibility(signedIn ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancel or any other result code leaves the page and the listener untouched. The
        // listener may be null if none was set.
        if (requestCode == REQUEST_MODIFY && resultCode == RESULT_SAVED) {
            bindUser();
            if (listener != null) {
                listener.onAccountSaved();
            }
        }
    }
}
