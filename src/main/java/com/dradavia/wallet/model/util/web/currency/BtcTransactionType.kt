/*
 * Lists the two transaction kinds, LEGACY and SEGWIT, each read and written by Gson under its own
 * name.
 */
package com.dradavia.wallet.model.util.web.currency

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
enum class BtcTransactionType {
    @SerializedName("LEGACY")
    LEGACY,
    @SerializedName("SEGWIT")
    SEGWIT,
}
