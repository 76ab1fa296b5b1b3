/*
 * Three progress stages: not started, partly done, and completed.
 */
package com.dradavia.wallet.model.mnemonic

enum class RestoreState {
    NotStarted,
    NotCompleted,
    Completed,
}
