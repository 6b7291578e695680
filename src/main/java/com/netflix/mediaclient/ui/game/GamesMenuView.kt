/*
 * A hidden overlay that shows the signed-in profile's avatar and, optionally, a localised welcome
 * header and "signed in as" line. Assigning userAgent records the current profile guid and fills
 * the views. expand scales the view in from zero and hides the two texts again after
 * ANIMATE_COLLAPSE_TIME_MS. Each time the window becomes visible, the view removes itself from its
 * parent if no user is logged in. If the profile guid differs from the recorded one, it refreshes
 * and re-expands with the welcome texts.
 */
package com.netflix.mediaclient.ui.game

import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.bumptech.glide.Glide
import com.netflix.mediaclient.e.VolleyErrors
import com.netflix.mediaclient.service.ParseError
import com.netflix.mediaclient.service.user.UserAgent
import com.netflix.mediaclient.servicemgr.interface_.user.UserProfile
import com.netflix.nfgsdk.R
import com.netflix.nfgsdk.databinding.GamesMenuViewBinding

import java.util.Locale

class GamesMenuView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Guid of the profile last recorded, compared in onWindowVisibilityChanged to detect a profile
     * switch. It stays null until a logged-in userAgent is assigned.
     */
    private var currentProfileGuid: String? = null
    var userAgent: UserAgent? = null
        set(userAgent) {
            field = userAgent
            // The field is stored first, so assigning null clears it and then skips all view
            // updates.
            userAgent ?: return
            if (userAgent.isUserLoggedIn()) {
                currentProfileGuid = userAgent.getCurrentProfileGuid()
            }
            val profile: UserProfile? = userAgent.getCurrentProfile()
            profile ?: return
            updateView(profile)
        }
    lateinit var subHeaderText: TextView
    lateinit var avatar: ImageView
    private lateinit var headerText: TextView

    init {
        val inflater = LayoutInflater.from(context)
        // The layout is inflated without a parent, so its root is added as a child explicitly
        // below.
        val layout: GamesMenuViewBinding = GamesMenuViewBinding.inflate(inflater)
        id = R.id.netflix_menu_view
        avatar = layout.avatar
        subHeaderText = layout.subHeader
        headerText = layout.textView2
        // Raising translationZ draws this view above siblings left at zero elevation.
        translationZ = 1.0f
        visibility = View.GONE
        addView(layout.AuthFailureError())
    }

    fun expand(showWelcomeMessage: Boolean = false) {
        // Resetting scale to zero makes each call replay the grow-in animation started at the end,
        // even if the view is already visible.
        scaleX = 0f
        scaleY = 0f
        visibility = View.VISIBLE
        avatar.visibility = View.VISIBLE
        if (showWelcomeMessage) {
            subHeaderText.visibility = View.VISIBLE
            headerText.visibility = View.VISIBLE
            // After 3000 ms both texts are hidden while the avatar stays. Each call with true
            // posts another callback, and earlier ones stay queued.
            postDelayed(Runnable { hideMessages(this) }, ANIMATE_COLLAPSE_TIME_MS)
        } else {
            subHeaderText.visibility = View.GONE
            headerText.visibility = View.GONE
        }
        animate().scaleX(1f).scaleY(1f).start()
    }

    override fun onWindowVisibilityChanged(visibility: Int) {
        super.onWindowVisibilityChanged(visibility)
        if (visibility == View.VISIBLE) {
            val userAgent = userAgent
            userAgent ?: return
            // A logged-out user gets the menu detached from its parent entirely. If the parent is
            // not a ViewGroup, the view stays in place.
            if (!userAgent.isUserLoggedIn()) {
                val parent = parent
                val parentView: ViewGroup? = if (parent is ViewGroup) parent else null
                parentView ?: return
                parentView.removeView(this@GamesMenuView)
            } else if (userAgent.getCurrentProfileGuid() != currentProfileGuid) {
                val profile: UserProfile? = userAgent.getCurrentProfile()
                profile ?: return
                currentProfileGuid = userAgent.getCurrentProfileGuid()
                updateView(profile)
                expand(true)
            }
        }
    }

    private fun updateView(profile: UserProfile) {
        try {
            // When ParseError.values(context) returns true, the avatar and texts are left as they
            // were.
            if (ParseError.values(context)) {
                return
            }
            val context = context
            context ?: return
            Glide.with(context).load(profile.avatarUrl).into(avatar)
            // Strings are resolved in the locale returned by the user-config chain rather than the
            // device locale.
            val resources = localizedResources(context, VolleyErrors.getUserConfig(context).AuthFailureError().getLocale())
            headerText.text = resources.getString(R.string.welcome_to_netflix_games)
            subHeaderText.text =  resources.getString(R.string.signed_in_as_profile_name, profile.getProfileName())
            avatar.contentDescription = subHeaderText.text
        } catch (e: Exception) {
            "updateView: $e"
        }
    }

    private fun localizedResources(context: Context, locale: Locale): Resources {
        // Copying this view's configuration means only the locale differs in the derived
        // resources.
        val config = Configuration(resources.configuration)
        config.setLocale(locale)
        return context.createConfigurationContext(config).resources
    }

    companion object {
        const val TAG = "GamesMenuView"
        const val ANIMATE_COLLAPSE_TIME_MS:Long = 3000

        /**
         * The view is passed in explicitly because this runs from the delayed runnable posted by
         * expand.
         */
        private fun hideMessages(view: GamesMenuView) {
            view.subHeaderText.visibility = View.GONE
            view.headerText.visibility = View.GONE
        }
    }
}
