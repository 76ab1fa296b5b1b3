/*
 * Two click events, restore and open popup, for an implementer to handle.
 */
package com.dradavia.wallet.ui.custom.stub

interface IStubViewCallback {
    fun onClickRestore()
    fun onClickOpenPopup()
}
