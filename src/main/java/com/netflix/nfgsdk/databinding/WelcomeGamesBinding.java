/*
 * Inflates the welcome screen without attaching it and binds it to a NestedScrollView root,
 * keeping only the main button as a field. bind checks six children in order, five of them only
 * for presence, and throws a NullPointerException naming the first missing id, so every one of
 * them must exist in the layout.
 */
package com.netflix.nfgsdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netflix.mediaclient.ui.widget.NetflixImageView;
import com.netflix.mediaclient.ui.widget.NetflixTextButton;
import com.netflix.mediaclient.ui.widget.NetflixTextView;
import com.netflix.nfgsdk.R;

/**
* The {@link ViewBinding} for <code>R.layout.welcome_games_layout</code>.
*/
@SuppressWarnings("unused")
public final class WelcomeGamesBinding implements ViewBinding {
public final @NonNull NetflixTextButton button;

private final @NonNull NestedScrollView rootView;

private WelcomeGamesBinding(@NonNull NestedScrollView rootView,
    @NonNull NetflixTextButton button) {
  this.rootView = rootView;
  this.button = button;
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
public static WelcomeGamesBinding inflate(@NonNull LayoutInflater inflater,
    @Nullable ViewGroup parent) {
  // attachToRoot is false; parent may be null and serves only for layout params, and the caller
  // adds getRoot to its container.
  View root = inflater.inflate(R.layout.welcome_games_layout, parent, false);
  return bind(root);
}

@NonNull
private static WelcomeGamesBinding bind(@NonNull View rootView) {
  int id;
  missingId: {
    id = R.id.button;
    NetflixTextButton button = ViewBindings.findChildViewById(rootView, id);
    if (button == null) {
      break missingId;
    }

    id = R.id.content;
    ConstraintLayout content = ViewBindings.findChildViewById(rootView, id);
    if (content == null) {
      break missingId;
    }

    id = R.id.imageView;
    NetflixImageView imageView = ViewBindings.findChildViewById(rootView, id);
    if (imageView == null) {
      break missingId;
    }

    // signout is checked but not stored, so code that needs it must look it up itself from
    // getRoot.
    id = R.id.signout;
    NetflixTextButton signout = ViewBindings.findChildViewById(rootView, id);
    if (signout == null) {
      break missingId;
    }

    id = R.id.sub_header;
    NetflixTextView subHeader = ViewBindings.findChildViewById(rootView, id);
    if (subHeader == null) {
      break missingId;
    }

    id = R.id.textView2;
    NetflixTextView textView2 = ViewBindings.findChildViewById(rootView, id);
    if (textView2 == null) {
      break missingId;
    }

    // Only button is passed on; content, imageView, signout, subHeader and textView2 were required
    // but are dropped here.
    return new WelcomeGamesBinding((NestedScrollView) rootView, button);
  }
  // Example: with button present and content missing, the message names content and the remaining
  // four are not searched.
  String missingId = rootView.getResources().getResourceName(id);
  throw new NullPointerException("Missing required view with ID: ".concat(missingId));
}
}
