/*
 * Keeps one shared Process per exclusion type in a module-level set. Flows mark themselves running
 * through getProcess(type).start(). The PIN controller asks isRunningExcludeProcesses and clears
 * them all with finishAll.
 */
package com.dradavia.wallet.ui.pin.check.controller

private val processes = hashSetOf(
    Process(false, ExcludeCheckPinProcessType.ChangeAvatar),
    Process(false, ExcludeCheckPinProcessType.SelectDocsForPaymentProvider),
    Process(false, ExcludeCheckPinProcessType.ConfirmMnemonic)
)

fun finishAll() {
    processes.forEach { it.finish() }
}

/**
 * Looks up by type with a linear scan and throws IllegalArgumentException when no entry matches.
 */
fun getProcess(type: ExcludeCheckPinProcessType): Process {
    return processes.firstOrNull {
        it.type == type
    } ?: throw IllegalArgumentException("Can't find a process ${type.name}")
}

fun isRunningExcludeProcesses() = processes.any { it.isRunning() }
