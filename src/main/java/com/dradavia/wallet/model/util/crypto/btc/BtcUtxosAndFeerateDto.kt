package com.dradavia.wallet.model.util.crypto.btc

import androidx.annotation.Keep
import com.dradavia.wallet.model.util.web.transaction.BtcFeeRateResponseDto
import com.google.gson.annotations.SerializedName

/**
 * A wallet's unspent outputs with the current fee rates. txid is hex in display order, amount in
 * whole coins.
 */
@Keep
data class BtcUtxosAndFeerateDto(
    @SerializedName("utxos")
    val utxos: List<BtcUtxoDto>?,
    @SerializedName("feerate")
    val feerate: BtcFeeRateResponseDto?,
)

@Keep
data class BtcUtxoDto(
    @SerializedName("txid")
    val txid: String,
    @SerializedName("vout")
    val vout: Int,
    @SerializedName("amount")
    val amount: String,
    @SerializedName("script_pub_key")
    val scriptPubKey: String,
)
