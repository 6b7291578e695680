/*
 * A horizontal, wrap-content widget that shows a country's flag. Glide loads the flag
 * asynchronously from a URL that CountryFlagUtils builds from the country code. The widget reports
 * itself to accessibility services as a Button with a fixed country-code description. updateFlag
 * may be called repeatedly, and each call starts a new load into the same image view.
 */
package com.netflix.mediaclient.ui.auth.login.phone

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.Button
import android.widget.LinearLayout
import com.bumptech.glide.Glide
import com.netflix.mediaclient.ui.widget.NetflixImageView
import com.netflix.nfgsdk.R
import com.netflix.nfgsdk.databinding.FlagPickerBinding

/**
 * Country flag picker showing the flag of the selected country.
 */
class CountryFlagPicker @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0, defStyleRes: Int = 0) : LinearLayout(context, attrs, defStyleAttr, defStyleRes) {
    private val binding: FlagPickerBinding = FlagPickerBinding.inflate(LayoutInflater.from(context), this)
    private val flagImage: NetflixImageView = binding.flagImage

    override fun getAccessibilityClassName(): CharSequence {
        // Screen readers announce the picker as a button, not as a plain layout.
        return Button::class.java.name
    }

    init {
        orientation = HORIZONTAL
        layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT)
        contentDescription = context.getString(R.string.accessibility_country_code)
    }

    /**
     * Glide.with(context) ties the request to that context's lifecycle.
     */
    fun updateFlag(countryCode: String) {
        Glide.with(context)
            .load(CountryFlagUtils.getCountryFlagAssetUrl(countryCode))
            .into(flagImage)
    }
}
