/*
 * The three states a chart view can be in: default, empty or in progress.
 */
package com.dradavia.wallet.liteui.dialog.analytic.wallet

enum class ChartViewState {
    Default,
    Empty,
    Progress
}
