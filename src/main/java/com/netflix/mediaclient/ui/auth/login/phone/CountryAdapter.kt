/*
 * A RecyclerView adapter that lists countries with their dialing codes and pins the
 * current-location entry to the top with a highlight. Data is sorted into a new list at
 * construction and on each swapData call. Each bound row shows the name and code through a format
 * string. Tapping a row passes its phoneCode to the selection listener.
 */
package com.netflix.mediaclient.ui.auth.login.phone

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.netflix.nfgsdk.R
import com.netflix.nfgsdk.databinding.CurrentLocationBinding

class CountryAdapter(
    private var countrySelection: CountrySelectorTakeoverDialogFragment.OnCountrySelectedListener?,
    listData: List<PhoneCodeListWrapper>?
) : RecyclerView.Adapter<CountryAdapter.ViewHolder>() {
    /**
     * sortedWith returns a new list, so the caller's list keeps its order.
     */
    private var countries: List<PhoneCodeListWrapper>? = sortData(listData)

    fun sortData(list: List<PhoneCodeListWrapper>?): List<PhoneCodeListWrapper>? {
        // Booleans compare false before true, so the current country comes first and the rest
        // follow by name, with null names first. For example, Spain, France (current), Brazil
        // becomes France, Brazil, Spain.
        return list?.sortedWith(compareBy<PhoneCodeListWrapper>(
            // current country always shows on top
            { !it.currentLocation },
            // the rest are sorted alphabetically
            { it.phoneCode?.name })
        )
    }

    fun swapData(newData: List<PhoneCodeListWrapper>?) {
        countries = sortData(newData)
        // Every row is redrawn because sorting can move any entry.
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int)
        = ViewHolder(LayoutInflater
            .from(parent.context)
            .inflate(R.layout.list_item_country_selector_takeover, parent, false))

    override fun onBindViewHolder(viewHolder: ViewHolder, position: Int) {
        val countryWrapper = countries?.get(position)
        countryWrapper?.let { wrapper ->
            wrapper.phoneCode?.let { country ->
                viewHolder.textView.text =
                    viewHolder.itemView.context?.getString(
                        R.string.country_name_and_phone_code,
                        country.name,
                        country.code)
                // A tap does nothing when no listener was given.
                viewHolder.itemView.setOnClickListener {countrySelection?.onCountrySelected(wrapper.phoneCode) ?: return@setOnClickListener }

                // Both branches set the label and the background because holders are recycled.
                // Without the else branch, a reused row would keep an earlier row's highlight.
                if (wrapper.currentLocation) {
                    // highlights the current country if it's in the list
                    viewHolder.currentLocationLabel.visibility = View.VISIBLE
                    viewHolder.itemView.setBackgroundResource(R.drawable.selected_country_background)
                }
                else {
                    viewHolder.currentLocationLabel.visibility = View.GONE
                    viewHolder.itemView.background = null
                }
            }
        }
    }

    override fun getItemCount(): Int{
        // A null list yields zero rows.
        return countries?.size ?: 0
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Binds to the row inflated in onCreateViewHolder, so that layout must contain the text
         * and currentLocationLabel views.
         */
        private val binding: CurrentLocationBinding = CurrentLocationBinding.bind(itemView)
        val textView: TextView = binding.text
        val currentLocationLabel: TextView = binding.currentLocationLabel
    }
}
