/*
 * Gets the default fiat code through the remote manager and loads a fiat's flag bitmap from raw
 * resources.
 */
package com.dradavia.wallet.ui.operations.payment.enter.sell.currency.manager

import android.graphics.Bitmap
import com.dradavia.wallet.model.helper.getFlagFiatFromRawResources

class FiatManager : IFiatManager {

    override fun getDefaultFiat(
        initialFiatCode: String?,
        remoteFiatManager: IRemoteFiatManager,
        fiat: ((String) -> Unit)
    ) {
        remoteFiatManager.getDefaultFiat(initialFiatCode) {
            fiat.invoke(it)
        }
    }

    override suspend fun getFiatIcon(fiat: String?): Bitmap? {
        // A null code throws here instead of returning a null icon.
        if (fiat == null) throw Exception("Fiat currency can't be null")
        return getFlagFiatFromRawResources(fiat)
    }
}
