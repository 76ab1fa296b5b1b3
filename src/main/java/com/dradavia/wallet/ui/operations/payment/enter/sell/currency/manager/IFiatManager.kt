/*
 * Sets out default fiat lookup by callback and suspending icon loading.
 */
package com.dradavia.wallet.ui.operations.payment.enter.sell.currency.manager

import android.graphics.Bitmap

interface IFiatManager {
    fun getDefaultFiat(
        initialFiatCode: String?,
        remoteFiatManager: IRemoteFiatManager,
        fiat: ((String) -> Unit)
    )

    suspend fun getFiatIcon(fiat: String?): Bitmap?
}
