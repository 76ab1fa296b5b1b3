/*
 * Orders crypto currency entries by ascending mode; passing null for either side throws.
 */
package com.dradavia.wallet.ui.dialog.providers.crypto

import com.dradavia.wallet.model.util.crypto.CryptoCurrencyUi

class CryptoCurrencyUiModeComparator : Comparator<CryptoCurrencyUi> {

    override fun compare(first: CryptoCurrencyUi?, second: CryptoCurrencyUi?) =
        compareValues(first!!.mode, second!!.mode)
}
