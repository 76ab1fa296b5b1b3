/*
 * Base ViewModel that gives subclasses string lookup through the application context and a single
 * error channel. showErrorDialogs accepts a NetworkError, a String or a string-resource Int, turns
 * each into text and posts it as an ErrorMsg on errorDialogLiveData; other types, and null or
 * blank text, post nothing.
 */
package com.dradavia.wallet.ui.base

import android.content.Context
import androidx.annotation.StringRes
import androidx.lifecycle.ViewModel
import com.dradavia.wallet.App
import com.dradavia.wallet.model.helper.SingleLiveEvent
import com.dradavia.wallet.model.network.error.NetworkError
import com.dradavia.wallet.ui.dialog.error.ErrorMsg

open class BaseViewModel : ViewModel() {

    val errorDialogLiveData = SingleLiveEvent<ErrorMsg>()

    fun context(): Context {
        // Throws NullPointerException if App.instance has not been set yet.
        return App.instance?.applicationContext!!
    }

    fun getString(@StringRes resId: Int): String {
        return context().getString(resId)
    }

    fun getString(@StringRes resId: Int, vararg args: String): String {
        return context().getString(resId, *args)
    }

    fun getString(@StringRes resId: Int, args: String): String {
        return context().getString(resId, args)
    }

    fun <T> showErrorDialogs(message: T) {
        when (message) {
            is NetworkError -> showNetworkErrorMessage(message)
            is String -> showStringErrorMessage(message)
            is Int -> showErrorResIntIdMessage(message)
        }
    }

    private fun showErrorResIntIdMessage(@StringRes messageResId: Int) {
        return showStringErrorMessage(context().getString(messageResId))
    }

    private fun showNetworkErrorMessage(error: NetworkError?) {
        return showStringErrorMessage(error?.message)
    }

    private fun showStringErrorMessage(message: String?) {
        if (message.isNullOrBlank()) return
        // postValue lets this run from background threads; the value is delivered on the main
        // thread.
        errorDialogLiveData.postValue(ErrorMsg(message))
    }
}
