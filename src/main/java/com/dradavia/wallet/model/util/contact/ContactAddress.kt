/*
 * Serializable address and currency pair, compared and hashed by value.
 */
package com.dradavia.wallet.model.util.contact

import java.io.Serializable

data class ContactAddress(
    var address: String,
    var currency: String
) : Serializable
