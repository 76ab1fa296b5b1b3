/*
 * Visibility of a view: either shown or removed from layout.
 */
package com.dradavia.wallet.ui.auth

enum class ViewState {
    VISIBLE,
    GONE
}
