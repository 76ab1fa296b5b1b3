/*
 * Token platform as named in the JSON; each constant maps one-to-one in toTokenPlatform.
 */
package com.dradavia.wallet.model.util.web.tokens

import com.google.gson.annotations.SerializedName

enum class TokenPlatformDto {

    @SerializedName("ERC20")
    ERC20,

    @SerializedName("BEP20")
    BEP20,

    @SerializedName("ERC20_MATIC")
    ERC20_MATIC,
}
