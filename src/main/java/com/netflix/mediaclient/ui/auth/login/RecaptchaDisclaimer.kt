/*
 * Shows a short "not a bot" line with a learn-more prompt, and replaces it with the full recaptcha
 * disclosure once the prompt is tapped. The constructor reads gravity, prompt colour and prompt
 * text from XML attributes. Outside the layout editor it then builds the collapsed state and sets
 * the HTML disclosure on the info view. Expanding only goes one way: the tap handler swaps which
 * view is visible, notifies onExpandListener, then removes itself.
 */
package com.netflix.mediaclient.ui.auth.login

import android.content.Context
import android.text.Spannable
import android.text.method.LinkMovementMethod
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import com.netflix.mediaclient.d.SpannableText
import com.netflix.mediaclient.ui.widget.NetflixTextView
import com.netflix.mediaclient.util.StringUtils
import com.netflix.nfgsdk.R
import com.netflix.nfgsdk.databinding.RecaptchaDisclaimerBinding

/**
 * Recaptcha disclaimer with a clickable "learn more" text that
 * expands the recaptcha text.
 */
class RecaptchaDisclaimer @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0, defStyleRes: Int = 0) : LinearLayout(context, attrs, defStyleAttr, defStyleRes) {
    /**
     * Passing this as the root attaches the inflated views directly to this LinearLayout.
     */
    private val binding: RecaptchaDisclaimerBinding = RecaptchaDisclaimerBinding.inflate(LayoutInflater.from(context), this)
    private val learnMoreText: NetflixTextView = binding.recaptchaNotbot
    private val infoText: NetflixTextView = binding.recaptchaInfo

    /**
     * Default kept when the not_bot_text attribute is missing, because getString returns null in
     * that case.
     */
    private var notBotText: String = resources.getString(R.string.tou_recaptcha_notbot_v2)
    private var learnMoreTextColor: Int = resources.getColor(R.color.grey50)

    // invoked when the disclaimer is expanded to show the full text.
    var onExpandListener: (() -> Unit)? = null

    init {
        orientation = VERTICAL

        // When attrs is null, as when the view is built in code, every read below returns its
        // default.
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.RecaptchaDisclaimer)

        // One value, centered by default, goes to both text views so the collapsed and expanded
        // text line up the same way.
        val gravity = typedArray.getInt(R.styleable.RecaptchaDisclaimer_android_gravity, Gravity.CENTER)
        infoText.gravity = gravity
        learnMoreText.gravity = gravity

        // Extract attributes
        learnMoreTextColor = typedArray.getColor(
            R.styleable.RecaptchaDisclaimer_learn_more_text_color,
            learnMoreTextColor
        )
        notBotText = typedArray.getString(R.styleable.RecaptchaDisclaimer_not_bot_text) ?: notBotText

        // The TypedArray must be recycled, so every attribute is read before this call.
        typedArray.recycle()

        // skipped in the layout editor preview
        if (!isInEditMode) {
            setupClickableLearnMore()
            SpannableText.setSpannable(
                infoText as TextView,
                StringUtils.fromHtml(context.getString(R.string.tou_recaptcha_disclosure_v2)) as Spannable
            )
            // Without this movement method the disclosure's link spans still render, but taps on
            // them do nothing.
            infoText.movementMethod = LinkMovementMethod.getInstance()
        }
    }

    /**
     * Calling this again restores the collapsed state and re-arms the tap, since it resets both
     * visibilities and the listener.
     */
    fun setupClickableLearnMore() {
        // The two strings are joined with a space before HTML parsing, so either one may carry
        // markup.
        val learnMoreString = "$notBotText ${context.getString(R.string.tou_recaptcha_learnmore)}"
        val markdownText = StringUtils.fromHtml(learnMoreString)
        learnMoreText.text = markdownText
        infoText.visibility = GONE
        learnMoreText.visibility = VISIBLE

        learnMoreText.setOnClickListener {
            infoText.visibility = VISIBLE
            learnMoreText.visibility = GONE
            onExpandListener?.invoke()
            // Clearing the listener means onExpandListener fires at most once per setup.
            learnMoreText.setOnClickListener(null)
        }
    }
}
