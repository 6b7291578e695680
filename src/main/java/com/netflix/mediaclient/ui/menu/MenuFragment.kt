/*
 * Builds a menu screen from a layout binding and wires each control to a view model obtained from
 * the host activity. onCreateView creates the view model, observes its profiles, navigation events
 * and esn values, then triggers the first loads. The observers feed updateProfiles,
 * handleNavigation and showEsn respectively. A dimmed, disabled state with a spinner is entered on
 * the view model's Loading event and cleared by hideLoadingScreen, which updateProfiles calls on
 * every update. The help, account and guidelines buttons start an external activity only when one
 * resolves, and onResume reloads profiles after any earlier pause.
 */
package com.netflix.mediaclient.ui.menu

import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.ViewModelProvider
import com.netflix.mediaclient.service.user.EventSender
import com.netflix.mediaclient.servicemgr.interface_.user.UserProfile
import com.netflix.mediaclient.ui.NetflixFragment
import com.netflix.mediaclient.ui.identity.IdentityActivity
import com.netflix.mediaclient.ui.profiles_gate.ProfilesGateActivity
import com.netflix.mediaclient.ui.profiles_gate.pin.ProfilePinDialogFragment
import com.netflix.mediaclient.ui.widget.NetflixTextButton
import com.netflix.mediaclient.util.ConnectivityUtils
import com.netflix.nfgsdk.R
import com.netflix.nfgsdk.databinding.MenuFragmentBinding

/**
 * Menu screen with profile selection, help links and sign-out.
 */
class MenuFragment : NetflixFragment() {
  private lateinit var viewModel: MenuSettingsViewModel
  private lateinit var binding: MenuFragmentBinding
  private var loadingView: ProgressBar? = null
  private lateinit var signOutSetting: NetflixTextButton

  /**
   * Stays false until the first onPause and is never reset. So onResume reloads profiles on every
   * resume after a pause, but not on the first resume after onCreateView, which already fetched.
   */
  private var wasPaused = false

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?,
  ): View {
    binding = MenuFragmentBinding.inflate(inflater, container)
    loadingView = binding.root.findViewById(R.id.loading_view)

    val parentActivity = activity
    if (parentActivity != null) {
      val modelFactory = MenuSettingsViewModelFactory()
      // Scoping to the activity rather than the fragment means any other caller in that activity
      // using this provider gets the same MenuSettingsViewModel instance.
      viewModel = ViewModelProvider(parentActivity, modelFactory)
        .get(MenuSettingsViewModel::class.java)
    }

    // Each profiles update goes to updateProfiles, which clears the loading state even when the
    // list is null.
    viewModel.profiles.observe(this) { profiles ->
      updateProfiles(profiles)
    }
    fetchProfilesList()

    viewModel.navigateTo.observe(this) { handleNavigation(it) }

    val activity = activity
    val packageName = activity?.packageName
    if (packageName != null) {
      // The close button shows the host app's own icon, read from its package info; if either
      // lookup yields null, the button is left unchanged.
      val packageManager: PackageManager? = getActivity()?.packageManager
      val packageInfo =
        packageManager?.getPackageInfo(packageName, PackageManager.GET_META_DATA)
      packageInfo?.applicationInfo?.let {
        binding.closeButton
          .setImageResource(it.icon)
      }
    }

    binding.manageGameHandleButton.setOnClickListener {
      openIdentityCreation()
    }

    binding.closeButton.setOnClickListener {
      onProfileGateClick()
    }

    binding.profileSelector
      .setProfileSelectedListener(object : ProfileSelectorView.OnProfileSelectedListener {
        override fun onProfileSelected(
          profileInfo: UserProfile,
          avatarView: View?,
        ) {
          // A selection reaches the view model only when a network connection exists; otherwise
          // the view model is told there is none and decides what to emit.
          if (!ConnectivityUtils.isConnected(getActivity())) {
            viewModel.handleNoNetworkConnectivity()
          } else {
            viewModel.selectProfile(profileInfo)
          }
        }
      })

    binding.communityGuidelinesSettings.setOnClickListener {
      openGuidelines()
    }
    binding.accountSettings.setOnClickListener {
      openAccount()
    }
    binding.helpSettings.setOnClickListener {
      openHelp()
    }

    signOutSetting = binding.signOutSetting
    signOutSetting.setOnClickListener {
      showLogoutDialog()
    }

    // The observer is added after fetchEsn, but it still gets a value that is already held,
    // because LiveData delivers the latest value once the observer becomes active.
    viewModel.fetchEsn()
    viewModel.esn.observe(this) { esn ->
      showEsn(esn)
    }
    // A long press sets the game app version and esn rows to VISIBLE and consumes the click;
    // nothing here hides them again.
    binding.deviceInfo.ngpUserVer
      .setOnLongClickListener { esnLongClicked() }

    binding.deviceInfo.ngpUserVer.text =
      getString(R.string.label_help_sdk_version, viewModel.ngpVersion)
    activity?.let { activity ->
      binding.deviceInfo.gameAppVersion.text =
        activity.getString(
          R.string.label_help_game_app_version,
          viewModel.getGameAppVersion(activity.applicationContext),
        )
    }
    // Sign-out is shown only while connected; onNetworkChange repeats this check.
    updateSignOutVisibility()

    return binding.root
  }

  /**
   * Turns each event from the view model into UI work: toasts, dialogs, activity launches,
   * finishing the host activity, or entering the loading state.
   */
  private fun handleNavigation(e: MenuSettingsViewModel.Event) {
    when (e) {
      is MenuSettingsViewModel.Event.ShowRefreshProfilesError -> {
        Toast.makeText(
          context,
          resources.getText(R.string.error_no_network_message),
          Toast.LENGTH_LONG,
        ).show()
        hideLoadingScreen()
      }

      MenuSettingsViewModel.Event.Close -> {
        getActivity()?.finish()
      }

      is MenuSettingsViewModel.Event.ShowPinDialog -> {
        val activity = getActivity()
        if (activity != null) {
          // The PIN dialog is keyed by the chosen profile's guid and is shown on the activity's
          // fragment manager under a fixed tag.
          ProfilePinDialogFragment.newInstance(e.profile.getProfileGuid())
            .show(activity.supportFragmentManager, "ProfilePinDialogFragment_TAG")
        }
      }

      is MenuSettingsViewModel.Event.ShowLogoutError -> {
        "Unable to log user out, message from backend ${e.message}"
        Toast.makeText(
          context,
          resources.getText(R.string.nflx_logout_error),
          Toast.LENGTH_LONG,
        ).show()
      }

      is MenuSettingsViewModel.Event.ShowProfileSwitchError -> {
        Toast.makeText(
          context,
          resources.getText(R.string.nflx_switch_profile_error),
          Toast.LENGTH_LONG,
        ).show()
        getActivity()?.finish()
      }

      is MenuSettingsViewModel.Event.ShowProfileSwitchOfflineError -> {
        // The selector is moved back to viewModel.currentProfile's guid, so the highlighted
        // profile matches the one still current. An OK-only alert is then shown and the spinner
        // hidden.
        viewModel.currentProfile?.let {
          binding.profileSelector.updateUIForSelectedProfile(it.getProfileGuid())
        }
        getContext()?.let {
          AlertDialog.Builder(it, R.style.CustomAlertDialogStyle)
            .setTitle(resources.getText(R.string.error_offline_switch_profile_title))
            .setMessage(resources.getText(R.string.error_offline_switch_profile_message))
            .setPositiveButton(android.R.string.ok, null)
            .show()
        }
        loadingView?.visibility = View.INVISIBLE
      }

      is MenuSettingsViewModel.Event.ShowHandleCreationFlow -> {
        val activity = getActivity()
        if (activity != null) {
          IdentityActivity.startIdentityCreationActivity(activity)
        }
      }

      // Dims the menu to 0.4 alpha, disables it and shows the spinner; hideLoadingScreen reverses
      // all three.
      MenuSettingsViewModel.Event.Loading -> {
        binding.menu.alpha = 0.4f
        binding.menu.isEnabled = false
        loadingView?.visibility = View.VISIBLE
      }
    }
  }

  private fun openIdentityCreation() {
    val activity = getActivity()
    if (activity != null) {
      IdentityActivity.startIdentityCreationActivity(activity)
    }
  }

  /**
   * If EventSender.valueOf returns true for the current profile, the profiles gate is started
   * first. The host activity is finished in every case, including when there is no current
   * profile.
   */
  private fun onProfileGateClick() {
    viewModel.currentProfile?.let {
      if (EventSender.valueOf(it)) {
        val intent = Intent(getActivity(), ProfilesGateActivity::class.java)
        startActivity(intent)
      }
    }
    getActivity()?.finish()
  }

  private fun openGuidelines() {
    // The link builds an ACTION_VIEW intent and starts it only if resolveActivity finds a handler.
    // A device with no matching app therefore does nothing instead of throwing
    // ActivityNotFoundException; openAccount and openHelp follow the same pattern.
    val launchBrowserIntent = Intent(Intent.ACTION_VIEW, GAMES_COMMUNITY_GUIDELINES_URI)
    val activity = getActivity() ?: return
    if (launchBrowserIntent.resolveActivity(activity.getPackageManager()) != null) {
      startActivity(launchBrowserIntent)
    }
  }

  private fun openAccount() {
    val launchBrowserIntent = Intent(Intent.ACTION_VIEW, ACCOUNT_URI)
    val activity = getActivity() ?: return
    if (launchBrowserIntent.resolveActivity(activity.getPackageManager()) != null) {
      startActivity(launchBrowserIntent)
    }
  }

  private fun openHelp() {
    val launchBrowserIntent = Intent(Intent.ACTION_VIEW, HELP_URI)
    val activity = getActivity() ?: return
    if (launchBrowserIntent.resolveActivity(activity.getPackageManager()) != null) {
      startActivity(launchBrowserIntent)
    }
  }

  /**
   * Cancel only dismisses the dialog. The positive button calls logoutUser, which ignores its
   * dialog arguments; a failure comes back through the ShowLogoutError event.
   */
  private fun showLogoutDialog() {
    val activity = getActivity() ?: return
    AlertDialog.Builder(activity, R.style.CustomAlertDialogStyle)
      .setTitle(R.string.logout_confirmation_dialog_title)
      .setMessage(R.string.logout_confirmation_dialog_message)
      .setNegativeButton(R.string.label_cancel, null)
      .setPositiveButton(R.string.logout_confirmation_dialog_cta) { di, i ->
        logoutUser(
          di,
          i,
        )
      }
      .show()
  }

  private fun logoutUser(
    di: DialogInterface,
    i: Int,
  ) {
    viewModel.logout()
  }

  private fun showEsn(esn: String?) {
    binding.deviceInfo.deviceEsn
      .text = getString(R.string.label_help_esn, esn)
  }

  private fun esnLongClicked(): Boolean {
    binding.deviceInfo.gameAppVersion.visibility = View.VISIBLE
    binding.deviceInfo.deviceEsn.visibility = View.VISIBLE
    return true
  }

  fun fetchProfilesList() {
    viewModel.fetchProfilesList()
  }

  /**
   * Hooks for the host activity: a network change rechecks sign-out visibility, and a handle
   * update asks the view model to refresh the profiles.
   */
  fun onNetworkChange() {
    updateSignOutVisibility()
  }

  fun onHandleUpdated() {
    viewModel.refreshProfilesList()
  }

  fun hideLoadingScreen() {
    binding.menu.alpha = 1.0f
    binding.menu.isEnabled = true
    loadingView?.visibility = View.GONE
  }

  /**
   * The profiles gate opens only when a current profile exists and EventSender.valueOf accepts it.
   * Unlike the close button, this path does not finish the activity.
   */
  fun onActivityBackPressed() {
    val profile = viewModel.currentProfile
    if (profile == null || !EventSender.valueOf(profile)) {
      return
    }
    val intent = Intent(getActivity(), ProfilesGateActivity::class.java)
    startActivity(intent)
  }

  private fun updateSignOutVisibility() {
    val visibility =
      if (ConnectivityUtils.isConnected(getActivity())) View.VISIBLE else View.INVISIBLE
    signOutSetting.visibility = visibility
  }

  override fun onResume() {
    super.onResume()

    // Refresh the profiles list when returning after a pause.
    if (wasPaused) {
      fetchProfilesList()
    }
  }

  override fun onPause() {
    super.onPause()

    wasPaused = true
  }

  /**
   * The selector and the handle button are updated only when both the list and the current profile
   * are non-null. The button reads create when fullHandle is null or empty and manage otherwise.
   */
  private fun updateProfiles(profiles: List<UserProfile>?) {
    if (profiles != null) {
      val selectedProfile = viewModel.currentProfile
      if (selectedProfile != null) {
        binding.profileSelector.setProfiles(profiles, selectedProfile)

        binding.manageGameHandleButton.text = if (selectedProfile.fullHandle.isNullOrEmpty())
          getText(
            R.string.menu_create_game_handle_button,
          ) else getText(R.string.menu_manage_game_handle_button)
      }
    }
    hideLoadingScreen()
  }

  companion object {
    /**
     * Fixed pages opened by openGuidelines, openAccount and openHelp; the companion object parses
     * them once.
     */
    private val GAMES_COMMUNITY_GUIDELINES_URI =
      Uri.parse("https://help.netflix.com/legal/gamescommunityguidelines?netflixsource=android")
    private val ACCOUNT_URI =
      Uri.parse("https://www.netflix.com/YourAccount?netflixsource=android")
    private val HELP_URI = Uri.parse("https://www.netflix.com/help?netflixsource=android")
    const val TAG = "MenuFragment"

    /**
     * Takes no parameters and sets no arguments bundle; the fragment gets everything it needs from
     * the shared view model.
     */
    fun newInstance(): MenuFragment {
      return MenuFragment()
    }
  }
}
