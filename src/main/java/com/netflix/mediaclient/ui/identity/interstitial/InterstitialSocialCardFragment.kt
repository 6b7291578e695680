/*
 * Inflates a social card layout with no further setup and returns the View given by the binding's
 * valueOf(). The binding is kept only until onDestroyView.
 */
package com.netflix.mediaclient.ui.identity.interstitial

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.netflix.nfgsdk.databinding.InterstitialSocialCardBinding

class InterstitialSocialCardFragment : Fragment() {

    /**
     * Non-null only between onCreateView and onDestroyView.
     */
    private var binding: InterstitialSocialCardBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = InterstitialSocialCardBinding.inflate(inflater, container)

        return binding!!.valueOf()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the reference so the destroyed views are not kept alive by the fragment.
        binding = null
    }

    companion object {
        val TAG = "InterstitialSocialCardFragment_TAG"
    }
}
