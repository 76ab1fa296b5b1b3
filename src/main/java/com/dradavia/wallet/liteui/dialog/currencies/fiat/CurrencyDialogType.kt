/*
 * Modes a currency dialog can open in: default, or selecting for a provider.
 */
package com.dradavia.wallet.liteui.dialog.currencies.fiat

enum class CurrencyDialogType {
    DEFAULT,
    SELECT_FOR_PROVIDER
}
