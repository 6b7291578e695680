/*
 * Inflates the interstitial social card layout and wraps its root view, which the cast requires to
 * be a NestedScrollView; both getters return that one view.
 */
package com.netflix.nfgsdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.netflix.nfgsdk.R;

/** View binding for the interstitial_social_card layout; no child is kept. */
public final class InterstitialSocialCardBinding implements ViewBinding {
    private final NestedScrollView rootView;

    private InterstitialSocialCardBinding(NestedScrollView rootView) {
        this.rootView = rootView;
    }

    @Override // androidx.viewbinding.ViewBinding
    public final View getRoot() {
        return this.rootView;
    }

    /**
     * Gives the same root as getRoot, typed as NestedScrollView so callers need no cast.
     */
    public final NestedScrollView valueOf() {
        return this.rootView;
    }

    /**
     * With attachToRoot false, the parent only supplies layout parameters; the caller must add the
     * root to a parent itself.
     */
    public static InterstitialSocialCardBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        return new InterstitialSocialCardBinding((NestedScrollView) inflater.inflate(R.layout.interstitial_social_card, parent, false));
    }
}
