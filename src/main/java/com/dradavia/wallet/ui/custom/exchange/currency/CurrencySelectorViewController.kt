/*
 * Shows a chosen currency in a currency selector view. Callers set type and selectedCurrency, then
 * call initData. It launches a main-thread coroutine that sets the title and loads the icon. It
 * then asks the exchange interactor whether the currency may be changed and passes that answer to
 * the view. Token currencies get a logo drawn for their platform, and other currencies get an icon
 * resource id found from their title.
 */
package com.dradavia.wallet.ui.custom.exchange.currency

import com.dradavia.wallet.R
import com.dradavia.wallet.model.getIconByTitleCurrency
import com.dradavia.wallet.model.helper.isToken
import com.dradavia.wallet.model.network.payment.provider.exchange.ExchangePaymentInteractor
import com.dradavia.wallet.model.network.payment.provider.exchange.IExchangePaymentInteractor
import com.dradavia.wallet.ui.custom.TokenLogo
import com.dradavia.wallet.ui.custom.exchange.switcher.CurrencyBundleObj
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

class CurrencySelectorViewController(
    private val view: CurrencySelectorView
) {

    enum class TypeSelector {
        Send,
        Receive
    }

    enum class ShimmerState {
        Regular, Loading
    }

    private val job = SupervisorJob()
    /**
     * Running on Dispatchers.Main lets the coroutine call the view directly.
     */
    private val scope = CoroutineScope(Dispatchers.Main + job)
    /**
     * initData does nothing while this is null.
     */
    var type: TypeSelector? = null
    var selectedCurrency: SelectedCurrencyViewBundle? = SelectedCurrencyViewBundle()
    private val exchangePaymentInteractor: IExchangePaymentInteractor by lazy { ExchangePaymentInteractor() }
    var state: ShimmerState = ShimmerState.Loading
    /**
     * Holds the last interactor answer and stays false until updateUi has run.
     */
    var isCurrencyCanBeChange: Boolean = false

    data class IconSourceBundle<T>(
        val type: Type,
        val data: T
    ) {

        enum class Type {
            ResId,
            Url
        }

    }

    /**
     * For a token with a null tokenPlatform, no icon is pushed at all. Drawn logos are sized to
     * size_token_provider_logo.
     */
    private suspend fun loadIcon(isToken: Boolean) {
        if (isToken) {
            selectedCurrency?.data?.apply {
                tokenPlatform?.let {
                    val logoSize = view
                        .context
                        .resources
                        .getDimension(R.dimen.size_token_provider_logo)
                        .toInt()

                    val tokenLogo = TokenLogo.create(view.context).apply {
                        val tokenIconUrl = selectedCurrency?.data?.tokenIconUrl
                        if (tokenIconUrl != null) {
                            // The icon is pushed to the view once the bitmap has been loaded
                            setTokenIconUrl(tokenIconUrl, it) {
                                view.setCurrencyIcon(toDrawable(logoSize))
                            }
                        } else {
                            // With no URL, the empty icon for the platform is drawn and pushed at
                            // once rather than in a callback.
                            setEmptyTokenIcon(it)
                            view.setCurrencyIcon(toDrawable(logoSize))
                        }
                    }
                }
            }
        } else {
            view.setCurrencyIcon(
                IconSourceBundle<Int?>(
                    type = IconSourceBundle.Type.ResId,
                    data = selectedCurrency?.data?.title?.let {
                        it.getIconByTitleCurrency()
                    }
                )
            )
        }
    }

    private suspend fun updateUi() {
        view.setCurrencyTitle(selectedCurrency?.data)
        // An absent title is checked as an empty string.
        loadIcon(isToken(selectedCurrency?.data?.title.orEmpty()))
        // Runs after the icon step, so the change flag reaches the view last.
        isCurrencyCanBeChange = isCurrencyCanBeChange()
        view.setCurrencyCanBeChanged(isCurrencyCanBeChange)
    }

    /**
     * Sets the view title straight from the argument, without touching selectedCurrency.
     */
    fun setCurrencyTitle(data: CurrencyBundleObj?) {
        view.setTitle(data?.title)
    }

    private suspend fun isCurrencyCanBeChange(): Boolean {
        // An absent title is sent as an empty string, and type may still be null here.
        return exchangePaymentInteractor.isCurrencyCanBeChanged(type, selectedCurrency?.data?.title ?: "")
    }

    /**
     * Each call launches a fresh update, so repeated calls can overlap.
     */
    fun initData() {
        if (type != null && selectedCurrency != null) {
            scope.launch {
                updateUi()
            }
        }
    }

}
