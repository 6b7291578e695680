/*
 * Turns a profile list into one ProfileView child per profile and keeps the visual selection in
 * step with a single GUID. setProfiles rebuilds every child and then marks the given profile. A
 * tap on another profile marks that profile first and then tells the listener, which is set
 * separately and may be absent. Each child's tag holds its GUID, so updateUIForSelectedProfile
 * works on whatever children are present.
 */
package com.netflix.mediaclient.ui.menu

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import com.netflix.mediaclient.servicemgr.interface_.user.UserProfile
import com.netflix.mediaclient.ui.profiles_gate.ProfileView

/**
 * The menu's row of profiles: each shows its avatar and name, with a lock when it has a PIN; the selected
 * one is drawn opaque, the others faded.
 */
class ProfileSelectorView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    interface OnProfileSelectedListener {
        fun onProfileSelected(profileInfo: UserProfile, avatarView: View?)
    }

    private var listener: OnProfileSelectedListener? = null
    /**
     * Holds the GUID from the last updateUIForSelectedProfile call, even one that matches no
     * child.
     */
    private var selectedGuid: String? = null

    fun setProfileSelectedListener(listener: OnProfileSelectedListener) {
        this.listener = listener
    }

    fun setProfiles(profiles: List<UserProfile>, selectedProfile: UserProfile) {
        // Old children are removed first, so a repeated call replaces the row instead of adding to
        // it.
        removeAllViews()
        profiles.forEach { profile ->
            val profileView = ProfileView(context)
            profileView.tag = profile.getProfileGuid()
            profileView.avatar.showImage(profile.avatarUrl)
            profileView.avatar.contentDescription = profile.getProfileName()
            profileView.profileName.text = profile.getProfileName()
            // INVISIBLE rather than GONE keeps the lock's space, so locked and unlocked profiles
            // lay out alike.
            profileView.pinLock.visibility = if (profile.isProfilePinLocked) View.VISIBLE else View.INVISIBLE
            profileView.setOnClickListener {
                // Tapping the profile already in use changes nothing.
                if (profile.getProfileGuid() != selectedGuid) {
                    updateUIForSelectedProfile(profile.getProfileGuid())
                    // The row is redrawn before the listener runs. With no listener set, the tap
                    // changes only the look.
                    listener?.onProfileSelected(profile, profileView.avatar)
                }
            }
            addView(profileView)
        }
        // The selected profile need not be in the list; if it is not, no child matches and every
        // child is faded.
        updateUIForSelectedProfile(selectedProfile.getProfileGuid())
    }

    fun updateUIForSelectedProfile(profileGuid: String) {
        selectedGuid = profileGuid
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            // For example, with children tagged A, B and C and guid B, only B is selected with
            // alpha 1, while A and C get 0.5.
            child.isSelected = child.tag == profileGuid
            child.alpha = if (child.isSelected) 1f else 0.5f
        }
    }
}
