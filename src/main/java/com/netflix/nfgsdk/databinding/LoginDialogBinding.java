/*
 * Inflates login_dialog without attaching it and binds three required children under a FrameLayout
 * root: the content view, bound through LoginFormBinding.bind, the loading container, and the
 * signing-in text. inflate hands the root to bind, which is the only caller of the private
 * constructor, so a built binding has no null field.
 */
package com.netflix.nfgsdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netflix.mediaclient.ui.widget.NetflixTextView;
import com.netflix.nfgsdk.R;

/**
* The {@link ViewBinding} for <code>R.layout.login_dialog</code>: the login form and, over it, the
* signing-in progress. loading_view may be absent; callers look it up themselves.
*/
public final class LoginDialogBinding implements ViewBinding {
public final @NonNull LoginFormBinding content;

public final @NonNull LinearLayout loadingContainer;

public final @NonNull NetflixTextView signingInText;

private final @NonNull FrameLayout rootView;

private LoginDialogBinding(@NonNull FrameLayout rootView, @NonNull LoginFormBinding content,
    @NonNull LinearLayout loadingContainer, @NonNull NetflixTextView signingInText) {
  this.rootView = rootView;
  this.content = content;
  this.loadingContainer = loadingContainer;
  this.signingInText = signingInText;
}

@Override
public @NonNull View getRoot() {
  return rootView;
}

@NonNull
public static LoginDialogBinding inflate(@NonNull LayoutInflater inflater,
    @Nullable ViewGroup parent) {
  View root = inflater.inflate(R.layout.login_dialog, parent, false);
  return bind(root);
}

@NonNull
private static LoginDialogBinding bind(@NonNull View rootView) {
  int id;
  // Children are checked in order, and id is set before each lookup. The first missing child
  // breaks out with id naming it, and later children are never looked up.
  missingId: {
    id = R.id.content;
    View content = ViewBindings.findChildViewById(rootView, id);
    if (content == null) {
      break missingId;
    }
    // If a view is missing inside the login form, LoginFormBinding.bind throws before
    // loading_container is checked.
    LoginFormBinding contentBinding = LoginFormBinding.bind(content);

    id = R.id.loading_container;
    LinearLayout loadingContainer = ViewBindings.findChildViewById(rootView, id);
    if (loadingContainer == null) {
      break missingId;
    }

    id = R.id.signing_in_text;
    NetflixTextView signingInText = ViewBindings.findChildViewById(rootView, id);
    if (signingInText == null) {
      break missingId;
    }

    // Reached only when all three children were found. The cast throws ClassCastException if the
    // layout root is not a FrameLayout.
    return new LoginDialogBinding((FrameLayout) rootView, contentBinding, loadingContainer,
        signingInText);
  }
  // Only the first missing child is reported, by its full resource name rather than its numeric
  // id.
  String missingId = rootView.getResources().getResourceName(id);
  throw new NullPointerException("Missing required view with ID: ".concat(missingId));
}
}
