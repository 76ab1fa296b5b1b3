/*
 * Two visibility states, VISIBLE or GONE, that ViewStateData carries.
 */
package com.dradavia.wallet.liteui.auth.verify.viewstate

enum class ViewState{
    VISIBLE,
    GONE
}
