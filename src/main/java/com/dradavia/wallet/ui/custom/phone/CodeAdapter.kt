/*
 * RecyclerView adapter that lists countries with phone code, flag text and localized name, and
 * reports a tapped country through clickListener. Each row is inflated from item_country,
 * CodeHolder fills its three text views, and onBindViewHolder attaches the click handler.
 */
package com.dradavia.wallet.ui.custom.phone

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView

import com.dradavia.wallet.R
import com.dradavia.wallet.model.util.CountryModel

/**
 * codeList is a public var; after replacing it, a RecyclerView notify call is needed before rows
 * refresh.
 */
class CodeAdapter(
    var codeList: List<CountryModel>,
    private val clickListener: (CountryModel) -> Unit
) :
    RecyclerView.Adapter<CodeAdapter.CodeHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CodeHolder {
        return CodeHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_country, parent, false)
        )
    }

    override fun getItemCount(): Int {
        return codeList.size
    }

    override fun onBindViewHolder(holder: CodeHolder, position: Int) {
        holder.bind(codeList[position])
        // The position is captured at bind time, and the item is looked up in codeList only when
        // the tap happens.
        holder.itemView.setOnClickListener { clickListener.invoke(codeList[position]) }
    }

    class CodeHolder(rootView: View) : RecyclerView.ViewHolder(rootView) {
        private val codeTv: TextView = rootView.findViewById(R.id.tvCountyCode)
        /**
         * The flag is shown as text, not as an image.
         */
        private val flagIv: AppCompatTextView = rootView.findViewById(R.id.tvCountyFlag)
        private val nameTv: TextView = rootView.findViewById(R.id.tvCountyName)


        fun bind(code: CountryModel) {
            codeTv.text = code.phoneCode
            flagIv.text = code.countryFlag
            // The name comes from a string resource id, so it follows the current locale.
            nameTv.text = itemView.resources.getString(code.countryNameRes)
        }
    }
}
