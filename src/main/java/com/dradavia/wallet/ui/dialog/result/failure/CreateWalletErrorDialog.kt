/*
 * Failure dialog for wallet creation whose retry button tells the parent screen which wallet to
 * retry. A caller builds the arguments with one of the two getCreateWalletErrorBundle overloads.
 * Each overload stores a WalletType tag plus either a coin or a token. The retry handler reads
 * that tag to pick the result key and the payload class.
 */
package com.dradavia.wallet.ui.dialog.result.failure

import android.os.Bundle
import androidx.core.os.bundleOf
import com.dradavia.wallet.R
import com.dradavia.wallet.model.helper.view.sendFragmentResult
import com.dradavia.wallet.model.util.Currency
import com.dradavia.wallet.model.util.token.Token
import com.dradavia.wallet.model.util.web.wallet.WalletType
import java.io.Serializable

class CreateWalletErrorDialog : BaseOperationFailureDialog() {

    override fun getTitleRes(): Int {
        return R.string.lbl_error
    }

    override fun getDescriptionRes(): Int {
        return R.string.lbl_new_wallet_wasnt_generated
    }

    override fun getActionLabelRes(): Int {
        return R.string.lbl_try_again
    }

    override fun getCancelLabelRes(): Int {
        return R.string.lbl_cancel
    }

    override fun onCancelButtonClicked() = Unit

    /**
     * Retry sends its result under a key chosen by the stored WalletType. If the arguments or the
     * type are missing, nothing is sent.
     */
    override fun onActionButtonClicked() {
        val type = arguments?.getSerializable(CURRENCY_TYPE_ARG) as? WalletType
        if (type != null) {
            if (type == WalletType.COIN) {
                // The coin may be null here and is still sent, so listeners of the coin key must
                // accept CreateCoinWalletErrorResult(null).
                val coin = arguments?.getSerializable(COIN_ARG) as? Currency
                sendFragmentResult(CREATE_COIN_WALLET_ERROR_RETRY_RESULT, CreateCoinWalletErrorResult(coin))
            }
            if (type == WalletType.TOKEN) {
                // A token that is missing or of another type ends the handler without sending
                // anything.
                val token = arguments?.getSerializable(TOKEN_ARG) as? Token ?: return
                sendFragmentResult(CREATE_TOKEN_WALLET_ERROR_RETRY_RESULT, CreateTokenWalletErrorResult(token))
            }
        }
    }

    data class CreateCoinWalletErrorResult(
        var currency: Currency?
    ) : Serializable

    data class CreateTokenWalletErrorResult(
        var token: Token
    ) : Serializable

    companion object {
        /**
         * These are the public result keys the parent listens for; each carries one of the two
         * result classes above.
         */
        const val CREATE_COIN_WALLET_ERROR_RETRY_RESULT = "CREATE_COIN_WALLET_ERROR_RETRY_RESULT"
        const val CREATE_TOKEN_WALLET_ERROR_RETRY_RESULT = "CREATE_TOKEN_WALLET_ERROR_RETRY_RESULT"

        private const val CURRENCY_TYPE_ARG = "CURRENCY_TYPE_ARG"
        private const val COIN_ARG = "COIN_ARG"
        private const val TOKEN_ARG = "TOKEN_ARG"

        /**
         * Coin variant: a null currency is allowed and is stored as null under COIN_ARG.
         */
        fun getCreateWalletErrorBundle(currency: Currency?): Bundle = bundleOf(
            CURRENCY_TYPE_ARG to WalletType.COIN,
            COIN_ARG to currency
        )

        fun getCreateWalletErrorBundle(token: Token): Bundle = bundleOf(
            CURRENCY_TYPE_ARG to WalletType.TOKEN,
            TOKEN_ARG to token
        )
    }
}
