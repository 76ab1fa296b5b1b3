/*
 * Singleton factory function returning a new FeeInfoHelper on every invocation.
 */
package com.dradavia.wallet.liteui.operations.crypto.send.overview

import com.dradavia.wallet.model.util.FeeInfoHelper

object MaxAmountHelperFactory : () -> FeeInfoHelper {
    override fun invoke() = FeeInfoHelper()
}
