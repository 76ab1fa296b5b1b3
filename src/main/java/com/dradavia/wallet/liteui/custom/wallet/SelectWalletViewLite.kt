/*
 * Shows a wallet's balance converted into a fiat currency. setWalletId records the requested id,
 * then on a worker thread picks the fiat code and looks the wallet up in the local database. A
 * stored wallet goes to updateWalletData; otherwise fetchWalletFromRemote requests it over the
 * network. Both paths multiply the balance by the cached exchange rate, prefix the fiat symbol and
 * write the text only if the wallet id still equals requestedWalletId.
 */
package com.dradavia.wallet.liteui.custom.wallet

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.view.isVisible
import com.dradavia.wallet.App
import com.dradavia.wallet.liteui.R
import com.dradavia.wallet.model.helper.inMainThread
import com.dradavia.wallet.model.helper.inWorkerThread
import com.dradavia.wallet.model.helper.toFiatAmountString
import com.dradavia.wallet.model.helper.view.isSmallScreen
import com.dradavia.wallet.model.network.ClientInstance
import com.dradavia.wallet.model.network.error.NetworkResult
import com.dradavia.wallet.model.network.fiat.FiatCurrencyManager
import com.dradavia.wallet.model.util.FiatCurrency
import com.dradavia.wallet.model.util.web.wallet.WalletWithAddressesEntity
import java.math.BigDecimal
import kotlinx.coroutines.launch

class SelectWalletViewLite : FrameLayout {

  private lateinit var tvBalanceWalletAmountLite: TextView
  /**
   * Id from the latest setWalletId call; results that finish for any other id are discarded, so a
   * slow earlier lookup cannot overwrite a newer one.
   */
  private var requestedWalletId: String? = null

  constructor(context: Context) : this(context, null)

  constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

  constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int
  ) : super(context, attrs, defStyleAttr) {
    inflate(getContext(), R.layout.view_select_wallet_lite, this)

    tvBalanceWalletAmountLite = findViewById(R.id.tvBalanceWalletAmountLite)

    // On small screens the top and bottom spacers are hidden to save vertical room.
    if (isSmallScreen()) {
      findViewById<View>(R.id.spaceTop).isVisible = false
      findViewById<View>(R.id.spaceBottom).isVisible = false
    }

  }

  @SuppressLint("SetTextI18n")
  private suspend fun fetchWalletFromRemote(walletId: String, fiatCurrencyCode: String) {
    // The network result is handled in a callback, so this function returns before the balance is
    // shown.
    ClientInstance.walletRetrofitInstance.getWallet(walletId = walletId)
      .enqueue { result ->
        if (result is NetworkResult.Success) {
          // The rate lookup is a suspend call, so the callback launches it in the application-wide
          // scope.
          App.applicationScope.launch {
            val resultBody = result.data

            val code: String = resultBody.currency?.code ?: ""

            // A missing or unparsable balance counts as zero, so the view shows the symbol with a
            // formatted zero instead of failing.
            val balanceAmount: BigDecimal =
              (resultBody.balance ?: "0").toBigDecimalOrNull() ?: BigDecimal.ZERO

            val rateModel = App.localDbInstance.currenciesDao()
              .getExchangeRateForCode(
                currencyCode = code,
                fiat = fiatCurrencyCode
              )

            // A missing or unparsable rate is treated as zero; with balance 2.5 and rate 40 the
            // fiat amount is 100, then formatted by toFiatAmountString.
            val rate = (rateModel?.rate ?: "0").toBigDecimalOrNull() ?: BigDecimal.ZERO
            val fiatAmount: BigDecimal = (balanceAmount * rate)

            val finalAmount = fiatAmount.toFiatAmountString()

            val fiatCurrencyModel: FiatCurrency? =
              FiatCurrencyManager.getFiatCurrencyByTitle(currencyTitle = fiatCurrencyCode)

            val fiatSymbol: String = fiatCurrencyModel?.symbol ?: ""

            // Checked again after the async work, because setWalletId may have been called with
            // another id in the meantime.
            if (walletId == requestedWalletId) tvBalanceWalletAmountLite.text = "${fiatSymbol}${finalAmount}"
          }
        }
      }
  }

  /**
   * The local database is tried first; the network is used only when no stored wallet matches the
   * id.
   */
  private suspend fun retrieveInfoAboutWallet(walletId: String, fiatCurrencyCode: String) {
    val wallet: WalletWithAddressesEntity? = App.localDbInstance.walletsDao()
      .getWalletById(walletId = walletId)

    if (wallet == null) {
      // No Wallet Found, so it should be fetched from Remote
      fetchWalletFromRemote(walletId = walletId, fiatCurrencyCode = fiatCurrencyCode)
    } else {
      updateWalletData(
        wallet = wallet,
        fiatCurrencyCode = fiatCurrencyCode,
      )
    }
  }

  @SuppressLint("SetTextI18n")
  private suspend fun updateWalletData(wallet: WalletWithAddressesEntity, fiatCurrencyCode: String) {
    val balanceAmount: BigDecimal = (wallet.wallet.balance ?: "0").toBigDecimalOrNull()
      ?: BigDecimal.ZERO
    val code: String = wallet.wallet.currency ?: ""

    val rateModel = App.localDbInstance.currenciesDao()
      .getExchangeRateForCode(currencyCode = code, fiat = fiatCurrencyCode)

    val rate = (rateModel?.rate ?: "0").toBigDecimalOrNull() ?: BigDecimal.ZERO
    val fiatAmount: BigDecimal = (balanceAmount * rate)

    val finalAmount = fiatAmount.toFiatAmountString()

    val fiatCurrencyModel: FiatCurrency? =
      FiatCurrencyManager.getFiatCurrencyByTitle(currencyTitle = fiatCurrencyCode)

    val fiatSymbol: String = fiatCurrencyModel?.symbol ?: ""

    // The TextView is written on the main thread, after the database work is done on the worker.
    inMainThread {
      // Compared with the stored wallet's own id, which must equal the id the caller asked for.
      if (wallet.wallet.walletId == requestedWalletId) tvBalanceWalletAmountLite.text = "${fiatSymbol}${finalAmount}"
    }
  }

  /**
   *
   * @param walletId String is the walletId you want to set
   * @param fiatCurrencyCode FiatCurrencyTitle is the Fiat Currency Title that you want the
   * balance to be presented on. Example: USD, EUR, GBP etc.
   */
  fun setWalletId(walletId: String, fiatCurrencyCode: String? = null) {
    // Set before the worker starts, so every result from earlier calls is checked against this
    // newest id.
    requestedWalletId = walletId
    inWorkerThread {

      // A null or blank code falls back to the default fiat currency's title, or to an empty
      // string when no default exists.
      val finalFiatCurrencyCode = if (fiatCurrencyCode.isNullOrBlank()) {
        FiatCurrencyManager.getDefaultFiatCurrency()?.title ?: ""
      } else {
        fiatCurrencyCode
      }

      retrieveInfoAboutWallet(walletId = walletId, fiatCurrencyCode = finalFiatCurrencyCode)
    }
  }
}
