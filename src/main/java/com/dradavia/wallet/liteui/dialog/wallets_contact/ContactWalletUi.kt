package com.dradavia.wallet.liteui.dialog.wallets_contact

/**
 * Model for ui.
 *
 * @property nameWallet - название кошелька.
 * @property address - адрес кошелька.
 * @property isSelected - был ли ранее выбран данный адрес.
 */
data class ContactWalletUi(
    val nameWallet: String,
    val address: String,
    val isSelected: Boolean
)
