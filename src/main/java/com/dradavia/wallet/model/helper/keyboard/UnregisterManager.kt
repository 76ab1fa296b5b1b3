/*
 * Single-method contract for detaching a previously registered listener.
 */
package com.dradavia.wallet.model.helper.keyboard

interface UnregisterManager {
    fun unregister()
}
