/*
 * Binds the profile_view layout, a ConstraintLayout root with six required children stored in
 * public fields. It is used either standalone through inflate or through bind on an already
 * inflated view, as IdentityFragmentBinding does for its profile_avatar include. A missing child
 * raises a NullPointerException naming the first id not found.
 */
package com.netflix.nfgsdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netflix.mediaclient.ui.widget.NetflixImageView;
import com.netflix.mediaclient.ui.widget.NetflixTextView;
import com.netflix.nfgsdk.R;

/** View binding for the profile_view layout. */
public final class ProfileViewBinding implements ViewBinding {
    /** R.id.avatar */
    public final NetflixImageView avatar;
    /** R.id.avatar_pin_lock */
    public final NetflixImageView avatarPinLock;
    /** R.id.icon_handle */
    public final NetflixImageView iconHandle;
    /**
     * bind casts whatever view it receives to ConstraintLayout, so the root of an included
     * profile_view must itself be a ConstraintLayout.
     */
    private final ConstraintLayout rootView;
    /** R.id.profile_handle */
    public final NetflixTextView profileHandle;
    /** R.id.profile_handle_container */
    public final LinearLayout profileHandleContainer;
    /** R.id.profile_name */
    public final NetflixTextView profileName;

    /**
     * Private; bind only calls it once all six child arguments are non-null.
     */
    private ProfileViewBinding(ConstraintLayout rootView, NetflixImageView avatar, NetflixImageView avatarPinLock, NetflixImageView iconHandle, NetflixTextView profileHandle, LinearLayout profileHandleContainer, NetflixTextView profileName) {
        this.rootView = rootView;
        this.avatar = avatar;
        this.avatarPinLock = avatarPinLock;
        this.iconHandle = iconHandle;
        this.profileHandle = profileHandle;
        this.profileHandleContainer = profileHandleContainer;
        this.profileName = profileName;
    }

    @Override // androidx.viewbinding.ViewBinding
    public final View getRoot() {
        return this.rootView;
    }

    /**
     * Same object as getRoot, typed as ConstraintLayout.
     */
    public final ConstraintLayout NetworkError() {
        return this.rootView;
    }

    /**
     * Inflating with a null parent means the root's layout_ attributes from XML are not turned
     * into layout params, and nothing is attached.
     */
    public static ProfileViewBinding inflate(LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.profile_view, null, false));
    }

    /**
     * Binds an already inflated view. IdentityFragmentBinding also binds the included profile_avatar layout
     * through this method. Children are looked up in field order, and the first missing one ends
     * the lookup.
     */
    public static ProfileViewBinding bind(View rootView) {
        // Id of the first child not found; set in exactly one branch before the throw.
        int id;
        // Lookups follow field order; e.g. when avatar exists but avatar_pin_lock does not, the
        // remaining four ids are never queried and the message names avatar_pin_lock.
        NetflixImageView netflixImageView = (NetflixImageView) ViewBindings.findChildViewById(rootView, R.id.avatar);
        if (netflixImageView != null) {
            NetflixImageView netflixImageView2 = (NetflixImageView) ViewBindings.findChildViewById(rootView, R.id.avatar_pin_lock);
            if (netflixImageView2 != null) {
                NetflixImageView netflixImageView3 = (NetflixImageView) ViewBindings.findChildViewById(rootView, R.id.icon_handle);
                if (netflixImageView3 != null) {
                    NetflixTextView netflixTextView = (NetflixTextView) ViewBindings.findChildViewById(rootView, R.id.profile_handle);
                    if (netflixTextView != null) {
                        LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.profile_handle_container);
                        if (linearLayout != null) {
                            NetflixTextView netflixTextView2 = (NetflixTextView) ViewBindings.findChildViewById(rootView, R.id.profile_name);
                            if (netflixTextView2 != null) {
                                return new ProfileViewBinding((ConstraintLayout) rootView, netflixImageView, netflixImageView2, netflixImageView3, netflixTextView, linearLayout, netflixTextView2);
                            }
                            id = R.id.profile_name;
                        } else {
                            id = R.id.profile_handle_container;
                        }
                    } else {
                        id = R.id.profile_handle;
                    }
                } else {
                    id = R.id.icon_handle;
                }
            } else {
                id = R.id.avatar_pin_lock;
            }
        } else {
            id = R.id.avatar;
        }
        // Single throw point for all six failure branches, with the resource name of the recorded
        // id in the message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
