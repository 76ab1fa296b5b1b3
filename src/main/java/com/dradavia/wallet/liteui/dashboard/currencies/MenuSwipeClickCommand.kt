/*
 * Carries a row action and the currency it targets from a row holder to the click handler.
 */
package com.dradavia.wallet.liteui.dashboard.currencies

import com.dradavia.wallet.model.util.crypto.CryptoCurrency

data class MenuSwipeClickCommand(
    var command: CommandType,
    val cryptoItem: CryptoCurrency,
) {

    enum class CommandType {
        ClickItem, Buy, Request
    }
}
