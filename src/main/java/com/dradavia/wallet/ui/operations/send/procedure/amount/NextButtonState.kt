/*
 * Three states for the next button: enabled, disabled, or disabled while showing progress.
 */
package com.dradavia.wallet.ui.operations.send.procedure.amount

enum class NextButtonState {
    ENABLED,
    DISABLED,
    DISABLED_WITH_PROGRESS
}
