/*
 * Inflates interstitial_leaderboard_card and wraps its NestedScrollView root, keeping no child
 * views, so callers reach children only through the root. bind never throws for a missing child;
 * the only failure it can raise is a ClassCastException when the root is not a NestedScrollView.
 */
package com.netflix.nfgsdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netflix.nfgsdk.R;

/** View binding for the interstitial_leaderboard_card layout. */
public final class InterstitialLeaderboardCardBinding implements ViewBinding {
    /**
     * The only stored view; both getRoot and JSONException() return it.
     */
    private final NestedScrollView rootView;

    private InterstitialLeaderboardCardBinding(NestedScrollView rootView) {
        this.rootView = rootView;
    }

    @Override // androidx.viewbinding.ViewBinding
    public final View getRoot() {
        return this.rootView;
    }

    public final NestedScrollView JSONException() {
        return this.rootView;
    }

    /**
     * The parent only supplies layout params here; attaching the root is left to the caller.
     */
    public static InterstitialLeaderboardCardBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        View rootView = inflater.inflate(R.layout.interstitial_leaderboard_card, parent, false);
        return bind(rootView);
    }

    /**
     * No lookup result is checked or stored, so any of the nine ids may be absent from the layout
     * without error.
     */
    private static InterstitialLeaderboardCardBinding bind(View rootView) {
        // Optional views: looked up but not kept
        ViewBindings.findChildViewById(rootView, R.id.handle_card_title);
        ViewBindings.findChildViewById(rootView, R.id.leaderboard_card_sassycat);
        ViewBindings.findChildViewById(rootView, R.id.leaderboard_card_souless);
        ViewBindings.findChildViewById(rootView, R.id.leaderboard_card_sriracha);
        ViewBindings.findChildViewById(rootView, R.id.leaderboard_card_subtitle);
        ViewBindings.findChildViewById(rootView, R.id.leaderboard_card_title);
        ViewBindings.findChildViewById(rootView, R.id.social_card_invite);
        ViewBindings.findChildViewById(rootView, R.id.social_card_online);
        ViewBindings.findChildViewById(rootView, R.id.social_card_play);
        return new InterstitialLeaderboardCardBinding((NestedScrollView) rootView);
    }
}
