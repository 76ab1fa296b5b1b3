/*
 * Backs the country autocomplete dropdown by filtering a fixed country list on the typed text and
 * showing each match as a flag plus name row. The filter always searches the full constructor
 * list, while the adapter's own displayed list, a copy made at construction, is cleared and
 * refilled with each non-empty result. getView reads rows from the suggestions field, which stays
 * empty until the first filter pass publishes, so rows render blank before then. Picking a row
 * writes the country name back into the text field through convertResultToString.
 */
package com.dradavia.wallet.liteui.custom.country

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.Filter
import android.widget.TextView
import com.dradavia.wallet.liteui.R
import com.dradavia.wallet.ui.pin.check.controller.CheckPinController

class CountrySuggestionAdapter(context: Context, viewResourceId: Int, private val items: ArrayList<ItemCountry>) :
    ArrayAdapter<ItemCountry>(context, viewResourceId, items.toList()) {
    /**
     * Latest published matches, indexed by row position in getView; replaced only when a filter
     * pass finds at least one match.
     */
    private var suggestions = ArrayList<ItemCountry>()

    @SuppressLint("ClickableViewAccessibility")
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val itemView: View
        val holder: CountryViewHolder
        if (convertView == null) {
            val layoutInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            itemView = layoutInflater.inflate(R.layout.item_country_dropdown, parent, false)
            holder = CountryViewHolder()
            holder.tvCountryName = itemView.findViewById(R.id.tvCountryName)
            holder.ivFlag = itemView.findViewById(R.id.ivFlag)
            itemView.tag = holder
            // The listener is attached only to freshly inflated rows, and recycled rows keep
            // theirs; returning false leaves the touch unconsumed so row selection still works.
            itemView.setOnTouchListener { _, _ ->
                CheckPinController.dropTimer()
                false
            }
        } else {
            itemView = convertView
            holder = convertView.tag as CountryViewHolder
        }

        if (suggestions.isNullOrEmpty()) {
            return itemView
        }
        // A position past the end of suggestions returns the row unfilled instead of throwing.
        val country: ItemCountry =
            try {
                suggestions[position]
            } catch (e: IndexOutOfBoundsException) {
                return itemView
            }
        holder.ivFlag?.text = country.flag
        holder.tvCountryName?.text = country.countryName
        return itemView
    }

    private var nameFilter = object : Filter() {
        override fun convertResultToString(resultValue: Any) =
            (resultValue as ItemCountry).countryName

        override fun performFiltering(constraint: CharSequence?): FilterResults {
            val filterResults = if (constraint != null) {
                // Case-insensitive substring match, so "ger" matches both "Germany" and "Nigeria".
                val matches = ArrayList(items.filter { it.countryName.contains(constraint, ignoreCase = true) })
                val filterResults = FilterResults()
                filterResults.values = matches
                filterResults.count = matches.size
                filterResults
            } else {
                FilterResults()
            }
            return filterResults
        }

        override fun publishResults(constraint: CharSequence?, results: FilterResults?) {
            if (results == null)
                return
            val filterList = results.values as? ArrayList<ItemCountry>
            // Zero matches, including a null constraint whose empty result has count 0, leave the
            // previous list shown rather than emptying the dropdown.
            if (results.count > 0) {
                suggestions = filterList ?: ArrayList()
                clear()
                filterList?.forEach {
                    add(it)
                }
                notifyDataSetChanged()
            }
        }
    }

    override fun getFilter(): Filter {
        return nameFilter
    }
}
