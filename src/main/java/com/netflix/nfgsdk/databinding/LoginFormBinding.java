/*
 * Binds the login form, a ConstraintLayout-rooted layout, into final fields: the email and
 * password inputs, their holders and inline error texts, the action buttons, a country picker and
 * a captcha disclaimer. bind receives a view inflated elsewhere, checks each required child in a
 * fixed order and fails on the first absent one with a NullPointerException naming its resource.
 * Some children are checked for presence but not kept, so the layout must still contain them.
 * getRoot and getRootLayout return the same root, the second typed as ConstraintLayout.
 */
package com.netflix.nfgsdk.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.netflix.mediaclient.ui.auth.login.RecaptchaDisclaimer;
import com.netflix.mediaclient.ui.auth.login.phone.CountryFlagPicker;
import com.netflix.mediaclient.ui.widget.NetflixTextButton;
import com.netflix.mediaclient.ui.widget.NetflixTextView;
import com.netflix.nfgsdk.R;

@SuppressWarnings("unused")
public final class LoginFormBinding implements ViewBinding {
public final @NonNull CountryFlagPicker countryPicker;

public final @NonNull LinearLayout emailHolder;

public final @NonNull NetflixTextView emailInlineError;

public final @NonNull NetflixTextButton loginActionBtn;

public final @NonNull NetflixTextButton loginActionForgotPass;

public final @NonNull NetflixTextButton loginActionHelp;

public final @NonNull TextInputEditText loginEmail;

public final @NonNull TextInputEditText loginPassword;

public final @NonNull LinearLayout passwordHolder;

public final @NonNull NetflixTextView passwordInlineError;

public final @NonNull RecaptchaDisclaimer recaptchaDisclaimer;

public final @NonNull NetflixTextButton recaptchaDisclaimerCta;

public final @NonNull NetflixTextView showPassword;

private final @NonNull ConstraintLayout rootView;

/**
 * Private, so bind is the only way to build an instance; the arguments follow the lookup order in
 * bind, minus the views that bind checks but does not keep.
 */
private LoginFormBinding(@NonNull ConstraintLayout rootView,
    @NonNull CountryFlagPicker countryPicker, @NonNull LinearLayout emailHolder,
    @NonNull NetflixTextView emailInlineError, @NonNull NetflixTextButton loginActionBtn,
    @NonNull NetflixTextButton loginActionForgotPass,
    @NonNull NetflixTextButton loginActionHelp, @NonNull TextInputEditText loginEmail,
    @NonNull TextInputEditText loginPassword, @NonNull LinearLayout passwordHolder,
    @NonNull NetflixTextView passwordInlineError, @NonNull RecaptchaDisclaimer recaptchaDisclaimer,
    @NonNull NetflixTextButton recaptchaDisclaimerCta, @NonNull NetflixTextView showPassword) {
  this.rootView = rootView;
  this.countryPicker = countryPicker;
  this.emailHolder = emailHolder;
  this.emailInlineError = emailInlineError;
  this.loginActionBtn = loginActionBtn;
  this.loginActionForgotPass = loginActionForgotPass;
  this.loginActionHelp = loginActionHelp;
  this.loginEmail = loginEmail;
  this.loginPassword = loginPassword;
  this.passwordHolder = passwordHolder;
  this.passwordInlineError = passwordInlineError;
  this.recaptchaDisclaimer = recaptchaDisclaimer;
  this.recaptchaDisclaimerCta = recaptchaDisclaimerCta;
  this.showPassword = showPassword;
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
public static LoginFormBinding bind(@NonNull View rootView) {
  int id;
  // id holds the resource being searched, so after a break it still names the failed one.
  // ViewBindings.findChildViewById returns null when the root is not a ViewGroup, so with such a
  // root the very first lookup fails and country_picker is reported.
  missingId: {
    id = R.id.country_picker;
    CountryFlagPicker countryPicker = ViewBindings.findChildViewById(rootView, id);
    if (countryPicker == null) {
      break missingId;
    }

    id = R.id.email_holder;
    LinearLayout emailHolder = ViewBindings.findChildViewById(rootView, id);
    if (emailHolder == null) {
      break missingId;
    }

    id = R.id.email_inline_error;
    NetflixTextView emailInlineError = ViewBindings.findChildViewById(rootView, id);
    if (emailInlineError == null) {
      break missingId;
    }

    // The image view is required but not stored: if it is absent, bind throws and reports
    // imageView, even though no field depends on it.
    id = R.id.imageView;
    ImageView imageView2 = ViewBindings.findChildViewById(rootView, id);
    if (imageView2 == null) {
      break missingId;
    }

    id = R.id.login_action_btn;
    NetflixTextButton loginActionBtn = ViewBindings.findChildViewById(rootView, id);
    if (loginActionBtn == null) {
      break missingId;
    }

    id = R.id.login_action_forgot_pass;
    NetflixTextButton loginActionForgotPass = ViewBindings.findChildViewById(rootView, id);
    if (loginActionForgotPass == null) {
      break missingId;
    }

    id = R.id.login_action_help;
    NetflixTextButton loginActionHelp = ViewBindings.findChildViewById(rootView, id);
    if (loginActionHelp == null) {
      break missingId;
    }

    id = R.id.login_email;
    TextInputEditText loginEmail = ViewBindings.findChildViewById(rootView, id);
    if (loginEmail == null) {
      break missingId;
    }

    id = R.id.login_password;
    TextInputEditText loginPassword = ViewBindings.findChildViewById(rootView, id);
    if (loginPassword == null) {
      break missingId;
    }

    id = R.id.password_holder;
    LinearLayout passwordHolder = ViewBindings.findChildViewById(rootView, id);
    if (passwordHolder == null) {
      break missingId;
    }

    id = R.id.password_inline_error;
    NetflixTextView passwordInlineError = ViewBindings.findChildViewById(rootView, id);
    if (passwordInlineError == null) {
      break missingId;
    }

    // Presence-only check: the password input layout must exist, but no field keeps it.
    id = R.id.password_text_input_layout;
    TextInputLayout passwordTextInputLayout = ViewBindings.findChildViewById(rootView, id);
    if (passwordTextInputLayout == null) {
      break missingId;
    }

    id = R.id.recaptcha_disclaimer;
    RecaptchaDisclaimer recaptchaDisclaimer = ViewBindings.findChildViewById(rootView, id);
    if (recaptchaDisclaimer == null) {
      break missingId;
    }

    id = R.id.recaptcha_disclaimer_cta;
    NetflixTextButton recaptchaDisclaimerCta = ViewBindings.findChildViewById(rootView, id);
    if (recaptchaDisclaimerCta == null) {
      break missingId;
    }

    id = R.id.show_password;
    NetflixTextView showPassword = ViewBindings.findChildViewById(rootView, id);
    if (showPassword == null) {
      break missingId;
    }

    // Last check, also presence-only; because it runs after all kept views, a layout missing only
    // this view still fails after every field view was found.
    id = R.id.username_text_input_layout;
    TextInputLayout usernameTextInputLayout = ViewBindings.findChildViewById(rootView, id);
    if (usernameTextInputLayout == null) {
      break missingId;
    }

    // The cast throws ClassCastException if the root is not a ConstraintLayout; it is reached only
    // after all sixteen lookups pass.
    return new LoginFormBinding((ConstraintLayout) rootView, countryPicker, emailHolder,
        emailInlineError, loginActionBtn, loginActionForgotPass, loginActionHelp, loginEmail,
        loginPassword, passwordHolder, passwordInlineError, recaptchaDisclaimer,
        recaptchaDisclaimerCta, showPassword);
  }
  // With country_picker present but email_holder missing, this yields the fixed prefix followed by
  // the package:id/email_holder name.
  String missingId = rootView.getResources().getResourceName(id);
  throw new NullPointerException("Missing required view with ID: ".concat(missingId));
}
}
