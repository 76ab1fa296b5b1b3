/*
 * Decides which placeholder the dashboard shows when its wallet list may be empty, and builds the
 * matching UI model. manageEmptyListData calls getState, which checks the local database first. If
 * local wallets exist, it tells all-hidden from regular. Otherwise it asks the server for wallet
 * info in the default fiat currency and treats any remote wallet as Loading. Only the Empty and
 * Hidden results carry a title and a message.
 */
package com.dradavia.wallet.liteui.dashboard.interactor

import com.dradavia.wallet.App
import com.dradavia.wallet.R
import com.dradavia.wallet.liteui.dashboard.EmptyListDashboardUi
import com.dradavia.wallet.model.getString
import com.dradavia.wallet.model.network.ClientInstance
import com.dradavia.wallet.model.network.error.NetworkResult
import com.dradavia.wallet.model.network.fiat.FiatCurrencyManager
import com.dradavia.wallet.model.sp.isHide
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

object EmptyViewStubController {

    enum class EmptyListState {
        // Есть кошельки отображаемые в списке
        Regular,
        // Нет кошельков (ни удаленных ни локальных)
        Empty,
        // Есть кошельки но все в скрытом режиме
        Hidden,
        // Локальных кошельков нет, но есть удаленные
        Loading
    }

    /**
     * Local data takes precedence, so the network request and the fiat lookup run only when the
     * database holds no wallets.
     */
    private suspend fun getState() : EmptyListState {
        if (isHaveLocalWallets()) {
            // Есть локальные кошельки.
            // Проверяем, есть ли отображаемые
            return if (isAllWalletsHidden()) EmptyListState.Hidden
                else EmptyListState.Regular
        } else {
            val fiat = systemFiatCurrency()
            // Проверяем наличие удаленных кошельков
            return if (isHaveRemoteWallets(fiat)) EmptyListState.Loading
                else EmptyListState.Empty
        }
    }

    private suspend fun isAllWalletsHidden() : Boolean {
        val localDb = App.localDbInstance

        val currencies = localDb.currenciesDao().getCurrenciesWithWallets()

        // A null list from the DAO becomes an empty list, so it counts as all hidden and yields
        // Hidden.
        val visibleCurrencies = currencies.orEmpty().filter { !it.isHide() }

        return visibleCurrencies.isEmpty()
    }

    private suspend fun isHaveLocalWallets() : Boolean = App.localDbInstance
        .walletsDao().getAllWalletsWithAddresses().isNotEmpty()

    /**
     * Wraps the callback-based enqueue in a suspend call, so the caller waits for the server's
     * answer.
     */
    private suspend fun isHaveRemoteWallets(systemFiat: String) : Boolean =
        suspendCoroutine { continuation ->
            ClientInstance.walletRetrofitInstance.getWalletsInfo(systemFiatCurrency = systemFiat).enqueue {
                // Any non-success result, such as a network error, counts as no remote wallets, so
                // getState falls back to Empty.
                val isHaveRemoteWallets = if (it is NetworkResult.Success) {
                    // Суммируем количество кошельков по всем валютам
                    val totalWallets = it.data.currencies.sumOf { currency ->
                        currency.wallets
                    }
                    // Sums the per-currency counts: currencies holding 0 and 2 wallets give 2, so
                    // the result is true.
                    totalWallets > 0
                } else {
                    false
                }

                continuation.resume(isHaveRemoteWallets)
            }
        }

    private suspend fun systemFiatCurrency() : String {
        val fiatCurrency = FiatCurrencyManager.getDefaultFiatCurrency()
        // Falls back to an empty title when no default fiat currency is set.
        return (fiatCurrency?.title ?: "")
    }

    suspend fun manageEmptyListData() : EmptyListDashboardUi {
        val state = getState()

        // Regular and Loading pass only the state, while Empty and Hidden add resource strings for
        // the title and the message.
        return when (state) {
            EmptyListState.Regular -> EmptyListDashboardUi(EmptyListState.Regular)
            EmptyListState.Empty -> {
                EmptyListDashboardUi(
                    EmptyListState.Empty,
                    getString(R.string.lbl_you_have_no_wallets),
                    getString(R.string.lbl_add_cryptocurrencies_from_the_list_or_tap_buy)
                )
            }
            EmptyListState.Hidden -> {
                EmptyListDashboardUi(
                    EmptyListState.Hidden,
                    getString(R.string.lbl_you_ve_hidden_your_wallets),
                    getString(R.string.lbl_make_them_visible_from_the_list_of_cryptocurrencies)
                )
            }
            EmptyListState.Loading -> EmptyListDashboardUi(EmptyListState.Loading)
        }
    }
}
