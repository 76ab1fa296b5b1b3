/*
 * Parcelable holder for one receivable currency's title, CoinGecko id, selection and progress
 * flags, icon URL and platform, so it can travel in a Bundle.
 */
package com.dradavia.wallet.ui.dialog.exchange.receive.interactor

import android.os.Parcelable

import com.dradavia.wallet.model.util.token.TokenPlatform

import kotlinx.parcelize.Parcelize

@Parcelize
data class ReceiveCurrencyBundleObj(
        val title: String,
        val coinGeckoId: String,
        val isSelected: Boolean = false,
        var isProgress: Boolean = false,
        var tokenIconUrl: String? = null,
        val tokenPlatform: TokenPlatform? = null
) : Parcelable
