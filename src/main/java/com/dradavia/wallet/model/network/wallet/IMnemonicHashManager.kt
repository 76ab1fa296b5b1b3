/*
 * Declares two remote mnemonic hash checks, one for a given hash and one for any hash. Each
 * reports a nullable Boolean plus an optional NetworkError.
 */
package com.dradavia.wallet.model.network.wallet

import com.dradavia.wallet.model.network.error.NetworkError

interface IMnemonicHashManager {

    fun checkIfMnemonicHashExistsOnRemote(
        // checks if this concrete mnemonic hash exists
        hash: String,
        onResult: (
            isMnemonicExistOnRemote: Boolean?, networkError: NetworkError?
        ) -> Unit
    )

    fun checkIfAnyMnemonicHashExistOnRemote(
        onResult: (
            isAnyMnemonicExistOnRemote: Boolean?, networkError: NetworkError?
        ) -> Unit
    )
}
