/*
 * Holds two mutable flags for a pull-to-refresh command, refreshing and error, with error false by
 * default.
 */
package com.dradavia.wallet.ui.custom.pull_to_refresh

data class PtrCommand(
    var isRefresh: Boolean,
    var withError: Boolean = false
)
