/*
 * Feeds a RecyclerView with CryptoCurrencyUi rows and picks one of seven holder types from each
 * item's mode. Lists passed to submitList are diffed by an AsyncListDiffer. Every count, view type
 * and binding reads the differ's current list, so all three match the last applied diff.
 * getItemViewType turns a mode into a number, and onCreateViewHolder turns that number back into a
 * holder and layout, so the two tables must change together. Both click callbacks go to every
 * holder, and each holder decides which ones it wires.
 */
package com.dradavia.wallet.ui.dialog.providers.crypto.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.dradavia.wallet.R
import com.dradavia.wallet.model.util.crypto.CryptoCurrencyUi
import com.dradavia.wallet.model.util.crypto.CryptoCurrencyUiMode
import com.dradavia.wallet.ui.dialog.providers.crypto.adapter.holder.CryptoCurrencyHolder
import com.dradavia.wallet.ui.dialog.providers.crypto.adapter.holder.TokenWithWalletsHolder
import com.dradavia.wallet.ui.dialog.providers.crypto.adapter.holder.TokenWithoutWalletsHolder
import com.dradavia.wallet.ui.dialog.providers.crypto.adapter.holder.TokenWithoutWalletsTitleHolder
import com.dradavia.wallet.ui.dialog.providers.crypto.adapter.holder.WithWalletsHolder
import com.dradavia.wallet.ui.dialog.providers.crypto.adapter.holder.WithWalletsTitleHolder
import com.dradavia.wallet.ui.dialog.providers.crypto.adapter.holder.WithoutWalletsHolder
import com.dradavia.wallet.ui.dialog.providers.crypto.adapter.holder.WithoutWalletsTitleHolder

class CryptoCurrencyAdapter(
    private val onClickCreate: (CryptoCurrencyUi) -> Unit,
    private val onClickSelect: (CryptoCurrencyUi) -> Unit,
) : RecyclerView.Adapter<CryptoCurrencyHolder>() {

    /**
     * Inflates without attaching, since RecyclerView adds the row itself; the parent is still
     * passed so the layout's params are resolved against it.
     */
    private fun getInflatedView(parent: ViewGroup, @LayoutRes layoutId: Int): View {
        return LayoutInflater.from(parent.context)
            .inflate(layoutId, parent, false)
    }

    /**
     * Two entries count as the same item only if both code and tokenPlatform match, so one code
     * listed on two platforms gives two separate rows.
     */
    inner class AsyncListDifferCurrencySell :
        DiffUtil.ItemCallback<CryptoCurrencyUi>() {
        // Called to check whether two objects represent the same item.
        override fun areItemsTheSame(
            oldItem: CryptoCurrencyUi,
            newItem: CryptoCurrencyUi
        ) = oldItem.code == newItem.code && oldItem.tokenPlatform == newItem.tokenPlatform

        /**
         * Whether a matched row needs rebinding is decided by the equals of CryptoCurrencyUi.
         */
        override fun areContentsTheSame(
            oldItem: CryptoCurrencyUi,
            newItem: CryptoCurrencyUi
        ) = oldItem == newItem
    }

    /**
     * Computes diffs off the main thread and posts the resulting insert, remove, move and change
     * events to this adapter.
     */
    private val differ =
        AsyncListDiffer(this, AsyncListDifferCurrencySell())

    override fun getItemCount() = differ.currentList.size

    override fun getItemViewType(position: Int): Int {
        // The when covers every mode with no else, so a new mode does not compile until it gets a
        // number here. For example, TokenWithoutWallets returns 5, which onCreateViewHolder turns
        // into a TokenWithoutWalletsHolder with the item_token_without_wallets layout.
        return when (differ.currentList[position].mode) {
            CryptoCurrencyUiMode.WithWalletsTitle -> 0
            CryptoCurrencyUiMode.WithWallets -> 1
            CryptoCurrencyUiMode.WithoutWalletsTitle -> 2
            CryptoCurrencyUiMode.WithoutWallets -> 3
            CryptoCurrencyUiMode.TokenWithWallets -> 4
            CryptoCurrencyUiMode.TokenWithoutWallets -> 5
            CryptoCurrencyUiMode.TokenWithoutWalletsTitle -> 6
        }
    }

    fun submitList(subList: List<CryptoCurrencyUi>) {
        // The shown list is swapped only once the diff finishes, so getItemCount can report the
        // old size until then.
        differ.submitList(subList)
    }

    override fun onBindViewHolder(holder: CryptoCurrencyHolder, position: Int) {
        // Reads the differ's current list, the same list getItemCount counts, and lets the holder
        // choose which callbacks to use.
        holder.bind(differ.currentList[position], onClickCreate, onClickSelect)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CryptoCurrencyHolder {
        // Each branch pairs a holder class with its layout for a number from getItemViewType, and
        // any other number falls back to the with-wallets title holder.
        return when (viewType) {
            0 ->
                WithWalletsTitleHolder(
                    getInflatedView(parent, R.layout.item_crypto_currency_with_wallets_title)
                )

            1 ->
                WithWalletsHolder(
                    getInflatedView(parent, R.layout.item_crypto_currency_with_wallets)
                )

            2 ->
                WithoutWalletsTitleHolder(
                    getInflatedView(parent, R.layout.item_crypto_currency_without_wallets_title)
                )

            3 ->
                WithoutWalletsHolder(
                    getInflatedView(parent, R.layout.item_crypto_currency_without_wallets)
                )

            4 ->
                TokenWithWalletsHolder(
                    getInflatedView(parent, R.layout.item_token_with_wallets)
                )

            5 ->
                TokenWithoutWalletsHolder(
                    getInflatedView(parent, R.layout.item_token_without_wallets)
                )

            6 ->
                TokenWithoutWalletsTitleHolder(
                    getInflatedView(parent, R.layout.item_token_without_wallets_title)
                )

            else -> WithWalletsTitleHolder(
                getInflatedView(parent, R.layout.item_crypto_currency_with_wallets_title)
            )
        }
    }
}
