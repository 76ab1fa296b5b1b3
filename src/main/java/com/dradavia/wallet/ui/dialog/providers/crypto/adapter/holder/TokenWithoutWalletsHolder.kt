/*
 * Binds a token row without wallets. The token logo is drawn from icon and platform when
 * tokenPlatform is set, and then the parent binds the price fields and the create button.
 */
package com.dradavia.wallet.ui.dialog.providers.crypto.adapter.holder

import android.view.View
import com.dradavia.wallet.R
import com.dradavia.wallet.model.util.crypto.CryptoCurrencyUi
import com.dradavia.wallet.ui.custom.TokenLogo

open class TokenWithoutWalletsHolder(rootView: View) : BaseWithoutWalletsHolder(rootView) {

    /**
     * Variables
     */
    private val tokenLogo: TokenLogo = rootView.findViewById(R.id.tlTokenLogo)

    /**
     * Methods
     */
    override fun bind(
        obj: CryptoCurrencyUi,
        onClickCreate: (CryptoCurrencyUi) -> Unit,
        onClickSelect: (CryptoCurrencyUi) -> Unit
    ) {
        obj.tokenPlatform?.let {
            tokenLogo.setTokenIcon(
                iconDrawable = obj.iconDrawable,
                tokenPlatform = it
            )
        }

        // Called after the logo so the create button and progress bar are reset on each bind.
        super.bind(
            obj,
            onClickCreate,
            onClickSelect
        )
    }

}
