/*
 * Selected or unselected display state applied to a tab through setState.
 */
package com.dradavia.wallet.liteui.custom.tabs

import androidx.annotation.Keep

@Keep
enum class TabState {
    Active, Inactive
}
