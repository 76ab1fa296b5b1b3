/*
 * Enumerates the create and restore wallet choices and the show and hide signals for creation
 * progress.
 */
package com.dradavia.wallet.liteui.restore.viewstate

enum class RestoreWalletsViewSate {
    CREATE_NEW_WALLETS, RESTORE_WALLETS,
    CREATING_PROGRESS_SHOW, CREATING_PROGRESS_HIDE
}
