/*
 * Inflates the interstitial_handle_card layout and binds it. The root is kept as a
 * NestedScrollView, and the child with id profile_avatar is required and bound through
 * ProfileViewBinding.bind, which requires its own children in turn. inflate passes the inflated
 * view to bind, and bind is the only route to the private constructor.
 */
package com.netflix.nfgsdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netflix.nfgsdk.R;

/** View binding for the interstitial_handle_card layout. */
public final class InterstitialHandleCardBinding implements ViewBinding {
    /** R.id.profile_avatar, the included profile_view */
    public final ProfileViewBinding profileAvatar;
    private final NestedScrollView rootView;

    private InterstitialHandleCardBinding(NestedScrollView rootView, ProfileViewBinding profileAvatar) {
        this.rootView = rootView;
        this.profileAvatar = profileAvatar;
    }

    @Override // androidx.viewbinding.ViewBinding
    public final View getRoot() {
        return this.rootView;
    }

    /**
     * Returns the same object as getRoot(), typed as NestedScrollView.
     */
    public final NestedScrollView NetworkError() {
        return this.rootView;
    }

    /** The parent supplies layout params. attachToRoot is false, so the caller adds the view. */
    public static InterstitialHandleCardBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        return bind(inflater.inflate(R.layout.interstitial_handle_card, parent, false));
    }

    private static InterstitialHandleCardBinding bind(View rootView) {
        View profileAvatar = ViewBindings.findChildViewById(rootView, R.id.profile_avatar);
        if (profileAvatar == null) {
            // A missing profile_avatar fails here, named by resource name; a child missing inside
            // it fails later, in ProfileViewBinding.bind.
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.profile_avatar)));
        }
        // The cast throws ClassCastException if the layout root is not a NestedScrollView.
        return new InterstitialHandleCardBinding((NestedScrollView) rootView, ProfileViewBinding.bind(profileAvatar));
    }
}
