package com.netflix.mediaclient.ui.identity.interstitial

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2

/** Pages through the sample cards that show what a game handle is for. */
class InterstitialDialogFragment : AppCompatDialogFragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ViewPager2(inflater.context).apply {
            id = View.generateViewId()
            adapter = object : FragmentStateAdapter(this@InterstitialDialogFragment) {
                override fun getItemCount() = 3

                override fun createFragment(position: Int) = when (position) {
                    0 -> InterstitialHandleCardFragment()
                    1 -> InterstitialLeaderboardCardFragment()
                    else -> InterstitialSocialCardFragment()
                }
            }
        }

    override fun onStart() {
        super.onStart()
        // The pages fill the pager, so the pager needs a size of its own.
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    companion object {
        const val TAG = "InterstitialDialogFragment_TAG"
    }
}
