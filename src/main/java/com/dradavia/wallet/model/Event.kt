package com.dradavia.wallet.model

/**
 * Wraps a value that is to be handled once, e.g. by the first observer after a LiveData update.
 */
class Event<out T>(private val content: T) {
    private var handled = false

    fun getContentIfNotHandled(): T? = if (handled) null else content.also { handled = true }

    fun peekContent(): T = content
}
