package com.netflix.mediaclient.ui.auth.login.phone

/**
 * A country the phone login offers: its ISO code [id], its calling code as the login configuration gives
 * it, and its name.
 */
data class PhoneCode(val id: String, val countryPhoneCode: String, val countryName: String) {
    val name: String get() = countryName

    /** The calling code with its plus sign, e.g. "+44"; the configuration may send it with or without. */
    val formattedCountryCode: String
        get() = if (countryPhoneCode.startsWith("+")) countryPhoneCode else "+$countryPhoneCode"

    val code: String get() = formattedCountryCode
}

/** A row of the country list; [currentLocation] marks the country the user is in. */
data class PhoneCodeListWrapper(val phoneCode: PhoneCode?, val currentLocation: Boolean)
