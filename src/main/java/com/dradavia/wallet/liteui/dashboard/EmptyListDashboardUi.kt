/*
 * Carries the empty-list state for the dashboard, with a title and subtitle that default to empty
 * strings.
 */
package com.dradavia.wallet.liteui.dashboard

import com.dradavia.wallet.liteui.dashboard.interactor.EmptyViewStubController

data class EmptyListDashboardUi(
    val state: EmptyViewStubController.EmptyListState,
    val title: String = "",
    val subtitle: String = ""
)
