package com.dradavia.wallet.ui

import android.widget.TextView
import com.dradavia.wallet.AppTest
import com.dradavia.wallet.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class ProWalletTest : AppTest() {

    @Test
    fun walletScreenShowsBalanceAndHistory() {
        val host = signUp()
        val btc = localWallets().first { it.wallet.currency == "BTC" }
        fundAndRefresh(host, btc, "0.25")
        host.row(R.id.rvWallets, R.id.tvWalletName, btc.wallet.name!!)!!.tapWalletRow()
        waitUntil(what = "wallet screen") { host.proDestination == R.id.walletFragment }
        waitUntil(what = "history") { host.row(R.id.rvListTransactions, R.id.tvAmountTransaction, "+ 0.25 BTC") != null }
        assertTrue(host.findViewById<TextView>(R.id.tvWalletBalanceSingleWallet).text.contains("0.25"))
        assertEquals(btc.addressEntity.address, host.findViewById<TextView>(R.id.tvAddressWallet).text.toString())
    }
}
