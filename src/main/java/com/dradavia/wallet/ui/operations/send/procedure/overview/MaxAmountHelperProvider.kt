/*
 * Supplies a new FeeInfoHelper on each call, as a shared function object.
 */
package com.dradavia.wallet.ui.operations.send.procedure.overview

import com.dradavia.wallet.model.util.FeeInfoHelper

internal object MaxAmountHelperProvider : () -> FeeInfoHelper {
    override fun invoke(): FeeInfoHelper {
        return FeeInfoHelper()
    }
}
