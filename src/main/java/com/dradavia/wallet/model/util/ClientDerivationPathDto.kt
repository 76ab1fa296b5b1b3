/*
 * A Gson-mapped, Serializable holder for the next derivation path, read from the JSON key
 * next_derivation_path.
 */
package com.dradavia.wallet.model.util

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.io.Serializable

@Keep
class ClientDerivationPathDto : Serializable {
    @SerializedName("next_derivation_path")
    var nextDerivationPath: String? = ""
}
