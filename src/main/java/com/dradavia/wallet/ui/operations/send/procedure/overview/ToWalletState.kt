/*
 * Sealed set of four recipient kinds, each carrying the same ToWalletData, so an exhaustive when
 * must cover every case.
 */
package com.dradavia.wallet.ui.operations.send.procedure.overview

sealed class ToWalletState {
    
    data class Contact (val data: ToWalletData): ToWalletState()
    
    data class Token(val data: ToWalletData): ToWalletState()
    
    data class MyOtherWallet(val data: ToWalletData): ToWalletState()
    
    data class Unknown(val data: ToWalletData): ToWalletState()
}
