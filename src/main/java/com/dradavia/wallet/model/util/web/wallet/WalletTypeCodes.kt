/*
 * Integer WalletType codes, exposed to Java through the WalletTypeKt class.
 */
@file:JvmName("WalletTypeKt")

package com.dradavia.wallet.model.util.web.wallet

const val COIN_WALLET_TYPE_CODE = 0
const val TOKEN_WALLET_TYPE_CODE = 1
const val GAS_WALLET_TYPE_CODE = 2
