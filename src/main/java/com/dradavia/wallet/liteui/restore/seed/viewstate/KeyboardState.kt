/*
 * Two-value enum marking the keyboard as shown or hidden.
 */
package com.dradavia.wallet.liteui.restore.seed.viewstate

enum class KeyboardState {
    SHOWN, HIDDEN
}
