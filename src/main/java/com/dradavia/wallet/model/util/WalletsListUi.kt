/*
 * UI state for the wallet list, bundling wallets with their addresses, an update flag, the fiat
 * currency and display preferences.
 */
package com.dradavia.wallet.model.util

import com.dradavia.wallet.model.util.web.wallet.WalletWithAddressesEntity

data class WalletsListUi(
    var wallets: List<WalletWithAddressesEntity>? = null,
    var needUpdate: Boolean? = null,
    var fiatCurrency: FiatCurrency? = null,
    var isFiatBalancePrimary: Boolean = false,
    var cryptoCurrencyTitle: String = ""
) {
    /**
     * Equal only to the same class with all five properties equal; wallets compare by list
     * contents, so element equality decides.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as WalletsListUi

        if (wallets != other.wallets) return false
        if (needUpdate != other.needUpdate) return false
        if (fiatCurrency != other.fiatCurrency) return false
        if (isFiatBalancePrimary != other.isFiatBalancePrimary) return false
        if (cryptoCurrencyTitle != other.cryptoCurrencyTitle) return false

        return true
    }

    /**
     * Combines the same five properties as equals, with nulls counting as 0; with all defaults it
     * gives 0, 0, 0, then 1237 for false, then 31*1237 plus 0, which is 38347.
     */
    override fun hashCode(): Int {
        var result = wallets?.hashCode() ?: 0
        result = 31 * result + (needUpdate?.hashCode() ?: 0)
        result = 31 * result + (fiatCurrency?.hashCode() ?: 0)
        result = 31 * result + isFiatBalancePrimary.hashCode()
        result = 31 * result + cryptoCurrencyTitle.hashCode()
        return result
    }
}
