/*
 * Builds one profile tile for the profile grid: on construction it inflates the generated profile
 * layout binding and copies its avatar, name, handle, handle container, handle icon and pin-lock
 * views into public properties, which the grid fragment then fills per profile.
 */
package com.netflix.mediaclient.ui.profiles_gate

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import com.netflix.mediaclient.ui.widget.NetflixImageView
import com.netflix.mediaclient.ui.widget.NetflixTextView
import com.netflix.nfgsdk.databinding.ProfileViewBinding

/**
 * UI class for showing a profile in a grid
 */
class ProfileView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    ConstraintLayout(context, attrs, defStyleAttr) {

    lateinit var avatar: NetflixImageView
    lateinit var profileName: NetflixTextView
    lateinit var profileHandle: NetflixTextView
    lateinit var profileHandleContainer: LinearLayout
    lateinit var profileHandleIcon: NetflixImageView
    lateinit var pinLock: NetflixImageView

    init {
        with(ProfileViewBinding.inflate(LayoutInflater.from(context))) {
            // The explicit receiver is needed because inside with the binding's same-named
            // properties would shadow these; the last two pairs have different names, so they need
            // none.
            this@ProfileView.avatar = avatar
            this@ProfileView.profileName = profileName
            this@ProfileView.profileHandle = profileHandle
            this@ProfileView.profileHandleContainer = profileHandleContainer
            profileHandleIcon = iconHandle
            pinLock = avatarPinLock
            addView(NetworkError())
        }
    }
}
