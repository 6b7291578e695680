/*
 * Binds a ConstraintLayout-rooted panel of three text views, found by id under the given root and
 * kept as final fields. bind inflates nothing and is public, so another binding can apply it to a
 * view it already holds; MenuFragmentBinding calls it on its aboutDevice child.
 */
package com.netflix.nfgsdk.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netflix.mediaclient.ui.widget.NetflixTextView;
import com.netflix.nfgsdk.R;

@SuppressWarnings("unused")
public final class DeviceInfoBinding implements ViewBinding {
public final @NonNull NetflixTextView deviceEsn;

public final @NonNull NetflixTextView gameAppVersion;

public final @NonNull NetflixTextView ngpUserVer;

private final @NonNull ConstraintLayout rootView;

private DeviceInfoBinding(@NonNull ConstraintLayout rootView,
    @NonNull NetflixTextView deviceEsn, @NonNull NetflixTextView gameAppVersion,
    @NonNull NetflixTextView ngpUserVer) {
  this.rootView = rootView;
  this.deviceEsn = deviceEsn;
  this.gameAppVersion = gameAppVersion;
  this.ngpUserVer = ngpUserVer;
}

@Override
public @NonNull View getRoot() {
  return rootView;
}

@NonNull
public static DeviceInfoBinding bind(@NonNull View rootView) {
  int id;
  // Lookups run in the order deviceEsn, gameAppVersion, ngpUserVer; the first one that returns
  // null ends the block with id still set to its resource.
  missingId: {
    id = R.id.deviceEsn;
    NetflixTextView deviceEsn = ViewBindings.findChildViewById(rootView, id);
    if (deviceEsn == null) {
      break missingId;
    }

    id = R.id.gameAppVersion;
    NetflixTextView gameAppVersion = ViewBindings.findChildViewById(rootView, id);
    if (gameAppVersion == null) {
      break missingId;
    }

    id = R.id.ngpUserVer;
    NetflixTextView ngpUserVer = ViewBindings.findChildViewById(rootView, id);
    if (ngpUserVer == null) {
      break missingId;
    }

    // The cast needs the root to be a ConstraintLayout; any other type throws ClassCastException,
    // even after all three views were found.
    return new DeviceInfoBinding((ConstraintLayout) rootView, deviceEsn, gameAppVersion, ngpUserVer
        );
  }
  String missingId = rootView.getResources().getResourceName(id);
  throw new NullPointerException("Missing required view with ID: ".concat(missingId));
}
}
