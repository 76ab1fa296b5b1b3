/*
 * Binds rows that offer selection: the shared icon, code and price fields, plus a radio button
 * that mirrors isSelected. The radio button and, through the base class, the whole row both report
 * the item via onClickSelect.
 */
package com.dradavia.wallet.ui.dialog.providers.crypto.adapter.holder

import android.view.View
import android.widget.RadioButton
import com.dradavia.wallet.R
import com.dradavia.wallet.model.util.crypto.CryptoCurrencyUi

abstract class BaseWithWalletsHolder(rootView: View) : CryptoCurrencyHolder(rootView) {

    private val rbSelectCurrency: RadioButton = rootView.findViewById(R.id.rbSelectCurrency)

    override fun bind(
        obj: CryptoCurrencyUi,
        onClickCreate: (CryptoCurrencyUi) -> Unit,
        onClickSelect: (CryptoCurrencyUi) -> Unit
    ) {
        icon.setImageDrawable(obj.iconDrawable)
        title.setText(obj.code)
        pricePrefixMultiplierCoin.setText(obj.priceLabel.formattedLabel.value)
        price.setText(obj.priceLabel.formattedBase.value)

        // Set on every bind so a recycled holder drops the previous item's check.
        rbSelectCurrency.isChecked = obj.isSelected
        rbSelectCurrency.setOnClickListener { onClickSelect.invoke(obj) }

        super.bind(
            obj,
            onClickCreate,
            onClickSelect
        )
    }
}
