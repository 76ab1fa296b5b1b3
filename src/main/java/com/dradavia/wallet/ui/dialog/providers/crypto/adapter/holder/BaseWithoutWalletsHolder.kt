/*
 * Binds rows that offer wallet creation: the shared icon, title and price fields, plus a create
 * button. When tapped, the button hides itself and shows a progress bar before onClickCreate is
 * called.
 */
package com.dradavia.wallet.ui.dialog.providers.crypto.adapter.holder

import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import com.dradavia.wallet.R
import com.dradavia.wallet.model.util.crypto.CryptoCurrencyUi

abstract class BaseWithoutWalletsHolder(rootView: View) : CryptoCurrencyHolder(rootView) {

    private val ivCreateWalletInCurrency: ImageView =
        rootView.findViewById(R.id.ivCreateWalletInCurrency)
    private val progressBar: ProgressBar = rootView.findViewById(R.id.progressBar)

    /**
     * super.bind is not called, so this class gives the row itself no select listener.
     */
    override fun bind(
        obj: CryptoCurrencyUi,
        onClickCreate: (CryptoCurrencyUi) -> Unit,
        onClickSelect: (CryptoCurrencyUi) -> Unit
    ) {
        icon.setImageDrawable(obj.iconDrawable)
        title.setText(obj.title)
        pricePrefixMultiplierCoin.setText(obj.priceLabel.formattedLabel.value)
        price.setText(obj.priceLabel.formattedBase.value)

        // Resetting on every bind brings the create button back in a recycled holder whose earlier
        // row was tapped.
        progressBar.visibility = View.INVISIBLE
        ivCreateWalletInCurrency.visibility = View.VISIBLE
        ivCreateWalletInCurrency.setOnClickListener {
            ivCreateWalletInCurrency.visibility = View.INVISIBLE
            progressBar.visibility = View.VISIBLE

            onClickCreate.invoke(obj)
        }
    }
}
