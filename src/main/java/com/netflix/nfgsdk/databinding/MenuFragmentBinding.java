/*
 * Inflates and binds the menu screen, rooted at a NestedScrollView, keeping its settings rows,
 * buttons, profile selector and a nested DeviceInfoBinding for the device-info child. inflate
 * builds the view tree without attaching it and passes it to bind, which checks the children in
 * order and throws a NullPointerException naming the first missing resource. The nested binding is
 * made from the aboutDevice child as soon as that child is found, so device-info failures surface
 * before any later menu lookup. getRoot and getRootScrollView return the same root.
 */
package com.netflix.nfgsdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netflix.mediaclient.ui.menu.ProfileSelectorView;
import com.netflix.mediaclient.ui.widget.NetflixImageView;
import com.netflix.mediaclient.ui.widget.NetflixTextButton;
import com.netflix.nfgsdk.R;

/**
* The {@link ViewBinding} for <code>R.layout.menu_fragment</code>.
*/
@SuppressWarnings("unused")
public final class MenuFragmentBinding implements ViewBinding {
/**
 * Holds the bound aboutDevice child; its root is that child view, not this binding's root.
 */
public final @NonNull DeviceInfoBinding deviceInfo;

public final @NonNull LinearLayout accountSettings;

public final @NonNull NetflixImageView closeButton;

public final @NonNull LinearLayout communityGuidelinesSettings;

public final @NonNull LinearLayout helpSettings;

public final @NonNull NetflixTextButton manageGameHandleButton;

public final @NonNull ConstraintLayout menu;

public final @NonNull ProfileSelectorView profileSelector;

public final @NonNull NetflixTextButton signOutSetting;

private final @NonNull NestedScrollView rootView;

private MenuFragmentBinding(@NonNull NestedScrollView rootView,
    @NonNull DeviceInfoBinding deviceInfo, @NonNull LinearLayout accountSettings,
    @NonNull NetflixImageView closeButton, @NonNull LinearLayout communityGuidelinesSettings,
    @NonNull LinearLayout helpSettings, @NonNull NetflixTextButton manageGameHandleButton,
    @NonNull ConstraintLayout menu, @NonNull ProfileSelectorView profileSelector,
    @NonNull NetflixTextButton signOutSetting) {
  this.rootView = rootView;
  this.deviceInfo = deviceInfo;
  this.accountSettings = accountSettings;
  this.closeButton = closeButton;
  this.communityGuidelinesSettings = communityGuidelinesSettings;
  this.helpSettings = helpSettings;
  this.manageGameHandleButton = manageGameHandleButton;
  this.menu = menu;
  this.profileSelector = profileSelector;
  this.signOutSetting = signOutSetting;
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

/**
 * attachToRoot is false, so parent, which may be null, only supplies layout params, and the caller
 * must add getRoot to a container itself. With a null parent, the root's layout params from the
 * XML are not applied.
 */
@NonNull
public static MenuFragmentBinding inflate(@NonNull LayoutInflater inflater,
    @Nullable ViewGroup parent) {
  View root = inflater.inflate(R.layout.menu_fragment, parent, false);
  return bind(root);
}

@NonNull
private static MenuFragmentBinding bind(@NonNull View rootView) {
  int id;
  missingId: {
    id = R.id.aboutDevice;
    View aboutDevice = ViewBindings.findChildViewById(rootView, id);
    if (aboutDevice == null) {
      break missingId;
    }
    // DeviceInfoBinding.bind throws its own NullPointerException for a missing deviceEsn,
    // gameAppVersion or ngpUserVer, naming that id rather than aboutDevice, and a
    // ClassCastException if aboutDevice is not a ConstraintLayout; those exceptions leave this
    // method directly instead of taking the break path.
    DeviceInfoBinding deviceInfo = DeviceInfoBinding.bind(aboutDevice);

    id = R.id.account_settings;
    LinearLayout accountSettings = ViewBindings.findChildViewById(rootView, id);
    if (accountSettings == null) {
      break missingId;
    }

    // The guideline is optional; a missing one is not an error
    ViewBindings.findChildViewById(rootView, R.id.centerGuideline);

    id = R.id.closeButton;
    NetflixImageView closeButton = ViewBindings.findChildViewById(rootView, id);
    if (closeButton == null) {
      break missingId;
    }

    id = R.id.community_guidelines_settings;
    LinearLayout communityGuidelinesSettings = ViewBindings.findChildViewById(rootView, id);
    if (communityGuidelinesSettings == null) {
      break missingId;
    }

    id = R.id.help_settings;
    LinearLayout helpSettings = ViewBindings.findChildViewById(rootView, id);
    if (helpSettings == null) {
      break missingId;
    }

    id = R.id.manage_game_handle_button;
    NetflixTextButton manageGameHandleButton = ViewBindings.findChildViewById(rootView, id);
    if (manageGameHandleButton == null) {
      break missingId;
    }

    id = R.id.menu;
    ConstraintLayout menu = ViewBindings.findChildViewById(rootView, id);
    if (menu == null) {
      break missingId;
    }

    // Presence-only check: netflixImageView must exist, yet no field keeps it.
    id = R.id.netflixImageView;
    NetflixImageView netflixImageView = ViewBindings.findChildViewById(rootView, id);
    if (netflixImageView == null) {
      break missingId;
    }

    id = R.id.profile_selector;
    ProfileSelectorView profileSelector = ViewBindings.findChildViewById(rootView, id);
    if (profileSelector == null) {
      break missingId;
    }

    id = R.id.signOutSetting;
    NetflixTextButton signOutSetting = ViewBindings.findChildViewById(rootView, id);
    if (signOutSetting == null) {
      break missingId;
    }

    // Casting requires a NestedScrollView root; the lookups run before the cast, so a wrong root
    // type combined with a missing child reports the missing child first.
    return new MenuFragmentBinding((NestedScrollView) rootView, deviceInfo, accountSettings,
        closeButton, communityGuidelinesSettings, helpSettings, manageGameHandleButton, menu,
        profileSelector, signOutSetting);
  }
  // Example: if closeButton is absent, account_settings was already found and the guideline result
  // ignored, so the message names closeButton.
  String missingId = rootView.getResources().getResourceName(id);
  throw new NullPointerException("Missing required view with ID: ".concat(missingId));
}
}
