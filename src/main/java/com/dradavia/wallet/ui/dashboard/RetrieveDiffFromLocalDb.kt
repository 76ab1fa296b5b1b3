/*
 * Reads the stored analytics record for the key and returns its fiat percent change as a number.
 */
package com.dradavia.wallet.ui.dashboard

import com.dradavia.wallet.App
import java.math.BigDecimal

class RetrieveDiffFromLocalDb(private val key: String) {

    suspend operator fun invoke(): BigDecimal? {
        val dao = App.localDbInstance.analyticDao()
        // Null when no record exists or the text does not parse, e.g. "abc".
        return dao.get(key, "", "", false)?.fiatPercentChange?.toBigDecimalOrNull()
    }

}
