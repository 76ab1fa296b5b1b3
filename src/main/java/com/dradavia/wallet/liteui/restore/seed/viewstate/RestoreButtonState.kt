/*
 * Two-value enum for whether the restore button is enabled or disabled.
 */
package com.dradavia.wallet.liteui.restore.seed.viewstate

enum class RestoreButtonState {
    ENABLED, DISABLED
}
