/*
 * inflate is the only way in: it attaches the flag picker layout and then binds against the same
 * parent, keeping the single image as a final field.
 */
package com.netflix.nfgsdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netflix.mediaclient.ui.widget.NetflixImageView;
import com.netflix.nfgsdk.R;

/**
* The {@link ViewBinding} for <code>R.layout.widget_country_flag_picker</code>.
*/
@SuppressWarnings("unused")
public final class FlagPickerBinding implements ViewBinding {
public final @NonNull NetflixImageView flagImage;

private final @NonNull View rootView;

private FlagPickerBinding(@NonNull View rootView, @NonNull NetflixImageView flagImage) {
  this.rootView = rootView;
  this.flagImage = flagImage;
}

@Override
public @NonNull View getRoot() {
  return rootView;
}

/**
 * parent must be non-null, because the views are attached to it and bind then searches its
 * children; each call adds another copy of the layout to parent.
 */
@NonNull
public static FlagPickerBinding inflate(@NonNull LayoutInflater inflater,
    @NonNull ViewGroup parent) {
  // The layout's views are added straight to the parent, which then serves as the root
  inflater.inflate(R.layout.widget_country_flag_picker, parent);
  return bind(parent);
}

@NonNull
private static FlagPickerBinding bind(@NonNull View rootView) {
  int id;
  missingId: {
    id = R.id.flagImage;
    NetflixImageView flagImage = ViewBindings.findChildViewById(rootView, id);
    if (flagImage == null) {
      break missingId;
    }

    // No cast is made, so any parent type works as the root, and getRoot returns the parent
    // itself.
    return new FlagPickerBinding(rootView, flagImage);
  }
  String missingId = rootView.getResources().getResourceName(id);
  throw new NullPointerException("Missing required view with ID: ".concat(missingId));
}
}
