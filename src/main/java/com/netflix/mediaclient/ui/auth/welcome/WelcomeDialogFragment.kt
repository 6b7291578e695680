/*
 * Shows a welcome dialog with a transparent window background and one button. Clicking the button
 * calls handleWelcomeCta on the SdkAuthViewModel shared through the host activity, then dismisses
 * the dialog. The binding exists only from onCreateView to onDestroyView, and the button listener
 * set in onViewCreated depends on that order.
 */
package com.netflix.mediaclient.ui.auth.welcome

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.app.AppCompatDialogFragment
import androidx.lifecycle.ViewModelProvider

import com.netflix.mediaclient.ui.auth.SdkAuthViewModel
import com.netflix.mediaclient.ui.auth.SdkAuthViewModelFactory
import com.netflix.nfgsdk.databinding.WelcomeGamesBinding

class WelcomeDialogFragment : AppCompatDialogFragment() {
    private var binding: WelcomeGamesBinding? = null
    private var viewModel: SdkAuthViewModel? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = WelcomeGamesBinding.inflate(inflater, container)

        dialog?.window?.setBackgroundDrawable(ColorDrawable(android.graphics.Color.TRANSPARENT))

        // The view model comes from the host activity's store, so the activity and its other
        // fragments share one instance. If no activity is attached, viewModel stays null and a
        // click only dismisses the dialog.
        activity?.let {
            viewModel = ViewModelProvider(it, SdkAuthViewModelFactory()).get(SdkAuthViewModel::class.java)
        }

        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding!!.button.setOnClickListener(::onCtaClicked)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the reference keeps the fragment, which can outlive its view, from holding the
        // destroyed view hierarchy.
        binding = null
    }

    private fun onCtaClicked(view: View) {
        viewModel?.handleWelcomeCta()
        dismiss()
    }

    companion object {
        val TAG = "WelcomeFragment_TAG"
    }
}
