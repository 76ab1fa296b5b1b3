/*
 * Tracks a provider request as pending, finished, or finished with an error.
 */
package com.dradavia.wallet.ui.operations.payment.enter.buy

enum class ProviderResponseStatus {
    PENDING,
    FINISHED,
    FINISHED_WITH_ERROR
}
