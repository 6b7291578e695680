/*
 * Builds a sample profile card: it inflates the layout and fills the avatar image, name and handle
 * from fixed resources. It returns the View given by the binding's NetworkError(). The binding is
 * the only state. It is set in onCreateView and cleared in onDestroyView.
 */
package com.netflix.mediaclient.ui.identity.interstitial

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.netflix.nfgsdk.R
import com.netflix.nfgsdk.databinding.InterstitialHandleCardBinding

class InterstitialHandleCardFragment : Fragment() {

    /**
     * Nullable so it can be dropped in onDestroyView; each !! below relies on onCreateView having
     * just assigned it.
     */
    private var binding: InterstitialHandleCardBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = InterstitialHandleCardBinding.inflate(inflater, container)

        binding!!.profileAvatar.avatar.setImageResource(R.drawable.super_gal)
        binding!!.profileAvatar.profileName.text = getString(R.string.intersititial_handle_card_profile_name)
        binding!!.profileAvatar.profileHandle.text = getString(R.string.handle_example_sassycat)
        // Shown explicitly here, so the card displays the handle whatever visibility the layout
        // sets for this container.
        binding!!.profileAvatar.profileHandleContainer.visibility = View.VISIBLE

        return binding!!.NetworkError()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the reference lets the destroyed view hierarchy be released while the fragment
        // instance may live on.
        binding = null
    }

    companion object {
        val TAG = "InterstitialHandleCardFragment_TAG"
    }
}
