package com.dradavia.wallet.liteui

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dradavia.wallet.AppTest
import com.dradavia.wallet.TestServer
import com.dradavia.wallet.model.network.getWalletClientHeaders
import com.google.gson.JsonElement
import com.google.gson.JsonParser

/** Fixtures of the dashboard / wallet / transaction tests. */

/** Leaves the dashboard for the Spending tab and comes back, as a user refreshes it. */
fun AppTest.refreshDashboard(host: Activity) {
    tapBottomBar(host, "Spending")
    tapBottomBar(host, "Wallets")
}

/** The texts of the row of this shown list that holds the text, scrolling the list to each row in turn; its view last. */
fun AppTest.findRow(host: Activity, listId: Int, text: String): Pair<List<String>, View>? {
    val list = host.shown(listId) as? RecyclerView ?: return null
    fun texts(v: View): List<String> =
        if (v is ViewGroup) (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else listOfNotNull((v as? TextView)?.text?.toString()?.takeIf { it.isNotBlank() })
    for (i in 0 until (list.adapter?.itemCount ?: 0)) {
        list.scrollToPosition(i)
        idle(30)
        val row = list.findViewHolderForAdapterPosition(i)?.itemView ?: continue
        if (text in texts(row)) return texts(row) to row
    }
    return null
}

fun AppTest.rowTexts(host: Activity, listId: Int, text: String): List<String> = findRow(host, listId, text)?.first ?: emptyList()

/** GET on the server replacement with the app's own headers (token and wallet space). */
fun appGet(path: String): JsonElement = JsonParser.parseString(TestServer.admin("GET", path, headers = getWalletClientHeaders()))
