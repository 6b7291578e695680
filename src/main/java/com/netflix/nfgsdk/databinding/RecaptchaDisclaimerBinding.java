/*
 * Binds the two text views of the disclaimer layout after inflate attaches that layout to a
 * caller's parent; the private bind searches that parent and throws a NullPointerException naming
 * the first missing id.
 */
package com.netflix.nfgsdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netflix.mediaclient.ui.widget.NetflixTextView;
import com.netflix.nfgsdk.R;

/**
* The {@link ViewBinding} for <code>R.layout.recaptcha_disclaimer</code>.
*/
@SuppressWarnings("unused")
public final class RecaptchaDisclaimerBinding implements ViewBinding {
public final @NonNull NetflixTextView recaptchaInfo;

public final @NonNull NetflixTextView recaptchaNotbot;

private final @NonNull View rootView;

private RecaptchaDisclaimerBinding(@NonNull View rootView,
    @NonNull NetflixTextView recaptchaInfo, @NonNull NetflixTextView recaptchaNotbot) {
  this.rootView = rootView;
  this.recaptchaInfo = recaptchaInfo;
  this.recaptchaNotbot = recaptchaNotbot;
}

@Override
public @NonNull View getRoot() {
  return rootView;
}

/**
 * parent must be non-null, since the views are attached to it; every call appends the layout's
 * views to it again.
 */
@NonNull
public static RecaptchaDisclaimerBinding inflate(@NonNull LayoutInflater inflater,
    @NonNull ViewGroup parent) {
  // The layout's views are added straight to the parent, which then serves as the root
  inflater.inflate(R.layout.recaptcha_disclaimer, parent);
  return bind(parent);
}

@NonNull
private static RecaptchaDisclaimerBinding bind(@NonNull View rootView) {
  int id;
  missingId: {
    id = R.id.recaptcha_info;
    NetflixTextView recaptchaInfo = ViewBindings.findChildViewById(rootView, id);
    if (recaptchaInfo == null) {
      break missingId;
    }

    id = R.id.recaptcha_notbot;
    NetflixTextView recaptchaNotbot = ViewBindings.findChildViewById(rootView, id);
    if (recaptchaNotbot == null) {
      break missingId;
    }

    // The root is kept as a plain View with no cast, so any parent type works.
    return new RecaptchaDisclaimerBinding(rootView, recaptchaInfo, recaptchaNotbot);
  }
  // If recaptcha_info is missing, recaptcha_notbot is never searched and the message names
  // recaptcha_info.
  String missingId = rootView.getResources().getResourceName(id);
  throw new NullPointerException("Missing required view with ID: ".concat(missingId));
}
}
