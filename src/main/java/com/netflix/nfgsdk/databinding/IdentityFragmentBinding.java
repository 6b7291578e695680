/*
 * Inflates the identity_fragment layout and resolves its child views into public final fields,
 * with the included profile_avatar layout wrapped in a nested ProfileViewBinding. inflate builds
 * the view tree without attaching it to the parent and hands it to bind. bind looks children up
 * one at a time in a fixed order, and the first absent one ends the lookup with a
 * NullPointerException naming its resource. The NestedScrollView root is returned by both getRoot
 * and NetworkError(). handle_helper_text_container and handle_text_input_layout must exist but are
 * not kept in any field, while loading_view is kept but may be null.
 */
package com.netflix.nfgsdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.netflix.mediaclient.ui.widget.NetflixTextButton;
import com.netflix.mediaclient.ui.widget.NetflixTextView;
import com.netflix.nfgsdk.R;

/** View binding for the identity_fragment layout. */
public final class IdentityFragmentBinding implements ViewBinding {
    /** R.id.handle_creation_button */
    public final NetflixTextButton values;
    /** R.id.handle_desc */
    public final NetflixTextView valueOf;
    /** R.id.handle_entry_container */
    public final LinearLayout JSONException;
    /** R.id.handle_helper_text */
    public final NetflixTextView NetworkError;
    /** R.id.handle_input_field */
    public final TextInputEditText AuthFailureError;
    /** R.id.handle_text_counter */
    public final NetflixTextView Request$ResourceLocationType;
    /** R.id.handle_toolbar */
    public final Toolbar ParseError;
    /** R.id.loading_indicator */
    public final ProgressBar NoConnectionError;
    /** R.id.loading_view, may be null */
    public final ProgressBar ServerError;
    /** R.id.profile_avatar */
    public final ProfileViewBinding profileAvatar;
    /**
     * The inflated root, cast to NestedScrollView in bind; a layout whose root is another type
     * fails there with ClassCastException rather than with the missing-view exception.
     */
    private final NestedScrollView rootView;

    /**
     * Private, so instances only come from bind, which has already checked every required view;
     * loadingView is the only argument that can arrive null.
     */
    private IdentityFragmentBinding(NestedScrollView rootView, NetflixTextButton handleCreationButton, NetflixTextView handleDesc, LinearLayout handleEntryContainer, NetflixTextView handleHelperText, TextInputEditText handleInputField, NetflixTextView handleTextCounter, Toolbar handleToolbar, ProgressBar loadingIndicator, ProgressBar loadingView, ProfileViewBinding profileAvatar) {
        this.rootView = rootView;
        this.values = handleCreationButton;
        this.valueOf = handleDesc;
        this.JSONException = handleEntryContainer;
        this.NetworkError = handleHelperText;
        this.AuthFailureError = handleInputField;
        this.Request$ResourceLocationType = handleTextCounter;
        this.ParseError = handleToolbar;
        this.NoConnectionError = loadingIndicator;
        this.ServerError = loadingView;
        this.profileAvatar = profileAvatar;
    }

    @Override // androidx.viewbinding.ViewBinding
    public final View getRoot() {
        return this.rootView;
    }

    /**
     * Same object as getRoot, typed as NestedScrollView so callers need no cast.
     */
    public final NestedScrollView NetworkError() {
        return this.rootView;
    }

    /**
     * Passing false for attachToRoot means parent only supplies layout params for the root; the
     * caller must still add getRoot() to a container itself.
     */
    public static IdentityFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        View rootView = inflater.inflate(R.layout.identity_fragment, parent, false);
        return bind(rootView);
    }

    /**
     * Every required lookup sits inside the previous one's null check, and each else branch
     * records the id that failed; e.g. with handle_creation_button present but handle_desc absent,
     * id becomes R.id.handle_desc and no later view is queried.
     */
    private static IdentityFragmentBinding bind(View rootView) {
        // Holds only the id of the first missing view; exactly one else branch assigns it before
        // the single throw at the end.
        int id;
        NetflixTextButton netflixTextButton = (NetflixTextButton) ViewBindings.findChildViewById(rootView, R.id.handle_creation_button);
        if (netflixTextButton != null) {
            // The result is discarded and never null-checked, so a missing
            // handle_creation_button_container does not fail the bind.
            ViewBindings.findChildViewById(rootView, R.id.handle_creation_button_container);
            NetflixTextView netflixTextView = (NetflixTextView) ViewBindings.findChildViewById(rootView, R.id.handle_desc);
            if (netflixTextView != null) {
                LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.handle_entry_container);
                if (linearLayout != null) {
                    NetflixTextView netflixTextView2 = (NetflixTextView) ViewBindings.findChildViewById(rootView, R.id.handle_helper_text);
                    if (netflixTextView2 != null) {
                        // Required to be present, yet not passed to the constructor; removing it
                        // from the layout still breaks binding.
                        LinearLayout linearLayout2 = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.handle_helper_text_container);
                        if (linearLayout2 != null) {
                            TextInputEditText textInputEditText = (TextInputEditText) ViewBindings.findChildViewById(rootView, R.id.handle_input_field);
                            if (textInputEditText != null) {
                                NetflixTextView netflixTextView3 = (NetflixTextView) ViewBindings.findChildViewById(rootView, R.id.handle_text_counter);
                                if (netflixTextView3 != null) {
                                    // Same as handle_helper_text_container: checked for presence
                                    // but not stored.
                                    TextInputLayout handleTextInputLayout = (TextInputLayout) ViewBindings.findChildViewById(rootView, R.id.handle_text_input_layout);
                                    if (handleTextInputLayout != null) {
                                        Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, R.id.handle_toolbar);
                                        if (toolbar != null) {
                                            ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, R.id.loading_indicator);
                                            if (progressBar != null) {
                                                // No null check follows, so the ServerError field
                                                // can be null and callers must check it before use.
                                                ProgressBar progressBar2 = (ProgressBar) ViewBindings.findChildViewById(rootView, R.id.loading_view);
                                                // Looked up as a plain View and bound through
                                                // ProfileViewBinding.bind. That call throws its own
                                                // NullPointerException if a child of the included
                                                // layout is missing.
                                                View profileAvatarView = ViewBindings.findChildViewById(rootView, R.id.profile_avatar);
                                                if (profileAvatarView != null) {
                                                    // The nested ProfileViewBinding is built last, after
                                                    // every other required view has been found; its own
                                                    // bind can still throw for a missing child inside
                                                    // the include.
                                                    return new IdentityFragmentBinding((NestedScrollView) rootView, netflixTextButton, netflixTextView, linearLayout, netflixTextView2, textInputEditText, netflixTextView3, toolbar, progressBar, progressBar2, ProfileViewBinding.bind(profileAvatarView));
                                                }
                                                id = R.id.profile_avatar;
                                            } else {
                                                id = R.id.loading_indicator;
                                            }
                                        } else {
                                            id = R.id.handle_toolbar;
                                        }
                                    } else {
                                        id = R.id.handle_text_input_layout;
                                    }
                                } else {
                                    id = R.id.handle_text_counter;
                                }
                            } else {
                                id = R.id.handle_input_field;
                            }
                        } else {
                            id = R.id.handle_helper_text_container;
                        }
                    } else {
                        id = R.id.handle_helper_text;
                    }
                } else {
                    id = R.id.handle_entry_container;
                }
            } else {
                id = R.id.handle_desc;
            }
        } else {
            id = R.id.handle_creation_button;
        }
        // getResourceName turns the int id into the "package:type/entry" text, so the message
        // names the layout id rather than a number.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
