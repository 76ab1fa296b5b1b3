/*
 * Three constants choosing whether the list, an empty-list stub or a shimmer is shown.
 */
package com.dradavia.wallet.ui.dialog.exchange.receive

enum class StateVisibleViews {
    ShowList,
    ShowEmptyListStub,
    ShowShimmer
}
