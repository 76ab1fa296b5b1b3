/*
 * Two-state flag telling the overview whether its progress indicator shows.
 */
package com.dradavia.wallet.liteui.buy.overview

enum class ProgressState {
    SHOW,
    HIDE
}
