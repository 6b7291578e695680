/*
 * Shows the profile grid: on view creation it obtains the activity-scoped gate view model,
 * observes its profiles list, requests a fetch and shows a spinner. Each delivered list replaces
 * the previous tiles: the old ProfileViews referenced by profilesFlow are removed, one new tile
 * per profile is filled in and added to the constraint layout, and the new ids are handed to
 * profilesFlow. Clicking a tile passes its profile to the view model.
 */
package com.netflix.mediaclient.ui.profiles_gate

import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.lifecycle.ViewModelProvider
import com.netflix.mediaclient.e.VolleyErrors
import com.netflix.mediaclient.servicemgr.interface_.user.UserProfile
import com.netflix.mediaclient.ui.NetflixFragment
import com.netflix.nfgsdk.R
import com.netflix.nfgsdk.databinding.ProfilesGateBinding
import java.util.Locale

class ProfilesGateFragment : NetflixFragment() {

    /**
     * The binding is nulled in onDestroyView, and showProgress and populateProfiles dereference it
     * with !!, so both may only be called while the view exists.
     */
    private var binding: ProfilesGateBinding? = null
    private var viewModel: ProfilesGateViewModel? = null
    private var loadingView: ProgressBar? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = ProfilesGateBinding.inflate(inflater, container)
        loadingView = binding!!.root.findViewById(R.id.loading_view)

        // If the fragment has no activity, viewModel stays null, nothing is observed or fetched,
        // and the spinner stays up.
        activity?.let { activity ->
            viewModel = ViewModelProvider(activity, ProfilesGateViewModelFactory()).get(ProfilesGateViewModel::class.java)
        }
        // Observing with viewLifecycleOwner drops the observer when the view is destroyed, so a
        // recreated view registers fresh without duplicate deliveries.
        viewModel?.profiles?.observe(viewLifecycleOwner, { populateProfiles(it) })
        viewModel?.fetchProfilesList()
        showProgress(true)

        return binding!!.root

    }

    /**
     * The grid and the spinner are mutually exclusive: true sets the constraint layout to GONE and
     * shows the loading view, and false does the reverse.
     */
    fun showProgress(showProgress: Boolean) {
        binding!!.constraintLayout.visibility = if (showProgress) View.GONE else View.VISIBLE
        loadingView?.visibility = if (showProgress) View.VISIBLE else View.GONE
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    private fun populateProfiles(profiles: List<UserProfile>?) {
        showProgress(false)
        // A null list only hides the spinner and leaves any existing tiles in place.
        if (profiles != null) {
            val mainView = binding!!.constraintLayout
            // Removes the tiles from the previous delivery through the ids the flow still
            // references, so a refresh does not stack a second set.
            val viewIds = binding!!.profilesFlow.referencedIds
            viewIds.forEach {
                mainView.removeView(mainView.findViewById<ProfileView>(it))
            }
            // One slot per profile in list order. For example, three profiles give three generated
            // ids, and the flow receives them in that order.
            val ids = IntArray(profiles.size)

            // localize
            val profileLocalizer = VolleyErrors.getUserConfig(binding!!.root.context)
            // Copies the current configuration and swaps only the locale taken from the user
            // config. In the code below, only the avatar description reads from the resulting
            // resources.
            val context: Context = binding!!.root.context
            val locale: Locale = profileLocalizer.AuthFailureError().getLocale()
            val config = resources.configuration
            val configuration = Configuration(config)
            configuration.setLocale(locale)
            val rs = context.createConfigurationContext(configuration).resources

            profiles.forEachIndexed { index, profile ->
                val profileView = ProfileView(binding!!.root.context)
                // A generated unique id is needed because the flow references its children by id.
                profileView.id = View.generateViewId()
                profileView.avatar.showImage(profile.avatarUrl)
                profileView.avatar.contentDescription =
                    rs.getString(R.string.accessibility_select_profile_formatter, profile.getProfileName())
                // The handle row is always shown: an empty or null handle shows the hint text with
                // the edit icon, and otherwise the handle is shown with the controller icon.
                profileView.profileHandleContainer.visibility = View.VISIBLE
                if (profile.fullHandle.isNullOrEmpty()) {
                    profileView.profileHandle.text = getText(R.string.game_handle_hint)
                    profileView.profileHandleIcon.setImageDrawable(profileView.resources.getDrawable(R.drawable.ic_icon_edit))
                } else {
                    profileView.profileHandle.text = profile.fullHandle
                    profileView.profileHandleIcon.setImageDrawable(profileView.resources.getDrawable(R.drawable.ic_icon_game_controller))
                }
                profileView.profileName.text = profile.getProfileName()
                // The avatar's description already contains the name, so excluding the text keeps
                // it from being announced twice.
                profileView.profileName.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
                // INVISIBLE rather than GONE keeps the lock's layout space whether it is shown or
                // not.
                profileView.pinLock.visibility = if (profile.isProfilePinLocked) View.VISIBLE else View.INVISIBLE
                ids[index] = profileView.id
                mainView.addView(profileView)

                profileView.setOnClickListener {
                    onProfileClicked(profile, it)
                }
            }
            // The ids are assigned after every tile has been added, replacing the references to
            // the removed tiles.
            binding!!.profilesFlow.referencedIds = ids
        }
    }

    /**
     * Does nothing when viewModel is null. Otherwise the selection reaches the activity through
     * the view model's navigateTo events.
     */
    private fun onProfileClicked(profile: UserProfile, view: View) {
        profile.getProfileName()
        profile.isProfilePinLocked
        viewModel?.selectProfile(profile)
    }

    companion object {
        const val TAG = "ProfilesGateFragment_TAG"
        const val PROFILES_SIZE = 5
        fun newInstance(): ProfilesGateFragment {
            val profilesGateFragment = ProfilesGateFragment()
            return profilesGateFragment
        }
    }
}
