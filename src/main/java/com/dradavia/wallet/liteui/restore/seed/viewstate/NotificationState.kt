/*
 * Enumerates show and hide signals for the mnemonic-not-on-remote notice and for progress, plus
 * UNDEFINED.
 */
package com.dradavia.wallet.liteui.restore.seed.viewstate

enum class NotificationState {
    SHOW_MNEMONIC_NOT_EXISTS_ON_REMOTE,
    HIDE_MNEMONIC_NOT_EXISTS_ON_REMOTE,
    SHOW_PROGRESS, HIDE_PROGRESS, UNDEFINED
}
