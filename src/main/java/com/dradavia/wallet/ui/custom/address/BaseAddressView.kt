/*
 * Defines what an address input view offers: callback slots, entered address and contract state,
 * the selected currency, a validity check and its layout resource. It also gives accessors for the
 * child widgets, so code that holds only this interface can reach the views without knowing the
 * concrete layout.
 */
package com.dradavia.wallet.ui.custom.address

import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.LayoutRes

import com.dradavia.wallet.model.util.crypto.CryptoCurrency

interface BaseAddressView {
    var onContactFoundHandler: ((binName: String) -> Unit)?
    var onSaveAddressHandler: ((address: String) -> Unit)?
    var onAddressChangedHandler: ((address: String) -> Unit)?
    var onValidAddressHandler: ((address: Boolean) -> Unit)?
    var controller: AddressViewController?
    var enteredAddress: String
    var fromWalletAddress: String?
    var enteredContract: String?

    var currency: CryptoCurrency?

    fun isAddressValid(
        addressFrom: String?,
        contract: String?
    ): Boolean

    /**
     * Layout resource id that implementations inflate into themselves.
     */
    @LayoutRes
    fun layout(): Int



    /**
     * Each accessor returns a widget from the implementation's inflated layout.
     */
    fun backgroundShape(): ImageView
    fun buttonClear(): View
    fun contactAddress(): TextView
    fun contactImage(): ImageView
    fun contactName(): TextView
    fun inputField(): EditText
    fun labelTop(): TextView
}
