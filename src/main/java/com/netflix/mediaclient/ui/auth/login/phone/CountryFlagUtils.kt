package com.netflix.mediaclient.ui.auth.login.phone

import java.util.Locale

object CountryFlagUtils {
    /** The flag image of an ISO country code among the app's assets; Glide shows nothing when it is absent. */
    fun getCountryFlagAssetUrl(countryCode: String) =
        "file:///android_asset/flags/${countryCode.lowercase(Locale.ROOT)}.png"
}
