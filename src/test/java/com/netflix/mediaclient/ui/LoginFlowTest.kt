package com.netflix.mediaclient.ui

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.netflix.mediaclient.android.app.Status
import com.netflix.mediaclient.android.app.Statuses
import com.netflix.mediaclient.service.user.LoginParams
import com.netflix.mediaclient.service.webclient.model.leafs.game.login.NgpLoginConfigurationResponse
import com.netflix.mediaclient.servicemgr.interface_.user.UserProfile
import com.netflix.mediaclient.ui.auth.AuthRepository
import com.netflix.mediaclient.ui.auth.SdkAuthActivity
import com.netflix.mediaclient.ui.auth.SdkAuthViewModel
import com.netflix.mediaclient.ui.auth.login.LoginDialogFragment
import com.netflix.mediaclient.ui.auth.welcome.WelcomeDialogFragment
import com.netflix.nfgsdk.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

/**
 * J20/J21: from the welcome dialog to the login form, whose input checks run before any sign-in; reCAPTCHA
 * is unavailable here, so the login goes ahead with its error, and a wrong password comes back inline.
 */
@RunWith(RobolectricTestRunner::class)
class LoginFlowTest {
    /** Answers every login with an incorrect password. */
    private class Repository : AuthRepository {
        val logins = mutableListOf<LoginParams>()
        override fun isLoggedIn() = false
        override fun login(loginParams: LoginParams, callback: (Status) -> Unit) {
            logins += loginParams
            callback(Statuses.USER_SIGNIN_FAILURE_INCORRECT_PASSWORD)
        }
        override fun getProfilesList(callback: (Status, List<UserProfile>) -> Unit) = Unit
        override fun refreshProfiles(callback: (Status) -> Unit) = Unit
        override fun selectProfile(profileGuid: String, pin: String, callback: (Status, UserProfile?) -> Unit) = Unit
        override fun fetchLoginConfig(callback: (Status, NgpLoginConfigurationResponse?) -> Unit) = Unit
    }

    @Test
    fun theFormChecksItsInputAndShowsAWrongPasswordInline() {
        val repository = Repository()
        val controller = Robolectric.buildActivity(SdkAuthActivity::class.java)
        // The activity's view model store hands this instance to the activity and its dialogs.
        ViewModelProvider(controller.get(), object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>) = SdkAuthViewModel(repository) as T
        }).get(SdkAuthViewModel::class.java)
        val activity = controller.setup().get()

        val welcome = activity.supportFragmentManager.findFragmentByTag(WelcomeDialogFragment.TAG)!!
        welcome.requireView().findViewById<View>(R.id.button)!!.performClick()
        ShadowLooper.idleMainLooper()
        val form = activity.supportFragmentManager.findFragmentByTag(LoginDialogFragment.TAG)!!.requireView()
        fun <T : View> view(id: Int) = form.findViewById<T>(id)!!
        val email = view<EditText>(R.id.login_email)
        val password = view<EditText>(R.id.login_password)
        val submit = view<View>(R.id.login_action_btn)

        // Only phone characters, more than one, switch to phone mode with its country picker.
        email.setText("+1 555")
        assertEquals(View.VISIBLE, view<View>(R.id.country_picker).visibility)
        email.setText("a1")
        assertEquals(View.GONE, view<View>(R.id.country_picker).visibility)

        email.setText("player@example.com")
        password.setText("abc")
        submit.performClick()
        assertEquals(View.VISIBLE, view<View>(R.id.password_inline_error).visibility)
        assertEquals(activity.getString(R.string.label_password_inline_error), view<TextView>(R.id.password_inline_error).text.toString())

        email.setText("")
        password.setText("abcd")
        submit.performClick()
        assertEquals(activity.getString(R.string.invalid_email), view<TextView>(R.id.email_inline_error).text.toString())
        assertEquals(View.VISIBLE, view<TextView>(R.id.email_inline_error).visibility)
        ShadowLooper.idleMainLooper()
        assertEquals(0, repository.logins.size)

        email.setText("player@example.com")
        submit.performClick()
        ShadowLooper.idleMainLooper()
        assertEquals(1, repository.logins.size)
        assertEquals(View.VISIBLE, view<View>(R.id.password_inline_error).visibility)
        assertEquals(activity.getString(R.string.error_incorrect_password_inline), view<TextView>(R.id.password_inline_error).text.toString())
    }
}
