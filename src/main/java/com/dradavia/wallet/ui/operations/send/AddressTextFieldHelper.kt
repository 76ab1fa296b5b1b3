/*
 * Two helpers swap four address-field icons between opposite sets: one shows scan and
 * select-from-list while hiding clear and add-to-contact, and the other does the reverse.
 */
package com.dradavia.wallet.ui.operations.send

import android.view.View
import android.widget.ImageView

fun showHandleAddressButtons(
    ivScanAddress: ImageView,
    ivSelectFromList: ImageView,
    ivClearAddressField: ImageView,
    ivAddAddressToContact: ImageView
) {
    ivScanAddress.visibility = View.VISIBLE
    ivSelectFromList.visibility = View.VISIBLE
    // INVISIBLE rather than GONE keeps the hidden icons' space, so the row does not shift when the
    // sets swap.
    ivClearAddressField.visibility = View.INVISIBLE
    ivAddAddressToContact.visibility = View.INVISIBLE
}

fun showEmptyAddressFieldButtons(
    ivScan: ImageView,
    ivSelect: ImageView,
    ivClear: ImageView,
    ivSaveAddress: ImageView
) {
    ivScan.visibility = View.INVISIBLE
    ivSelect.visibility = View.INVISIBLE
    ivClear.visibility = View.VISIBLE
    ivSaveAddress.visibility = View.VISIBLE
}
