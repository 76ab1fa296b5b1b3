/*
 * Ties each of three states, online, offline and error, to a string resource id used as a title.
 */
package com.dradavia.wallet.ui.custom.pull_to_refresh

import androidx.annotation.StringRes

import com.dradavia.wallet.R

enum class TitleResIdEnum(@StringRes val titleResId: Int) {
    Online(R.string.lbl_pull_to_refresh),
    Offline(R.string.lbl_no_internet_connection),
    Error(R.string.lbl_not_able_refresh_data)
}
