/*
 * Inflates the profile gate layout without attaching it and binds its inner ConstraintLayout and
 * Flow helper under a NestedScrollView root. bind checks three children in order, keeps two of
 * them, and throws a NullPointerException naming the first one missing.
 */
package com.netflix.nfgsdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netflix.mediaclient.ui.widget.NetflixTextView;
import com.netflix.nfgsdk.R;

/**
* The {@link ViewBinding} for <code>R.layout.profiles_gate_layout</code>.
*/
@SuppressWarnings("unused")
public final class ProfilesGateBinding implements ViewBinding {
/**
 * Found under the id constraintLayoutRoot, although this binding's actual root is the scroll view;
 * getRoot never returns this layout.
 */
public final @NonNull ConstraintLayout constraintLayout;

public final @NonNull Flow profilesFlow;

private final @NonNull NestedScrollView rootView;

private ProfilesGateBinding(@NonNull NestedScrollView rootView,
    @NonNull ConstraintLayout constraintLayout, @NonNull Flow profilesFlow) {
  this.rootView = rootView;
  this.constraintLayout = constraintLayout;
  this.profilesFlow = profilesFlow;
}

@Override
public @NonNull View getRoot() {
  return rootView;
}

/**
 * @return The root instance casted as the type specified in the layout
 */
@NonNull
public final NestedScrollView getRootScrollView() {
  return rootView;
}

@NonNull
public static ProfilesGateBinding inflate(@NonNull LayoutInflater inflater,
    @Nullable ViewGroup parent) {
  View root = inflater.inflate(R.layout.profiles_gate_layout, parent, false);
  return bind(root);
}

@NonNull
private static ProfilesGateBinding bind(@NonNull View rootView) {
  int id;
  missingId: {
    id = R.id.constraintLayoutRoot;
    ConstraintLayout constraintLayout = ViewBindings.findChildViewById(rootView, id);
    if (constraintLayout == null) {
      break missingId;
    }

    id = R.id.profilesFlow;
    Flow profilesFlow = ViewBindings.findChildViewById(rootView, id);
    if (profilesFlow == null) {
      break missingId;
    }

    // textView2 is a presence-only check: it must be in the layout, but no field holds it.
    id = R.id.textView2;
    NetflixTextView textView2 = ViewBindings.findChildViewById(rootView, id);
    if (textView2 == null) {
      break missingId;
    }

    // The cast needs a NestedScrollView root; getRootScrollView returns the same object as
    // getRoot.
    return new ProfilesGateBinding((NestedScrollView) rootView, constraintLayout, profilesFlow);
  }
  // Example: a layout with constraintLayoutRoot but no profilesFlow fails here naming
  // profilesFlow, and textView2 is never searched.
  String missingId = rootView.getResources().getResourceName(id);
  throw new NullPointerException("Missing required view with ID: ".concat(missingId));
}
}
