package com.netflix.mediaclient.ui.menu

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.netflix.mediaclient.android.app.Status
import com.netflix.mediaclient.servicemgr.interface_.user.UserProfile

/** What the menu screen asks of the platform; [MenuSettingsRepository] answers it. */
interface MenuRepository {
    /** The profiles and the current profile. */
    fun getProfilesList(onResponse: (Status, List<UserProfile>, UserProfile?) -> Unit)

    fun refreshProfiles(onResponse: (Status) -> Unit)

    fun selectProfile(profileGuid: String?, pin: String, onResponse: (Status, UserProfile?) -> Unit)

    /** Signs the user out; the message is the server's when it gave one. */
    fun logout(onResponse: (Status, String?) -> Unit)

    fun getEsn(onResponse: (String) -> Unit)

    fun getNgpUserVersion(): String

    fun getGameAppVersion(context: Context): String

    /** Forgets what the repository cached. */
    fun clear()
}

class MenuSettingsViewModelFactory : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = MenuSettingsViewModel(MenuSettingsRepository()) as T
}
