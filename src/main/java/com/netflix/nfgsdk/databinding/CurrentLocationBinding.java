/*
 * Resolves the two TextViews of a LinearLayout-rooted layout once, in the static bind, and holds
 * them as final fields beside the root that getRoot returns.
 */
package com.netflix.nfgsdk.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netflix.nfgsdk.R;

@SuppressWarnings("unused")
public final class CurrentLocationBinding implements ViewBinding {
public final @NonNull TextView currentLocationLabel;

public final @NonNull TextView text;

private final @NonNull LinearLayout rootView;

private CurrentLocationBinding(@NonNull LinearLayout rootView,
    @NonNull TextView currentLocationLabel, @NonNull TextView text) {
  this.rootView = rootView;
  this.currentLocationLabel = currentLocationLabel;
  this.text = text;
}

@Override
public @NonNull View getRoot() {
  return rootView;
}

@NonNull
public static CurrentLocationBinding bind(@NonNull View rootView) {
  int id;
  // id is set before each search, so breaking out leaves it naming the first missing view; if both
  // are absent, the label is the one reported.
  missingId: {
    id = R.id.currentLocationLabel;
    TextView currentLocationLabel = ViewBindings.findChildViewById(rootView, id);
    if (currentLocationLabel == null) {
      break missingId;
    }

    id = R.id.text;
    TextView text = ViewBindings.findChildViewById(rootView, id);
    if (text == null) {
      break missingId;
    }

    return new CurrentLocationBinding((LinearLayout) rootView, currentLocationLabel, text);
  }
  // getResourceName gives a package:type/entry name, so a missing text view yields a message
  // ending in id/text.
  String missingId = rootView.getResources().getResourceName(id);
  throw new NullPointerException("Missing required view with ID: ".concat(missingId));
}
}
