/*
 * A single-value outcome that the change-PIN view model sends after re-encryption and event
 * tracking finish.
 */
package com.dradavia.wallet.liteui.pin.change

enum class ChangePinResult {
    Success
}
