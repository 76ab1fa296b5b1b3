/*
 * Contract for moving time-interval analytic scopes between a local store and a remote source,
 * with every result handed back through a callback rather than returned.
 */
package com.dradavia.wallet.model.helper.market

import com.dradavia.wallet.model.util.analytic.TimeIntervalAnalyticScope

interface IMarketAnalyticHelper {
    fun backgroundSync()

    fun putToLocalDb(scope: TimeIntervalAnalyticScope, onResult: (() -> Unit)? = null)

    fun getFromLocalDb(timeInterval: String, onResult: (TimeIntervalAnalyticScope?) -> Unit)

    fun getFromRemoteDb(timeInterval: String, onResult: (TimeIntervalAnalyticScope?) -> Unit)

    fun isLocalBdIsClear(timeInterval: String, isClear: (Boolean) -> Unit)
}
