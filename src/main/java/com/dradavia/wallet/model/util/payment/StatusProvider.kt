/*
 * Tells whether a provider entry is selected or left at default.
 */
package com.dradavia.wallet.model.util.payment

enum class StatusProvider {
    Selected, Default
}
