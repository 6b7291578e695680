/*
 * Inflates a leaderboard card layout with no further setup and returns the View given by the
 * binding's JSONException(). The binding is kept only until onDestroyView.
 */
package com.netflix.mediaclient.ui.identity.interstitial

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.netflix.nfgsdk.databinding.InterstitialLeaderboardCardBinding

class InterstitialLeaderboardCardFragment : Fragment() {

    /**
     * Non-null only between onCreateView and onDestroyView.
     */
    private var binding: InterstitialLeaderboardCardBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = InterstitialLeaderboardCardBinding.inflate(inflater, container)

        return binding!!.JSONException()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the reference so the destroyed views are not kept alive by the fragment.
        binding = null
    }

    companion object {
        val TAG = "InterstitialLeaderboardCardFragment_TAG"
    }
}
