package com.dradavia.wallet.liteui.dialog.select_wallet

/** UI-класс кошелька в [SelectWalletBottomSheet] **/
data class SelectWalletUi(
    val walletId: String,
    val walletName: String,
    val walletFiatBalance: String,
    val walletAddress: String,
    val walletCryptoBalance: String,
)
