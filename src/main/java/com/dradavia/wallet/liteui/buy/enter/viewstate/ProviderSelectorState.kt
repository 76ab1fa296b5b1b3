/*
 * States of the provider selector: shown with one Provider, hidden, a dialog listing the available
 * providers, or an error message; Visible counts as openable unless openable is passed as false.
 */
package com.dradavia.wallet.liteui.buy.enter.viewstate

import com.dradavia.wallet.model.util.payment.Provider

sealed class ProviderSelectorState {
    data class Visible(val provider: Provider, val openable: Boolean = true) : ProviderSelectorState()
    object Hidden : ProviderSelectorState()
    data class OpenProvidersDialog(val availableProviders: List<Provider>) : ProviderSelectorState()
    data class ErrorNoProvidersAvailable(val errorMessage: String) : ProviderSelectorState()
}
