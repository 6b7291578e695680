/*
 * Shows the countries held by the shared sign-in view model as a full-screen list and reports the
 * user's pick back to that view model. The view model comes from the activity's ViewModelProvider,
 * so this dialog and the login form share one instance. Its countries LiveData fills the adapter,
 * and a tap calls handleCountryCodeSelected before the dialog dismisses itself. newInstance passes
 * the current ISO code in the arguments, and the list uses it to mark a row.
 */
package com.netflix.mediaclient.ui.auth.login.phone

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.netflix.mediaclient.ui.auth.SdkAuthViewModel
import com.netflix.mediaclient.ui.auth.SdkAuthViewModelFactory

/**
 * Full-screen list of the login configuration's countries, the current one first; picking one sets the
 * phone country of the login form (through the shared [SdkAuthViewModel]) and closes the list.
 */
class CountrySelectorTakeoverDialogFragment : AppCompatDialogFragment() {
    interface OnCountrySelectedListener {
        fun onCountrySelected(phoneCode: PhoneCode?)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Scoped to the activity rather than to this fragment, so the selection lands in the same
        // view model that the login form reads.
        val viewModel = ViewModelProvider(requireActivity(), SdkAuthViewModelFactory()).get(SdkAuthViewModel::class.java)
        val currentCountry = arguments?.getString(ARG_CURRENT_COUNTRY)
        val countryAdapter = CountryAdapter(object : OnCountrySelectedListener {
            override fun onCountrySelected(phoneCode: PhoneCode?) {
                // A null phone code still closes the dialog, but it leaves the selection
                // unchanged.
                phoneCode?.let { viewModel.handleCountryCodeSelected(it) }
                dismiss()
            }
        }, null)
        // Each emission replaces the adapter's data as a whole; no earlier rows are kept.
        viewModel.countries.observe(this) { countries ->
            countryAdapter.swapData(countries.mapNotNull { country ->
                val id = country.code ?: return@mapNotNull null
                PhoneCodeListWrapper(
                    PhoneCode(id, country.phoneCodePrefix ?: "", country.name?.value ?: ""),
                    id.equals(currentCountry, ignoreCase = true)
                )
            })
        }
        return RecyclerView(inflater.context).apply {
            layoutManager = LinearLayoutManager(inflater.context)
            adapter = countryAdapter
        }
    }

    override fun onStart() {
        super.onStart()
        // The dialog window exists by onStart, and setting its layout here makes the dialog fill
        // the screen instead of wrapping the list.
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    companion object {
        private const val ARG_CURRENT_COUNTRY = "currentCountryIsoCode"

        /**
         * The ISO code travels in the arguments bundle, so it survives recreation of the fragment.
         * A null code marks no row as current.
         */
        fun newInstance(currentCountryIsoCode: String?) = CountrySelectorTakeoverDialogFragment().apply {
            arguments = Bundle().apply { putString(ARG_CURRENT_COUNTRY, currentCountryIsoCode) }
        }
    }
}
