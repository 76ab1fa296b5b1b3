/*
 * Caches the two text views of one dropdown row; the flag is shown as emoji text.
 */
package com.dradavia.wallet.liteui.custom.country

import android.widget.TextView

class CountryViewHolder {
    var tvCountryName: TextView? = null
    var ivFlag: TextView? = null
}
