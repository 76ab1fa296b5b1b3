/*
 * Two-value enum separating RESTORED from the UNDEFINED state.
 */
package com.dradavia.wallet.liteui.restore.seed.viewstate

enum class RestoreState {
    RESTORED, UNDEFINED
}
