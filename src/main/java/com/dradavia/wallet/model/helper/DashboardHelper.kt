package com.dradavia.wallet.model.helper

import android.os.Bundle

import com.dradavia.wallet.model.db.sp.SpModule
import com.dradavia.wallet.model.keystore.Keystore
import com.dradavia.wallet.model.network.ClientInstance
import com.dradavia.wallet.model.network.error.NetworkResult
import com.dradavia.wallet.model.network.fiat.FiatCurrencyManager
import com.dradavia.wallet.ui.dialog.unreadnews.UnreadNewsDialog
import com.dradavia.wallet.ui.profile.latestnews.WebViewNewsFragment
import com.dradavia.wallet.ui.profile.latestnews.interactor.LatestNewsInteractor

private fun isUserHaveLocalMnemonic(): Boolean {
    return Keystore.mnemonic.isNotBlank()
}

fun getDashboardState(state: (DashboardState) -> Unit) {
    isUserHaveOnceMnemonic {
        if (it) {
            state(DashboardState.LoggedFirstTimeWithDefaultWallets)
        } else {
            state(DashboardState.Logged)
        }
    }
}

private fun isUserHaveOnceMnemonic(onResult: (isOnce: Boolean) -> Unit) {
   inWorkerThread {
       getCountMnemonic {
           // A response with exactly one space means first-time login with default wallets. A
           // failed request counts as 0 and so yields Logged.
           onResult(if (it == 1) true else false)
       }
   }
}

/**
 * Preload only when a non-blank mnemonic is stored locally.
 */
fun isNeedPreLoadDashboard(): Boolean {
    return isUserHaveLocalMnemonic()
}

private suspend fun getCountMnemonic(onResult: (Int) -> Unit) {
    val fiatCurrency = FiatCurrencyManager.getDefaultFiatCurrency()?.title ?: ""

    ClientInstance.walletRetrofitInstance.getSpaces(systemFiatCurrency = fiatCurrency).enqueue {
        when (it) {
            is NetworkResult.Success -> {
                // Only the number of entries is used, not their contents.
                val spaces = it.data
                onResult(spaces.size)
            }
            is NetworkResult.Failure -> {
                onResult(0)
            }
        }
    }
}

fun getNewByReference(reference: String, onResult: (bundle: Bundle) -> Unit) {
    inWorkerThread {
        // No callback is made when the lookup returns null.
        LatestNewsInteractor().getNewByReference(reference)?.let {
            onResult(WebViewNewsFragment.getNewsBundle(it.title, it.link, it.reference))
        }
    }
}

fun checkLatestNews(onResult: (bundle: Bundle) -> Unit) {
    inWorkerThread {
        val shownNewsRef = SpModule.readNews
        LatestNewsInteractor().getLatestNews()?.let {
            // Drops news whose reference is already in readNews. readNews is only read here, not
            // updated.
            val pending = it.filter { dto -> !shownNewsRef.contains(dto.reference) }
            if (pending.isNotEmpty()) {
                // The dialog shows the last pending item and the total pending count, which is
                // also stored as the unread count.
                val latest = pending.last()
                SpModule.unreadCount = pending.size
                onResult(UnreadNewsDialog.getBundle(latest.reference, latest.description, pending.size));
            }
        }
    }
}
