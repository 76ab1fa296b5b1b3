/*
 * Running flag for one exclusion type; start and finish update the set's instance for that type,
 * not necessarily the receiver.
 */
package com.dradavia.wallet.ui.pin.check.controller

data class Process(
    private var isRunning: Boolean,
    val type: ExcludeCheckPinProcessType
) {

    fun start() {
        getProcess(type).isRunning = true
    }

    fun finish() {
        getProcess(type).isRunning = false
    }

    fun isRunning() = isRunning

}
