/*
 * Assembles the main screen's view tree by hand: a full-size FrameLayout root holds a content
 * container, a hidden constraint title bar with its icons, two view stubs for guides, a bottom tab
 * strip with five hidden tab items, a divider and a floating entry icon. createView builds each
 * view in turn, sets its params and adds it to its parent at once, so the order of the root's
 * children fixes which draws on top. Only after the whole tree exists does it pass every view,
 * parent before child, to ViewHelper.finishInflate, and it returns the root whether or not it was
 * attached to p.
 */
package com.zalvovel.layout;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewHelper;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.zalvovel.inflater.ViewInflater;
import com.ss.android.application.article.feed.view.FeedTabItemView;
import com.ss.android.application.article.feed.view.FeedTabLayout;
import com.ss.android.uilib.base.SSImageView;

import id.co.quavinia.R;

/**
 * Builds the main buzz screen layout in code.
 */
public class BuzzMainLayoutFactory implements ViewInflater {

    /**
     * Nothing here is caught, so an exception from a view constructor, a resource lookup such as
     * Resources.NotFoundException for a missing id, or a ViewHelper call leaves createView without
     * returning a tree.
     */
    @Override
    public View createView(Context ctx, ViewGroup p, boolean attach) throws Exception {
        Resources res = ctx.getResources();

        FrameLayout buzz_main_root_view = new FrameLayout(ctx);
        // Params are requested for p even when p is null; they are only applied further down, when
        // p exists.
        ViewGroup.LayoutParams buzz_main_root_view_lp1 = (ViewGroup.LayoutParams) ViewHelper.getLayoutParam(p, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        buzz_main_root_view.setId(R.id.buzz_main_root_view);
        if(buzz_main_root_view instanceof ViewGroup) {
            buzz_main_root_view.setClipChildren(false);
        }
        // With a null p, the root keeps no layout params and is not attached; with attach false,
        // it is returned unattached.
        if(p != null) {
            buzz_main_root_view.setLayoutParams(buzz_main_root_view_lp1);
            if(attach) {
                p.addView(buzz_main_root_view);
            }
        }

        FrameLayout container = new FrameLayout(ctx);
        FrameLayout.LayoutParams container_lp1 = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        container.setId(R.id.container);
        // The params were built as FrameLayout.LayoutParams, which extend MarginLayoutParams, so
        // the margin is applied. R.dimen.cp comes back as a float in pixels and the cast truncates
        // it; the bottom divider uses the same margin, so its lower edge meets the container's
        // lower edge.
        if(container_lp1 instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) container_lp1).bottomMargin = (int)res.getDimension(R.dimen.cp);
        }
        container.setLayoutParams(container_lp1);
        // A view created a few lines earlier has no parent yet, so the add goes ahead; the check
        // keeps addView from throwing IllegalStateException for a view that already has a parent.
        // The same guard comes before every add below.
        if(container.getParent() == null) {
            buzz_main_root_view.addView(container);
        }

        ConstraintLayout title_bar = new ConstraintLayout(ctx);
        FrameLayout.LayoutParams title_bar_lp1 = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        title_bar.setId(R.id.title_bar);
        // GONE means the bar takes no space and draws nothing, yet its children are still built
        // and attached, so they are in place if it is shown.
        title_bar.setVisibility(View.GONE);
        title_bar.setLayoutParams(title_bar_lp1);
        if(title_bar.getParent() == null) {
            buzz_main_root_view.addView(title_bar);
        }

        SSImageView language_switch = new SSImageView(ctx);
        // A square whose side is R.dimen.pq, the same dimension used below for the bottom tab's
        // height and for the podcast guide stub's bottom margin.
        ConstraintLayout.LayoutParams language_switch_lp1 = new ConstraintLayout.LayoutParams((int)res.getDimension(R.dimen.pq), (int)res.getDimension(R.dimen.pq));
        language_switch.setId(R.id.language_switch);
        if(language_switch_lp1 instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) language_switch_lp1).leftMargin = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4.0f, res.getDisplayMetrics());
        }
        language_switch.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        language_switch.setImageResource(R.drawable.avf);
        if(language_switch_lp1 instanceof ConstraintLayout.LayoutParams) {
            ((ConstraintLayout.LayoutParams) language_switch_lp1).d = (int)ConstraintLayout.LayoutParams.PARENT_ID;
        }
        language_switch.setLayoutParams(language_switch_lp1);
        if(language_switch.getParent() == null) {
            title_bar.addView(language_switch);
        }

        AppCompatTextView debug_text_view = new AppCompatTextView(ctx);
        // Width wraps the text while the height is a fixed 48dp, matching invite_contact's height;
        // CENTER gravity then centres the text vertically inside that height.
        ConstraintLayout.LayoutParams debug_text_view_lp1 = new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48.0f, res.getDisplayMetrics()));
        debug_text_view.setId(R.id.debug_text_view);
        debug_text_view.setGravity(Gravity.CENTER);
        debug_text_view.setText(R.string.h0);
        debug_text_view.setTextColor(res.getColorStateList(R.color.fp));
        debug_text_view.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        if(debug_text_view_lp1 instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) debug_text_view_lp1).leftMargin = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 64.0f, res.getDisplayMetrics());
        }
        // leftMargin alone covers devices below API 17; from API 17 the start margin is set as
        // well, and MarginLayoutParams resolves it against layout direction, so in a right-to-left
        // layout the 64dp gap moves to the right side.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && debug_text_view_lp1 instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) debug_text_view_lp1).setMarginStart((int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 64.0f, res.getDisplayMetrics()));
        }
        // GONE keeps it out of the bar's layout until its visibility is changed.
        debug_text_view.setVisibility(View.GONE);
        if(debug_text_view_lp1 instanceof ConstraintLayout.LayoutParams) {
            ((ConstraintLayout.LayoutParams) debug_text_view_lp1).d = (int)ConstraintLayout.LayoutParams.PARENT_ID;
        }
        debug_text_view.setLayoutParams(debug_text_view_lp1);
        if(debug_text_view.getParent() == null) {
            title_bar.addView(debug_text_view);
        }

        SSImageView invite_contact = new SSImageView(ctx);
        // 20dp wide and 48dp tall; at density 3.0 that is 60 × 144 px.
        ConstraintLayout.LayoutParams invite_contact_lp1 = new ConstraintLayout.LayoutParams((int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20.0f, res.getDisplayMetrics()), (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48.0f, res.getDisplayMetrics()));
        invite_contact.setId(R.id.invite_contact);
        if(invite_contact_lp1 instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) invite_contact_lp1).rightMargin = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 13.0f, res.getDisplayMetrics());
        }
        // The same pairing as debug_text_view, on the other side: a 13dp right margin for every
        // API level, plus an end margin from API 17 so the gap follows layout direction.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && invite_contact_lp1 instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) invite_contact_lp1).setMarginEnd((int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 13.0f, res.getDisplayMetrics()));
        }
        invite_contact.setVisibility(View.VISIBLE);
        if(invite_contact_lp1 instanceof ConstraintLayout.LayoutParams) {
            ((ConstraintLayout.LayoutParams) invite_contact_lp1).g = (int)ConstraintLayout.LayoutParams.PARENT_ID;
        }
        invite_contact.setImageResource(R.drawable.a4o);
        invite_contact.setLayoutParams(invite_contact_lp1);
        if(invite_contact.getParent() == null) {
            title_bar.addView(invite_contact);
        }

        SSImageView invite_contact_icon_badge = new SSImageView(ctx);
        // A 6dp square; at density 2.75, 6 × 2.75 = 16.5 truncates to 16px per side.
        ConstraintLayout.LayoutParams invite_contact_icon_badge_lp1 = new ConstraintLayout.LayoutParams((int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6.0f, res.getDisplayMetrics()), (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6.0f, res.getDisplayMetrics()));
        invite_contact_icon_badge.setId(R.id.invite_contact_icon_badge);
        if(invite_contact_icon_badge_lp1 instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) invite_contact_icon_badge_lp1).topMargin = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 11.0f, res.getDisplayMetrics());
        }
        // Unlike invite_contact, only rightMargin is set here, with no end margin, so this 10dp
        // offset stays on the right whatever the layout direction.
        if(invite_contact_icon_badge_lp1 instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) invite_contact_icon_badge_lp1).rightMargin = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10.0f, res.getDisplayMetrics());
        }
        invite_contact_icon_badge.setImageResource(R.drawable.fc);
        // INVISIBLE, not GONE: the badge keeps its 6dp box in the layout while not drawn, so
        // switching it to VISIBLE does not move the other views.
        invite_contact_icon_badge.setVisibility(View.INVISIBLE);
        if(invite_contact_icon_badge_lp1 instanceof ConstraintLayout.LayoutParams) {
            ((ConstraintLayout.LayoutParams) invite_contact_icon_badge_lp1).g = (int)ConstraintLayout.LayoutParams.PARENT_ID;
        }
        if(invite_contact_icon_badge_lp1 instanceof ConstraintLayout.LayoutParams) {
            ((ConstraintLayout.LayoutParams) invite_contact_icon_badge_lp1).h = (int)ConstraintLayout.LayoutParams.PARENT_ID;
        }
        invite_contact_icon_badge.setLayoutParams(invite_contact_icon_badge_lp1);
        if(invite_contact_icon_badge.getParent() == null) {
            title_bar.addView(invite_contact_icon_badge);
        }

        ViewStub pod_cast_guide_view = new ViewStub(ctx);
        // Height is 0dp, which converts to 0px at any density. A ViewStub takes space only through
        // the view it inflates, and on inflation these params (full width, zero height, bottom
        // gravity, bottom margin) are handed to that view.
        FrameLayout.LayoutParams pod_cast_guide_view_lp1 = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0.0f, res.getDisplayMetrics()));
        pod_cast_guide_view.setId(R.id.pod_cast_guide_view);
        // Only records which layout inflation will load; nothing is inflated while the tree is
        // built.
        pod_cast_guide_view.setLayoutResource(R.layout.a03);
        if(LinearLayout.LayoutParams.class.isInstance(pod_cast_guide_view_lp1)) {
            ((LinearLayout.LayoutParams) (Object) pod_cast_guide_view_lp1).gravity = (int)Gravity.BOTTOM;
        }
        // The params were built as FrameLayout.LayoutParams, so this branch sets the gravity that
        // the root FrameLayout honours.
        if(pod_cast_guide_view_lp1 instanceof FrameLayout.LayoutParams) {
            ((FrameLayout.LayoutParams) pod_cast_guide_view_lp1).gravity = (int)Gravity.BOTTOM;
        }
        // A bottom margin of R.dimen.pq equals the bottom tab's height, so an inflated guide rests
        // directly on top of the tab strip.
        if(pod_cast_guide_view_lp1 instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) pod_cast_guide_view_lp1).bottomMargin = (int)res.getDimension(R.dimen.pq);
        }
        pod_cast_guide_view.setLayoutParams(pod_cast_guide_view_lp1);
        if(pod_cast_guide_view.getParent() == null) {
            buzz_main_root_view.addView(pod_cast_guide_view);
        }

        FeedTabLayout bottom_tab = new FeedTabLayout(ctx);
        // Full width, R.dimen.pq tall and pinned to the bottom of the root; it is added after the
        // container, so it draws over any part of the container that reaches down to it.
        FrameLayout.LayoutParams bottom_tab_lp1 = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int)res.getDimension(R.dimen.pq));
        bottom_tab.setId(R.id.bottom_tab);
        if(LinearLayout.LayoutParams.class.isInstance(bottom_tab_lp1)) {
            ((LinearLayout.LayoutParams) (Object) bottom_tab_lp1).gravity = (int)Gravity.BOTTOM;
        }
        if(bottom_tab_lp1 instanceof FrameLayout.LayoutParams) {
            ((FrameLayout.LayoutParams) bottom_tab_lp1).gravity = (int)Gravity.BOTTOM;
        }
        bottom_tab.setBackgroundColor(res.getColor(R.color.yi));
        bottom_tab.setLayoutParams(bottom_tab_lp1);
        if(bottom_tab.getParent() == null) {
            buzz_main_root_view.addView(bottom_tab);
        }

        // The five tab items are set up the same way: no id, params requested from ViewHelper for
        // bottom_tab, vertical centring and GONE. Each is appended, so bottom_tab holds them at
        // child indexes 0 to 4 in creation order.
        FeedTabItemView tab_item_0 = new FeedTabItemView(ctx);
        // The cast to MarginLayoutParams throws ClassCastException if ViewHelper returns any other
        // params type, and createView does not catch it.
        ViewGroup.MarginLayoutParams tab_item_0_lp1 = (ViewGroup.MarginLayoutParams) ViewHelper.getLayoutParam(bottom_tab, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Whichever of LinearLayout or FrameLayout params came back gets CENTER_VERTICAL; any
        // other MarginLayoutParams subtype is left without gravity.
        if(tab_item_0_lp1 instanceof LinearLayout.LayoutParams) {
            ((LinearLayout.LayoutParams) tab_item_0_lp1).gravity = (int)Gravity.CENTER_VERTICAL;
        }
        if(tab_item_0_lp1 instanceof FrameLayout.LayoutParams) {
            ((FrameLayout.LayoutParams) tab_item_0_lp1).gravity = (int)Gravity.CENTER_VERTICAL;
        }
        // Starts GONE like the others, so the strip shows no items until their visibility changes.
        tab_item_0.setVisibility(View.GONE);
        tab_item_0.setLayoutParams(tab_item_0_lp1);
        if(tab_item_0.getParent() == null) {
            bottom_tab.addView(tab_item_0);
        }

        // Child index 1 of bottom_tab, set up exactly as tab_item_0.
        FeedTabItemView tab_item_1 = new FeedTabItemView(ctx);
        ViewGroup.MarginLayoutParams tab_item_1_lp1 = (ViewGroup.MarginLayoutParams) ViewHelper.getLayoutParam(bottom_tab, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        if(tab_item_1_lp1 instanceof LinearLayout.LayoutParams) {
            ((LinearLayout.LayoutParams) tab_item_1_lp1).gravity = (int)Gravity.CENTER_VERTICAL;
        }
        if(tab_item_1_lp1 instanceof FrameLayout.LayoutParams) {
            ((FrameLayout.LayoutParams) tab_item_1_lp1).gravity = (int)Gravity.CENTER_VERTICAL;
        }
        tab_item_1.setVisibility(View.GONE);
        tab_item_1.setLayoutParams(tab_item_1_lp1);
        if(tab_item_1.getParent() == null) {
            bottom_tab.addView(tab_item_1);
        }

        // Child index 2 of bottom_tab, same setup.
        FeedTabItemView tab_item_2 = new FeedTabItemView(ctx);
        ViewGroup.MarginLayoutParams tab_item_2_lp1 = (ViewGroup.MarginLayoutParams) ViewHelper.getLayoutParam(bottom_tab, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        if(tab_item_2_lp1 instanceof LinearLayout.LayoutParams) {
            ((LinearLayout.LayoutParams) tab_item_2_lp1).gravity = (int)Gravity.CENTER_VERTICAL;
        }
        if(tab_item_2_lp1 instanceof FrameLayout.LayoutParams) {
            ((FrameLayout.LayoutParams) tab_item_2_lp1).gravity = (int)Gravity.CENTER_VERTICAL;
        }
        tab_item_2.setVisibility(View.GONE);
        tab_item_2.setLayoutParams(tab_item_2_lp1);
        if(tab_item_2.getParent() == null) {
            bottom_tab.addView(tab_item_2);
        }

        // Child index 3 of bottom_tab, same setup.
        FeedTabItemView tab_item_3 = new FeedTabItemView(ctx);
        ViewGroup.MarginLayoutParams tab_item_3_lp1 = (ViewGroup.MarginLayoutParams) ViewHelper.getLayoutParam(bottom_tab, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        if(tab_item_3_lp1 instanceof LinearLayout.LayoutParams) {
            ((LinearLayout.LayoutParams) tab_item_3_lp1).gravity = (int)Gravity.CENTER_VERTICAL;
        }
        if(tab_item_3_lp1 instanceof FrameLayout.LayoutParams) {
            ((FrameLayout.LayoutParams) tab_item_3_lp1).gravity = (int)Gravity.CENTER_VERTICAL;
        }
        tab_item_3.setVisibility(View.GONE);
        tab_item_3.setLayoutParams(tab_item_3_lp1);
        if(tab_item_3.getParent() == null) {
            bottom_tab.addView(tab_item_3);
        }

        // Child index 4, the last item in bottom_tab.
        FeedTabItemView tab_item_4 = new FeedTabItemView(ctx);
        ViewGroup.MarginLayoutParams tab_item_4_lp1 = (ViewGroup.MarginLayoutParams) ViewHelper.getLayoutParam(bottom_tab, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        if(tab_item_4_lp1 instanceof LinearLayout.LayoutParams) {
            ((LinearLayout.LayoutParams) tab_item_4_lp1).gravity = (int)Gravity.CENTER_VERTICAL;
        }
        if(tab_item_4_lp1 instanceof FrameLayout.LayoutParams) {
            ((FrameLayout.LayoutParams) tab_item_4_lp1).gravity = (int)Gravity.CENTER_VERTICAL;
        }
        tab_item_4.setVisibility(View.GONE);
        tab_item_4.setLayoutParams(tab_item_4_lp1);
        if(tab_item_4.getParent() == null) {
            bottom_tab.addView(tab_item_4);
        }

        View bottom_tab_divider = new View(ctx);
        // 2dp tall at full width; at density 2.0 that is 4px.
        FrameLayout.LayoutParams bottom_tab_divider_lp1 = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2.0f, res.getDisplayMetrics()));
        bottom_tab_divider.setId(R.id.bottom_tab_divider);
        if(LinearLayout.LayoutParams.class.isInstance(bottom_tab_divider_lp1)) {
            ((LinearLayout.LayoutParams) (Object) bottom_tab_divider_lp1).gravity = (int)Gravity.BOTTOM;
        }
        if(bottom_tab_divider_lp1 instanceof FrameLayout.LayoutParams) {
            ((FrameLayout.LayoutParams) bottom_tab_divider_lp1).gravity = (int)Gravity.BOTTOM;
        }
        // R.dimen.cp is also the container's bottom margin, so the divider's lower edge lines up
        // with where the container stops, and its 2dp rise over the container's last strip.
        if(bottom_tab_divider_lp1 instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) bottom_tab_divider_lp1).bottomMargin = (int)res.getDimension(R.dimen.cp);
        }
        bottom_tab_divider.setBackgroundResource(R.drawable.al1);
        bottom_tab_divider.setLayoutParams(bottom_tab_divider_lp1);
        if(bottom_tab_divider.getParent() == null) {
            buzz_main_root_view.addView(bottom_tab_divider);
        }

        ViewStub bottom_ugc_guide_stub = new ViewStub(ctx);
        // Wraps its content, centred horizontally at the bottom; as with the other stub, these
        // params pass to the view it inflates.
        FrameLayout.LayoutParams bottom_ugc_guide_stub_lp1 = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        bottom_ugc_guide_stub.setId(R.id.bottom_ugc_guide_stub);
        if(LinearLayout.LayoutParams.class.isInstance(bottom_ugc_guide_stub_lp1)) {
            ((LinearLayout.LayoutParams) (Object) bottom_ugc_guide_stub_lp1).gravity = (int)(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        }
        if(bottom_ugc_guide_stub_lp1 instanceof FrameLayout.LayoutParams) {
            ((FrameLayout.LayoutParams) bottom_ugc_guide_stub_lp1).gravity = (int)(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        }
        // 65dp up from the bottom: ugc_entry_icon spans 4dp to 64dp above the bottom (a 4dp margin
        // plus a 60dp height), so the guide's lower edge sits 1dp above the icon's top, both
        // centred on the same vertical axis.
        if(bottom_ugc_guide_stub_lp1 instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) bottom_ugc_guide_stub_lp1).bottomMargin = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 65.0f, res.getDisplayMetrics());
        }
        // GONE keeps the stub uninflated, while VISIBLE or INVISIBLE on a ViewStub inflates it. No
        // layout resource is set on this stub, so one must be supplied before that happens or
        // ViewStub throws IllegalArgumentException.
        bottom_ugc_guide_stub.setVisibility(View.GONE);
        bottom_ugc_guide_stub.setLayoutParams(bottom_ugc_guide_stub_lp1);
        if(bottom_ugc_guide_stub.getParent() == null) {
            buzz_main_root_view.addView(bottom_ugc_guide_stub);
        }

        SSImageView ugc_entry_icon = new SSImageView(ctx);
        // A 60dp square added last, so the root draws it above every earlier sibling, the bottom
        // tab included.
        FrameLayout.LayoutParams ugc_entry_icon_lp1 = new FrameLayout.LayoutParams((int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60.0f, res.getDisplayMetrics()), (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60.0f, res.getDisplayMetrics()));
        ugc_entry_icon.setId(R.id.ugc_entry_icon);
        if(LinearLayout.LayoutParams.class.isInstance(ugc_entry_icon_lp1)) {
            ((LinearLayout.LayoutParams) (Object) ugc_entry_icon_lp1).gravity = (int)(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        }
        if(ugc_entry_icon_lp1 instanceof FrameLayout.LayoutParams) {
            ((FrameLayout.LayoutParams) ugc_entry_icon_lp1).gravity = (int)(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        }
        if(ugc_entry_icon_lp1 instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) ugc_entry_icon_lp1).bottomMargin = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4.0f, res.getDisplayMetrics());
        }
        ugc_entry_icon.setLayoutParams(ugc_entry_icon_lp1);
        if(ugc_entry_icon.getParent() == null) {
            buzz_main_root_view.addView(ugc_entry_icon);
        }

        // Runs only once the whole tree is assembled, so each view passed in already has its
        // children attached; the calls go root first, then every view in the order it was created.
        ViewHelper.finishInflate(buzz_main_root_view);
        ViewHelper.finishInflate(container);
        ViewHelper.finishInflate(title_bar);
        ViewHelper.finishInflate(language_switch);
        ViewHelper.finishInflate(debug_text_view);
        ViewHelper.finishInflate(invite_contact);
        ViewHelper.finishInflate(invite_contact_icon_badge);
        // With NO_ID as the inflated id, ViewStub leaves the inflated view with the id its own
        // layout gives it instead of overwriting it.
        pod_cast_guide_view.setInflatedId(View.NO_ID);
        ViewHelper.finishInflate(pod_cast_guide_view);
        ViewHelper.finishInflate(bottom_tab);
        ViewHelper.finishInflate(tab_item_0);
        ViewHelper.finishInflate(tab_item_1);
        ViewHelper.finishInflate(tab_item_2);
        ViewHelper.finishInflate(tab_item_3);
        ViewHelper.finishInflate(tab_item_4);
        ViewHelper.finishInflate(bottom_tab_divider);
        // The same setting for the second stub.
        bottom_ugc_guide_stub.setInflatedId(View.NO_ID);
        ViewHelper.finishInflate(bottom_ugc_guide_stub);
        ViewHelper.finishInflate(ugc_entry_icon);
        // Returns the root, not p, even when attach has added it to p.
        return buzz_main_root_view;
    }
}
