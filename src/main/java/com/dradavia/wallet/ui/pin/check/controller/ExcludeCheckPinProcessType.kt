/*
 * User flows during which the timed PIN check is suppressed.
 */
package com.dradavia.wallet.ui.pin.check.controller

enum class ExcludeCheckPinProcessType {
    ChangeAvatar,
    SelectDocsForPaymentProvider, ConfirmMnemonic
}
