/*
 * Holds an error as an optional string resource id and an optional message, both null by default.
 */
package com.dradavia.wallet.liteui.restore.seed.viewstate

import androidx.annotation.StringRes

data class ErrorDataState(@StringRes val stringResId: Int? = null, val message: String? = null)
