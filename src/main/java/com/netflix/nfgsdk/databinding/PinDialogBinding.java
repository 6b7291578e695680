/*
 * Inflates the PIN dialog layout without attaching it to any parent and binds its spinner,
 * forgot-PIN text, error icon, input field and message under a ConstraintLayout root. inflate is
 * the public entry point; bind runs the lookups in order and throws a NullPointerException naming
 * the first id it cannot find.
 */
package com.netflix.nfgsdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netflix.mediaclient.ui.widget.NetflixTextView;
import com.netflix.nfgsdk.R;

/**
* The {@link ViewBinding} for <code>R.layout.pin_dialog</code>.
*/
@SuppressWarnings("unused")
public final class PinDialogBinding implements ViewBinding {
/**
 * Bound from the resource dialog_pin_progress_spinner; the field name drops that prefix, so look
 * for that id in the layout, not progress_spinner.
 */
public final @NonNull ProgressBar progressSpinner;

public final @NonNull NetflixTextView pinForgot;

public final @NonNull ImageView pinIcInputError;

public final @NonNull EditText pinInput;

public final @NonNull NetflixTextView pinMessage;

private final @NonNull ConstraintLayout rootView;

private PinDialogBinding(@NonNull ConstraintLayout rootView,
    @NonNull ProgressBar progressSpinner, @NonNull NetflixTextView pinForgot,
    @NonNull ImageView pinIcInputError, @NonNull EditText pinInput,
    @NonNull NetflixTextView pinMessage) {
  this.rootView = rootView;
  this.progressSpinner = progressSpinner;
  this.pinForgot = pinForgot;
  this.pinIcInputError = pinIcInputError;
  this.pinInput = pinInput;
  this.pinMessage = pinMessage;
}

@Override
public @NonNull View getRoot() {
  return rootView;
}

/**
 * @return The root instance casted as the type specified in the layout
 */
@NonNull
public final ConstraintLayout getRootLayout() {
  return rootView;
}

@NonNull
public static PinDialogBinding inflate(@NonNull LayoutInflater inflater,
    @Nullable ViewGroup parent) {
  // attachToRoot is false, so the caller adds the root to a window or container; parent may be
  // null and is used only for layout params.
  View root = inflater.inflate(R.layout.pin_dialog, parent, false);
  return bind(root);
}

@NonNull
private static PinDialogBinding bind(@NonNull View rootView) {
  int id;
  missingId: {
    id = R.id.dialog_pin_progress_spinner;
    ProgressBar progressSpinner = ViewBindings.findChildViewById(rootView, id);
    if (progressSpinner == null) {
      break missingId;
    }

    id = R.id.pin_forgot;
    NetflixTextView pinForgot = ViewBindings.findChildViewById(rootView, id);
    if (pinForgot == null) {
      break missingId;
    }

    id = R.id.pin_ic_input_error;
    ImageView pinIcInputError = ViewBindings.findChildViewById(rootView, id);
    if (pinIcInputError == null) {
      break missingId;
    }

    id = R.id.pin_input;
    EditText pinInput = ViewBindings.findChildViewById(rootView, id);
    if (pinInput == null) {
      break missingId;
    }

    id = R.id.pin_message;
    NetflixTextView pinMessage = ViewBindings.findChildViewById(rootView, id);
    if (pinMessage == null) {
      break missingId;
    }

    // The root must be a ConstraintLayout, or the cast throws ClassCastException once all five
    // children have been found.
    return new PinDialogBinding((ConstraintLayout) rootView, progressSpinner, pinForgot,
        pinIcInputError, pinInput, pinMessage);
  }
  // If only pin_input is missing, the three earlier lookups pass and the message names pin_input.
  String missingId = rootView.getResources().getResourceName(id);
  throw new NullPointerException("Missing required view with ID: ".concat(missingId));
}
}
